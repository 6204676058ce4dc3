/*
 * Carries one channel row as a mutable value of thirty-three fields. It is filled either by the
 * empty constructor plus setters or in one step by the long constructor, and it is read back
 * through getters. Every setter and getter is a plain store or load with no validation. The long
 * constructor's parameter names differ from many field names, so its argument order, not the
 * names, decides where each value lands.
 */
package com.mivavel.yakkatv.databases.dao;

public class ChannelRecord {

    /**
     * channelId starts at -1L rather than null only under the empty constructor. The full
     * constructor overwrites it, so there it is null if null is passed.
     */
    private Long channelId = -1L;

    private Long ownerId;

    private Long groupId;

    private int number;

    /**
     * ordinal, pos1, pos2 and lockLevel share the -1 start value under the empty constructor.
     * Every other int and long field starts at 0, and every reference field other than channelId
     * starts at null.
     */
    private int ordinal = -1;

    private int epgId;

    /**
     * startMs and endMs are the only long-typed values; the constructor fills them from its
     * seventh and eighth arguments, airTime and playTime, without relating one to the other.
     */
    private long startMs;

    private long endMs;

    private String title;

    private String logoUrl;

    private String streamUrl;

    private String lang;

    private int width;

    private int height;

    private String codec;

    private String bitrateText;

    private String quality;

    private String container;

    private String genre;

    private String tags;

    private int rank;

    private int views;

    private int likes;

    private int dislikes;

    private int pos1 = -1;

    private int pos2 = -1;

    private int lockLevel = -1;

    private String epgTitle;

    private String epgSummary;

    private String cover;

    private String hint;

    private String provider;

    private String remark;

    /**
     * Leaves every field at its declared start value, so a record built this way reports channelId
     * -1 until setChannelId is called.
     */
    public ChannelRecord() {
    }

    /**
     * Assigns by position. The first argument, accountId, becomes ownerId, and the second becomes
     * channelId. Because the first three arguments are all Long, swapping any of them compiles
     * without error and stores the values crosswise.
     */
    public ChannelRecord(Long accountId, Long channelId, Long groupId, int chNumber, int logicalNumber, int epgId,
                         long airTime, long playTime, String channelName, String logoUri, String streamUri, String langCode,
                         int videoWidth, int videoHeight, String videoCodec, String videoBitrate, String quality, String containerFormat,
                         String playHms, String rawTags, int likeRank, int playCount, int likeCount, int dislikeCount,
                         int atvPos, int tvPos, int parentalRating, String channelIntro, String channelIntroL2, String detailBgUri,
                         String hintText, String providerId, String remarkText) {
        this.ownerId = accountId;
        this.channelId = channelId;
        this.groupId = groupId;
        this.number = chNumber;
        this.ordinal = logicalNumber;
        this.epgId = epgId;
        this.startMs = airTime;
        this.endMs = playTime;
        this.title = channelName;
        this.logoUrl = logoUri;
        this.streamUrl = streamUri;
        this.lang = langCode;
        this.width = videoWidth;
        this.height = videoHeight;
        this.codec = videoCodec;
        this.bitrateText = videoBitrate;
        this.quality = quality;
        this.container = containerFormat;
        // The value passed as playHms is what getGenre later returns, and rawTags is what getTags
        // returns; nothing here parses or converts either string.
        this.genre = playHms;
        this.tags = rawTags;
        this.rank = likeRank;
        this.views = playCount;
        this.likes = likeCount;
        this.dislikes = dislikeCount;
        // atvPos and tvPos land in pos1 and pos2, and parentalRating lands in lockLevel. They are
        // read back through getPos1, getPos2 and getLockLevel, which replaces their -1 defaults.
        this.pos1 = atvPos;
        this.pos2 = tvPos;
        this.lockLevel = parentalRating;
        // channelIntro and channelIntroL2 become epgTitle and epgSummary, and detailBgUri becomes
        // cover. Code reading these must use those field names, not the parameter names.
        this.epgTitle = channelIntro;
        this.epgSummary = channelIntroL2;
        this.cover = detailBgUri;
        this.hint = hintText;
        this.provider = providerId;
        this.remark = remarkText;
    }

    public long getStartMs() {
        return startMs;
    }

    public int getEpgId() {
        return epgId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public int getNumber() {
        return number;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getChannelId() {
        return channelId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setLockLevel(int lockLevel) {
        this.lockLevel = lockLevel;
    }

    public void setEndMs(long endMs) {
        this.endMs = endMs;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProvider() {
        return provider;
    }

    public void setPos2(int pos2) {
        this.pos2 = pos2;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getHint() {
        return hint;
    }

    public void setPos1(int pos1) {
        this.pos1 = pos1;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getCover() {
        return cover;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEpgSummary() {
        return epgSummary;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setEpgSummary(String epgSummary) {
        this.epgSummary = epgSummary;
    }

    public String getEpgTitle() {
        return epgTitle;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setEpgTitle(String epgTitle) {
        this.epgTitle = epgTitle;
    }

    public int getLockLevel() {
        return lockLevel;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getPos2() {
        return pos2;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getPos1() {
        return pos1;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setEpgId(int epgId) {
        this.epgId = epgId;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getLikes() {
        return likes;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setBitrateText(String bitrateText) {
        this.bitrateText = bitrateText;
    }

    public int getViews() {
        return views;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getRank() {
        return rank;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTags() {
        return tags;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getGenre() {
        return genre;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getContainer() {
        return container;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuality() {
        return quality;
    }

    public String getBitrateText() {
        return bitrateText;
    }

    public String getCodec() {
        return codec;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getLang() {
        return lang;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getEndMs() {
        return endMs;
    }
}
