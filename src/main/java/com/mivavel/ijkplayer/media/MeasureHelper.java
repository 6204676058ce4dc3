/*
 * Computes the on-screen width and height of a video view from the parent's measure specs, the
 * video's pixel size, its sample aspect ratio and a chosen aspect-ratio mode. Callers set size,
 * sample ratio and mode through the setters, call doMeasure during measurement, then read
 * getMeasuredWidth and getMeasuredHeight. The getters return the last doMeasure result, or zero
 * before the first call. The view is held only through a weak reference.
 */
package com.mivavel.ijkplayer.media;

import android.view.View;

import com.mivavel.yakkatv.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * 
 * 视频显示的长宽等参数的处理类
 * 
 */

public final class MeasureHelper {

    /**
     * Video frame size in pixels; if either side is zero or less, aspect fitting is skipped and
     * the default sizes are kept.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    /**
     * Sample aspect ratio numerator and denominator, applied only when both are positive.
     */
    private int mVideoSarNum;
    private int mVideoSarDen;
    /**
     * Rotation in degrees; 90 or 270 swaps the incoming width and height specs and inverts the
     * fixed 16:9 and 4:3 ratios.
     */
    private int rotation;
    private WeakReference<View> mWeakView;
    /**
     * Mode constant compared against the RenderView AR_ values; starts at 0.
     */
    private int mCurrentAspectRatio = 0;

    public MeasureHelper(View view) {
        mWeakView = new WeakReference<View>(view);
    }

    public int getMeasuredWidth() {
        return this.mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return this.mMeasuredHeight;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.mVideoSarNum = videoSarNum;
        this.mVideoSarDen = videoSarDen;
    }

    public void setAspectRatio(int aspectRatio) {
        this.mCurrentAspectRatio = aspectRatio;
    }

