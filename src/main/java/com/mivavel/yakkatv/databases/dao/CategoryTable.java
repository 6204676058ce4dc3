/*
 * Holds one category row: two database ids, a channel type, a title, a channel id, an icon and an
 * auditing text, plus three spare ints and six spare strings. With the no-argument constructor the
 * spare ints are -1 and the spare strings are null. Equality and hashing look only at title, login
 * id and channel type. So two rows with the same title, login and type count as one, even if their
 * database ids or icons differ. toString prints the core fields and leaves every spare slot out.
 */
package com.mivavel.yakkatv.databases.dao;

import android.text.TextUtils;

public class CategoryTable {

    private Long dbId;

    /**
     * Starts at -1 so an object built with the no-argument constructor has a non-null login id;
     * the full constructor overwrites it, possibly with null.
     */
    private Long dbLoginId = (long) -1;

    private int channelType;

    private String title;

    private String channelId;     // channel id

    private String icon;

    private String auditing;

    /**
     * The spare ints start at -1 rather than 0, and only the full constructor or the matching
     * setter replaces that value.
     */
    private int extraInt1 = -1;

    private int extraInt2 = -1;

    private int extraInt3 = -1;

    private String extraText1;

    private String extraText2;

    private String extraText3;

    private String extraText4;

    private String extraText5;

    private String extraText6;

    /**
     * Copies every argument as given with no checks, so null ids and null strings are kept.
     */
    public CategoryTable(Long dbId, Long dbLoginId, int channelType, String title, String channelId, String icon, String auditing, int extraInt1, int extraInt2,
            int extraInt3, String extraText1, String extraText2, String extraText3, String extraText4, String extraText5, String extraText6) {
        this.dbId = dbId;
        this.dbLoginId = dbLoginId;
        this.channelType = channelType;
        this.title = title;
        this.channelId = channelId;
        this.icon = icon;
        this.auditing = auditing;
        this.extraInt1 = extraInt1;
        this.extraInt2 = extraInt2;
        this.extraInt3 = extraInt3;
        this.extraText1 = extraText1;
        this.extraText2 = extraText2;
        this.extraText3 = extraText3;
        this.extraText4 = extraText4;
        this.extraText5 = extraText5;
        this.extraText6 = extraText6;
    }

    public CategoryTable() {
    }

    /**
     * True only when the other title is non-empty and equal to this one, both login ids are
     * non-null with the same int value, and the channel types match. Login ids are compared
     * through intValue, so 5L and 4294967301L count as the same login because both give 5. A null
     * or empty title on the other side always gives false, so such a record equals no
     * CategoryTable, itself included.
     */
    private boolean sameChannel(CategoryTable other) {
        return !TextUtils.isEmpty(other.getTitle())
                && other.getTitle().equals(title)
                && other.getDbLoginId() != null
                && dbLoginId != null
                && other.getDbLoginId().intValue() == dbLoginId.intValue()
                && other.getChannelType() == channelType;
    }

    public String getExtraText6() {
        return this.extraText6;
    }

    public void setExtraInt3(int extraInt3) {
        this.extraInt3 = extraInt3;
    }

    public void setDbLoginId(Long dbLoginId) {
        this.dbLoginId = dbLoginId;
    }

    public void setExtraText6(String extraText6) {
        this.extraText6 = extraText6;
    }

    public String getExtraText5() {
        return this.extraText5;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setExtraText5(String extraText5) {
        this.extraText5 = extraText5;
    }

    public void setExtraInt2(int extraInt2) {
        this.extraInt2 = extraInt2;
    }

    public String getExtraText4() {
        return this.extraText4;
    }

    public void setExtraText4(String extraText4) {
        this.extraText4 = extraText4;
    }

    public void setExtraInt1(int extraInt1) {
        this.extraInt1 = extraInt1;
    }

    public String getExtraText3() {
        return this.extraText3;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setExtraText3(String extraText3) {
        this.extraText3 = extraText3;
    }

    public String getExtraText2() {
        return this.extraText2;
    }

    public void setExtraText2(String extraText2) {
        this.extraText2 = extraText2;
    }

    public String getExtraText1() {
        return this.extraText1;
    }

    public void setExtraText1(String extraText1) {
        this.extraText1 = extraText1;
    }

    public int getExtraInt3() {
        return this.extraInt3;
    }

    public void setAuditing(String auditing) {
        this.auditing = auditing;
    }

    public int getExtraInt2() {
        return this.extraInt2;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getExtraInt1() {
        return this.extraInt1;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAuditing() {
        return this.auditing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public Long getDbLoginId() {
        return this.dbLoginId;
    }

    public Long getDbId() {
        return this.dbId;
    }

    /**
     * Another CategoryTable is judged only by sameChannel. For null or any other type the fallback
     * is identity comparison, which then returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CategoryTable) {
            return sameChannel((CategoryTable) obj);
        }
        return super.equals(obj);
    }

    /**
     * Mixes the same three fields that equals reads, so equal objects hash alike; the login id
     * enters through intValue to match the comparison. Example: title null, login id 5 and type 2
     * give 0*31+5 = 5, then 5*31+2 = 157.
     */
    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (dbLoginId != null ? dbLoginId.intValue() : 0);
        return 31 * result + channelType;
    }

    /**
     * Prints ids, type, title, channel id, icon and auditing one per line; no spare field appears.
     */
    @Override
    public String toString() {
        String extra = "----------toString  \n"
                + " db_id = " + dbId + "\n"
                + " db_login_id = " + dbLoginId + "\n"
                + " channel_type = " + channelType + "\n"
                + " title = " + title + "\n"
                + " id = " + channelId + "\n"
                + " icon = " + icon + "\n"
                + " auditing = " + auditing;
        return extra;
    }
}
