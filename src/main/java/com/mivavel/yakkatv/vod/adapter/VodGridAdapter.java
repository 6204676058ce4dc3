/*
 * Binds a grid of VOD entries (title and poster) and moves a highlight frame that follows the
 * focused poster. On up/down key presses, holders record the direction and have GridFlyViewHelper
 * sort the focused position as top, centre or bottom from the grid's visible range. When the grid
 * is idle, the focus listener moves the frame straight onto the poster. While scrolling, it places
 * the frame using that status, the state pushed in through setScrollState and cached display
 * metrics. Each focus also queues a delayed message that puts the frame back on the poster once
 * scrolling is idle and setCanShow allows it.
 */
package com.mivavel.yakkatv.vod.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eric.xlee.lib.ScaleAnimations;
import com.eric.xlee.lib.widget.GridLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.FocusHighlighter;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.Collection;
import java.util.List;

import nes.com.xtreamretrofit2stalker.ServiceClient;

public class VodGridAdapter extends RecyclerView.Adapter {
    private static final String TAG = VodGridAdapter.class.getSimpleName();

  public interface OnItemEventListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
  }

  public interface OnItemFocusListener {
    void onFocusChanged(View itemView, boolean isFocus, int position);
  }

  /**
   * These metrics are cached on the first focus during a scroll; screenHeight <= 0 means they are
   * not read yet.
   */
  private int screenHeight = 0;
  private int titleOffset = 0;
  private int margin = 0;
  private int itemHeight = 0;

  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

  private ViewGroup decorView;
  private GridFlyViewHelper flyViewHelper;
  private LayoutInflater inflater;
  private List<VodEntity> items;
  private OnItemEventListener itemListener;
  private OnItemFocusListener focusListener;

  /**
   * Set by updateFlyPosition on each up/down press; it picks the vertical formula used while
   * scrolling.
   */
  private int positionStatus = POSITION_STATUS_CENTER;
  /**
   * True after an up press, false after down; other keys leave it unchanged.
   */
  private boolean movingUp = false;
  /**
   * When false, the delayed message skips its move; moves made directly on focus change still
   * happen.
   */
  private boolean canShow = true;

  private static final int MSG_MOVE_FLY_VIEW = 100;
  /**
   * The no-argument Handler binds to the looper of the thread that builds the adapter, so the
   * adapter must be built on a thread with a looper, normally the UI thread.
   */
  private Handler flyHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (MSG_MOVE_FLY_VIEW == msg.what) {
        String tip;
        View target = (View) msg.obj;
        // If the frame is still not attached when the message arrives, it is attached around the
        // target instead of moved.
        if (flyViewHelper.isAttached()) {
          if (RecyclerView.SCROLL_STATE_IDLE == scrollState && canShow) {
            tip = "MSG_MOVE_FLY_VIEW";
            Logger.log(TAG, tip);
            int duration = flyViewHelper.isVisible() ? 100 : 0;
            flyViewHelper.moveFocusToView(target, duration);
          } else {
            tip = "MSG_MOVE_FLY_VIEW RecyclerView.SCROLL_STATE_IDLE != mScrollState";
            Logger.log(TAG, tip);
          }
        } else {
          flyViewHelper.attachFocusView(inflater.getContext(), decorView, target, false);
          tip = "mFlyViewHelper.initFocusView(mLayoutInflater.getContext(), mDecorView, target, false)";
          Logger.log(TAG, tip);
        }
      }
    }
  };

  public VodGridAdapter(Context context, List<VodEntity> entityList) {
    items = entityList;
    inflater = LayoutInflater.from(context);
    initFlyViewHelper();
  }

  private void initFlyViewHelper() {
    flyViewHelper = new GridFlyViewHelper();
    flyViewHelper.setScale(1.0f);
  }

  /**
   * The cast requires the parent to be a RecyclerView; updateFlyPosition reads its layout manager
   * through the reference stored here.
   */
  public GridViewHolder createHolder(ViewGroup parent, int viewType) {
    GridViewHolder holder = new GridViewHolder(
        inflater.inflate(R.layout.list_grid_view_item, parent, false));
    flyViewHelper.setRecyclerView((RecyclerView) parent);
    return holder;
  }

  public VodEntity getItem(int position) {
    if (position >= 0 && position < items.size()) {
      return items.get(position);
    }
    return null;
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  public void setDecorView(ViewGroup decorView) {
    this.decorView = decorView;
  }

  public void setItemListener(OnItemEventListener listener) {
    itemListener = listener;
  }

  public void setFocusListener(OnItemFocusListener focusListener) {
    this.focusListener = focusListener;
  }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        SimpleDraweeView posterView;

        public GridViewHolder(View itemView) {
            super(itemView);

            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Logger.log(TAG, "getRepeatCount " + event.getRepeatCount() +
                            " " + (event.getAction() == KeyEvent.ACTION_DOWN));

                    // Only DPAD up/down key-down events go on to update the direction and status;
                    // every path returns false, so the grid still moves focus afterwards.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        movingUp = false;
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN
                            && KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        movingUp = true;
                    } else {
                        return false;
                    }
                    // The status is worked out for the position focused before the move;
                    // NO_POSITION (-1) is only logged in updateFlyPosition.
                    int position = getAdapterPosition();
                    flyViewHelper.updateFlyPosition(position);
                    return false;
                }
            });


      itemView.setFocusable(true);
      itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
          // Called on both gain and loss, before any frame handling.
          if (focusListener != null) {
            focusListener.onFocusChanged(v, hasFocus, getLayoutPosition());
          }

          Logger.log(TAG, "hasFocus " + hasFocus);
          if (hasFocus) {

            View target = v.findViewById(R.id.f_layout_poster);

            if (flyViewHelper.isAttached()) {
              int duration;
              // A pending message is removed first, so only the most recent target is realigned
              // 550 after the last focus; this runs on top of the move made right below.
              flyHandler.removeMessages(MSG_MOVE_FLY_VIEW);
              flyHandler.sendMessageDelayed(
                  flyHandler.obtainMessage(MSG_MOVE_FLY_VIEW, 0, 0, target), 550);
              if (RecyclerView.SCROLL_STATE_IDLE == scrollState) {
                String tip = "flying SCROLL_STATE_IDLE";
                Logger.log(TAG, tip);
                duration = flyViewHelper.isVisible() ? 200 : 0;
                flyViewHelper.moveFocusToView(target, duration);
              } else {
                if (null == target) {
                  String tip = "null == flyTarget SCROLL_STATE_DRAGGING";
                  Logger.error(TAG, tip);
                  return;
                } else {
                  String tip = "flying SCROLL_STATE_DRAGGING";
                  Logger.log(TAG, tip);
                  int[] locationArr = new int[2];
                  target.getLocationInWindow(locationArr);
                  // Example: density 2.0 gives a margin of 20; with a title 40 high, titleOffset
                  // is 20 + 10 = 30.
                  if (screenHeight <= 0) {
                    screenHeight = target.getContext().getResources().getDisplayMetrics().heightPixels;
                    margin = (int) (target.getContext().getResources().getDisplayMetrics().density * 10);
                    titleOffset = v.findViewById(R.id.txt_title).getHeight() / 2 + margin / 2;
                    itemHeight = itemView.getHeight();
                  }
                  // vertical target of the frame depends on where the grid has scrolled to
                  int y = 0;
                  // Example with screenHeight 1080, poster height 300 and item height 400: top
                  // gives y 20, centre gives (1080 - 300) / 2 - 30 = 360, bottom gives 1080 - 400
                  // - 20 = 660. Any other status leaves y at 0.
                  switch (positionStatus) {
                    case POSITION_STATUS_TOP: {
                      tip = "POSITION_STATUS_TOP";
                      Logger.log(TAG, tip);
                      y = margin;
                      break;
                    }
                    case POSITION_STATUS_CENTER: {
                      tip = "POSITION_STATUS_CENTER";
                      Logger.log(TAG, tip);
                      y = (screenHeight - target.getHeight()) / 2 - titleOffset;
                      break;
                    }
                    case POSITION_STATUS_BOTTOM: {
                      tip = "POSITION_STATUS_BOTTOM";
                      Logger.log(TAG, tip);
                      y = screenHeight - itemHeight - margin;
                      break;
                    }
                  }

                  duration = flyViewHelper.isVisible() ? 200 : 0;
                  flyViewHelper.moveFocus(target.getWidth(), target.getHeight(),
                      locationArr[0], y + 0, duration);
                }
              }
            } else {
              // First focus: the frame is attached around the poster, and the delayed message then
              // places it.
              flyViewHelper.attachFocusView(inflater.getContext(), decorView, target, false);
              flyHandler.removeMessages(MSG_MOVE_FLY_VIEW);
              flyHandler.sendMessageDelayed(
                  flyHandler.obtainMessage(MSG_MOVE_FLY_VIEW, 0, 0, target), 550);
            }
          }

          // The poster grows to 1.2 on focus and returns to 1.0 on loss; the selected state
          // follows focus.
          ScaleAnimations.startScale(v.findViewById(R.id.img_poster), 250,
              hasFocus ? 1.2f : 1.0f, hasFocus ? 1.2f : 1.0f);

          v.setSelected(hasFocus);
        }
      });
      titleView = (TextView) itemView.findViewById(R.id.txt_title);
      posterView = (SimpleDraweeView) itemView.findViewById(R.id.img_poster);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    GridViewHolder viewHolder = (GridViewHolder) holder;

        String str1;
        // The title is used only when the isVariantOne flag is set and the original name is empty;
        // otherwise the name is shown.
        if (XstreamCodeRetrofit2Fragment.isVariantOne && TextUtils.isEmpty(items.get(position).getOriginalName())) {
            str1 = items.get(position).getTitle();
        } else {
            str1 = items.get(position).getName();
        }
        viewHolder.titleView.setText(str1);
        Logger.log(TAG, "mDatas.get(position).getPic() == " + items.get(position).getPic());
        Logger.log(TAG, "mDatas.get(position).getScreenshots() == " + items.get(position).getScreenshots());

        // The URL is rewritten only when ServiceClient is initialized and its server config is
        // disabled, and the result is stored back into the entity, so each rebind resolves the
        // stored value again.
        if (ServiceClient.getInstance().isInitialized()) {
            if (!ServiceClient.getInstance().getServerConfig().isEnabled()) {
                Logger.log(TAG, "1 mDatas.get(position).getScreenshot_uri() == " + items.get(position).getScreenshotUri());
                items.get(position).setScreenshotUri(ServiceClient.UrlHelper.resolveUrl(items.get(position).getScreenshotUri()));
                Logger.log(TAG, "2 mDatas.get(position).getScreenshot_uri() == " + items.get(position).getScreenshotUri());
            }
        }

    String screenShootUrl = items.get(position).getScreenshotUri();
    // The default poster is shown first; setImageURI runs only for a non-null URL, so a null URL
    // keeps the default.
    viewHolder.posterView.setTag(screenShootUrl);
    viewHolder.posterView.setImageResource(R.mipmap.post_default);
    if (viewHolder.posterView.getTag() != null && viewHolder.posterView.getTag().equals(screenShootUrl))
      viewHolder.posterView.setImageURI(screenShootUrl);
    // Same wiring as ClickableAdapter: the position is read at click time and the long press is
    // left unconsumed.
    if (itemListener != null) {
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int pos = viewHolder.getLayoutPosition();
          itemListener.onItemClick(viewHolder.itemView, pos);
        }
      });

      viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          int pos = viewHolder.getLayoutPosition();
          itemListener.onItemLongClick(viewHolder.itemView, pos);
          return false;
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * Appends to the shared list and rebinds all rows.
   */
  public void addItems(Collection<VodEntity> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Affects only the delayed message.
   */
  public void setCanShow(boolean canShow) {
    this.canShow = canShow;
    Logger.log(TAG, "new mCanShow == " + this.canShow);
  }

  public void resetFlyView() {
    flyViewHelper.hideFocusView();
  }

  public void setScrollState(int newState) {
    scrollState = newState;
    Logger.log(TAG, "new state == " + newState);
  }

  public void setPositionStatus(int status) {
    positionStatus = status;
  }

  public boolean isMovingUp() {
    return movingUp;
  }

  /**
   * Values for positionStatus, set by updateFlyPosition and read by the focus listener.
   */
  public static final int POSITION_STATUS_TOP = 0;
  public static final int POSITION_STATUS_CENTER = 1;
  public static final int POSITION_STATUS_BOTTOM = 2;

  private class GridFlyViewHelper extends FocusHighlighter {
    private RecyclerView recyclerView;

    /**
     * Requires the layout manager to be the imported GridLayoutManager and a non-zero row count.
     * Example with 4 per row and 10 items: going up with index 0 visible, positions 4 to 7 give
     * TOP. Going down with index 9 visible, positions 4 to 5 give BOTTOM. Everything else gives
     * CENTER.
     */
    void updateFlyPosition(int position) {
      if (position >= 0) {
        int mGridViewFirstPos
                = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getFirstVisibleIndex();
        int mGridViewLastPos
                = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getLastVisibleIndex();
        final int mColumnNum
                = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getNumRows();
        Logger.log(TAG, "firstVisibleIndex == " + mGridViewFirstPos + " lastVisibleIndex == "
                + mGridViewLastPos + " numRows == " + mColumnNum);
        // The number of items in the last row: 10 % 4 = 2, while 8 items give a full 4.
        int lastCreatePosition = getItemCount() % mColumnNum == 0 ?
                mColumnNum : getItemCount() % mColumnNum;
        if (isMovingUp() && mGridViewFirstPos == 0
                && position >= mColumnNum && position <= getItemCount() - 1 - lastCreatePosition) {
          setPositionStatus(POSITION_STATUS_TOP);
        } else if (!isMovingUp() && mGridViewLastPos == getItemCount() - 1
                && position >= mColumnNum && position <= getItemCount() - 1 - mColumnNum) {
          setPositionStatus(POSITION_STATUS_BOTTOM);
        } else {
          setPositionStatus(POSITION_STATUS_CENTER);
        }
      } else {
        // A negative position leaves the current status unchanged.
        Logger.error(TAG, "setFlyViewPosition failure Adapter position == " + position);
      }
    }

    void setRecyclerView(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }
  }

}
