/*
 * Channel information bar for live TV: it shows the selected channel's number, name and logo (or a
 * shortened name), the current and next programme guide entries with clock ranges and minutes, a
 * progress bar for the current programme, and a network icon. A caller sets the channel with
 * setChannelEntity and calls updateChannelInfo, which fills the fixed fields at once and starts
 * two asynchronous EpgLoader requests whose callbacks write their views only if the same channel
 * is still set. A Handler repeats updateChannelInfo every minute until onDetach. Network
 * broadcasts, registered in onCreate and removed in onDestroy, go to a NetworkStatusHandler built
 * with this fragment.
 */
package com.mivavel.yakkatv.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.callback.InformBarListener;
import com.mivavel.yakkatv.login.NetworkStatusHandler;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TextShortener;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.a.EpgLoader;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;

import nes.com.xtreamretrofit2stalker.ServiceClient;

public class TvClubInformBarFragment extends BaseFragment implements InformBarListener {
    private static final String TAG = TvClubInformBarFragment.class.getSimpleName();
    private SimpleDraweeView logoView;
    private TextView channelNumView;
    private TextView channelNameView;
    private TextView channelShortNameView;
    private TextView currentEpgView;
    private TextView currentPositionView;
    private TextView nextEpgView;
    private TextView nextDurationView;
    private BaseChannelEntity channelEntity;
    private ProgressBar progressBar;
    private Handler handler;
    private ImageView fullScreenIcon;

    private ImageView icon4k;
    private ImageView sdIcon;
    private ImageView hdIcon;
    private ImageView wifiIcon;

    private NetworkStatusHandler presenter;

    /**
     * EPG timestamps are in seconds, so the wall clock is divided by 1000 before comparing.
     * Example: start 1000, stop 4600, now 2800 gives 1800 * 100 / 3600 = 50. A null entry, a
     * programme not yet started, or a zero or negative length gives 0, which also keeps totalTime
     * out of the division when it is zero.
     */
    private void updateProgress(EPGEntity channelEpg) {
        int percentage;
        long currentTime = System.currentTimeMillis() / 1000;
        if (channelEpg != null && currentTime > channelEpg.getStart_timestamp()
                && channelEpg.getStop_timestamp() - channelEpg.getStart_timestamp() > 0) {
            long totalTime = (channelEpg.getStop_timestamp() - channelEpg.getStart_timestamp());
            long watchedTime = currentTime - channelEpg.getStart_timestamp();
            percentage = (int) (watchedTime * 100 / totalTime);
        } else {
            percentage = 0;
        }
        progressBar.setProgress(percentage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.frag_tvclub_information_bar, container, false);
        LinearLayout llInfoBar = (LinearLayout) view.findViewById(R.id.ll_info_bar);
        LinearLayout llPvrTips = (LinearLayout) view.findViewById(R.id.ll_pvr_tips);
        // Build.VERSION.SDK is a string and is parsed here; the PVR tips row shows only on API 23
        // and above while FORCE_READ_ONLY is off.
        if (ServerEditFragment.FORCE_READ_ONLY || Integer.valueOf(android.os.Build.VERSION.SDK) < 23) {
            llPvrTips.setVisibility(View.GONE);
        } else {
            llPvrTips.setVisibility(View.VISIBLE);
        }


        logoView = (SimpleDraweeView) view.findViewById(R.id.my_image_view);
        channelNumView = (TextView) view.findViewById(R.id.txt_channel_num);
        channelNameView = (TextView) view.findViewById(R.id.txt_channel_name);
        currentEpgView = (TextView) view.findViewById(R.id.txt_current_epg);
        currentPositionView = (TextView) view.findViewById(R.id.txt_current_position);
        nextEpgView = (TextView) view.findViewById(R.id.txt_next_epg);
        nextDurationView = (TextView) view.findViewById(R.id.txt_next_duration);

        channelShortNameView = (TextView) view.findViewById(R.id.txt_channel_short_name);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        fullScreenIcon = (ImageView) view.findViewById(R.id.img_full_screen);

        icon4k = (ImageView) view.findViewById(R.id.img_4k);
        sdIcon = (ImageView) view.findViewById(R.id.img_sd);
        hdIcon = (ImageView) view.findViewById(R.id.img_hd);
        wifiIcon = (ImageView) view.findViewById(R.id.img_wifi);


        // Fills the views with a channel set before the view existed; with none set, the bar is
        // cleared.
        updateChannelInfo();

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(channelNumView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(channelNameView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(currentPositionView);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(nextDurationView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(currentEpgView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(nextEpgView);

        // Refreshes the bar every 60 s. The pending message is removed before re-sending so only
        // one is ever queued. The null check stops re-posting after onDetach() has cleared the handler.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    updateChannelInfo();
                    if (handler != null) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 60 * 1000);
                    }
                }
            }
        };

