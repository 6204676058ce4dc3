/*
 * Shows a programme grid for six channels at a time across a two-hour window, next to a scrolling
 * channel list, and lets a remote move through hours, days and pages of channels. EpgPosition
 * holds the shared state: the window start in seconds and the index of the first channel shown.
 * The navigation methods change that state and then call refreshEpgList, which puts a loading cell
 * in each row and asks EpgLoader for each channel's programmes. Each reply is checked against the
 * current window and page before fillEpgRow rebuilds the row from createEpgView cells. Those cells
 * are sized by their seconds, update the header and list highlight on focus, and on click fetch a
 * catch-up link and open the player. EpgTimeFormat does the date and hour conversions, while a
 * colour-key hotkey bar, handleKeyEvent and two EventBus subscriptions (registered from onAttach
 * to onDetach) handle the rest.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.TextClock;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.adapter.EpgChannelListAdapter;
import com.mivavel.yakkatv.dialog.LoginStatusDialog;
import com.mivavel.yakkatv.event.PlaybackEvent;
import com.mivavel.yakkatv.event.ResumeEvent;
import com.mivavel.yakkatv.utils.BorderAnimator;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.LocaleUtils;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.views.ChannelMenuPopup;
import com.mivavel.yakkatv.views.ConnectingDialog;
import com.mivavel.yakkatv.views.DividerItemDecoration;
import com.mivavel.yakkatv.views.LockChannelPopup;
import com.mivavel.yakkatv.vod.VodPlayerActivity;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import nes.com.xtreamretrofit2stalker.bean.CatchUpLinkBean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * setCurrentChannel and setChannelLocked only store values that are read later. The channel is
 * read when the view is built or a ResumeEvent arrives. The lock flag is read when the menu key
 * finds neither a focused row nor an open hotkey bar.
 */
public class EPGFragment extends BaseFragment {

    private static final String TAG = EPGFragment.class.getSimpleName();
    // number of channel rows shown at once
    private static final int ROW_COUNT = 6;
    // EPG timestamps are accepted within four days of now
    private static final long LENGTH_EPG_DAYS_SECOND = 345600L;
    private TextClock clock;
    private TextView timeText1;
    private TextView timeText2;
    private TextView timeText3;
    private TextView timeText4;
    private TextView titleText;
    private TextView programTime;
    private TextView programName;
    private TextView programDetails;
    private TextView channelCategory;
    private TextView unlockText;
    private View hotkeyView;
    private TextView tipsTime;
    private TextView tipsInformation;
    private TextView tipsNextDay;
    private TextView tipsPreviousDay;
    private TextView tipsReserve;
    private TextView tipsEpgMode;
    /**
     * The helpers mix units: hourOf, currentTimestamp, timestampOfHour and formatDate work in
     * seconds, while parseTimestamp and endOfDayTimestamp return milliseconds. The formats are
     * shared static SimpleDateFormat instances, which are not thread-safe, so they suit calls made
     * from one thread such as the UI thread.
     */
    public static class EpgTimeFormat {
        public final static SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        public final static SimpleDateFormat hour12Format = new SimpleDateFormat("hh");
        private final static SimpleDateFormat dateHourFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        public final static SimpleDateFormat arabicDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        public final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        /**
         * Takes seconds and multiplies by 1000 because DateFormat.format expects milliseconds. It
         * then parses the two-digit 24-hour field, so 20:45 gives 20 and 00:10 gives 0.
         */
        public static int hourOf(long timestamp) {
            return Integer.parseInt(DateFormat.format(hourFormat.toPattern(), timestamp*1000).toString());
        }

        /**
         * Unix time in whole seconds, the unit that EpgPosition and the EPGEntity start and stop
         * values use here.
         */
        public static long currentTimestamp() {
            return System.currentTimeMillis()/1000;
        }

        /**
         * Builds today's date string plus a space and the hour (for example the hour 14), parses
         * it with the date-hour pattern in the default zone, and returns that top of the hour in
         * seconds. A parse failure returns 0. onCreateView uses this to start the window on the
         * current whole hour.
         */
        public static long timestampOfHour(int hour) {
            try {
                return dateHourFormat.parse(todayDateString() + " " + hour).getTime()/1000;
            } catch (ParseException e) {
                e.printStackTrace();
                return 0l;
            }
        }

        /**
         * Get the milliseconds from dateFormat --> yyyy-MM-dd
         * @param currentDate
         * @return
         */
        public static long parseTimestamp(String currentDate) {
            // The result is in milliseconds, unlike the second-based helpers around it. An
            // unparseable string yields 0, which endOfDayTimestamp passes through unchanged.
            long timestamp;
            try {
                timestamp = dateFormat.parse(currentDate).getTime();
            } catch (ParseException e) {
                timestamp = 0l;
                e.printStackTrace();
            }
            return timestamp;
        }

        /**
         * Reads the hour from the device clock with the HH pattern, giving 0 to 23. onCreateView
         * feeds it to both timestampOfHour and updateTimeLabels, so the window and its labels
         * start on the same hour.
         */
        public static int currentHour24() {
            Logger.debug(TAG, "DateFormat.format(DATE_FORMAT_HOUR) " + DateFormat.format(hourFormat.toPattern(),
                    new Date()).toString());
            return Integer.parseInt(DateFormat.format(hourFormat.toPattern(),
                    new Date()).toString());
        }

        /**
         * Same as currentHour24 but with the hh pattern, giving 1 to 12, so 13:05 reads as 1. In
         * the shown code it is only logged.
         */
        public static int currentHour12() {
            Logger.debug(TAG, "DateFormat.format(DATE_FORMAT_HOUR) " + DateFormat.format(hour12Format.toPattern(),
                    new Date()).toString());
            return Integer.parseInt(DateFormat.format(hour12Format.toPattern(),
                    new Date()).toString());
        }