    /**
     * Picks a branch from the mode and the two spec modes, then stores the chosen size in the
     * measured fields, so callers must read the getters afterwards.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.rotation == 90 || this.rotation == 270) {
            int tempMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempMeasureSpec;
        }
        Logger.debug("MeasureHelper", "doMeasure width : " + widthMeasureSpec);
        Logger.debug("MeasureHelper", "doMeasure height : " + heightMeasureSpec);
        Logger.debug("MeasureHelper", "doMeasure mCurrentAspectRatio : " + mCurrentAspectRatio);
        // getDefaultSize gives the video size for UNSPECIFIED specs and the spec size otherwise;
        // these stand when the video size is unknown.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mCurrentAspectRatio == RenderView.AR_MATCH_PARENT) {
            // Match-parent copies the specs as they stand and ignores the video size.
            width = widthMeasureSpec;
            height = heightMeasureSpec;
            Logger.debug("MeasureHelper", "AR_MATCH_PARENT-----------");
        } else if (mVideoWidth > 0 && mVideoHeight > 0) {
            Logger.debug("MeasureHelper", "widthSpecMode--------" + View.MeasureSpec.getMode(widthMeasureSpec));
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Both sides bounded: compares the target display ratio with the box ratio. Example:
            // box 1920x1080 (1.78), video 640x480 (1.33), fit mode, so shouldBeWider is false and
            // width becomes 1080 * 1.333 = 1440.
            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                Logger.debug("MeasureHelper", "widthSpecMode------111111-----");
                float specAspectRatio = (float) width / (float) height;
                float displayAspectRatio = 0;
                switch (mCurrentAspectRatio) {
                    case RenderView.AR_16_9_FIT_PARENT:
                        displayAspectRatio = 16f / 9f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 9f / 16f;
                        }
                        break;
                    case RenderView.AR_4_3_FIT_PARENT:
                        displayAspectRatio = 4f / 3f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 3f / 4f;
                        }
                        break;
                    case RenderView.AR_ASPECT_FIT_PARENT:
                    case RenderView.AR_ASPECT_FILL_PARENT:
                    case RenderView.AR_ASPECT_WRAP_CONTENT:
                    default:
                        Logger.debug("MeasureHelper", "111 mVideoWidth : " + mVideoWidth);
                        Logger.debug("MeasureHelper", "111 mVideoHeight : " + mVideoHeight);
                        Logger.debug("MeasureHelper", "111 mVideoSarNum : " + mVideoSarNum);
                        Logger.debug("MeasureHelper", "111 mVideoSarNum : " + mVideoSarDen);
                        // Pixel ratio scaled by the sample ratio; for example, 720x576 with SAR
                        // 16:15 gives 1.25 * 16 / 15 = 1.333.
                        displayAspectRatio = (float) mVideoWidth / (float) mVideoHeight;
                        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                            displayAspectRatio = displayAspectRatio * mVideoSarNum / mVideoSarDen;
                        }
                        break;
                }
                // True when the target is wider than the box, so width is the limiting side and
                // height is derived from it.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                Logger.debug("MeasureHelper", "shouldBeWider 1 ------" + displayAspectRatio);
                Logger.debug("MeasureHelper", "shouldBeWider 2 ------" + specAspectRatio);
                Logger.debug("MeasureHelper", "shouldBeWider------" + shouldBeWider);
                switch (mCurrentAspectRatio) {
                    case RenderView.AR_ASPECT_FIT_PARENT:
                        if (shouldBeWider) {
                            Logger.debug("MeasureHelper", "width------" + width);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            Logger.debug("MeasureHelper", "height------" + height);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    // Fill leaves width and height at the full spec sizes; shouldBeWider only
                    // changes what is logged.
                    case RenderView.AR_ASPECT_FILL_PARENT:
                        if (shouldBeWider) {
                            Logger.debug("MeasureHelper", "FILL_PARENT------" + height);
                            Logger.debug("MeasureHelper", "FILL_PARENT------" + width);
                        } else {
                            Logger.debug("MeasureHelper", "FILL_PARENT------" + width);
                            Logger.debug("MeasureHelper", "FILL_PARENT------" + height);
                        }
                        break;
                    case RenderView.AR_ASPECT_WRAP_CONTENT:
                    default:
                        // Wrap content also caps the limiting side at the video's own size.
                        // Example: 640x360 video in an AT_MOST 1920x1080 box has equal ratios, so
                        // height = min(360, 1080) = 360 and width = 360 * 1.778 = 640.
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = Math.min(mVideoWidth, width);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            height = Math.min(mVideoHeight, height);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                Logger.debug("MeasureHelper", "widthSpecMode------222222-----");
                // Cross-multiplying compares the ratios without division and shrinks the oversized
                // side. Example: spec 1000x1000, video 1600x900, so 1600000 > 900000 and height =
                // 1000 * 900 / 1600 = 562 after integer truncation.
                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed; adjust the height to match aspect ratio if possible
                int tempHeight = width * mVideoHeight / mVideoWidth;
                // otherwise the aspect ratio can't be matched within the constraints
                if (heightSpecMode != View.MeasureSpec.AT_MOST || tempHeight <= height) {
                    // Uses the height derived from the exact width when the height spec is not
                    // AT_MOST or the derived height fits.
                    height = tempHeight;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed; adjust the width to match aspect ratio if possible
                int tempWidth = height * mVideoWidth / mVideoHeight;
                // otherwise the aspect ratio can't be matched within the constraints
                if (widthSpecMode != View.MeasureSpec.AT_MOST || tempWidth <= width) {
                    // Uses the width derived from the exact height when the width spec is not
                    // AT_MOST or the derived width fits.
                    width = tempWidth;
                }
            } else {
                // No exact side: start from the video size, clamp to an AT_MOST height, then to an
                // AT_MOST width, each time keeping the ratio. Example: video 1920x1080 in AT_MOST
                // 960x960: height gives 1706x960, then width gives 960x540.
                int tempHeight = mVideoHeight;
                int tempWidth = mVideoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && tempHeight > height) {
                    tempWidth = height * mVideoWidth / mVideoHeight;
                    tempHeight = height;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && tempWidth > width) {
                    tempHeight = width * mVideoHeight / mVideoWidth;
                    tempWidth = width;
                }
                width = tempWidth;
                height = tempHeight;
            }
        }
        // Every branch ends here, so the getters always reflect this call.
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }
}
