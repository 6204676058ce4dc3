package com.mivavel.yakkatv.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** ControllerFragment shows the controller on user moves and seeks when the key is released. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeekViewTest {

    @Test
    public void rightKeyMovesAsUserAndReleaseFinishesTheSeek() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeekView seekView = new SeekView(activity);
        final List<String> reports = new ArrayList<>();
        seekView.setOnSeekChangedListener(new SeekView.OnSeekChangedListener() {
            @Override
            public void onProgressChanged(SeekView view, int progress, boolean fromUser) {
                reports.add("progress " + progress + " " + fromUser);
            }

            @Override
            public void onSeekFinished(SeekView view, int progress, int max, boolean fromUser) {
                reports.add("finished " + progress + "/" + max + " " + fromUser);
            }
        });
        seekView.setMax(60000);
        seekView.setProgress(30000);
        seekView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        seekView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        List<String> expected = new ArrayList<>();
        expected.add("progress 30000 false");
        expected.add("progress 30600 true");
        expected.add("finished 30600/60000 true");
        assertEquals(expected, reports);
    }
}
