/*
 * Holds one channel record: its own id, a login id, a channel id, a channel type, an extra id, a
 * category name, a seek position, and spare int and text slots. Equality and hashCode rest on the
 * login id alone. In a set or map, every record of one login therefore collapses to one entry,
 * whatever channel it points to. With the no-argument constructor, login id, channel type and the
 * spare ints start at -1 and seekTo at 0. toString prints the core fields and omits extraId and
 * every spare slot.
 */
package com.mivavel.yakkatv.databases.dao;

public class ChannelDao {

    private Long dbId;

    /**
     * Because the default is -1 rather than null, two objects from the no-argument constructor
     * compare equal until a login id is set, since sameRecord sees -1 on both sides.
     */
    private Long dbLoginId = (long) -1;

    private Long dbChannelId;

    private int channelType = -1;

    private Long extraId;

    private String category;

    /**
     * A plain int with no initializer, so it starts at 0.
     */
    private int seekTo;

    private int extraInt1 = -1;

    private String extraText1;

    private int extraInt2 = -1;

    private int extraInt3 = -1;

    private int extraInt4 = -1;

    private String extraText2;

    private String extraText3;

    private String extraText4;

    private String extraText5;

    private String extraText6;

    private String extraText7;

    /**
     * Stores each argument unchecked. Passing null for dbLoginId makes the object unequal to every
     * ChannelDao, itself included.
     */
    public ChannelDao(Long dbId, Long dbLoginId, Long dbChannelId, int channelType, Long extraId, String category, int seekTo, int extraInt1, String extraText1,
            int extraInt2, int extraInt3, int extraInt4, String extraText2, String extraText3, String extraText4, String extraText5, String extraText6,
            String extraText7) {
        this.dbId = dbId;
        this.dbLoginId = dbLoginId;
        this.dbChannelId = dbChannelId;
        this.channelType = channelType;
        this.extraId = extraId;
        this.category = category;
        this.seekTo = seekTo;
        this.extraInt1 = extraInt1;
        this.extraText1 = extraText1;
        this.extraInt2 = extraInt2;
        this.extraInt3 = extraInt3;
        this.extraInt4 = extraInt4;
        this.extraText2 = extraText2;
        this.extraText3 = extraText3;
        this.extraText4 = extraText4;
        this.extraText5 = extraText5;
        this.extraText6 = extraText6;
        this.extraText7 = extraText7;
    }

    public ChannelDao() {
    }

    /**
     * Returns false if either login id is null; otherwise it compares the intValue of both. So
     * only the low 32 bits matter: 7L and 4294967303L both yield 7 and are treated as the same
     * login.
     */
    private boolean sameRecord(ChannelDao other) {
        if (dbLoginId == null || other.dbLoginId == null) {
            return false;
        }
        return dbLoginId.intValue() == other.dbLoginId.intValue();
    }

    public String getExtraText7() {
        return this.extraText7;
    }

    public void setExtraInt4(int extraInt4) {
        this.extraInt4 = extraInt4;
    }

    public void setExtraId(Long extraId) {
        this.extraId = extraId;
    }

    public void setExtraText7(String extraText7) {
        this.extraText7 = extraText7;
    }

    public String getExtraText6() {
        return this.extraText6;
    }

    public void setExtraInt3(int extraInt3) {
        this.extraInt3 = extraInt3;
    }

    public void setDbChannelId(Long dbChannelId) {
        this.dbChannelId = dbChannelId;
    }

    public void setExtraText6(String extraText6) {
        this.extraText6 = extraText6;
    }

    public String getExtraText5() {
        return this.extraText5;
    }

    public void setExtraInt2(int extraInt2) {
        this.extraInt2 = extraInt2;
    }

    public void setDbLoginId(Long dbLoginId) {
        this.dbLoginId = dbLoginId;
    }

    public void setExtraText5(String extraText5) {
        this.extraText5 = extraText5;
    }

    public String getExtraText4() {
        return this.extraText4;
    }

    public void setExtraInt1(int extraInt1) {
        this.extraInt1 = extraInt1;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setExtraText4(String extraText4) {
        this.extraText4 = extraText4;
    }

    public String getExtraText3() {
        return this.extraText3;
    }

    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }

    public void setExtraText3(String extraText3) {
        this.extraText3 = extraText3;
    }

    public String getExtraText2() {
        return this.extraText2;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setExtraText2(String extraText2) {
        this.extraText2 = extraText2;
    }

    public int getExtraInt4() {
        return this.extraInt4;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getExtraInt3() {
        return this.extraInt3;
    }

    public void setExtraText1(String extraText1) {
        this.extraText1 = extraText1;
    }

    public int getExtraInt2() {
        return this.extraInt2;
    }

    public int getExtraInt1() {
        return this.extraInt1;
    }

    public int getSeekTo() {
        return this.seekTo;
    }

    public String getCategory() {
        return this.category;
    }

    public Long getExtraId() {
        return this.extraId;
    }

    public int getChannelType() {
        return this.channelType;
    }

    public Long getDbChannelId() {
        return this.dbChannelId;
    }

    public Long getDbLoginId() {
        return this.dbLoginId;
    }

    public Long getDbId() {
        return this.dbId;
    }

    public String getExtraText1() {
        return this.extraText1;
    }

    /**
     * Another ChannelDao is judged by login id only; dbId, channel id, type and category play no
     * part. Null fails instanceof and reaches Object.equals, which returns false for it.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChannelDao) {
            return sameRecord((ChannelDao) obj);
        }
        return super.equals(obj);
    }

    /**
     * Uses the same int value that sameRecord compares, so equal records share a hash; a null
     * login id maps to 0. For login id 7 the hash is 7.
     */
    @Override
    public int hashCode() {
        return dbLoginId == null ? 0 : dbLoginId.intValue();
    }

    @Override
    public String toString() {
        String extra = "------------toString\n"
                + " db_id = " + dbId + "\n"
                + " db_login_id = " + dbLoginId + "\n"
                + " db_channel_id = " + dbChannelId + "\n"
                + " channel_type = " + channelType + "\n"
                + " category = " + category + "\n"
                + " seek_to = " + seekTo;
        return extra;
    }
}
