package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.dialog.ActiveCodeDialog;
import com.mivavel.yakkatv.login.PortalLoader;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.login2.ServerCallback;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.utils.CipherKeys;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.UtilsKey;
import com.mivavel.yakkatv.utils.portal.stalker.factory.StalkerEntityFactory;
import com.mivavel.yakkatv.views.ActiveCodePopup;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.AccountEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.Map;

import nes.com.xstreamcode.helper.UrlBuilder;
import nes.com.epg.util.PreferenceHelper;

public class XstreamCodeRetrofit2Fragment extends BaseLoginFragment implements LoginView, ServerCallback {
    private static final String TAG = XstreamCodeRetrofit2Fragment.class.getSimpleName();
    public static final boolean isVariantOne = 
	!TextUtils.isEmpty("_eu095") && "_eu095".equals("_eu003");
    public static final boolean isVariantTwo = 
	!TextUtils.isEmpty("_eu095") && "_eu095".equals("_eu116");
    private EditText serverUrlInput;
    private TextView titleText;
    private TextView macText;
    private Button loginButton;
    private RelativeLayout loadingView;
    private ImageView loadingImage;
    private LoginStatusView loginStatusView;
    private TextView tipsText;
    private TextView stalkerTipsText;
    private boolean loginStarted = false;
    private boolean loginFailed = false;
    private FrameAnimator loadingAnimator;
    private ActiveCodeDialog activeCodeDialog;
    private StalkerEntityFactory connectionHelper;
    private PortalLoader loginPresenter;
    private boolean isXtreamCodeStalker = true;
    public static boolean isXtreamCode = true;
    private AccountEntity loginData = null;
    private boolean initialized = false;

