package com.mivavel.yakkatv.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemoryListViewTest {

    private Button other;

    private <T extends ListView> T showList(T list) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] rows = new String[20];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = "row " + i;
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        other = new Button(activity);
        root.addView(list, new LinearLayout.LayoutParams(400, 600));
        root.addView(other, new LinearLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 700);
        return list;
    }

    /** Coming back up from the view below, the list selects the row it had, not the nearest one. */
    @Test
    public void focusReturningRestoresTheRememberedRow() {
        MemoryListView list = showList(new MemoryListView(Robolectric.buildActivity(Activity.class).get()));
        list.requestFocus();
        list.setSelection(2);
        other.requestFocus();
        list.requestFocus(View.FOCUS_UP, new Rect(0, 600, 400, 700));
        assertEquals(2, list.getSelectedItemPosition());
    }

    /** Focus leaving tells the listener nothing is selected (the screens mark the row left behind). */
    @Test
    public void centerListReportsFocusLossAndReturnsToTheNextRow() {
        MemoryCenterListView list = showList(new MemoryCenterListView(Robolectric.buildActivity(Activity.class).get()));
        final AdapterView<?>[] nothingSelectedBy = new AdapterView<?>[1];
        list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                nothingSelectedBy[0] = parent;
            }
        });
        list.requestFocus();
        list.setNextSelectedPositionInt(3);
        other.requestFocus();
        assertSame(list, nothingSelectedBy[0]);
        list.requestFocus(View.FOCUS_UP, new Rect(0, 600, 400, 700));
        assertEquals(3, list.getSelectedItemPosition());
    }
}
