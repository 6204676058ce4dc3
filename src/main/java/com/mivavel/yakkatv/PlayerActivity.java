package com.mivavel.yakkatv;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.nesiptv.video.player.VideoPlayerActivity;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.DialogListAdapter;
import com.mivavel.yakkatv.callback.DialogAdapterProvider;
import com.mivavel.yakkatv.callback.InformBarListener;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.dialog.ShortcutSettingsDialog;
import com.mivavel.yakkatv.event.AutoplayEvent;
import com.mivavel.yakkatv.event.ChannelIndexEvent;
import com.mivavel.yakkatv.event.ConnectionToggleEvent;
import com.mivavel.yakkatv.event.ErrorEvent;
import com.mivavel.yakkatv.event.LoginEvent;
import com.mivavel.yakkatv.event.LogoutEvent;
import com.mivavel.yakkatv.event.RefreshEvent;
import com.mivavel.yakkatv.event.ScreenSizeEvent;
import com.mivavel.yakkatv.event.SelectionEvent;
import com.mivavel.yakkatv.event.StatusEvent;
import com.mivavel.yakkatv.event.ToggleEvent;
import com.mivavel.yakkatv.event.VisibilityEvent;
import com.mivavel.yakkatv.event.VodAndChannelStatusEvent;
import com.mivavel.yakkatv.event.VodSelectEvent;
import com.mivavel.yakkatv.fragments.ChannelListFragment;
import com.mivavel.yakkatv.fragments.ChannelListV1Fragment;
import com.mivavel.yakkatv.fragments.ChannelListV2Fragment;
import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.fragments.MainMenuFragment;
import com.mivavel.yakkatv.fragments.PvrListFragment;
import com.mivavel.yakkatv.fragments.RadioListV1Fragment;
import com.mivavel.yakkatv.fragments.SearchChannelFragment;
import com.mivavel.yakkatv.fragments.SearchPvrFragment;
import com.mivavel.yakkatv.fragments.SearchRadioFragment;
import com.mivavel.yakkatv.fragments.SearchVodFragment;
import com.mivavel.yakkatv.fragments.SettingFragment;
import com.mivavel.yakkatv.fragments.TvClubChannelListFragment;
import com.mivavel.yakkatv.fragments.TvClubInformBarFragment;
import com.mivavel.yakkatv.login.NetworkStatusHandler;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.SortPopup;
import com.mivavel.yakkatv.vod.VodDetailsFragment;
import com.mivavel.yakkatv.vod.VodFragment;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main live-TV screen, opened after every login with no extras. It plays the channel the lists
 * post on the EventBus in the full-screen IjkVideoView (the view picks the Android or ijk player
 * from the stored player type), shows the info bar, and hosts the main menu, the channel, radio,
 * PVR, EPG, VOD, search and settings fragments. State comes from IptvDataManager and the active
 * login.
 */
