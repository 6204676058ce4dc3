/*
 * Holds the data of one live channel as a Serializable bean: stream address, icon, programme guide
 * times, audio and video stream ids, flags, database links and spare custom fields. The class has
 * no database logic; fields are filled either by the full constructor or by setters after the
 * no-arg constructor, and read through getters. Equality is decided by isEqual, which compares the
 * channel string id when either side has one and the title otherwise. The hash is taken from the
 * title alone.
 */
package com.mivavel.yakkatv.databases.dao;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Every field, including icon_data, is part of Java serialization, because none is marked
 * transient.
 */
public class DBLiveChannelTable implements Serializable {
	private final static String TAG = DBLiveChannelTable.class.getSimpleName();
	/**
	 * Starts as null with the no-arg constructor, unlike the other Long ids, which start at -1L.
	 */
	protected Long db_id;
	
	protected String channel_string_id;
	protected String title;
	protected String url;
	protected String icon;
	protected String channelNum;
	protected String pacakgeName;
	protected String groupId;
	protected String epg;
	protected long start;
	protected long end;
	protected String nextEpg;
	protected long nextStart;
	protected long nextEnd;
	private String extra;
	private int type;
	private String category_id;
	private String category_title;
	private int fav;
	private int skip;
	private int lock;
	private int lock_parent;
	/**
	 * The constructor, getter and setter all pass this array by reference, so changes a caller
	 * makes to the array show up in this object.
	 */
	private byte[] icon_data;
	private int hd;
	private int default_chan_num;
	/**
	 * These numbers, like current_aud, start at -1 when the no-arg constructor is used. The full
	 * constructor overwrites them with whatever it is given.
	 */
	private int sd_lcn = -1;
    private int hd_lcn = -1;
    private int lcn = -1;
	private int current_aud = -1;
	
	private String aud_pids;
	private String aud_fmts;
	private String aud_langs;
	private int aud_track;
	
	private int vid_pid;
	private int vid_fmt;
	private int pmt_pid;
	private int pcr_pid;
	
	/**
	 * Starts at -1 by default, so code reading it cannot take 0 as meaning "never set".
	 */
	private int channel_type = -1;
	/**
	 * These Long ids default to -1L rather than null. A getter returns null only after null has
	 * been set explicitly.
	 */
	private Long db_login_id = -1L;
	private Long db_sub_id = -1L;
	private Long db_category_id = -1L;
	private int play_times = 0;
	
	/**
	 * The three spare ints also default to -1. The six spare strings default to null.
	 */
	private int custom_int_one = -1;
	private int custom_int_two = -1;
	private int custom_int_three = -1;
	private String custom_string_one;
	private String custom_string_two;
	private String custom_string_three;
	private String custom_string_four;
	private String custom_string_five;
	private String custom_string_six;
	
	/**
	 * Leaves every field at its declared default: -1 or -1L where one is given, otherwise null, 0
	 * or false.
	 */
	public DBLiveChannelTable() {
       
	}
	
