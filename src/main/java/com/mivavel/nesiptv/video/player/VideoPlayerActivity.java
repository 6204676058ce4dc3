/*
 * Picks and hosts the login screen for the configured server type, then hands off to
 * PlayerActivity once data is ready. onCreate loads the layout and background, rejects unsupported
 * devices, stores the device id, registers on the EventBus and calls initLoginFragment, which
 * resolves an integer login type and adds the matching fragment into flayout_login_content. The
 * LoginCallback methods drive a progress or error overlay in flayout_content. EventBus messages
 * open or close the settings and server edit fragments, start the player or finish the activity,
 * and the back and key handlers route input to whichever of those two fragments is on screen.
 */
package com.mivavel.nesiptv.video.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemProperties;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.startup.ConfigResetter;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.event.DatabaseEvent;
import com.mivavel.yakkatv.event.EventLogConstants;
import com.mivavel.yakkatv.event.ExitEvent;
import com.mivavel.yakkatv.event.PauseEvent;
import com.mivavel.yakkatv.event.SettingEvent;
import com.mivavel.yakkatv.event.StreamEvent;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.fragments.ErrorFragmentImpl;
import com.mivavel.yakkatv.fragments.LoadM3UFromWebFragment;
import com.mivavel.yakkatv.fragments.MiTvFragment;
import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;
import com.mivavel.yakkatv.fragments.VisionLoginFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.fragments.XtreamUserPasswordFragment;
import com.mivavel.yakkatv.fragments.YakaLoginByCodeFragment;
import com.mivavel.yakkatv.utils.BitmapUtils;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.TimeFormatter;
import com.mivavel.yakkatv.utils.UrlUtil;
import com.mivavel.yakkatv.utils.init.AppInitializer;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends BaseActivity implements LoginCallback {

    /**
     * Compares two fixed strings; they differ, so this is false and onBackPressed skips its
     * settings-removal branch.
     */
    public static final boolean flavorMatch = !TextUtils.isEmpty("_eu095") && "_eu095".equals("_as016");
    private static final String TAG2 = VideoPlayerActivity.class.getSimpleName();
    /**
     * Static, so other classes can read it after an instance's onCreate has set it from
     * UrlUtil.getDeviceId; it stays null before that.
     */
    public static String deviceId;
    private long startTime;
    /**
     * Set once status 0 has added the progress overlay and never cleared here, so status 0 shows
     * that overlay at most once per activity instance; status 3 adds one without checking this
     * flag.
     */
    private boolean loadingShown;
    private ProgressFragment progressFragment;
    private ErrorFragmentImpl errorFragment;
    private VisionLoginFragment visionLoginFragment;
    private XstreamCodeRetrofit2Fragment xstreamCodeFragment;
    private XtreamUserPasswordFragment xtreamUserPasswordFragment;
    private MiTvFragment miTvFragment;
    private LoadM3UFromWebFragment loadM3uFragment;
    private YakaLoginByCodeFragment yakaLoginFragment;
    /**
     * Its isConnected flag serves as "edit screen is on display": showServerEditFragment sets it
     * true, and each path that removes the fragment sets it false. The back, key and ExitEvent
     * handlers act on the fragment only while the flag is true.
     */
    private ServerEditFragment serverEditFragment;
    /**
     * Created either when no login type can be resolved or on the first StreamEvent, and kept
     * afterwards; later paths show and hide this one instance rather than recreate it.
     */
    private SettingsFragment settingsFragment;
    private long pendingTime = 0;

    /**
     * Uses the configured login logo as the background of rl_login and falls back to the bundled
     * active_code_bg bitmap when none is configured. It needs setContentView to have run so that
     * rl_login exists.
     */
    private void setupBackground() {
        RelativeLayout loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        Drawable loginLogo = ConfigResetter.getLoginLogo(this);
        if (loginLogo == null) {
            loginLogo = new BitmapDrawable(BitmapUtils.loadBitmap(this, R.mipmap.active_code_bg));
        }
        loginLayout.setBackground(loginLogo);
    }
    /**
     * Throws out of onCreate on a mismatched product or when DeviceProps.isAs063Device() is true,
     * which ends the activity with a crash before the device id is read or the EventBus
     * registration happens.
     */
    private void checkDevice() {
        if (DeviceProps.isProductMismatch() || DeviceProps.isAs063Device()) {
            throw new RuntimeException("invalid Device");
        }
    }

    /**
     * Resolves the login type in layers, each later matching rule overriding the earlier ones: the
     * stored active login id, AppConfig's type if that id is -1, then installed packages, the
     * variant flag, the product model and test mode. For example, a device with the vision package
     * installed whose product matches AS113 goes to 8 and then to 7, so the M3U fragment is used.
     * The settings fallback is the only transaction here added to the back stack.
     */
    private void initLoginFragment() {
        long l = System.currentTimeMillis();
        // Runs the app initializer when the reload flag is set, then clears the flag so later
        // launches skip it.
        if (AppConfig.shouldReload(getApplicationContext(), true)) {
            AppInitializer.initialize(getApplicationContext());
            AppConfig.setReloadFlag(getApplicationContext(), false);
        }
        // -1 is treated as no stored type and falls back to the AppConfig value.
        int mLoginType=LoginRepository.getActiveLoginId();
        Logger.log(TAG2, "mLoginType : " + mLoginType);
        if (mLoginType == -1) {
            mLoginType = AppConfig.getLoginType(getApplicationContext());
        }

        // refreshLoginType only reloads PackageUtils.firstLoginSuccess from ConfigStore; it never
        // changes mLoginType, which is set only by the assignments beside each call.
        refreshLoginType();
        Logger.log(TAG2, "mLoginType : " + mLoginType);

        // This package only refreshes the success flag; the type stays as resolved so far.
        if (PackageUtils.hasPackage(this, "com.drabenex.xstream.stalker.custom")) {
            refreshLoginType();
        }
        if (PackageUtils.hasPackage(this, "com.drabenex.xstream.stalker.custompath")) {
            refreshLoginType();
            mLoginType=1;
        }
        if (PackageUtils.hasPackage(this, "com.drabenex.xstream.stalker.gogo")) {
            refreshLoginType();
            mLoginType=1;
        }
        if (PackageUtils.hasPackage(this, "com.drabenex.sen5iptv.vision")) {
            mLoginType = 8;
            refreshLoginType();
        }
        // Because later checks override earlier ones, the variant flag wins over the package
        // checks, the AS113/AS122 product wins over the flag, and test mode wins over all of them.
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            mLoginType = 3;
            refreshLoginType();
        }
		if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
			mLoginType = 7;
			refreshLoginType();
		}

        if (MiTvFragment.isTestMode()) {
            Logger.log(TAG2, "mLoginType : " + mLoginType +" mitv");
            mLoginType=9;
            refreshLoginType();
        }
        Logger.logDebug("------------------loginType = "+mLoginType+" FirstLoginSuccess = "+PackageUtils.firstLoginSuccess);

        // Still -1 means no stored or configured type, so the persist.sys.server.type system
        // property is tried next; -10101010 is the default getInt returns when that property is
        // absent.
        if (mLoginType == -1) {
            mLoginType = SystemProperties.getInt("persist.sys.server.type", -10101010);
            // With no type found anywhere, the settings screen is shown instead of a login form,
            // and the method returns before the switch, so no login fragment is added.
            if(mLoginType==-10101010){
                settingsFragment = new SettingsFragment();
                getSupportFragmentManager().beginTransaction().
                        add(R.id.flayout_login_content, settingsFragment).addToBackStack("serverfragment").commitAllowingStateLoss();
                settingsFragment.setSettingShowing(true);
                return;
            }
        }

        // Each branch passes AutoLogin from the launching intent, which defaults to true when the
        // extra is absent. Type 6 and any unlisted value, including an unexpected property value,
        // both get the login-by-code fragment.
        switch (mLoginType) {
            case 6:
                yakaLoginFragment = new YakaLoginByCodeFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                yakaLoginFragment.setArguments(bundle5);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, yakaLoginFragment).commit();
                break;
            case 1:
                Logger.log(TAG2, "SERVER_TYPE_XSTREAM_CODE_STALKER");
                xstreamCodeFragment = new XstreamCodeRetrofit2Fragment();
                Bundle bundle6 = new Bundle();
                bundle6.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                xstreamCodeFragment.setArguments(bundle6);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, xstreamCodeFragment).commit();
                break;
            // Type 0 reuses the Xstream code fragment but sets isXtreamCode to false; type 1
            // leaves that argument unset.
            case 0:
                xstreamCodeFragment = new XstreamCodeRetrofit2Fragment();
                Bundle bundle8 = new Bundle();
                bundle8.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                bundle8.putBoolean("isXtreamCode", false);
                xstreamCodeFragment.setArguments(bundle8);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, xstreamCodeFragment).commit();
                break;
            case 3:
                xtreamUserPasswordFragment = new XtreamUserPasswordFragment();
                Bundle bundle7 = new Bundle();
                bundle7.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                xtreamUserPasswordFragment.setArguments(bundle7);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, xtreamUserPasswordFragment).commit();
                break;
            // Type 5 skips login: it reloads all data through IptvDataManager and goes straight to
            // the player, which finishes this activity.
            case 5:
                IptvDataManager.getInstance().reloadAll();
                gotoPlayer();
                break;
            case 7:
                loadM3uFragment = new LoadM3UFromWebFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                loadM3uFragment.setArguments(bundle2);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, loadM3uFragment).commit();
                break;
            case 8:
                // LoadChannelUtil is set up only for type 8, before its login fragment is created;
                // its deInit runs in onDestroy.
                LoadChannelUtil.getInstance().init(this);
                visionLoginFragment = new VisionLoginFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin",
                        true));
                // ClearInformation defaults to false, unlike AutoLogin, and only the vision
                // fragment receives it.
                bundle3.putBoolean("ClearInformation", getIntent().getBooleanExtra
                        ("ClearInformation", false));
                visionLoginFragment.setArguments(bundle3);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content,
                        visionLoginFragment).commit();
                break;
            case 9:
                miTvFragment = new MiTvFragment();
                Bundle miTvBundle = new Bundle();
                miTvBundle.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                miTvFragment.setArguments(miTvBundle);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, miTvFragment).commit();
                break;
            default:
                yakaLoginFragment = new YakaLoginByCodeFragment();
                Bundle bundleDefault = new Bundle();
                bundleDefault.putBoolean("AutoLogin", getIntent().getBooleanExtra("AutoLogin", true));
                yakaLoginFragment.setArguments(bundleDefault);
                getSupportFragmentManager().beginTransaction().add(R.id.flayout_login_content, yakaLoginFragment).commit();
                break;
        }
        Logger.log("getLoadTime video11 : " + (System.currentTimeMillis() - l));
    }
    private void refreshLoginType() {
        PackageUtils.firstLoginSuccess = ConfigStore.isFirstSuccess(getApplicationContext());
    }

    /**
     * Starts PlayerActivity by explicit component and then finishes this activity. If an exception
     * is thrown, it is printed and swallowed before finish runs, so the login screen stays in
     * place.
     */
    private void gotoPlayer() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, PlayerActivity.class));
            startActivity(intent);
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides rather than removes the settings fragment, so its state survives and a later show()
     * can bring it back; does nothing if the fragment was never created.
     */
    private void hideSettings() {
        if (settingsFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(settingsFragment).commitAllowingStateLoss();
            settingsFragment.setSettingShowing(false);
        }
    }

    /**
     * Only sets the text of the error fragment, creating it if needed; it neither adds nor shows
     * it, which onStatusChanged(2) does. A null entity gives the generic failure text, code 0 the
     * try-again text, code 3 the server's own data string, code 6 the not-registered text and any
     * other code the incorrect name or password text.
     */
    @Override
    public void onLoginSuccess(LoginEntity loginEntity) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragmentImpl();
        }
        if (loginEntity == null) {
            errorFragment.setErrorMessage(getResources().getString(R.string.login_failure));
            return;
        }
        switch (loginEntity.getCode()) {
            case 0:
                errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_try_again));
                break;
            case 3:
                errorFragment.setErrorMessage(loginEntity.getData());
                break;
            case 6:
                errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_not_register));
                break;
            default:
                errorFragment.setErrorMessage(getResources().getString(R.string.login_failure_incorrect_name_password));
        }
    }

    @Override
    public void onLoginError(String error) {
        if (errorFragment == null) {
            errorFragment = new ErrorFragmentImpl();
        }
        errorFragment.setErrorMessage(error);
    }

    /**
     * Statuses 1 and 4 both remove the fragment tagged ProgressFragment if present. Status 0
     * clears any old one and then adds progressFragment once; 2 clears progress and adds or shows
     * the ErrorFragment; 3 clears progress and always adds a fresh ProgressFragment. Other values
     * are only logged. Later calls find these fragments by their tags, so any new transaction that
     * adds them must use the same tags.
     */
    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 0:
                onStatusChanged(1);
                if (progressFragment == null) {
                    progressFragment = new ProgressFragment();
                }
                if (!loadingShown) {
                    // Three guards prevent a duplicate overlay: the loadingShown flag, the
                    // fragment not yet being added, and no fragment already registered under the
                    // tag.
                    if (progressFragment != null && !progressFragment.isAdded()
                            && getSupportFragmentManager().findFragmentByTag("ProgressFragment")
                            == null) {
                        loadingShown = true;
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.flayout_content, progressFragment, "ProgressFragment")
                                .commitAllowingStateLoss();
                    }
                }
                break;
            case 1:
                if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") != null) {
                    getSupportFragmentManager().beginTransaction().remove(
                            getSupportFragmentManager().findFragmentByTag("ProgressFragment"))
                            .commitAllowingStateLoss();
                }
                break;
            case 2:
                onStatusChanged(1);
                onStatusChanged(4);
                if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") != null) {
                    getSupportFragmentManager().beginTransaction().remove(
                            getSupportFragmentManager().findFragmentByTag("ProgressFragment"))
                            .commitAllowingStateLoss();
                }
                if (errorFragment == null) {
                    errorFragment = new ErrorFragmentImpl();
                }

                // Adding the error fragment only when its tag is absent avoids a second copy;
                // otherwise the field's instance is made visible.
                if (getSupportFragmentManager().findFragmentByTag("ErrorFragment") == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.flayout_content, errorFragment, "ErrorFragment")
                            .commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().show(errorFragment)
                            .commitAllowingStateLoss();
                }
                break;
            case 3:
                onStatusChanged(4);
                // A new instance replaces the field on every call, and commit() is used instead of
                // commitAllowingStateLoss, so this status must not arrive after the activity's
                // state has been saved, or the fragment manager throws IllegalStateException.
                progressFragment = new ProgressFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.flayout_content, progressFragment, "ProgressFragment").commit();
                break;
            case 4:
                if (getSupportFragmentManager().findFragmentByTag("ProgressFragment") != null) {
                    getSupportFragmentManager().beginTransaction().remove(
                            getSupportFragmentManager().findFragmentByTag("ProgressFragment"))
                            .commitAllowingStateLoss();
                }
                break;
            default:
                Logger.logError(TAG2, "Undefined state == " + status);
                return;
        }
    }

    /**
     * Finishes only while neither the settings fragment nor the server edit fragment has been
     * created here, because those fields are never reset to null; once either exists, a PauseEvent
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExitActivity(PauseEvent pauseEvent) {
        if (settingsFragment == null && serverEditFragment == null) {
            finish();
        }
    }


    public void showExitConfirmation() {
        showExitDialog(true, R.string.exit_app_info);
    }

    /**
     * Any EventLogConstants event closes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(EventLogConstants events) {
        finish();
    }

    /**
     * Back is handled in priority order and never reaches super.onBackPressed, so the back key
     * does not pop the fragment back stack. A changed server edit closes and returns to settings;
     * an unchanged one dismisses its activation dialog when it came from settings and shows it
     * otherwise; an open parent PIN reset is closed; otherwise the exit dialog is shown.
     */
    @Override
    public void onBackPressed() {
        if (serverEditFragment != null && serverEditFragment.isConnected()
                && serverEditFragment.isLoginChanged()) {
            Logger.log(TAG2, "checkLoginInfo \uff1b " + serverEditFragment.isLoginChanged());
            serverEditFragment.setConnected(false);

            FragmentTransaction transactionE3 = getSupportFragmentManager().beginTransaction();
            transactionE3.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            transactionE3.remove(serverEditFragment).commitAllowingStateLoss();

            // Restores the settings screen that showServerEditFragment hid; there is nothing to
            // restore when settings was never created.
            if (settingsFragment != null) {
                getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
                settingsFragment.setSettingShowing(true);
            }
            if (settingsFragment != null) {
                settingsFragment.refocusServer();
            }

            return;
        }

        if (serverEditFragment != null && serverEditFragment.isConnected()) {
            Logger.log(TAG2, "isShowBackInterface \uff1b " + serverEditFragment.isFromSettings());
            if (serverEditFragment.isFromSettings()) {
                serverEditFragment.dismissActiveCodeDialog();
                serverEditFragment.setLaunchedFromMenu(false);
                return;
            }
            serverEditFragment.showActiveCodeDialog();
            return;
        }


        if (settingsFragment != null && settingsFragment.isParentPinShowing()) {
            settingsFragment.hideParentPinReset();
            return;
        }
        if (flavorMatch && settingsFragment != null && settingsFragment.isSettingShowing()) {
            settingsFragment.setSettingShowing(false);
            FragmentTransaction transactionE3 = getSupportFragmentManager().beginTransaction();
            transactionE3.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            transactionE3.remove(settingsFragment).commitAllowingStateLoss();
            return;
        }

        showExitConfirmation();
    }

    /**
     * Order matters here. The layout must be set before setupBackground looks up rl_login.
     * checkDevice runs before the device id is read, the EventBus registration and the login
     * setup, so a rejected device registers nothing. Registration comes before initLoginFragment,
     * so the subscriber methods are in place by the time a login fragment is added.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        startTime=System.currentTimeMillis();
        Logger.log("getLoadTime video : " + (System.currentTimeMillis() - MyApplication.getTimestamp()));

        setupBackground();

        Logger.log("getLoadTime video : " + (System.currentTimeMillis() - MyApplication.getTimestamp()));
        checkDevice();
        deviceId = UrlUtil.getDeviceId(this);
        EventBus.getDefault().register(this);
        long l = System.currentTimeMillis();
        initLoginFragment();

        Logger.log("getLoadTime video : " + (System.currentTimeMillis() - l));
        Logger.log(TAG2, "timeUtils : " + TimeFormatter.formatTimestamp(System.currentTimeMillis()));
    }


    /**
     * Unregisters from the EventBus to match the registration in onCreate; deInit on
     * LoadChannelUtil runs whatever login type was chosen.
     */
    @Override
    protected void onDestroy() {
        LoadChannelUtil.getInstance().deInit();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Key events go first to settings while it is visible and marked showing, then to the server
     * edit fragment while isConnected is true. A fragment returning true consumes the key;
     * otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.log(TAG2, "keyCode : " + keyCode);
        if (settingsFragment != null && settingsFragment.isVisible() && settingsFragment.isSettingShowing()) {
            if (settingsFragment.onKeyEvent(event)) {
                return true;
            }
        }
        if (serverEditFragment != null && serverEditFragment.isConnected()) {
            if (serverEditFragment.onKeyEvent(event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("getLoadTime onResume : " + (System.currentTimeMillis() - startTime));
        Logger.log("getLoadTime onResume MyApplication: " + (System.currentTimeMillis() - MyApplication.getTimestamp()));
    }

    /**
     * Any SettingEvent opens the player and finishes this activity through gotoPlayer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLiveAndVodDataList(SettingEvent message) {
        Logger.log(TAG2, "gotoPlayer : " + "gotoPlayer");
        gotoPlayer();
    }

    /**
     * Does nothing unless the server edit fragment is on screen. Otherwise it closes the dialog,
     * removes the fragment, clears isConnected and brings back settings, as the changed-login
     * branch of onBackPressed does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeServerEditFragment(ExitEvent exitMessage) {

        if (serverEditFragment != null && serverEditFragment.isConnected()) {
            serverEditFragment.dismissActiveCodeDialog();
            serverEditFragment.setLaunchedFromMenu(false);
            FragmentTransaction transactionE3 = getSupportFragmentManager().beginTransaction();
            transactionE3.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            transactionE3.remove(serverEditFragment);
            transactionE3.commit();
            serverEditFragment.setConnected(false);
            if (settingsFragment != null) {
                settingsFragment.refocusServer();
            }
            if (settingsFragment != null) {
                getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
                settingsFragment.setSettingShowing(true);
            }
        }
    }


    /**
     * Loading overlay that onStatusChanged adds under the tag ProgressFragment; it starts the
     * login status animation as soon as its view exists.
     */
    public static class ProgressFragment extends BaseFragment {
        private ImageView imageLoading;
        private TextView tipsText;
        private LoginStatusView loginStatusView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no container there is nothing to attach to, so no view is made and the view
            // fields stay null, which onDetach checks.
            if (container == null) {
                return null;
            }
            View inflate = inflater.inflate(R.layout.frag_progress, container, false);
            imageLoading = (ImageView) inflate.findViewById(R.id.img_loading);
            loginStatusView = (LoginStatusView) inflate.findViewById(R.id.login_status);
            loginStatusView.setVisibility(View.VISIBLE);
            loginStatusView.startLogin();
            tipsText = (TextView) inflate.findViewById(R.id.txt_tips);
            tipsText.setVisibility(View.VISIBLE);
            return inflate;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        // Hides the loading views and stops the loading animation.
        @Override
        public void onDetach() {
            // tipsText is assigned in the same path as imageLoading, so one null check covers
            // both. The cast needs img_loading's drawable to be an AnimationDrawable, or it throws
            // ClassCastException.
            if (imageLoading != null) {
                imageLoading.setVisibility(View.INVISIBLE);
                tipsText.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) imageLoading.getDrawable()).stop();
            }
            super.onDetach();
        }
    }

    /**
     * Reuses one settings instance: shows it if already added, otherwise adds it under the
     * serverfragment back stack name, then marks it showing so that onKeyDown routes keys to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSettingFragment(StreamEvent streamEvent) {
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }

        if (settingsFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(settingsFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.flayout_login_content,
                            settingsFragment).addToBackStack("serverfragment").commitAllowingStateLoss();
        }
        settingsFragment.setSettingShowing(true);
    }

    /**
     * Stores the account carried by the event, if any, in the database field before the editor
     * opens; a null event or account keeps the previous value. The fragment is added only once,
     * and on later events the same transaction commits with no add. isConnected is then set true
     * and settings is hidden, which the back and ExitEvent handlers undo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showServerEditFragment(DatabaseEvent event) {
        if (event != null) {
            PortalAccount portalAccount = event.getRepository();
            if (portalAccount != null) {
                database = portalAccount;
            }
        }
        if (serverEditFragment == null) {
            serverEditFragment = new ServerEditFragment();
        }

        FragmentTransaction transactionS = getSupportFragmentManager().beginTransaction();
        if (!serverEditFragment.isAdded()) {
            transactionS.add(R.id.flayout_login_content, serverEditFragment).addToBackStack("settingsServerEditfragment");
        }
        transactionS.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        transactionS.commit();
        serverEditFragment.setConnected(true);
        hideSettings();
    }


    /**
     * Loading indicator with two forms, chosen by the host class. A host that is exactly
     * VideoPlayerActivity, compared with getClass so subclasses do not match, gets the
     * frag_progress layout with the logining text; any other host gets a bare ProgressBar.
     */
    public static class SpinnerFragment extends BaseFragment {

        /**
         * Pixel size of the plain ProgressBar, applied only when the container is a FrameLayout,
         * where Gravity.CENTER centres it.
         */
        private static int width = 100;
        private static int height = 100;

        private ProgressBar progressBar;

        public SpinnerFragment() {
            progressBar = null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Activity activity = getActivity();
            if (activity.getClass() == VideoPlayerActivity.class) {
                View rootView = inflater.inflate(R.layout.frag_progress, container, false);

                TextView tipsText = (TextView) rootView.findViewById(R.id.txt_tips);
                tipsText.setText(getResources().getString(R.string.logining));

                return rootView;
            }

            progressBar = new ProgressBar(container.getContext());
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
                progressBar.setLayoutParams(layoutParams);
            }
            return progressBar;
        }
    }

}
