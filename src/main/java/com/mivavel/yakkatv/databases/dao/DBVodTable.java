package com.mivavel.yakkatv.databases.dao;

import android.text.TextUtils;

import com.mivavel.yakkatv.databases.ChannelDb;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * One stored VOD item of a login, filled from a VodEntity by EntityMapper.toVodTables. Genres are
 * kept as one space-joined string, series as a space-joined column.
 */
public class DBVodTable {

    private Long id;

    private String genres;

    private String name;

    private String originalName;

    private String description;

    private String poster;

    private String cost;

    private int duration;

    private String fileName;

    private String path;

    private String protocol;

    private String rtspUrl;

    private String censored;

    private List<Integer> series;

    private String volumeCorrection;

    private String categoryId;

    private String genreId;

    private int hd;

    private String director;

    private String actors;

    private String year;

    private String accessed;

    private String status;

    private String added;

    private String count;

    private String rate;

    private String lastPlayed;

    private String ratingImdb;

    private String ratingCountImdb;

    private String age;

    private String highQuality;

    private String ratingKinopoisk;

    private String comments;

    private int lowQuality;

    private String country;

    private String yearEnd;

    private String screenshots;

    private String language;

    private int locked;

    private int forRent;

    private String screenshotUri;

    private String genresText;

    private String cmd;

    private String weekAndMore;

    private String hasFiles;

    private String subtitle;

    private String audioTrack;

    private String quality;

    private String trailerUrl;

    private String backdrop;

    private String releaseDate;

    private String tmdbId;

    private String kinopoiskId;

    private String studio;

    private String writer;

    private String composer;

    private String episodeCount;

    private String seasonCount;

    private String mpaaRating;

    private String tagline;

    private String budget;

    private String boxOffice;

    private String awards;

    private String keywords;

    private String homepage;

    private String imdbId;

    private String modifiedTime;

    private String updateTime;

    private int fav;

    private Long dbLoginId;

    private int channelType;

    private Long dbCategoryId;

    private String vodId;

    private String categoryTitle;

    private String parentId;

    private int playTimes;

    private int lastPosition;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public String getCensored() {
        return censored;
    }

    public void setCensored(String censored) {
        this.censored = censored;
    }

    public List<Integer> getSeries() {
        return series;
    }

    public void setSeries(List<Integer> series) {
        this.series = series;
    }

    public String getVolumeCorrection() {
        return volumeCorrection;
    }

    public void setVolumeCorrection(String volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public int getHd() {
        return hd;
    }

    public void setHd(int hd) {
        this.hd = hd;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAccessed() {
        return accessed;
    }

    public void setAccessed(String accessed) {
        this.accessed = accessed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(String lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public String getRatingImdb() {
        return ratingImdb;
    }

    public void setRatingImdb(String ratingImdb) {
        this.ratingImdb = ratingImdb;
    }

    public String getRatingCountImdb() {
        return ratingCountImdb;
    }

    public void setRatingCountImdb(String ratingCountImdb) {
        this.ratingCountImdb = ratingCountImdb;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHighQuality() {
        return highQuality;
    }

    public void setHighQuality(String highQuality) {
        this.highQuality = highQuality;
    }

    public String getRatingKinopoisk() {
        return ratingKinopoisk;
    }

    public void setRatingKinopoisk(String ratingKinopoisk) {
        this.ratingKinopoisk = ratingKinopoisk;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getLowQuality() {
        return lowQuality;
    }

    public void setLowQuality(int lowQuality) {
        this.lowQuality = lowQuality;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getYearEnd() {
        return yearEnd;
    }

    public void setYearEnd(String yearEnd) {
        this.yearEnd = yearEnd;
    }

    public String getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(String screenshots) {
        this.screenshots = screenshots;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getForRent() {
        return forRent;
    }

    public void setForRent(int forRent) {
        this.forRent = forRent;
    }

    public String getScreenshotUri() {
        return screenshotUri;
    }

    public void setScreenshotUri(String screenshotUri) {
        this.screenshotUri = screenshotUri;
    }

    public String getGenresText() {
        return genresText;
    }

    public void setGenresText(String genresText) {
        this.genresText = genresText;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getWeekAndMore() {
        return weekAndMore;
    }

    public void setWeekAndMore(String weekAndMore) {
        this.weekAndMore = weekAndMore;
    }

    public String getHasFiles() {
        return hasFiles;
    }

    public void setHasFiles(String hasFiles) {
        this.hasFiles = hasFiles;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public String getKinopoiskId() {
        return kinopoiskId;
    }

    public void setKinopoiskId(String kinopoiskId) {
        this.kinopoiskId = kinopoiskId;
    }

    public String getStudio() {
        return studio;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getSeasonCount() {
        return seasonCount;
    }

    public void setSeasonCount(String seasonCount) {
        this.seasonCount = seasonCount;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getBoxOffice() {
        return boxOffice;
    }

    public void setBoxOffice(String boxOffice) {
        this.boxOffice = boxOffice;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public Long getDbLoginId() {
        return dbLoginId;
    }

    public void setDbLoginId(Long dbLoginId) {
        this.dbLoginId = dbLoginId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public Long getDbCategoryId() {
        return dbCategoryId;
    }

    public void setDbCategoryId(Long dbCategoryId) {
        this.dbCategoryId = dbCategoryId;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Two rows are the same item when they belong to the same login and carry the same vod id and
     * name; ChannelStore.saveVods diffs the stored rows against the new ones with it.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DBVodTable)) {
            return false;
        }
        DBVodTable other = (DBVodTable) obj;
        return TextUtils.equals(vodId, other.vodId) && TextUtils.equals(name, other.name)
                && (dbLoginId == null ? other.dbLoginId == null : dbLoginId.equals(other.dbLoginId));
    }

    @Override
    public int hashCode() {
        int result = vodId != null ? vodId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return 31 * result + (dbLoginId != null ? dbLoginId.hashCode() : 0);
    }

    /**
     * Stores the series numbers as one space-joined column.
     */
    public static class SeriesConverter implements PropertyConverter<List<Integer>, String> {

        @Override
        public List<Integer> convertToEntityProperty(String databaseValue) {
            List<Integer> series = new ArrayList<>();
            for (String number : ChannelDb.splitToList(databaseValue, String.class)) {
                series.add(Integer.valueOf(number));
            }
            return series;
        }

        @Override
        public String convertToDatabaseValue(List<Integer> entityProperty) {
            return ChannelDb.joinList(entityProperty);
        }
    }
}
