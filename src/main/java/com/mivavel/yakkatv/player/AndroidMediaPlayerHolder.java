package com.mivavel.yakkatv.player;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * The system player (MediaPlayerWrapper) as an IMediaPlayer, for IjkVideoView's player type 0.
 */
public class AndroidMediaPlayerHolder extends AbstractMediaPlayer {

    public AndroidMediaPlayerHolder() {
        super(MediaPlayerWrapper.create(0));
    }


    public MediaPlayerWrapper getMediaPlayerWrapper() {
        return (MediaPlayerWrapper) player;
    }

    @Override
    public void start(int subtitleIndex) throws IllegalStateException {
        getMediaPlayerWrapper().start(subtitleIndex);
    }
}
