package com.mivavel.yakkatv.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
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

/** The system-player VOD screen plays the movie on its surface; its option dialog sets the zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class VodPlayerActivityTest {
    private static final String URL = "http://127.0.0.1:8/movie/7.mp4";

    /** Opens the screen, creates its surface and waits until the controller shows the duration. */
    private static VodPlayerActivity play() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ChannelEntity movie = new ChannelEntity();
        movie.setType(0);
        movie.setTitle("Harbour Lights");
        movie.setUrl(URL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerActivity.class)
                .putExtra("movie", movie);
        VodPlayerActivity activity = Robolectric.buildActivity(VodPlayerActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.SurfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        TextView duration = activity.findViewById(R.id.txt_duration);
        // The source is opened on the screen's work thread after a 1 s delay.
        for (int i = 0; i < 40 && !"01:30".contentEquals(duration.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void playsTheMovieAndShowsTitleAndDuration() throws Exception {
        VodPlayerActivity activity = play();
        assertEquals("01:30", ((TextView) activity.findViewById(R.id.txt_duration)).getText().toString());
        assertEquals("Harbour Lights", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void greenKeyOpensTheDisplayModeOptionsAndFullScreenIsStored() throws Exception {
        VodPlayerActivity activity = play();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_GREEN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(activity.getString(R.string.option_display_mode),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ListView rows = dialog.findViewById(R.id.list_content);
        shadowOf(rows).performItemClick(1);
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getInt("config_screen_scale_type", 0));
    }
}
