package com.eric.xlee.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The VOD poster grid: its layout manager and the smooth scroll back to an earlier poster. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridLayoutManagerTest {

    @Test
    public void smoothScrollBackReachesAnEarlierPoster() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.frag_vod_list);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerview_movies);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView poster = new TextView(parent.getContext());
                poster.setLayoutParams(new RecyclerView.LayoutParams(80, 100));
                return new RecyclerView.ViewHolder(poster) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("poster " + position);
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        grid.getLayoutParams().width = 400;
        grid.getLayoutParams().height = 300;
        GridLayoutManager layoutManager = (GridLayoutManager) grid.getLayoutManager();
        layoutManager.scrollToPosition(90);
        measureAndLayout(grid);

        grid.smoothScrollToPosition(2);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            measureAndLayout(grid);
        }
        assertEquals(0, layoutManager.grid.getFirstVisibleIndex());
    }

    private static void measureAndLayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
    }
}
