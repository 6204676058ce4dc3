package com.mivavel.yakkatv.event;

/**
 * The screen size chosen in settings: an index into IjkVideoView.aspectRatios.
 */
public class ScreenSizeEvent {

    private int mode;

    public ScreenSizeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
