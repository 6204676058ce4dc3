package com.mivavel.yakkatv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.login.LoginPresenter;
import com.mivavel.yakkatv.utils.IptvDataManager;

import static testsupport.PlayerScreen.texts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.LocalServers;
import testsupport.RecordingLoginView;
import testsupport.PlayerScreen;

/** The XMLTV guide of an M3U login (type 7), fetched per channel as base URL + tvg-name + ".xml". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class M3uEpgJobTest {

    private LocalServers servers;
    private ActivityController<PlayerActivity> controller;
    private PortalAccount account;

    @After
    public void close() throws Exception {
        PlayerScreen.close(controller, account);
        servers.close();
    }

    @Test
    public void playingAChannelShowsItsProgrammeFromTheXmltvFile() throws Exception {
        servers = new LocalServers();
        account = new PortalAccount();
        account.setName("m3u");
        account.setType(7);
        account.setUrl(servers.baseUrl() + "/files/demo.m3u");
        PlayerScreen.activate(account);
        RecordingLoginView view = new RecordingLoginView();
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setLoginInfo(account);
        presenter.login();
        assertEquals("success", view.await());
        controller = PlayerScreen.open();
        PlayerActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        // What the channel list posts on a pick (the list itself is another job's).
        org.greenrobot.eventbus.EventBus.getDefault().post(IptvDataManager.getInstance().getChannels().get(0));
        // The info bar's current programme, from /files/demo.m3unews1.xml (whichever runs now).
        assertTrue(LocalServers.idleUntil(() -> texts(decor).stream()
                .anyMatch(t -> t.matches(".*(Night News|Morning News|News Desk|Evening News)"))));
    }
}
