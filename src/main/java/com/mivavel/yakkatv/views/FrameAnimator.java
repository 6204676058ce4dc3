/*
 * Plays a frame-by-frame background animation on an ImageView by chaining delayed posts on that
 * view. Each callback shows one frame and posts the next. The constructor starts the fixed-delay
 * loop at frame 0 at once. The other three playback variants differ in how the delay is chosen and
 * whether they stop at the end. Pausing never cancels a pending post: the next callback records
 * its variant and frame in resumeMode and resumeFrame, then returns without posting. resume
 * restarts that same variant from the recorded frame, and the optional listener is told about
 * starts, loops and stops.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;

public class FrameAnimator {

    private ImageView imageView;
    private int[] frames;
    private int frameDelay;
    private boolean repeat;
    /**
     * When positive and a pass has finished, this delay replaces the per-frame delay in playFrame
     * and playFrameWithDelay.
     */
    private int fixedDelay;
    private int[] delays;

    private boolean paused;
    /**
     * 0 means nothing to resume; 1 to 4 select playFrame, playFrameWithDelay, playFrameOnce or
     * playFrameLoop in resume.
     */
    private int resumeMode;
    private int resumeFrame;
    /**
     * Index of the final frame. With an empty frames array it is -1, so no frame ever matches it
     * and the first access to frames[0] throws.
     */
    private int lastFrame;
    /**
     * Read when the next post is scheduled, so it affects the delay after the last frame and, in
     * playFrame, every later delay too.
     */
    private boolean finished;
    private AnimationListener listener;
    public interface AnimationListener {
        void onStart();
        void onStop();
        void onLoop();
    }
    
    /**
     * Converts the loading_image typed array into drawable resource ids; entries that are not
     * resources become -1. The array is recycled before returning, as TypedArray requires.
     */
    public static int[] loadFrameIds(Context context) {
        final TypedArray array = context.getResources().obtainTypedArray(R.array.loading_image);
        int length = array.length();
        int[] res = new int[length];
        for (int i = 0; i < length; i++) {
            res[i] = array.getResourceId(i, -1);
        }
        Logger.debug("ActivityThread", "getRes : " + length);
        array.recycle();
        return res;
    }

    /**
     * Creates a frame animator
     * @param imageView the imageView
     * @param frames the frame list to show
     * @param frameDelay delay in milliseconds between frames
     * @param repeat should we start over again after the end of frames?
     */
    public FrameAnimator(ImageView imageView, int[] frames, int frameDelay, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDelay = frameDelay;
        this.lastFrame = frames.length - 1;
        this.repeat = repeat;
        // Starts right away; the first frame appears after frameDelay ms.
        playFrameLoop(0);
    }

    private void playFrame(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pending callback still runs after pause; it saves its place and posts
                // nothing, so the chain stops here.
                if (paused) {
                    resumeMode = 1;
                    resumeFrame = frame;
                    return;
                }

                if (frame == 0 && listener != null) {
                    listener.onStart();
                }

                // Frames are set as the view's background, not its image content.
                imageView.setBackgroundResource(frames[frame]);

                // Always wraps back to frame 0, whatever repeat says.
                if (frame == lastFrame) {
                    if (listener != null) {
                        listener.onLoop();
                    }

                    finished = true;
                    playFrame(0);
                } else {
                    playFrame(frame + 1);
                }
            }
        }, finished && fixedDelay > 0 ? fixedDelay : delays[frame]);
    }

    private void playFrameWithDelay(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) { // Pause for sure
                        resumeMode = 2;// 2: use delay
                        resumeFrame = frame;
                    }
                    return;
                }
                // Clearing finished on each frame means only the hop from the last frame back to
                // frame 0 uses fixedDelay. With frameDelay 100 and fixedDelay 1000, frames are 100
                // ms apart with a 1000 ms gap before each restart.
                finished = false;
                if (frame == 0 && listener != null) {
                    listener.onStart();
                }
                imageView.setBackgroundResource(frames[frame]);
                if (frame == lastFrame) {
                    if (listener != null) {
                        listener.onLoop();
                    }
                    finished = true;
                    playFrameWithDelay(0);
                } else {
                    playFrameWithDelay(frame + 1);
                }
            }
        }, finished && fixedDelay > 0 ? fixedDelay : frameDelay);
    }

    private void playFrameOnce(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) { // Pause for sure
                        resumeMode = 3; // 3: playOnce
                        resumeFrame = frame;
                    }
                    return;
                }
                if (frame == 0 && listener != null) {
                    listener.onStart();
                }
                imageView.setBackgroundResource(frames[frame]);
                if (frame == lastFrame) {
                    // A non-repeating run ends after showing the last frame. Nothing is posted,
                    // and resumeMode stays 0, so resume cannot restart it.
                    if (!repeat) {
                        if (listener != null) {
                            listener.onStop();
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onLoop();
                    }
                    playFrameOnce(0);
                } else {
                    playFrameOnce(frame + 1);
                }
            }
        }, delays[frame]);
    }

    private void playFrameLoop(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(paused) {
                    if (paused) { // Pause for sure
                        resumeMode = 4; // 4: playLoop
                        resumeFrame = frame;
                    }
                    return;
                }
                if(frame == 0 && listener != null) {
                    listener.onStart();
                }
                imageView.setBackgroundResource(frames[frame]);
                // Same end-of-run rule as playFrameOnce, but every frame waits frameDelay.
                if(frame == lastFrame) {
                    if(!repeat) {
                        if(listener != null) {
                            listener.onStop();
                        }
                        return;
                    }
                    if(listener != null) {
                        listener.onLoop();
                    }
                    playFrameLoop(0);
                }else{
                    playFrameLoop(frame + 1);
                }
            }
        }, frameDelay);
    }

    /**
     * Takes effect at the next scheduled callback; the current frame stays on screen until then.
     */
    public void pause() {
        this.paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * If resume is called before the pending callback has run, mode is 0 and nothing is posted;
     * that callback then finds paused false and simply continues the chain.
     */
    public void resume() {
        if (paused) {
            paused = false;
            int mode = resumeMode;
            // Cleared before restarting so a second resume cannot start a duplicate chain.
            resumeMode = 0;
            switch (mode) {
                case 1:
                    playFrame(resumeFrame);
                    break;
                case 2:
                    playFrameWithDelay(resumeFrame);
                    break;
                case 3:
                    playFrameOnce(resumeFrame);
                    break;
                case 4:
                    playFrameLoop(resumeFrame);
                    break;
            }
        }
    }
}
