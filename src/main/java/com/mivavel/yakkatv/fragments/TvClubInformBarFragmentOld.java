/*
 * Shows a channel info bar with the channel number and title, its logo, the current and next
 * programme rows with clock times, minute texts and a progress bar. onCreateView binds the views,
 * calls refreshInfo once and starts a Handler loop that calls refreshInfo again every minute until
 * onDetach clears the handler. setChannelEntity must have been called first, or refreshInfo only
 * logs a warning. Each refresh resets the rows, then starts two EpgLoader requests whose callbacks
 * fill the current and next rows. EPG timestamps are in seconds and are multiplied by 1000 before
 * reaching the millisecond formatters.
 */
package com.mivavel.yakkatv.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

/**
 * Info display bar.
 */
@Deprecated
public class TvClubInformBarFragmentOld extends BaseFragment {

    private static final String TAG = TvClubInformBarFragmentOld.class.getSimpleName();
    private SimpleDraweeView channelLogo;
    private TextView channelNumText;
    private TextView currentEpgText;
    private TextView currentPositionText;
    private TextView nextEpgText;
    private TextView nextDurationText;
    private ProgressBar progressBar;
    private ImageView fullScreenImage;
    private ImageView fourKImage;
    private ImageView sdImage;
    private ImageView hdImage;
    private ImageView wifiImage;

    private BaseChannelEntity channelEntity;
    private Handler handler;


    /**
     * Takes millisecond timestamps. Before the start it returns the full length: start 10:00, stop
     * 10:45, now 9:50 gives "45 min". While running it returns the elapsed time, such as "+ 12
     * min". After the stop, or when now equals start or stop exactly, it returns an empty string.
     */
    public static final String formatElapsed(long start_timestamp, long stop_timestamp) {
        final long now = System.currentTimeMillis();
        if (now < start_timestamp) {
            return formatMinutes(stop_timestamp - start_timestamp);
        } else if (start_timestamp < now &&
                stop_timestamp > now) {
            return "+ " + formatMinutes(now - start_timestamp);
        } else {
            return "";
        }
    }

    /**
     * Works in seconds and sets the percentage of the programme already elapsed: start 1000, stop
     * 4600, now 2800 gives 1800 * 100 / 3600 = 50. A null entry, a programme not yet started or a
     * stop not after the start gives 0, and the duration check also keeps the division from
     * dividing by zero.
     */
    private void updateProgress(EPGEntity epg) {
        final int progress;
        if (epg != null) {
            long now = System.currentTimeMillis() / 1000;
            if (now > epg.getStart_timestamp() &&
                    (epg.getStop_timestamp() - epg.getStart_timestamp() > 0)) {
                final long duration = epg.getStop_timestamp() - epg.getStart_timestamp();
                final long elapsed = now - epg.getStart_timestamp();
                progress = (int) ((elapsed * 100) / duration);

            } else {
                progress = 0;
            }
        } else {
            progress = 0;
        }
        progressBar.setProgress(progress);
    }

