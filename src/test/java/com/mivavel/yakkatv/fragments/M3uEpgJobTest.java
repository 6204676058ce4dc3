package com.mivavel.yakkatv.fragments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginPresenter;
import com.mivavel.yakkatv.login2.LoginView;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.LocalServers;

/** The XMLTV guide of an M3U login (type 7), fetched per channel as base URL + tvg-name + ".xml". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class M3uEpgJobTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        servers.close();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void playingAChannelShowsItsProgrammeFromTheXmltvFile() throws Exception {
        servers = new LocalServers();
        PortalAccount account = new PortalAccount();
        account.setName("m3u");
        account.setType(7);
        account.setUrl(servers.baseUrl() + "/files/demo.m3u");
        LoginRepository.applyActiveState(account, true);
        LoginRepository.saveLogin(account, null);
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter(new LoginView() {
            public void showLoading() { }
            public void showChannelLoading() { }
            public void onLoginSuccess() { done[0] = true; }
            public void onLoginFailed() { }
            public void onLoginError(String message) { }
            public void onLoginNetworkError() { }
            public void onChannelLoadFailed() { }
            public void showServerPingResults(Map<Integer, ServerEntity> results) { }
        });
        presenter.setLoginInfo(account);
        presenter.login();
        assertTrue("login", LocalServers.idleUntil(() -> done[0]));
        controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().setClassName("com.mivavel.stalker.iptv", PlayerActivity.class.getName())).setup();
        PlayerActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // What the channel list posts on a pick (the list itself is another job's).
        org.greenrobot.eventbus.EventBus.getDefault().post(IptvDataManager.getInstance().getChannels().get(0));
        // The info bar's current programme, from /files/demo.m3unews1.xml (whichever runs now).
        assertTrue(LocalServers.idleUntil(() -> texts(decor).stream()
                .anyMatch(t -> t.matches(".*(Night News|Morning News|News Desk|Evening News)"))));
    }
}
