/*
 * Converts network entities (video-on-demand items, live channels, categories) into database row
 * objects, copies fields from one existing row into another, and builds PortalAccount rows through
 * fixed-type factories. Every method is static and none shares state, so there is no call order to
 * keep. The list converters differ on empty and null input: the VOD converter returns null, the
 * channel converter returns null only for null input, and the category converter never returns
 * null. The two copy methods write into their first argument and return that same object.
 */
package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.CategoryTable;
import com.mivavel.yakkatv.databases.dao.DBLiveChannelTable;
import com.mivavel.yakkatv.databases.dao.DBVodTable;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts network entities into database tables and copies table rows.
 */
public class EntityMapper {


	/**
	 * Builds one new DBVodTable per entity, in input order. A null or empty list yields null
	 * rather than an empty list, so callers must check for null. Each element must be non-null,
	 * because its getters are called without a check.
	 */
	public static List<DBVodTable> toVodTables(List<VodEntity> list) {
		List<DBVodTable> arrayList = null;
		if (list != null && list.size() != 0) {
			arrayList = new ArrayList<DBVodTable>();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				VodEntity vodEntity = list.get(i);
				DBVodTable table = new DBVodTable();
				table.getUpdateTime();
				table.getReleaseDate();
				ChannelDb.getInstance();
				// the entity keeps the genres as a list, the table as one joined string
				table.setGenres(ChannelDb.joinList(vodEntity.getGenres()));

				// From here on, each table field takes the entity field of the same name
				// unchanged; the genres above are the only converted value.
				table.setName(vodEntity.getName());
				table.setOriginalName(vodEntity.getOriginalName());
				table.setDescription(vodEntity.getDescription());
				table.setPoster(vodEntity.getPoster());
				table.setCost(vodEntity.getCost());
				table.setDuration(vodEntity.getDuration());
				table.setFileName(vodEntity.getFileName());
				table.setPath(vodEntity.getPath());
				table.setProtocol(vodEntity.getProtocol());
				table.setRtspUrl(vodEntity.getRtspUrl());
				table.setCensored(vodEntity.getCensored());
				table.setSeries(vodEntity.getSeries());
				table.setVolumeCorrection(vodEntity.getVolumeCorrection());
				table.setCategoryId(vodEntity.getCategoryId());
				table.setGenreId(vodEntity.getGenreId());
				table.setHd(vodEntity.getHd());
				table.setDirector(vodEntity.getDirector());
				table.setActors(vodEntity.getActors());
				table.setYear(vodEntity.getYear());
				table.setAccessed(vodEntity.getAccessed());
				table.setStatus(vodEntity.getStatus());
				table.setAdded(vodEntity.getAdded());
				table.setCount(vodEntity.getCount());
				table.setRate(vodEntity.getRate());
				table.setLastPlayed(vodEntity.getLastPlayed());
				table.setRatingImdb(vodEntity.getRatingImdb());
				table.setRatingCountImdb(vodEntity.getRatingCountImdb());
				table.setAge(vodEntity.getAge());
				table.setHighQuality(vodEntity.getHighQuality());
				table.setRatingKinopoisk(vodEntity.getRatingKinopoisk());
				table.setComments(vodEntity.getComments());
				table.setLowQuality(vodEntity.getLowQuality());
				table.setCountry(vodEntity.getCountry());
				table.setYearEnd(vodEntity.getYearEnd());
				table.setScreenshots(vodEntity.getScreenshots());
				table.setLanguage(vodEntity.getLanguage());
				table.setLocked(vodEntity.getLocked());
				table.setForRent(vodEntity.getForRent());
				table.setScreenshotUri(vodEntity.getScreenshotUri());
				table.setGenresText(vodEntity.getGenresText());
				table.setCmd(vodEntity.getCmd());
				table.setWeekAndMore(vodEntity.getWeekAndMore());
				table.setHasFiles(vodEntity.getHasFiles());
				table.setSubtitle(vodEntity.getSubtitle());
				table.setAudioTrack(vodEntity.getAudioTrack());
				table.setQuality(vodEntity.getQuality());
				table.setTrailerUrl(vodEntity.getTrailerUrl());
				table.setBackdrop(vodEntity.getBackdrop());
				table.setReleaseDate(vodEntity.getReleaseDate());
				table.setTmdbId(vodEntity.getTmdbId());
				table.setKinopoiskId(vodEntity.getKinopoiskId());
				table.setStudio(vodEntity.getStudio());
				table.setWriter(vodEntity.getWriter());
				table.setComposer(vodEntity.getComposer());
				table.setEpisodeCount(vodEntity.getEpisodeCount());
				table.setSeasonCount(vodEntity.getSeasonCount());
				table.setMpaaRating(vodEntity.getMpaaRating());
				table.setTagline(vodEntity.getTagline());
				table.setBudget(vodEntity.getBudget());
				table.setBoxOffice(vodEntity.getBoxOffice());
				table.setAwards(vodEntity.getAwards());
				table.setKeywords(vodEntity.getKeywords());
				table.setHomepage(vodEntity.getHomepage());
				table.setImdbId(vodEntity.getImdbId());
				table.setModifiedTime(vodEntity.getModifiedTime());
				table.setUpdateTime(vodEntity.getUpdateTime());
				table.setFav(vodEntity.getFav());

				// These eight fields tie the row to its login, channel type, database category and
				// play progress. copyVodTable does not copy them or fav, so they are set only when
				// a row is built here.
				table.setDbLoginId(vodEntity.getDbLoginId());
				table.setChannelType(vodEntity.getChannelType());
				table.setDbCategoryId(vodEntity.getDbCategoryId());
				table.setVodId(vodEntity.getVodId());
				table.setCategoryTitle(vodEntity.getCategoryTitle());
				table.setParentId(vodEntity.getParentId());
				table.setPlayTimes(vodEntity.getPlayTimes());
				table.setLastPosition(vodEntity.getLastPosition());

				// The row is added even if another entity in the list carries the same vodId; no
				// duplicate check is made.
				arrayList.add(table);
			}
		} else {
			arrayList = null;
		}
		return arrayList;
	}



	/**
	 * Copies the fields of {@code item} into {@code dBVodTable}.
	 *
	 * @param dBVodTable the row to update
	 * @param item the row to copy from
	 * @return the updated row
	 */
	public static DBVodTable copyVodTable(DBVodTable dBVodTable,
			DBVodTable item) {
		// Copies in place. The first argument is changed and returned, so the result is the same
		// object. If either argument is null, nothing is copied and the first argument is returned
		// as is, which may itself be null.
		if ((dBVodTable != null) && (item != null)) {
			dBVodTable.getUpdateTime();
			// Both rows already hold genres as the joined string, so the value is copied directly
			// without a join.
			dBVodTable.setGenres(item.getGenres());
			dBVodTable.setName(item.getName());
			dBVodTable.setOriginalName(item.getOriginalName());
			dBVodTable.setDescription(item.getDescription());
			dBVodTable.setPoster(item.getPoster());
			dBVodTable.setCost(item.getCost());
			dBVodTable.setDuration(item.getDuration());
			dBVodTable.setFileName(item.getFileName());
			dBVodTable.setPath(item.getPath());
			dBVodTable.setProtocol(item.getProtocol());
			dBVodTable.setRtspUrl(item.getRtspUrl());
			dBVodTable.setCensored(item.getCensored());
			dBVodTable.setSeries(item.getSeries());
			dBVodTable.setVolumeCorrection(item.getVolumeCorrection());
			dBVodTable.setCategoryId(item.getCategoryId());
			dBVodTable.setGenreId(item.getGenreId());
			dBVodTable.setHd(item.getHd());
			dBVodTable.setDirector(item.getDirector());
			dBVodTable.setActors(item.getActors());
			dBVodTable.setYear(item.getYear());
			dBVodTable.setAccessed(item.getAccessed());
			dBVodTable.setStatus(item.getStatus());
			dBVodTable.setAdded(item.getAdded());
			dBVodTable.setCount(item.getCount());
			dBVodTable.setRate(item.getRate());
			dBVodTable.setLastPlayed(item.getLastPlayed());
			dBVodTable.setRatingImdb(item.getRatingImdb());
			dBVodTable.setRatingCountImdb(item.getRatingCountImdb());
			dBVodTable.setAge(item.getAge());
			dBVodTable.setHighQuality(item.getHighQuality());
			dBVodTable.setRatingKinopoisk(item.getRatingKinopoisk());
			dBVodTable.setComments(item.getComments());
			dBVodTable.setLowQuality(item.getLowQuality());
			dBVodTable.setCountry(item.getCountry());
			dBVodTable.setYearEnd(item.getYearEnd());
			dBVodTable.setScreenshots(item.getScreenshots());
			dBVodTable.setLanguage(item.getLanguage());
			dBVodTable.setLocked(item.getLocked());
			dBVodTable.setForRent(item.getForRent());
			dBVodTable.setScreenshotUri(item.getScreenshotUri());
			dBVodTable.setGenresText(item.getGenresText());
			dBVodTable.setCmd(item.getCmd());
			dBVodTable.setWeekAndMore(item.getWeekAndMore());
			dBVodTable.setHasFiles(item.getHasFiles());
			dBVodTable.setSubtitle(item.getSubtitle());
			dBVodTable.setAudioTrack(item.getAudioTrack());
			dBVodTable.setQuality(item.getQuality());
			dBVodTable.setTrailerUrl(item.getTrailerUrl());
			dBVodTable.setBackdrop(item.getBackdrop());
			dBVodTable.setReleaseDate(item.getReleaseDate());
			dBVodTable.setTmdbId(item.getTmdbId());
			dBVodTable.setKinopoiskId(item.getKinopoiskId());
			dBVodTable.setStudio(item.getStudio());
			dBVodTable.setWriter(item.getWriter());
			dBVodTable.setComposer(item.getComposer());
			dBVodTable.setEpisodeCount(item.getEpisodeCount());
			dBVodTable.setSeasonCount(item.getSeasonCount());
			dBVodTable.setMpaaRating(item.getMpaaRating());
			dBVodTable.setTagline(item.getTagline());
			dBVodTable.setBudget(item.getBudget());
			dBVodTable.setBoxOffice(item.getBoxOffice());
			dBVodTable.setAwards(item.getAwards());
			dBVodTable.setKeywords(item.getKeywords());
			dBVodTable.setHomepage(item.getHomepage());
			dBVodTable.setImdbId(item.getImdbId());
			dBVodTable.setModifiedTime(item.getModifiedTime());
			dBVodTable.setUpdateTime(item.getUpdateTime());



		}
		// Returned on both branches. The fields not copied above (dbLoginId, channelType,
		// dbCategoryId, vodId, categoryTitle, parentId, playTimes, lastPosition and fav) keep the
		// destination's values. Copying a freshly converted row onto a stored row therefore keeps
		// the stored row's identity and play state.
		return dBVodTable;
	}
	/**
	 * The create* factories differ only in the login type they stamp and the fields they fill. The
	 * types are banner 0, poster 1, detailed 3, account 4, simple 5, group 6, timed 7, related 8
	 * and featured 9. No factory here uses 2. A field a factory doesn't set is left as a new
	 * PortalAccount has it.
	 */
	public static PortalAccount createSimpleItem(String title, String id,
			String path, int type) {
		// In every factory, the caller's type argument goes into the bitrate field, while setType
		// receives the factory's fixed constant. The id or key argument goes into the mac address
		// field. Here the result has only mac address, url, type, name and bitrate filled.
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(id);
		dBGlobalTable1.setUrl(path);
		dBGlobalTable1.setType(5);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}

	/**
	 * Fills exactly the same fields as createSimpleItem and differs only in stamping type 7
	 * instead of 5.
	 */
	public static PortalAccount createTimedItem(String title, String id,
			String path, int type) {
		PortalAccount table = new PortalAccount();
		table.setMacAddress(id);
		table.setUrl(path);
		table.setType(7);
		table.setName(title);
		table.setBitrate(type);
		return table;
	}

	/**
	 * Sets account and password but no url or port. Key, name and type are placed as in the other
	 * factories.
	 */
	public static PortalAccount createLinkedItem(String title, String key,
			String account, String password, int type) {
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setType(4);
		dBGlobalTable1.setAccount(account);
		dBGlobalTable1.setPassword(password);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}

	/**
	 * Arguments shift by one field: the path argument is stored as the account and the account
	 * argument as the password. No url is set.
	 */
	public static PortalAccount createGroupItem(String title, String key,
			String path, String account, int type) {
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setAccount(path);
		dBGlobalTable1.setPassword(account);
		dBGlobalTable1.setType(6);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}



	/**
	 * The name argument fills the port field. Apart from that, the fields match
	 * createSimpleItem's.
	 */
	public static PortalAccount createPosterItem(String title, String key,
			String path, String name, int type) {
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setUrl(path);
		dBGlobalTable1.setPort(name);
		dBGlobalTable1.setType(1);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}

	/**
	 * Identical to createPosterItem except that it stamps type 0.
	 */
	public static PortalAccount createBannerItem(String title, String key,
			String path, String name, int type) {
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setUrl(path);
		dBGlobalTable1.setPort(name);
		dBGlobalTable1.setType(0);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}
	/**
	 * The name is written to both the account and the url fields.
	 */
	public static PortalAccount createRelatedItem(String title, String name,
			String key, int type) {
		// This is the only factory whose key is its third argument. The second argument is the
		// name that fills two fields.
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setAccount(name);
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setUrl(name);
		dBGlobalTable1.setType(8);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}



	/**
	 * The value is written to both the host and the url fields.
	 */
	public static PortalAccount createDetailedItem(String title, String id,
			String value, String name, String account,String pass, int type) {
		// This is the only factory that sets host, and it fills the most fields. Besides the
		// doubled value, name goes into port, account and pass fill account and password.
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(id);
		dBGlobalTable1.setHost(value);
		dBGlobalTable1.setUrl(value);
		dBGlobalTable1.setPort(name);
		dBGlobalTable1.setAccount(account);
		dBGlobalTable1.setPassword(pass);
		dBGlobalTable1.setType(3);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}
	/**
	 * The path argument is stored in the account field, and the url field is not set.
	 */
	public static PortalAccount createFeaturedItem(String title, String key,
			String path, int type) {
		// Apart from the path landing in account, this is the same field set as createSimpleItem,
		// stamped type 9.
		PortalAccount dBGlobalTable1 = new PortalAccount();
		dBGlobalTable1.setMacAddress(key);
		dBGlobalTable1.setName(title);
		dBGlobalTable1.setAccount(path);
		dBGlobalTable1.setType(9);
		dBGlobalTable1.setBitrate(type);
		return dBGlobalTable1;
	}


	/**
	 * Copies the second row's fields into channelItem in place and returns channelItem. If either
	 * argument is null, nothing changes. db_login_id, channel_type and db_category_id, which
	 * toChannelTables fills, are not copied, so the destination keeps its own values for them.
	 */
	public static DBLiveChannelTable copyChannelTable(DBLiveChannelTable channelItem,
			DBLiveChannelTable table) {
		if ((channelItem != null) && (table != null)) {
			channelItem.getChannel_string_id();
			channelItem.setTitle(table.getTitle());
			channelItem.setPacakgeName(table.getPacakgeName());
			channelItem.setChannel_string_id(table.getChannel_string_id());
			channelItem.setCategory_id(table.getCategory_id());
			channelItem.setCategory_title(table.getCategory_title());
			channelItem.setNextEpg(table.getNextEpg());
			channelItem.setStart(table.getStart());
			channelItem.setUrl(table.getUrl());
			channelItem.setNextStart(table.getNextStart());
			channelItem.setNextEnd(table.getNextEnd());
			channelItem.setEpg(table.getEpg());
			channelItem.setIcon(table.getIcon());
			channelItem.setEnd(table.getEnd());
			channelItem.setChannelNum(table.getChannelNum());
			channelItem.setType(table.getType());
			channelItem.setGroupId(table.getGroupId());
			channelItem.setExtra(table.getExtra());
			// Play count and favourite flag are copied as the stored ints, with no conversion.
			channelItem.setPlay_times(table.getPlay_times());
			channelItem.setFav(table.getFav());
		}
		return channelItem;
	}

	/**
	 * Maps each ChannelEntity to a new row in order. Null input gives null, but an empty list
	 * gives an empty list. Elements must be non-null, since their getters are called directly.
	 */
	public static List<DBLiveChannelTable> toChannelTables(List<ChannelEntity> channelItems) {
		List<DBLiveChannelTable> list = null;
		if (channelItems != null) {
			list = new ArrayList<DBLiveChannelTable>();
			int len = channelItems.size();
			for (int index = 0; index < len; index++) {
				DBLiveChannelTable channelTable = new DBLiveChannelTable();
				ChannelEntity channelEntity = channelItems.get(index);
				// The channel's own id is kept here because it doubles as the fallback category id
				// below.
				String appId = channelEntity.getId();
				channelTable.setTitle(channelEntity.getTitle());
				channelTable.setChannel_string_id(channelEntity.getId());
				channelTable.setDb_login_id(channelEntity.getDb_login_id());
				channelTable.setChannel_type(channelEntity.getChannel_type());
				channelTable.setDb_category_id(channelEntity.getDb_category_id());

				// Before the category check, the category title defaults to the package name and
				// the category id to the channel id. A present CategoryEntity overwrites both.
				// Example: id "7", package name "kids" and no category give category_id "7" and
				// category_title "kids". With a category of id "3" titled "News", they become "3"
				// and "News".
				channelTable.setPacakgeName(channelEntity.getPacakgeName());
				channelTable.setCategory_title(channelEntity.getPacakgeName());
				channelTable.setCategory_id(appId);
				CategoryEntity category = channelEntity.getCategoryEntity();
				if (category != null) {
					channelTable.setCategory_id(category.getId());
					channelTable.setCategory_title(category.getTitle());
				}
				channelTable.setNextEpg(channelEntity.getNextEpg());
				channelTable.setStart(channelEntity.getStart());
				channelTable.setUrl(channelEntity.getUrl());
				channelTable.setNextStart(channelEntity.getNextStart());
				channelTable.setNextEnd(channelEntity.getNextEnd());
				channelTable.setEpg(channelEntity.getEpg());
				channelTable.setIcon(channelEntity.getIcon());
				channelTable.setEnd(channelEntity.getEnd());
				channelTable.setChannelNum(channelEntity.getChannelNum());
				channelTable.setType(channelEntity.getType());
				channelTable.setGroupId(channelEntity.getGroupId());
				channelTable.setExtra(channelEntity.getExtra());
				// The stored play count comes from the entity's repeat times, not from a field of
				// the same name.
				channelTable.setPlay_times(channelEntity.getRepeatTimes());

				// The table keeps favourites as an int, so true becomes 1 and false becomes 0.
				channelTable.setFav(channelEntity.isFav()?1:0);

				list.add(channelTable);
			}
		}
		return list;
	}

	public static List<CategoryTable> toCategoryTables(List<CategoryEntity> list) {
		// The list is created before the null check, so the result is never null. Null input
		// yields an empty list, unlike toVodTables.
		List<CategoryTable> dBCategroyTablesList = new ArrayList<CategoryTable>();

		if(list != null){
			for (int i = 0, l = list.size(); i < l; i++) {
				CategoryEntity channelItem = list.get(i);
				CategoryTable channelCategory = new CategoryTable();
				channelCategory.setTitle(channelItem.getTitle());

				// The category's own id is stored in the channelId field.
				channelCategory.setChannelId(channelItem.getId());
				// The icon starts as the title; nothing else here sets it.
				channelCategory.setIcon(channelItem.getTitle());
				channelCategory.setAuditing(channelItem.getAuditing());

				// The parent id is kept in the extraInt2 column, so readers looking up a parent
				// must use that field.
				channelCategory.setExtraInt2(channelItem.getParentId());
				channelCategory.setDbLoginId(channelItem.getDb_login_id());
				channelCategory.setChannelType(channelItem.getChannel_type());
				// The duplicate check goes through List.contains, so it relies on
				// CategoryTable.equals. When two rows are equal, only the first in input order is
				// kept. Each check scans the whole result so far, so the loop's cost grows with
				// the square of the list size.
				if (!dBCategroyTablesList.contains(channelCategory)) {
					dBCategroyTablesList.add(channelCategory);
				}
			}

		}


		return dBCategroyTablesList;
	}

}
