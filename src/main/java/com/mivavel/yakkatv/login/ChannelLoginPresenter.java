/*
 * Logs a set-top box into the channel portal with the account's activation code, then loads the
 * package tree and hands the parsed channels to the app. login2 checks the account and calls the
 * remote login; when the status is accepted, it stores the code and calls
 * loadChannelsAndCategories, which reads the code back from preferences. Packages are walked
 * recursively: type 2 packages go through loadSubPackages and type 1 packages through
 * loadChannels, and all of them share one ChannelParser that collects the results. Each package
 * reports its completion to an OnChannelsLoaded counter, whose onLoadedFinish copies the parser's
 * categories and channels into IptvDataManager and reports success to the view. The constructor
 * writes the device MAC and serial into UserLoginUtil before any request is made.
 */
package com.mivavel.yakkatv.login;

import android.os.Build;
import android.sen5.Sen5ServiceManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivavel.services.NesKeyManager;
import com.mivavel.vision.protocol.LoadChannelUtil;
import com.mivavel.vision.protocol.request.OnChannelsLoaded;
import com.mivavel.vision.protocol.utils.ChannelJSONParserUtil;
import com.mivavel.vision.protocol.utils.SharedPreferencesUtil;
import com.mivavel.vision.protocol.utils.UserLoginUtil;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.channel.ChannelParser;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.List;

public class ChannelLoginPresenter {
    public static final String TAG = ChannelLoginPresenter.class.getSimpleName();

    /**
     * Receives every loading, success and failure callback; it is set once in the constructor.
     */
    private LoginView view;

    /**
     * Supplies the activation code through its host field. It stays null until setAccount is
     * called, and login2 needs it.
     */
    private PortalAccount account;

    private MyApplication app;

    /**
     * Created on the first login and kept for later loads. Each request writes its parsed results
     * into it, so the final lists are read from here rather than from the listener responses.
     */
    private ChannelParser parser;

    /**
     * Writes the device identity into UserLoginUtil's static setters so later requests can use it.
     * The build's SDK string is parsed to an int for the version check.
     */
    public ChannelLoginPresenter(LoginView view) {
        this.view = view;
        app = MyApplication.getInstance();
        // Device identity comes from NesKeyManager on Android O and later, from the sen5 service before
        if (Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.O) {
            NesKeyManager nesKeyManager = new NesKeyManager(app);
            UserLoginUtil.setMacAddress(nesKeyManager.getEthernetMacAddr());
            UserLoginUtil.setSerialNumber(nesKeyManager.getSerialNumber());

        } else {
            Sen5ServiceManager sen5ServiceManager = (Sen5ServiceManager) app.getSystemService("sen5_service");
            // Only this branch sets the model number; the O and later branch does not set it.
            UserLoginUtil.setStbModel(sen5ServiceManager.getModelNumber());
            UserLoginUtil.setMacAddress(sen5ServiceManager.getEthernetMacAddr());
            UserLoginUtil.setSerialNumber(sen5ServiceManager.getSerialNumber());
        }
    }

    /**
     * Loads the children of a type 2 package. The listener's expected count is raised by the
     * number of children, and this call then reports one completion for itself. Example: two
     * top-level packages, one of type 2 with three type 1 children and one of type 1, start the
     * count at 2; the sub-package adds 3 for a total of 5. The five onLoaded calls are the
     * sub-package itself, its three channel loads and the top-level channel load.
     */
    private void loadSubPackages(final String activeCode, final OnChannelsLoaded listener, final ChannelJSONParserUtil.PackageBean group){
        LoadChannelUtil.getInstance().loadSubPacakgeList(activeCode, group, parser,
                new Response.Listener<List<ChannelJSONParserUtil.PackageBean>>() {
                    @Override
                    public void onResponse(List<ChannelJSONParserUtil.PackageBean> response) {
                        if (null != response && !response.isEmpty()) {
                            // Raised before the children are started, so the expected count
                            // already includes them.
                            listener.addPackageNum(response.size());
                            for(ChannelJSONParserUtil.PackageBean bean : response){
                                // type 2 holds sub-packages, type 1 holds channels
                                if(2 == bean.getType()){
                                    loadSubPackages(activeCode, listener, bean);
                                } else if(1 == bean.getType()){
                                    loadChannels(activeCode, listener, bean);
                                }
                            }
                        } else {
                            // An empty or null list still counts as this package's completion
                            // below.
                            Logger.w(TAG, group.toString() + "has empty subpackage");
                        }
                        listener.onLoaded();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // A failed sub-package shows a load failure but still reports completion,
                        // so the counter is not left waiting on it.
                        view.onLoadFailed();
                        listener.onLoaded();
                    }
                });
    }

