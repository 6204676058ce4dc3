/*
 * Mutable playback snapshot: built empty, then filled through setters, so position reads 0 and
 * playing false until each is set.
 */
package com.mivavel.yakkatv.event;

public class PlaybackEvent {

    /** 日志标识 */
    public  final static String TAG = PlaybackEvent.class.getSimpleName();
    private int position;
    private boolean playing;

    public PlaybackEvent() {

    }

    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setPlaying(boolean b){
        playing = b;
    }
    public boolean getPlaying(){
        return playing;
    }
}