        /**
         * Subtracts exactly 86,400,000 ms from midnight of the parsed day and formats the result
         * with the same pattern. An unparseable string returns an empty string instead of
         * throwing.
         */
        public static String previousDate(String date) {
            try {
                Date parse = dateFormat.parse(date);
                parse.setTime(parse.getTime() - 86400 * 1000);
                Logger.debug(TAG, "date == " + date + "  before == " + dateFormat.format(parse));
                return dateFormat.format(parse);

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        }

        /**
         * When the default language code is ar, the date comes from arabicDateFormat, a
         * SimpleDateFormat with a fixed locale. Any other language goes through android DateFormat
         * with the dateFormat pattern. previousDay compares this string with formatDate, so both
         * must keep the yyyy-MM-dd shape.
         */
        public static String todayDateString() {
            String country = Locale.getDefault().getLanguage();
            Logger.debug(TAG, "country : " + country);
            if(!TextUtils.isEmpty(country) && country.equalsIgnoreCase("ar")) {
                return arabicDateFormat.format(new Date());
            }
            return DateFormat.format(dateFormat.toPattern(), new Date()).toString();
        }

        /**
         * @param timestamp --> in sec
         * @return format --> yyyy-MM-dd kind of Date String
         * */
        public static String formatDate(long timestamp) {
            Logger.debug(TAG, "DATE_FORMAT_SIMPLE.toString() == " + dateFormat.toPattern());
            // Seconds are scaled to milliseconds for DateFormat.format, so any window start inside
            // a day gives that day's string.
            return DateFormat.format(dateFormat.toPattern(), timestamp*1000).toString();
        }

        /**
         * Mirror of previousDate: it adds one day in milliseconds and returns an empty string on a
         * parse failure.
         */
        public static String nextDate(String date) {
            try {
                Date parse = dateFormat.parse(date);
                parse.setTime(parse.getTime() + 86400 * 1000);
                Logger.debug(TAG, "date == " + date + "  before == " + dateFormat.format(parse));
                return dateFormat.format(parse);

            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Returns the last millisecond of the given day, which is midnight in ms plus 86,399,999.
         * A parse failure keeps 0, so callers can tell it apart from a real day end.
         */
        public static long endOfDayTimestamp(String date) {
            long result = EpgTimeFormat.parseTimestamp(date);
            if(0l != result) {
                result += 86400 * 1000 - 1;
            }
            return result;
        }
    }


    /**
     * Navigation state shared by the grid. timestamp is the window start in seconds, startPosition
     * is the channel index shown in row 0, and selectedEntity is the programme whose cell last
     * took focus. Both position setters pass through setAndRoundPosition, but the constructor
     * stores its start row unrounded.
     */
    public static class EpgPosition {
        private long timestamp;
        private int startPosition;
        private int endPosition;
        private EPGEntity selectedEntity;

        public EpgPosition(long timestamp, int startPosition) {
            this.startPosition = startPosition;
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }


        /**
         * No bound is checked on the stored value. previousDay is the only caller that refuses to
         * go before today.
         */
        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = setAndRoundPosition(startPosition);
        }

        /**
         * Keeps a page of ROW_COUNT rows inside the channel list.
         * @param position requested first row
         * @return 0 or the last full page start when the position is out of range
         */
        private int setAndRoundPosition(int position) {
            // Rounds a requested first row onto the channel list and wraps at both ends. With 20
            // channels, -3 becomes 0, -6 becomes 14 (the top page wraps to the last one), 17
            // becomes 14, 20 becomes 0 (the last page wraps to the top), and 10 stays 10. With
            // fewer channels than a page, the page starts at 0.
            if(position < 0) {
                Logger.warn(TAG, "position == " + position + " channelSize() == " + IptvDataManager.getInstance().getCurrentChannels().size());
                if(position > -ROW_COUNT) {
                    position = 0;
                } else {
                    position = Math.max(0, IptvDataManager.getInstance().getCurrentChannels().size() - ROW_COUNT);
                }
            } else if(position > IptvDataManager.getInstance().getCurrentChannels().size() - ROW_COUNT) {
                Logger.warn(TAG, "position == " + position + " channelSize() == " + IptvDataManager.getInstance().getCurrentChannels().size());
                if(position <= IptvDataManager.getInstance().getCurrentChannels().size() - 1) {
                    position = Math.max(0, IptvDataManager.getInstance().getCurrentChannels().size() - ROW_COUNT);
                } else {
                    position = 0;
                }
            }
            return position;
        }

        /**
         * Both bounds are strict: with now at N, a timestamp equal to N+345600 or N-345600 counts
         * as outside. fillEpgRow stops adding cells to a row once a programme ends outside this
         * range.
         */
        public boolean isWithinRange(long timestamp) {
            long currentTimeStamp = EpgTimeFormat.currentTimestamp();
            Logger.debug(TAG, "timeStamp == " + timestamp + " currentTimeStamp == " + currentTimeStamp + "time diff == " + (currentTimeStamp - timestamp) + " LENGTH_EPG_DAYS_SECOND == " + LENGTH_EPG_DAYS_SECOND);
            return (currentTimeStamp + LENGTH_EPG_DAYS_SECOND > timestamp) && (currentTimeStamp - LENGTH_EPG_DAYS_SECOND < timestamp);
        }

        public void setEndPosition(int endPosition) {
            this.endPosition = setAndRoundPosition(endPosition);
        }

        /**
         * Adds 7200 seconds. The grid window always spans this length, and the loading and empty
         * placeholders use it as their stop time.
         */
        public long addTwoHours(long timeStamp) {
            long result = timeStamp + 2 * 60 * 60;
            return result;
        }

        /**
         * Returns the seconds a cell covers, which createEpgView uses as the cell's LinearLayout
         * weight. A zero start or stop gives weight 0, and so a zero-width cell. The end is cut at
         * window start plus two hours: with a window starting at T, a programme from T+3600 to
         * T+9000 ends at T+7200 and gets weight 3600. A programme from T to T+1800 gets 1800, so
         * it is half as wide.
         */
        public long calcWeight(long startTime, long endTime) {
            if(0l == startTime || 0l == endTime) {
                Logger.warn(TAG, "0 == start || 0 == end");
                return 0l;
            }

            long timeEnd = addTwoHours(timestamp) < endTime?addTwoHours(timestamp):endTime;
            long timeBegin = startPosition > startTime?timestamp:startTime;
            long weight = timeEnd - timeBegin;

            weight = Math.abs(weight);

            return weight;
        }

        /**
         * Set by the cell focus listener, and cleared to null when a focused cell carries no
         * programme. focusEpgRow only logs it.
         */
        public void setSelectedEntity(EPGEntity selectedEntity) {
            this.selectedEntity = selectedEntity;
        }

        public EPGEntity getSelectedEntity() {
            return selectedEntity;
        }
    }

    /**
     * The left-hand channel list. scrollToCurrentChannel keeps its top item lined up with grid row
     * 0.
     */
    private RecyclerView channelList;
    /**
     * Six horizontal containers, one per channel row. Row i shows channel startPosition + i of the
     * current group.
     */
    private LinearLayout[] epgRows;
    private EpgChannelListAdapter channelAdapter;
    private EpgPosition epgPosition;

    /**
     * Reported through isChannelLocked. When the menu key finds no focused row and no open hotkey
     * bar, a true value makes handleKeyEvent consume the key.
     */
    private boolean channelLocked = false;
    /**
     * Reset in startCatchUp and sent to the player with each catch-up start, together with
     * streamId.
     */
    private String seriesId;
    private int streamId;
    private BaseChannelEntity currentChannel;
    private LockChannelPopup lockDialog;
    private LoginStatusDialog connectingDialog;
    private ConnectingDialog loadingDialog;
    private ChannelMenuPopup channelMenu;
    /**
     * True between showHotkeyMenu and hideHotkeyMenu. It decides whether the menu and back keys
     * close the bar.
     */
    private Boolean hotkeyVisible = false;
    private BorderAnimator focusAnimator;
    /**
     * Saved by captureFocus when the hotkey bar opens. restoreFocus uses it, with focusedView, to
     * return focus to the same cell or row.
     */
    private int focusIndex = 0;
    private View focusedView;
    /**
     * Translation recorded by showHotkeyMenu and written back to the overlay by hideHotkeyMenu,
     * together with hotkeyY.
     */
    private float hotkeyX = 0.0F;
    private float hotkeyY = 0.0F;

    /**
     * Created on the first catch-up click while ServerEditFragment.DEBUG_MODE is set, then reused.
     * onStop cancels it.
     */
    private ProgressDialog catchUpDialog;

    /**
     * Without a container there is nothing to attach to, so no view is made. The last steps run in
     * order: the window start and labels come from the current hour, syncChannelPosition fixes the
     * first row before refreshEpgList reads it, and the list scroll is posted so it runs after
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(container == null) {
            return null;
        }

        focusAnimator = new BorderAnimator();
        View root = inflater.inflate(R.layout.epg_list_fragment, container, false);
        // Exactly ROW_COUNT slots, filled from six fixed ids. refreshEpgList, paging and
        // focusEpgRow all index into this array, so adding a row needs both a new id and a larger
        // ROW_COUNT.
        epgRows = new LinearLayout[ROW_COUNT];

        epgRows[0] = root.findViewById(R.id.llayout_epg1);

        epgRows[1] = root.findViewById(R.id.llayout_epg2);

        epgRows[2] = root.findViewById(R.id.llayout_epg3);

        epgRows[3] = root.findViewById(R.id.llayout_epg4);

        epgRows[4] = root.findViewById(R.id.llayout_epg5);

        epgRows[5] = root.findViewById(R.id.llayout_epg6);

        clock = root.findViewById(R.id.txt_clock);
        timeText1 = root.findViewById(R.id.txt_time1);
        timeText2 = root.findViewById(R.id.txt_time2);
        timeText3 = root.findViewById(R.id.txt_time3);
        timeText4 = root.findViewById(R.id.txt_time4);

        titleText = (TextView) root.findViewById(R.id.txt_title);
        programTime = root.findViewById(R.id.txt_program_time);
        programName = (TextView) root.findViewById(R.id.txt_program_name);
        programDetails = root.findViewById(R.id.txt_program_details);
        channelCategory = root.findViewById(R.id.txt_channel_category);
        unlockText = (TextView) root.findViewById(R.id.txt_unLock_channel);
        hotkeyView = root.findViewById(R.id.fly_hotkey);
        tipsTime = root.findViewById(R.id.txt_tips_time);
        tipsInformation = root.findViewById(R.id.txt_tips_information);
        tipsNextDay = root.findViewById(R.id.txt_tips_next_day);
        tipsPreviousDay = root.findViewById(R.id.txt_tips_previous_day);
        tipsReserve = root.findViewById(R.id.txt_tips_reserve);
        tipsEpgMode = root.findViewById(R.id.txt_tips_epg_mode);

        // Lets a description longer than its box scroll inside it.
        programDetails.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The six hotkey buttons share one focus listener, one key listener and one click
        // listener, and each listener tells the buttons apart by view id.
        FocusScaleListener hotkeyFocusListener = new FocusScaleListener();
        tipsTime.setOnFocusChangeListener(hotkeyFocusListener);
        tipsInformation.setOnFocusChangeListener(hotkeyFocusListener);
        tipsNextDay.setOnFocusChangeListener(hotkeyFocusListener);
        tipsPreviousDay.setOnFocusChangeListener(hotkeyFocusListener);
        tipsReserve.setOnFocusChangeListener(hotkeyFocusListener);
        tipsEpgMode.setOnFocusChangeListener(hotkeyFocusListener);

        EpgKeyListener hotkeyKeyListener = new EpgKeyListener();
        tipsTime.setOnKeyListener(hotkeyKeyListener);
        tipsInformation.setOnKeyListener(hotkeyKeyListener);
        tipsNextDay.setOnKeyListener(hotkeyKeyListener);
        tipsPreviousDay.setOnKeyListener(hotkeyKeyListener);
        tipsReserve.setOnKeyListener(hotkeyKeyListener);
        tipsEpgMode.setOnKeyListener(hotkeyKeyListener);

        HotkeyClickListener hotkeyClickListener = new HotkeyClickListener();
        tipsTime.setOnClickListener(hotkeyClickListener);
        tipsInformation.setOnClickListener(hotkeyClickListener);
        tipsNextDay.setOnClickListener(hotkeyClickListener);
        tipsPreviousDay.setOnClickListener(hotkeyClickListener);
        tipsReserve.setOnClickListener(hotkeyClickListener);
        tipsEpgMode.setOnClickListener(hotkeyClickListener);

        // Time, reserve and EPG-mode buttons stay hidden. showHotkeyMenu later makes only the
        // information, next-day and previous-day buttons focusable.
        tipsTime.setVisibility(View.INVISIBLE);
        tipsReserve.setVisibility(View.INVISIBLE);
        tipsEpgMode.setVisibility(View.INVISIBLE);

        channelList = root.findViewById(R.id.recyclerview_channel);
        // The adapter starts with the data manager's current list. refreshChannelList later swaps
        // in a new list with clearItems and replaceItems.
        channelAdapter = new EpgChannelListAdapter(channelList.getContext(), IptvDataManager.getInstance().getCurrentChannels());
        channelList.setLayoutManager(new LinearLayoutManager(channelList.getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration((int) channelList.getContext().getResources().getDimension(R.dimen.divider_2));
        channelList.addItemDecoration(decoration);
        channelList.setAdapter(channelAdapter);

        // A missing category shows as an empty label instead of calling getTitle on null.
        channelCategory.setText(IptvDataManager.getInstance().getCurrentCategory() == null ? "" : IptvDataManager.getInstance().getCurrentCategory().getTitle());

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(titleText);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(clock);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(programTime);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(programName);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(programDetails);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(channelCategory);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(timeText1);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(timeText2);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(timeText3);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(timeText4);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsTime);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsInformation);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsNextDay);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsPreviousDay);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsReserve);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(tipsEpgMode);

        int hour = EpgTimeFormat.currentHour24();
        Logger.debug(TAG, "getTimeStamp12 : " + EpgTimeFormat.currentHour12());
        Logger.debug(TAG, "getTimeStampByHour == " + EpgTimeFormat.timestampOfHour(hour) + " currentHour == " + hour + " current timestamp ==" + EpgTimeFormat.currentTimestamp());

        // The window starts at the top of the current hour, for example 20:00 when the time is
        // 20:37. The first row starts at 0 until syncChannelPosition moves it.
        epgPosition = new EpgPosition(EpgTimeFormat.timestampOfHour(hour), 0);

        updateTimeLabels(hour);

        Logger.debug(TAG, "mCurrentChannel==" + currentChannel);
        syncChannelPosition();
        refreshEpgList();

        // Posted so that scrollToPositionWithOffset runs once the RecyclerView has been measured.
        // The same call marks the first shown row as playing in the adapter.
        channelList.post(new Runnable() {
            @Override
            public void run() {
                scrollToCurrentChannel();
            }
        });

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pairs with the unregister in onDetach, so both Subscribe handlers receive events only
        // while the fragment is attached.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Fills a row with a single placeholder spanning the whole two-hour window, used when a
     * channel has no programmes. Because it is the row's only cell, it handles both left and right
     * to move the window. Without an activity, getResources would throw, so the method returns
     * early.
     */
    private void addEmptyEpg(ViewGroup layout, final BaseChannelEntity entity, boolean isFirst, boolean isEnd) {
        Logger.debug(TAG, "epgList.isEmpty");
        Activity activity = getActivity();
        if(null == activity) {
            Logger.info(TAG, "fragment not attached to activity.");
            return;
        }
        EPGEntity emptyEPG = new EPGEntity();
        emptyEPG.setName(getResources().getString(R.string.empty_epg));
        emptyEPG.setStart_timestamp(epgPosition.getTimestamp());
        emptyEPG.setStop_timestamp(epgPosition.addTwoHours(epgPosition.getTimestamp()));

        layout.addView(createEpgView(entity, emptyEPG, null, new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            Logger.debug(TAG, "KEYCODE_DPAD_LEFT");
                            previousTwoHours();
                            result = true;
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            Logger.debug(TAG, "KEYCODE_DPAD_RIGHT");
                            nextTwoHours();
                            result = true;
                            break;
                    }
                }
                return result;
            }
        }, isFirst, isEnd));

    }

    /**
     * Bind data to view.
     * @param entity channel
     * @param layout epg layout
     * @param isFirst indicates the first epg UI container
     * @param isEnd indicates the last epg UI container
     * @param epglist  epg data
     */
    private void fillEpgRow(final BaseChannelEntity entity, LinearLayout layout, boolean isFirst, boolean isEnd, Set<EPGEntity> epglist) {
        // Rebuilds the row from scratch. lastEndTimeStamp holds the end of the last placed cell
        // and starts at the window start. Each programme falls into one of three cases: it already
        // runs at that point and is clipped; it starts within 30 seconds of that point and is
        // placed as is; or a gap placeholder fills the space before it. Only the first cell
        // handles left and only the last handles right, each moving the window by two hours.
        layout.removeAllViews();
        long lastEndTimeStamp = epgPosition.getTimestamp();
        if (null == epglist || epglist.isEmpty()) {
            addEmptyEpg(layout, entity, isFirst, isEnd);
        } else {
            Logger.debug(TAG, "epgList.size() == " + epglist.size());
            // Copied into a list so the loop can tell the first and last index apart. The order is
            // the set's iteration order.
            List<EPGEntity> epgList = new ArrayList<>(epglist);
            int size = epgList.size();
            for (int i = 0; i < size; i++) {
                EPGEntity entity1 = epgList.get(i);
                EPGEntity newEntity = entity1;
                View.OnKeyListener listener = null;
                // the programme already runs at the start of the shown time range
                if (entity1.getStart_timestamp() <= lastEndTimeStamp && lastEndTimeStamp <= entity1.getStop_timestamp()) {
                    // The programme started before the window, so a copy with its start moved to
                    // the window edge gives its cell a width for the visible part only. The cell
                    // is then tagged with the real programme, so header and catch-up keep its start.
                    Logger.debug(TAG, "entity.getStart_timestamp() <= lastEndTimeStamp && lastEndTimeStamp <= entity.getStop_timestamp()");
                    newEntity = new EPGEntity();
                    newEntity.setStart_timestamp(lastEndTimeStamp);
                    newEntity.setStop_timestamp(entity1.getStop_timestamp());
                    newEntity.setActor(entity1.getActor());
                    newEntity.setCategory(entity1.getCategory());
                    newEntity.setCh_id(entity1.getCh_id());
                    newEntity.setDescr(entity1.getDescr());
                    newEntity.setDirector(entity1.getDirector());
                    newEntity.setDuration(entity1.getDuration());
                    newEntity.setId(entity1.getId());
                    newEntity.setMark_archive(entity1.getMark_archive());
                    newEntity.setMark_memo(entity1.getMark_memo());
                    newEntity.setMark_rec(entity1.getMark_rec());
                    newEntity.setName(entity1.getName());
                    newEntity.setOpen(entity1.getOpen());
                    newEntity.setReal_id(entity1.getReal_id());
                    newEntity.setT_time(entity1.getT_time());
                    newEntity.setT_time_to(entity1.getT_time_to());
                    newEntity.setTime(entity1.getTime());
                    newEntity.setTime_to(entity1.getTime_to());

                    // j is a final copy of i for the listeners. Index 0 takes left to the previous
                    // window, and when it is also the last one (a set of one) it takes right as
                    // well.
                    final int j = i;
                    if (j == 0) {
                        final boolean isSize1 = epgList.size() == j + 1;
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                                        previousTwoHours();
                                        result = true;
                                    } else if (isSize1 && KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    } else if (epgList.size() == j + 1) {
                        // Middle cells get no extra listener, so left and right fall through to
                        // normal focus moves between neighbouring cells.
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    }
                } else if (Math.abs(lastEndTimeStamp - entity1.getStart_timestamp()) < 30L) {// check whether need a default epg placeholder
                    Logger.debug(TAG, "lastEndTimeStamp - entity.getStart_timestamp()) < EPGUtils.DIVIATION_SHOW_EMPTY_EPG_TIME_STAMP");
                    final int j = i;
                    if (j == 0) {
                        final boolean isSize1 = epgList.size() == j + 1;
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                                        previousTwoHours();
                                        result = true;
                                    } else if (isSize1 && KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    } else if (epgList.size() == j + 1) {
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    }

                } else {
                    Logger.debug(TAG, "lastEndTimeStamp - entity.getStart_timestamp()) >= EPGUtils.DIVIATION_SHOW_EMPTY_EPG_TIME_STAMP");
                    Logger.debug(TAG, "lastEndTimeStamp == " + lastEndTimeStamp + " entity == " + entity1);

                    // fill empty epg
                    final EPGEntity emptyEPG = new EPGEntity();
                    // The gap runs from the last placed end to this programme's start. When the
                    // programme is first, the gap becomes the row's first cell and takes left, and
                    // the programme cell takes right only if it is also the last. Later gap cells
                    // get no key listener of their own.
                    emptyEPG.setName(getResources().getString(R.string.empty_epg));
                    emptyEPG.setStart_timestamp(lastEndTimeStamp);
                    emptyEPG.setStop_timestamp(entity1.getStart_timestamp());
                    final int j = i;
                    if (j == 0) {
                        final boolean isSize1 = epgList.size() == j + 1;
                        layout.addView(createEpgView(entity, emptyEPG, null, new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                                        previousTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        }, isFirst, isEnd));
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (isSize1 && KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    } else if (epgList.size() == j + 1) {
                        layout.addView(createEpgView(entity, emptyEPG, null, null, isFirst, isEnd));
                        listener = new View.OnKeyListener() {
                            @Override
                            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                                boolean result = false;
                                if (KeyEvent.ACTION_DOWN == event.getAction()) {
                                    if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                                        nextTwoHours();
                                        result = true;
                                    }
                                }
                                return result;
                            }
                        };
                    } else {
                        layout.addView(createEpgView(entity, emptyEPG, null, null, isFirst, isEnd));
                    }
                }

                // The programme cell goes in after any gap cell, so the cells stay in time order
                // along the row.
                TextView cell = createEpgView(entity, newEntity, null, listener, isFirst, isEnd);
                cell.setTag(entity1);
                layout.addView(cell);

                // The next comparison starts from this programme's stop. Once a stop falls outside
                // the four-day range, the row ends and later programmes are not drawn.
                lastEndTimeStamp = entity1.getStop_timestamp();
                Logger.debug(TAG, "lastEndTimeStamp == " + lastEndTimeStamp);
                if (!epgPosition.isWithinRange(lastEndTimeStamp)) {
                    Logger.warn(TAG, "!mEPGData.checkTimeStamp(lastEndTimeStamp)");
                    return;
                }
            }

        }
    }

    /**
     * Does nothing until connectingDialog exists. The cell click handler creates it before
     * showConnectingDialog calls this.
     */
    private void setDialogMessage(String message, boolean cancelable) {
        if(connectingDialog != null) {
            connectingDialog.setStatusText(message);
            connectingDialog.setDismissable(cancelable);
        }
    }

    /**
     * Turns a catch-up link into a playable entry and opens VodPlayerActivity. A null link ends
     * here with only a log line. Every occurrence of ffmpeg is removed from the command and the
     * result is trimmed, so ffmpeg followed by a space and a stream address becomes the bare
     * address.
     */
    private void startCatchUp(CatchUpLinkBean catchUpLinkBean, EPGEntity epgEntity) {
        if(catchUpLinkBean == null) {
            Logger.debug(TAG, "catchUpLinkBean == " + catchUpLinkBean);
            return;
        }
        final ChannelEntity entity = new ChannelEntity();
        seriesId = "";
        streamId = 0;
        entity.setUrl(catchUpLinkBean.getJs().getCmd().replaceAll("ffmpeg", "").trim());
        if(epgEntity != null) {
            entity.setTitle(epgEntity.getName());
        }

        entity.setType(0);

        Intent intent = new Intent(getActivity(), VodPlayerActivity.class);
        intent.putExtra("movie", entity);
        intent.putExtra("streamId", streamId);
        intent.putExtra("series", seriesId);
        // The channel entity travels under the movie extra, and origin 1 plus the play_catchuptv
        // start mode go with every catch-up start from here.
        intent.putExtra("origin", 1);
        intent.putExtra("start_mode", "play_catchuptv");
        Logger.debug(TAG, "mFinalStreamId : " + streamId);
        startActivity(intent);
    }

    /**
     * Makes three of the six buttons focusable and clickable and moves focus to the information
     * button, so the remote lands on the bar as soon as it shows.
     */
    private void showHotkeyMenu() {
        hotkeyVisible = true;
        tipsInformation.setFocusable(true);
        tipsInformation.setClickable(true);
        tipsNextDay.setFocusable(true);
        tipsNextDay.setClickable(true);
        tipsPreviousDay.setFocusable(true);
        tipsPreviousDay.setClickable(true);
        tipsInformation.requestFocus();

        // Records the translation before the overlay becomes visible, so hideHotkeyMenu can write
        // it back.
        hotkeyX = tipsInformation.getTranslationX();
        hotkeyY = tipsInformation.getTranslationY();
        hotkeyView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes all six buttons unfocusable, so D-pad moves can no longer reach the hidden bar. Its
     * callers then call restoreFocus to put focus back in the grid.
     */
    private void hideHotkeyMenu() {
        hotkeyVisible = false;
        hotkeyView.setVisibility(View.INVISIBLE);
        hotkeyView.setTranslationX(hotkeyX);
        hotkeyView.setTranslationY(hotkeyY);
        tipsTime.setFocusable(false);
        tipsTime.setClickable(false);
        tipsInformation.setFocusable(false);
        tipsInformation.setClickable(false);
        tipsNextDay.setFocusable(false);
        tipsNextDay.setClickable(false);
        tipsPreviousDay.setFocusable(false);
        tipsPreviousDay.setClickable(false);
        tipsReserve.setFocusable(false);
        tipsReserve.setClickable(false);
        tipsEpgMode.setFocusable(false);
        tipsEpgMode.setClickable(false);
    }

    /**
     * Finds the first row holding focus and saves that row and its focused view for restoreFocus.
     * It returns false when epgRows is not built yet or focus is outside the grid, for example on
     * the open hotkey bar. handleKeyEvent reads false as the cue to close the bar rather than open
     * it.
     */
    private boolean captureFocus() {
        if( epgRows == null ) {
            return false;
        }

        for(int target = 0; target < epgRows.length; target++) {
            if(epgRows[target].findFocus() != null) {
                focusIndex = target;
                focusedView = epgRows[target].findFocus();

                return true;
            }
        }

        return false;
    }

    /**
     * Falls back step by step: the saved cell if it is still shown, else the saved row, else row 0
     * through focusEpgRow. A cell removed by a refresh while the bar was open is no longer shown,
     * so its row is used instead.
     */
    private void restoreFocus() {
        if( focusedView != null && focusedView.isShown() ) {
            focusedView.requestFocus();
        } else if( focusIndex < epgRows.length ) {
            epgRows[focusIndex].requestFocus();
        } else {
            focusEpgRow(0);
        }
    }

    /**
     * Closes the bar and puts focus back in the grid before passing a key code on. Information
     * maps to green, next day to yellow and previous day to blue, matching handleKeyEvent, where
     * green opens the channel menu, yellow moves a day ahead and blue a day back. Reserve and EPG
     * mode pass the centre key instead.
     */
    public class HotkeyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            hideHotkeyMenu();
            restoreFocus();

            int keyCode;
            switch (v.getId()) {
                case R.id.txt_tips_time:
                    keyCode = KeyEvent.KEYCODE_PROG_RED;
                    break;
                case R.id.txt_tips_information:
                    keyCode = KeyEvent.KEYCODE_PROG_GREEN;
                    break;
                case R.id.txt_tips_next_day:
                    keyCode = KeyEvent.KEYCODE_PROG_YELLOW;
                    break;
                case R.id.txt_tips_previous_day:
                    keyCode = KeyEvent.KEYCODE_PROG_BLUE;
                    break;
                case R.id.txt_tips_reserve:
                case R.id.txt_tips_epg_mode:
                    InputHelper.sendKeyPress(KeyEvent.KEYCODE_DPAD_CENTER);
                    return;
                default:
                    return;
            }
            InputHelper.sendKeyPress(keyCode);
        }
    }

    /**
     * Only gaining focus calls BorderAnimator, with the focused button and the overlay container.
     * Losing focus triggers nothing here.
     */
    public class FocusScaleListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                focusAnimator.animateBorder(view, hotkeyView, 1.0f, 1.5f);
            }
        }
    }

    /**
     * Returning true swallows a key on a hotkey button. Up and any unlisted key are swallowed, so
     * focus cannot leave the bar upward; menu, back, down and centre are not consumed. Left is
     * swallowed only on the information button when LocaleUtils reports a non-default locale.
     * Right is swallowed on the previous-day button in any locale and on the information button in
     * the default one.
     */
    public class EpgKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            boolean result = false;
            if( keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
                switch (i) {
                    case KeyEvent.KEYCODE_MENU:
                    case KeyEvent.KEYCODE_BACK:
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        result = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (!LocaleUtils.isDefaultLocale()) {
                            result = view.getId() == R.id.txt_tips_information;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (LocaleUtils.isDefaultLocale() && view.getId() == R.id.txt_tips_information) {
                            result = true;
                        } else {
                            result = view.getId() == R.id.txt_tips_previous_day;
                        }
                        break;
                    default:
                        result = true;
                        break;
                }
            }

            return result;
        }
    }

    /**
     * Moves the window 86,400 seconds ahead. The hour stays the same, so the time labels are left
     * unchanged.
     */
    private void nextDay() {
        epgPosition.setTimestamp(epgPosition.getTimestamp() + 3600 * 24);
        refreshEpgList();
    }

    /**
     * Compares the window's date with today's as date strings and refuses to move back when they
     * match, so the grid does not show days before today. A window at 01:00 tomorrow moves back to
     * 01:00 today, and one at 01:00 today stays where it is.
     */
    private void previousDay() {
        if(EpgTimeFormat.todayDateString().equals(EpgTimeFormat.formatDate(epgPosition.getTimestamp()))) {
            Logger.warn(TAG, "No previousDay");
        } else {
            epgPosition.setTimestamp(epgPosition.getTimestamp() - 3600 * 24);
            refreshEpgList();
        }
    }

    /**
     * Moves the window 7200 seconds ahead and relabels it from its new hour. For example, 22:00
     * becomes 0:00 of the next day, labelled 0:00 to 1:30 in 24-hour mode.
     */
    private void nextTwoHours() {
        epgPosition.setTimestamp(epgPosition.getTimestamp() + 3600 * 2);
        updateTimeLabels(EpgTimeFormat.hourOf(epgPosition.getTimestamp()));
        refreshEpgList();
    }

    /**
     * Moves the window 7200 seconds back without the today check that previousDay makes, so a
     * window at 0:00 moves to 22:00 of the day before.
     */
    private void previousTwoHours() {
        epgPosition.setTimestamp(epgPosition.getTimestamp() - 3600 * 2);
        updateTimeLabels(EpgTimeFormat.hourOf(epgPosition.getTimestamp()));
        refreshEpgList();
    }

    /**
     * Moves one page up through the wrapping in setStartPosition, from row 6 to 0, or from 0 to
     * the last full page. The list scroll and the grid both follow the new first row.
     */
    private void pageChannelsUp() {
        epgPosition.setStartPosition(epgPosition.getStartPosition()-ROW_COUNT);
        scrollToCurrentChannel();
        refreshEpgList();
    }

    /**
     * Puts the playing channel in the first row where rounding allows. indexOf gives -1 when the
     * channel is not in the current group, which rounds to 0. With 20 channels, index 17 rounds to
     * 14, so a full page still shows.
     */
    private void syncChannelPosition() {
        if(currentChannel == null) {
            // nothing plays: the page starts at the top of the list (another group may be shorter)
            epgPosition.setStartPosition(0);
            return;
        }
        int currentPosition = IptvDataManager.getInstance().getCurrentChannels().indexOf(currentChannel);
        epgPosition.setEndPosition(currentPosition);
        epgPosition.setStartPosition(currentPosition);
        // The adapter marks the playing channel by its raw index, not by the rounded page start.
        channelAdapter.setSelectedPosition(currentPosition);
    }

    private void pageChannelsDown() {
        epgPosition.setStartPosition(epgPosition.getStartPosition()+ROW_COUNT);
        scrollToCurrentChannel();
        refreshEpgList();
    }

    /**
     * Scrolls the list so the page's first channel sits at the top with no offset, lined up with
     * grid row 0, and marks that index as the adapter's playing position.
     */
    private void scrollToCurrentChannel() {
        int currentPosition = epgPosition.getStartPosition();
        Logger.debug(TAG, "currentPosition ==" + currentPosition);
        ((LinearLayoutManager)channelList.getLayoutManager()).scrollToPositionWithOffset(currentPosition, 0);
        channelAdapter.setPlayingPosition(currentPosition);
    }

    /**
     * Redraws all six rows for the current window and page. Each row with a channel first shows
     * one loading cell across the window, then asks EpgLoader for that channel's programmes from
     * the window start to two hours later. Rows past the end of the list are emptied. Replies
     * arrive per row through the callback and are drawn only if they still match.
     */
    private void refreshEpgList() {
        List<? extends BaseChannelEntity> channels = IptvDataManager.getInstance().getCurrentChannels();
        final int channel_count = epgRows.length;
        final Set<EPGEntity> loadingEpgList = new HashSet<>();
        EPGEntity loadingEPG = new EPGEntity();
        loadingEPG.setName(getResources().getString(R.string.loading_epg));
        loadingEPG.setStart_timestamp(epgPosition.getTimestamp());
        loadingEPG.setStop_timestamp(epgPosition.addTwoHours(epgPosition.getTimestamp()));
        loadingEpgList.add(loadingEPG);
        // The row holding focus is noted before its cells are swapped for the placeholder (which
        // takes the focus out of the grid), so that row gets it back when its programmes come.
        int focusedRow = -1;
        for(int setEpgView = 0; setEpgView < channel_count; setEpgView++) {
            if (epgRows[setEpgView].findFocus() != null) {
                focusedRow = setEpgView;
            }
        }
        final int rowWithFocus = focusedRow;

        for(int setEpgView = 0; setEpgView < channel_count; setEpgView++) {
            Logger.debug("initEpgView 1 : " + channel_count);
            Logger.debug("initEpgView 2 : " + channels.size());
            Logger.debug("initEpgView 3 : " + epgPosition.getStartPosition());
            // Row i shows channel startPosition + i. With 8 channels and a page starting at 6,
            // rows 0 and 1 get channels 6 and 7, and rows 2 to 5 are cleared.
            if(channels.size() > epgPosition.getStartPosition() + setEpgView) {
                // show a loading placeholder until the range is loaded
                fillEpgRow(channels.get(epgPosition.getStartPosition() + setEpgView), epgRows[setEpgView], setEpgView == 0, channel_count - 1 == setEpgView, loadingEpgList);
                EpgLoader.loadEpgRange(channels.get(epgPosition.getStartPosition() + setEpgView),
                        epgPosition.getTimestamp(),
                        epgPosition.addTwoHours(epgPosition.getTimestamp()),
                        setEpgView,
                        new EpgLoader.EpgRangeCallback() {
                            @Override
                            public void onEpgBatchLoaded(BaseChannelEntity channel, long startTimeStamp, long endTimeStamp, int setEpgView, Set<EPGEntity> epglist) {
                                // ignore results for a time range that is no longer shown
                                if (startTimeStamp == epgPosition.getTimestamp() && endTimeStamp == epgPosition.addTwoHours(epgPosition.getTimestamp())) {
                                    // Re-reads which channel the row shows now, since paging may
                                    // have moved it while the request ran. An index past the end
                                    // of a shrunken list throws and leaves null, which drops the
                                    // reply.
                                    BaseChannelEntity channelEntity = null;
                                    try {
                                        channelEntity = IptvDataManager.getInstance().getCurrentChannels().get(epgPosition.getStartPosition() + setEpgView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (null == channelEntity || !channelEntity.equals(channel)) {
                                        Logger.debug(TAG, "channelEntity == " + channelEntity + " Request channel == " + channel);
                                    } else {
                                        // Only the row that had focus before the refresh takes it
                                        // back. When no row had focus, row 0 takes it each time a
                                        // reply arrives, and when another row had focus this row
                                        // leaves focus alone.
                                        boolean hasFocusedView = rowWithFocus == setEpgView;
                                        Logger.debug(TAG, "needFocus : " + hasFocusedView);
                                        // A null list is drawn as an empty row, so a reply always
                                        // replaces the loading cell.
                                        if (epglist != null) {
                                            fillEpgRow(channel, epgRows[setEpgView], 0 == setEpgView, channel_count - 1 == setEpgView, epglist);
                                            Logger.debug(TAG, "epglist.size() == " + epglist.size() + " channel == " + channel);
                                        } else {
                                            fillEpgRow(channel, epgRows[setEpgView], 0 == setEpgView, channel_count - 1 == setEpgView, null);
                                            Logger.warn(TAG, "null == epglist channel == " + channel);
                                        }

                                        if (hasFocusedView) {
                                            focusEpgRow(setEpgView);
                                        } else if (rowWithFocus < 0) {
                                            focusEpgRow(0);
                                        }
                                    }
                                } else {
                                    Logger.warn(TAG, "startTimeStamp!=mEPGData.getCurrentTimeStamp" + " startTimeStamp == " + startTimeStamp + " mEPGData.getCurrentTimeStamp == " + epgPosition.getTimestamp());
                                }
                            }
                        });

            } else {
                epgRows[setEpgView].removeAllViews();
            }
        }
    }

    /**
     * Writes the four half-hour labels for a window starting at hourOfDay (0 to 23). In 12-hour
     * mode the suffix changes where the window crosses noon or midnight. For example, 11 gives
     * 11:00 AM, 11:30 AM, 12:00 PM, 12:30 PM; 23 gives 11:00 PM, 11:30 PM, 12:00 AM, 12:30 AM; and
     * 15 gives 3:00 PM to 4:30 PM.
     */
    private void updateTimeLabels(int hourOfDay) {
        Logger.debug(TAG, "is24Hour : " + hourOfDay);
        if(!DateFormat.is24HourFormat(getContext())) {
            if(hourOfDay > 0 && hourOfDay < 11) {
                setTimeLabels(hourOfDay, ":00 AM", ":30 AM", ":00 AM", ":30 AM");
            } else if(hourOfDay == 11) {
                setTimeLabels(hourOfDay, ":00 AM", ":30 AM", ":00 PM", ":30 PM");
            } else if(hourOfDay == 12) {
                // Noon is written directly, so 12 gives 12:00 PM, 12:30 PM, 1:00 PM and 1:30 PM.
                timeText1.setText(hourOfDay + ":00 PM");
                timeText2.setText(hourOfDay + ":30 PM");
                timeText3.setText((hourOfDay + 1 - 12)%24 + ":00 PM");
                timeText4.setText((hourOfDay + 1 - 12)%24 + ":30 PM");
            } else if(hourOfDay == 23) {
                setTimeLabels(hourOfDay - 12, ":00 PM", ":30 PM", ":00 AM", ":30 AM");
            } else if(hourOfDay != 0) {
                setTimeLabels(hourOfDay - 12, ":00 PM", ":30 PM", ":00 PM", ":30 PM");
            } else {
                // Midnight adds 12 for the first pair, giving 12:00 AM and 12:30 AM, followed by
                // 1:00 AM and 1:30 AM.
                timeText1.setText(hourOfDay + 12 + ":00 AM");
                timeText2.setText(hourOfDay + 12 + ":30 AM");
                timeText3.setText((hourOfDay + 1)%24 + ":00 AM");
                timeText4.setText((hourOfDay + 1)%24 + ":30 AM");
            }

        } else {
            // 24-hour labels are not zero-padded: 9 gives 9:00 through 10:30, and 23 wraps to 0:00
            // and 0:30.
            timeText1.setText(hourOfDay + ":00");
            timeText2.setText(hourOfDay + ":30");
            timeText3.setText((hourOfDay + 1)%24 + ":00");
            timeText4.setText((hourOfDay + 1)%24 + ":30");
        }
    }

    /**
     * set epg views' visibility.
     * @param visibility  VISIBILITY.
     */
    private void setEpgVisibility(int visibility) {
        // Hides all rows together when an adult category is shown, and shows them again on a
        // ResumeEvent for another group or after a PlaybackEvent.
        for (LinearLayout epgRow : epgRows) epgRow.setVisibility(visibility);
    }

    /**
     * The second pair uses (hour + 1) mod 24, so the caller must pass an hour already converted to
     * the 12-hour face.
     */
    private void setTimeLabels(int hourOfDay, String suffix1, String suffix2,String suffix3,String suffix4) {
        timeText1.setText(hourOfDay + suffix1);
        timeText2.setText(hourOfDay + suffix2);
        timeText3.setText((hourOfDay + 1)%24 + suffix3);
        timeText4.setText((hourOfDay + 1)%24 + suffix4);
    }

    /**
     * Builds one focusable, single-line marquee cell for a programme in a channel's row and
     * returns it without adding it to the row. The cell's width share is its visible seconds from
     * calcWeight. It carries two tags, the programme and the channel, which its focus and click
     * handlers read back. A null programme throws IllegalArgumentException.
     */
    public TextView createEpgView(final BaseChannelEntity entity, final EPGEntity epg, final View.OnClickListener clickListener, final View.OnKeyListener keyListener, final boolean first, final boolean last) {
        if(epg == null) {
            throw new IllegalArgumentException("null == epg");
        }
        TextView epgText = new TextView(channelList.getContext());
        epgText.setBackgroundResource(R.drawable.sel_epg_seven_days);
        if(1 == epg.getMark_archive()) {
            epgText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_catch_up, 0);
            epgText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0);
            epgText.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        }
        epgText.setSingleLine();
        epgText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end while the cell is focused.
        epgText.setMarqueeRepeatLimit(-1);
        epgText.setFocusable(true);
        int paddingEpgText = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, MyApplication.getInstance().getResources().getDisplayMetrics());
        epgText.setPadding(paddingEpgText, 0, paddingEpgText, 0);
        epgText.setTextColor(Color.WHITE);
        float epgSize = SettingsFragment.fixedEpgTextSize ? 18 : getContext().getResources().getDimension(R.dimen.px_23_0);
        epgText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, epgSize);
        if (clickListener != null) {
            epgText.setOnClickListener(clickListener);
        }
        // Paging keys are checked first: down on the last row pages down, and up on the first row
        // pages up. Any other key goes to the listener passed in from fillEpgRow, and returning
        // false when there is none lets the system move focus.
        epgText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int i, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && last && KeyEvent.KEYCODE_DPAD_DOWN == i) {
                    pageChannelsDown();
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN && first && KeyEvent.KEYCODE_DPAD_UP == i) {
                    pageChannelsUp();
                    return true;
                }
                return keyListener != null && keyListener.onKey(v, i, event);
            }
        });
        epgText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The header reads the programme from the cell's tag at focus time. If start and
                // end fall on the same date, the time shows as one range with that date; otherwise
                // each end gets its own date. An empty start date leaves the old time text in
                // place.
                if(hasFocus){
                    if( v.getTag() != null && v.getTag() instanceof EPGEntity) {
                        EPGEntity focusEpg = (EPGEntity) v.getTag();

                        programName.setText(focusEpg.getName());
                        programDetails.setText(focusEpg.getDescr());
                        epgPosition.setSelectedEntity(focusEpg);

                        if(1 == focusEpg.getMark_archive()) {
                            programName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_catch_up, 0);
                            programName.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
                        } else {
                            programName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }

                        String startTime = TimeFormatter.formatTime(programTime.getContext(), focusEpg.getStart_timestamp() * 1000);
                        String timeEnd = TimeFormatter.formatTime(programTime.getContext(), focusEpg.getStop_timestamp() * 1000);
                        String startDate = TimeFormatter.formatDate(focusEpg.getStart_timestamp() * 1000);
                        String endDate = TimeFormatter.formatDate(focusEpg.getStop_timestamp() * 1000);
                        Logger.debug(TAG, "startDate == " + startDate + " stopDate == " + endDate);
                        Logger.debug(TAG, "starTime:"+focusEpg.getStart_timestamp()+" timeEnd:"+focusEpg.getStop_timestamp());
                        if(!TextUtils.isEmpty(startDate)) {
                            if(startDate.equals(endDate)) {
                                programTime.setText(startTime + " --- " + timeEnd + " " + startDate);
                            } else {
                                programTime.setText(startTime + " " + startDate + " --- " + timeEnd + " " + endDate);
                            }
                        }
                    } else {
                        // A tag that is not a programme clears the selection, the description and
                        // the header name. The time line keeps its previous text.
                        epgPosition.setSelectedEntity(null);
                        programName.setText(R.string.empty_epg);
                        programDetails.setText("");
                    }

                    // The focused cell's channel tag drives the list highlight, so moving between
                    // rows moves the highlighted channel.
                    if(v.getTag(R.id.tag_channel) != null) {
                        channelAdapter.setPlayingPosition(IptvDataManager.getInstance().getCurrentChannels().indexOf(v.getTag(R.id.tag_channel)));
                        channelAdapter.notifyDataSetChanged();
                    } else {
                        Logger.warn(TAG, "channel is empty");
                    }
                }
            }
        });
        // Only programmes with mark_archive 1 start catch-up; any other cell just logs.
        // ServerEditFragment.DEBUG_MODE picks between a progress dialog and the connecting dialog,
        // which is shown before the query starts.
        epgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(v.getTag() != null && v.getTag() instanceof EPGEntity) {
                    final EPGEntity epgEntity = (EPGEntity) v.getTag();

                    if (1 != epgEntity.getMark_archive()) {
                        Logger.warn(TAG, "EPGEntity.HAVE_ARCHIVE");
                        return;
                    }
                    if (ServerEditFragment.DEBUG_MODE) {
                        if (null == catchUpDialog) {
                            catchUpDialog = new ProgressDialog(getContext());
                            catchUpDialog.setCancelable(false);
                        }
                        catchUpDialog.setMessage(getResources().getString(R.string.start_catch_up_tv));
                        if (!catchUpDialog.isShowing()) {
                            catchUpDialog.show();
                        }
                    } else {
                        // init dialog
                        if( connectingDialog == null ) {
                            connectingDialog = new LoginStatusDialog(getContext(), R.style.style_dialog_anim2);
                        } else {
                            connectingDialog.refresh2();
                        }
                        showConnectingDialog();

                    }

                    Logger.debug(TAG, "epgId == " + epgEntity.getId() + " channel id == " + entity.getId() + " start == " + epgEntity.getStart_timestamp() + " duration == " + epgEntity.getDuration());

                    // The arguments are the programme id, the channel id, the start in seconds as
                    // text and the duration in whole minutes. A programme from 20:00 to 21:30
                    // sends 5400 / 60, which is 90.
                    EpgLoader.queryCatchUp(epgEntity.getId(),
                            entity.getId(),
                            epgEntity.getStart_timestamp() + "",
                            (epgEntity.getStop_timestamp() - epgEntity.getStart_timestamp()) / 60 + "",
                            new Consumer<CatchUpLinkBean>() {
                                @Override
                                public void accept(CatchUpLinkBean catchUpLinkBean) throws Exception {
                                    // On success the channel is posted on the EventBus and
                                    // highlighted in the list, the connecting dialog is hidden,
                                    // and only then is the player started.
                                    Logger.debug(TAG, "catchUpLinkBean == " + catchUpLinkBean);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(entity);
                                    channelAdapter.setSelectedPosition(IptvDataManager.getInstance().getCurrentChannels().indexOf(entity));
                                    channelAdapter.notifyDataSetChanged();
                                    if (connectingDialog != null) {
                                        connectingDialog.hideAndDismiss();
                                    }
                                    startCatchUp(catchUpLinkBean, epgEntity);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    Logger.debug(TAG, "throwable : " + throwable.getMessage());
                                    // The same DEBUG_MODE flag that picked the dialog at
                                    // click time picks which one to cancel here.
                                    if(ServerEditFragment.DEBUG_MODE) {
                                        if (catchUpDialog.isShowing()) {
                                            catchUpDialog.cancel();
                                        }
                                    } else {
                                        if (connectingDialog.isShowing()) {
                                            connectingDialog.cancel();
                                        }
                                    }
                                    Toast.makeText(getContext(), R.string.start_catch_up_tv_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                Logger.debug(TAG, "Click ep == " + String.valueOf(epg));
            }
        });
        // Width 0 with a weight makes each cell's share follow its seconds. Cells of 3600 and 1800
        // seconds get two thirds and one third of the row, less their 3 dip left margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = epgPosition.calcWeight(epg.getStart_timestamp(), epg.getStop_timestamp());
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        Logger.debug(TAG, "weight == "+layoutParams.weight);
        epgText.setLayoutParams(layoutParams);
        epgText.setGravity(Gravity.CENTER_VERTICAL);
        TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(epgText);

        // A programme with no name shows the empty-programme text instead of a blank cell.
        if(!TextUtils.isEmpty(epg.getName())) {
            epgText.setText(epg.getName());
        } else {
            Logger.warn(TAG,"epg is empty");
            epgText.setText(R.string.empty_epg);
        }
        epgText.setTag(epg);
        epgText.setTag(R.id.tag_channel, entity);
        return epgText;
    }

    public boolean isChannelLocked() {
        return channelLocked;
    }

    /**
     * Stored only. It takes effect at the next onCreateView or ResumeEvent, when
     * syncChannelPosition reads it.
     */
    public void setCurrentChannel(BaseChannelEntity currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setChannelLocked(boolean channelLocked) {
        this.channelLocked = channelLocked;
    }

    /**
     * Requires connectingDialog to exist; the click handler creates it just before calling this.
     * The connecting message is set as not dismissable.
     */
    private void showConnectingDialog() {
        connectingDialog.show();
        connectingDialog.showState(2);
        setDialogMessage(getContext().getString(R.string.setting_connecting), false);

    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only key-down events act, and the return value says whether the key was used. Menu opens the
     * hotkey bar when a grid row has focus and closes it when it is open; otherwise the key counts
     * as used only while the channel is locked. Blue moves a day back, yellow a day ahead, and
     * green opens the channel menu. Back is used only to close the open bar.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if( event.getAction() == KeyEvent.ACTION_DOWN) {

            int key = event.getKeyCode();
            Logger.debug(TAG, "keyCode == " + key);
            switch ( key ) {
                case KeyEvent.KEYCODE_MENU:
                    Logger.debug(TAG, "keyCode == KEYCODE_MENU");
                    if( captureFocus() ) {
                        showHotkeyMenu();
                    } else if( hotkeyVisible ) {
                        hideHotkeyMenu();
                        restoreFocus();
                    } else {
                        if (isChannelLocked())
                            return true;
                        else
                            return false;
                    }

                    return true;


                case KeyEvent.KEYCODE_PROG_BLUE:
                    previousDay();
                    return true;

                case KeyEvent.KEYCODE_PROG_GREEN:
                    showChannelMenu();
                    return true;

                case KeyEvent.KEYCODE_PROG_YELLOW:
                    nextDay();
                    return true;

                case KeyEvent.KEYCODE_BACK:
                    if( !hotkeyVisible ) {
                        return false;
                    }

                    hideHotkeyMenu();
                    restoreFocus();
                    return true;
                case 87:
                case 165:
                    return false;
            }
        }
        return false;
    }

    /**
     * Creates the popup once and refreshes its groups on later opens. The confirm listener is set
     * on every open, and confirming opens the category lock popup.
     */
    private void showChannelMenu() {
        if (channelMenu == null) {
            channelMenu = new ChannelMenuPopup(getActivity());
        } else {
            channelMenu.refreshGroups();
        }
        channelMenu.setOnConfirmListener(new ChannelMenuPopup.DismissListener() {
            @Override
            public void onConfirm() {
                showCategoryLock();
            }
        });
        channelMenu.showAtLocation(getView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Creates the lock popup once, then shows it centred on the activity window in mode 2, unless
     * it is already showing.
     */
    private void showCategoryLock() {
        Logger.debug(TAG, "category is Lock !!");
        if(lockDialog == null) {
            lockDialog = new LockChannelPopup(getContext());
        }
        if(!lockDialog.isShowing()) {
            lockDialog.setPopupMode(2);
            lockDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * focus the epg row position.
     * @param position  row position.
     */
    private void focusEpgRow(final int position) {
        // After 200 ms, looks through the row for the cell whose text equals the name of the
        // programme now on air for the playing channel, and focuses it. If none matches, the row
        // container gets focus once the scan reaches the last cell, and an empty row gets no focus
        // request. The list highlight then moves to channel startPosition + position. An index
        // outside epgRows is only logged.
        Logger.debug(TAG, "index : " + position);
        Logger.debug(TAG, "CurrentEpg : "+ (epgPosition.getSelectedEntity() == null ? "null " : epgPosition.getSelectedEntity().getName()));
        if(epgRows != null && epgRows.length > position) {
            epgRows[position].postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout currentLayout = epgRows[position];
                    int childNode = currentLayout.getChildCount();
                    for (int childIndex = 0; childIndex < childNode; childIndex++) {
                        TextView childAt = (TextView) currentLayout.getChildAt(childIndex);
                        if (childAt != null && childAt.getText().equals(getCurrentEpgName())) {
                            childAt.requestFocus();
                            Logger.debug(TAG, "childAt : " + childAt.getText());
                            break;
                        }

                        if (childIndex == childNode - 1) {
                            currentLayout.requestFocus();
                        }

                    }

                    channelAdapter.setPlayingPosition(epgPosition.getStartPosition() + position);
                }
            }, 200);

        } else {
            Logger.warn(TAG,"null == mLLayoutEPGs || mLLayoutEPGs.length <= index");
        }
    }

    /**
     * Uses the data manager's current entity, not this fragment's currentChannel, together with
     * today's programme set. It returns the first programme, in set order, whose start and stop
     * include now (both ends inclusive), or an empty string when none does.
     */
    public String getCurrentEpgName() {
        String epgName = "";
        BaseChannelEntity currentChannel = IptvDataManager.getInstance().getCurrentEntity();
        long now = System.currentTimeMillis() / 1000;
        if (currentChannel != null) {
            Set<EPGEntity> epglist = IptvDataManager.getInstance().getEpgForDay(currentChannel, EpgTimeFormat.todayDateString());
            if (null != epglist && !epglist.isEmpty()) {
                for (EPGEntity epgEntity : epglist) {
                    if (epgEntity.getStart_timestamp() <= now && epgEntity.getStop_timestamp() >= now) {
                        epgName = epgEntity.getName();
                        Logger.debug(TAG, "currentEpgName : " + epgEntity.getName());
                        break;
                    }
                }
            }
        }
        return epgName;
    }

    @Override
    public void onDetach() {
        // Unregisters first, matching the register in onAttach, then closes the loading dialog if
        // it is showing.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
        super.onDetach();
    }

    @Override
    public void onStop() {
        // Cancels a showing catch-up progress dialog when the fragment stops, for example when the
        // player activity covers it.
        if (catchUpDialog != null && catchUpDialog.isShowing()) {
            catchUpDialog.cancel();
        }
        super.onStop();
    }

    /**
     * Runs on the posting thread. It reloads the adapter with the current group, resyncs the page
     * and redraws the grid. It then either shows the grid and list, or hides both behind the
     * unlock text when the group is an adult category. The null check skips all of this before
     * onCreateView has built the adapter.
     */
    @Subscribe
    public void refreshChannelList(ResumeEvent event) {
        if(null != channelAdapter) {
            channelAdapter.clearItems();
            channelAdapter.replaceItems(IptvDataManager.getInstance().getCurrentChannels());
            syncChannelPosition();
            refreshEpgList();
            channelCategory.setText(IptvDataManager.getInstance().getCurrentCategory() == null ? "" : IptvDataManager.getInstance().getCurrentCategory().getTitle());
            if(IptvDataManager.getInstance().isAdultCategory(IptvDataManager.getInstance().getCurrentCategory())) {
                unlockText.setVisibility(View.VISIBLE);
                setEpgVisibility(View.INVISIBLE);
                channelList.setVisibility(View.INVISIBLE);
            } else {
                unlockText.setVisibility(View.INVISIBLE);
                channelList.setVisibility(View.VISIBLE);
                setEpgVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delivered on the main thread. It records the event position as the second live lock status,
     * shows the grid and list that an adult group hid, and after 300 ms focuses row 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChannelList(PlaybackEvent event) {
        IptvDataManager.getInstance().setSecondLiveLockStatus(event.getPosition());
        unlockText.setVisibility(View.INVISIBLE);
        setEpgVisibility(View.VISIBLE);
        channelList.setVisibility(View.VISIBLE);
        channelList.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusEpgRow(0);
            }
        }, 300);
    }

}
