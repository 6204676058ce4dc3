package com.mivavel.yakkatv.databases.dao;

/**
 * One row of table DBUSER_PACKAGE_INFO, stored by DBUserPackageInfoDao field by field in constructor order.
 */
public class EpgEntry {

    private Long id;

    private String name;

    private String code;

    private String description;

    private boolean enabled;

    private String imageUrl;

    private String group;

    private Long parentId;

    private int sortOrder;

    private int position;

    private int duration;

    private String startTime;

    private String endTime;

    private String link;

    private String icon;

    private String url;

    private String tag;

    public EpgEntry(Long id, String name, String code, String description, boolean enabled, String imageUrl, String group, Long parentId, int sortOrder, int position, int duration, String startTime, String endTime, String link, String icon, String url, String tag) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.description = description;
        this.enabled = enabled;
        this.imageUrl = imageUrl;
        this.group = group;
        this.parentId = parentId;
        this.sortOrder = sortOrder;
        this.position = position;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.link = link;
        this.icon = icon;
        this.url = url;
        this.tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
