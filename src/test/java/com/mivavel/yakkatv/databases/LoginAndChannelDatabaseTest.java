package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginAndChannelDatabaseTest {

    @Test
    public void accountSavedMadeActiveAndReadBack() {
        // argument order as LoginManager passes a type 3 and a type 4 account
        LoginRepository.addLoginFull("Portal A", "http://127.0.0.1/a", "8080", "userA", "secretA", "00:1A:79:00:00:01", 0, false);
        LoginRepository.addLogin("Portal B", "userB", "secretB", "00:1A:79:00:00:02", 0, true);
        assertEquals(4, LoginRepository.getActiveLoginId());

        PortalAccount first = LoginRepository.getAllLogins().get(0);
        LoginRepository.setActiveLogin(first.getDbId().intValue());
        PortalAccount active = LoginRepository.getActiveLogin();
        assertEquals("Portal A", active.getName());
        assertEquals("userA", active.getAccount());
        assertEquals("secretA", active.getPassword());
        assertEquals("http://127.0.0.1/a", active.getHost());
        assertEquals(3, LoginRepository.getActiveLoginId());
    }

    @Test
    public void channelsAndCategoriesSavedLoadedAndDeletedWithTheirLogin() {
        LoginRepository.addLogin("Portal C", "userC", "secretC", "00:1A:79:00:00:03", 0, true);
        Long loginId = LoginRepository.getActiveLoginDbId();
        CategoryEntity category = new CategoryEntity();
        category.setId("7");
        category.setTitle("News");
        CategoryDatabase2.saveCategories(Collections.singletonList(category), ChannelDb.LIVE_VALUE);
        ChannelQuery.saveChannels(loginId, Collections.singletonList(channel(true)), null);

        List<ChannelEntity> channels = ChannelRepository.loadChannelsForLogin(loginId, null);
        assertEquals("One", channels.get(0).getTitle());
        assertTrue(channels.get(0).isFav());
        assertEquals("News", CategoryDatabase.loadCategoriesByLogin(ChannelDb.LIVE_VALUE, loginId, null).get(0).getTitle());

        ChannelDb.deleteAllByLoginId(loginId);
        assertNull(ChannelRepository.loadChannelsForLogin(loginId, null));
        assertTrue(CategoryDatabase.loadCategoriesByLogin(ChannelDb.ALL_VALUE, loginId, null).isEmpty());
        assertNull(LoginRepository.getActiveLogin());
    }

    @Test
    public void favouriteToggledOffIsStoredOnTheSameChannel() {
        LoginRepository.addLogin("Portal D", "userD", "secretD", "00:1A:79:00:00:04", 0, true);
        Long loginId = LoginRepository.getActiveLoginDbId();
        ChannelQuery.saveChannels(loginId, Collections.singletonList(channel(true)), null);
        ChannelQuery.saveChannels(loginId, Collections.singletonList(channel(false)), null);

        List<ChannelEntity> channels = ChannelRepository.loadChannelsForLogin(loginId, null);
        assertEquals(1, channels.size());
        assertFalse(channels.get(0).isFav());
    }

    private static ChannelEntity channel(boolean fav) {
        ChannelEntity channel = new ChannelEntity();
        channel.setId("101");
        channel.setTitle("One");
        channel.setFav(fav);
        return channel;
    }
}
