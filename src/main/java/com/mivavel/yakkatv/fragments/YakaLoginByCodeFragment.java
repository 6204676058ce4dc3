/*
 * Login screen that hands the work to an AccountLoader rather than calling the network itself.
 * doLogin passes the base class's defaultLoginData to the loader, which reports back through the
 * LoginView methods here. Those methods drive a frame-animated loading overlay and pass errors to
 * the host activity's LoginCallback, each error followed by onStatusChanged(2). onCreateView
 * registers the fragment on the default EventBus, so getSelected receives the BooleanEvent for the
 * CDN server choice and asks the loader to finish. onAttach requires the host activity to
 * implement LoginCallback.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.login.AccountLoader;
import com.mivavel.yakkatv.server.CDNServerActivity;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;
import com.mivavel.yakkatv.event.BooleanEvent;
import com.mivavel.yakkatv.event.EventConstants;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.server.helper.ToastHelper;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Yaka login fragment
 */
public class YakaLoginByCodeFragment extends BaseLoginFragment implements LoginView {
    private static final String TAG = YakaLoginByCodeFragment.class.getSimpleName();
    private EditText etPassword;
    private EditText etAccount;
    private Button btnLogin;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the loader callbacks check it for
     * null so late results after detaching do nothing.
     */
    private LoginCallback loadingCallback;
    private RelativeLayout loadingView;
    private ImageView loadingImage;
    /**
     * Created lazily the first time the overlay runnable runs, then reused so later show/hide
     * calls only pause or resume it.
     */
    private FrameAnimator loadingAnimator;
    /**
     * Created on the first doLogin and reused, so every later login and getSelected talk to the
     * same loader.
     */
    private AccountLoader loginTask;
    private TextView tipsText;
    private boolean mSelected;
    private int state = 0;
    private boolean hasLoaded = false;
    /**
     * Refreshed from SharedPreferences by checkLoadState; prepareEditUi reads it to decide whether
     * the fields are cleared outside edit mode.
     */
    private boolean selectedIp;
    /**
     * The six load flags below are read only by checkLoadState, which needs all three success
     * flags (with an IP chosen) to continue, or all three failure flags to reset.
     */
    private boolean ipLoaded = false;
    private boolean vodLoaded = false;
    private boolean loginDone = false;
    private boolean channelLoadFailed = false;
    private boolean vodLoadFailed = false;
    private boolean ipLoadFailed = false;
    /**
     * Focuses the account edit text and shows the soft keyboard
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == etAccount) {
                return;
            }

            // Only acts when the field lacks focus, so a repeated post does not reopen the
            // keyboard.
            if (!etAccount.isFocused()) {
                etAccount.requestFocus();
                toggleKeyboard(true);
            }
        }
    };
    /**
     * Starts a login on IME send or done, or on a hardware Enter key-down. It returns true for
     * every action, so the editor's default handling never runs, even for actions that do not log
     * in.
     */
    private final TextView.OnEditorActionListener editorActionListener3 = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            Logger.debug(TAG, "onEditorAction actionId == " +actionId);
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                doLogin();
            }

            return true;
        }
    };
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Looks up the input method service through the account field's context; when the
            // service is absent the keyboard is simply not shown.
            InputMethodManager inputMethodManager = (InputMethodManager) etAccount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etAccount, 0);
            }
        }
    };

    /**
     * Posts to loadingImage so the visibility and animation changes run on the UI thread,
     * whichever thread calls it. The boolean parameter hides the int field of the same name inside
     * this method.
     */
    private void setLoadingVisibility(final int visibility, final boolean state) {
        // Before onCreateView has bound the views, the call is dropped.
        if (null == loadingView || null == loadingImage) {
            return;
        }

        loadingImage.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(visibility);
                loadingImage.setVisibility(visibility);
                if (null == loadingAnimator) {
                    loadingAnimator = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(getContext()), 20, true);
                }
                Logger.debug(TAG, "animation : " + loadingAnimator.isPaused());
                // Resumes only from a paused state, so a second show does not restart the
                // animation; any hide pauses it.
                if (state && loadingAnimator.isPaused()) {
                    loadingAnimator.resume();
                } else if (!state) {
                    loadingAnimator.pause();
                }
            }
        });
    }

    /**
     * Continues to scheduleLogin only when ipLoaded, vodLoaded and the preference's selected-IP
     * flag are all true. The reset branch needs every one of the three failure flags. With
     * ipLoaded true, vodLoaded false, vodLoadFailed true and channelLoadFailed false, neither
     * branch runs and the method only logs.
     */
    private void checkLoadState() {
        selectedIp = SharedPreferencesUtil.getSelectedIP(getContext());
        Logger.print("isIPLoadSuccess.. == " + ipLoaded + "isVODLoadSuccess" + vodLoaded);
        if (ipLoaded && vodLoaded && selectedIp) {
            // selectedIp is true on this path, so first login is saved as true.
            SharedPreferencesUtil.saveFirstLogin(getContext(), selectedIp);
            scheduleLogin();
        } else {
            if (channelLoadFailed && vodLoadFailed && ipLoadFailed) {
                Logger.print("load error load error ");
                // On total failure the stored account and password are put back into the fields,
                // the first-login flag is set again, a toast is shown and a bare EventConstants is
                // posted on the EventBus.
                etAccount.setText(AccountStore.getAccount(getContext()));
                etPassword.setText(AccountStore.getPassword(getContext()));
                SharedPreferencesUtil.saveFirstLogin(getContext(), true);
                Toast.makeText(getContext(), getResources().getString(R.string.load_channel_list_error_try_again), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventConstants());
            }
        }


    }


    /**
     * Shows or hides the soft keyboard for the account field
     *
     * @param show toggle keyboard on/off
     */
    private void toggleKeyboard(boolean show) {
        if (null == etAccount) {
            Logger.error(TAG, "null == mEtxtAccount");
            return;
        }

        if (show) {
            etAccount.post(showKeyboardRunnable);
        } else {
            // Removes a still-queued show request first, so a show posted just before this hide
            // cannot reopen the keyboard afterwards.
            etAccount.removeCallbacks(showKeyboardRunnable);
            InputMethodManager inputMethodManager = (InputMethodManager) etAccount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                Logger.debug(TAG, "hideSoftInputFromWindow()");
                inputMethodManager.hideSoftInputFromWindow(etAccount.getWindowToken(), 0);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without a container no view is built, and the fragment is not registered on the
        // EventBus.
        if (null == container) {
            return null;
        }
        LoadChannelUtils.getInstance().init(getContext());
        // Registration is what lets getSelected receive BooleanEvents.
        EventBus.getDefault().register(this);

        Logger.debug(TAG, "onCreateView isNotFirstLogin ==" + mSelected);

        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.frag_yaka_login, container, false);
        // Posted so focusing happens after onCreateView returns, when etAccount has been assigned
        // and the view is attached.
        root.post(focusRunnable);
        // loginView belongs to the base class and is what getLoginView and onLoginSuccess's
        // delayed hide use.
        loginView = root;

        etPassword = (EditText) root.findViewById(R.id.etxt_password);
        etPassword.setText(AccountStore.getPassword(root.getContext()));
        loadingView = (RelativeLayout) root.findViewById(R.id.view_loading);
        loadingImage = (ImageView) root.findViewById(R.id.img_loading);
        tipsText = (TextView) root.findViewById(R.id.txt_tips);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(tipsText);
        etPassword.setOnEditorActionListener(editorActionListener3);
        // Four MENU key-downs in a row, while both fields hold the fixed literals below, call
        // scheduleLogin directly and skip the loader. Any other key-down resets the count; with
        // other text MENU neither counts nor resets.
        etPassword.setOnKeyListener(new View.OnKeyListener() {
            private int pressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("demotest1".equals(etAccount.getText().toString()) && "123456".equals(etPassword.getText().toString())) {
                                if (++pressCount >= 4) {
                                    pressCount = 0;
                                    scheduleLogin();
                                }
                            }
                            break;
                        default:
                            pressCount = 0;
                            break;
                    }
                }
                // Returning false leaves every key to the normal handling, including the editor
                // action listener.
                return false;
            }
        });

        etAccount = (EditText) root.findViewById(R.id.etxt_account);
        etAccount.setText(AccountStore.getAccount(root.getContext()));

        btnLogin = (Button) root.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        // getArguments must be non-null here; a missing "AutoLogin" key means auto-login. The
        // check reads the stored credentials, while doLogin itself logs in with defaultLoginData.
        if (getArguments().getBoolean("AutoLogin", true)) {
            btnLogin.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(AccountStore.getAccount(root.getContext())) && !TextUtils.isEmpty(AccountStore.getPassword(root.getContext()))) {
                        doLogin();
                    }
                }
            });
        }

        // Login type 6 needs no account input, so the fields are hidden
        if (LoginRepository.getActiveLoginId() == 6) {
            etAccount.setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);

        }

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnLogin);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(etAccount);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(etPassword);
        return root;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginCallback) {
            loadingCallback = (LoginCallback) activity;
        } else {
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        }
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> map) {
        // First login: the ranked CDN servers are offered for choice; the pick posts a BooleanEvent.
        startActivity(new Intent(getContext(), CDNServerActivity.class).putExtra("map", (Serializable) map));
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag is passed straight through: true makes both fields focusable, false makes them
        // unfocusable.
        etPassword.setFocusable(loading);
        etAccount.setFocusable(loading);
    }

    @Override
    public void onShow() {
        super.onShow();
        final String account = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // When a field is empty, a toast is posted naming the account first; the password toast
        // appears only when the account is filled. When both are filled, it logs whether this is
        // an update or an add and passes editMode and autoClicking to serverListener if one is
        // set.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            etAccount.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(account)) {
                        ToastHelper.showToast(getContext(), R.string.please_input_your_account, R.string.is_empty);
                    } else if (TextUtils.isEmpty(password)) {
                        ToastHelper.showToast(getContext(), R.string.please_input_your_password, R.string.is_empty);
                    }
                }
            });
        } else {
            if (editMode && loginDataByPosition != null) {

                Logger.info(TAG, "mLoginDataByPosition   update");
            } else {

                Logger.info(TAG, "mLoginDataByPosition    add");
                Logger.info(TAG, "mLoginDataByPosition" + account);
            }
            if (null != serverListener) {
                serverListener.setFlags(editMode, autoClicking);
            }

            }
        }

    @Override
    public Button getLoginButton() {
        return btnLogin;
    }

    @Override
    public View getLoginView() {
        return loginView;
    }

    @Override
    protected void prepareEditUi() {
        // In edit mode the fields take the selected entry's credentials. Outside edit mode they
        // are cleared only when no IP has been selected, so after an IP choice the current text
        // stays.
        if (editMode && loginDataByPosition != null) {
            String accountStr = loginDataByPosition.getAccount();
            String passwordStr = loginDataByPosition.getPassword();
            etAccount.setText(accountStr);
            etPassword.setText(passwordStr);
        }
        if (!editMode && !selectedIp) {
            etAccount.setText("");
            etPassword.setText("");
        }
    }

    @Override
    protected void doLogin() {
        // The credentials come from defaultLoginData, not from the field text. When it is null no
        // request is made, and the host gets login_failure and status 2 at once.
        if (null == loginTask) {
            loginTask = new AccountLoader(this);
        }
        if (defaultLoginData != null) {
            loginTask.setLoginInfo(defaultLoginData);
            loginTask.login();
        } else {
            Logger.debug(TAG, "currentLoginData is null ");
            loadingCallback.onLoginError(getContext().getString(R.string.login_failure));
            loadingCallback.onStatusChanged(2);
        }

    }

    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, true);
        // The overlay is shown before the tip text changes, which showChannelLoading later relies
        // on.
        if (tipsText != null) {
            tipsText.setText(getContext().getString(R.string.logining));
        }
    }

    @Override
    public void onLoginSuccess() {
        // The overlay is hidden 250 ms after scheduleLogin rather than at once, and through
        // loginView's queue.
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
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingCallback) {
            return;
        }
        loadingCallback.onLoginError(getContext().getString(R.string.login_failure));
        loadingCallback.onStatusChanged(2);
    }

    public void onLoadingStarted() {
    }

    public void onLoadingFinished() {

    }

    @Override
    public void showChannelLoading() {
        // The tip changes only while the overlay is visible, so a channel-loading report outside a
        // visible login does not alter the text.
        if (tipsText != null && loadingView.getVisibility() == View.VISIBLE) {
            tipsText.setText(getContext().getString(R.string.loading_channel));
        }
    }

    @Override
    public void onChannelLoadFailed() {
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingCallback) {
            return;
        }
        loadingCallback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
        loadingCallback.onStatusChanged(2);
    }

    public void onVodLoaded() {

    }

    public void onIdle() {

    }

    public void onCancelled() {

    }

    @Override
    public void onLoginNetworkError() {
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingCallback) {
            return;
        }
        loadingCallback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
        loadingCallback.onStatusChanged(2);
    }

    @Override
    public void onDetach() {
        // Clearing the reference makes the null guards in the result methods stop any report that
        // arrives after detaching.
        loadingCallback = null;
        super.onDetach();
    }

    @Override
    public void onLoginError(String errorMessage) {
        setLoadingVisibility(View.INVISIBLE, false);
        if (null == loadingCallback) {
            return;
        }
        loadingCallback.onLoginError(errorMessage);
        loadingCallback.onStatusChanged(2);
    }

    @Subscribe
    public void getSelected(BooleanEvent event) {
        // Stores the server-choice flag and asks the loader to finish. loginTask is created by
        // doLogin, so this relies on a login having started before the event arrives.
        mSelected = event.getFlag();
        Logger.info(TAG, "mSelected ==" + mSelected);
        // The loader holds the load flags; it completes the login once an IP is chosen.
        loginTask.checkLoadComplete();

    }
}
