/*
 * Shows a row of episode numbers from an Integer list, enlarging the focused number and moving a
 * shared highlight frame onto it. Each holder's key listener stops left on the first item and
 * right on the last, and passes up presses to an optional listener. On the first focus the focus
 * listener attaches the frame to the view given to setDecorView; after that it moves the frame.
 * The host must pass the RecyclerView's scroll states to setScrollState, because while scrolling
 * the frame goes to a computed screen position instead of following the view.
 */
package com.mivavel.yakkatv.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eric.xlee.lib.ScaleAnimations;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.FocusHighlighter;

import java.util.List;

public class EpisodeAdapter extends ListAdapter<EpisodeAdapter.EpisodeViewHolder, Integer> {
  private static final String TAG8 = EpisodeAdapter.class.getSimpleName();

  public interface OnUpKeyListener {
    void onUpKey();
  }

  /**
   * Changed only through setScrollState; while it is idle the frame follows the view, and in any
   * other state a position is computed.
   */
  private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
  private FlyViewHelper flyViewHelper;
  private OnUpKeyListener listener;
  private ViewGroup rootView;
  private LayoutInflater inflater;
  private ViewGroup decorView;

  public EpisodeAdapter(Context context, List<Integer> episodes) {
    super(episodes);
    inflater = LayoutInflater.from(context);
    initFlyViewHelper();
  }

  private void initFlyViewHelper() {
    flyViewHelper = new FlyViewHelper();
    flyViewHelper.setScale(1.0f);
  }

  @Override
  public void onBindViewHolder(EpisodeViewHolder holder, int position) {
    super.onBindViewHolder(holder, position);
    // Concatenating with an empty string turns the Integer into text; a null item from getItem is
    // shown as "null".
    holder.numberView.setText(getItem(position) + "");
  }

  @Override
  public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    EpisodeViewHolder holder = new EpisodeViewHolder(
        inflater.inflate(R.layout.item_vod_episode, parent, false));

    // Captured once, from the first holder's parent: the window root if it is a ViewGroup,
    // otherwise the parent itself.
    if (rootView == null && parent.getRootView() instanceof ViewGroup) {
      rootView = (ViewGroup) parent.getRootView();
      Logger.log(TAG8, "getRootView");
    } else if (rootView == null) {
      rootView = parent;
      Logger.log(TAG8, "parent");
    }

    return holder;
  }

  /**
   * Hides the shared frame; the attached state is logged first.
   */
  public void resetFlyView() {
    Logger.log(TAG8, "showFlyViewHelper : " + flyViewHelper.isAttached());
    flyViewHelper.hideFocusView();
  }

  public void setScrollState(int newState) {
    scrollState = newState;
    Logger.log(TAG8, "new state == " + newState);
  }

  public void setDecorView(ViewGroup decorView) {
    this.decorView = decorView;
  }

  public void setOnUpKeyListener(OnUpKeyListener listener) {
    this.listener = listener;
  }

  protected class EpisodeViewHolder extends RecyclerView.ViewHolder {
    /**
     * Text size read from the inflated layout; here it is only logged.
     */
    private float textSize;
    /**
     * Display width in pixels, read on the first focus during a scroll; 0 means it has not been
     * read yet.
     */
    private int screenWidth = 0;
    private TextView numberView;

    public EpisodeViewHolder(View itemView) {
      super(itemView);
      // The item layout's root view must itself be a TextView, or this cast throws.
      numberView = (TextView) itemView;
      textSize = numberView.getTextSize();
      Logger.log("mTextSize : " + textSize);
      itemView.setFocusable(true);

      itemView.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming the key at either end keeps focus from leaving the list sideways.
            if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && 0 == getAdapterPosition()) {
              return true;
            } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode
                && getItemCount() == getAdapterPosition() + 1) {
              return true;
            } else if (KeyEvent.KEYCODE_DPAD_UP == keyCode
                && null != listener) {
              // Up is reported but not consumed, so the normal focus search still runs.
              listener.onUpKey();
            }
          }
          return false;
        }
      });

      itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            // The text scales from 1.0 to 1.5 on focus; the call in the else branch reverses it
            // when focus is lost.
            ScaleAnimations.startTextScale(numberView, 250, 1.0f, 1.5f, null);
            View target = numberView;
            if (flyViewHelper.isAttached()) {
              if (RecyclerView.SCROLL_STATE_IDLE == scrollState) {
                Logger.log(TAG8, "flying SCROLL_STATE_IDLE");
                // 200 when the frame is already visible, so it moves across; 0 when it is hidden,
                // so it appears at once.
                int delay = flyViewHelper.isVisible() ? 200 : 0;
                flyViewHelper.moveFocusToView(target, delay);
              } else {
                if (null == target) {
                  Logger.error(TAG8, "null == flyTarget SCROLL_STATE_DRAGGING");
                } else {
                  Logger.log(TAG8, "flying SCROLL_STATE_DRAGGING");
                  // During a scroll only the view's window y is used; x is computed for where the
                  // focused item is expected to settle.
                  int[] locationArr = new int[2];
                  target.getLocationInWindow(locationArr);

                  if (0 == screenWidth) {
                    screenWidth = target.getContext().getResources().getDisplayMetrics().widthPixels;
                  }

                  // centered on screen, shifted for the first and last three items
                  int x = screenWidth / 2 - target.getWidth() / 2;

                  // Example with width 1920 and item width 100: the centre x is 910, so position 0
                  // gets 610 and position 2 gets 810. With 10 items, position 9 gets 1210,
                  // position 7 gets 1010 and position 6 stays centred. For short lists the
                  // first-items branch wins.
                  if (getAdapterPosition() <= 2) {
                    x -= target.getWidth() * (3 - getAdapterPosition());
                  } else if (getAdapterPosition() >= getItemCount() - 3) {
                    x += target.getWidth() * (3 - (getItemCount() - 1 - getAdapterPosition()));
                  }

                  int duration = flyViewHelper.isVisible() ? 200 : 0;
                  flyViewHelper.moveFocus(target.getWidth(), target.getHeight(),
                      x, locationArr[1], duration);
                }
              }
            } else {
              // The frame is not attached yet, so it is attached to the decor view around the
              // target with the selectframe drawable.
              flyViewHelper.useFocusView(decorView, R.drawable.selectframe, target, false, 0);
            }
          } else {
            ScaleAnimations.startTextScale(numberView, 250, 1.5f, 1.0f, null);
          }
        }
      });
    }
  }

  /**
   * Adds nothing to FocusHighlighter; one instance is shared by all holders of the adapter.
   */
  private class FlyViewHelper extends FocusHighlighter {
  }
}
