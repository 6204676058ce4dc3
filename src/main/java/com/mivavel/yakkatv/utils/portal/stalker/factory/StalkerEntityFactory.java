/*
 * Supplies the object-creating hooks that ContentListHolder calls while loading stalker portal
 * categories, channels, radio stations and VOD items. Each of the four overrides returns Object
 * and delegates to a typed builder that copies bean fields into the app's entity. The only state
 * is the radio counter, so station numbers depend on how many stations this instance has built.
 */
package com.mivavel.yakkatv.utils.portal.stalker.factory;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import nes.com.xtreamretrofit2stalker.bean.AllChannelListBean;
import nes.com.xtreamretrofit2stalker.bean.RadioBean;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;
import nes.com.xtreamretrofit2stalker.util.ContentListHolder;

/**
 * 创建对应的实体
 */
public class StalkerEntityFactory extends ContentListHolder {

    private static final String TAG = StalkerEntityFactory.class.getSimpleName();
    /**
     * Starts at 1 and is never reset, so radio numbers run 1, 2, 3 in call order across every list
     * built by this instance. A second load on the same factory continues from where the first
     * stopped.
     */
    private int counter = 1;

    /**
     * The from value is stored through setAuditing.
     */
    public CategoryEntity createCategory(String id, String packageName, String from) {
        CategoryEntity category = new CategoryEntity();
        category.setId(id);
        category.setTitle(packageName);
        category.setAuditing(from);
        return category;
    }

    /**
     * The url is not the raw cmd but the result of the inherited parseCommandArg applied to it.
     */
    public ChannelEntity createChannel(String id, String groupId, String packageName, AllChannelListBean.Informations.DataBean entity) {
        ChannelEntity channel = new ChannelEntity();
        channel.setIcon(entity.getLogo());
        channel.setId(id);
        channel.setTitle(entity.getName());
        channel.setUrl(parseCommandArg(entity.getCmd()));
        channel.setPacakgeName(packageName);
        channel.setGroupId(groupId);
        channel.setChannelNum(entity.getNumber());
        // Only a fav value of exactly 1 marks a favourite; 0 or any other number gives false.
        channel.setFav(entity.getFav() == 1);
        return channel;
    }

