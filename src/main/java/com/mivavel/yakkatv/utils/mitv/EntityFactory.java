/*
 * Supplies the object-creating hooks that ChannelStore calls while loading channel and VOD beans,
 * turning them into the app's CategoryEntity, ChannelEntity and VodEntity. The overrides return
 * Object and delegate to typed builders, which the app can also call directly. The beans carry few
 * fields, so the builders set fixed defaults or copy one bean value into several entity fields.
 */
package com.mivavel.yakkatv.utils.mitv;

import com.mivavel.mitv.bean.IPTVChannelBean;
import com.mivavel.mitv.bean.VodBean;
import com.mivavel.mitv.util.ChannelStore;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

public class EntityFactory extends ChannelStore {
    @Override
    public Object createVodItem(VodBean.ChanelsBean bean) {
        return createVod(bean);
    }

    @Override
    public Object createPackageItem(String id, String packageName, String from) {
        return createCategory(id, packageName, from);
    }

    @Override
    public Object createChannelItem(String id, String groupId, String packageName, IPTVChannelBean.ChanelsBean bean) {
        return createChannel(id, groupId, packageName, bean);
    }

    /**
     * The from value is stored through setAuditing, the same mapping StalkerEntityFactory uses.
     */
    public CategoryEntity createCategory(String id, String packageName, String from) {
        CategoryEntity category = new CategoryEntity();
        category.setId(id);
        category.setTitle(packageName);
        category.setAuditing(from);
        return category;
    }

    /**
     * These beans supply only a name and a stream, so the icon and channel number are empty
     * strings and fav starts false. ch becomes the playable url.
     */
    public ChannelEntity createChannel(String id, String groupId, String packageName, IPTVChannelBean.ChanelsBean entity) {
        ChannelEntity channel = new ChannelEntity();
        channel.setIcon("");
        channel.setId(id);
        channel.setTitle(entity.getName());
        channel.setUrl(entity.getCh());
        channel.setPacakgeName(packageName);
        channel.setGroupId(groupId);
        channel.setChannelNum("");
        channel.setFav(false);
        return channel;
    }

    /**
     * ch fills both cmd and path, img fills pic, screenshotUri and screenshots, and name fills
     * every name variant, so each screen reading any of these finds a value.
     */
    public VodEntity createVod(VodBean.ChanelsBean bean) {
        VodEntity vodEntity = new VodEntity();
        vodEntity.setName(bean.getName());
        vodEntity.setCmd(bean.getCh());
        vodEntity.setName(bean.getName());
        vodEntity.setOName(bean.getName());
        vodEntity.setOldName(bean.getName());
        vodEntity.setCategoryId(bean.getCategory_id());
        vodEntity.setCategoryName(bean.getCategory_name());
        vodEntity.setPath(bean.getCh());
        vodEntity.setPic(bean.getImg());
        vodEntity.setScreenshotUri(bean.getImg());
        vodEntity.setScreenshots(bean.getImg());
        return vodEntity;
    }
}
