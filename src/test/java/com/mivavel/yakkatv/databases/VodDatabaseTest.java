package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VodDatabaseTest {

    @Test
    public void savedVodsReplaceTheStoredOnesOfTheLogin() {
        LoginRepository.addLogin("Portal V", "userV", "secretV", "00:1A:79:00:00:05", 0, true);
        Long loginId = LoginRepository.getActiveLoginDbId();
        ChannelStore.saveVods(loginId, Arrays.asList(vod("1", "Alpha"), vod("2", "Beta")), null);
        ChannelStore.saveVods(loginId, Arrays.asList(vod("2", "Beta"), vod("3", "Gamma")), null);

        List<String> names = new ArrayList<>();
        for (VodEntity vod : VodRepository.loadVods(null)) {
            names.add(vod.getName());
        }
        assertEquals(Arrays.asList("Beta", "Gamma"), names);
    }

    private static VodEntity vod(String id, String name) {
        VodEntity vod = new VodEntity();
        vod.setVodId(id);
        vod.setName(name);
        vod.setSeries(Arrays.asList(1, 2));
        return vod;
    }
}
