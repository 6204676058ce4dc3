/*
 * Holds one record of twenty-four fields as a mutable object, read back through getters that
 * return exactly what was stored. The empty constructor leaves the declared defaults in place for
 * later setters. The full constructor fills every field by argument position, under parameter
 * names that often differ from the field names. startTime, endTime and durationSec are each stored
 * independently; none is derived from the others.
 */
package com.mivavel.yakkatv.databases.dao;

public class ProgramRecord {

    /**
     * recordId starts at -1L under the empty constructor, as do position, count and retries at -1.
     * sortIndex, status, durationSec, season and episode start at 0, and startTime and endTime
     * start at 0L.
     */
    private Long recordId = -1L;

    private Long ownerId;

    private Long groupId;

    private int sortIndex;

    private int status;

    private String title;

    /**
     * startTime and endTime are long while durationSec is an int set on its own, so startTime 1000
     * and endTime 4000 leave durationSec at whatever was passed or set.
     */
    private long startTime;

    private long endTime;

    private String iconUrl;

    private String subtitle;

    private String summary;

    private int durationSec;

    private String genre;

    private int season;

    private int episode;

    private int position = -1;

    private int count = -1;

    private int retries = -1;

    private String captionA;

    private String captionB;

    private String captionC;

    private String captionD;

    private String captionE;

    private String captionF;

    public ProgramRecord() {
    }

    /**
     * The first argument, channelId, goes to ownerId, and the second, programId, goes to recordId.
     * The first three arguments are all Long, so swapping any two of them compiles and stores the
     * values crosswise.
     */
    public ProgramRecord(Long channelId, Long programId, Long groupId, int sortOrder, int slotCode,
                         String titleText, long beginTime, long endTime, String posterUrl,
                         String subtitleText, String detailText, int runtimeSec, String categoryText,
                         int seasonNo, int episodeNo, int pageIndex, int pageSize, int retryCount,
                         String captionA, String captionB, String captionC, String captionD,
                         String captionE, String captionF) {
        this.ownerId = channelId;
        this.recordId = programId;
        this.groupId = groupId;
        // sortOrder and slotCode become sortIndex and status. Further down, pageIndex, pageSize
        // and retryCount become position, count and retries, which replaces their -1 defaults.
        this.sortIndex = sortOrder;
        this.status = slotCode;
        this.title = titleText;
        this.startTime = beginTime;
        this.endTime = endTime;
        // posterUrl, subtitleText, detailText, runtimeSec and categoryText are read back through
        // getIconUrl, getSubtitle, getSummary, getDurationSec and getGenre.
        this.iconUrl = posterUrl;
        this.subtitle = subtitleText;
        this.summary = detailText;
        this.durationSec = runtimeSec;
        this.genre = categoryText;
        this.season = seasonNo;
        this.episode = episodeNo;
        this.position = pageIndex;
        this.count = pageSize;
        this.retries = retryCount;
        // The six caption strings map one-to-one by letter, and each may be null.
        this.captionA = captionA;
        this.captionB = captionB;
        this.captionC = captionC;
        this.captionD = captionD;
        this.captionE = captionE;
        this.captionF = captionF;
    }

    public String getCaptionF() {
        return captionF;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setCaptionF(String captionF) {
        this.captionF = captionF;
    }

    public String getCaptionE() {
        return captionE;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setCaptionE(String captionE) {
        this.captionE = captionE;
    }

    public String getCaptionD() {
        return captionD;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCaptionD(String captionD) {
        this.captionD = captionD;
    }

    public String getCaptionC() {
        return captionC;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setCaptionC(String captionC) {
        this.captionC = captionC;
    }

    public String getCaptionB() {
        return captionB;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setCaptionB(String captionB) {
        this.captionB = captionB;
    }

    public String getCaptionA() {
        return captionA;
    }

    public void setDurationSec(int durationSec) {
        this.durationSec = durationSec;
    }

    public void setCaptionA(String captionA) {
        this.captionA = captionA;
    }

    public int getRetries() {
        return retries;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getCount() {
        return count;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPosition() {
        return position;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getEpisode() {
        return episode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSeason() {
        return season;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGenre() {
        return genre;
    }

    public int getDurationSec() {
        return durationSec;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getRecordId() {
        return recordId;
    }

    /**
     * Returns the value from the constructor's first argument, or from setOwnerId, and null if
     * neither supplied one.
     */
    public Long getOwnerId() {
        return ownerId;
    }
}
