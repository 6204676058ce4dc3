package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

/**
 * Focusable seek bar for the D-pad: left/right move the progress (reported as from the user), and
 * releasing the key reports the seek as finished. Draws the track, the progress, a dot at the
 * progress position and, when enabled, the time bubble above it.
 */
public class SeekView extends View {

    public interface OnSeekChangedListener {
        void onProgressChanged(SeekView seekView, int progress, boolean fromUser);

        void onSeekFinished(SeekView seekView, int progress, int max, boolean fromUser);
    }

    private static final int TRACK_HEIGHT = 4;

    private Drawable backgroundDrawable;
    private Drawable secondaryDrawable;
    private Drawable progressDrawable;
    private SeekThumb thumb;
    private Drawable centerThumb;
    private boolean drawThumb;
    private int progressGravity = Gravity.CENTER_VERTICAL;
    private int max = 100;
    private int progress;
    private OnSeekChangedListener listener;

    public SeekView(Context context) {
        super(context);
        setFocusable(true);
    }

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setProgressGravity(int gravity) {
        progressGravity = gravity;
        invalidate();
    }

    public void setDrawable(Drawable background, Drawable secondary, Drawable progress) {
        backgroundDrawable = background;
        secondaryDrawable = secondary;
        progressDrawable = progress;
        invalidate();
    }

    public void setOnSeekChangedListener(OnSeekChangedListener listener) {
        this.listener = listener;
    }

    public void setThumb(SeekThumb thumb) {
        this.thumb = thumb;
        invalidate();
    }

    public void setCenterThumb(Drawable centerThumb) {
        this.centerThumb = centerThumb;
        invalidate();
    }

    public void setDrawThumb(boolean drawThumb) {
        this.drawThumb = drawThumb;
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    private void updateProgress(int value, boolean fromUser) {
        progress = Math.max(0, Math.min(value, max));
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int step = Math.max(1, max / 100);
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            updateProgress(progress - step, true);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            updateProgress(progress + step, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (listener != null) {
                listener.onSeekFinished(this, progress, max, true);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top;
        int verticalGravity = progressGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (verticalGravity == Gravity.TOP) {
            top = getPaddingTop();
        } else if (verticalGravity == Gravity.BOTTOM) {
            top = getHeight() - getPaddingBottom() - TRACK_HEIGHT;
        } else {
            top = (getHeight() - TRACK_HEIGHT) / 2;
        }
        int progressX = max > 0 ? left + (int) ((long) (right - left) * progress / max) : left;
        drawPart(canvas, backgroundDrawable, left, top, right);
        drawPart(canvas, secondaryDrawable, left, top, left);
        drawPart(canvas, progressDrawable, left, top, progressX);
        int centerY = top + TRACK_HEIGHT / 2;
        if (centerThumb != null) {
            int w = centerThumb.getIntrinsicWidth() / 2;
            int h = centerThumb.getIntrinsicHeight() / 2;
            centerThumb.setBounds(progressX - w, centerY - h, progressX + w, centerY + h);
            centerThumb.draw(canvas);
        }
        if (drawThumb && thumb != null) {
            int w = thumb.getIntrinsicWidth();
            int h = thumb.getIntrinsicHeight();
            int bottom = centerY - TRACK_HEIGHT;
            thumb.setBounds(progressX - w / 2, bottom - h, progressX + w - w / 2, bottom);
            thumb.draw(canvas);
        }
    }

    private void drawPart(Canvas canvas, Drawable drawable, int left, int top, int right) {
        if (drawable != null && right > left) {
            drawable.setBounds(left, top, right, top + TRACK_HEIGHT);
            drawable.draw(canvas);
        }
    }
}
