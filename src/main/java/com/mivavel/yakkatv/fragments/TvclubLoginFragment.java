/*
 * Runs a login form for a portal account. It inflates the form and fills the account and password
 * from AccountStore. After layout it focuses the account field, and if both stored values are
 * non-empty it starts a login. A TvClubLoginPresenter, created on first login, reports back
 * through the LoginView methods here; these show or hide a loading overlay and pass each error
 * message to the host activity's LoginCallback with status 2. The callback is set in onAttach and
 * cleared in onDetach, so error reports that arrive after detach are dropped.
 */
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

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.TvClubLoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.views.FrameAnimator;
import com.mivavel.yakkatv.views.LoginStatusView;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.Map;

public class TvclubLoginFragment extends BaseLoginFragment implements LoginView {
    private static final String TAG = TvclubLoginFragment.class.getSimpleName();
    private EditText passwordEdit;
    private EditText accountEdit;

    private RelativeLayout loadingView;
    private ImageView loadingImage;
    private TextView tipsText;
    private TextView stalkerTipsText;
    private LoginCallback callback;
    private FrameAnimator loadingAnimation;

    private LoginStatusView loginStatusView;

    private TvClubLoginPresenter loginPresenter;
    private Button loginButton;

    /**
     * Request focus on account editor when open this fragment.
     */
    private Runnable focusAccountRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing when the field already has focus, so a repeated post does not bring the
            // keyboard up again.
            if (accountEdit != null && !accountEdit.isFocused()) {
                accountEdit.requestFocus();
                setKeyboardVisible(true);
            }
        }
    };

    /**
     * Picks one of two overlays. When SettingsFragment.showLoginStatus is set and the status view
     * exists, it toggles loadingView, loginStatusView and tipsText, and starts or cancels the
     * status animation. Otherwise it uses loadingImage and stalkerTipsText with a frame animation.
     * visible is a View visibility constant, and start true means begin animating. The work is
     * posted to run after pending layout, and nothing happens if neither set of views exists.
     */
    private void setLoadingVisible(final int visible, final boolean start) {

        if (SettingsFragment.showLoginStatus && loadingView != null && loginStatusView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(visible);
                    loginStatusView.setVisibility(visible);
                    tipsText.setVisibility(visible);
                    if (start) {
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
                    loadingView.setVisibility(visible);
                    loadingImage.setVisibility(visible);
                    stalkerTipsText.setVisibility(visible);
                    // The animator is built on the first call, from frame ids loaded through the
                    // context, and reused after that, so later calls only pause or resume it.
                    if (loadingAnimation == null) {
                        loadingAnimation = new FrameAnimator(loadingImage, FrameAnimator.loadFrameIds(getContext()), 20, true);
                    }
                    Logger.debug(TAG, "animation : " + loadingAnimation.isPaused());
                    // Resumes only when paused, so a second showLoading leaves a running animation
                    // alone; a hide always pauses it.
                    if (start && loadingAnimation.isPaused()) {
                        loadingAnimation.resume();
                    } else if (!start) {
                        loadingAnimation.pause();
                    }
                }
            });
        }
    }


    /**
     * Posted rather than run at once, so the keyboard request comes after the account field has
     * taken focus.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Show the on screen keyboard.
            final InputMethodManager manager = (InputMethodManager) accountEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if(manager != null) {
                manager.showSoftInput(accountEdit, 0);
            }
        }
    };


    /**
     * Showing is deferred through showKeyboardRunnable. Hiding first removes any pending show, so
     * a late post cannot reopen the keyboard, then hides it using the account field's window
     * token.
     */
    private void setKeyboardVisible(boolean visible) {
        if (accountEdit == null) {
            Logger.warn(TAG, "null == mEtxtAccount");
        } else if (visible) {
            accountEdit.post(showKeyboardRunnable);
        } else {
            accountEdit.removeCallbacks(showKeyboardRunnable);

            final InputMethodManager manager = (InputMethodManager) accountEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (manager != null) {
                Logger.debug(TAG, "hideSoftInputFromWindow()");
                manager.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0 /* flags */);
            }

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to inflate into, so no view is returned.
        if (container == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.frag_tvclub_login,
                container, false /* attachToRoot */);
        // Focus is requested after layout by focusAccountRunnable, which also asks for the
        // keyboard.
        view.post(focusAccountRunnable);
        loginView = view;
        passwordEdit = (EditText) view.findViewById(R.id.etxt_password);
        loadingView = (RelativeLayout) view.findViewById(R.id.view_loading);
        loadingImage = (ImageView) view.findViewById(R.id.img_loading);
        loginStatusView = (LoginStatusView) view.findViewById(R.id.login_status);
        tipsText = (TextView) view.findViewById(R.id.txt_tips);
        stalkerTipsText = (TextView) view.findViewById(R.id.txt_tips_stalker);

        TypefaceUtils.ROBOTO_LIGHT.setTypeface(tipsText);

        passwordEdit.setText(AccountStore.getPassword(view.getContext()));
        passwordEdit.setOnEditorActionListener(editorActionListener);
        // On a key down in the password field, pressing Menu four times in a row while both fields
        // hold "3694" calls scheduleLogin and resets the count; any other key resets the count.
        // Returning false lets every key continue to normal handling.
        passwordEdit.setOnKeyListener(new View.OnKeyListener() {
            private int pressCount = 0;

            @Override
            public boolean onKey(View view, int index, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (index) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("3694".equals(accountEdit.getText().toString()) && "3694"
                                    .equals(passwordEdit.getText().toString())) {
                                if (4 <= ++pressCount) {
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
                return false;
            }
        });
        // The key listener above reads accountEdit only when a key arrives, and it is assigned
        // here before any key can come in.
        accountEdit = (EditText) view.findViewById(R.id.etxt_account);
        accountEdit.setText(AccountStore.getAccount(view.getContext()));

        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });

        // Auto-login: after layout, if AccountStore holds both a non-empty account and a non-empty
        // password, login starts without a click.
        loginButton.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(AccountStore.getAccount(view.getContext()))
                        && !TextUtils.isEmpty(AccountStore.getPassword(view.getContext()))) {
                    doLogin();
                }
            }
        });


        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(loginButton);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(accountEdit);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(passwordEdit);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host activity cannot receive login results.
        if (!(activity instanceof LoginCallback)) {
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        }
        callback = (LoginCallback) activity;
    }

    @Override
    public void showServerPingResults(Map<Integer, ServerEntity> serverList) {

    }

    @Override
    public void setLoading(boolean loading) {
        passwordEdit.setFocusable(loading);
        accountEdit.setFocusable(loading);
    }


    @Override
    protected void hideLoginViews() {
        super.hideLoginViews();
        // loginView is null until onCreateView has run.
        if (loginView != null) {
            // hide login title
            loginView.findViewById(R.id.txt_title).setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // With both fields filled, it only forwards editMode and autoClicking to serverListener,
        // if one is set. With the account empty it shows the account prompt, even when the
        // password is also empty. With only the password empty it shows the password prompt.
        if (!(TextUtils.isEmpty(account) || TextUtils.isEmpty(password))) {
            if (editMode) {
                PortalAccount portalAccount = loginDataByPosition;
            }
            if (serverListener != null) {
                serverListener.setFlags(editMode, autoClicking);
            }

        } else if (TextUtils.isEmpty(account)) {
            ToastHelper.showToast(getContext(), new int[]{R.string.please_input_your_account, R.string.is_empty});
        } else {
            if (!TextUtils.isEmpty(password)) {
                return;
            } else {
                ToastHelper.showToast(getContext(), new int[]{R.string.please_input_your_password, R.string.is_empty});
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

    @Override
    protected void prepareEditUi() {
        // In edit mode with a selected entry, the fields take that PortalAccount's values. Outside
        // edit mode they are cleared. In edit mode with no entry, the fields keep their current
        // text.
        if (editMode && loginDataByPosition != null) {
            Logger.info("---------mLoginDataByPosition = " + loginDataByPosition.toString());
            accountEdit.setText(loginDataByPosition.getAccount());
            passwordEdit.setText(loginDataByPosition.getPassword());
        }

        if (!editMode) {
            accountEdit.setText("");
            passwordEdit.setText("");
        }
    }


    @Override
    protected void doLogin() {
        // The presenter is created once and reused. It is given defaultLoginData from the base
        // class rather than the text typed into the fields.
        if (loginPresenter == null) {
            loginPresenter = new TvClubLoginPresenter(this);
        }

        loginPresenter.setAccount(defaultLoginData);
        loginPresenter.login();
    }

    @Override
    public void showLoading() {
        setLoadingVisible(View.VISIBLE, true);
        if (tipsText != null || stalkerTipsText != null) {
            tipsText.setText(getContext().getString(R.string.logining));
            stalkerTipsText.setText(getContext().getString(R.string.logining));
        }

    }

    @Override
    public void onLoginSuccess() {
        // scheduleLogin runs first, and the overlay is hidden 250 ms later through a post on
        // loginView.
        scheduleLogin();
        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoadingVisible(View.INVISIBLE, false);
            }
        }, 250);
    }


    @Override
    public void onLoginError(String errorMessage) {
        // The overlay is hidden before the callback check, so it goes away even with no activity
        // attached. The value 2 is passed to onStatusChanged as given.
        setLoadingVisible(View.INVISIBLE, false);
        if (null == callback) {
            return;
        }
        callback.onLoginError(errorMessage);
        callback.onStatusChanged(2);
    }


    @Override
    public void onLoginFailed() {
        setLoadingVisible(View.INVISIBLE, false);
        if (null == callback) {
            return;
        }
        // Takes the same path as onLoginError, with a fixed failure message from resources.
        callback.onLoginError(getContext().getString(R.string.login_failure));
        callback.onStatusChanged(2);
    }

    public void onPauseLoading() {

    }

    public void onHideLoading() {

    }

    @Override
    public void showChannelLoading() {
        // Changes only tipsText, the status overlay's tip, and only while the overlay is visible.
        // loadingView is read without a null check, so the view must already be inflated.
        if (tipsText != null && loadingView.getVisibility() == View.VISIBLE) {
            tipsText.setText(getContext().getString(R.string.loading_channel));
        }
    }

    @Override
    public void onChannelLoadFailed() {
        // Reported like a login error, with a message asking to reload the channel list.
        setLoadingVisible(View.INVISIBLE, false);
        if (null == callback) {
            return;
        }
        callback.onLoginError(getContext().getString(R.string.load_channel_list_error_try_again));
        callback.onStatusChanged(2);
    }

    public void onServerListEmpty() {

    }

    public void onChannelsReady() {

    }

    public void onRetry() {

    }

    @Override
    public void onLoginNetworkError() {
        // Reported like a login error, with a message asking the user to check the internet
        // connection.
        setLoadingVisible(View.INVISIBLE, false);
        if (null == callback) {
            return;
        }
        callback.onLoginError(getContext().getString(R.string.login_failed_check_internet));
        callback.onStatusChanged(2);
    }

    @Override
    public void onDetach() {
        // The callback is cleared before super.onDetach, so later error reports return early
        // instead of calling a detached activity.
        callback = null;
        super.onDetach();
    }



}