    /**
     * A field-by-field copy from the portal's snake_case bean into camelCase setters, e.g.
     * count_first_0_5 into setCountFirst05. Adding a field means adding a getter and setter pair
     * here.
     */
    public VodEntity createVod(VodListBean.JsBean.DataBean bean) {
        VodEntity vodEntity = new VodEntity();
        vodEntity.setAccessed(bean.getAccessed());
        vodEntity.setActors(bean.getActors());
        vodEntity.setAdded(bean.getAdded());
        vodEntity.setAge(bean.getAge());
        vodEntity.setCategoryId(bean.getCategory_id());
        vodEntity.setCatGenreId1(bean.getCat_genre_id_1());
        vodEntity.setCatGenreId2(bean.getCat_genre_id_2());
        vodEntity.setCatGenreId3(bean.getCat_genre_id_3());
        vodEntity.setCatGenreId4(bean.getCat_genre_id_4());
        vodEntity.setCmd(bean.getCmd());
        vodEntity.setCensored(bean.getCensored());
        vodEntity.setComments(bean.getComments());
        vodEntity.setCost(bean.getCost());
        vodEntity.setCount(bean.getCount());
        vodEntity.setCountFirst05(bean.getCount_first_0_5());
        vodEntity.setCountSecond05(bean.getCount_second_0_5());
        vodEntity.setCountry(bean.getCountry());
        vodEntity.setDescription(bean.getDescription());
        vodEntity.setDirector(bean.getDirector());
        vodEntity.setDisableForHdDevices(bean.getDisable_for_hd_devices());
        vodEntity.setFav(bean.getFav());
        vodEntity.setFile(bean.getFile());
        vodEntity.setFname(bean.getFname());
        vodEntity.setForRent(bean.getFor_rent());
        vodEntity.setForSdStb(bean.getFor_sd_stb());
        vodEntity.setGenresStr(bean.getGenres_str());
        vodEntity.setGenreId(bean.getGenre_id());
        vodEntity.setGenreId1(bean.getGenre_id_1());
        vodEntity.setGenreId2(bean.getGenre_id_2());
        vodEntity.setGenreId3(bean.getGenre_id_3());
        vodEntity.setGenreId4(bean.getGenre_id_4());
        vodEntity.setHd(bean.getHd());
        vodEntity.setHighQuality(bean.getHigh_quality());
        vodEntity.setId(bean.getId());
        vodEntity.setKinopoiskId(bean.getKinopoisk_id());
        vodEntity.setLastPlayed(bean.getLast_played());
        vodEntity.setLastRateUpdate(bean.getLast_rate_update());
        vodEntity.setLock(bean.getLock());
        vodEntity.setLowQuality(bean.getLow_quality());
        vodEntity.setName(bean.getName());
        vodEntity.setOName(bean.getO_name());
        vodEntity.setOldName(bean.getOld_name());
        vodEntity.setOwner(bean.getOwner());
        vodEntity.setPath(bean.getPath());
        vodEntity.setPic(bean.getPic());
        vodEntity.setProtocol(bean.getProtocol());
        vodEntity.setRate(bean.getRate());
        vodEntity.setRatingCountImdb(bean.getRating_count_imdb());
        vodEntity.setRatingCountKinopoisk(bean.getRating_count_kinopoisk());
        vodEntity.setRatingImdb(bean.getRating_imdb());
        vodEntity.setRatingKinopoisk(bean.getRating_kinopoisk());
        vodEntity.setRatingLastUpdate(bean.getRating_last_update());
        vodEntity.setRatingMpaa(bean.getRating_mpaa());
        vodEntity.setRtspUrl(bean.getRtsp_url());
        vodEntity.setScreenshotUri(bean.getScreenshot_uri());
        vodEntity.setScreenshots(bean.getScreenshots());
        vodEntity.setSd(bean.getSd());
        vodEntity.setStatus(bean.getStatus());
        vodEntity.setTime(bean.getTime());
        vodEntity.setVolumeCorrection(bean.getVolume_correction());
        vodEntity.setVoteSoundBad(bean.getVote_sound_bad());
        vodEntity.setVoteSoundGood(bean.getVote_sound_good());
        vodEntity.setVoteVideoBad(bean.getVote_video_bad());
        vodEntity.setVoteVideoGood(bean.getVote_video_good());
        vodEntity.setWeekAndMore(bean.getWeek_and_more());
        vodEntity.setYear(bean.getYear());
        vodEntity.setSeries(bean.getSeries());
        // the details screen reads the year, genres and description under these names
        vodEntity.setReleaseDate(bean.getYear());
        vodEntity.setGenre(bean.getGenres_str());
        vodEntity.setPlot(bean.getDescription());
        return vodEntity;
    }

    /**
     * The name, cmd and status come from the bean, but the number shown comes from the factory's
     * counter rather than from the bean.
     */
    public ChannelItem createRadio(RadioBean.JsBean.DataBean bean) {
        ChannelItem entity = new ChannelItem();
        entity.setCmd(bean.getCmd());
        entity.setCount(bean.getCount());
        entity.setId(bean.getId());
        entity.setName(bean.getName());
        entity.setFav(bean.getFav() == 1);
        entity.setNumber(String.valueOf(counter++));
        entity.setStatus(bean.getStatus());
        entity.setVolumeCorrection(bean.getVolume_correction());
        return entity;
    }

    /**
     * The four overrides below are the entry points ContentListHolder uses. Each returns a new
     * entity per call, and only createRadioItem changes this instance's state.
     */
    @Override
    public Object createCategoryItem(String id, String packageName, String from) {
        return createCategory(id, packageName, from);
    }

    @Override
    public Object createChannelItem(String id, String groupId, String packageName, AllChannelListBean.Informations.DataBean dataBean) {
        return createChannel(id, groupId, packageName, dataBean);
    }

    @Override
    public Object createRadioItem(RadioBean.JsBean.DataBean dataBean) {
        return createRadio(dataBean);
    }

    @Override
    public Object createVodItem(VodListBean.JsBean.DataBean dataBean) {
        return createVod(dataBean);
    }
}
