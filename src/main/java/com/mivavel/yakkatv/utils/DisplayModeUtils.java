/*
 * Computes the width and height, in pixels, to give a video surface on the full physical display
 * for a display mode. Mode 0 fits the video's own aspect ratio, mode 1 fills the whole display,
 * and modes 2 and 3 fit a 4:3 or 16:9 frame built on the video height; any other mode returns {0,
 * 0}.
 */
package com.mivavel.yakkatv.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayModeUtils
{
    public static final String TAG = DisplayModeUtils.class.getSimpleName();

    /**
     * Returns {width, height}. Modes 0, 2 and 3 compare aspect ratios by cross-multiplying (frame
     * width times display height against display width times video height), so no ratio is divided
     * out; the smaller product decides which display edge is filled.
     */
    public static int[] computeDisplaySize(Activity activity, int videoW, int videoH, int dispMode)
    {
        DisplayMetrics metrics = new DisplayMetrics();

        // getRealMetrics reports the whole display, including areas taken by system bars, not just
        // the app window.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int dispWidth = metrics.widthPixels;
        int dispHeight = metrics.heightPixels;
        int ret[] = new int[2];
        Logger.info(TAG, "[displayModeImpl]dispWidth:" + dispWidth + ",dispHeight:" + dispHeight);
        Logger.info(TAG, "[displayModeImpl]videoWidth:" + videoW + ",videoHeight:" + videoH);

        int videoSAR = 0;
        int dispSAR = 0;
        if (dispMode == 0)
        {
            videoSAR = videoW * dispHeight;
            dispSAR = dispWidth * videoH;

            // Display 1920x1080, video 640x480: 691200 < 921600, so the video is narrower and gets
            // width 691200 / 480 = 1440 at full height 1080.
            if (videoSAR < dispSAR)
            {
                ret[0] = videoSAR / videoH;
                ret[1] = dispHeight;
            }
            else if (videoSAR > dispSAR)
            {
                ret[0] = dispWidth;
                ret[1] = dispSAR / videoW;
            }
            else
            {
                ret[0] = dispWidth;
                ret[1] = dispHeight;
            }
        }
        else if (dispMode == 1)
        {
            ret[0] = dispWidth;
            ret[1] = dispHeight;
        }
        else if (dispMode == 2)
        {
            // Width of a 4:3 frame at the video height, e.g. 480 gives 640; the integer division
            // truncates before the multiply.
            videoSAR = videoH * 4 / 3;
            videoSAR *= dispHeight;
            dispSAR = dispWidth * videoH;

            if (videoSAR < dispSAR)
            {
                ret[0] = videoSAR / videoH;
                ret[1] = dispHeight;
            }
            else if (videoSAR > dispSAR)
            {
                ret[0] = dispWidth;
                ret[1] = dispSAR / (videoH * 4 / 3);
            }
            else
            {
                ret[0] = dispWidth;
                ret[1] = dispHeight;
            }
        }
        else if (dispMode == 3)
        {
            // For 16:9 with video height 480 on 1920x1080: width 853, videoSAR 921240 < 921600, so
            // the result is 1919x1080 after truncation.
            videoSAR = videoH * 16 / 9;
            videoSAR *= dispHeight;
            dispSAR = dispWidth * videoH;

            if (videoSAR < dispSAR)
            {
                ret[0] = videoSAR / videoH;
                ret[1] = dispHeight;
            }
            else if (videoSAR > dispSAR)
            {
                ret[0] = dispWidth;
                ret[1] = dispSAR / (videoH * 16 / 9);
            }
            else
            {
                ret[0] = dispWidth;
                ret[1] = dispHeight;
            }
        }
        return ret;
    }
}
