/*
 * Holds one category row as a plain mutable value of thirteen fields. It is filled either all at
 * once through the full constructor, or one field at a time through setters after the empty
 * constructor, and it is read back through getters. No member checks or converts a value: each
 * setter stores exactly what it is given, including null for the boxed Long and String fields.
 */
package com.mivavel.yakkatv.databases.dao;

public class CategoryRecord {

    private Long ownerId;

    private String title;

    private int kind;

    private Long refId;

    /**
     * order, count and revision start at -1 only for objects made by the empty constructor. The
     * full constructor replaces all three, so -1 remains there only if the caller passes it.
     */
    private int order = -1;

    private int count = -1;

    private int revision = -1;

    private String url;

    private String logo;

    private String code;

    private String region;

    private String language;

    private String description;

    /**
     * Leaves the Long and String fields null, kind at 0, and the three -1 defaults above in place
     * until setters run.
     */
    public CategoryRecord() {
    }

    /**
     * Copies each argument into the field of the same name, in parameter order, with no null or
     * range check, so for example a negative count is stored as given.
     */
    public CategoryRecord(Long ownerId, String title, int kind, Long refId,
                          int order, int count, int revision, String url,
                          String logo, String code, String region,
                          String language, String description) {
        this.ownerId = ownerId;
        this.title = title;
        this.kind = kind;
        this.refId = refId;
        this.order = order;
        this.count = count;
        this.revision = revision;
        this.url = url;
        this.logo = logo;
        this.code = code;
        this.region = region;
        this.language = language;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLanguage() {
        return language;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegion() {
        return region;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCode() {
        return code;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRevision() {
        return revision;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public int getOrder() {
        return order;
    }

    public Long getRefId() {
        return refId;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a boxed Long, so the result is null when neither the full constructor nor setOwnerId
     * supplied a value; unboxing that into a long throws NullPointerException.
     */
    public Long getOwnerId() {
        return ownerId;
    }
}
