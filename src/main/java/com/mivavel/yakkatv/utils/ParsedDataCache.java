/*
 * Holds, in one process-wide instance, entity lists converted from protocol beans: packages become
 * categories and channels, VOD beans become VOD categories and VOD entries, and CDN beans become
 * servers. buildVodEntities matches VOD beans against the categories collected by
 * buildVodCategories, so that method must run first. The VOD category, VOD and channel lists grow
 * with each call and are returned directly, while buildCategories and buildServerEntities return
 * new lists per call.
 */
package com.mivavel.yakkatv.utils;

import com.mivavel.vision.protocol2.utils.JSONParseUtils.CDNBean;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.PackageBean;
import com.mivavel.vision.protocol2.utils.JSONParseUtils.VODBean;
import com.mivavel.vision.protocol.utils.LogUtil;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParsedDataCache
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ParsedDataCache instance;

    private List<CategoryEntity> categoryEntities;
    private List<VodEntity> vodEntities;
    private List<ChannelEntity> channelEntities;
    /**
     * Last result of buildCategories; no other method here reads it.
     */
    private List<CategoryEntity> packageCategories;
    /**
     * channelEntities stays null until the first buildChannelEntities call.
     */
    private ParsedDataCache()
    {
        categoryEntities = new ArrayList<>();
        vodEntities = new ArrayList<>();
        packageCategories = new ArrayList<>();
    }


    /**
     * Checks twice, the second time under the class lock, so concurrent first calls create one
     * instance.
     */
    public static ParsedDataCache getInstance()
    {
        if (instance == null)
        {
            synchronized (ParsedDataCache.class)
            {
                if (instance == null)
                {
                    instance = new ParsedDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * One category per package, its id being the package's numeric ID as text; the result also
     * replaces packageCategories. An empty input gives an empty list.
     */
    public List<CategoryEntity> buildCategories(List<PackageBean> packageBeanList)
    {
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        for (int i = 0; i < packageBeanList.size(); i++)
        {
            PackageBean packageBean = packageBeanList.get(i);
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setAuditing(packageBean.getAuditing() + "");
            categoryEntity.setIcon(packageBean.getColumnPic());
            categoryEntity.setId(packageBean.getID() + "");
            categoryEntity.setTitle(packageBean.getName());
            categoryEntities.add(categoryEntity);
        }
        this.packageCategories = categoryEntities;
        return categoryEntities;
    }


    /**
     * For each stored VOD category, takes the beans whose map key equals its title; keys matching
     * no category are ignored, and an empty map returns the list unchanged. Each entry gets the
     * category's icon but its own column picture and is appended to the shared list, so repeated
     * calls add the entries again.
     */
    public List<VodEntity> buildVodEntities(Map<String, List<VODBean>> vodBeenMap)
    {
        if (!vodBeenMap.isEmpty())
        {
            Iterator<CategoryEntity> entityIterator = categoryEntities.iterator();
            while (entityIterator.hasNext())
            {
                CategoryEntity categoryEntity = entityIterator.next();
                List<VODBean> vodBeen = vodBeenMap.get(categoryEntity.getTitle());
                if (vodBeen == null || vodBeen.isEmpty())
                    continue;
                for (int i = 0; i < vodBeen.size(); i++)
                {
                    VODBean vodBean = vodBeen.get(i);
                    VodEntity vodEntity = new VodEntity();
                    vodEntity.setName(vodBean.getName());
                    vodEntity.setId(vodBean.getID());
                    vodEntity.setIcon(categoryEntity.getIcon());
                    vodEntity.setColumnPic(vodBean.getColumnPic());
                    vodEntity.setCategoryId(categoryEntity.getId());
                    vodEntities.add(vodEntity);
                }

            }
        }
        return vodEntities;
    }

    /**
     * Flattens the channels of every package into the shared list, appending on each call; the
     * channel number is the channel's ID, and the package name is recorded on each channel.
     */
    public List<ChannelEntity> buildChannelEntities(List<PackageBean> packageBeens)
    {
        if (channelEntities == null)
            channelEntities = new ArrayList<>();
        for (int i = 0; i < packageBeens.size(); i++)
        {
            PackageBean packageBean = packageBeens.get(i);
            for (int j = 0; j < packageBean.getChannels().size(); j++)
            {
                PackageBean.ChannelsBean channelsBean = packageBean.getChannels().get(j);
                ChannelEntity channelEntity = new ChannelEntity();
                channelEntity.setTitle(channelsBean.getName());
                channelEntity.setId(channelsBean.getID() + "");
                channelEntity.setIcon(channelsBean.getKeyPicture());
                channelEntity.setFav(channelsBean.isFav());
                channelEntity.setPacakgeName(packageBean.getName());
                channelEntity.setChannelNum(channelsBean.getID() + "");
                channelEntity.setUrl(channelsBean.getAddress());
                channelEntities.add(channelEntity);
            }
        }
        return channelEntities;
    }

    /**
     * Appends one category per VOD bean to the list that buildVodEntities later reads.
     */
    public List<CategoryEntity> buildVodCategories(List<VODBean> vodBeenList)
    {
        LogUtil.d("TextProgressBar","vodBeenList" + vodBeenList.size());
        for (int i = 0; i < vodBeenList.size(); i++)
        {
            VODBean vodBean = vodBeenList.get(i);

            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setAuditing(vodBean.getAuditing());
            categoryEntity.setTitle(vodBean.getName());
            categoryEntity.setId(vodBean.getID());
            categoryEntity.setIcon(vodBean.getColumnPic());
            categoryEntities.add(categoryEntity);
        }
        return categoryEntities;
    }

    /**
     * Builds a new list on every call; nothing is cached.
     */
    public List<ServerEntity> buildServerEntities(List<CDNBean> cdnBeen)
    {
        List<ServerEntity> serverEntities = new ArrayList<>();
        for (int i = 0; i < cdnBeen.size(); i++)
        {
            CDNBean cdnBean = cdnBeen.get(i);
            ServerEntity serverEntity = new ServerEntity();
            serverEntity.setID(cdnBean.getID());
            serverEntity.setIP(cdnBean.getIP());
            serverEntity.setName(cdnBean.getName());
            serverEntities.add(serverEntity);
        }
        return serverEntities;
    }
}
