/*
 * Login screen that talks to the server directly through ApiClient. doLogin checks both fields and
 * sends the login; code 1 starts loadChannelData, which loads channels and categories, then the
 * server list, into IptvDataManager before calling scheduleLogin. A response code of 7 stores the
 * credentials and makes one loginAgain request, whose result is handled like the first except that
 * it is never retried. Progress reaches the host activity's LoginCallback as onStatusChanged
 * codes: 0 when a login starts, 1 and 3 around loading, 2 on every failure path. Most network
 * callbacks check loginCallback2 or getActivity and stop once the fragment is detached.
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
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.LoginCallback;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.server.helper.ToastHelper;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.AccountStore;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.ApiClient;
import com.mivavel.yakkatv.volley.toolbox.entity.AllChannelsEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.LoginEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.List;

/**
 * Yaka login fragment
 */
public class YakaLoginFragment extends BaseLoginFragment {
    private static final String TAG = YakaLoginFragment.class.getSimpleName();
    private EditText etPassword;
    private EditText etAccount;
    private Button btnLogin;
    /**
     * Host activity, set in onAttach and nulled in onDetach; the response listeners check it, or
     * getActivity, before reporting.
     */
    private LoginCallback loginCallback2;

    /**
     * Focuses the account edit text and shows the soft keyboard
     */
    private Runnable focusAccountRunnable = new Runnable() {
        @Override
        public void run() {
            if (null == etAccount) {
                return;
            }

            if (!etAccount.isFocused()) {
                etAccount.requestFocus();
                toggleKeyboard(true);
            }
        }
    };
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager inputMethodManager = (InputMethodManager) etAccount.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etAccount, 0);
            }
        }
    };

    /**
     * Reports status 1, queues the channel request and returns at once. Volley delivers the
     * responses later, so statuses 3 and the "loading channels" toast come before any result. A
     * full success therefore reports 1, 3, then later 1, 3 and scheduleLogin.
     */
    private void loadChannelData() {
        loginCallback2.onStatusChanged(1);
        ApiClient.getInstance().loadAllChannels(new Response.Listener<AllChannelsEntity>() {
            @Override
            public void onResponse(AllChannelsEntity allChannelsEntity) {
                Logger.debug(TAG, "loaded all channels size == " + allChannelsEntity.getChannelEntityList().size());
                Logger.debug(TAG, "load all categorys size == " + allChannelsEntity.getCategoryEntityList().size());
                Logger.debug(TAG, "Have all Category channels loaded");
                // Channels and categories are stored before the server request starts, so by the
                // time scheduleLogin runs, all three lists are in IptvDataManager.
                IptvDataManager.getInstance().addChannels(allChannelsEntity.getChannelEntityList());
                IptvDataManager.getInstance().addCategories(allChannelsEntity.getCategoryEntityList());
                Toast.makeText(etPassword.getContext(), R.string.loading_channel_finish, Toast.LENGTH_SHORT).show();
                ApiClient.getInstance().loadServers(new Response.Listener<List<ServerEntity>>() {
                    @Override
                    public void onResponse(List<ServerEntity> servers) {
                        IptvDataManager.getInstance().addServers(servers);
                        Logger.debug(TAG, "Have all server loaded");
                        // A fragment detached while the server list loaded keeps the stored
                        // servers but reports nothing and skips scheduleLogin.
                        if (null == loginCallback2) {
                            return;
                        }
                        loginCallback2.onStatusChanged(1);
                        loginCallback2.onStatusChanged(3);
                        scheduleLogin();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // This path checks getActivity instead of loginCallback2; once detached,
                        // nothing is reported.
                        if (getActivity() == null) {
                            Logger.error(TAG, "volleyError YakaLoginFragment detached from window");
                            return;
                        }
                        loginCallback2.onLoginError(getResources().getString(R.string.load_server_list_error_try_again));
                        loginCallback2.onStatusChanged(2);
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Logger.error(TAG, "load all channels failure.");
                if (getActivity() == null) {
                    Logger.error(TAG, "volleyError YakaLoginFragment detached from window");
                    return;
                }
                loginCallback2.onLoginError(getResources().getString(R.string.load_channel_list_error_try_again));
                loginCallback2.onStatusChanged(2);
            }
        });
        // Runs right after the channel request is queued, not after it finishes.
        loginCallback2.onStatusChanged(3);
        Toast.makeText(etPassword.getContext(), R.string.login_success_loading_channels, Toast.LENGTH_LONG).show();
    }


    /**
     * Returns true only when both fields exist and contain text; any other case shows one shared
     * toast and returns false, so doLogin sends nothing.
     */
    private boolean validateInput() {
        if (null == etPassword
                || TextUtils.isEmpty(etPassword.getText())
                || null == etAccount
                || TextUtils.isEmpty(etAccount.getText())) {
            Toast.makeText(etPassword.getContext(), R.string.account_password_empty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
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

        // Showing is posted to the field's queue, while hiding is done at once after cancelling a
        // queued show so the two cannot cross.
        if (show) {
            etAccount.post(showKeyboardRunnable);
        } else {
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
        // Without a container no view is built and none of the fields below are bound.
        if (null == container) {
            return null;
        }

        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.frag_yaka_login, container, false);
        root.post(focusAccountRunnable);
        loginView = root;

        etPassword = (EditText) root.findViewById(R.id.etxt_password);
        etPassword.setText(AccountStore.getPassword(root.getContext()));
        // editorActionListener comes from the base class.
        etPassword.setOnEditorActionListener(editorActionListener);
        // Four MENU key-downs in a row, while both fields hold the fixed literal below, call
        // scheduleLogin without any network login. Any other key-down resets the count, and
        // returning false leaves keys to normal handling.
        etPassword.setOnKeyListener(new View.OnKeyListener() {
            private int pressCount = 0;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                            if ("3694".equals(etAccount.getText().toString()) && "3694".equals(etPassword.getText().toString())) {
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

        // getArguments must be non-null; a missing "AutoLogin" key means auto-login. The post runs
        // doLogin once the button is laid out, and only when both stored values are non-empty.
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

        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(btnLogin);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(etAccount);
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(etPassword);
        return root;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LoginCallback) {
            loginCallback2 = (LoginCallback) activity;
        } else {
            throw new RuntimeException("Activity must implements LoadingStateCallBack");
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag is applied as is: true makes both fields focusable, false makes them
        // unfocusable.
        etPassword.setFocusable(loading);
        etAccount.setFocusable(loading);
    }

    @Override
    public void onShow() {
        super.onShow();
        final String account = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // Empty fields give an immediate toast, account first; only when both are filled are
        // editMode and autoClicking passed to serverListener.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            if (TextUtils.isEmpty(account)) {
                ToastHelper.showToast(getContext(), R.string.please_input_your_account, R.string.is_empty);
            } else if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast(getContext(), R.string.please_input_your_password, R.string.is_empty);
            }
        } else {
            if (editMode) {
                PortalAccount loginData = loginDataByPosition;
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
        if (editMode && loginDataByPosition != null) {
            String accountStr = loginDataByPosition.getAccount();
            String passwordStr = loginDataByPosition.getPassword();
            etAccount.setText(accountStr);
            etPassword.setText(passwordStr);
        }
        // Outside edit mode the fields are always cleared, even if they were just filled from
        // AccountStore.
        if (!editMode) {
            etAccount.setText("");
            etPassword.setText("");
        }

    }

    @Override
    protected void doLogin() {
        if (validateInput()) {
            final String password = etPassword.getText().toString();
            final String account = etAccount.getText().toString();

            // Status 0 is reported before the request, so the host sees it even when the request
            // fails.
            loginCallback2.onStatusChanged(0);
            ApiClient.getInstance().login(account, password, new Response.Listener<LoginEntity>() {
                @Override
                public void onResponse(LoginEntity loginEntity) {
                    Logger.debug(TAG, "login entity = " + loginEntity.toString());
                    // Cached data is cleared on every login response, successful or not, before
                    // the new success flag (code 1) is stored.
                    IptvDataManager.getInstance().clearAll();
                    IptvDataManager.getInstance().setLoginSuccess(1 == loginEntity.getCode());
                    if (null == loginCallback2) {
                        return;
                    }
                    if (1 != loginEntity.getCode()) {
                        Logger.error(TAG, "login failure.");
                        // Code 7 stores the typed credentials first, since loginAgain receives no
                        // account or password argument; any other non-1 code passes the entity to
                        // onLoginSuccess with status 2.
                        if (7 == loginEntity.getCode()) {
                            Logger.debug(TAG, "Login again code :" + loginEntity.getCode());
                            AccountStore.setAccount(etAccount.getContext(), account);
                            AccountStore.setPassword(etPassword.getContext(), password);
                            ApiClient.getInstance().loginAgain(new Response.Listener<LoginEntity>() {
                                @Override
                                public void onResponse(LoginEntity loginEntity) {
                                    Logger.debug(TAG, "login entity = " + loginEntity.toString());
                                    IptvDataManager.getInstance().clearAll();
                                    IptvDataManager.getInstance().setLoginSuccess(1 == loginEntity.getCode());
                                    if (null == loginCallback2) {
                                        return;
                                    }
                                    // The retry gets one chance: code 1 loads channels, while any
                                    // other code, 7 included, reports the entity with status 2 and
                                    // no further retry.
                                    if (1 != loginEntity.getCode()) {
                                        Logger.error(TAG, "login failure.");
                                        loginCallback2.onLoginSuccess(loginEntity);
                                        loginCallback2.onStatusChanged(2);
                                    } else {
                                        loadChannelData();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Logger.debug(TAG, volleyError.toString());
                                    if (null == loginCallback2) {
                                        return;
                                    }
                                    // A network error on the retry reports a null entity with
                                    // status 2, the same as a failed first request.
                                    loginCallback2.onLoginSuccess(null);
                                    loginCallback2.onStatusChanged(2);
                                }
                            });
                        } else {
                            loginCallback2.onLoginSuccess(loginEntity);
                            loginCallback2.onStatusChanged(2);
                        }
                    } else {
                        // On success the channel load is queued first and the credentials are then
                        // saved, so the next auto-login in onCreateView finds them.
                        loadChannelData();
                        AccountStore.setAccount(etPassword.getContext(), account);
                        AccountStore.setPassword(etPassword.getContext(), password);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.debug(TAG, volleyError.toString());
                    if (null == loginCallback2) {
                        return;
                    }
                    loginCallback2.onLoginSuccess(null);
                    loginCallback2.onStatusChanged(2);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference makes the pending response listeners that check it stop instead
        // of reporting to a detached host.
        loginCallback2 = null;
        super.onDetach();
    }
}
