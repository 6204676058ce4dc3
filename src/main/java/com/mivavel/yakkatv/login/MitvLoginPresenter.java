/*
 * Runs a fixed chain of asynchronous steps: login builds the device credentials, loginIptv keeps a
 * token, loginVod confirms the VOD login, loadPackages fetches channels for each package, and
 * loadVodPackages fetches VOD items for each package. Two CompletionCounter instances wait for
 * every per-package request and set iptvLoaded and vodLoaded. notifyIfLoaded publishes to
 * IptvDataManager only once both flags are set. A failure before the per-package requests ends the
 * chain with a view error callback, while a failed per-package request still counts as done.
 */
package com.mivavel.yakkatv.login;

import android.content.Context;
import android.text.TextUtils;

import com.mivavel.mitv.NetworkManager;
import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.LoginBean;
import com.mivavel.mitv.bean.PackageBean;
import com.mivavel.mitv.bean.VodBean;
import com.mivavel.mitv.util.LogUtils;
import com.mivavel.mitv.util.SignatureUtils;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.UtilsKey;
import com.mivavel.yakkatv.utils.mitv.EntityFactory;

import io.reactivex.functions.Consumer;

/**
 * Logs in to the MiTV service (IPTV and VOD), then loads the packages
 * and their channels into the data adapter and hands them to the IptvDataManager.
 */
public class MitvLoginPresenter {
    private static final String TAG = MitvLoginPresenter.class.getSimpleName();

    /**
     * The application instance, used here to read string resources for error messages.
     */
    private final Context context;
    private LoginView view;
    /**
     * notifyIfLoaded publishes only when both of these are true. Only the two completion counters
     * set them, and startLogin clears them.
     */
    private boolean iptvLoaded = false;
    private boolean vodLoaded = false;
    private boolean pendingFlagH = false;
    private boolean pendingFlagI = false;
    private boolean pendingFlagJ = false;
    private PortalAccount loginInfo;
    /**
     * Collects packages, channels and VOD items as the responses arrive. login creates it once and
     * clears it on later calls, and notifyIfLoaded turns its contents into the lists it publishes.
     */
    private EntityFactory dataAdapter;

    public MitvLoginPresenter(LoginView view) {
        this.view = view;
        context = MyApplication.getInstance();
    }