        // The first tick comes after one minute; the immediate fill is the updateChannelInfo call
        // above.
        handler.sendEmptyMessageDelayed(1, 60 * 1000);

        initPresenter();


        return view;
    }

    /**
     * Runs one ethernet status update and then one wifi status update right away, so the icon
     * reflects the network before any broadcast arrives.
     */
    private void initPresenter() {
        presenter = new NetworkStatusHandler(this);
        startPresenter();
        stopPresenter();
    }

    /**
     * channelNumView serves as the check that views are inflated, since all views are found in the
     * same pass of onCreateView. An empty Uri clears the logo.
     */
    private void clearInfo() {
        if (channelNumView != null) {
            channelNumView.setText("");
            channelNameView.setText("");

            currentEpgView.setVisibility(View.INVISIBLE);
            nextEpgView.setVisibility(View.INVISIBLE);
            currentPositionView.setText("");
            nextDurationView.setText("");

            updateProgress(null);

            Uri uri = Uri.parse("");
            logoView.setImageURI(uri);
        }
    }

    /**
     * Takes milliseconds; callers multiply the seconds-based EPG timestamps by 1000. Reads the
     * context from channelNumView, so the view must be inflated.
     */
    public final CharSequence formatChannelTime(long time) {
        return TimeFormatter.formatClock(channelNumView.getContext(), time);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is removed in onDestroy().
        registerNetworkReceiver();
    }

    public void setChannelEntity(BaseChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    /**
     * Needs both a channel and inflated views, otherwise it clears the bar. EPG text, durations
     * and progress are reset before loading, so a previous channel's programme never stays on
     * screen while the new one loads.
     */
    public void updateChannelInfo() {
        if (channelEntity == null || channelNumView == null) {
            Logger.debug(TAG, "null == ChannelEntity");
            clearInfo();
            return;
        }

        String channelTitle;
        if (TextUtils.isEmpty(channelEntity.getChannelNum())) {
            channelTitle = channelEntity.getTitle();
        } else {
            channelTitle = channelEntity.getChannelNum() + " " + channelEntity.getTitle();
        }

        // In channel number mode 1 with a non-empty channel list, the stored number is shown plus
        // one, e.g. "4" displays as "5"; Integer.valueOf throws NumberFormatException if it is not
        // a plain integer. An empty number leaves channelNumView's earlier text in place.
        if (!TextUtils.isEmpty(channelEntity.getChannelNum())) {
            if (IptvDataManager.getInstance().getAllItems() != null && IptvDataManager.getInstance().getAllItems().size() > 0
                    && AppConfig.getChannelNumberMode(getContext()) == 1) {
                channelNumView.setText("" + (Integer.valueOf(channelEntity.getChannelNum()) + 1));
            } else {
                channelNumView.setText(channelEntity.getChannelNum());
            }
        }

        channelNameView.setText(channelEntity.getTitle());

        currentEpgView.setVisibility(View.INVISIBLE);
        nextEpgView.setVisibility(View.INVISIBLE);
        currentPositionView.setText("");
        nextDurationView.setText("");

        updateProgress(null);

        // A logo is loaded only when the icon is non-empty and not just the title repeated;
        // otherwise the logo is cleared and a shortened title is shown instead.
        if (!TextUtils.isEmpty(channelEntity.getIcon()) && !channelEntity.getIcon().equals(channelEntity.getTitle())) {
            Uri uri = Uri.parse(ServiceClient.UrlHelper.resolveLogoUrl(channelEntity.getIcon()));//here load logo from logo url
            logoView.setImageURI(uri);
            channelShortNameView.setVisibility(View.INVISIBLE);
        } else {
            logoView.setImageURI(Uri.parse(""));
            channelShortNameView.setVisibility(View.VISIBLE);
            TextShortener.setShortText(channelEntity.getTitle(), channelShortNameView);
        }


        EpgLoader.loadEpgItem(channelEntity, new EpgLoader.EpgItemCallback() {
            @Override
            public void onEntityLoaded(BaseChannelEntity channel, EPGEntity result) {
                Logger.info(TAG, "current epg =" + result);
                // The user may switch channels before the load finishes; comparing with equals
                // drops results for a channel no longer set. Only the current entry drives the
                // progress bar.
                if (channelEntity != null && channelEntity.equals(channel)) {
                    EPGEntity epgItem = result;
                    if (epgItem == null) {
                        currentEpgView.setVisibility(View.INVISIBLE);
                    } else {
                        currentEpgView.setText(formatChannelTime(epgItem.getStart_timestamp() * 1000) + " - "
                                + formatChannelTime(epgItem.getStop_timestamp() * 1000) + "     " + epgItem.getName());
                        currentEpgView.setVisibility(View.VISIBLE);
                        // For a running programme this shows elapsed minutes with a plus sign.
                        currentPositionView.setText(formatEpgDuration(epgItem.getStart_timestamp() * 1000,
                                epgItem.getStop_timestamp() * 1000));
                    }

                    updateProgress(epgItem);
                } else {
                    Logger.debug(TAG, "mChannelEntity!= channel");
                    Logger.debug(TAG, "mChannelEntity ==" + channelEntity);
                    Logger.debug(TAG, "channel ==" + channel);
                }
            }
        });

        // The next entry usually starts in the future, so formatEpgDuration shows its full length.
        EpgLoader.loadSingleEpg(channelEntity, new EpgLoader.SingleEpgCallback() {
            @Override
            public void onEntryLoaded(BaseChannelEntity channel, EPGEntity result) {
                Logger.info(TAG, "next epg =" + result);
                if (channelEntity != null && channelEntity.equals(channel)) {
                    EPGEntity epgItem = result;
                    if (epgItem == null) {
                        nextEpgView.setVisibility(View.INVISIBLE);
                    } else {
                        nextEpgView.setText(formatChannelTime(epgItem.getStart_timestamp() * 1000) + " - " + formatChannelTime(epgItem.getStop_timestamp() * 1000) + "     " + epgItem.getName());
                        nextEpgView.setVisibility(View.VISIBLE);
                        nextDurationView.setText(formatEpgDuration(epgItem.getStart_timestamp() * 1000, epgItem.getStop_timestamp() * 1000));
                    }
                }

            }
        });

    }

    /**
     * Arguments are epoch milliseconds. A programme starting later returns its total length, e.g.
     * 10:00 to 10:30 gives "30 min"; a running one returns time since start, e.g. started 25
     * minutes ago gives "+ 25 min"; one that has ended, or whose start equals now, returns "".
     */
    public static final String formatEpgDuration(long start, long end) {
        String duration = "";
        long now = System.currentTimeMillis();
        if (now < start) {
            long min = (end - start);
            return formatMinutes(min);
        } else if (start < now && end > now) {

            long min = (now - start);
            duration = "+ " + formatMinutes(min);
        }

        return duration;
    }

    /**
     * Integer division rounds down, so 59999 ms gives "0 min"; zero or negative input gives an
     * empty string.
     */
    public static String formatMinutes(long ms) {
        String duration = "";
        if (ms > 0) {
            long min = ms / (60 * 1000);
            duration = min + " min";
        }
        return duration;
    }

    /**
     * Both do nothing until initPresenter has created the presenter, and both pass the fragment's
     * current context.
     */
    public void startPresenter() {
        if (presenter != null) {
            presenter.updateEthernetStatus(getContext());
        }
    }

    public void stopPresenter() {
        if (presenter != null) {
            presenter.updateWifiStatus(getContext());
        }
    }

    /**
     * Clearing the queue and nulling the field ends the refresh loop, because handleMessage
     * re-posts only while handler is non-null.
     */
    @Override
    public void onDetach() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDetach();
    }

    @Override
    public void updateNetworkIcon(int status, int strength) {
        // Network callbacks can arrive before onCreateView has found the icon.
        if (wifiIcon == null) {
            return;
        }
        // Statuses -1, 0 and 1 hide the icon, with 0 and 1 also setting its image; any other
        // status leaves it unchanged.
        switch (status) {
            case -1:
                wifiIcon.setVisibility(View.GONE);
                break;
            case 0:
            case 1:
                wifiIcon.setVisibility(View.GONE);
                wifiIcon.setImageResource(R.drawable.infobar_ic_network);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFullScreenState(int fullScreenState) {
        // For 1 the image is set and then, falling through, the icon is hidden as for -1 and 0;
        // other states change nothing.
        switch (fullScreenState) {
            case 1:
                fullScreenIcon.setImageResource(R.drawable.infobar_ic_fullscreen);
            case -1:
            case 0:
                fullScreenIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public NetworkStateReceiver networkReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    /**
     * The ethernet action is a raw string beside the framework constants. It registers on
     * getContext(), the same call used to unregister in onDestroy.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction("android.net.ethernet.ETH_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        // Skips unregistering when no receiver was created.
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Any of the four actions, ethernet included, leads to a wifi status update through the
     * presenter.
     */
    class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)
                    && (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    || action.equals(WifiManager.RSSI_CHANGED_ACTION)
                    || action.equals("android.net.ethernet.ETH_STATE_CHANGED")
                    || ConnectivityManager.CONNECTIVITY_ACTION.equals(action))) {
                if (presenter != null) {
                    presenter.updateWifiStatus(getContext());
                }
            }
        }
    }
}
