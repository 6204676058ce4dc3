package nes.com.xtreamretrofit2stalker.util;

import java.util.ArrayList;
import java.util.List;

import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.RadioBean;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;

/**
 * Turns portal beans into the app's items through the hooks a subclass implements, and keeps the
 * running list of channel items built so far. A portal cmd is "solution url", e.g.
 * "ffrt http://host/ch"; the play URL is the text after the first space.
 */
public abstract class ContentListHolder {

    private List channels = new ArrayList();

    public abstract Object createCategoryItem(String id, String packageName, String from);

    public abstract Object createChannelItem(String id, String groupId, String packageName, AllChannelListBean.Informations.DataBean dataBean);

    public abstract Object createRadioItem(RadioBean.JsBean.DataBean dataBean);

    public abstract Object createVodItem(VodListBean.JsBean.DataBean dataBean);

    public String parseCommandArg(String cmd) {
        return getUrlFromCmd(cmd);
    }

    public static String getUrlFromCmd(String cmd) {
        if (cmd == null) {
            return null;
        }
        int space = cmd.indexOf(' ');
        return space < 0 ? cmd : cmd.substring(space + 1).trim();
    }

    public static String buildPlayUrl(String cmd) {
        return getUrlFromCmd(cmd);
    }

    public void setChannels(List channels) {
        this.channels = channels == null ? new ArrayList() : new ArrayList(channels);
    }

    /** append false drops the items held before adding the new page. */
    public void addChannels(List<AllChannelListBean.Informations.DataBean> beans, boolean append) {
        if (!append) {
            channels.clear();
        }
        for (AllChannelListBean.Informations.DataBean bean : beans) {
            channels.add(createChannelItem(bean.getId(), bean.getTv_genre_id(), bean.getGenres_str(), bean));
        }
    }

    public List getChannels() {
        return channels;
    }

    public void setEntities(List entities) {
        setChannels(entities);
    }

    public void addEntities(List<AllChannelListBean.Informations.DataBean> beans, boolean append) {
        addChannels(beans, append);
    }

    public List getEntities() {
        return getChannels();
    }
}
