/*
 * Describes one channel category: title, id, icon and auditing text read from a channel listing,
 * plus lock, parent, type and database fields. Equality and hashing use only the title, so
 * categories with different ids count as the same when their titles match. The same object can be
 * shared by many ChannelEntity instances, which write group id and package name into it.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import java.io.Serializable;

public class CategoryEntity implements Serializable {

    public static final int UNLOCK_TYPE = -1;
    public static final int LOCK_TYPE = 1;
    private static final String logTag = CategoryEntity.class.getSimpleName();
    private String title;
    private String id;
    private String icon;
    private String auditing;

    private int lock;
    private int parentId;

    protected int channel_type;
    protected Long db_login_id;
    protected Long db_id;

    public String getAuditing() {
        return auditing;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public Long getDb_id() {
        return db_id;
    }

    public Long getDb_login_id() {
        return db_login_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getLock() {
        return lock;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setAuditing(String auditing) {
        this.auditing = auditing;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public void setDb_login_id(Long db_login_id) {
        this.db_login_id = db_login_id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * channel_type and the database keys start at -1, lock and parentId stay 0, and the strings
     * stay null.
     */
    public CategoryEntity() {
        channel_type = -1;
        db_login_id = -1L;
        db_id = -1L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check compares classes with getClass, an instance of a subclass never equals
        // a plain CategoryEntity, even with the same title.
        if (o == null || getClass() != o.getClass()) return false;

        CategoryEntity that = (CategoryEntity) o;

        // Only the title counts, and the check handles null: ("Sports", id "1") equals ("Sports",
        // id "2"), and two null titles are equal; id, icon and lock are ignored.
        if (title != null ? !title.equals(that.getTitle()) : that.getTitle() != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the title alone, matching equals, so equal categories always produce the same
        // hash.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CategoryEntity{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", auditing='" + auditing + '\'' +
                ", lock=" + lock +
                ", parentId=" + parentId +
                ", channel_type=" + channel_type +
                ", db_login_id=" + db_login_id +
                ", db_id=" + db_id +
                '}';
    }
}
