/*
 * Shows a full-width popup with two horizontal TV lists, one of letters and one of years, and
 * pushes the focused entry into IptvDataManager as a filter. Each list's OnItemListener records
 * which list fired in filterType and forwards to the shared itemListener. That listener moves the
 * RecyclerViewBridge highlight and, on onReviseFocusFollow, stores the letter with setVodFilter or
 * the year with setChannelFilter. Storing a filter schedules refreshRunnable after a short delay,
 * which posts a PlaybackEvent and a NetworkEvent on the EventBus. The year list starts hidden, the
 * first letter gets focus shortly after construction, and dismiss cancels any pending refresh.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.NetworkEvent;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.menu.FilterPresenter;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.open.androidtvwidget.bridge.RecyclerViewBridge;
import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.recycle.LinearLayoutManagerTV;
import com.open.androidtvwidget.leanback.recycle.RecyclerViewTV;
import com.open.androidtvwidget.view.MainUpView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VodFilterPopup extends PopupWindow{

    private static final String TAG = VodFilterPopup.class.getSimpleName();

    private View contentView;

    private TextView yearsLabel;

    private RecyclerViewTV alphaListView;
    private RecyclerViewTV yearListView;

    // 0 = alphabet list, 1 = year list
    private int filterType;

    /**
     * Draws the focus rectangle for both lists; it is installed on mainUpView1 in setupRecyclers
     * and read back from there.
     */
    private RecyclerViewBridge focusBridge;

    /**
     * Each list holds display strings in adapter order, so a focus position indexes the matching
     * list directly in onReviseFocusFollow.
     */
    private List<String> alphaItems;
    private List<String> yearItems;

    /**
     * Starts false, so the constructor hides the year list and its label until
     * setYearsVisible(true) is called.
     */
    private boolean yearsVisible = false;

    private FilterPresenter yearAdapter;
    private FilterPresenter alphaAdapter;

    /**
     * buildYearList reads the current year from the device clock as four digits and counts down to
     * startYear inclusive, newest first. With a current year two above startYear it returns three
     * strings; if the clock is behind startYear it returns an empty list. startYear is a public
     * non-final static, so changing it affects later calls.
     */
    public static class YearList {
        public static int startYear = 2010;
        public static List<String> buildYearList() {
            List<String> yearList = new ArrayList<>();
            String s = DateFormat.format("yyyy", new Date()).toString();
            int year = Integer.parseInt(s);
            Logger.log(TAG, "year == " + year);
            while (year >= startYear) {
                yearList.add("" + (year));
                year--;
            }
            return yearList;
        }
    }

    public VodFilterPopup(Context context){

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.pop_vod_filter, null);
        TextView txtTitleAlpha = (TextView)contentView.findViewById(R.id.txt_alpha);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(txtTitleAlpha);
        yearsLabel = (TextView)contentView.findViewById(R.id.txt_years);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(yearsLabel);
        TextView txtBack = (TextView)contentView.findViewById(R.id.txt_back);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(txtBack);

        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setBackgroundDrawable(
                new BitmapDrawable(contentView.getContext().getResources(), (Bitmap)null));

        setAnimationStyle(R.style.menu_animation);

        update();
        // Field initializers such as itemListener, itemClickListener and refreshRunnable have
        // already run before this body, so the listeners attached in setupRecyclers are non-null.
        setupRecyclers();

        setYearsVisible(yearsVisible);

        // Created before focusFirstItem, so focus callbacks that schedule refreshRunnable find it
        // set; it is bound to the looper of the thread running the constructor.
        handler = new Handler();

        focusFirstItem();
    }

    // -1 leaves the pivot unchanged
    private void applyPivot(View view, float pivotX) {
        // Every call in this class passes -1f, so in each case the pivot is left as it is.
        if (-1 == pivotX) {
            return;
        }

        view.setPivotX(pivotX);
    }

    private void setupRecyclers(){
        // txt_back acts as the close button; it goes through the overridden dismiss, which also
        // cancels a pending refresh.
        TextView cancelButton = (TextView) contentView.findViewById(R.id.txt_back);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VodFilterPopup.this.dismiss();
            }
        });

        alphaListView = (RecyclerViewTV)contentView.findViewById(R.id.recyclerview_alpha);
        MainUpView mainUpView1 = (MainUpView) contentView.findViewById(R.id.mainUpView1);
        mainUpView1.setEffectBridge(new RecyclerViewBridge());
        focusBridge  = (RecyclerViewBridge) mainUpView1.getEffectBridge();
        focusBridge.setUpRectResource(R.drawable.curser_vod_filter);

        alphaItems = new ArrayList<>();
        alphaItems.add("All");
        // Codes 65 to 90 are ASCII A to Z, so the list holds All followed by 26 letters, 27
        // entries, with A at position 1.
        for (int i = 0; i <= 25; i++) {
            alphaItems.add("" + (char) ((i) + 65));
        }
        // Each wrapper sets filterType before forwarding, so the shared listener knows which list
        // a position refers to; without it a year position could index alphaItems.
        alphaListView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
            @Override
            public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
                filterType = 0;
                itemListener.onItemPreSelected(parent, itemView, position);
            }

            @Override
            public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
                filterType = 0;
                itemListener.onItemSelected(parent, itemView, position);
            }

            @Override
            public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
                filterType = 0;
                itemListener.onReviseFocusFollow(parent, itemView, position);
            }
        });

        alphaListView.setOnItemClickListener(itemClickListener);

        alphaListView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManagerTV alphaLayoutManager = new LinearLayoutManagerTV(contentView.getContext());
        alphaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        alphaListView.setLayoutManager(alphaLayoutManager);
        // The list itself does not take focus; focusFirstItem requests focus on a child item view
        // instead.
        alphaListView.setFocusable(false);
        alphaListView.setSelectedItemAtCentered(true);
        alphaAdapter = new FilterPresenter(alphaItems, R.id.recyclerview_alpha);
        GeneralAdapter alphaAdapterEx = new GeneralAdapter(alphaAdapter);
        alphaListView.setAdapter(alphaAdapterEx);

        yearListView = (RecyclerViewTV)contentView.findViewById(R.id.recyclerview_year);
        yearListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.log(TAG, "hasFocus == " + hasFocus);
            }
        });

        yearListView.setOnItemListener(new RecyclerViewTV.OnItemListener() {
            @Override
            public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
                filterType = 1;
                itemListener.onItemPreSelected(parent, itemView, position);
            }

            @Override
            public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
                filterType = 1;
                itemListener.onItemSelected(parent, itemView, position);
            }

            @Override
            public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
                filterType = 1;
                itemListener.onReviseFocusFollow(parent, itemView, position);
            }
        });

        yearListView.setOnItemClickListener(itemClickListener);

        yearListView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManagerTV yearLayoutManager = new LinearLayoutManagerTV(contentView.getContext());
        yearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yearListView.setLayoutManager(yearLayoutManager);
        yearListView.setFocusable(false);
        yearListView.setSelectedItemAtCentered(true);
        // loadYears must run before the presenter is built, since FilterPresenter receives the
        // yearItems list that loadYears creates.
        loadYears();
        yearAdapter = new FilterPresenter(yearItems, R.id.recyclerview_alpha);
        GeneralAdapter yearsAdapterEx = new GeneralAdapter(yearAdapter);
        yearListView.setAdapter(yearsAdapterEx);
    }

    /**
     * Clicks on either list only write a log line; filters are applied on focus movement instead.
     */
    private RecyclerViewTV.OnItemClickListener itemClickListener = new RecyclerViewTV.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
            Logger.log(TAG, "string");
        }
    };

    /**
     * Builds All, then the years from buildYearList, then the vod_filter_old string, so with N
     * years the list has N + 2 entries and its last position is that string.
     */
    private void loadYears() {
        yearItems = new ArrayList<>();
        yearItems.add("All");
        List<String> yearStringList = YearList.buildYearList();
        yearItems.addAll(yearStringList);
        yearItems.add(contentView.getContext().getString(R.string.vod_filter_old));
    }

    private RecyclerViewTV.OnItemListener itemListener = new RecyclerViewTV.OnItemListener() {
        @Override
        public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.logMessage("onItemPreSelected-----------------position current = " + position);
            focusBridge.setUnFocusView(itemView);
            applyPivot(itemView, -1f);
        }

        @Override
        public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
            Logger.logMessage("onItemSelected-----------------position current = " + position);
            focusBridge.setFocusView(itemView, 1.0f);
            applyPivot(itemView, -1f);
        }

        @Override
        public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
            Logger.logMessage("onReviseFocusFollow-----------------position current = " + position);
            focusBridge.setFocusView(itemView, 1.0f);
            applyPivot(itemView, -1f);
            // Focus on position 1 of the letter list stores A with setVodFilter; focus on position
            // 0 of the year list stores All with setChannelFilter.
            switch (getFilterType()) {
                case 0:
                    IptvDataManager.getInstance().setVodFilter(alphaItems.get(position));
                    break;
                case 1:
                    IptvDataManager.getInstance().setChannelFilter(yearItems.get(position));
                    break;
                default:
                    break;
            }
            // debounce the refresh while focus moves through the lists
            handler.removeCallbacks(refreshRunnable);
            // Five focus moves 100 ms apart schedule five runs but cancel four, so refreshRunnable
            // fires once, 250 ms after the last move.
            handler.postDelayed(refreshRunnable, 250);
        }
    };

    /**
     * Runs on the handler's thread; the PlaybackEvent carries getVodLockStatus from
     * IptvDataManager as its position, followed by a plain NetworkEvent.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            PlaybackEvent event = new PlaybackEvent();
            event.setPosition(IptvDataManager.getInstance().getVodLockStatus());
            EventBus.getDefault().post(event);

            EventBus.getDefault().post(new NetworkEvent());
        }
    };

    private Handler handler;

    private int getFilterType() {
        return filterType;
    }

    private void focusFirstItem() {
        // The 100 ms delay lets the list lay out its children first; if none exist yet, nothing is
        // focused and there is no retry. getChildAt(0) is the first attached row, which right
        // after construction is the All entry.
        alphaListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alphaListView.getChildCount() > 0) {
                    if (alphaListView.getChildAt(0) != null) {
                        alphaListView.getChildAt(0).requestFocus();
                    }
                }
            }
        }, 100);
    }

    /**
     * INVISIBLE keeps the list and label in the layout, so the popup keeps the same height whether
     * years are shown or hidden.
     */
    public void setYearsVisible(boolean yearsVisible) {
        yearListView.setVisibility(yearsVisible ? View.VISIBLE : View.INVISIBLE);
        yearsLabel.setVisibility(yearsVisible ? View.VISIBLE : View.INVISIBLE);
        this.yearsVisible = yearsVisible;
    }

    @Override
    public void dismiss() {
        // Cancels a refresh still queued from the last focus move so no events are posted after
        // the popup closes; the constructor always sets handler before this can run.
        handler.removeCallbacks(refreshRunnable);
        super.dismiss();
    }
}
