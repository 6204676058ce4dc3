/*
 * Runs a login screen with two sets of inputs. The first is a custom panel of username and
 * password, whose address and port fields doLogin reads but does not send. The second has address,
 * port, account and password. The screen sends credentials either to a StalkerLoginPresenter or,
 * when XstreamCodeRetrofit2Fragment.isVariantOne is set, to a new ChannelLoadPresenter, and
 * answers their LoginView callbacks. onCreateView inflates the layout and calls setupViews, which
 * binds the panel and may post doLogin at once. It then fills the second set from stored
 * credentials and copies the active repository login into ConfigStore and AccountStore. Failure
 * callbacks either rotate through stored server URLs, show the panel again with a toast, or hand
 * the error and status 2 to the host activity through LoginCallback.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.eric.xlee.lib.crypto.CryptoUtils;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.event.StreamEvent;
import com.mivavel.yakkatv.login.ChannelLoadPresenter;
import com.mivavel.yakkatv.login.StalkerLoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.remote.ChannelRepository;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.config.startup.ConfigResetter;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.CipherKeys;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.List;
import java.util.Map;

import nes.com.xstreamcode.helper.ConfigStore;

public class XtreamUserPasswordFragment extends BaseLoginFragment implements LoginView {
    /**
     * Because this is true, every failure callback skips retryLogin. In the login-type flow they
     * always go to retryWithNextServer and never to the branch that only shows the panel again.
     */
    public static final boolean USE_REMOTE_LOGIN = true;
    private static final String TAG = XtreamUserPasswordFragment.class.getSimpleName();
    /**
     * Created on first use in onCreateView, and only when isVariantOne is set. It supplies the
     * encrypted address, port, account and password and the key used to decrypt them.
     */
    private CipherKeys credentialStore;
    /**
     * Moves focus to serverAddressInput if it is not already there, then asks for the soft
     * keyboard through showKeyboard(true).
     */
    private Runnable accountFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (serverAddressInput != null && !serverAddressInput.isFocused()) {
                serverAddressInput.requestFocus();
                showKeyboard(true);
            }
        }
    };
    /**
     * Posted after failures so the user can press the custom login button again.
     * showKeyboard(true) still targets serverAddressInput, not the button.
     */
    private Runnable loginButtonFocusRunnable = new Runnable() {
        @Override
        public void run() {
            if (customLoginButton != null && !customLoginButton.isFocused()) {
                customLoginButton.requestFocus();
                showKeyboard(true);
            }
        }
    };
    /**
     * Read from AppConfig in setupViews. Any value other than -1 turns on useLoginTypeFlow.
     */
    private int loginType;
    private RelativeLayout customViewLayout;
    /**
     * True when defaultLoginData has neither an account nor a password. Only then does doLogin
     * refuse an empty username or password, and only then does setupViews skip its automatic
     * login.
     */
    private boolean isFirstLogin;
    private RelativeLayout userPwdLayout;
    private ImageView loginIcon;
    private EditText customUsernameInput, customPasswordInput, customAddressInput, customPortInput;
    private TextView addressLabel, portLabel;
    private Button customLoginButton, customSettingsButton;
    /**
     * Selects how failures are handled. When true the user stays on this screen, with a server
     * retry or the panel shown again. When false the error goes to the activity through
     * loadingCallback with status 2.
     */
    private boolean useLoginTypeFlow;
    /**
     * Counts retryWithNextServer attempts. It is only ever incremented, so once it passes 14 every
     * later failure in the login-type flow gives up at once.
     */
    private int serverRetryCount;
    /**
     * URL of the server tried most recently. It starts from defaultLoginData in setupViews and
     * moves forward each time retryWithNextServer picks another account.
     */
    private String currentUrl;
    /**
     * Account used by the latest server retry. doLogin clears it, so onLoginSuccess marks
     * defaultLoginData active unless a retry was the attempt that succeeded.
     */
    private PortalAccount retriedAccount;
    /**
     * Posted by showKeyboard(true) and removed by showKeyboard(false). A pending show therefore
     * cannot bring the keyboard back after a hide.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager _InputMethodManager = (InputMethodManager) serverAddressInput.
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (_InputMethodManager != null)
                _InputMethodManager.showSoftInput(serverAddressInput, 0);
        }
    };

    private StalkerLoginPresenter loginPresenter;
    private ImageView loadingImage;
    private FrameAnimator loadingAnimator;
    private RelativeLayout loadingLayout;
    private Button loginButton;
    private TextView tipsText, stalkerTipsText;
    private LoginCallback loadingCallback;
    private EditText accountInput;
    private TextView titleText;
    private EditText serverAddressInput;
    private EditText serverPortInput;
    private EditText passwordInput;
    private LoginStatusView loginStatusView;

    public XtreamUserPasswordFragment() {
    }

    /**
     * Switches between two loading indicators. Test builds use loginStatusView with tipsText, and
     * other builds use a frame animation on loadingImage with stalkerTipsText. All changes are
     * posted to the view, so they run on the UI thread. Nothing happens while the needed views are
     * still null.
     */
    private void setLoadingVisibility(final int visible, final boolean startAnimation) {
        if (SettingsFragment.isTestBuild && loadingLayout != null && loginStatusView != null) {
            loadingLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(visible);
                    loginStatusView.setVisibility(visible);
                    tipsText.setVisibility(visible);
                    if (startAnimation) {
                        loginStatusView.startLogin();
                    } else {
                        loginStatusView.cancelAnimation();
                    }
                }
            });
        } else if (loadingLayout != null && loadingImage != null) {
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.setVisibility(visible);
                    loadingImage.setVisibility(visible);
                    stalkerTipsText.setVisibility(visible);
                    // The animator is built once on first use and kept. Later calls only pause or
                    // resume it, so the frame list is loaded a single time.
                    if (loadingAnimator == null) {
                        loadingAnimator = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(getContext()), 20, true);
                    }
                    Logger.log(TAG, "animation : " + loadingAnimator.isPaused());
                    // Resumes only when paused, so repeated show calls do not disturb a running
                    // animation. Any hide call pauses it.
                    if (startAnimation && loadingAnimator.isPaused()) {
                        loadingAnimator.resume();
                    } else if (!startAnimation) {
                        loadingAnimator.pause();
                    }
                }
            });

        }
    }

    /**
     * Needs loginView already set, which onCreateView does just before calling it. Binds and
     * styles the custom panel, decides isFirstLogin from defaultLoginData, and fills the panel
     * with saved credentials when there are any.
     */
    private void setupViews() {
        if (defaultLoginData != null) {
            currentUrl = defaultLoginData.getUrl();
        }
        Drawable backgroundDrawable = ConfigResetter.getDefaultBackground(getContext());
        loginType = AppConfig.getLoginType(getContext());
        Logger.log(TAG, "loginType : " + loginType);
        // AppConfig returns -1 when no login type is set. In that case useLoginTypeFlow stays
        // false and errors go to the activity.
        if (loginType != -1) {
            useLoginTypeFlow = true;
        }
        //init views
        customViewLayout = loginView.findViewById(R.id.ll_custom_view);
        userPwdLayout = loginView.findViewById(R.id.rl_user_pwd_login);
        loginIcon = loginView.findViewById(R.id.img_login_icon);
        customUsernameInput = loginView.findViewById(R.id.ext_login_username);
        customPasswordInput = loginView.findViewById(R.id.ext_login_pwd);
        customAddressInput = loginView.findViewById(R.id.ext_login_address);
        customPortInput = loginView.findViewById(R.id.ext_login_port);

        addressLabel = loginView.findViewById(R.id.txt_address);
        portLabel = loginView.findViewById(R.id.txt_port);

        customLoginButton = loginView.findViewById(R.id.btn_login_login);
        customSettingsButton = loginView.findViewById(R.id.btn_setting);

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(customLoginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(customSettingsButton);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(customUsernameInput);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(customPasswordInput);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(customAddressInput);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(customPortInput);

        if (backgroundDrawable != null) {
            loginIcon.setImageDrawable(backgroundDrawable);
        }
        //listeners here
        customPasswordInput.setOnEditorActionListener(editorActionListener);
        // With no defaultLoginData, isFirstLogin stays false and the panel keeps its visibility
        // from the layout.
        if (defaultLoginData != null) {
            if (TextUtils.isEmpty(defaultLoginData.getAccount())
                    && TextUtils.isEmpty(defaultLoginData.getPassword())) {
                isFirstLogin = true;
                customViewLayout.setVisibility(View.VISIBLE);
            } else {
                isFirstLogin = false;
                customViewLayout.setVisibility(View.GONE);
                customUsernameInput.setText(defaultLoginData.getAccount());
                customPasswordInput.setText(defaultLoginData.getPassword());
            }
        }
        customLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        customSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deactivates every stored login, then posts a StreamEvent on the default EventBus
                // so its subscribers can react to the reset.
                LoginRepository.deactivateAllLogins();
                org.greenrobot.eventbus.EventBus.getDefault().post(new StreamEvent());
            }
        });
        // Starts a login without user input when the default data is already the current login or
        // saved credentials exist. A null defaultLoginData also leaves isFirstLogin false, so
        // doLogin runs and reports failure to the activity. The call is posted so that
        // onCreateView finishes binding the remaining views first.
        if ((defaultLoginData != null && defaultLoginData.getCurLogin() > 0) || (!isFirstLogin)) {
            customLoginButton.post(new Runnable() {
                @Override
                public void run() {
                    Logger.log(TAG, "mBtn_login");
                    doLogin();
                }
            });
        }
    }

    /**
     * Tries the next stored server with the credentials typed into the custom panel. Counts 0 to
     * 14 each start a new attempt and count 15 gives up, so at most 15 retries run before the
     * panel and a failure toast come back.
     */
    private void retryWithNextServer() {
        if (serverRetryCount > 14) {
            customViewLayout.setVisibility(View.VISIBLE);
            setLoadingVisibility(View.INVISIBLE, false);
            loginView.post(loginButtonFocusRunnable);
            Toast.makeText(getContext(), getContext().getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
            return;
        }
        // Picks the account that follows the one whose URL matches currentUrl, ignoring case, and
        // wraps to the first. With stored URLs A, B, C: from B it picks C, from C it picks A. If
        // no URL matches, the first account is used.
        List<PortalAccount> accounts = LoginRepository.getAllLogins();
        // With no stored accounts or no defaultLoginData nothing runs: no login starts, the
        // counter stays the same and the loading view stays up.
        if (defaultLoginData != null && accounts != null && !accounts.isEmpty()) {
            PortalAccount tempAccount = null;
            for (int i = 0; i < accounts.size(); i++) {
                PortalAccount account = accounts.get(i);
                if (account.getUrl().equalsIgnoreCase(currentUrl)) {
                    //choose a different account
                    if (i != accounts.size() - 1) {
                        if (i != accounts.size() - 2) {
                            tempAccount = accounts.get(i + 1);
                        } else {
                            tempAccount = accounts.get(accounts.size() - 1);
                        }
                    } else {
                        tempAccount = accounts.get(0);
                    }
                    currentUrl = tempAccount.getUrl();
                    Logger.log(TAG, "mTempUrl url : " + tempAccount.getUrl());
                    Logger.log(TAG, "mTempUrl : " + currentUrl);
                    break;
                }
            }
            if (tempAccount == null) {
                tempAccount = accounts.get(0);
                currentUrl = tempAccount.getUrl();
            }
            Logger.log(TAG, "set url : " + tempAccount.getUrl());
            // Copies the trimmed custom credentials onto the chosen account, so only the server
            // changes between attempts.
            tempAccount.setAccount(customUsernameInput.getText().toString().trim());
            tempAccount.setPassword(customPasswordInput.getText().toString().trim());
            retriedAccount = tempAccount;
            // Reuses the presenter created in doLogin's non-variant path and then counts the
            // attempt.
            loginPresenter.setAccount(tempAccount);
            loginPresenter.login();
            serverRetryCount++;
        }
    }

    /**
     * Does nothing before serverAddressInput is bound. Showing is posted. Hiding first cancels any
     * pending show and then closes the keyboard for the field's window.
     */
    private void showKeyboard(boolean show) {
        if (null == serverAddressInput) {
            Logger.d(TAG, "null == mEtxtAccount");
            return;
        }
        if (show) {
            serverAddressInput.post(showKeyboardRunnable);
        } else {
            serverAddressInput.removeCallbacks(showKeyboardRunnable);
            final InputMethodManager _InputMethodManager =
                    (InputMethodManager) serverAddressInput.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
            if (_InputMethodManager != null) {
                Logger.log(TAG, "hideSoftInputFromWindow()");
                _InputMethodManager.hideSoftInputFromWindow(
                        serverAddressInput.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no parent container, so none of the views or listeners are
        // set up.
        if (container == null) {
            return null;
        }
        //layout res
        View view = inflater.inflate(layoutId == -1 ? R.layout.frag_xtream_user_pass_login : layoutId, container, false);
        this.loginView = view;
        setupViews();

        passwordInput = (EditText) view.findViewById(R.id.etxt_password);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        accountInput = (EditText) view.findViewById(R.id.etxt_account);
        serverAddressInput = (EditText) view.findViewById(R.id.etxt_address);
        serverPortInput = (EditText) view.findViewById(R.id.etxt_port);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.view_loading);
        loadingImage = (ImageView) view.findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView) view.findViewById(R.id.login_status);
        tipsText = (TextView) view.findViewById(R.id.txt_tips);
        stalkerTipsText = (TextView) view.findViewById(R.id.txt_tips_stalker);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(tipsText);

        // Logs only whether a password is stored, masked as asterisks, never the password itself.
        Logger.log(TAG, "password == "
                + (TextUtils.isEmpty(AccountStore.getPassword(view.getContext())) ? "" : "******"));
        // In the variant build each of the four fields comes from credentialStore, decrypted with
        // its key. load() must run before the getters so they return the stored values. Other
        // builds take only account and password from AccountStore.
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            if (credentialStore == null) {
                credentialStore = new CipherKeys(accountInput.getContext());
            }
            credentialStore.load();
            serverAddressInput.setText(new String(CryptoUtils.decrypt(credentialStore.getAddress(), credentialStore.getKey())));
            serverPortInput.setText(new String(CryptoUtils.decrypt(credentialStore.getPort(), credentialStore.getKey())));
            accountInput.setText(new String(CryptoUtils.decrypt(credentialStore.getAccount(), credentialStore.getKey())));
            passwordInput.setText(new String(CryptoUtils.decrypt(credentialStore.getPassword(), credentialStore.getKey())));
        } else {
            accountInput.setText(AccountStore.getAccount(view.getContext()));
            passwordInput.setText(AccountStore.getPassword(view.getContext()));
        }

        passwordInput.setOnEditorActionListener(editorActionListener);
        // Counts MENU presses while both account and password hold the same fixed code. The fourth
        // such press resets the count and calls scheduleLogin. For example, presses 1, 2 and 3
        // raise the count to 3 and press 4 reaches 4. Any other key resets the count. A MENU press
        // with other text leaves it unchanged. It always returns false, so every key is still
        // handled normally.
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            private int pressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("3694".equals(accountInput.getText().toString())
                                    && "3694".equals(passwordInput.getText().toString())) {
                                if (4 <= ++pressCount) {
                                    pressCount = 0;
                                    scheduleLogin();
                                    return false;
                                }
                            }
                            break;
                        default:
                            pressCount = 0;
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
        //need load the active login to memory
        final boolean autoLogin = getArguments().getBoolean("AutoLogin", true);
        // Copies the active repository login into ConfigStore and AccountStore.
        // restoreSavedAccount below and the auto-login check then read that account rather than
        // older values.
        final PortalAccount activeLogin = LoginRepository.getActiveLogin();
        if (activeLogin != null) {
            final String host = activeLogin.getHost();
            final String port = activeLogin.getPort();
            final String account = activeLogin.getAccount();
            final String password = activeLogin.getPassword();
            ConfigStore.saveServerConfig(serverAddressInput.getContext().
                    getApplicationContext(), host, port, account, password);
            AccountStore.setAccount(getContext(), account);
            AccountStore.setPassword(getContext(), password);
        }
        Logger.log(TAG, "autoLogin " + autoLogin);
        if (autoLogin) {
            loginButton.post(new Runnable() {
                @Override
                public void run() {
                    final boolean isAccountEmpty = TextUtils.isEmpty(AccountStore.getAccount(accountInput.getContext()));
                    final boolean isPasswordEmpty = TextUtils.isEmpty(AccountStore.getPassword(accountInput.getContext()));
                    if (isAccountEmpty || isPasswordEmpty) {
                        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
                        }
                    }
                }
            });
        }

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(accountInput);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(passwordInput);

        // With the custom package installed, the server fields and title are hidden and
        // restoreSavedAccount is skipped, so stored server values are not loaded into the fields.
        if (PackageUtils.hasPackage(loginButton.getContext(), "com.drabenex.xstream.stalker.custom")) {
            serverAddressInput.setVisibility(View.GONE);
            serverPortInput.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            // The variant build, or an active login id of 3, hides the whole second input set and
            // its button. Login then goes only through the custom panel.
            if (XstreamCodeRetrofit2Fragment.isVariantOne || LoginRepository.getActiveLoginId() == 3) {
                serverAddressInput.setVisibility(View.GONE);
                serverPortInput.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);

                accountInput.setVisibility(View.GONE);
                passwordInput.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            }
            restoreSavedAccount();
        }

        return view;
    }

    /**
     * The host activity must implement LoginCallback or attaching fails with a RuntimeException.
     * onDetach clears the reference, which is why the failure paths check it for null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof LoginCallback))
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        this.loadingCallback = (LoginCallback) activity;
    }

    /**
     * Reads the custom panel and, on a first login, rejects an empty username and then an empty
     * password, each with its own toast. The variant build loads through a new
     * ChannelLoadPresenter on every call. Other builds create one StalkerLoginPresenter and reuse
     * it later, including for server retries.
     */
    @Override
    protected void doLogin() {
        // Cleared so that a success from this attempt marks defaultLoginData active, not an
        // account left over from an earlier retry.
        retriedAccount = null;
        String username = customUsernameInput.getText().toString().trim();
        String password = customPasswordInput.getText().toString().trim();
        String address = customAddressInput.getText().toString().trim();
        String port = customPortInput.getText().toString().trim();
        if (isFirstLogin) {
            if (TextUtils.isEmpty(username)) {
                Toast.makeText(getContext(), getContext().getString(R.string.empty_account), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (isFirstLogin) {
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getContext(), getContext().getString(R.string.empty_password), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Without defaultLoginData there is nothing to log in with, so the activity gets the
        // failure text and status 2 right away.
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            if (defaultLoginData == null) {
                Logger.log(TAG, "currentLoginData is null ");
                loadingCallback.onLoginError(getContext().getString(R.string.login_failure));
                loadingCallback.onStatusChanged(2);
                return;
            }
            ChannelLoadPresenter presenter = new ChannelLoadPresenter(this, new ChannelRepository());
            // Writes the trimmed credentials onto the shared defaultLoginData object itself, so
            // every later reader of it sees the new values.
            defaultLoginData.setAccount(username);
            defaultLoginData.setPassword(password);
            presenter.loadAccount(defaultLoginData);
            return;
        }
        Logger.log(TAG, "mEtxtAddress : ---------------  mEtxtPort");
        if (loginPresenter == null) {
            loginPresenter = new StalkerLoginPresenter(this);
        }
        if (defaultLoginData == null) {
            Logger.log(TAG, "currentLoginData is null ");
            loadingCallback.onLoginError(getContext().getString(R.string.login_failure));
            loadingCallback.onStatusChanged(2);
            return;
        }
        defaultLoginData.setAccount(username);
        defaultLoginData.setPassword(password);
        loginPresenter.setAccount(defaultLoginData);
        loginPresenter.login();
    }

    @Override
    protected void loadDefaultLoginData() {
    }

    /**
     * Hides the keyboard and the custom panel, shows the loading view with its animation running,
     * and sets the tip text to the logging-in message.
     */
    @Override
    public void showLoading() {
        showKeyboard(false);
        customViewLayout.setVisibility(View.GONE);
        setLoadingVisibility(View.VISIBLE, true);
        if (tipsText != null || stalkerTipsText != null) {
            tipsText.setText(getContext().getString(R.string.logining));
            stalkerTipsText.setText(getContext().getString(R.string.logining));
        }
    }

    /**
     * Clears the login-required flag and marks as active whichever account succeeded, the retried
     * one if there was a retry. It then posts scheduleLogin and hides the loading view 250 ms
     * later, so the indicator stays up while the next step begins.
     */
    @Override
    public void onLoginSuccess() {
        AppConfig.setLoginRequired(getContext(), false);
        LoginRepository.setLoginActive(retriedAccount != null ? retriedAccount : defaultLoginData, true);
        loginView.post(new Runnable() {
            @Override
            public void run() {
                scheduleLogin();
                loginView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisibility(View.INVISIBLE, false);
                    }
                }, 250);
            }
        });
    }

    /**
     * retryLogin is skipped because USE_REMOTE_LOGIN is true. In the login-type flow the next
     * server is tried. Otherwise the loading view is hidden and the activity receives the generic
     * failure text with status 2.
     */
    @Override
    public void onLoginFailed() {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                if (!USE_REMOTE_LOGIN) {
                    if (retryLogin()) {
                        return;
                    }
                }
                if (useLoginTypeFlow) {
                    if (USE_REMOTE_LOGIN) {
                        retryWithNextServer();
                    } else {
                        customViewLayout.setVisibility(View.VISIBLE);
                        setLoadingVisibility(View.INVISIBLE, false);
                        loginView.post(loginButtonFocusRunnable);
                        Toast.makeText(getContext(), getContext().getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setLoadingVisibility(View.INVISIBLE, false);
                    if (null == loadingCallback) {
                        return;
                    }
                    loadingCallback.onLoginError(getContext().getString(R.string.login_failure));
                    loadingCallback.onStatusChanged(2);
                }
            }
        });
    }

    public void onLoginStart() {
    }

    public void onLoginCancel() {
    }

    public void onStateReset() {
    }

    /**
     * Posted so the tip texts switch to the channel-loading message on the UI thread while the
     * loading view stays up.
     */
    @Override
    public void showChannelLoading() {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                if (tipsText != null || stalkerTipsText != null && loadingLayout.getVisibility() == View.VISIBLE) {
                    tipsText.setText(getContext().getString(R.string.loading_channel));
                    stalkerTipsText.setText(getContext().getString(R.string.loading_channel));
                }
            }
        });
    }

    /**
     * Uses the same routing as onLoginFailed: a server retry in the login-type flow, otherwise the
     * channel-list error text and status 2 for the activity.
     */
    @Override
    public void onChannelLoadFailed() {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                if (!USE_REMOTE_LOGIN) {
                    if (retryLogin()) {
                        return;
                    }
                }
                if (useLoginTypeFlow) {
                    if (USE_REMOTE_LOGIN) {
                        retryWithNextServer();
                    } else {
                        customViewLayout.setVisibility(View.VISIBLE);
                        setLoadingVisibility(View.INVISIBLE, false);
                        loginView.post(loginButtonFocusRunnable);
                        Toast.makeText(getContext(), getContext().getString(
                                R.string.load_channel_list_error_try_again),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setLoadingVisibility(View.INVISIBLE, false);
                    if (null == loadingCallback) {
                        return;
                    }
                    loadingCallback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
                    loadingCallback.onStatusChanged(2);
                }
            }
        });
    }

    public void onChannelLoadStart() {
    }

    /**
     * Wrong credentials do not rotate servers. Outside the login-type flow the activity gets the
     * error and status 2, as for a failed login.
     */
    @Override
    public void onAuthFailed() {
        loginView.post(new Runnable() {
            @Override
            public void run() {
                // In the login-type flow the loading view is hidden, the panel shown and focus
                // returned to the login button, with no server retry.
                if (useLoginTypeFlow) {
                    setLoadingVisibility(View.INVISIBLE,false);
                    customViewLayout.setVisibility(View.VISIBLE);
                    loginView.post(loginButtonFocusRunnable);
                    Toast.makeText(getContext(), getContext().getString(R.string.username_or_password_error),
                            Toast.LENGTH_SHORT).show();
                } else {
                    setLoadingVisibility(View.INVISIBLE, false);
                    if (null == loadingCallback) {
                        return;
                    }
                    loadingCallback.onLoginError(getContext().getString(R.string.username_or_password_error));
                    loadingCallback.onStatusChanged(2);
                }
            }
        });
    }

    /**
     * Unlike the other failure callbacks, this one is not posted. setLoadingVisibility still posts
     * its own work, but the panel visibility, focus request and toast are handled on the calling
     * thread. No server retry is made.
     */
    @Override
    public void onLoginNetworkError() {
        setLoadingVisibility(View.INVISIBLE, false);
        if (useLoginTypeFlow) {
            customViewLayout.setVisibility(View.VISIBLE);
            loginView.post(loginButtonFocusRunnable);
            Toast.makeText(getContext(), getContext().getString(R.string.login_failed_check_internet), Toast.LENGTH_SHORT).show();
        } else {
            if (null == loadingCallback) {
                return;
            }
            loadingCallback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
            loadingCallback.onStatusChanged(2);
        }
    }

    /**
     * Fills the second input set only when ConfigStore returns exactly four values, in the order
     * address, port, account, password. Any other result leaves the fields unchanged.
     */
    public void restoreSavedAccount() {
        final int MAX_VALUE = 4;
        String strAccounts[] = ConfigStore.loadServerConfig(serverAddressInput.getContext(), "");
        if (strAccounts != null && strAccounts.length == MAX_VALUE) {
            serverAddressInput.setText(strAccounts[0]);
            serverPortInput.setText(strAccounts[1]);
            accountInput.setText(strAccounts[2]);
            passwordInput.setText(strAccounts[3]);
        }
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> serverEntiyMap) {
    }

    /**
     * Toggles focusability of the four second-set inputs. Passing false makes them unfocusable
     * until the next call passes true.
     */
    @Override
    public void setLoading(boolean available) {
        passwordInput.setFocusable(available);
        accountInput.setFocusable(available);
        serverAddressInput.setFocusable(available);
        serverPortInput.setFocusable(available);
    }

    /**
     * Only the first empty field is reported, checked in the order address, port, account,
     * password. With the custom package installed, only account and password get a message. An
     * empty address or port then stops the login with no message. serverListener is called
     * only when all four fields are filled.
     */
    @Override
    public void onShow() {
        super.onShow();
        String strAddress, strPort, strAccount, strPassword;
        strAddress = serverAddressInput.getText().toString();
        strPort = serverPortInput.getText().toString();
        strAccount = accountInput.getText().toString();
        strPassword = passwordInput.getText().toString();
        if (TextUtils.isEmpty(strAccount)
                || TextUtils.isEmpty(strPassword)
                || TextUtils.isEmpty(strAddress)
                || TextUtils.isEmpty(strPort)) {
            // tip message
            if (!PackageUtils.hasPackage(getContext(), "com.drabenex.xstream.stalker.custom")) {
                if (TextUtils.isEmpty(strAddress)) {
                    ToastHelper.
                            showToast(getContext(), new int[]{R.string.please_input_server_address, R.string.is_empty});
                } else if (TextUtils.isEmpty(strPort)) {
                    ToastHelper.
                            showToast(getContext(), new int[]{R.string.please_input_server_port, R.string.is_empty});
                } else if (TextUtils.isEmpty(strAccount)) {
                    ToastHelper.
                            showToast(getContext(), new int[]{R.string.please_input_your_account, R.string.is_empty});
                } else if (TextUtils.isEmpty(strPassword)) {
                    Logger.log(TAG, "password == password");
                    ToastHelper.showToast(getContext(), new int[]{R.string.please_input_your_password, R.string.is_empty});
                }
            } else {
                if (TextUtils.isEmpty(strAccount)) {
                    ToastHelper.
                            showToast(getContext(), new int[]{R.string.please_input_your_account, R.string.is_empty});
                } else if (TextUtils.isEmpty(strPassword)) {
                    ToastHelper.
                            showToast(getContext(), new int[]{R.string.please_input_your_password, R.string.is_empty});
                }
            }
        } else {
            PortalAccount currentLoginData = null;
            if (this.editMode) {
                currentLoginData = this.loginDataByPosition;
            }
            // Passes the edit mode and auto-clicking flags on to the server listener, if one is
            // set.
            if (serverListener != null) {
                serverListener.setFlags(editMode,autoClicking);
            }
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
     * Fills the second set from loginDataByPosition. The password field is left empty when
     * AccountStore has no password and the custom package is installed. When not in edit mode all
     * four fields are cleared afterwards, which overrides the values just set.
     */
    @Override
    protected void prepareEditUi() {
        if (loginDataByPosition != null) {
            accountInput.setText(loginDataByPosition.getAccount());
            serverAddressInput.setText(loginDataByPosition.getHost());
            passwordInput.setText(AccountStore.getPassword(accountInput.getContext()).isEmpty() &&
                    PackageUtils.hasPackage(accountInput.getContext(), "com.drabenex.xstream.stalker.custom") ? "" : loginDataByPosition.getPassword());
            serverPortInput.setText(loginDataByPosition.getPort());
        }
        Logger.log(TAG, "EditMode == " + this.editMode);
        if (!this.editMode) {
            this.accountInput.setText("");
            this.serverAddressInput.setText("");
            this.passwordInput.setText("");
            this.serverPortInput.setText("");
        }
    }

    /**
     * Drops the activity reference before detaching, so callbacks that arrive later take their
     * null-check exit instead of reaching a detached activity.
     */
    @Override
    public void onDetach() {
        this.loadingCallback = null;
        super.onDetach();
    }

    /**
     * Uses the same routing as onLoginFailed, except that outside the login-type flow the activity
     * receives the given error text instead of a fixed message. The text is copied to a final
     * local so the posted Runnable can capture it.
     */
    @Override
    public void onLoginError(String error) {
        final String error1 = error;
        loginView.post(new Runnable() {
            @Override
            public void run() {
                if (!USE_REMOTE_LOGIN) {
                    if (retryLogin()) {
                        return;
                    }
                }
                if (useLoginTypeFlow) {
                    if (USE_REMOTE_LOGIN) {
                        retryWithNextServer();
                    } else {
                        customViewLayout.setVisibility(View.VISIBLE);
                        setLoadingVisibility(View.INVISIBLE, false);
                        loginView.post(loginButtonFocusRunnable);
                        Toast.makeText(getContext(), getContext().getString(R.string.login_failure), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    setLoadingVisibility(View.INVISIBLE, false);
                    if (null == loadingCallback) {
                        return;
                    }
                    loadingCallback.onLoginError(error1);
                    loadingCallback.onStatusChanged(2);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
