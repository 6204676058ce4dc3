package com.mivavel.yakkatv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.ijkplayer.media.SurfaceRenderView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import testsupport.LocalServers;

/** The VOD player screen plays a movie with the player the setting names and asks before leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class IjkVodPlayerActivityTest {
    private static final String URL = "http://127.0.0.1:8/movie/9.mp4";

    private static IjkVodPlayerActivity start(int playerType, String startMode) {
        AppConfig.setPlayerType(RuntimeEnvironment.getApplication(), playerType);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ChannelEntity movie = new ChannelEntity();
        movie.setType(0);
        movie.setTitle("Night Train");
        movie.setUrl(URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IjkVodPlayerActivity.class)
                .putExtra("movie", movie).putExtra("start_mode", startMode);
        return Robolectric.buildActivity(IjkVodPlayerActivity.class, intent).setup().get();
    }

    /** The surface appears, then the 1 s play delay passes. */
    private static IjkVideoView play(IjkVodPlayerActivity activity) throws Exception {
        IjkVideoView videoView = activity.findViewById(R.id.ijkVideoView);
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceRenderView) videoView.getRenderView()).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the source is opened on the activity's work thread
        LocalServers.idleUntil(videoView::isPlaying);
        return videoView;
    }

    @Test
    public void playsTheMovieThroughThePlayerTypeSetAndShowsItsTitle() throws Exception {
        IjkVodPlayerActivity activity = start(0, null);
        IjkVideoView videoView = play(activity);
        assertTrue(videoView.getAndroidMediaPlayer().getMediaPlayerWrapper().isPlaying());
        assertEquals("Night Train", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());

        videoView = play(start(1, null));
        assertTrue(videoView.isPlaying());
        assertNull(videoView.getAndroidMediaPlayer());
    }

    private static void pressBack(IjkVodPlayerActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The first Back hides the shown controller; the next one asks before leaving catch-up. */
    @Test
    public void backFromCatchUpAsksBeforeLeavingAndConfirmCloses() {
        IjkVodPlayerActivity activity = start(0, "play_catchuptv");
        pressBack(activity);
        assertNull(ShadowDialog.getLatestDialog());
        pressBack(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_vod_play_catchuptv),
                ((TextView) prompt.findViewById(R.id.tv_dialog_request_info)).getText().toString());
        prompt.findViewById(R.id.btn_dialog_request_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
