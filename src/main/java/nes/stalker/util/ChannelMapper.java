package nes.stalker.util;

import nes.stalker.bean.AllChannelListBean;

/**
 * Turns portal categories and channels into the app's items through the hooks a subclass
 * implements. A portal cmd is "solution url"; extractSecondToken gives the url part.
 */
public abstract class ChannelMapper {

    public abstract Object createCategoryItem(String id, String title);

    public abstract Object createChannelItem(String id, String groupName, AllChannelListBean.Informations.DataBean dataBean);

    protected String extractSecondToken(String cmd) {
        if (cmd == null) {
            return null;
        }
        String[] parts = cmd.trim().split("\\s+");
        return parts.length > 1 ? parts[1] : parts[0];
    }
}
