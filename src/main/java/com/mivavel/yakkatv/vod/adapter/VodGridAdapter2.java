/*
 * Grid adapter for VOD entities that shows a poster image and a title per cell and keeps one
 * floating highlight frame (GridFlyHelper) on the focused poster. The key handlers record whether
 * up or down was pressed last, and updateFlyPosition then picks a top, centre or bottom anchor
 * from the visible range. While the list scrolls, the focus handler uses that anchor to place the
 * frame at a fixed screen height. A delayed message settles the frame onto the focused poster once
 * scrolling stops. The RecyclerView must use the library GridLayoutManager, and the owner should
 * supply the decor view, the offsets and the scroll state.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.eric.xlee.lib.ScaleAnimations;
import com.eric.xlee.lib.widget.GridLayoutManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.FocusHighlighter;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nes.com.xtreamretrofit2stalker.ServiceClient;

/**
 * Vod Adapter
 */
public class VodGridAdapter2<T extends VodEntity> extends RecyclerView.Adapter {
    private static final String TAG9 = VodGridAdapter2.class.getSimpleName();

    /**
     * The three POSITION_STATUS values are the choices for flyPosition and select the vertical
     * anchor used while scrolling.
     */
    private static final int MSG_MOVE_FLY_VIEW = 100;
    private static final int POSITION_STATUS_TOP = 0;
    private static final int POSITION_STATUS_CENTER = 1;
    private static final int POSITION_STATUS_BOTTOM = 2;

    /**
     * The values from screenHeight through titleHeight are filled once, on the first focus that
     * arrives during scrolling, and are then reused. Changing topOffset or bottomOffset after that
     * does not update titleOffset.
     */
    private int screenHeight = 0;
    private int titleOffset = 0;
    private int posterPadding = 0;
    /**
     * height of item view
     */
    private int titleHeight = 0;
    private int topOffset = 0;
    private int bottomOffset = 0;

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Starts at POSITION_STATUS_CENTER.
     */
    private int flyPosition = 1;

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    private class GridFlyHelper extends FocusHighlighter {
        private RecyclerView recyclerView;

        /**
         * A negative adapter position, such as one for a holder no longer bound, only logs.
         * Otherwise the choice uses the last pressed direction and the layout manager's visible
         * range. If up was pressed while the first item is visible, the frame anchors to the top.
         * If down was pressed while the last item is visible, it anchors to the bottom. The first
         * row never gets either edge anchor, and every other case uses the centre.
         */
        void updateFlyPosition(int visiblePosition) {

            if (visiblePosition >= 0) {

                int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getFirstVisibleIndex();
                int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getLastVisibleIndex();
                int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).grid.getNumRows();
                Logger.i(TAG9, "firstVisibleIndex == " + firstVisibleItem + " lastVisibleIndex == " + lastVisibleItem + " numRows == " + spanCount);
                // tailCount is the number of cells in the last row. With 23 items and 5 per row it
                // is 23 % 5 = 3, and with 20 items the exact division gives a full row of 5.
                int tailCount = getItemCount() % spanCount == 0 ? spanCount : getItemCount() % spanCount;

                // near the first or last rows the focus frame leaves the centre of the screen
                if (isUpPressed() &&
                        0 == firstVisibleItem &&
                        visiblePosition >= spanCount &&
                        visiblePosition <= getItemCount() - 1 - tailCount
                        ) {
                    // With 23 items and 5 per row, this case covers positions 5 to 19. The bottom
                    // case below covers positions 5 to 17, because it subtracts a full row instead
                    // of tailCount.
                    setFlyPosition(POSITION_STATUS_TOP);
                } else if (!isUpPressed() &&
                        lastVisibleItem == getItemCount() - 1 &&
                        visiblePosition >= spanCount &&
                        visiblePosition <= getItemCount() - 1 - spanCount
                        ) {
                    setFlyPosition(POSITION_STATUS_BOTTOM);
                } else {
                    setFlyPosition(POSITION_STATUS_CENTER);
                }

            } else {
                Logger.d(TAG9, "setFlyViewPosition failure Adapter position == " + visiblePosition);
            }
        }

