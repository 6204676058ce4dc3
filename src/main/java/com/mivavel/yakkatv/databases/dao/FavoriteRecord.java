/*
 * Keeps one favourite entry as a mutable object of fourteen fields. It is filled either by the
 * full constructor or by the empty constructor and setters, and it is read back through getters
 * that return the stored values unchanged. ownerId, parentId and channelId start null, while
 * lastWatchedId and three int fields start at -1, so a freshly built empty object already differs
 * from one filled with zeros.
 */
package com.mivavel.yakkatv.databases.dao;

public class FavoriteRecord {

    /**
     * lastWatchedId starts at -1L, not null, under the empty constructor, and sortIndex,
     * colorIndex and flags start at -1. The full constructor overwrites all four with whatever is
     * passed.
     */
    private Long lastWatchedId = -1L;

    private Long ownerId;

    private Long parentId;

    private Long channelId;

    private int position;

    private int sortIndex = -1;

    private int colorIndex = -1;

    private int flags = -1;

    private String nameText;

    private String detail;

    private String tagText;

    private String iconUrl;

    private String note;

    private String alias;

    public FavoriteRecord() {
    }

    /**
     * Maps arguments to the same-named fields, but mind the order: ownerId, parentId and channelId
     * come first, and the Long lastWatchedId comes fifth, after the int position. Passing a value
     * into the wrong one of these four Long parameters compiles without error.
     */
    public FavoriteRecord(Long ownerId, Long parentId, Long channelId, int position, Long lastWatchedId,
                          int sortIndex, int colorIndex, int flags, String nameText, String detail,
                          String tagText, String iconUrl, String note, String alias) {
        this.ownerId = ownerId;
        this.parentId = parentId;
        this.channelId = channelId;
        this.position = position;
        this.lastWatchedId = lastWatchedId;
        this.sortIndex = sortIndex;
        this.colorIndex = colorIndex;
        this.flags = flags;
        this.nameText = nameText;
        this.detail = detail;
        this.tagText = tagText;
        this.iconUrl = iconUrl;
        this.note = note;
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLastWatchedId(Long lastWatchedId) {
        this.lastWatchedId = lastWatchedId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getNote() {
        return note;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTagText() {
        return tagText;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public int getFlags() {
        return flags;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public Long getLastWatchedId() {
        return lastWatchedId;
    }

    public int getPosition() {
        return position;
    }

    public Long getChannelId() {
        return channelId;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * Returns the boxed ownerId, which is null unless the full constructor or setOwnerId gave it a
     * value.
     */
    public Long getOwnerId() {
        return ownerId;
    }
}