    /**
     * Runs after a successful login. It clears or creates the parser, reads the activation code
     * that login2 saved (an empty string if absent) and requests the top-level package list with
     * no parent.
     */
    private void loadChannelsAndCategories() {
        Logger.i(TAG, "loadChannelAndCategory");
        if(null == parser){
            parser = new ChannelParser(app);
        }else{
            parser.clear();
        }
        final String activeCode = SharedPreferencesUtil.getActiveCode(app, "");
        LoadChannelUtil.getInstance().loadPacakgeList(activeCode, null, parser,
                new Response.Listener<List<ChannelJSONParserUtil.PackageBean>>() {
                    @Override
                    public void onResponse(final List<ChannelJSONParserUtil.PackageBean> response) {
                        if (null != response && !response.isEmpty()) {
                            // The parser is expected to have filled the category list while
                            // parsing this response; the exception stops loading instead of
                            // finishing with no categories.
                            if(parser.getCategoryInfoList() == null){
                                throw new RuntimeException("CategoryInfoList can't be null");
                            }
                            // Starts by expecting one completion per top-level package;
                            // sub-package loads add their own children to this count.
                            OnChannelsLoaded listener = new OnChannelsLoaded(response.size()) {
                                @Override
                                protected void onLoadedFinish() {
                                    Logger.i(TAG,"onLoadFinished");
                                    // Replaces the held data with the parser's lists, which by now
                                    // contain the results of every channel request that succeeded.
                                    IptvDataManager.getInstance().clearAll();
                                    IptvDataManager.getInstance().addCategories(parser.getCategoryInfoList());
                                    IptvDataManager.getInstance().addChannels(parser.getChannelsInfoList());
                                    view.onLoadSuccess();
                                }

                                @Override
                                protected void showSomeChannels() {

                                }
                            };

                            for(ChannelJSONParserUtil.PackageBean bean : response){
                                // type 2 holds sub-packages, type 1 holds channels
                                if(2 == bean.getType()){
                                    loadSubPackages(activeCode, listener, bean);
                                } else if(1 == bean.getType()){
                                    loadChannels(activeCode, listener, bean);
                                }
                            }
                        } else {
                            // An empty or null top-level list ends the load as failed, and no
                            // listener is built.
                            view.onLoadFailed();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        view.onLoadFailed();
                    }
                });
    }

    /**
     * Calls onLoginFailed itself when the account or its host is missing, so callers only need to
     * return on false.
     */
    private boolean isActiveCodeValid() {
        if(null == account || TextUtils.isEmpty(account.getHost())){
            view.onLoginFailed();
            return false;
        }
        return true;
    }

    public void login2() {

        if (null == account) {
            view.onLoginFailed();
            return;
        }
        if(!isActiveCodeValid()){
            return;
        }

        // Initialises the loader with the app before the login request is sent.
        LoadChannelUtil.getInstance().init(app);
        final String activeCode = this.account.getHost();
        view.showLoading();
        if(null == parser){
            parser = new ChannelParser(app);
        }else{
            // Only the login data is cleared here; loadChannelsAndCategories clears the rest
            // before loading packages.
            parser.clearLoginInformations();
        }
        LoadChannelUtil.getInstance().login(activeCode, parser,
                new Response.Listener<ChannelJSONParserUtil.AuthentificationBean>() {
            @Override
            public void onResponse(final ChannelJSONParserUtil.AuthentificationBean authentificationBean) {
                Logger.i(TAG, "authentificationBean == " + authentificationBean);
                // status 1 means the code was accepted
                if (null != authentificationBean && 1 == authentificationBean.getStatus()) {
                    // Saved before loading because loadChannelsAndCategories reads the code from
                    // preferences, not from the account.
                    SharedPreferencesUtil.saveActiveCode(app, activeCode);
                    SharedPreferencesUtil.saveActiveInformation(app, authentificationBean.getMessage());
                    loadChannelsAndCategories();
                } else {
                    Logger.w(TAG, "login failure.");
                    // A server message, when present, is shown as the error text; otherwise the
                    // generic failure is used.
                    if(null != authentificationBean && !TextUtils.isEmpty(authentificationBean.getMessage())){
                        view.onLoginError(authentificationBean.getMessage());
                    }else{
                        view.onLoginFailed();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.i(TAG, error.toString());
                view.onLoginFailed();
            }
        });
    }

    /**
     * Loads a type 1 package's channels into the parser. The response list is not used, because
     * the parser already holds the result. Success and error each report exactly one completion to
     * the listener.
     */
    private void loadChannels(final String activeCode, final OnChannelsLoaded listener, final ChannelJSONParserUtil.PackageBean group) {
        Logger.i(TAG, "group == " + group);
        LoadChannelUtil.getInstance().loadChannelList(activeCode, group, parser,
                new Response.Listener<List<ChannelEntity>>() {
                    @Override
                    public void onResponse(List<ChannelEntity> response) {
                        listener.onLoaded();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        listener.onLoaded();
                    }
                });
    }

    /**
     * Must be called before login2; without it, login2 reports a login failure.
     */
    public void setAccount(PortalAccount account){
        this.account = account;
    }
}