        void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * The Handler is created with no Looper argument, so the thread that constructs the adapter
     * must have one; messages run on that thread. Each message carries the item view that gained
     * focus 550 ms earlier.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_MOVE_FLY_VIEW == msg.what) {
                Logger.i(TAG9, "MSG_MOVE_FLY_VIEW");
                View v = (View) msg.obj;
                View target = v.findViewById(R.id.f_layout_poster);
                // Does nothing if focus has moved on since the message was posted or the poster
                // container is missing.
                if (null == target || !v.hasFocus()) {
                    Logger.d(TAG9, "null == target " + (null == target));
                    if (null != target) Logger.d(TAG9, "v.hasFocus()==" + v.hasFocus());
                    return;
                }

                if (flyHelper.isAttached()) {
                    // While the list is still scrolling, or while setCanShow(false) is in effect,
                    // the message is dropped. A later focus change posts a new one.
                    if (RecyclerView.SCROLL_STATE_IDLE != scrollState || !canShow) {
                        Logger.i(TAG9, "MSG_MOVE_FLY_VIEW RecyclerView.SCROLL_STATE_IDLE != mScrollState");
                        return;
                    }
                    Logger.i(TAG9, "MSG_MOVE_FLY_VIEW");
                    flyHelper.moveFocusToView(target, !flyHelper.isVisible() ? 0 : 100);
                } else {
                    flyHelper.attachFocusView(mLayoutInflater.getContext(), mDecorView, target, false);
                    Logger.i(TAG9, "mFlyViewHelper.initFocusView(mLayoutInflater.getContext(), mDecorView, target, false)");
                }
            }
        }
    };

    /**
     * Holds its own copy of the entries. Each add copies the backing array, and readers never see
     * a list that is half changed.
     */
    protected List<T> mDatas = new CopyOnWriteArrayList<>();

    private GridFlyHelper flyHelper;
    private ViewGroup mDecorView;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mListener;
    private OnItemFocusListener mFocusListener;
    private OnItemKeyListener mKeyLsitener;


    /**
     * Set by the key handler before updateFlyPosition reads it: true after up, false after down.
     */
    private boolean upPressed = false;

    private boolean canShow = true;

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
        Logger.i(TAG9, "new mCanShow == " + this.canShow);
    }

    public void hideFlyView() {
        flyHelper.hideFocusView();
    }

    public void setBottomOffset(int offset) {
        bottomOffset = offset;
    }

    public Boolean isFlyViewVisible() {
        return flyHelper.isVisible();
    }

    /**
     * Hides the frame before notifying the removal, since the focused cell may be the one removed.
     * An index out of range throws from the list.
     */
    public void removeItem(int position) {
        mDatas.remove(position);
        flyHelper.hideFocusView();
        notifyItemRemoved(position);
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public T getItem(int position){
        if(position<0 || position>=mDatas.size()){
            return null;
        }

        return (T) mDatas.get(position);
    }

    public boolean isUpPressed() {
        return upPressed;
    }

    public void setScrollState(int state) {
        scrollState = state;
        Logger.i(TAG9, "new state == " + state);

    }

    public void setFlyPosition(int flyPosition) {
        this.flyPosition = flyPosition;
    }

    /**
     * Copies the given entries into the adapter's own list.
     */
    public VodGridAdapter2(Context context, List<T> datas) {
        super();
        mDatas.addAll(datas);
        mLayoutInflater = LayoutInflater.from(context);
        initFlyHelper();
    }

    private void initFlyHelper() {
        flyHelper = new GridFlyHelper();
        flyHelper.setScale(1);
    }

    /**
     * Records the parent as the RecyclerView that updateFlyPosition reads; onCreateViewHolder
     * always passes the RecyclerView itself.
     */
    public GridViewHolder createDataHolder(ViewGroup parent, int viewType) {
        GridViewHolder holder = new GridViewHolder(mLayoutInflater.inflate(R.layout.list_grid_view_item_v1, parent, false));
        flyHelper.setRecyclerView((RecyclerView) parent);
        return holder;
    }

    public void setDecorView(ViewGroup decorView) {
        mDecorView = decorView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    public void setFocusListener(OnItemFocusListener focusListener) {
        mFocusListener = focusListener;
    }

    public void setKeyListener(OnItemKeyListener keyListener) {
        mKeyLsitener = keyListener;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        SimpleDraweeView poster;
        ImageView favIcon;


        public GridViewHolder(View itemView) {
            super(itemView);

            // Only ACTION_DOWN with up or down goes on to update the anchor; every other key
            // returns early. The return value is always false, so the platform still moves focus.
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(final View v, int keyCode, KeyEvent event) {
                    Logger.i(TAG9, "getRepeatCount " + event.getRepeatCount() + " " + (KeyEvent.ACTION_DOWN == event.getAction()));
                    if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        if (null != mKeyLsitener) {
                            // The external listener's return value is ignored here.
                            mKeyLsitener.onKey(v,keyCode,event);
                        }
                        VodGridAdapter2.this.upPressed = false;
                    } else if (KeyEvent.ACTION_DOWN == event.getAction() && KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        VodGridAdapter2.this.upPressed = true;
                    } else {
                        return false;
                    }

                    // Runs before the focus change that this same key press causes, so the focus
                    // handler sees the new anchor.
                    flyHelper.updateFlyPosition(getAdapterPosition());
                    return false;
                }
            });

            itemView.setFocusable(true);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    // The focus listener is given the layout position and is called for both
                    // gaining and losing focus.
                    if (null != mFocusListener) {
                        mFocusListener.onFocusChange(v, hasFocus,getLayoutPosition());
                    }

                    Logger.i(TAG9, "hasFocus " + hasFocus);
                    if (hasFocus) {
                        View target = v.findViewById(R.id.f_layout_poster);
                        if (flyHelper.isAttached()) {
                            // When no frame is attached yet, the first focus attaches one to
                            // mDecorView. While scrolling, the x position is taken from the poster
                            // and y from the anchor, because the poster's own y is still moving.
                            if (RecyclerView.SCROLL_STATE_IDLE != scrollState) {
                                if (null == target) {
                                    Logger.d(TAG9, "null == flyTarget SCROLL_STATE_DRAGGING");
                                    return;
                                }
                                Logger.i(TAG9, "flying SCROLL_STATE_DRAGGING");

                                int location[] = new int[2];
                                target.getLocationInWindow(location);

                                int targetY = 0;

                                // For example, with a density of 2 the padding is 20. A title 40
                                // high, bottomOffset 0 and topOffset 100 give (40 + 20 + 0 - 100)
                                // >> 1 = -20.
                                if (screenHeight <= 0) {
                                    screenHeight = target.getContext().getResources().getDisplayMetrics().heightPixels;
                                    posterPadding = (int) (target.getContext().getResources().getDisplayMetrics().density * 10);
                                    titleOffset = (v.findViewById(R.id.txt_title).getHeight() + posterPadding + bottomOffset - topOffset) >> 1;
                                    titleHeight = v.getHeight();
                                }

                                // With a screen 1080 high and a poster 300 high, the centre anchor
                                // gives (1080 - 300) / 2 + 20 = 410. With topOffset 100 and
                                // padding 20, the top anchor gives 120. With an item 360 high, the
                                // bottom anchor gives 1080 - 360 - 20 - 0 = 700.
                                switch (flyPosition) {
                                    case POSITION_STATUS_TOP:
                                        Logger.i(TAG9, "POSITION_STATUS_TOP");
                                        targetY = posterPadding + topOffset;
                                        break;
                                    case POSITION_STATUS_CENTER:
                                        Logger.i(TAG9, "POSITION_STATUS_CENTER");
                                        targetY = (screenHeight - target.getHeight()) / 2 - titleOffset;
                                        break;
                                    case POSITION_STATUS_BOTTOM:
                                        Logger.i(TAG9, "POSITION_STATUS_BOTTOM");
                                        targetY = screenHeight - titleHeight - posterPadding - bottomOffset;
                                        break;
                                }

                                // A hidden frame jumps there with a duration of 0, and a visible
                                // one animates over 200.
                                flyHelper.moveFocus(target.getWidth(), target.getHeight(),
                                        location[0], targetY,
                                        flyHelper.isVisible() ? 200 : 0);
                            } else {
                                Logger.i(TAG9, "flying SCROLL_STATE_IDLE");

                                flyHelper.moveFocusToView(target,
                                        !flyHelper.isVisible() ? 0 : 200);
                            }
                        } else {
                            flyHelper.attachFocusView(mLayoutInflater.getContext(), mDecorView, target, false);
                        }

                        // Removing the pending message first means only the most recent focused
                        // cell gets the settling pass after 550 ms.
                        handler.removeMessages(MSG_MOVE_FLY_VIEW);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_MOVE_FLY_VIEW, 0, 0, v), 550);
                    }

                    final View iv = v.findViewById(R.id.img_poster);
                    // The poster grows to 1.2 on focus and returns to 1.0 when focus leaves.
                    ScaleAnimations.startScale(iv,250,hasFocus?1.2f:1.0f,hasFocus ? 1.2f :1.0f);

                    v.setSelected(hasFocus);
                }
            });

            title = (TextView) itemView.findViewById(R.id.txt_title);
            poster = (SimpleDraweeView) itemView.findViewById(R.id.img_poster);
            favIcon = (ImageView) itemView.findViewById(R.id.img_fav);
            TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(title);
        }
    }

    /**
     * The alternate name is shown only when the variant flag is set and the entry's alt id is
     * non-empty; otherwise the regular name is used.
     */
    public void bindDataHolder(final GridViewHolder holder, final int position) {
        // VOD item title.
        if (XstreamCodeRetrofit2Fragment.isVariantOne && !TextUtils.isEmpty(mDatas.get(position).getAltId())) {
            holder.title.setText(mDatas.get(position).getAltName());
        } else {
            holder.title.setText(mDatas.get(position).getName());
        }


        // VOD item poster & backdrop view.
        Logger.i(TAG9, "mDatas.get(position).getPic() == " + mDatas.get(position).getPic());
        Logger.i(TAG9, "mDatas.get(position).getScreenshots() == " + mDatas.get(position).getScreenshots());


        // The resolved URI is written back into the entity, so every later bind of the same entry
        // passes the already-resolved value through resolveUrl again.
        if (ServiceClient.getInstance().isInitialized() && !ServiceClient.getInstance().getServerConfig().isEnabled()) {
            Logger.i(TAG9, "1 mDatas.get(position).getScreenshot_uri() == " + mDatas.get(position).getScreenshot_uri());
            mDatas.get(position).setScreenshot_uri(ServiceClient.UrlHelper.resolveUrl(mDatas.get(position).getScreenshot_uri()));
            Logger.i(TAG9, "2 mDatas.get(position).getScreenshot_uri() == " + mDatas.get(position).getScreenshot_uri());
        }
        final String tag = mDatas.get(position).getScreenshot_uri();

        // The placeholder is set first so a recycled holder never shows the previous poster. With
        // a null URI the tag is null, and only the placeholder remains.
        holder.poster.setTag(tag);
        holder.poster.setImageResource(R.mipmap.post_default);
        if (null != holder.poster.getTag() && holder.poster.getTag().equals(tag)) {
            holder.poster.setImageURI(tag);
        }


        // The favourite icon is hidden on every bind.
        holder.favIcon.setVisibility(View.INVISIBLE);

        // set listener item click listener.
        if (mListener != null) {
            // The listeners are installed only if a click listener is set at bind time. They read
            // the layout position at click time, which stays current after items move.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int pos = holder.getLayoutPosition();
                    mListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    int pos = holder.getLayoutPosition();
                    mListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the platform can still
                    // deliver a normal click when the key is released.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataHolder((GridViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDataHolder(parent, viewType);
    }

    /**
     * Appends in order, then refreshes the whole grid. It still refreshes when the given list is
     * null.
     */
    public void appendDatas(List<T> datas) {
        if (mDatas != null && datas != null) {
            for (T data : datas) {
                mDatas.add(data);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, int position);

        void onItemLongClick(View itemView, int position);
    }

    public interface OnItemFocusListener {

        void onFocusChange(View itemView, boolean hasFocus, int position);
    }

    public interface OnItemKeyListener{
        boolean onKey(View v, int keyCode, KeyEvent event);
    }
}
