/*
 * Login screen that takes a portal URL from a text field, stores it as a portal account and passes
 * it to a LoginPresenter, which reports back through the LoginView callbacks implemented here.
 * onCreateView fills the field from the saved server URL and may post an automatic doLogin. On two
 * device products it hides the field until a digit sequence is typed. doLogin builds and saves one
 * PortalAccount on first use and reuses it after that. The presenter's callbacks drive the loading
 * overlay through setLoadingVisibility and report failures to loadingStateCallback, while onShow
 * points the shared HttpClient at the chosen host and persists its base URL.
 */
package com.mivavel.yakkatv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.server.helper.ServerHelper;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.UtilsKey;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.Map;

import nes.com.epg.HttpClient;
import nes.com.epg.HttpRequest;
import nes.com.epg.util.PreferenceHelper;

public class LoadM3UFromWebFragment extends BaseLoginFragment implements LoginView {

    private static final String TAG = LoadM3UFromWebFragment.class.getSimpleName();
    private EditText channelEdit;
    private Button loginButton;
    private LoginPresenter loginPresenter;
    private RelativeLayout loadingView;
    private ImageView loadingImage;
    private FrameAnimator loadingAnimation;
    private LoginStatusView loginStatusView;
    private TextView tipsText, tipsStalkerText;
    /**
     * Posted from onCreateView so it runs once the root view is attached. It focuses the URL field
     * and asks for the keyboard only when the field is not already focused, so a repeated run does
     * not trigger input again.
     */
    private Runnable focusChannelRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != channelEdit) {
                if (!channelEdit.isFocused()) {
                    channelEdit.requestFocus();
                    toggleSoftInput(true);
                }
            }
        }
    };
    /**
     * Held as a single instance so toggleSoftInput(false) can cancel a pending show with
     * removeCallbacks before it runs. It reads channelEdit without a null check, so it relies on
     * the field being bound already.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) channelEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.showSoftInput(channelEdit, 0);
            }
        }
    };

    /**
     * Shows or hides the loading overlay and starts or stops its animation. Both branches post to
     * a view, so the change runs on that view's UI thread whichever thread the caller is on. Test
     * builds use loginStatusView and tipsText, and other builds use loadingImage, tipsStalkerText
     * and a FrameAnimator. When the views a branch needs are not bound yet, the call does nothing.
     */
    private void setLoadingVisibility(final int visibility, final boolean running) {
        if (SettingsFragment.isTestBuild && loadingView != null && loginStatusView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visibility);
                    loginStatusView.setVisibility(visibility);
                    tipsText.setVisibility(visibility);

                    if (running) {
                        loginStatusView.startLogin();
                    } else {
                        loginStatusView.cancelAnimation();
                    }
                }
            });
        } else {
            if (loadingView == null || loadingImage == null) {
                return;
            }
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visibility);
                    loadingImage.setVisibility(visibility);
                    tipsStalkerText.setVisibility(visibility);

                    // The animator is created lazily on first use and then kept for the fragment,
                    // so later calls only pause or resume it.
                    if (loadingAnimation == null) {
                        loadingAnimation = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(getContext()), 20, true);
                    }

                    Logger.log(TAG, "animation : " + loadingAnimation.isPaused());

                    // It resumes only when paused, so a second showLoading during a running
                    // animation does not restart it; running=false always pauses.
                    if (running && loadingAnimation.isPaused()) {
                        loadingAnimation.resume();
                    } else if (!running) {
                        loadingAnimation.pause();
                    }
                }
            });
        }
    }

    /**
     * Sets the shared HttpClient host. An active saved account's URL takes precedence, and only
     * when there is none is the text typed in the field used.
     */
    private void sendServerRequest() {
        PortalAccount portalAccount = LoginRepository.getActiveLogin();
        if (null != portalAccount) {
            HttpClient.getInstance().setUrls(new HttpRequest.Builder().setHost(
                    portalAccount.getUrl()).build());
        } else {
            HttpClient.getInstance().setUrls(new HttpRequest.Builder().setHost(
                    channelEdit.getText().toString()).build());
        }
    }

    /**
     * Applies only on the AS113 and AS122 products. It shows a large notice when no server URL is
     * saved, and hides the URL field and login button unless editUiShow is set. It also installs a
     * root key listener that reveals them once the digit sequence is typed. The notice TextView is
     * created on every such call but is only added to the layout when the saved URL is empty.
     */
    private void setupKeySequence(final View rootView) {
        if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            final TextView tv = new TextView(rootView.getContext());
            String url = PreferenceHelper.getServerUrl(rootView.getContext(), "");
            if (TextUtils.isEmpty(url)) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv.setLayoutParams(params);
                tv.setTextSize(50);
                tv.setText(R.string.have_no_server);
                ((RelativeLayout) rootView).addView(tv);
            }

            // show the edit ui and login button directly
            if (editUiShow) {
                channelEdit.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
                channelEdit.requestFocus();
                tv.setVisibility(View.GONE);

            } else {
                channelEdit.setVisibility(View.INVISIBLE);
                loginButton.setVisibility(View.INVISIBLE);
            }
            rootView.setOnKeyListener(new View.OnKeyListener() {

                // Holds the digits typed so far. It lives as long as the listener, so progress
                // carries over between key presses.
                private StringBuilder keyBuffer = new StringBuilder();

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean didConsume = false;

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The listed key codes are digit keys; Android's KEYCODE_0 is 7, so
                        // keyCode - 7 is the digit pressed.
                        switch (keyCode) {
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 15:
                            case 16:

                                keyBuffer.append(keyCode - 7);
                                // The buffer survives only while it is a substring of the target,
                                // not just a prefix. For example, typing 1, 2, 5 gives "125",
                                // which is kept; typing 3 next gives "1253", which is not, so the
                                // buffer is cleared.
                                if (!"12580".contains(keyBuffer)) {
                                    keyBuffer.delete(0, keyBuffer.length());

                                    // Only add first number of a new sequence, not all
                                    if (8 == keyCode) {
                                        keyBuffer.append(keyCode - 7);
                                    }
                                }

                                // Digit keys are reported as consumed even when they reset the
                                // buffer, so they do not reach other handlers of the root view.
                                didConsume = true;
                                break;

                            default:
                                // Any other key resets the sequence. didConsume stays false there,
                                // so the key still gets normal handling.
                                keyBuffer.delete(0, keyBuffer.length());
                        }

                        // Checked after every key down, so the field appears as soon as the last
                        // digit completes the sequence.
                        if ("12580".equals(keyBuffer.toString())) {
                            channelEdit.setVisibility(View.VISIBLE);
                            loginButton.setVisibility(View.VISIBLE);
                            channelEdit.requestFocus();
                            tv.setVisibility(View.GONE);
                        }
                    }

                    return didConsume;
                }
            });
        }
    }

    /**
     * Showing is posted to the field rather than run at once. Hiding first removes any queued
     * show, so a pending show cannot reopen the keyboard after it has been hidden.
     */
    private void toggleSoftInput(boolean isShow) {
        if (null == channelEdit) {
            Logger.d(TAG, "null == mEtxtEPG");
            return;
        }
        if (isShow) {
            channelEdit.post(showKeyboardRunnable);
        } else {
            channelEdit.removeCallbacks(showKeyboardRunnable);
            InputMethodManager imm = (InputMethodManager) channelEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                Logger.log(TAG, "hideSoftInputFromWindow()");
                imm.hideSoftInputFromWindow(channelEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // With no container, no UI is created and none of the view fields below are set.
        if (null == container) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.frag_m3u_from_web_login, container, false);
        rootView.post(focusChannelRunnable);

        this.loginView = rootView;
        loadingView = (RelativeLayout) rootView.findViewById(R.id.view_loading);
        loadingImage = (ImageView) rootView.findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView) rootView.findViewById(R.id.login_status);
        tipsText = (TextView) rootView.findViewById(R.id.txt_tips);
        tipsStalkerText = (TextView) rootView.findViewById(R.id.txt_tips_stalker);
        channelEdit = (EditText) rootView.findViewById(R.id.etxt_channel);

        // Pre-fills the field with the server URL that onShow persists; the empty default yields
        // an empty field.
        String url = PreferenceHelper.getServerUrl(rootView.getContext(), "");
        channelEdit.setText(url);
        channelEdit.setOnEditorActionListener(editorActionListener);
        channelEdit.setOnKeyListener(new View.OnKeyListener() {
            // Counts consecutive MENU presses; any other key down resets it to zero.
            private int menuPressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("3694".equals(channelEdit.getText().toString())) {
                                if ("3694".equals(channelEdit.getText().toString())) {
                                    // The fourth consecutive MENU press while the field holds
                                    // exactly that text calls scheduleLogin and restarts the
                                    // count. Presses 1 to 3 only increment it.
                                    if (4 <= ++menuPressCount) {
                                        menuPressCount = 0;
                                        scheduleLogin();
                                    }
                                }
                            }
                            break;
                        default:
                            menuPressCount = 0;
                            break;
                    }
                }

                // The key is never consumed, so the EditText still handles it normally.
                return false;
            }
        });

        loginButton = (Button) rootView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }

        });
        // auto login when a server url or previous login data is present
        if (getArguments().getBoolean("AutoLogin", true)) {
            // Posted so that doLogin runs once the view is attached. The argument defaults to
            // true, so auto login is attempted unless the caller passes AutoLogin=false.
            loginButton.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(PreferenceHelper.getServerUrl(loginButton.getContext(), ""))
                            || (defaultLoginData != null && defaultLoginData.getCurLogin() > 0))
                        doLogin();
                }
            });
        }
        if (LoginRepository.getActiveLoginId() == 7) {
            channelEdit.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
        }

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(channelEdit);

        // Runs after the field and button are bound, because setupKeySequence changes their
        // visibility.
        setupKeySequence(rootView);

        return rootView;
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> result) {
    }

    @Override
    public void setLoading(boolean loading) {
        channelEdit.setFocusable(loading);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Fills in the host only when HttpClient has not been set up yet, so an existing
        // configuration is left as is.
        if (!HttpClient.getInstance().isInitialized()) {
            sendServerRequest();
        }
        // Persisting the base URL lets the next onCreateView pre-fill it and lets the auto-login
        // check find it.
        String url = HttpClient.getInstance().getUrls().getBaseUrl();
        PreferenceHelper.setServerUrl(channelEdit.getContext(), url);
        // for edit server, just change portal url and reload data
        if (editMode && null != loginDataByPosition) {
            // In edit mode, the selected account takes the new URL and becomes active. All cached
            // data is then reloaded and the player is opened.
            loginDataByPosition.setUrl(HttpClient.getInstance().getUrls().getBaseUrl());
            LoginRepository.setLoginActive(loginDataByPosition, true);
            IptvDataManager.getInstance().reloadAll();
            ServerHelper.openPlayer(getActivity());

        } else if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            // On AS113 and AS122 outside edit mode, the base URL is recorded together with the
            // lowercased Ethernet MAC through updateLoginQuick.
            LoginRepository.updateLoginQuick("XX",
                    HttpClient.getInstance().getUrls().getBaseUrl(), UtilsKey.getEthernetMacAddr().toLowerCase(),
                    5, true);
        }

        // Passes the current editMode and autoClicking flags to serverListener, if one is set.
        if (null != serverListener) {
            serverListener.setFlags(editMode, autoClicking);
        }
    }

    @Override
    public Button getLoginButton() {
        return loginButton;
    }

    @Override
    public View getLoginView() {
        return loginView;
    }

    /**
     * Outside edit mode the field ends up empty even if loginDataByPosition filled it just before,
     * because the clear runs last.
     */
    @Override
    protected void prepareEditUi() {
        if (loginDataByPosition != null) {
            channelEdit.setText(loginDataByPosition.getUrl());
        }

        if (!editMode) {
            channelEdit.setText("");
        }
    }

    @Override
    protected void doLogin() {
        // The presenter is created lazily and reused for every later login.
        if (null == loginPresenter) {
            loginPresenter = new LoginPresenter(this);
        }

        // The account is built from the field only the first time. Later calls reuse the same
        // defaultLoginData, so text typed afterwards is not read here. The account is saved to
        // LoginRepository before the presenter receives it.
        if (null == defaultLoginData) {
            defaultLoginData = new PortalAccount();
            defaultLoginData.setCurLogin(1);

            defaultLoginData.setUrl(channelEdit.getText().toString());
            defaultLoginData.setMacAddress(UtilsKey.getEthernetMacAddr());
            defaultLoginData.setBitrate(1);
            defaultLoginData.setName("server");

            defaultLoginData.setType(7);
            LoginRepository.saveLogin(defaultLoginData, null);
        }

        loginPresenter.setLoginInfo(defaultLoginData);
        loginPresenter.login();
    }

    @Override
    public void showLoading() {
        // The two products hide the input while loading, and each failure callback below shows it
        // again.
        if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            channelEdit.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.INVISIBLE);
        }

        setLoadingVisibility(View.VISIBLE, true);

        if (tipsText != null || tipsStalkerText != null) {
            tipsText.setText(getContext().getString(R.string.logining));
            tipsStalkerText.setText(getContext().getString(R.string.logining));
        }
    }

    /**
     * Hands off to scheduleLogin first, then hides the loading overlay 250 ms later through a post
     * on loginView.
     */
    @Override
    public void onLoginSuccess() {
        scheduleLogin();

        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingVisibility(View.INVISIBLE, false);
            }
        }, 250);
    }

    @Override
    public void onLoginFailed() {
        // Views and loadingStateCallback are touched here, so the same steps run through
        // runOnUiThread when called off the main thread and directly otherwise.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
                        channelEdit.setVisibility(View.VISIBLE);
                        loginButton.setVisibility(View.VISIBLE);
                    }

                    setLoadingVisibility(View.INVISIBLE, false);
                    loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
                    loadingStateCallback.onStatusChanged(2);
                }
            });
        } else {
            if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
                channelEdit.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
            }

            setLoadingVisibility(View.INVISIBLE, false);
            loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
            loadingStateCallback.onStatusChanged(2);
        }
    }

    public void onPlaylistLoaded() {
    }

    public void onPlaylistEmpty() {
    }

    @Override
    public void showChannelLoading() {
        if (tipsText != null || tipsStalkerText != null && loadingView.getVisibility() == View.VISIBLE) {
            tipsText.setText(getContext().getString(R.string.loading_channel));
            tipsStalkerText.setText(getContext().getString(R.string.loading_channel));
        }
    }

    /**
     * Same recovery as the other failure callbacks: input shown again on the two products, overlay
     * hidden, then the channel-list error message and status value 2 sent to loadingStateCallback.
     */
    @Override
    public void onChannelLoadFailed() {
        if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            channelEdit.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }

        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
        loadingStateCallback.onStatusChanged(2);
    }

    public void onChannelsLoaded() {
    }

    public void onEpgLoaded() {
    }

    public void onProgramsCleared() {
    }

    /**
     * Same recovery steps as onChannelLoadFailed, reporting the check-internet message instead.
     */
    @Override
    public void onLoginNetworkError() {
        if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            channelEdit.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }

        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
        loadingStateCallback.onStatusChanged(2);
    }

    /**
     * Same recovery steps again, but it forwards the presenter's own message unchanged.
     */
    @Override
    public void onLoginError(String msg) {
        if (DeviceProps.matchesProduct("AS113") || DeviceProps.matchesProduct("AS122")) {
            channelEdit.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
        }

        setLoadingVisibility(View.INVISIBLE, false);
        loadingStateCallback.onLoginError(msg);
        loadingStateCallback.onStatusChanged(2);
    }

}
