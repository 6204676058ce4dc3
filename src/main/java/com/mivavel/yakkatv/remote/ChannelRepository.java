package com.mivavel.yakkatv.remote;

import com.mivavel.yakkatv.databases.dao.PortalAccount;

import io.reactivex.Observable;

import java.util.List;

import nes.com.xstreamcode.bean.Category;
import nes.com.xstreamcode.bean.UserInfoEntity;
import nes.com.xstreamcode.bean.VodChannelEntity;
import nes.com.xstreamcode.network.ApiClient;

/**
 * Wraps calls to the ApiClient singleton's service. Each call passes the login's account and
 * password and returns an RxJava Observable. Every method returns null when the client is not
 * initialized, so callers must check for null before subscribing.
 */
public class ChannelRepository {

    /**
     * loginTable is only dereferenced when the client is initialized, so a null login throws only
     * in that case.
     */
    public Observable<UserInfoEntity> getUserInfo(PortalAccount loginTable) {
        ApiClient client = ApiClient.getInstance();
        if (client.isInitialized()) {
            return client.getService().getUserInfo(
                    loginTable.getAccount(),
                    loginTable.getPassword()
            );
        }
        return null;
    }

    public Observable<List<Category>> getLiveCategories(PortalAccount loginTable) {
        ApiClient client = ApiClient.getInstance();
        if (client.isInitialized()) {
            return client.getService().getLiveCategories(
                    loginTable.getAccount(),
                    loginTable.getPassword()
            );
        }
        return null;
    }

    public Observable<List<Category>> getVodCategories(PortalAccount loginTable) {
        ApiClient client = ApiClient.getInstance();
        if (client.isInitialized()) {
            return client.getService().getVodCategories(
                    loginTable.getAccount(),
                    loginTable.getPassword()
            );
        }
        return null;
    }

    public Observable<List<VodChannelEntity>> getVodChannels(PortalAccount loginTable) {
        ApiClient client = ApiClient.getInstance();
        if (client.isInitialized()) {
            return client.getService().getVodStreams(
                    loginTable.getAccount(),
                    loginTable.getPassword()
            );
        }
        return null;
    }

    /**
     * Returns the Observable<String> produced by the service's getSeries call, with the same null
     * rule as the other methods.
     */
    public Observable<String> getAuthToken(PortalAccount loginTable) {
        ApiClient client = ApiClient.getInstance();
        if (client.isInitialized()) {
            return client.getService().getSeries(
                    loginTable.getAccount(),
                    loginTable.getPassword()
            );
        }
        return null;
    }
}
