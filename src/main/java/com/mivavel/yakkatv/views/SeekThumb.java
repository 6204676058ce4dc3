package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/** Time bubble that SeekView draws above the progress position: a background with centred text. */
public class SeekThumb extends Drawable {
    private final Context context;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable background;
    private String text = "";

    public SeekThumb(Context context) {
        this.context = context;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBackground(Drawable background) {
        this.background = background;
        invalidateSelf();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        invalidateSelf();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidateSelf();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidateSelf();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        int textWidth = (int) Math.ceil(textPaint.measureText(text));
        return background != null ? Math.max(background.getIntrinsicWidth(), textWidth) : textWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        int textHeight = (int) Math.ceil(textPaint.getFontSpacing());
        return background != null ? Math.max(background.getIntrinsicHeight(), textHeight) : textHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (background != null) {
            background.setBounds(bounds);
            background.draw(canvas);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