    /**
     * Integer division truncates, so 90000 ms gives "1 min". Zero or negative input gives ""
     * rather than "0 min".
     */
    public static String formatMinutes(long millis) {
        return millis > 0 ? (millis / DateUtils.MINUTE_IN_MILLIS) + " min" : "";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no views are bound and no refresh loop is started.
        if (container == null) {
            return null;
        }
        final View root = inflater.inflate(R.layout.frag_tvclub_information_bar_old,
                container, false /* attachToRoot */);
        channelLogo = (SimpleDraweeView) root.findViewById(R.id.my_image_view);
        channelNumText = (TextView) root.findViewById(R.id.txt_channel_num);
        currentEpgText = (TextView) root.findViewById(R.id.txt_current_epg);
        currentPositionText = (TextView) root.findViewById(R.id.txt_current_position);
        nextEpgText = (TextView) root.findViewById(R.id.txt_next_epg);
        nextDurationText = (TextView) root.findViewById(R.id.txt_next_duration);
        progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        fullScreenImage = (ImageView) root.findViewById(R.id.img_full_screen);
        fourKImage = (ImageView) root.findViewById(R.id.img_4k);
        sdImage = (ImageView) root.findViewById(R.id.img_sd);
        hdImage = (ImageView) root.findViewById(R.id.img_hd);
        wifiImage = (ImageView) root.findViewById(R.id.img_wifi);

        // Must run after every findViewById above, since refreshInfo writes to these views.
        refreshInfo();

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(channelNumText);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(currentEpgText);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(nextEpgText);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(currentPositionText);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(nextDurationText);

        // refresh the bar once a minute
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    refreshInfo();
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 1 * 60 * 1000);
                    }
                }
            }
        };
        handler.sendEmptyMessageDelayed(1, 1 * 60 * 1000);
        return root;
    }

    /**
     * Expects milliseconds and uses channelNumText for its Context, so it only works after
     * onCreateView has bound the views.
     */
    public final CharSequence formatTimestamp(long timestamp) {
        return TimeFormatter.formatClock(channelNumText.getContext(), timestamp);
    }

    /**
     * Only stores the channel; the bar shows it at the next refreshInfo call or minute tick.
     */
    public void setChannelEntity(BaseChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    /**
     * Refresh info bar including current channel, duration and program
     */
    public void refreshInfo() {
        if (channelEntity != null) {
            // An empty channel number leaves only the title: "5" and "News" give "5 News", while
            // "" and "News" give "News".
            String channelNumAndTitle = TextUtils.isEmpty(channelEntity.getChannelNum()) ? channelEntity.getTitle() : channelEntity.getChannelNum() + " " + channelEntity.getTitle();
            channelNumText.setText(channelNumAndTitle);
            // Clears the previous programme rows and progress so they do not stay on screen while
            // the two asynchronous loads are pending.
            currentEpgText.setVisibility(View.INVISIBLE);
            nextEpgText.setVisibility(View.INVISIBLE);
            currentPositionText.setText("");
            nextDurationText.setText("");
            updateProgress(null);

            Uri uri = Uri.parse(channelEntity.getIcon());
            channelLogo.setImageURI(uri);

            //fresh current item and progress bar
            EpgLoader.loadEpgItem(channelEntity, new EpgLoader.EpgItemCallback() {
                @Override
                public void onEntityLoaded(BaseChannelEntity channel, EPGEntity epg) {
                    Logger.debug(TAG, "current epg =" + epg);
                    // A load may finish after setChannelEntity has switched channels. The result
                    // is applied only if it still matches the stored channel, and otherwise it is
                    // just logged.
                    if (channelEntity.equals(channel)) {
                        if (epg == null) {
                            //No current program
                            currentEpgText.setVisibility(View.INVISIBLE);
                        } else {
                            // Multiplying by 1000 turns the second-based EPG timestamps into the
                            // milliseconds that formatTimestamp and formatElapsed expect.
                            currentEpgText.setText(formatTimestamp(epg.getStart_timestamp() * 1000) + " - " +
                                    formatTimestamp(epg.getStop_timestamp() * 1000) + "     " +
                                    epg.getName());
                            currentEpgText.setVisibility(View.VISIBLE);
                            currentPositionText.setText(formatElapsed(epg.getStart_timestamp() * 1000, epg.getStop_timestamp() * 1000));
                        }
                        updateProgress(epg);
                    } else {
                        Logger.warn(TAG, "mChannelEntity!= channel");
                        Logger.warn(TAG, "mChannelEntity ==" + channelEntity);
                        Logger.warn(TAG, "channel ==" + channel);
                    }
                }
            });

            //get next item
            EpgLoader.loadSingleEpg(channelEntity, new EpgLoader.SingleEpgCallback() {
                @Override
                public void onEntryLoaded(BaseChannelEntity channel, EPGEntity epg) {
                    Logger.debug(TAG, "next epg =" + epg);
                    // The next-programme row uses the same channel match, but it never touches the
                    // progress bar, which follows only the current programme.
                    if (channelEntity.equals(channel)) {
                        if (epg == null) {
                            //No next program
                            nextEpgText.setVisibility(View.INVISIBLE);
                        } else {
                            nextEpgText.setText(formatTimestamp(epg.getStart_timestamp() * 1000) + " - " +
                                    formatTimestamp(epg.getStop_timestamp() * 1000) + "     " +
                                    epg.getName());
                            nextEpgText.setVisibility(View.VISIBLE);
                            // For a programme that has not started, formatElapsed returns its full
                            // length here.
                            nextDurationText.setText(formatElapsed(epg.getStart_timestamp() * 1000, epg.getStop_timestamp() * 1000));
                        }
                    }
                }
            });

        } else {
            Logger.warn(TAG, "null == ChannelEntity");
        }
    }

    @Override
    public void onDetach() {
        // Clearing every pending message and nulling the field stops the minute loop, because the
        // handler checks the field before posting again.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
    }
}