    /**
     * Runs the UI change on the view's message queue, so callers on any thread can use it. Test
     * builds drive the status view; other builds drive the frame animation, and the branch chosen
     * depends on which views are present.
     */
    private void setLoadingVisibility(final int visibility, final boolean isLoading) {
        if (SettingsFragment.isTestBuild && loadingView != null && loginStatusView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visibility);
                    loginStatusView.setVisibility(visibility);
                    tipsText.setVisibility(visibility);
                    if (isLoading) {
                        loginStatusView.startLogin();
                    } else {
                        loginStatusView.cancelAnimation();
                    }
                }
            });
        } else if (loadingView != null && loadingImage != null) {
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visibility);
                    loadingImage.setVisibility(visibility);
                    stalkerTipsText.setVisibility(visibility);
                    if (loadingAnimator == null) {
                        // The animator is created once, on first use, and then reused for every
                        // later show or hide.
                        loadingAnimator = new FrameAnimator(loadingImage,
                                FrameAnimator.loadFrameIds(getContext()), 20, true);
                    }
                    Logger.info(TAG, "animation : " + loadingAnimator.isPaused());
                    // Resumes only when paused, so a second show call does not restart a running
                    // animation.
                    if (isLoading && loadingAnimator.isPaused()) {
                        loadingAnimator.resume();
                    } else if (!isLoading) {
                        loadingAnimator.pause();
                    }
                }
            });
        }
    }
    private void showActiveCodeDialog() {
        if (activeCodeDialog == null) {
            activeCodeDialog = new ActiveCodeDialog(getContext(), activeCodeListener);
        }
        activeCodeDialog.show();
    }
    private String getMacAddress() {
        PortalAccount account = LoginRepository.getActiveLogin();
        String newMacAddress = "";
        // For this type, the first eight characters of the stored MAC are replaced with
        // "00:1a:79", so "aa:bb:cc:dd:ee:ff" becomes "00:1a:79:dd:ee:ff". The stored MAC must be
        // at least eight characters long, or substring throws.
        if (!isXtreamCodeStalker) {//Infomir
            Logger.info(TAG, "InfomirStalker mac == " + UtilsKey.getEthernetMacAddr().toLowerCase());
            newMacAddress = account != null ?
                    "00:1a:79" + account.getMacAddress().substring("00:1a:79".length()) : "";
        } else {
            Logger.info(TAG, "XtreamCodeStalker");
            newMacAddress = account != null ? account.getMacAddress() : "";
        }
        return newMacAddress;
    }

    /**
     * Posted from onCreateView so focus is requested after the view is attached. The focus check
     * stops a repeat run from showing the keyboard again.
     */
    private final Runnable focusInputRunnable = new Runnable() {
        @Override
        public void run() {
            if (serverUrlInput != null && !serverUrlInput.isFocused()) {
                serverUrlInput.requestFocus();
                setSoftInputVisible(true);
            }
        }
    };
    private final Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) serverUrlInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(serverUrlInput, 0);
            }
        }
    };

    private void setSoftInputVisible(boolean visible) {
        if (serverUrlInput == null) {
            Logger.warn(TAG, "null == mEtxtAccount");
            return;
        }

        if (visible) {
            serverUrlInput.post(showKeyboardRunnable);
        } else {
            // Drops a pending show request first, so a queued showKeyboardRunnable cannot reopen
            // the keyboard after it is hidden.
            serverUrlInput.removeCallbacks(showKeyboardRunnable);
            InputMethodManager imm = (InputMethodManager) serverUrlInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                Logger.info(TAG, "hideSoftInputFromWindow()");
                imm.hideSoftInputFromWindow(serverUrlInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and every view field stays null.
        if(container == null) return null;
        View view = inflater.inflate(R.layout.frag_xstream_stalker, container, false);
        loginView = view;
        loginStarted = false;
        loginFailed = false;
        view.post(focusInputRunnable);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        macText = (TextView) view.findViewById(R.id.txt_mac);
        serverUrlInput = (EditText) view.findViewById(R.id.etxt_server);
        loadingView = (RelativeLayout) view.findViewById(R.id.view_loading);
        loadingImage = (ImageView) view.findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView) view.findViewById(R.id.login_status);
        tipsText = (TextView) view.findViewById(R.id.txt_tips);
        stalkerTipsText = (TextView) view.findViewById(R.id.txt_tips_stalker);

        Logger.info(TAG, "serverUrl sp: " + PreferenceHelper.getServerUrl(view.getContext(), ""));

        // The stored URL is only the starting text; the package checks below may replace or clear
        // it.
        serverUrlInput.setText(PreferenceHelper.getServerUrl(view.getContext(), ""));
        // Puts the cursor after the loaded text.
        serverUrlInput.setSelection(serverUrlInput.getText().length());
        serverUrlInput.setOnEditorActionListener(editorActionListener);
        // pressing MENU four times while "3694" is entered triggers the login
        serverUrlInput.setOnKeyListener(new View.OnKeyListener() {
            // Only MENU key-downs while the field holds the code are counted. MENU with other text
            // leaves the count as it is, and any other key resets it. The listener returns false,
            // so every key is still handled normally.
            private int keyPressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("3694".equals(serverUrlInput.getText().toString())) {
                                if (++keyPressCount >= 4) {
                                    keyPressCount = 0; // reset count
                                    scheduleLogin();
                                }
                            }
                            break;
                        default:
                            keyPressCount = 0;
                            break;
                    }
                }
                return false;
            }
        });

        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        // The URL comes from CipherKeys and cannot be edited. The input is made invisible, not
        // gone, and macText takes its layout params so it sits where the input was.
        if (PackageUtils.isPackage(getContext(), "com.drabenex.xstream.stalker.gogo")) {
            CipherKeys cipherKeys = new CipherKeys(serverUrlInput.getContext());
            cipherKeys.load();
            serverUrlInput.setText(CipherKeys.toServerUrl(cipherKeys.getValue()));
            serverUrlInput.setEnabled(false);
            serverUrlInput.setFocusable(false);
            serverUrlInput.setVisibility(View.INVISIBLE);
            macText.setLayoutParams(serverUrlInput.getLayoutParams());
            titleText.setVisibility(View.GONE);
            loginButton.setText(R.string.login);
        }

        // Same layout as above, but the URL field is emptied instead of filled.
        if (PackageUtils.isPackage(getContext(), "com.drabenex.xstream.stalker.custompath")) {
            serverUrlInput.setText("");
            serverUrlInput.setEnabled(false);
            serverUrlInput.setFocusable(false);
            serverUrlInput.setVisibility(View.INVISIBLE);
            macText.setLayoutParams(serverUrlInput.getLayoutParams());
            titleText.setVisibility(View.GONE);

            loginButton.setText(R.string.login);
        }


        // Portal types 0 and 1 show none of the server entry controls.
        if (LoginRepository.getActiveLoginId() == 0
                || LoginRepository.getActiveLoginId() == 1) {
            serverUrlInput.setVisibility(View.GONE);
            macText.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }

        boolean needAutoLogin = true;
        // Both flags default to true when no arguments are set. isXtreamCodeStalker has to be read
        // before getMacAddress below, because it chooses how the MAC is built.
        if (getArguments() != null) {
            needAutoLogin = getArguments().getBoolean("AutoLogin", true);
            isXtreamCodeStalker = getArguments().getBoolean("isXtreamCode", true);
            Logger.info(TAG, "mIsXtreamCodeStalker == " + isXtreamCodeStalker);
            Logger.info(TAG, "autoLogin == " + needAutoLogin);
        }
        isXtreamCode = isXtreamCodeStalker;
        if (needAutoLogin) {
            // Posted so the login starts after the view is created and attached, not during
            // inflation.
            loginButton.post(new Runnable() {
                @Override
                public void run() {
                    doLogin();
                }
            });
        }
        macText.setText(String.format(getResources().getString(R.string.show_mac), getMacAddress()));

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(serverUrlInput);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(titleText);

        connectionHelper = new StalkerEntityFactory();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> serverMap) {
    }

    @Override
    public void setLoading(boolean loading) {
        serverUrlInput.setFocusable(loading);
    }

    @Override
    protected void hideLoginViews() {
        super.hideLoginViews();
        if (macText != null) {
            macText.setVisibility(View.GONE);
        }
        if (getLoginView() != null) {
            getLoginView().findViewById(R.id.txt_title).setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (TextUtils.isEmpty(serverUrlInput.getText().toString())) {
            ToastHelper.showToast(serverUrlInput.getContext(),
                    new int[]{R.string.input_server_url, R.string.is_empty});
        } else {
            // The active-code dialog is created once and reused for each showing.
            if (!editMode || loginDataByPosition == null) {
                boolean xtreamCode = isXtreamCodeStalker;
            }
            if (serverListener != null) {
                serverListener.setFlags(editMode, autoClicking);
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onReady() {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                setLoadingVisibility(View.INVISIBLE, false);
                Logger.info("inputActiveCode : inputActiveCode");
                showActiveCodeDialog();
            }
        });
    }

    @Override
    public Button getLoginButton() {
        return loginButton;
    }

    @Override
    public View getLoginView() {
        return loginView;
    }

    @Override
    protected void prepareEditUi() {
        if (loginDataByPosition != null) {
            // Outside edit mode the field always ends empty, because the clear below runs after
            // this fill.
            serverUrlInput.setText(UrlBuilder.serverUrl(loginDataByPosition.getUrl(), loginDataByPosition.getPort()));
        }
        if (!editMode) {
            serverUrlInput.setText("");
        }
    }

    @Override
    protected void doLogin() {
        // One PortalLoader is created on first login and reused for later attempts and for
        // activation.
        if (loginPresenter == null)
            loginPresenter = new PortalLoader(this, this);
        // Without default login data, no request is made and failure is reported right away with
        // state 2.
        if (defaultLoginData != null) {
            loginPresenter.setLoginInfo(defaultLoginData, isXtreamCodeStalker);
            loginPresenter.start();
        } else {
            Logger.info(TAG, "currentLoginData is null ");
            loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
            loadingStateCallback.onStatusChanged(2);
        }
    }

    @Override
    protected void loadDefaultLoginData() {
    }

    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, true);
        if (tipsText != null || stalkerTipsText != null) {
            tipsText.setText(MyApplication.getInstance().getString(R.string.logining));
            stalkerTipsText.setText(MyApplication.getInstance().getString(R.string.logining));
        }
    }

    public void onTokenReceived() {
    }

    public void onSessionReady() {
    }

    @Override
    public void onLoginSuccess() {
        // The pending flag is cleared before scheduleLogin runs. The loading views are hidden 50
        // ms later.
        AppConfig.setLoginRequired(getContext(), false);
        scheduleLogin();
        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingVisibility(View.INVISIBLE, false);
            }
        }, 50L);
    }

    @Override
    public void onLoginFailed() {
        // When retryLogin returns true, a retry has taken over and no error is shown.
        if(retryLogin()) return;
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingStateCallback) {
            return;
        }
        loadingStateCallback.onLoginError(getContext().getString(R.string.login_failure));
        loadingStateCallback.onStatusChanged(2);
    }

    @Override
    public void showChannelLoading() {
        if (tipsText != null || stalkerTipsText != null && loadingView.getVisibility() == View.VISIBLE) {
            tipsText.setText(getContext().getString(R.string.loading_channel));
            stalkerTipsText.setText(getContext().getString(R.string.loading_channel));
        }
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onChannelLoadFailed() {
        if(retryLogin()) return;
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingStateCallback) {
            return;
        }
        loadingStateCallback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
        loadingStateCallback.onStatusChanged(2);
    }

    public void onEpgLoaded() {
    }

    public void onPortalReady() {
    }

    /**
     * Network errors do not go through retryLogin and are reported right away.
     */
    @Override
    public void onLoginNetworkError() {
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingStateCallback) {
            return;
        }
        loadingStateCallback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
        loadingStateCallback.onStatusChanged(2);
    }

    @Override
    public void onDetach() {
        loadingStateCallback = null;
        super.onDetach();
    }

    @Override
    public void onError(final String message) {
        // The toast and dialog are posted to the login view, so this can be called from a
        // background callback.
        loginView.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(loginView.getContext(), message, Toast.LENGTH_SHORT).show();
                showActiveCodeDialog();
            }
        });
    }

    @Override
    public void onLoginError(final String message) {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                // If the dialog was never created or is already showing, the error is final: retry
                // or report it with state 2. If the dialog exists but is hidden, it is shown again
                // with the message so the user can enter another code.
                if (activeCodeDialog == null || activeCodeDialog.isShowing()) {
                    if(retryLogin()) return;
                    setLoadingVisibility(View.INVISIBLE, false);
                    if (null == loadingStateCallback) {
                        return;
                    }
                    loadingStateCallback.onLoginError(message);
                    loadingStateCallback.onStatusChanged(2);
                } else {
                    setLoadingVisibility(View.INVISIBLE, false);
                    activeCodeDialog.show();
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private final ActiveCodePopup.ActiveCodeListener activeCodeListener = new ActiveCodePopup.ActiveCodeListener() {

        @Override
        public void onEmptyInput() {
            Toast.makeText(getContext(), getContext().getString(R.string.active_code_empty), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeEntered(String code) {
            Logger.info("inputActiveCode : clickOk");
            // Codes entered before any doLogin call have no presenter and are ignored.
            if (loginPresenter != null) {
                loginPresenter.activate(code);
            }
        }
    };
}