    /**
     * Success means the first authentication entry has status "001". Its message is then kept as
     * the NetworkManager token and loginVod runs. Only that first entry is read.
     */
    private void loginIptv() {
        NetworkManager.getInstance().login(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean loginBean) throws Exception {
                Logger.info(TAG, "iptvLoginBean == " + loginBean);
                if (null != loginBean && "001".equals(loginBean.getAuthentification().get(0).getStatus())) {
                    NetworkManager.getInstance().setToken(loginBean.getAuthentification().get(0).getMsg());
                    loginVod();
                } else if (null != loginBean) {
                    // An "Invalid account" message (compared after trimming) is replaced by a
                    // localized text filled in with the serial number and account NetworkManager
                    // was set up with. Any other message is shown as received.
                    if ("Invalid account".equals(loginBean.getAuthentification().get(0).getMsg().trim())) {
                        view.onActiveCodeError(String.format(context.getResources().getString(R.string.mitv_login_invalid_account), NetworkManager.getInstance().getSerialNumber(), NetworkManager.getInstance().getAccount()));
                    } else {
                        view.onActiveCodeError(loginBean.getAuthentification().get(0).getMsg());
                    }
                } else {
                    view.onLoginFailed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                view.onLoginFailed();
            }
        });
    }

    /**
     * Uses the same "001" check on the first entry but stores no token; on success the chain moves
     * on to loadPackages.
     */
    private void loginVod() {
        NetworkManager.getInstance().loginVod(new Consumer<LoginBean>() {
            @Override
            public void accept(LoginBean loginBean) throws Exception {
                Logger.info(TAG, "mVodLoginBean == " + loginBean);
                if (null != loginBean && "001".equals(loginBean.getAuthentification().get(0).getStatus())) {
                    loadPackages();
                } else if (null != loginBean) {
                    view.onActiveCodeError(loginBean.getAuthentification().get(0).getMsg());
                } else {
                    view.onLoginFailed();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                view.onLoginFailed();
            }
        });
    }

    // shows the progress and starts the IPTV login
    private void startLogin() {
        view.showLoggingIn();
        // Both flags are cleared so that a repeated login cannot publish with results left over
        // from an earlier run.
        iptvLoaded = false;
        vodLoaded = false;
        loginIptv();
    }

    // loads the IPTV packages, then the channels of every package;
    // the counter fires once every package has answered
    private void loadPackages() {
        NetworkManager.getInstance().fetchPackages(
            new Consumer<PackageBean>() {
                @Override
                public void accept(PackageBean packageBean) throws Exception {
                    // A missing or empty package list fails the login. This also keeps the counter
                    // total above zero: with a total of 0, countDone would never be called and
                    // onAllDone would never fire.
                    if (null == packageBean || null == packageBean.getPackages() || packageBean.getPackages().isEmpty()) {
                        view.onLoginFailed();
                        return;
                    }
                    Logger.info(TAG, "package.size() == " + packageBean.getPackages().size());
                    // The total is the package count, so onAllDone runs once every fetchChannels
                    // call has answered, whether with a result or an error. For example, with 3
                    // packages where one request fails, done still reaches 3 and onAllDone runs.
                    CompletionCounter counter = new CompletionCounter(packageBean.getPackages().size(), 0) {
                        @Override
                        protected void onAllDone() {
                            // VOD loading starts only after every IPTV channel request has
                            // answered. The notifyIfLoaded call here publishes only if vodLoaded
                            // is already true; otherwise the VOD counter's call does.
                            iptvLoaded = true;
                            loadVodPackages();
                            notifyIfLoaded();
                        }
                    };
                    // Packages are added to the collector before any channel request is sent.
                    dataAdapter.addPackages(packageBean.getPackages());

                    // for every package, grab the channels
                    for (final PackageBean.PackagesBean packageItem : packageBean.getPackages()) {
                        NetworkManager.getInstance().fetchChannels(packageItem.getId(),
                            new Consumer<IPTVChannelBean>() {
                                @Override
                                public void accept(IPTVChannelBean iptvChannelBean) throws Exception {
                                    if (null != iptvChannelBean && null != iptvChannelBean.getChanels() && !iptvChannelBean.getChanels().isEmpty()) {
                                        for (IPTVChannelBean.ChanelsBean bean : iptvChannelBean.getChanels()) {
                                            // Each channel takes its package's name and id as its
                                            // category, which ties it to the package added above.
                                            bean.setCategory_name(packageItem.getName());
                                            bean.setCategory_id(packageItem.getId());
                                        }
                                        dataAdapter.addChannels(iptvChannelBean.getChanels());
                                    }
                                    // Counted even when the response holds no channels, so an
                                    // empty package does not stop the counter from finishing.
                                    counter.countDone();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    // Errors are counted too; that package simply contributes no
                                    // channels.
                                    counter.countDone();
                                }
                            });
                    }
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    view.onLoginFailed();
                }
            });
    }

    // just to load the list of vod packages
    // then loads the channels within. Again with the countdown stuff
    private void loadVodPackages() {
        NetworkManager.getInstance().fetchVodPackages(
            new Consumer<PackageBean>() {
                @Override
                public void accept(PackageBean packageBean) throws Exception {
                    // A missing or empty VOD package list fails the whole login, even though the
                    // IPTV data is already collected and iptvLoaded is true.
                    if (null == packageBean || null == packageBean.getPackages() || packageBean.getPackages().isEmpty()) {
                        Logger.warn(TAG, "null == package");
                        view.onLoginFailed();
                        return;
                    }
                    
                    Logger.info(TAG, "package.size() == " + packageBean.getPackages().size());
                    // Counts the same way as in loadPackages; reaching the total sets vodLoaded,
                    // which together with iptvLoaded lets notifyIfLoaded publish.
                    CompletionCounter counter = new CompletionCounter(packageBean.getPackages().size(), 0) {
                        @Override
                        protected void onAllDone() {
                            vodLoaded = true;
                            notifyIfLoaded();
                        }
                    };
                    dataAdapter.addVodPackages(packageBean.getPackages());
                    for (final PackageBean.PackagesBean packagesBean : packageBean.getPackages()) {
                        NetworkManager.getInstance().fetchVodChannels(packagesBean.getId(),
                            new Consumer<VodBean>() {
                                @Override
                                public void accept(VodBean vodBean) throws Exception {
                                    LogUtils.logInfo(TAG, "vodbean == " + vodBean);
                                    // Null or empty responses still count as done before
                                    // returning, so the counter can finish.
                                    if (null == vodBean || null == vodBean.getChanels() || vodBean.getChanels().isEmpty()) {
                                        LogUtils.logWarn(TAG, "null == vodBean || null == vodBean.getChanels() || isEmpty()");
                                        counter.countDone();
                                        return;
                                    }
                                    for (VodBean.ChanelsBean bean : vodBean.getChanels()) {
                                        bean.setCategory_id(packagesBean.getId());
                                        bean.setCategory_name(packagesBean.getName());
                                    }
                                    dataAdapter.addVodChannels(vodBean.getChanels(), false);
                                    counter.countDone();
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    counter.countDone();
                                }
                            });
                    }
                }
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    view.onLoginFailed();
                }
            });
    }

    // initializes the NetworkManager and dataAdapter == EntityFactory()
    // then starts iptv login. a chain of callbacks is fired from there
    public void login() {
        // Ends with onLoginFailed when loginInfo is null, its MAC address is empty, or the
        // generated hash is empty; only the success path returns before that call.
        if (loginInfo == null) {
            Logger.info(TAG, "mLoginInfo is null !!!");
        } else {
            String ac = loginInfo.getMacAddress();
            if (!TextUtils.isEmpty(ac)) {
                // The account field is used as the serial number when it is set; otherwise the
                // serial number comes from UtilsKey.
                String sn = "";
                if (!TextUtils.isEmpty(loginInfo.getAccount())) {
                    sn = loginInfo.getAccount();
                } else {
                    sn = UtilsKey.getSerialNumber();
                }

                // Colons are removed before hashing, for example AA:BB:CC becomes AABBCC.
                String mac = ac.replaceAll(":", "");

                String hash = SignatureUtils.generateHash(mac, sn);
                if (!TextUtils.isEmpty(hash)) {
                    // The stripped MAC, the hash and the serial number go into NetworkManager
                    // before any request, because every later step calls its singleton.
                    NetworkManager.getInstance().init(mac, hash, sn);
                    // The collector is reused across logins, and clearAll empties it so that
                    // packages from an earlier run do not mix in.
                    if (dataAdapter == null) {
                        dataAdapter = new EntityFactory();
                    } else {
                        dataAdapter.clearAll();
                    }
                    startLogin();
                    return;
                }
            }
        }
        view.onLoginFailed();
    }

    public void setLoginInfo(PortalAccount loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * Called by both counters; it only logs the two flags and returns until both are true.
     */
    public void notifyIfLoaded() {
        if (!iptvLoaded || !vodLoaded) {
            Logger.info(TAG, "iptvLoaded == " + iptvLoaded + " vodLoaded == " + vodLoaded);
            return;
        }
        // IptvDataManager's existing data is cleared before the four lists are added, so these
        // results replace its previous contents.
        IptvDataManager.getInstance().clearAll();
        Logger.info(TAG, "mDataAdapter.getCategoryList.size()" + dataAdapter.buildPackageItems().size());
        Logger.info(TAG, "mDataAdapter.getChannelList.size()" + dataAdapter.buildChannelItems().size());
        Logger.info(TAG, "mDataAdapter.getVodCategoryList().size()" + dataAdapter.buildVodPackageItems().size());
        Logger.info(TAG, "mDataAdapter.getVodList.size()" + dataAdapter.buildVodItems().size());

        IptvDataManager.getInstance().addCategories(dataAdapter.buildPackageItems());
        IptvDataManager.getInstance().addChannels(dataAdapter.buildChannelItems());
        IptvDataManager.getInstance().addVodCategories(dataAdapter.buildVodPackageItems());
        IptvDataManager.getInstance().addVodList(dataAdapter.buildVodItems());

        // onLoginSuccess is reached only after both the IPTV and the VOD loading have finished.
        view.onLoginSuccess();
    }

    /**
     * Counts asynchronous completions against a fixed total and calls onAllDone when the count
     * reaches it; both uses here start done at 0.
     */
    protected static abstract class CompletionCounter {
        int total;
        int done;
        boolean finished;

        protected CompletionCounter(int _total, int _done) {
            total = _total;
            done = _done;
            finished = false;
        }

        protected abstract void onAllDone();

        /**
         * Synchronized so that concurrent calls update done and finished together. The finished
         * flag makes onAllDone run at most once: with a total of 2, the second call fires it, and
         * a third call raises done to 3 without firing again.
         */
        protected synchronized void countDone() {
            done++;
            if (done >= total && !finished) {
                finished = true;
                onAllDone();
            }
        }
    }


}
