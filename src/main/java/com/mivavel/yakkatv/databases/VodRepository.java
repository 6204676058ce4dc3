/*
 * Turns stored VOD rows into VodEntity objects for one login: either the account LoginRepository
 * reports as active, or an explicit login id. Rows come from ChannelStore.queryByLoginId and are
 * copied field by field into fresh entities. Progress goes to an optional ChannelDb.ListCallback
 * in the order onStart, onData at page boundaries, then onFinish.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBVodTable;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to VOD (movie) records for the active profile.
 */
public class VodRepository {

    /**
     * Returns VOD list for the currently active login.
     */
    public static List<VodEntity> loadVods(ChannelDb.ListCallback<VodEntity> callback) {
        PortalAccount login = LoginRepository.getActiveLogin();
        // With no active account the result is null and the callback is never called. Otherwise
        // the result comes from loadVodsForLogin.
        if (login != null)
            return loadVodsForLogin(login.getDbId(), callback);
        return null;
    }

    /**
     * Returns VOD entries for the given login id.
     */
    public static List<VodEntity> loadVodsForLogin(Long loginId, ChannelDb.ListCallback<VodEntity> callback) {
        // onStart fires before the query. onFinish fires after the loop even when nothing was
        // found.
        if (callback != null) callback.onStart();
        List<DBVodTable> tables = ChannelStore.queryByLoginId(loginId);
        // The list is created before the query, so an empty or null query result gives an empty
        // list, not null as in the channel loader.
        List<VodEntity> vodList = new ArrayList<>();
        // A null or empty query result skips the loop entirely.
        if (null != tables && tables.size() > 0) {
            int total = tables.size();
            for (int i = 0; i < total; i++) {
                DBVodTable table = tables.get(i);
                // Each row gets its own new entity, so no entry shares state with another.
                VodEntity vod = new VodEntity();
                // Each getter result goes straight into the entity's setter of the same name; the
                // row id goes to the entity's db id.
                vod.setDb_id(table.getId());
                // The ChannelDb instance is looked up again for every row. Only its splitToList is
                // used: the genres string goes through it with Integer.class before being set.
                ChannelDb db = ChannelDb.getInstance();
                vod.setGenres(db.splitToList(table.getGenres(), Integer.class));
                vod.setName(table.getName());
                vod.setOriginalName(table.getOriginalName());
                vod.setDescription(table.getDescription());
                vod.setPoster(table.getPoster());
                vod.setCost(table.getCost());
                vod.setDuration(table.getDuration());
                vod.setFileName(table.getFileName());
                vod.setPath(table.getPath());
                vod.setProtocol(table.getProtocol());
                vod.setRtspUrl(table.getRtspUrl());
                vod.setCensored(table.getCensored());
                vod.setSeries(table.getSeries());
                vod.setVolumeCorrection(table.getVolumeCorrection());
                // The portal-side category id and the local db category id copied further down are
                // separate fields, and both are kept.
                vod.setCategoryId(table.getCategoryId());
                vod.setGenreId(table.getGenreId());
                vod.setHd(table.getHd());
                vod.setDirector(table.getDirector());
                vod.setActors(table.getActors());
                vod.setYear(table.getYear());
                vod.setAccessed(table.getAccessed());
                vod.setStatus(table.getStatus());
                vod.setAdded(table.getAdded());
                vod.setCount(table.getCount());
                vod.setRate(table.getRate());
                vod.setLastPlayed(table.getLastPlayed());
                vod.setRatingImdb(table.getRatingImdb());
                vod.setRatingCountImdb(table.getRatingCountImdb());
                vod.setAge(table.getAge());
                vod.setHighQuality(table.getHighQuality());
                vod.setRatingKinopoisk(table.getRatingKinopoisk());
                vod.setComments(table.getComments());
                vod.setLowQuality(table.getLowQuality());
                vod.setCountry(table.getCountry());
                vod.setYearEnd(table.getYearEnd());
                vod.setScreenshots(table.getScreenshots());
                vod.setLanguage(table.getLanguage());
                vod.setLocked(table.getLocked());
                vod.setForRent(table.getForRent());
                vod.setScreenshotUri(table.getScreenshotUri());
                vod.setGenresText(table.getGenresText());
                vod.setCmd(table.getCmd());
                vod.setWeekAndMore(table.getWeekAndMore());
                vod.setHasFiles(table.getHasFiles());
                vod.setSubtitle(table.getSubtitle());
                vod.setAudioTrack(table.getAudioTrack());
                vod.setQuality(table.getQuality());
                vod.setTrailerUrl(table.getTrailerUrl());
                vod.setBackdrop(table.getBackdrop());
                vod.setReleaseDate(table.getReleaseDate());
                vod.setTmdbId(table.getTmdbId());
                vod.setKinopoiskId(table.getKinopoiskId());
                vod.setStudio(table.getStudio());
                vod.setWriter(table.getWriter());
                vod.setComposer(table.getComposer());
                vod.setEpisodeCount(table.getEpisodeCount());
                vod.setSeasonCount(table.getSeasonCount());
                vod.setMpaaRating(table.getMpaaRating());
                vod.setTagline(table.getTagline());
                vod.setBudget(table.getBudget());
                vod.setBoxOffice(table.getBoxOffice());
                vod.setAwards(table.getAwards());
                vod.setKeywords(table.getKeywords());
                vod.setHomepage(table.getHomepage());
                vod.setImdbId(table.getImdbId());
                vod.setModifiedTime(table.getModifiedTime());
                vod.setUpdateTime(table.getUpdateTime());
                // Fav is copied as stored, without the == 1 test the channel loader applies.
                vod.setFav(table.getFav());
                // Each entity keeps the id of the login it was loaded for.
                vod.setDbLoginId(table.getDbLoginId());
                vod.setChannelType(table.getChannelType());
                vod.setDbCategoryId(table.getDbCategoryId());
                vod.setVodId(table.getVodId());
                vod.setCategoryTitle(table.getCategoryTitle());
                vod.setParentId(table.getParentId());
                vod.setPlayTimes(table.getPlayTimes());
                vod.setLastPosition(table.getLastPosition());
                vodList.add(vod);
                // onData receives the same growing list each time, holding every entry mapped so
                // far. A listener that keeps the reference also sees entries added later.
                if (ChannelDb.isPageBoundary(i, total) && callback != null)
                    callback.onData(vodList);
            }
        }
        if (callback != null) callback.onFinish();
        // The returned list is the same object that was handed to onData.
        return vodList;
    }
}
