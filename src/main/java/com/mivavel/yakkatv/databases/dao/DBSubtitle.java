/*
 * Stores one row of eighteen values as a mutable object. The empty constructor plus setters, or
 * the full constructor, fill it, and getters read each value back unchanged. No member validates,
 * converts or derives a value. The full constructor places its arguments strictly by position, and
 * several parameter names match a different field from the one they fill, so callers must follow
 * the position mapping rather than the names.
 */
package com.mivavel.yakkatv.databases.dao;

public class DBSubtitle {

    private Long ownerId;

    private Long parentId;

    private int position;

    private int sortOrder;

    private int trackCount;

    private int duration;

    /**
     * lastPlayedId, repeatMode, cursor and queueIndex start at -1 only under the empty
     * constructor. The other int fields start at 0, and ownerId, parentId and the strings start at
     * null.
     */
    private Long lastPlayedId = -1L;

    private int volume;

    private int shuffle;

    private int repeatMode = -1;

    private int cursor = -1;

    private int queueIndex = -1;

    private String title;

    private String description;

    private String author;

    private String coverUrl;

    private String createdAt;

    private String tagline;

    /**
     * Leaves all fields at their declared start values, so getLastPlayedId returns -1 until
     * setLastPlayedId is called.
     */
    public DBSubtitle() {
    }

    /**
     * Assigns by position. The fourth argument, durationMs, is stored in sortOrder, the fifth,
     * positionMs, in trackCount, and the sixth, itemCount, in duration. The seventh, a Long named
     * sortOrder, is stored in lastPlayedId. For example, passing 5000 as durationMs makes
     * getSortOrder() return 5000, while getDuration() returns the itemCount argument.
     */
    public DBSubtitle(Long playlistId, Long channelId, int itemId, int durationMs, int positionMs,
                          int itemCount, Long sortOrder, int volumeValue, int shuffleMode, int repeatMode,
                          int queueRevision, int activeFlag, String title, String noteText,
                          String genreText, String coverUrl, String createdText, String taglineText) {
        this.ownerId = playlistId;
        this.parentId = channelId;
        this.position = itemId;
        this.sortOrder = durationMs;
        this.trackCount = positionMs;
        this.duration = itemCount;
        this.lastPlayedId = sortOrder;
        this.volume = volumeValue;
        this.shuffle = shuffleMode;
        this.repeatMode = repeatMode;
        // queueRevision fills cursor and activeFlag fills queueIndex, so both -1 defaults are
        // replaced by whatever those two arguments carry.
        this.cursor = queueRevision;
        this.queueIndex = activeFlag;
        this.title = title;
        // noteText is returned by getDescription, genreText by getAuthor, and createdText by
        // getCreatedAt; each string is kept exactly as passed, null included.
        this.description = noteText;
        this.author = genreText;
        this.coverUrl = coverUrl;
        this.createdAt = createdText;
        this.tagline = taglineText;
    }

    public String getTagline() {
        return tagline;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public void setLastPlayedId(Long lastPlayedId) {
        this.lastPlayedId = lastPlayedId;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setShuffle(int shuffle) {
        this.shuffle = shuffle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public int getCursor() {
        return cursor;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getShuffle() {
        return shuffle;
    }

    public int getVolume() {
        return volume;
    }

    public Long getLastPlayedId() {
        return lastPlayedId;
    }

    public int getDuration() {
        return duration;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPosition() {
        return position;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getOwnerId() {
        return ownerId;
    }
}