public class PlayerActivity extends BaseActivity implements MainMenuFragment.MainMenuListener,
        InformBarListener, ChannelListV1Fragment.OnUserInteractionListener {

    private static final String TAG = PlayerActivity.class.getSimpleName();

    /** TvClub login type: its own channel list with a root menu. */
    private static final int LOGIN_TYPE_TVCLUB = 4;
    /** EPG mode 1: the channel list with the EPG lists beside it (V2). */
    private static final int EPG_MODE_LIST = 1;
    /** EPG mode 2: the old paged channel grid. */
    private static final int EPG_MODE_GRID = 2;

    private static final int MSG_HIDE_INFO_BAR = 1;
    private static final int MSG_UPDATE_NETWORK = 2;
    private static final long INFO_BAR_TIMEOUT = 5000;
    private static final long NETWORK_UPDATE_INTERVAL = 10000;

    private IjkVideoView videoView;
    private NetworkStatusHandler networkStatusHandler;
    private int displayMode = 0;

    private MainMenuFragment mainMenuFragment;
    private TvClubInformBarFragment informBarFragment;
    private ChannelListV1Fragment channelListV1Fragment;
    private ChannelListV2Fragment channelListV2Fragment;
    private TvClubChannelListFragment tvClubChannelListFragment;
    private ChannelListFragment channelListFragment;
    private RadioListV1Fragment radioListFragment;
    private PvrListFragment pvrListFragment;
    private EPGFragment epgFragment;
    private VodFragment vodFragment;
    private VodDetailsFragment vodDetailsFragment;
    private SettingFragment settingFragment;
    private SearchChannelFragment searchChannelFragment;
    private SearchRadioFragment searchRadioFragment;
    private SearchPvrFragment searchPvrFragment;
    private SearchVodFragment searchVodFragment;

    /** The fragment shown in the list container, null while the video is full screen. */
    private Fragment currentListFragment;
    /** The fragment shown in the search container, null when no search is open. */
    private Fragment currentSearchFragment;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_INFO_BAR:
                    hideFragment(informBarFragment);
                    return true;
                case MSG_UPDATE_NETWORK:
                    networkStatusHandler.updateEthernetStatus(PlayerActivity.this);
                    networkStatusHandler.updateWifiStatus(PlayerActivity.this);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_NETWORK, NETWORK_UPDATE_INTERVAL);
                    return true;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        database = LoginRepository.getActiveLogin();
        videoView = (IjkVideoView) findViewById(R.id.ijkVideoView);
        videoView.initVideoView(this);
        networkStatusHandler = new NetworkStatusHandler(this);

        informBarFragment = new TvClubInformBarFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flayout_player_info_bar, informBarFragment)
                .hide(informBarFragment).commitAllowingStateLoss();

        // the recordings list scans the mounted volumes as the player starts; its scanCallback
        // makes the recordings known, so the menu offers PVR (it moves to the list container in onPvr)
        pvrListFragment = new PvrListFragment();
        pvrListFragment.setPageListener(this);
        getSupportFragmentManager().beginTransaction().add(pvrListFragment, null).commitAllowingStateLoss();

        addMainMenu();

        EventBus.getDefault().register(this);
        handler.sendEmptyMessage(MSG_UPDATE_NETWORK);
    }

    private void addMainMenu() {
        mainMenuFragment = new MainMenuFragment();
        mainMenuFragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flayout_player_menu, mainMenuFragment).commitAllowingStateLoss();
    }

    /** The recordings scan finished: the menu on screen is built again with or without PVR. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMenu(RefreshEvent event) {
        if (currentListFragment == null && currentSearchFragment == null && !mainMenuFragment.isHidden()) {
            addMainMenu();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.releasePlayer(true);
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- playback

    /**
     * Plays a channel posted by a channel, radio, EPG or search list and shows the info bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playChannel(ChannelEntity channel) {
        if (channel == null || TextUtils.isEmpty(channel.getUrl())) {
            Logger.log(TAG, "playChannel : no url");
            return;
        }
        Logger.log(TAG, "playChannel : " + channel.getUrl());
        IptvDataManager.getInstance().setCurrentEntity(channel);
        videoView.stopPlayback();
        videoView.setVideoPath(channel.getUrl());
        videoView.start();
        showInfoBar(channel);
    }

    private void showInfoBar(ChannelEntity channel) {
        informBarFragment.setChannelEntity(channel);
        informBarFragment.updateChannelInfo();
        showFragment(informBarFragment);
        onUserInteraction();
    }

    /**
     * The decoder choice in settings (0 Android MediaPlayer, 1 ijkplayer): stored, then the current
     * channel restarts with the new player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePlayerType(ChannelIndexEvent event) {
        AppConfig.setPlayerType(this, event.getPosition());
        videoView.releasePlayer(true);
        if (IptvDataManager.getInstance().getCurrentEntity() instanceof ChannelEntity) {
            playChannel((ChannelEntity) IptvDataManager.getInstance().getCurrentEntity());
        }
    }

    /** The screen size chosen in settings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeScreenSize(ScreenSizeEvent event) {
        videoView.toggleAspectRatio(event.getMode());
    }

    /** Keeps the info bar up while the user works the lists; it hides INFO_BAR_TIMEOUT later. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        handler.removeMessages(MSG_HIDE_INFO_BAR);
        handler.sendEmptyMessageDelayed(MSG_HIDE_INFO_BAR, INFO_BAR_TIMEOUT);
    }

    @Override
    public void updateNetworkIcon(int visibility, int level) {
        informBarFragment.updateNetworkIcon(visibility, level);
    }

    @Override
    public void setFullScreenState(int state) {
        informBarFragment.setFullScreenState(state);
    }

    // ---------------------------------------------------------------- fragments

    private void showFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    private void removeFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Puts a fragment into the list container in place of the one there and hides the menu. */
    private void showListFragment(Fragment fragment) {
        closeSearch();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        if (currentListFragment != null && currentListFragment != fragment) {
            setListShown(currentListFragment, false);
            transaction.remove(currentListFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.flayout_player_list, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        currentListFragment = fragment;
        hideFragment(mainMenuFragment);
        setListShown(fragment, true);
    }

    /**
     * The channel (TvClub too), radio, recordings and VOD lists keep their panel hidden until told it shows;
     * they then fade it in and focus the playing or first row (VOD: the column that last had focus).
     */
    private void setListShown(Fragment fragment, boolean shown) {
        getSupportFragmentManager().executePendingTransactions();
        if (fragment == null) {
            return;
        } else if (fragment == channelListV1Fragment) {
            channelListV1Fragment.setChannelListStatus(shown);
        } else if (fragment == channelListV2Fragment) {
            channelListV2Fragment.changeChannelList(shown);
        } else if (fragment == radioListFragment) {
            radioListFragment.showPanel(shown);
        } else if (fragment == pvrListFragment) {
            pvrListFragment.setPanelVisible(shown);
        } else if (fragment == tvClubChannelListFragment) {
            tvClubChannelListFragment.setChannelListVisible(shown);
        } else if (fragment == vodFragment) {
            vodFragment.changeViewStatus(shown);
        }
    }

    private void showMainMenu() {
        closeSearch();
        setListShown(currentListFragment, false);
        removeFragment(currentListFragment);
        currentListFragment = null;
        showFragment(mainMenuFragment);
        mainMenuFragment.restoreFocus();
    }

    /**
     * TvClub logins (type 4) have their own list; otherwise the EPG mode in settings chooses the
     * list with EPG lists (1), the old paged grid (2) or the plain list (0).
     */
    private Fragment getChannelListFragment() {
        if (LoginRepository.getActiveLoginId() == LOGIN_TYPE_TVCLUB) {
            if (tvClubChannelListFragment == null) {
                tvClubChannelListFragment = new TvClubChannelListFragment();
            }
            return tvClubChannelListFragment;
        }
        switch (AppConfig.getEpgMode(this)) {
            case EPG_MODE_LIST:
                if (channelListV2Fragment == null) {
                    channelListV2Fragment = new ChannelListV2Fragment();
                    channelListV2Fragment.setHotkeyCallback(this);
                }
                return channelListV2Fragment;
            case EPG_MODE_GRID:
                if (channelListFragment == null) {
                    channelListFragment = new ChannelListFragment();
                }
                return channelListFragment;
            default:
                if (channelListV1Fragment == null) {
                    channelListV1Fragment = new ChannelListV1Fragment();
                    channelListV1Fragment.setUserInteractionListener(this);
                }
                return channelListV1Fragment;
        }
    }

    @Override
    public void onLiveTv() {
        showListFragment(getChannelListFragment());
    }

    @Override
    public void onVod() {
        if (vodFragment == null) {
            vodFragment = new VodFragment();
        }
        showListFragment(vodFragment);
    }

    @Override
    public void onRadio() {
        if (radioListFragment == null) {
            radioListFragment = new RadioListV1Fragment();
            radioListFragment.setInteractionListener(this);
        }
        showListFragment(radioListFragment);
    }

    @Override
    public void onCatchupTv() {
        if (epgFragment == null) {
            epgFragment = new EPGFragment();
        }
        epgFragment.setCurrentChannel(IptvDataManager.getInstance().getCurrentEntity());
        showListFragment(epgFragment);
    }

    @Override
    public void onOption() {
        showOptionDialog(1);
    }

    @Override
    public void onSettings() {
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
        }
        showListFragment(settingFragment);
    }

    @Override
    public void onPvr() {
        if (pvrListFragment.isAdded() && pvrListFragment.getId() != R.id.flayout_player_list) {
            // still the scan started with the player, outside the list container
            getSupportFragmentManager().beginTransaction().remove(pvrListFragment).commitNowAllowingStateLoss();
        }
        showListFragment(pvrListFragment);
    }

    /** Option dialog; only the display mode (auto / full screen) has entries on live TV. */
    private void showOptionDialog(int type) {
        ShortcutSettingsDialog dialog = new ShortcutSettingsDialog(this, type);
        dialog.setShortcutListener(new DialogAdapterProvider() {
            @Override
            public BaseAdapter createListAdapter(int listId, ListView listView) {
                if (listId != 1) {
                    return null;
                }
                DialogListAdapter adapter = new DialogListAdapter(PlayerActivity.this, new String[]{
                        getString(R.string.option_aduio_auto),
                        getString(R.string.option_aduio_full_screen)}, displayMode);
                listView.setAdapter(adapter);
                listView.setSelection(displayMode);
                return adapter;
            }

            @Override
            public AdapterView.OnItemClickListener createItemClickListener(int listId,
                                                                           final Dialog panelDialog) {
                return new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        displayMode = position;
                        videoView.toggleAspectRatio(position);
                        panelDialog.dismiss();
                    }
                };
            }
        });
        dialog.show();
        dialog.setContentType(type);
    }

    // ---------------------------------------------------------------- events from the fragments

    /**
     * Section switch from the list hotkeys and the TvClub / VOD menus: 0 live TV, 1 VOD; other
     * positions go back to the main menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSection(VodAndChannelStatusEvent event) {
        Logger.log(TAG, "switchSection : " + event);
        switch (event.getType()) {
            case 0:
                onLiveTv();
                break;
            case 1:
                onVod();
                break;
            default:
                showMainMenu();
                break;
        }
    }

    /** The last entry of the TvClub / VOD menus and the old list's settings button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSettings(ErrorEvent event) {
        onSettings();
    }

    /** Yellow key / search button: 0 channels, 2 radio, 3 PVR recordings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openSearch(SelectionEvent event) {
        if (!event.getEnabled()) {
            closeSearch();
            return;
        }
        switch (event.getIndex()) {
            case 0:
                if (searchChannelFragment == null) {
                    searchChannelFragment = new SearchChannelFragment();
                }
                showSearch(searchChannelFragment);
                break;
            case 2:
                if (searchRadioFragment == null) {
                    searchRadioFragment = new SearchRadioFragment();
                }
                showSearch(searchRadioFragment);
                break;
            case 3:
                if (searchPvrFragment == null) {
                    searchPvrFragment = new SearchPvrFragment();
                }
                showSearch(searchPvrFragment);
                break;
        }
    }

    private void showSearch(Fragment fragment) {
        closeSearch();
        hideFragment(currentListFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flayout_player_search, fragment).commitAllowingStateLoss();
        currentSearchFragment = fragment;
    }

    private void closeSearch() {
        removeFragment(currentSearchFragment);
        currentSearchFragment = null;
    }

    /**
     * A search or details page closed (0 VOD, 1 channels, 2 radio, 3 PVR): back to that list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void returnToList(StatusEvent event) {
        if (!event.getActive()) {
            return;
        }
        closeSearch();
        if (event.getCode() == 0) {
            removeFragment(vodDetailsFragment);
            vodDetailsFragment = null;
            if (vodFragment != null && vodFragment.isAdded()) {
                showFragment(vodFragment);
                vodFragment.changeViewStatus(true);
            }
            return;
        }
        showFragment(currentListFragment);
    }

    /**
     * Channel search shown (blue key) or closed (false, before the chosen channel is posted).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleChannelSearch(AutoplayEvent event) {
        toggleSearch(event.getEnabled(), 0);
    }

    /** Radio search shown (blue key) or closed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleRadioSearch(ConnectionToggleEvent event) {
        toggleSearch(event.getEnabled(), 2);
    }

    /** PVR search shown (blue key) or closed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePvrSearch(ToggleEvent event) {
        toggleSearch(event.getEnabled(), 3);
    }

    private void toggleSearch(boolean show, int source) {
        if (show) {
            openSearch(new SelectionEvent(true, source));
        } else {
            closeSearch();
        }
    }

    /** VOD search shown (yellow key on the VOD list, back from details opened by it), or closed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toggleVodSearch(VisibilityEvent event) {
        if (event.getVisible()) {
            if (searchVodFragment == null) {
                searchVodFragment = new SearchVodFragment();
            }
            removeFragment(vodDetailsFragment);
            showSearch(searchVodFragment);
        } else {
            closeSearch();
        }
    }

    /** A film picked in the VOD list or the VOD search: its details page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showVodDetails(VodSelectEvent event) {
        closeSearch();
        removeFragment(vodDetailsFragment);
        vodDetailsFragment = VodDetailsFragment.newInstance(event.getVod());
        vodDetailsFragment.setBackMode(event.getType());
        hideFragment(vodFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flayout_player_search, vodDetailsFragment).commitAllowingStateLoss();
    }

    /** Settings' log out: no login stays active and the login screen opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        LoginRepository.deactivateAllLogins();
        IptvDataManager.getInstance().clearAll();
        openLoginScreen();
    }

    /** Settings' load channels: the login screen logs the active login in again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadChannels(LoginEvent event) {
        openLoginScreen();
    }

    private void openLoginScreen() {
        startActivity(new Intent(this, VideoPlayerActivity.class));
        finish();
    }

    /** Sort popup for the list on top: 0 live, 1 VOD, 2 radio and recordings. */
    private void showSortPopup() {
        int type = currentListFragment == vodFragment ? 1 : currentListFragment == radioListFragment
                || currentListFragment == pvrListFragment ? 2 : 0;
        SortPopup popup = new SortPopup(this, type);
        popup.setListener(this);
        popup.showAtLocation(videoView, Gravity.CENTER, 0, 0);
    }

    // ---------------------------------------------------------------- keys

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_BACK
                && handleFragmentKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Hands a key to the search page, details page or list on top. */
    private boolean handleFragmentKey(KeyEvent event) {
        if (currentSearchFragment == searchChannelFragment && searchChannelFragment != null) {
            return searchChannelFragment.handleKeyEvent(event);
        }
        if (currentSearchFragment == searchRadioFragment && searchRadioFragment != null) {
            return searchRadioFragment.handleKeyEvent(event);
        }
        if (currentSearchFragment == searchPvrFragment && searchPvrFragment != null) {
            return searchPvrFragment.handleKeyEvent(event);
        }
        if (currentSearchFragment == searchVodFragment && searchVodFragment != null) {
            return searchVodFragment.handleKeyEvent(event);
        }
        if (vodDetailsFragment != null && vodDetailsFragment.isAdded()) {
            return vodDetailsFragment.handleKey(event);
        }
        if (currentListFragment == null) {
            return false;
        }
        if (currentListFragment == channelListV1Fragment) {
            return channelListV1Fragment.handleKeyEvent(event);
        }
        if (currentListFragment == channelListV2Fragment) {
            return channelListV2Fragment.handleKeyEvent(event);
        }
        if (currentListFragment == radioListFragment) {
            return radioListFragment.handleKeyDown(event);
        }
        if (currentListFragment == pvrListFragment) {
            return pvrListFragment.handleKeyEvent(event);
        }
        if (currentListFragment == vodFragment && event.getKeyCode() == KeyEvent.KEYCODE_PROG_YELLOW) {
            EventBus.getDefault().post(new VisibilityEvent(true));
            return true;
        }
        if (currentListFragment == epgFragment) {
            return epgFragment.handleKeyEvent(event);
        }
        return false;
    }

    /**
     * Back closes, in order: a search or details page, the list's own panels (hotkeys, categories),
     * the list on top, the main menu; on the bare video it opens the main menu, and from the main
     * menu it asks to exit.
     */
    @Override
    public void onBackPressed() {
        // a search or details page handles back itself (details opened by the VOD search go back to it)
        if ((currentSearchFragment != null || vodDetailsFragment != null && vodDetailsFragment.isAdded())
                && handleFragmentKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        }
        if (currentSearchFragment != null) {
            closeSearch();
            showFragment(currentListFragment);
        } else if (vodDetailsFragment != null && vodDetailsFragment.isAdded()) {
            returnToList(new StatusEvent(0, true));
        } else if (currentListFragment == channelListFragment && channelListFragment != null
                && channelListFragment.handleBack()) {
            return;
        } else if (currentListFragment != null
                && handleFragmentKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            return;
        } else if (currentListFragment != null) {
            showMainMenu();
        } else if (mainMenuFragment.isHidden()) {
            showMainMenu();
        } else {
            showExitDialog(true, R.string.exit_app_info);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMainMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_F6 && currentListFragment != null) {
            showSortPopup();
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && currentListFragment == null && mainMenuFragment.isHidden()) {
            onLiveTv();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
