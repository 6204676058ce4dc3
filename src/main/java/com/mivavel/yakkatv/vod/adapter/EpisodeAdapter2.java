/*
 * Adapter for a row of episode labels: each item is a single TextView that shows the string form
 * of its list entry, and the row is steered with the D-pad. Each holder catches key presses so
 * that focus stays inside the row at both ends, and it reports down presses through
 * OnDownKeyListener. Each holder also moves one shared EpisodeFlyHelper highlight frame onto
 * whichever label gains focus. The owner must call setDecorView before the first item gains focus,
 * because the frame is first attached to that view. It should also forward the RecyclerView scroll
 * state through setScrollState, which decides how the frame position is worked out.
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

/**
 * Vod episode adapter
 *
 */
public class EpisodeAdapter2 extends ListAdapter<RecyclerView.ViewHolder, String> {
    private static final String TAG10 = EpisodeAdapter2.class.getSimpleName();

    private EpisodeFlyHelper flyHelper;
    private OnDownKeyListener downListener;
    private ViewGroup decorView;
    private LayoutInflater inflater;

    /**
     * Read only inside the focus handler: any value other than idle makes the frame position get
     * computed around the screen centre instead of copied from the focused view.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private ViewGroup rootView;

    /**
     * Logs whether the frame is attached, then calls hideFocusView on the shared highlighter.
     */
    public void showFlyView() {
        Logger.i(TAG10, "showFlyViewHelper : " + flyHelper.isAttached());
        flyHelper.hideFocusView();
    }

    public void setScrollState(int state) {
        scrollState = state;
        Logger.i(TAG10, "new state == " + state);

    }

    /**
     * Builds the inflater from the given context and creates the highlighter once, so every holder
     * shares one frame.
     */
    public EpisodeAdapter2(Context context, List<String> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
        initFlyHelper();
    }

    private void initFlyHelper() {
        flyHelper = new EpisodeFlyHelper();
        flyHelper.setScale(1);
    }

    /**
     * Inflates item_vod_episode without attaching it to the parent. rootView is filled only on the
     * first call: it takes the parent's root view when that is a ViewGroup, and otherwise the
     * parent itself. Later calls return the holder and leave rootView as it is.
     */
    public EpisodeViewHolder createDataHolder(ViewGroup parent, int viewType) {
        EpisodeViewHolder holder = new EpisodeViewHolder(inflater.inflate(R.layout.item_vod_episode, parent, false));
        if (null == rootView && parent.getRootView() instanceof ViewGroup) {
            rootView = (ViewGroup) parent.getRootView();
            Logger.i(TAG10, "getRootView");
        } else if (null == rootView) {
            rootView = parent;
            Logger.i(TAG10, "parent");
        } else {
            return holder;
        }

        return holder;
    }

    public void setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
    }

    public void setItemListener(OnDownKeyListener downListener) {
        this.downListener = downListener;
    }

    /**
     * Runs the base class binding first, then sets the label. Concatenating with "" means a null
     * entry shows as the text "null".
     */
    public void bindDataHolder(final EpisodeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.title.setText("" + getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDataHolder((EpisodeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDataHolder(parent, viewType);
    }

    public interface OnDownKeyListener {

        void onDownKey();
    }

    private class EpisodeFlyHelper extends FocusHighlighter {
    }

    protected class EpisodeViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private int screenWidth = 0;

        private float textSize;

        /**
         * The inflated item view must itself be a TextView, because the cast here throws
         * otherwise.
         */
        public EpisodeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
            textSize = title.getTextSize();
            Logger.log("mTextSize : " + textSize);

            itemView.setFocusable(true);
            itemView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(final View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN events are examined. Returning true on left at position 0,
                    // or on right at the last position, consumes the press so focus cannot leave
                    // either end of the row. A down press notifies the listener but still returns
                    // false, so the normal focus search runs too.
                    if (KeyEvent.ACTION_DOWN == event.getAction()) {

                        if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && 0 == getAdapterPosition()) {
                            return true;
                        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && getItemCount() == getAdapterPosition() + 1) {
                            return true;
                        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode && null != downListener) {
                            downListener.onDownKey();
                        }
                    }
                    return false;
                }
            });
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    // Gaining and losing focus both run the same text-scale call with equal start
                    // and end values.
                    if (hasFocus) {
                        ScaleAnimations.startTextScale(title,250,1.0f,1.0f,null);

                        View target = title;
                        // If the frame is not attached yet, it is attached to decorView on the
                        // first focus. After that it is moved, either to a computed spot while the
                        // list scrolls or directly onto the view when the list is idle.
                        if (flyHelper.isAttached()) {
                            if (RecyclerView.SCROLL_STATE_IDLE != scrollState) {
                                if (null == target) {
                                    Logger.d(TAG10, "null == flyTarget SCROLL_STATE_DRAGGING");
                                    return;
                                }
                                Logger.i(TAG10, "flying SCROLL_STATE_DRAGGING");

                                int[] location = new int[2];
                                target.getLocationInWindow(location);
                                // screenWidth is held per holder, so each holder reads the display
                                // width only once.
                                if (0 == screenWidth) {
                                    screenWidth = target.getContext().getResources().getDisplayMetrics().widthPixels;
                                }
                                // keep the focus frame centred, except for the first and last three episodes
                                int locX = screenWidth / 2 - target.getWidth() / 2;
                                // With a width of 1920 and items 100 px wide, the centred x is 960
                                // - 50 = 910. Position 0 gives 910 - 300 = 610 and position 2
                                // gives 810. With 20 items, position 19 gives 910 + 300 = 1210. In
                                // a list of six items or fewer, the first branch wins for
                                // positions 0 to 2.
                                if (getAdapterPosition() <= 2) {
                                    locX = locX - (3 - getAdapterPosition()) * target.getWidth();
                                } else if (getAdapterPosition() >= getItemCount() - 3) {
                                    locX = locX + (3 - (getItemCount()-1 - getAdapterPosition())) * target.getWidth();
                                }
                                // The y value comes from the view's actual window location. The
                                // frame jumps there with a duration of 0 while it is hidden and
                                // animates over 200 when it is visible.
                                flyHelper.moveFocus(target.getWidth(), target.getHeight(),
                                        locX, location[1],
                                        flyHelper.isVisible() ? 200 : 0);
                            } else {
                                Logger.i(TAG10, "flying SCROLL_STATE_IDLE");
                                flyHelper.moveFocusToView(target,
                                        flyHelper.isVisible() ? 200 : 0);
                            }
                        } else {
                            flyHelper.useFocusView(decorView, R.drawable.selectframe, target, false, 0);
                        }
                    } else {
                        ScaleAnimations.startTextScale(title,250,1.0f,1.0f,null);
                    }
                }
            });
        }
    }

}
