/*
 * Turns stalker portal channel-list data into the app's CategoryEntity and ChannelEntity objects.
 * The typed createCategory and createChannel builders do the mapping, and the two overrides return
 * those results through ChannelMapper's Object-typed hooks.
 */
package com.mivavel.yakkatv.utils.stalker;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import nes.stalker.bean.AllChannelListBean;
import nes.stalker.util.ChannelMapper;

public class StalkerChannelConverter extends ChannelMapper {

    private static final String TAG6 = StalkerChannelConverter.class.getSimpleName();

    public CategoryEntity createCategory(String id, String title) {
        CategoryEntity category = new CategoryEntity();
        category.setId(id);
        category.setTitle(title);
        return category;
    }

    /**
     * The group id and group name come from the caller, not from the bean. The playable URL is
     * whatever extractSecondToken returns for the bean's cmd string.
     */
    public ChannelEntity createChannel(String groupId, String groupName, AllChannelListBean.Informations.DataBean infoDataBean) {
        ChannelEntity entity = new ChannelEntity();
        entity.setIcon(infoDataBean.getLogo());
        entity.setTitle(infoDataBean.getName());
        entity.setUrl(extractSecondToken(infoDataBean.getCmd()));
        entity.setPacakgeName(groupName);
        entity.setGroupId(groupId);
        return entity;
    }

    @Override
    public Object createCategoryItem(String id, String title) {
        return createCategory(id, title);
    }

    @Override
    public Object createChannelItem(String id, String groupName, AllChannelListBean.Informations.DataBean infoDataBean) {
        return createChannel(id, groupName, infoDataBean);
    }
}