	/**
	 * Parameters follow field declaration order and assign every field, defaults included. A
	 * caller passing values by position must keep that order, and a new field has to be added to
	 * this list as well.
	 */
	public DBLiveChannelTable(Long db_id, String channel_string_id, String title, String url, String icon,
                              String channelNum, String pacakgeName, String groupId, String epg, long start,
                              long end, String nextEpg, long nextStart, long nextEnd, String extra, int type,
                              String category_id, String category_title, int fav, int skip, int lock, int lock_parent,
                              byte[] icon_data, int hd, int default_chan_num, int sd_lcn, int hd_lcn, int lcn, int current_aud,
                              String aud_pids, String aud_fmts, String aud_langs, int aud_track, int vid_pid, int vid_fmt, int pmt_pid, int pcr_pid, int channel_type,
                              Long db_login_id, Long db_sub_id, Long db_category_id, int play_times, int custom_int_one,
                              int custom_int_two, int custom_int_three, String custom_string_one, String custom_string_two,
                              String custom_string_three, String custom_string_four, String custom_string_five,
                              String custom_string_six) {
		
		this.db_id = db_id;
		this.channel_string_id = channel_string_id;
		
		this.title = title;
		this.url = url;
		this.icon = icon;
		this.channelNum = channelNum;
		this.pacakgeName = pacakgeName;
		this.groupId = groupId;
		this.epg = epg;
		this.start = start;
		this.end = end;
		this.nextEpg = nextEpg;
		this.nextStart = nextStart;
		this.nextEnd = nextEnd;
		this.extra = extra;
		this.type = type;
		this.category_id = category_id;
		this.category_title = category_title;
		this.fav = fav;
		this.skip = skip;
		this.lock = lock;
		this.lock_parent = lock_parent;
		this.icon_data = icon_data;
		this.hd = hd;
		this.default_chan_num = default_chan_num;
		this.sd_lcn = sd_lcn;
        this.hd_lcn = hd_lcn;
        this.lcn = lcn;
		this.current_aud = current_aud;
		
		this.aud_pids = aud_pids;
		this.aud_fmts = aud_fmts;
		this.aud_langs = aud_langs;
		this.aud_track = aud_track;
		
		this.vid_pid = vid_pid;
		this.vid_fmt = vid_fmt;
		this.pmt_pid = pmt_pid;
		this.pcr_pid = pcr_pid;
		this.channel_type = channel_type;
		this.db_login_id = db_login_id;
		this.db_sub_id = db_sub_id;
		this.db_category_id = db_category_id;
		this.play_times = play_times;
		
		this.custom_int_one = custom_int_one;
		this.custom_int_two = custom_int_two;
		this.custom_int_three = custom_int_three;
		
		this.custom_string_one = custom_string_one;
		this.custom_string_two = custom_string_two;
		this.custom_string_three = custom_string_three;
		this.custom_string_four = custom_string_four;
		this.custom_string_five = custom_string_five;
		this.custom_string_six = custom_string_six;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Null and objects of other types give false; any other DBLiveChannelTable, including a
		// subclass, is compared by isEqual.
		if (obj != null && obj instanceof DBLiveChannelTable) {
			DBLiveChannelTable temp = (DBLiveChannelTable) obj;
			return isEqual(temp);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Matches isEqual: null and empty titles share one hash.
		return TextUtils.isEmpty(title) ? 0 : title.hashCode();
	}
	
	public String getAud_fmts() {
		return aud_fmts;
	}
	
	public String getAud_langs() {
		return aud_langs;
	}
	
	public String getAud_pids() {
		return aud_pids;
	}
	
	public int getAud_track() {
		return aud_track;
	}
	
	public String getCategory_id() {
		return category_id;
	}
	
	public String getCategory_title() {
		return category_title;
	}
	
	public String getChannelNum() {
		return channelNum;
	}
	
	public String getChannel_string_id() {
		return channel_string_id;
	}
	
	public int getChannel_type() {
		return channel_type;
	}
	
	public int getCurrent_aud() {
		return current_aud;
	}
	
	public int getCustom_int_one() {
		return custom_int_one;
	}
	
	public int getCustom_int_three() {
		return custom_int_three;
	}
	
	public int getCustom_int_two() {
		return custom_int_two;
	}
	
	public String getCustom_string_five() {
		return custom_string_five;
	}
	
	public String getCustom_string_four() {
		return custom_string_four;
	}
	
	public String getCustom_string_one() {
		return custom_string_one;
	}
	
	public String getCustom_string_six() {
		return custom_string_six;
	}
	
	public String getCustom_string_three() {
		return custom_string_three;
	}
	
	public String getCustom_string_two() {
		return custom_string_two;
	}
	
	public Long getDb_category_id() {
		return db_category_id;
	}
	
	public Long getDb_id() {
		return db_id;
	}
	
	/**
	 * Returns -1L on an object built with the no-arg constructor if the setter was never called.
	 */
	public Long getDb_login_id() {
		return db_login_id;
	}
	
	public Long getDb_sub_id() {
		return db_sub_id;
	}
	
	public int getDefault_chan_num() {
		return default_chan_num;
	}
	
	public long getEnd() {
		return end;
	}
	
	public String getEpg() {
		return epg;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public int getFav() {
		return fav;
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	public int getHd() {
		return hd;
	}

	public int getHd_lcn() {
		return hd_lcn;
	}

	public String getIcon() {
		return icon;
	}
	
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getIcon_data() {
		return icon_data;
	}

	public int getLcn() {
		return lcn;
	}

	public int getLock() {
		return lock;
	}
	
	public int getLock_parent() {
		return lock_parent;
	}
	
	public long getNextEnd() {
		return nextEnd;
	}
	
	public String getNextEpg() {
		return nextEpg;
	}
	
	public long getNextStart() {
		return nextStart;
	}
	
	public String getPacakgeName() {
		return pacakgeName;
	}
	
	public int getPcr_pid() {
		return pcr_pid;
	}
	
	public int getPlay_times() {
		return play_times;
	}
	
	public int getPmt_pid() {
		return pmt_pid;
	}

	public int getSd_lcn() {
		return sd_lcn;
	}

	public int getSkip() {
		return skip;
	}
	
	public long getStart() {
		return start;
	}
	
	public String getTitle() {
		return title;
	}
	
	public int getType() {
		return type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public int getVid_fmt() {
		return vid_fmt;
	}
	
	public int getVid_pid() {
		return vid_pid;
	}
	
	/**
	 * anotherObj must not be null. When either has a string id, the ids decide: true only when
	 * this id is non-empty and equal to the other's. Otherwise the titles decide: true when both
	 * are empty, or when this title is non-empty and equal to the other's. For example, null and ""
	 * give true, "News" and "News" give true, and "" and "News" give false.
	 */
	public boolean isEqual(DBLiveChannelTable anotherObj) {
		// When either side has a non-empty string id, the titles are ignored. For example, ids ""
		// and "a1" give false even if both titles are "News".
		if (!TextUtils.isEmpty(this.getChannel_string_id()) || !TextUtils.isEmpty(anotherObj.getChannel_string_id())) {
			// If only the other side has a string id, this check fails and the method returns
			// false.
			if (!TextUtils.isEmpty(this.getChannel_string_id()))
				if (this.getChannel_string_id().equals(anotherObj.getChannel_string_id())) {
					return true;
				}
			return false;
		}
		
		// Reached only when both string ids are empty. Two null titles, or a null and an empty
		// one, count as equal.
		if ((TextUtils.isEmpty(this.getTitle()) && TextUtils.isEmpty(anotherObj.getTitle()))
				|| (!TextUtils.isEmpty(this.getTitle()) && this.getTitle().equals(anotherObj.getTitle())))
			return true;
		
		return false;
	}
	
	public void setAud_fmts(String aud_fmts) {
		this.aud_fmts = aud_fmts;
	}
	
	public void setAud_langs(String aud_langs) {
		this.aud_langs = aud_langs;
	}
	
	public void setAud_pids(String aud_pids) {
		this.aud_pids = aud_pids;
	}
	
	public void setAud_track(int aud_track) {
		this.aud_track = aud_track;
	}
	
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	
	public void setCategory_title(String category_title) {
		this.category_title = category_title;
	}
	
	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}
	
	/**
	 * Changing this value changes which rule isEqual applies, so an object already placed in a
	 * collection may stop matching the entries it matched before.
	 */
	public void setChannel_string_id(String channel_string_id) {
		this.channel_string_id = channel_string_id;
	}
	
	public void setChannel_type(int channel_type) {
		this.channel_type = channel_type;
	}
	
	public void setCurrent_aud(int current_aud) {
		this.current_aud = current_aud;
	}
	
	public void setCustom_int_one(int custom_int_one) {
		this.custom_int_one = custom_int_one;
	}
	
	public void setCustom_int_three(int custom_int_three) {
		this.custom_int_three = custom_int_three;
	}
	
	public void setCustom_int_two(int custom_int_two) {
		this.custom_int_two = custom_int_two;
	}
	
	public void setCustom_string_five(String custom_string_five) {
		this.custom_string_five = custom_string_five;
	}
	
	public void setCustom_string_four(String custom_string_four) {
		this.custom_string_four = custom_string_four;
	}
	
	public void setCustom_string_one(String custom_string_one) {
		this.custom_string_one = custom_string_one;
	}
	
	public void setCustom_string_six(String custom_string_six) {
		this.custom_string_six = custom_string_six;
	}
	
	public void setCustom_string_three(String custom_string_three) {
		this.custom_string_three = custom_string_three;
	}
	
	public void setCustom_string_two(String custom_string_two) {
		this.custom_string_two = custom_string_two;
	}
	
	public void setDb_category_id(Long db_category_id) {
		this.db_category_id = db_category_id;
	}
	
	public void setDb_id(Long db_id) {
		this.db_id = db_id;
	}
	
	/**
	 * Passing null here replaces the -1L default, and getDb_login_id will then return null.
	 */
	public void setDb_login_id(Long db_login_id) {
		this.db_login_id = db_login_id;
	}
	
	public void setDb_sub_id(Long db_sub_id) {
		this.db_sub_id = db_sub_id;
	}
	
	public void setDefault_chan_num(int default_chan_num) {
		this.default_chan_num = default_chan_num;
	}
	
	public void setEnd(long end) {
		this.end = end;
	}
	
	public void setEpg(String epg) {
		this.epg = epg;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
	public void setFav(int fav) {
		this.fav = fav;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setHd(int hd) {
		this.hd = hd;
	}

	public void setHd_lcn(int hd_lcn) {
		this.hd_lcn = hd_lcn;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Stores the caller's array as is, so later edits to that array change this object's icon
	 * bytes.
	 */
	public void setIcon_data(byte[] icon_data) {
		this.icon_data = icon_data;
	}
	
	public void setLcn(int lcn) {
		this.lcn = lcn;
	}
	
	public void setLock(int lock) {
		this.lock = lock;
	}
	
	public void setLock_parent(int lock_parent) {
		this.lock_parent = lock_parent;
	}
	
	public void setNextEnd(long nextEnd) {
		this.nextEnd = nextEnd;
	}
	public void setNextEpg(String nextEpg) {
		this.nextEpg = nextEpg;
	}
	public void setNextStart(long nextStart) {
		this.nextStart = nextStart;
	}
	
	public void setPacakgeName(String pacakgeName) {
		this.pacakgeName = pacakgeName;
	}
	
	public void setPcr_pid(int pcr_pid) {
		this.pcr_pid = pcr_pid;
	}
	
	public void setPlay_times(int play_times) {
		this.play_times = play_times;
	}
	
	public void setPmt_pid(int pmt_pid) {
		this.pmt_pid = pmt_pid;
	}

	public void setSd_lcn(int sd_lcn) {
		this.sd_lcn = sd_lcn;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}
	
	public void setStart(long start) {
		this.start = start;
	}
	
	/**
	 * hashCode is computed from the title, so calling this on an object held in a HashSet or used
	 * as a HashMap key leaves it filed under its old hash, where lookups will not find it.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setVid_fmt(int vid_fmt) {
		this.vid_fmt = vid_fmt;
	}
	public void setVid_pid(int vid_pid) {
		this.vid_pid = vid_pid;
	}
}
