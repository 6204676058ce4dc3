/*
 * Holds one process-wide catalogue of live channels, radio items, VOD and series entries, their
 * categories, EPG days, favourites, paging and lock values, and the channel and categories
 * currently selected. Data comes in through the add methods (server responses, M3U text or a USB
 * file) or through reloadAll, which clears the content lists and refills them from the category,
 * channel and VOD databases. Screens read it back through the getCurrent, search and sort methods,
 * which pick entries by the selected category, hide adult or restricted categories in child mode
 * or under a lock, and order them by a sort type kept in ConfigStore. Several getters prune and
 * reorder the shared category lists while reading, so lists that callers hold can change under
 * them. Which VOD branch runs depends on loginType, the active login id from LoginRepository and
 * XstreamCodeRetrofit2Fragment.isXtreamCode.
 */
package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eric.xlee.lib.io.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.databases.CategoryDatabase;
import com.mivavel.yakkatv.databases.CategoryDatabase2;
import com.mivavel.yakkatv.databases.ChannelQuery;
import com.mivavel.yakkatv.databases.ChannelRepository;
import com.mivavel.yakkatv.databases.ChannelStore;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.VodRepository;
import com.mivavel.yakkatv.fragments.EPGFragment;
import com.mivavel.yakkatv.fragments.MiTvFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.views.VodFilterPopup;
import com.mivavel.yakkatv.volley.toolbox.entity.AccountEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.BaseChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelItem;
import com.mivavel.yakkatv.volley.toolbox.entity.EPGEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.PvrEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import nes.com.xstreamcode.bean.EntitySeriesInfo;
import nes.com.xstreamcode.bean.EntitySeriesVod;
import nes.com.xtreamretrofit2stalker.bean.CategoryList;
import nes.com.xtreamretrofit2stalker.bean.VodListBean;

/**
 * 客户端数据管理中心.
 */
public class IptvDataManager {
  /**
   * Log tag passed to every Logger call in this class.
   */
  private static final String TAG = IptvDataManager.class.getSimpleName();

  /**
   * Fallback VOD category: findCategoryById returns it for an empty id, and addVodList moves into
   * it every VOD whose category id is empty or not found in vodCategories (except on a matrix-ott
   * server, where such items get "*").
   */
  public static final CategoryEntity othersCategory = new CategoryEntity();
  /**
   * Added to vodCategories and allCategoryList by parseSeries once seriesVodList holds entries;
   * getCurrentVodList returns seriesVodList when the selected VOD category is titled "SERIES".
   */
  public static final CategoryEntity seriesCategory = new CategoryEntity();
  /**
   * Shared "All" category. updateCategoryTabs puts it at index 0 of channelCategories, and its
   * lock of -1 places it ahead of categories with a lock of 0 or more when those lists are sorted
   * by lock.
   */
  public static final CategoryEntity allCategory = new CategoryEntity();
  /**
   * Shared "Favorite" category. updateCategoryTabs keeps it at index 1 of channelCategories only
   * for active login ids 0 and 1; its lock of -1 sorts it to the front together with allCategory.
   */
  public static final CategoryEntity favoriteCategory = new CategoryEntity();

  // 分类
  private List<CategoryEntity> allCategories = new ArrayList<>();
  // 频道列表
  private List<ChannelEntity> channelList = new ArrayList<>();
  // 分类列表
  private List<CategoryEntity> channelCategories = new ArrayList<>();

  /**
   * Radio category tabs. getCategoryTabs appends All and Favorite to it, and getCurrentItems falls
   * back to its first entry when no radio filter is set.
   */
  private List<CategoryEntity> categoryTabs = new ArrayList<>();

  /**
   * isMatrixServer looks for "matrix-ott" in this URL; clearAll sets it to an empty string, which
   * reads as not a matrix server.
   */
  private  String serverUrl;

  // 服务器信息列表
  private List<ServerEntity> serverList = new ArrayList<>();
  /**
   * VOD list used for category matching. In Xtream mode it receives every added item, otherwise
   * the items after their category fix-up in addVodList.
   */
  private List<VodEntity> vodList = new ArrayList<>();
  private List<CategoryEntity> vodCategories = new ArrayList<>();
  /**
   * Xtream items with a non-zero series id; getVodTitleById and getSeriesVodByParent search only
   * this list.
   */
  private List<VodEntity> seriesVodList = new ArrayList<>();
  /**
   * EPG per channel, then per day string, in TreeSets, so entries are kept in their natural order
   * and two entries that compare equal are stored once. Channel keys depend on BaseChannelEntity's
   * equals and hashCode.
   */
  private Map<BaseChannelEntity, Map<String, Set<EPGEntity>>> epgCache = new HashMap<>();
  private Map<String, List<Integer>> episodeNumbers = new HashMap<>();
  /**
   * Live lock value; searchChannels hides adult-category channels when it is 0.
   */
  private int liveLockStatus;
  /**
   * VOD lock value; searchVod hides restricted-category entries when it is 0.
   */
  private int vodLockStatus;
  /**
   * Every VOD passed to addVodList in any mode, unfiltered; getVodList returns it in Xtream mode
   * and searchVod searches it.
   */
  private List<VodEntity> allVodList = new ArrayList<>();
  /**
   * Every VOD category passed to addVodList's category counterpart; getCategoryIdsByParent finds
   * child categories here.
   */
  private List<CategoryEntity> allCategoryList = new ArrayList<>();
  /**
   * Live favourites collected by addChannels from isFav() and changed by updateFavoriteChannel;
   * entries are not de-duplicated.
   */
  private List<ChannelEntity> favoriteChannels = new ArrayList<>();
  private List<ChannelItem> favoriteItems = new ArrayList<>();
  /**
   * Ids are only appended, by getFavoriteChannelIds; clearAll empties the list and clearCachedData
   * does not.
   */
  private List<String> favoriteChannelIds = new ArrayList<>();
  private final ArrayList<VodEntity> favoriteVods = new ArrayList<>();
  private boolean loginSuccess;
  /**
   * Account object stored and returned as is; clearAll sets it to null.
   */
  private AccountEntity listener;
  /**
   * Volatile, so the double-checked lock in getInstance never hands a thread a reference to an
   * object that is only partly built.
   */
  private static volatile IptvDataManager instance;
  private BaseChannelEntity currentEntity;
  /**
   * 当前分类.
   */
  private CategoryEntity currentCategory;
  /**
   * 当前Vod分类.
   */
  private CategoryEntity currentVodCategory;
  /**
   * Radio category filter read by getCurrentItems; clearAll resets it, clearCachedData does not.
   */
  private CategoryEntity currentCategoryFilter;
  private boolean liveLoaded;
  private boolean vodLoaded;
  private String vodFilter = "All";
  private String channelFilter = "All";
  /**
   * VOD category ids registered by addVodCategoryId, each at most once.
   */
  private ArrayList<String> vodCategoryIds = new ArrayList<>();
  private int liveLockStatusExtra;
  /**
   * Last page number loaded per VOD category id; getVodPage gives 0 for an unknown id.
   */
  private HashMap<String, Integer> vodPageMap = new HashMap<>();
  private HashMap<String, Integer> sortedCache;
  /**
   * First lock value stored per VOD category; putVodLock never overwrites it.
   */
  private final Map<String, Integer> vodLockMap = new HashMap<>();
  /**
   * Channel totals per category id, read by getChannelTotal and written by setChannelTotal.
   */
  private final Map<String, Integer> pageCache = new HashMap<>();
  private List<ChannelItem> allItems;
  /**
   * -1 until setLoginType runs; addChannels tests for 7, addVodCategories for 0, 1 and 3, and
   * addVodList and getVodList for 3.
   */
  private int loginType = -1;
  /**
   * Channel category ids registered by addChannelCategoryId or markCategoryLoaded, each at most
   * once.
   */
  private ArrayList<String> channelCategoryIds = new ArrayList<>();
  private HashMap<String, Integer> channelPageMap = new HashMap<>();
  /**
   * First lock value stored per channel category; putChannelLock never overwrites it.
   */
  private final Map<String, Integer> channelLockMap = new HashMap<>();
  /**
   * Stays null until setCategoryItems receives a non-empty list.
   */
  private List<CategoryList.Category> categoryItems;
  /**
   * Series details keyed by series id; addSeriesInfo keeps the first value stored for an id.
   */
  private HashMap<Integer, EntitySeriesInfo> seriesInfoMap;
  private List<CategoryList.Category> seriesCategories;
  private final Gson gson;
  private List<EntitySeriesInfo.EpisodesBean._1Bean> episodeBeanList;
  /**
   * Parsed VOD pages keyed by caller-chosen strings; putVodListBean keeps the first value for a
   * key.
   */
  private Map<String, VodListBean> vodListBeanMap;
  private String selectedId;
  /**
   * Category list searched by hasCategory; addCategoryInfos appends to it.
   */
  private List<CategoryList.Category> categoryInfos;
  /**
   * Recordings list that getSortedPrograms sorts in place and searchPrograms scans.
   */
  private List<PvrEntity> programList;
  private List<PvrEntity> extraPrograms;
  /**
   * 构造函数.
   */
  private IptvDataManager() {
    // Creates the collections that have no initializer at their declaration (sortedCache,
    // allItems, seriesInfoMap and others); categoryItems stays null until setCategoryItems sets
    // it.
    vodPageMap = new HashMap<>();
    sortedCache = new HashMap<>();
    allItems = new ArrayList<>();
    seriesInfoMap = new HashMap<>();
    seriesCategories = new ArrayList<>();
    gson = new Gson();
    episodeBeanList = new ArrayList<>();
    vodListBeanMap = new HashMap<>();
    categoryInfos = new ArrayList<>();
    programList = new ArrayList<>();
    extraPrograms = new ArrayList<>();
  }

  static {
    // The four shared category ids come from the class object's identity hash plus 0 to 3, so they
    // differ from each other but are not written in the code and may differ between process
    // starts.
    othersCategory.setId(String.valueOf(IptvDataManager.class.hashCode()));
    othersCategory.setTitle("Others");
    allCategory.setId(String.valueOf(IptvDataManager.class.hashCode() + 1));
    allCategory.setTitle("All");
    allCategory.setLock(-1);
    favoriteCategory.setId(String.valueOf(IptvDataManager.class.hashCode() + 2));
    favoriteCategory.setTitle("Favorite");
    favoriteCategory.setLock(-1);
    seriesCategory.setId(String.valueOf(IptvDataManager.class.hashCode() + 3));
    seriesCategory.setTitle("SERIES");
    seriesCategory.setLock(-1);
  }

  /**
   * Keeps the live category list headed by All and, for active login ids 0 and 1, Favorite at
   * index 1; for any other id Favorite is removed. When a tab is already in the list, its slot is
   * overwritten in place, so repeated calls do not grow the list. addCategories and
   * reloadFromDatabase both call it after new categories arrive.
   */
  private void updateCategoryTabs() {
    Logger.logDebug(TAG, "addChannelCategoryAll ： " + LoginRepository.getActiveLoginId());
    if (!channelCategories.contains(allCategory)) {
      channelCategories.add(0, allCategory);
    } else {
      channelCategories.set(0, allCategory);
    }
    if (LoginRepository.getActiveLoginId() == 1 || LoginRepository.getActiveLoginId() == 0) {
      if (!channelCategories.contains(favoriteCategory)) {
        channelCategories.add(1, favoriteCategory);
      } else {
        channelCategories.set(1, favoriteCategory);
      }
    } else {
      if (channelCategories.contains(favoriteCategory)) {
        channelCategories.remove(favoriteCategory);
      }
      Logger.logDebug(TAG, "not favorite ");
    }
  }

  /**
   * Refills memory from the databases in a fixed order: live categories, VOD categories, channels,
   * then VODs. VOD categories have to be loaded before the VODs, because addVodList looks each
   * VOD's category id up in vodCategories and moves unmatched entries to othersCategory or "*".
   * Every loader is called with a null argument, and the add methods skip null results. It only
   * appends, so reloadAll clears first.
   */
  private void reloadFromDatabase() {
    List<CategoryEntity> categoryTabs = CategoryDatabase.loadLiveCategories(null);
    addCategories(categoryTabs);
    updateCategoryTabs();
    List<CategoryEntity> vodCategoryEntityCurrentData = CategoryDatabase.loadVodCategories(null);
    Logger.logWarning("------------vodCategoryEntityCurrentData = "+vodCategoryEntityCurrentData.size());
    addVodCategories(vodCategoryEntityCurrentData);
    List<ChannelEntity> liveChannelCurrentData = ChannelRepository.loadChannels(null);
    Logger.logWarning(
        null != liveChannelCurrentData ? "------------liveChannelCurrentData = "+liveChannelCurrentData.size() : "------------liveChannelCurrentData = "+null);
    addChannels(liveChannelCurrentData);
    List<VodEntity> vodEntityCurrentData = VodRepository.loadVods(null);
    Logger.logWarning(
            null != vodEntityCurrentData ? "------------vodEntityCurrentData = "+vodEntityCurrentData.size() : "------------vodEntityCurrentData = "+null);
    addVodList(vodEntityCurrentData);
  }

  /**
   * 单例模式，获取唯一实例.
   * 
   * @return IptvDataManager
   */
  public static IptvDataManager getInstance() {
    if (null == instance) {
      synchronized (IptvDataManager.class) {
        if (null == instance) {
          instance = new IptvDataManager();
        }
      }
    }
    return instance;
  }

  /**
   * Compares two strings character by character. Two empty strings give 0. An empty first string
   * against a non-empty second gives -1. A non-empty first string against an empty second gives 1.
   * A shorter string that is a prefix of the other sorts first: "ab" against "abc" returns -1 when
   * i reaches 2. Otherwise the result is the difference of the first unequal characters, so "b"
   * against "a" gives 1.
   */
  private int compareStrings(String aStr, String bStr) {
    if (TextUtils.isEmpty(aStr)) {
      if (TextUtils.isEmpty(bStr)) {
        return 0;
      }
      return -1;
    }
    if (TextUtils.isEmpty(bStr)) {
      return 1;
    }

    // Despite its name, min holds the longer length, so the loop reaches the index where the
    // shorter string ends and the length checks below decide prefix cases.
    int min = aStr.length() > bStr.length() ? aStr.length() : bStr.length();

    for (int i = 0; i < min; i++) {
      if (aStr.length() == i) {
        return -1;
      } else if (bStr.length() == i) {
        return 1;
      } else {
        char aCh = aStr.charAt(i);
        char bCh = bStr.charAt(i);
        if (aCh != bCh) {
          return aCh - bCh;
        }
      }
    }
    return 0;
  }

  /**
   * 从USB加载频道列表.
   */
  public void loadChannelsFromUsb(Context context, String[] filePaths) {
    if (null == filePaths || 0 >= filePaths.length) {
      throw new IllegalArgumentException("null == filePaths || 0 >= filePaths.length");
    }

    String usbFilePath = filePaths[0];

    if (null == context) {
      throw new IllegalArgumentException("null == mContext");
    }

    File usbFile = new File(usbFilePath);
    String word = null;

    Logger.logDebug(TAG, "usbPath == " + usbFilePath);

    // An IOException is logged and treated like an empty file, so the method falls through to the
    // failure toast.
    if (usbFile.exists()) {
      try {
        word = FileUtils.readFile(usbFile);
      } catch (IOException e) {
        e.printStackTrace();
        word = null;
      }
    } else {
      Logger.logError(TAG, "usbFile not exist");
    }
    boolean result = !TextUtils.isEmpty(word);
    if (result) {
      clearCachedData();
      addChannels(new M3uPlaylistParser(word, this.channelCategories).getChannels());
      CategoryDatabase2.applyChannelType(channelCategories, 0);
      // The saved lists are read through getters, so getSortedChannelCategories drops categories
      // without channels and getVodCategories may prune and sort before anything is written.
      ChannelQuery.saveChannels(Long.valueOf(0), getInstance().getChannels(), null);
      ChannelStore.saveVods(Long.valueOf(-1), getInstance().getVodList(), null);
      CategoryDatabase2.saveCategories(getInstance().getSortedChannelCategories(), 0);
      CategoryDatabase2.saveCategories(getInstance().getVodCategories(), 1);
      getInstance().reloadAll();
    }
    Toast.makeText(context,
        result ? R.string.load_from_usb_success : R.string.load_from_usb_failure_empty_file,
        Toast.LENGTH_SHORT).show();
  }

  /**
   * 从USB加载频道或影片.
   */
  public void loadFromUsb(Context context, String[] filePaths, int pos) {
    if (null == filePaths || 0 >= filePaths.length) {
      throw new IllegalArgumentException("null == filePaths || 0 >= filePaths.length");
    }

    String usbFilePath = filePaths[0];

    if (null == context) {
      throw new IllegalArgumentException("null == mContext");
    }

    File usbFile = new File(usbFilePath);
    String word = null;

    Logger.logDebug(TAG, "usbPath == " + usbFilePath);

    if (usbFile.exists()) {
      try {
        word = FileUtils.readFile(usbFile);
      } catch (IOException e) {
        e.printStackTrace();
        word = null;
      }
    } else {
      Logger.logError(TAG, "usbFile not exist");
    }
    boolean result = !TextUtils.isEmpty(word);
    if (result) {
      Logger.logDebug(TAG, "position : " + pos);
      clearCachedData();
      if (pos == 0) {
        vodCategories.clear();
        addChannels(new M3uPlaylistParser(word, this.channelCategories).getChannels());
      } else if (pos == 1) {
        channelCategories.clear();
        addVodList(new M3uPlaylistParser(word, this.vodCategories).getSortedVodEntities());
      }
      // All four stores are written whichever pos was chosen, so the content type that was not
      // loaded is saved in its cleared state before reloadAll reads everything back.
      CategoryDatabase2.applyChannelType(channelCategories, 0);
      ChannelQuery.saveChannels(Long.valueOf(0), getInstance().getChannels(), null);
      ChannelStore.saveVods(Long.valueOf(-1), getInstance().getVodList(), null);
      CategoryDatabase2.saveCategories(getInstance().getSortedChannelCategories(), 0);
      CategoryDatabase2.saveCategories(getInstance().getVodCategories(), 1);
      getInstance().reloadAll();
    }
  }

  /**
   * 设置当前频道.
   *
   * @param entity 频道实体
   */
  public void setCurrentEntity(BaseChannelEntity entity) {
    currentEntity = entity;
  }

  /**
   * Files EPG entries for channel under day, moving entries that start outside that day to the
   * neighbouring day first. A day that starts more than 7 days (604800 s) after now, or ends more
   * than 7 days before now, is dropped, and that check also bounds the recursion for the moved
   * entries. The caller's list is changed, since moved entries are removed from it. A null or
   * empty list is ignored.
   */
  public void addEpg(BaseChannelEntity channel, String day, List<EPGEntity> list) {
    if (null == list || list.isEmpty()) {
      Logger.logError(TAG, "null == list || list.isEmpty()    ");
      return;
    }

    // Dividing by 1000 puts the day bounds in the unit that currentTimestamp is compared in below.
    long dayStartTimeStamp = EPGFragment.EpgTimeFormat.parseTimestamp(day) / 1000;
    long todayEndTimeStamp = EPGFragment.EpgTimeFormat.endOfDayTimestamp(day) / 1000;

    if (dayStartTimeStamp > EPGFragment.EpgTimeFormat.currentTimestamp() + 7 * 24 * 60 * 60) {
      Logger.logError(TAG, "day == " + day + "  bigger than 7 day ");
      return;
    }
    if (todayEndTimeStamp < EPGFragment.EpgTimeFormat.currentTimestamp() - 7 * 24 * 60 * 60) {
      Logger.logError(TAG, "day == " + day + "  less than 7 day ");
      return;
    }

    List<EPGEntity> beforeList = null;
    List<EPGEntity> afterList = null;

    // Example: an entry that starts 30 minutes before the day's start goes to beforeList, is
    // removed here and is filed under previousDate(day) by the recursive call below, where it
    // falls inside that day's bounds.
    for (Iterator<EPGEntity> iterator = list.iterator(); iterator.hasNext();) {
      EPGEntity entity = iterator.next();
      // 开始时间小于0点的数据，放入到前一天中.
      if (0 != dayStartTimeStamp && entity.getStart_timestamp() < dayStartTimeStamp) {
        if (null == beforeList) {
          beforeList = new ArrayList<>();
        }
        beforeList.add(entity);
        iterator.remove();
        continue;
      }
      // 开始时间大于24点的数据，放入到后一天中.
      if (0 != todayEndTimeStamp && entity.getStart_timestamp() > todayEndTimeStamp) {
        if (null == afterList) {
          afterList = new ArrayList<>();
        }
        afterList.add(entity);
        iterator.remove();
        continue;
      }
      // 开始时间或者结束时间为0的，不符合规范
      if (0 == dayStartTimeStamp * todayEndTimeStamp) {
        Logger.logDebug(TAG, "0 == dayStartTimeStamp * todayEndTimeStamp");
        break;
      }
    }

    if (null != beforeList && !beforeList.isEmpty()) {
      addEpg(channel, EPGFragment.EpgTimeFormat.previousDate(day), beforeList);
    }
    if (null != afterList && !afterList.isEmpty()) {
      addEpg(channel, EPGFragment.EpgTimeFormat.nextDate(day), afterList);
    }

    // A new channel or day gets an empty TreeSet on first use, and addAll merges later lists for
    // the same day into it.
    Map<String, Set<EPGEntity>> daysInfo = epgCache.get(channel);
    if (null == daysInfo) {
      daysInfo = new HashMap<>();
      epgCache.put(channel, daysInfo);
    }

    Set<EPGEntity> epgs = daysInfo.get(day);
    if (null == epgs) {
      epgs = new TreeSet<>();
      daysInfo.put(day, epgs);
    }
    epgs.addAll(list);
    Logger.logDebug(
        TAG, "addEPG date == " + day + " list.size() == " + list.size() + " current timeStamp == "
            + EPGFragment.EpgTimeFormat.currentTimestamp());
    for (EPGEntity epgEntity : list) {
      Logger.logDebug(TAG, "addEPG date == " + day + " entity: " + epgEntity.getName() + " "
          + epgEntity.getStart_timestamp() + " current timeStamp");
    }
  }

  // 获取EPG.
  public Set<EPGEntity> getEpgForDay(BaseChannelEntity entity, String date) {
    Map<String, Set<EPGEntity>> daysInfo = epgCache.get(entity);
    if (null != daysInfo) {
      return daysInfo.get(date);
    }
    return null;
  }

  /**
   * Selected live category; getCurrentChannels reads it and sets it to the first category when it
   * is null.
   */
  public void setCurrentCategory(CategoryEntity item) {
    Logger
        .logDebug(TAG,
            "setFilter 11 ; " + ((item == null) ? "null " : item.toString()));
    this.currentCategory = item;
  }

  /**
   * Adding does not check for duplicates, so an entry added twice needs two removals to leave the
   * list.
   */
  public void setVodFavorite(VodEntity item, boolean isFav) {
    if (isFav) {
      favoriteVods.add(item);
    } else {
      favoriteVods.remove(item);
    }
  }

  public void addProgram(PvrEntity item) {
    extraPrograms.add(item);
  }

  public void setListener(AccountEntity listener) {
    this.listener = listener;
  }

  public AccountEntity getListener() {
    return listener;
  }

  /**
   * Keeps the first lock value for a category id; later calls for the same id are ignored.
   */
  public void putVodLock(String catId, int lock) {
    if (!vodLockMap.containsKey(catId)) {
      vodLockMap.put(catId, lock);
    }
  }

  /**
   * The first bean stored for a key wins; getVodData reads from this map.
   */
  public void putVodListBean(String key, VodListBean vodListBean) {
    if (!vodListBeanMap.containsKey(key)) {
      vodListBeanMap.put(key, vodListBean);
    }
  }

  public VodListBean getVodListBean(String key) {
    return vodListBeanMap.get(key);
  }

  /**
   * Appends a batch of VOD entries; every entry goes to allVodList first. In Xtream mode (flag set
   * or loginType 3) each entry also goes to vodList, and to seriesVodList when its series id is
   * not 0. In other modes entries with favorite 1 are added to favoriteVods, and an entry keeps
   * its category only if findCategoryById finds a real category other than othersCategory.
   * Example: an id of "" maps to othersCategory and an id of "42" missing from vodCategories gives
   * null, so both are rewritten. The entries themselves are changed, and a null list is ignored.
   */
  public void addVodList(List<VodEntity> vodEntities) {
    if (vodEntities == null) {
      return;
    }
    Logger.logDebug(TAG, "mSeriesVodEntityList : " + vodEntities.size());
    Logger.logDebug(TAG, "getCurrentLoginType : " + LoginRepository.getActiveLoginId());
    Logger.logDebug(TAG, "getCurrentLoginType : " + loginType);
    allVodList.addAll(vodEntities);
    if (XstreamCodeRetrofit2Fragment.isXtreamCode || loginType == 3) {
      if (vodEntities != null && !vodEntities.isEmpty()) {
        for (int i = 0; i < vodEntities.size(); i++) {
          VodEntity vod = vodEntities.get(i);
          if (vod.getSeriesId() != 0) {
            seriesVodList.add(vod);
          }
          vodList.add(vod);
        }
        Logger.logDebug(TAG, "mSeriesVodEntityList : " + seriesVodList.size());
        Logger.logDebug(TAG, "mVodEntityList : " + vodList.size());
      }
    } else {
      if (vodEntities != null && !vodEntities.isEmpty()) {
        for (VodEntity item : vodEntities) {
          if (item.getFavorite() == 1) {
            favoriteVods.add(item);
          }
          // 没有已知分类的影片归入默认分类.
          if (!othersCategory.equals(findCategoryById(item.getCategoryId()))
              && null != findCategoryById(item.getCategoryId())) {
            continue;
          }
          item.setCategoryId(isMatrixServer() ? "*" : othersCategory.getId());
        }
        // The append and its size logs run under the class lock, the same monitor getInstance uses
        // when constructing.
        synchronized (IptvDataManager.class) {
          vodList.addAll(vodEntities);
          Logger.logDebug(TAG, "mVodEntityList.size() == " + vodList.size() + " list.size=="
              + vodEntities.size());
          Logger
              .logDebug(TAG,
                  "mAllVodEntityList == " + allVodList.size() + " list.size==" + vodEntities.size());
        }
      }
    }
  }

  /**
   * 更新登录状态
   *
   * @param loginSuccess mark
   */
  public void setLoginSuccess(boolean loginSuccess) {
    Logger.logDebug(TAG, "login success ? " + loginSuccess);
    this.loginSuccess = loginSuccess;
  }

  /**
   * Removal happens only if the entity is present. Adding does not check for duplicates, and
   * addChannels also appends favourites, so the same channel can appear more than once.
   */
  public void updateFavoriteChannel(boolean isRemoveOperation, ChannelEntity entity) {
    if (isRemoveOperation) {
      Logger
          .logDebug(TAG, "addOrRemoveFav : " + favoriteChannels.contains(entity));
      if (favoriteChannels.contains(entity)) {
        favoriteChannels.remove(entity);
      }
      return;
    }
    favoriteChannels.add(entity);
  }

  /**
   * Same add and remove rules as updateFavoriteChannel, applied to the radio favourites list.
   */
  public void updateFavoriteItem(boolean isRemoveOperation, ChannelItem entity) {
    if (isRemoveOperation) {
      Logger
          .logDebug(TAG, "addOrRemoveFav : " + favoriteChannels.contains(entity));
      if (favoriteItems.contains(entity)) {
        favoriteItems.remove(entity);
      }
      return;
    }
    favoriteItems.add(entity);
  }

  /**
   * isLiveAndVodLoaded and isDataLoaded report true only after both flags are set true here;
   * clearAll resets them.
   */
  public void setLoadedFlags(boolean isLiveLoadedParam, boolean isVodLoadedParam) {
    this.liveLoaded = isLiveLoadedParam;
    this.vodLoaded = isVodLoadedParam;
    Logger.logDebug(TAG, "isLiveLoaded ； " + liveLoaded);
    Logger.logDebug(TAG, "isVodLoaded ； " + vodLoaded);
  }

  /**
   * Case-insensitive match on both title and id against categoryInfos; it returns false when the
   * list is empty.
   */
  public boolean hasCategory(String id, String title) {
    boolean result = false;
    for (Iterator<CategoryList.Category> iterator = categoryInfos.iterator(); iterator.hasNext();) {
      CategoryList.Category item = iterator.next();
      if (item.getTitle().equalsIgnoreCase(title) && item.getId().equalsIgnoreCase(id)) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * 获取当前Vod分类的位置.
   */
  public int getVodCategoryIndex(Context context) {
    List<CategoryEntity> list = getVodCategoriesByMode(context);
    int currentCatId = -1;
    if (currentVodCategory != null) {
      for (int i = 0; list.size() > i; i++) {
        CategoryEntity category = list.get(i);
        if (category.equals(currentVodCategory)) {
          currentCatId = i;
          break;
        }
      }
    }
    return currentCatId;
  }

  /**
   * A matrix-ott server URL makes addVodList file unknown-category VODs under "*" and makes the
   * All tab show only those.
   */
  private boolean isMatrixServer() {
    return !TextUtils.isEmpty(serverUrl) && serverUrl.contains("matrix-ott");
  }

  /**
   * Finds, in the current channel list, the entry with the same id and title as oldChannel, so a
   * selection can be carried over after the list is reloaded. It returns null when the list is
   * empty or nothing matches, and oldChannel must not be null.
   */
  public BaseChannelEntity findChannel(BaseChannelEntity oldChannel) {
    List<ChannelEntity> newChannels = getChannels();
    if (newChannels == null || newChannels.isEmpty()) {
      return null;
    }
    for (int i = 0; i < newChannels.size(); i++) {
      ChannelEntity newChannel = newChannels.get(i);
      if (oldChannel.getId().equals(newChannel.getId())
          && oldChannel.getTitle().equals(newChannel.getTitle())) {
        return newChannel;
      }
    }
    return null;
  }

  /**
   * In Xtream mode the unfiltered allVodList is returned; otherwise vodList, whose categories
   * addVodList has already fixed up. Both are the live lists.
   */
  public List<VodEntity> getVodList() {
    if (XstreamCodeRetrofit2Fragment.isXtreamCode || loginType == 3) {
      Logger.logDebug(TAG, "mAllvodentityList : " + allVodList.size());
      return allVodList;
    }
    return vodList;
  }

  /**
   * Removes from entityList, in place, every entry whose name is empty or does not start with
   * filter; the match is case-sensitive, so "B" keeps "Batman" and drops "batman". An empty filter
   * or "All" returns the list untouched.
   */
  public List<VodEntity> filterVodByTitle(String filter,
                                          List<VodEntity> entityList) {
    Logger.logDebug(TAG, "filter == " + filter + " list.size() == "
        + entityList.size());
    if (!TextUtils.isEmpty(filter) && !"All".equalsIgnoreCase(filter)) {
        for (Iterator<VodEntity> iterator = entityList.iterator(); iterator.hasNext();) {
          VodEntity item = iterator.next();
          if (TextUtils.isEmpty(item.getName()) || !item.getName().startsWith(filter)) {
            iterator.remove();
          }
        }
      Logger.logDebug(TAG, "1filter == " + filter + " list.size() == " + entityList.size());
    }
    return entityList;
  }

  /**
   * Filters vodEntities in place by genre text. The localized "old" filter removes entries with no
   * genre or with a genre that contains any year from VodFilterPopup.YearList, so only entries
   * without one of those years stay. Any other genre keeps entries whose genre contains it as a
   * substring. An empty genre or "All" leaves the list as it is.
   */
  public List<VodEntity> filterVodByCategory(String genre, List<VodEntity> vodEntities) {
    if (TextUtils.isEmpty(genre) || "All".equals(genre)) {
      return vodEntities;
    }
      for (Iterator<VodEntity> iterator = vodEntities.iterator(); iterator.hasNext();) {
        VodEntity item = iterator.next();
        if (MyApplication.getInstance().getString(R.string.vod_filter_old).equals(genre)) {
            List<String> years = VodFilterPopup.YearList.buildYearList();
          for (String year : years) {
            if (TextUtils.isEmpty(item.getGenre())
                || item.getGenre().contains(year)) {
              iterator.remove();
              break;
            }
          }
        } else if (TextUtils.isEmpty(item.getGenre()) || !item.getGenre().contains(genre)) {
          iterator.remove();
        }
      }
      Logger.logDebug(TAG, "filter  == " + genre + " list.size() == " + vodEntities.size());

    return vodEntities;
  }

  /**
   * Writes liveLockStatusExtra, which getSecondLiveLockStatus and getUnlockState read and
   * setCurrentPosition also writes; liveLockStatus itself is not changed.
   */
  public void setSecondLiveLockStatus(int liveLockStatus) {
    Logger.logDebug(TAG, "setLiveLockStatus == " + liveLockStatus);
    this.liveLockStatusExtra = liveLockStatus;
  }

  public void setVodCurrentCategory(CategoryEntity category) {
    this.currentVodCategory = category;
  }

  /**
   * Replaces the in-memory channels with those parsed from M3U text, and nothing is saved to the
   * databases. An empty string leaves the current data in place.
   */
  public void updateChannelsFromString(String word) {
    if (!TextUtils.isEmpty(word)) {
      clearCachedData();
      M3uPlaylistParser decode = new M3uPlaylistParser(word, this.channelCategories);
      Logger
          .logDebug(TAG, "decode.getChannelsInfoList() size == " + decode.getChannels().size());
      addChannels(decode.getChannels());
      Logger.logDebug(TAG, "updateChannel success");
    } else {
      Logger.logError(TAG, "");
      Logger.logDebug(TAG, "updateChannel failure");
    }
  }

  /**
   * Writes a plain-text dump to the app's files directory, replacing any earlier file: one line
   * per live category, "New Category: " plus its title, followed by "{" and the title of each
   * channel whose package name equals that category title. Example: category News with channels A
   * and B gives "New Category: News{A{B". An IOException is only printed.
   */
  public void saveChannelsToFile() {
    String path = MyApplication.getInstance().getFilesDir().getAbsolutePath() + "/NeStalkerChannels.txt";
    Logger.logDebug(TAG, path);
    StringBuilder builder = new StringBuilder();
    for (CategoryEntity category : channelCategories) {
      builder.append("New Category: " + category.getTitle());
      for (ChannelEntity channel : channelList) {
        if (channel.getPacakgeName() != null && category.getTitle() != null
            && channel.getPacakgeName().equals(category.getTitle())) {
          builder.append("{");
          builder.append(channel.getTitle());
        }
      }
      builder.append("\n");
    }
    File file = new File(path);
    try {
      FileUtils.writeFile(file, builder);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public String getVodFilter() {
    return vodFilter;
  }

  public void setVodFilter(String vodFilter) {
    this.vodFilter = vodFilter;
  }

  /**
   * Appends the ids of current favourites that are not yet listed and returns the shared list; ids
   * of favourites removed since are kept until clearAll.
   */
  public List<String> getFavoriteChannelIds() {
    Logger.logDebug(TAG, "favListSize : " + favoriteChannels.size());
    for (int i = 0; i < favoriteChannels.size(); i++) {
      ChannelEntity item = favoriteChannels.get(i);
      if (!favoriteChannelIds.contains(item.getId())) {
        favoriteChannelIds.add(item.getId());
      }
    }
    return favoriteChannelIds;
  }

  public boolean isLiveAndVodLoaded() {
    return liveLoaded && vodLoaded;
  }

  public String getChannelFilter() {
    return channelFilter;
  }

  public void putVodPage(String vodCatId, int vodPage) {
    Logger.logDebug(TAG, "addVodpage ; " + vodCatId + " : page : " + vodPage);
    vodPageMap.put(vodCatId, vodPage);
  }

  public List<CategoryEntity> getAllCategories() {
    return allCategoryList;
  }

  public ArrayList<String> getVodCategoryIds() {

    return vodCategoryIds;
  }

  /**
   * Goes through the singleton, which is this same object.
   */
  public boolean hasChannelData() {
    return getInstance().getChannels() != null
        && !getInstance().getChannels().isEmpty();
  }

  /**
   * The log shows seriesCategories' size, but the value returned is categoryItems, which can be
   * null.
   */
  public List<CategoryList.Category> getCategoryItems() {
    Logger.logDebug(TAG, "" + seriesCategories.size());
    return categoryItems;
  }

  public ArrayList<String> getChannelCategoryIds() {
    return channelCategoryIds;
  }

  /**
   * Unlike updateCategoryTabs, missing All and Favorite tabs are appended at the end of the radio
   * tabs, and this changes the shared list.
   */
  public List<CategoryEntity> getCategoryTabs() {
    if (!categoryTabs.contains(allCategory)) {
      categoryTabs.add(allCategory);
    }
    if (!categoryTabs.contains(favoriteCategory)) {
      categoryTabs.add(favoriteCategory);
    }
    return categoryTabs;
  }

  /**
   * Case-insensitive substring match on item names over every radio item; an empty word gives an
   * immutable empty list.
   */
  public List<ChannelItem> searchItems(String word) {
    if (TextUtils.isEmpty(word)) {
      return Collections.emptyList();
    }
    List<ChannelItem> list = getAllItems();
    List<ChannelItem> targetItems = new ArrayList<>();
    for (ChannelItem item : list) {
      if (item.getName().toLowerCase().contains(word.toLowerCase())) {
        targetItems.add(item);
      }
    }
    return targetItems;
  }

  /**
   * Radio items for the selected radio tab, matching the titles "All" and "Favorite" without
   * regard to case; with no radio items it returns an empty copy. Other tab titles return the
   * shared allItems after it has been sorted in place.
   */
  public List<ChannelItem> getCurrentItems() {
    if (allItems == null || allItems.isEmpty()) {
      return new ArrayList<>(allItems);
    }
    if (currentCategoryFilter == null) {
      try {
        currentCategoryFilter = categoryTabs.get(0);
      } catch (Exception e) {
        Logger.logWarning("--------------e = "+e.getMessage());
        e.printStackTrace();
      }
    }
    if ("All".equalsIgnoreCase(currentCategoryFilter.getTitle())) {
      Logger.logDebug(TAG,
          "getCurrentChannel List1,mChannelEntityList.size==" + channelList.size());
      ArrayList<ChannelItem> sortedList = new ArrayList<>(allItems);
      sortItems(allItems);
      return sortedList;
    }
    if ("Favorite".equalsIgnoreCase(currentCategoryFilter.getTitle())) {
      Logger.logDebug(TAG,
          "getCurrentChannel List1,mChannelEntityList.size==" + channelList.size());
      sortChannels(getFavoriteChannels());
      return getFavoriteItems();
    }
    sortItems(allItems);
    return allItems;
  }

  /**
   * Sorts recordings in place by the radio sort setting: 0 keeps the order, 1 by number ascending,
   * 2 by file name ascending, 3 by name descending (the comparison has its arguments swapped).
   * When the channel numbering setting is 1, entries are then renumbered 1, 2, 3 in their new
   * order.
   */
  public void sortPrograms(List<PvrEntity> channels) {
    if (channels == null || channels.isEmpty()) {
      return;
    }
    int sortType = ConfigStore.getSortRadioType(MyApplication.getInstance(), 0);
    if (0 != sortType) {
      Collections.sort(channels, new Comparator<PvrEntity>() {
        @Override public int compare(PvrEntity lhs, PvrEntity rhs) {
          int result = 0;
          switch (sortType) {
            case 1:
              Logger.logDebug(TAG,
                  "result : SORT_TYPE_BY_ID");
              try {
                result = lhs.getNum() - rhs.getNum();
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
              } catch (Exception e) {
                e.printStackTrace();
              }
              break;
            case 2:
              result = compareStrings(lhs.getFile().getName(),
                  rhs.getFile().getName());
              Logger
                  .logDebug(TAG, "result : " + result);
              break;
            case 3:
              result = compareStrings(rhs.getName(), lhs.getName());
              Logger
                  .logDebug(TAG, "result : " + result);
              break;
            default:
              break;
          }
          return result;
        }
      });
    }
    int channelNum = ConfigStore.getChannelNum(MyApplication.getInstance());
    if (1 == channelNum) {
      for (int i = 0; i < channels.size(); i++) {
        PvrEntity item = channels.get(i);
        item.setNum(i + 1);
      }
    }
  }

  /**
   * Sorts programList itself, so getProgramList and the aliases then see the new order.
   */
  public List<PvrEntity> getSortedPrograms() {
    sortPrograms(programList);
    return programList;
  }

  /**
   * @return category items
   */
  public List<CategoryList.Category> getCategoryInfos() {
    return categoryInfos;
  }

  public List<PvrEntity> getProgramList() {
    return programList;
  }

  /**
   * Index of the selected live category in the list for the current child mode, or -1. Building
   * that list removes empty channel categories and re-sorts channelCategories as a side effect.
   */
  public int getCurrentChannelCategoryIndex(Context context) {
    List<CategoryEntity> list = getChannelCategoriesByMode(context);
    int currentCatId = -1;
    if (currentCategory != null) {
      for (int i = 0; list.size() > i; i++) {
        CategoryEntity category = list.get(i);
        if (category.equals(currentCategory)) {
          currentCatId = i;
          break;
        }
      }
    }
    return currentCatId;
  }

  /**
   * 获取根据ID获取分类.
   */
  public CategoryEntity findCategoryById(String categoryId) {
    if (TextUtils.isEmpty(categoryId)) {
      return othersCategory;
    }
    for (int i = 0; i < vodCategories.size(); i++) {
      CategoryEntity category = vodCategories.get(i);
      if (categoryId.equalsIgnoreCase(category.getId())) {
        return category;
      }

    }
    return null;
  }

  /**
   * Joins the five values with commas into a reused builder and returns the string; it is stored
   * nowhere else. Example: ("box", "u", "p", "host", "80") gives "box,u,p,host,80". Commas inside
   * a value are not escaped, so splitting on commas recovers the fields only when none of them
   * contains one.
   */
  public String saveLoginInfo(String containerName, String user, String pass, String url, String port) {
    if (loginInfoBuilder == null) {
      loginInfoBuilder = new StringBuilder();
    } else {
      loginInfoBuilder.delete(0, loginInfoBuilder.length());
    }
    loginInfoBuilder.append(containerName).append(",").append(user).append(",").append(pass)
                    .append(",").append(url).append(",").append(port);
    Logger.logDebug(TAG, "saveLoginInfo");
    return loginInfoBuilder.toString();
  }

  private StringBuilder loginInfoBuilder;

  /**
   * Collects the VOD categories that isRestrictedCategory flags, after getVodCategories has pruned
   * and sorted the list; searchVod uses the result to hide entries.
   */
  private List<CategoryEntity> getVisibleVodCategories() {
    List<CategoryEntity> restricts = new ArrayList<>();
    if (vodCategories != null) {
      CategoryEntity categoryEntity;
      getVodCategories();
      for (int i = 0; i < vodCategories.size(); i++) {
        categoryEntity = vodCategories.get(i);
        if (isRestrictedCategory(categoryEntity)) {
          restricts.add(categoryEntity);
        }
      }
    } else {
      Logger.logWarning(TAG, "mVodCategoryList = null;");
    }
    return restricts;
  }

  private List<ChannelEntity> getFavoriteChannels() {
    return favoriteChannels;
  }

  private List<ChannelItem> getFavoriteItems() {
    return favoriteItems;
  }

  public int getLiveLockStatus() {
    return liveLockStatus;
  }

  /**
   * Sets live lock status.
   *
   * @param liveLockStatus the live lock status
   */
  public void setLiveLockStatus(int liveLockStatus) {
    Logger.logDebug(TAG, "setLiveLockStatus == " + liveLockStatus);
    this.liveLockStatus = liveLockStatus;
  }

  public int getVodLockStatus() {
    return vodLockStatus;
  }

  /**
   * Sets vod lock status.
   *
   * @param vodLockStatus the vod lock status
   */
  public void setVodLockStatus(int vodLockStatus) {
    Logger.logDebug(TAG, "setVodLockStatus == " + vodLockStatus);
    this.vodLockStatus = vodLockStatus;
  }

  /**
   * Sets the radio tab filter that getCurrentItems reads, not the live category.
   */
  public void setCurrentChannelCategory(CategoryEntity list) {
    this.currentCategoryFilter = list;
  }

  public void setSelectedId(String id) {
    selectedId = id;
  }

  public int getSecondLiveLockStatus() {
    return liveLockStatusExtra;
  }

  public CategoryEntity getCurrentCategory() {
    return currentCategory;
  }

  public void setChannelFilter(String channelFilter) {
    this.channelFilter = channelFilter;
  }

  /**
   * Keeps the first lock value for a channel category id; later calls for the same id are ignored.
   */
  public void putChannelLock(String catId, int newValue) {
    if (!channelLockMap.containsKey(catId)) {
      channelLockMap.put(catId, newValue);
    }
  }

  /**
   * A null or empty response leaves the earlier value in place.
   */
  public void setCategoryItems(List<CategoryList.Category> response) {
    if (response != null && !response.isEmpty()) {
      categoryItems = response;
    }
  }

  /**
   * 添加分类列表.
   * 
   * @param list 添加分类列表
   */
  public void addCategories(List<CategoryEntity> list) {
    Logger.logDebug(TAG, "addCategory : " + list);
    if (null != list) {
      channelCategories.addAll(list);
    }
    updateCategoryTabs();
  }

  public CategoryEntity getCurrentVodCategory() {
    return currentVodCategory;
  }

  /**
   * infos must not be null, since addAll throws on a null collection.
   */
  public void addCategoryInfos(List<CategoryList.Category> infos) {
    categoryInfos.addAll(infos);
  }

  public void addVodCategoryId(String categoryId) {
    Logger.logDebug(TAG, "addVodCategoryIdList : " + categoryId);
    if (!vodCategoryIds.contains(categoryId)) {
      vodCategoryIds.add(categoryId);
    }
  }

  /**
   * Returns the stored lock for the id, or 0 when none was stored.
   */
  public int getVodLock(String vodCatId) {
    int result = 0;
    for (Map.Entry<String, Integer> entry : vodLockMap.entrySet()) {
      if (entry.getKey().equals(vodCatId)) {
        result = entry.getValue();
        break;
      }
    }
    return result;
  }

  /**
   * Searches only Xtream series entries; an empty id or no match gives "".
   */
  public String getVodTitleById(String vodId) {
    if (TextUtils.isEmpty(vodId)) {
      return "";
    }
    for (Iterator<VodEntity> iterator = seriesVodList.iterator(); iterator.hasNext();) {
      VodEntity vodEntity = iterator.next();
      if (vodEntity.getId().equals(vodId)) {
        return vodEntity.getName();
      }
    }
    return "";
  }

  public BaseChannelEntity getCurrentEntity() {
    return currentEntity;
  }

  public void addPrograms(List<PvrEntity> data) {
    programList.addAll(data);
  }

  public CategoryEntity getCurrentCategoryFilter() {
    return currentCategoryFilter;
  }

  /**
   * Returns the stored page for the id, or 0 when none was stored.
   */
  public int getVodPage(String vodCatId) {
    int result = 0;
    for (Map.Entry<String, Integer> entry : vodPageMap.entrySet()) {
      if (entry.getKey().equals(vodCatId)) {
        result = entry.getValue();
        break;
      }
    }
    return result;
  }

  /**
   * Returns the shared VOD category list after changing it. For active login ids other than 0, 1
   * and 5, categories without matching VODs are removed first. In Xtream mode the list is then
   * sorted by title with String.compareTo, which is case-sensitive, so uppercase titles come
   * before lowercase ones; otherwise it is sorted by lock. Every call repeats this pruning and
   * sorting.
   */
  public List<CategoryEntity> getVodCategories() {
    if (vodCategories != null) {
      if (LoginRepository.getActiveLoginId() != 1 && LoginRepository.getActiveLoginId() != 0
          && LoginRepository.getActiveLoginId() != 5) {
        removeUnwantedVodCategories();
      }
      if (XstreamCodeRetrofit2Fragment.isXtreamCode) {
        Collections.sort(vodCategories, new Comparator<CategoryEntity>() {
          public int compareByTitle(CategoryEntity o1, CategoryEntity o2) {
            return o1.getTitle().compareTo(o2.getTitle());
          }

          @Override public int compare(CategoryEntity o1, CategoryEntity o2) {
            return compareByTitle(o1, o2);
          }
        });
      } else {
        sortCategoriesByLock(vodCategories);
      }
    } else {
      Logger.logWarning(TAG, "mVodCategoryList = null;");
    }
    Logger.logDebug(TAG, "mVodCategoryList.size() == " + vodCategories.size());
    return vodCategories;
  }

  /**
   * 添加直播频道.
   * 
   * @param channelList 添加频道列表
   * 
   */
  public void addChannels(List<ChannelEntity> channelList) {
    if (null != channelList && null != this.channelList
          && loginType == 7) {
      for (int i = 0; i < channelList.size(); i++) {
        ChannelEntity item = channelList.get(i);
        if (this.channelList.contains(item)) {
          continue;
        }
        this.channelList.add(item);
      }
    } else if (null != channelList && null != this.channelList) {
      for (int i = 0; i < channelList.size(); i++) {
        ChannelEntity item = channelList.get(i);
        if (item.isFav()) {
          favoriteChannels.add(item);
        }
      }
      Logger.logDebug(TAG, "channelList : " + channelList.size());
      this.channelList.addAll(channelList);
      Logger.logDebug(TAG, "mChannelEntityList : " + this.channelList.size());
    }
  }

  public void setLoginType(int loginType) {
    this.loginType = loginType;
  }

  public void addChannelCategoryId(String categoryId) {
    Logger.logDebug(TAG, "addChannelCategoryIdList : " + categoryId);
    if (!channelCategoryIds.contains(categoryId)) {
      channelCategoryIds.add(categoryId);
    }
  }

  /**
   * Returns the stored lock for the id, or 0 when none was stored.
   */
  public int getChannelLock(String channelCategoryId) {
    int value = 0;
    for (Map.Entry<String, Integer> entry : channelLockMap.entrySet()) {
      if (entry.getKey().equals(channelCategoryId)) {
        value = entry.getValue();
      }
    }
    return value;
  }

  /**
   * Gets channels.
   *
   * @return ChannelEntity channels
   */
  public List<ChannelEntity> getChannels() {
    return channelList;
  }

  /** Replaces the live channel list, e.g. with the pages of a category loaded so far. */
  public void setChannels(List<ChannelEntity> channels) {
    this.channelList = channels;
  }

  /**
   * Channels for the selected live category. With no channels it returns an empty copy. A null
   * selection falls back to the first category; if there is none, an "ALL" placeholder is added,
   * channelList is sorted in place and a copy is returned, with adult channels removed in child
   * mode. "All" gives a sorted, filtered copy of every channel, "Favorite" the shared favourites
   * list, and any other title a new list of channels whose package name equals that title exactly.
   */
  public List<ChannelEntity> getCurrentChannels() {
    if (channelList == null || channelList.isEmpty()) {
      return new ArrayList<>(channelList);
    }
    List<ChannelEntity> targetDatas;
    targetDatas = new ArrayList<>();
    if (currentCategory == null) {
      try {
        // When channelCategories is empty, get throws IndexOutOfBoundsException; it is caught and
        // logged so currentCategory stays null and the placeholder branch below runs.
        currentCategory = channelCategories.get(0);
        Logger.logDebug(TAG, "getCurrentCategroy 1: " + currentCategory.getTitle());
      } catch (Exception e) {
        Logger.logWarning("--------------e = "+e.getMessage());
        e.printStackTrace();
      }
      Logger.logDebug(TAG, "getCurrentCategroy 2: "
          + (currentCategory == null ? null : currentCategory.getTitle()));
    }
    Logger.logDebug(TAG, "getCurrentCategroy 3: " + (currentCategory == null));
    Logger.logDebug(TAG, "getCurrentChannelList Size == " + channelList.size() + " filter=="
          + (currentCategory == null ? null : currentCategory.getTitle())
          + " mCategoryEntityList = " + channelCategories.size());
    if (currentCategory == null || channelCategories.isEmpty()) {
      CategoryEntity entity = new CategoryEntity();
      entity.setChannel_type(0);
      entity.setTitle("ALL");
      // contains relies on CategoryEntity.equals, so whether a second placeholder is added on
      // later calls depends on how that class compares entities.
      if (!channelCategories.contains(entity)) {
        channelCategories.add(entity);
      }
      sortChannels(channelList);
      ArrayList<ChannelEntity> sortedList = new ArrayList<>(channelList);
      filterAdultChannels(sortedList);
      return new ArrayList<>(sortedList);
    }
    Logger.logDebug(TAG, "getCurrentChannel List0");
    if ("All".equalsIgnoreCase(currentCategory.getTitle())) {
      Logger.logDebug(TAG, "getCurrentChannel List1,mChannelEntityList.size==" + channelList.size());
      ArrayList<ChannelEntity> sortedList = new ArrayList<>(channelList);
      sortChannels(sortedList);
      filterAdultChannels(sortedList);
      return sortedList;
    }
    if ("Favorite".equalsIgnoreCase(currentCategory.getTitle())) {
      Logger.logDebug(TAG,"getCurrentChannel List1,mChannelEntityList.size==" + getFavoriteChannels());
      // The favourites list itself is sorted and returned, so callers that change it change the
      // stored favourites.
      sortChannels(getFavoriteChannels());
      return getFavoriteChannels();
    }

    for (Iterator<ChannelEntity> iterator = channelList.iterator(); iterator.hasNext();) {
      ChannelEntity channel = iterator.next();
      if (channel.getPacakgeName() == null || currentCategory.getTitle() == null) {
        continue;
      }
      if (channel.getPacakgeName().equals(currentCategory.getTitle())) {
        targetDatas.add(channel);
      }
    }
    Logger.logDebug(
        TAG, "getCurrentChannelList Size == " + targetDatas.size() + " filter==" + currentCategory);
    sortChannels(targetDatas);
    return targetDatas;
  }

  /**
   * Sorts in place by the live sort setting: 1 by channel number when both are set, otherwise by
   * id, both parsed as integers; 2 by title ascending; 3 by title descending; 0 keeps the order. A
   * value that does not parse as a number makes that pair compare equal. When the channel
   * numbering setting is 1, channels are renumbered "1", "2", ... in the new order, which replaces
   * the numbers that sort type 1 reads next time.
   */
  private void sortChannels(List<ChannelEntity> channels) {
    if (channels == null || channels.isEmpty()) {
      return;
    }
    int sortType = ConfigStore.getSortLiveType(MyApplication.getInstance(), 0);
    if (0 != sortType) {
      Collections.sort(channels, new Comparator<ChannelEntity>() {
        @Override public int compare(ChannelEntity lhs, ChannelEntity rhs) {
          int result = 0;
          switch (sortType) {
            case 1:
              try {
                if (!TextUtils.isEmpty(lhs.getChannelNum()) && !TextUtils
                    .isEmpty(rhs.getChannelNum())) {
                  result = Integer.parseInt(lhs.getChannelNum()) - Integer
                      .parseInt(rhs.getChannelNum());
                } else {
                  result = Integer.parseInt(lhs.getId()) - Integer
                      .parseInt(rhs.getId());
                }
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
              } catch (Exception e) {
                e.printStackTrace();
              }
              break;
            case 2:
              result = compareStrings(lhs.getTitle(),
                  rhs.getTitle());
              break;
            case 3:
              result = compareStrings(rhs.getTitle(), lhs.getTitle());
              break;
            default:
              break;
          }
          return result;
        }
      });
    }
    int channelNum = ConfigStore.getChannelNum(MyApplication.getInstance());
    if (1 == channelNum) {
      for (int i = 0; i < channels.size(); i++) {
        ChannelEntity item = channels.get(i);
        item.setChannelNum((i + 1) + "");
      }
    }
  }

  /**
   * 儿童模式下去掉成人分类中的频道.
   */
  private List<ChannelEntity> filterAdultChannels(List<ChannelEntity> channels) {
    if (channels != null && !channels.isEmpty()) {
      Logger.logDebug(TAG, "childMode : " + ConfigStore.isChildModeStatus(MyApplication.getInstance()));
      if (!ConfigStore.isChildModeStatus(MyApplication.getInstance())) {
        return channels;
      }
      List<CategoryEntity> adultCategories = getAdultCategories();
      for (Iterator<ChannelEntity> iterator = channels.iterator(); iterator.hasNext();) {
        ChannelEntity channel = iterator.next();
        if (!TextUtils.isEmpty(channel.getPacakgeName())) {
          for (CategoryEntity category : adultCategories) {
            if (channel.getPacakgeName().equals(category.getTitle())) {
              iterator.remove();
              break;
            }
          }
        }
      }
    }
    return channels;
  }

  /**
   * Returns the stored page for the id, or 0 when none was stored.
   */
  public int getChannelPage(String channelCatId) {
    int result = 0;
    for (Map.Entry<String, Integer> entry : channelPageMap.entrySet()) {
      if (entry.getKey().equals(channelCatId)) {
        result = entry.getValue();
        break;
      }
    }
    return result;
  }

  /**
   * Unlike the lock maps, a later page number overwrites the stored one.
   */
  public void putChannelPage(String channelCatId, int channelPage) {
    Logger.logDebug(TAG, "addVodpage ; " + channelCatId + " : page : " + channelPage);
    channelPageMap.put(channelCatId, channelPage);
  }

  /**
   * VOD for the selected VOD category, as a new list sorted by sortVod. An empty vodList or no
   * category gives an immutable empty list, and a null selection falls back to the first VOD
   * category. "All" shows allVodList, except on a matrix-ott server, where only "*" entries show.
   * "SERIES" shows seriesVodList. Outside Xtream mode and login id 3, entries are matched by exact
   * category id; in Xtream mode a parent category gathers its children's entries through
   * getVodByParent.
   */
  public List<VodEntity> getCurrentVodList() {
    if (vodList == null || vodList.isEmpty()) {
      Logger.logDebug(TAG, "1: mVodEntityList is null");
      return Collections.emptyList();
    }
    List<VodEntity> targetList = new ArrayList<>();
    if (currentVodCategory == null) {
      try {
        currentVodCategory = vodCategories.get(0);
        Logger.logDebug(TAG, "2 : " + currentVodCategory.getTitle());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    Logger.logDebug(TAG, "vodCategoryList : " + vodCategories.size());
    if (currentVodCategory == null) {
      return Collections.emptyList();
    }
    // In test mode on a server that is not matrix-ott, an "All" title matches neither branch and
    // is handled as an ordinary category id below.
    if ("All".equalsIgnoreCase(currentVodCategory.getTitle()) && !MiTvFragment.isTestMode()
        && !isMatrixServer()) {
      targetList.addAll(allVodList);
      sortVod(targetList);
      return targetList;
    } else if ("All".equalsIgnoreCase(currentVodCategory.getTitle()) && isMatrixServer()) {
      for (VodEntity vodEntity : vodList) {
        Logger.logDebug(TAG, "mVodEntityList ; " + vodEntity.getName() + " : "
            + vodEntity.getCategoryId());
        if ("*".equalsIgnoreCase(vodEntity.getCategoryId())) {
          targetList.add(vodEntity);
        }
      }
      sortVod(targetList);
      return targetList;
    }
    Logger.logDebug(TAG, "mSeriesVodEntityList : " + seriesVodList.size());
    if ("SERIES".equalsIgnoreCase(currentVodCategory.getTitle())) {
      targetList.addAll(seriesVodList);
      sortVod(targetList);
      return targetList;
    }
    if (!XstreamCodeRetrofit2Fragment.isXtreamCode && LoginRepository.getActiveLoginId() != 3) {
      for (VodEntity vodEntity : vodList) {
        if (vodEntity.getCategoryId().equals(currentVodCategory.getId())) {
          targetList.add(vodEntity);
        }
      }
      Logger.logDebug(TAG, "getCurrentChannelList Size == " + targetList.size());
      sortVod(targetList);
      return targetList;
    } else if (getParentIds().contains(Integer.valueOf(currentVodCategory.getId()))) {
      targetList.addAll(getVodByParent(Integer.valueOf(currentVodCategory.getId())));
      Logger.logDebug(TAG, "getCurrentChannelList Size == " + targetList.size());
      sortVod(targetList);
      return targetList;
    } else {
      for (VodEntity vodEntity : vodList) {
        if (!TextUtils.isEmpty(vodEntity.getCategoryId())
            && vodEntity.getCategoryId().equals(currentVodCategory.getId())) {
          targetList.add(vodEntity);
        }
      }
      Logger.logDebug(TAG, "getCurrentChannelList Size == " + targetList.size());
      sortVod(targetList);
      return targetList;
    }
  }

  /**
   * Sorts in place by the VOD sort setting, and type 0 also sorts: 0 by the added text descending,
   * 1 by number ascending (a value that does not parse compares equal), 2 by name ascending, 3 by
   * name descending. Other values compare equal, and since Collections.sort is stable the order
   * stays as it was.
   */
  public void sortVod(List<VodEntity> vodEntities) {
    int sortType = ConfigStore.getSortVodType(MyApplication.getInstance(), 0);
    Logger.logDebug(TAG, "sort type == " + sortType);
    Collections.sort(vodEntities, new Comparator<VodEntity>() {
      @Override public int compare(VodEntity lhs, VodEntity rhs) {
        switch (sortType) {
          case 0:
            return compareStrings(rhs.getAdded(), lhs.getAdded());
          case 1:
            try {
              return Integer.parseInt(lhs.getNum()) - Integer.parseInt(rhs.getNum());
            } catch (NumberFormatException ex) {
              ex.printStackTrace();
              return 0;
            } catch (Exception e) {
              e.printStackTrace();
              return 0;
            }
          case 2:
            return compareStrings(lhs.getName(), rhs.getName());
          case 3:
            return compareStrings(rhs.getName(), lhs.getName());
          default:
            return 0;
        }
      }
    });
  }

  /**
   * null when addSeriesInfo never stored this id.
   */
  public EntitySeriesInfo getSeriesInfo(int seriesId) {
    return seriesInfoMap.get(seriesId);
  }

  /**
   * Gives the entry at position in the page stored under key, or null when no page is stored. A
   * position outside the page's data list throws IndexOutOfBoundsException.
   */
  public VodListBean.JsBean.DataBean getVodData(String key, int position) {
    VodListBean vodListBean = vodListBeanMap.get(key);
    if (null != vodListBean) {
      VodListBean.JsBean.DataBean dataBean = vodListBean.getJs().getData().get(position);
      if (dataBean != null) {
        return dataBean;
      }
    }
    return null;
  }

  public void addServers(List<ServerEntity> mServerEntityList) {
    if (null != mServerEntityList && null != serverList) {
      serverList.addAll(mServerEntityList);
    }
  }

  /**
   * Appends VOD categories according to login mode, and every incoming category goes into
   * allCategoryList. Xtream mode also fills allCategories but shows only top-level categories
   * (parent id 0) with a title other than SERIES. loginType 1 skips duplicates and, except on a
   * matrix-ott server, any "All". loginType 0 turns the first incoming "All" into the shared
   * allCategory at index 0 and appends the rest. Any other type appends all. The incoming list is
   * then marked as type 1.
   */
  public void addVodCategories(List<CategoryEntity> vodCategoryList) {
    Logger.logDebug(TAG, "mLoginType :  "+loginType);
    if (vodCategoryList == null) {
      Logger.logDebug(TAG, "categoryListSize  null");
      return;
    }
    Logger.logDebug(TAG, "categoryListSize  " + vodCategoryList.size());
    for (CategoryEntity item : vodCategoryList) {
      Logger.logDebug(TAG, "categoryListSize name  " + item.getTitle());
    }
    allCategoryList.addAll(vodCategoryList);
    if (XstreamCodeRetrofit2Fragment.isXtreamCode || loginType == 3) {
      Logger.logDebug(TAG, "mVodCategoryList1 : " + vodCategoryList.size());
      allCategories.addAll(vodCategoryList);
      for (int i = 0; i < vodCategoryList.size(); i++) {
        CategoryEntity category = vodCategoryList.get(i);
        if (category.getParentId() == 0) {
          if (!TextUtils.isEmpty(category.getTitle()) && !category.getTitle().equalsIgnoreCase("SERIES")) {
            vodCategories.add(category);
          }
        }
      }
    } else if (loginType == 1) {
      for (int i = 0; i < vodCategoryList.size(); i++) {
        CategoryEntity category = vodCategoryList.get(i);
        if (isMatrixServer() && !vodCategories.contains(category)) {
          vodCategories.add(category);
        } else if ("All".equalsIgnoreCase(category.getTitle()) || vodCategories.contains(category)) {
          continue;
        } else {
          vodCategories.add(category);
        }
      }

    } else if (loginType == 0) {
      for (Iterator<CategoryEntity> iterator = vodCategoryList.iterator(); iterator.hasNext();) {
        CategoryEntity item = iterator.next();
        if (item.getTitle().equalsIgnoreCase("All")) {
          if (!vodCategories.contains(allCategory)) {
            Logger.logDebug(TAG, "-----------all : true");
            vodCategories.add(0, allCategory);
          } else {
            Logger.logDebug(TAG, "-----------all : false");
          }
        } else {
          vodCategories.add(item);
        }
      }
    } else {
      Logger.logDebug(TAG, "mVodCategoryList2 : " + vodCategoryList.size());
      vodCategories.addAll(vodCategoryList);
    }
    Logger.logDebug(TAG, "mVodCategoryList3 : " + vodCategories.size());
    CategoryDatabase2.applyChannelType(vodCategoryList, 1);
  }

  /**
   * Resets the session to its starting state: content lists, server list, EPG, favourites, paging
   * and lock maps, radio data, series details, login flag, listener, filters and loginType -1.
   * channelFilter becomes "" while vodFilter goes back to "All". Unlike clearCachedData, the
   * selected live and VOD categories are left in place.
   */
  public void clearAll() {
    Logger.logDebug(TAG, "clearChannels()");
    channelList.clear();
    channelCategories.clear();
    serverList.clear();
    vodCategories.clear();
    vodList.clear();
    seriesVodList.clear();
    epgCache.clear();
    episodeNumbers.clear();
    allCategoryList.clear();
    allVodList.clear();
    favoriteChannels.clear();
    favoriteChannelIds.clear();
    loginSuccess = false;
    listener = null;
    currentEntity = null;
    currentCategoryFilter = null;
    vodLoaded=false;
    liveLoaded=false;
    vodFilter="All";
    channelFilter="";
    vodCategoryIds.clear();
    vodPageMap.clear();
    sortedCache.clear();
    vodLockMap.clear();
    pageCache.clear();
    favoriteVods.clear();
    loginType = -1;
    channelCategoryIds.clear();
    channelPageMap.clear();
    channelLockMap.clear();
    allItems.clear();
    categoryTabs.clear();
    favoriteItems.clear();
    seriesInfoMap.clear();
    vodListBeanMap.clear();
    categoryInfos.clear();
    serverUrl = "";
    programList.clear();
  }

  /**
   * Distinct non-zero parent ids from allCategories, in the order first seen. Example: children
   * with parents 5, 5 and 9 give [5, 9].
   */
  private List<Integer> getParentIds() {
    List<Integer> parentIds = new ArrayList<>();
    for (int i = 0; i < allCategories.size(); i++) {
      CategoryEntity item = allCategories.get(i);
      if (item.getParentId() != 0) {
        boolean contains = parentIds.contains(item.getParentId());
        if (!contains) {
          parentIds.add(item.getParentId());
        }
      }
    }
    return parentIds;
  }

  /**
   * 判断是否是限制使用的分类.
   */
  public boolean isAdultCategory(CategoryEntity category) {
    return category != null
        && ("ADULT".equalsIgnoreCase(category.getTitle())
        || "Adulto".equalsIgnoreCase(category.getTitle())
        || "1".equals(category.getAuditing())
        || category.getTitle().toLowerCase().contains("+18".toLowerCase())
        || category.getTitle().toLowerCase().contains("XXX".toLowerCase())
        || category.getTitle().toLowerCase().contains("adult".toLowerCase())
        || category.getTitle().toLowerCase().contains("Moulin Rouge".toLowerCase()));
  }

  /**
   * 判断是否是限制使用的分类.
   */
  public boolean isRestrictedCategory(CategoryEntity category) {
    return category != null
        && (TextUtils.isEmpty(category.getTitle())
        || "Restricted".equalsIgnoreCase(category.getTitle())
        || "1".equalsIgnoreCase(category.getAuditing())
        || category.getTitle().contains("Erotic")
        || category.getTitle().toLowerCase().contains("adult".toLowerCase())
        || category.getTitle().toLowerCase().contains("+18".toLowerCase())
        || category.getTitle().toLowerCase().contains("XXX".toLowerCase())
        || category.getTitle().toLowerCase().contains("Moulin Rouge".toLowerCase()));
  }

  /**
   * 获取非限制使用的分类.
   */
  public List<CategoryEntity> getNonAdultVodCategories() {
    List<CategoryEntity> restricts = new ArrayList<>();
    if (vodCategories != null) {
      CategoryEntity categoryEntity;
      getVodCategories();
      for (int i = 0; i < vodCategories.size(); i++) {
        categoryEntity = vodCategories.get(i);
        if (!isRestrictedCategory(categoryEntity)) {
          restricts.add(categoryEntity);
        }
      }
    } else {
      Logger.logWarning(TAG, "mVodCategoryList = null;");
    }
    return restricts;
  }

  /**
   * Child mode picks the VOD categories not flagged as restricted; otherwise the full pruned and
   * sorted list.
   */
  private List<CategoryEntity> getVodCategoriesByMode(Context context) {
    boolean s = ConfigStore.isChildModeStatus(context);
    Logger.logDebug(TAG, "childMode : " + s);
    return s ? IptvDataManager.getInstance().getNonAdultVodCategories()
        : IptvDataManager.getInstance().getVodCategories();
  }

  /**
   * Child mode picks the live categories not flagged as adult; otherwise every remaining live
   * category, sorted by lock.
   */
  private List<CategoryEntity> getChannelCategoriesByMode(Context context) {
    boolean s = ConfigStore.isChildModeStatus(context);
    Logger.logDebug(TAG, "childMode : " + s);
    return s ? IptvDataManager.getInstance().getVisibleCategories()
        : IptvDataManager.getInstance().getSortedChannelCategories();
  }

  /**
   * Ids of the categories in allCategoryList whose parent id equals parentId.
   */
  private List<String> getCategoryIdsByParent(int parentId) {
    List<String> ids = new ArrayList<>();
    for (int i = 0; i < allCategoryList.size(); i++) {
      CategoryEntity item = allCategoryList.get(i);
      if (item.getParentId() == parentId) {
        ids.add(item.getId());
      }
    }
    return ids;
  }

  /**
   * Series entries of the parent's child categories come first, then, child category by child
   * category, the vodList entries with that category id and an empty stream type.
   */
  private List<VodEntity> getVodByParent(int parentId) {
    List<VodEntity> targetList;
    targetList = getSeriesVodByParent(parentId);
    if (targetList == null) {
      targetList = new ArrayList<>();
    }
    List<String> ids = getCategoryIdsByParent(parentId);
    for (int j = 0; j < ids.size(); j++) {
      for (int i = 0; i < vodList.size(); i++) {
        VodEntity vodEntity = vodList.get(i);
        if (!TextUtils.isEmpty(vodEntity.getCategoryId())
            && vodEntity.getCategoryId().equals(ids.get(j))) {
          if (!TextUtils.isEmpty(vodEntity.getStreamType())) {
            continue;
          }
          targetList.add(vodEntity);
        }
      }
    }

    return targetList;
  }

  /**
   * Picks series entries with stream type "1" that belong to a child category of parentId, and
   * changes each one: its episode list becomes [1] and its name is set to its title. The stream
   * type must not be null for entries in seriesVodList.
   */
  private List<VodEntity> getSeriesVodByParent(int parentId) {
    List<VodEntity> vodEntity = new ArrayList<>();
    List<String> ids = getCategoryIdsByParent(parentId);
    for (int i = 0; i < seriesVodList.size(); i++) {
      VodEntity item = seriesVodList.get(i);
      if (item.getStreamType().equals("1")) {
        if (ids.contains(item.getCategoryId())) {
          List<Integer> episode = new ArrayList<>();
          episode.add(1);
          item.setEpisodeNumbers(episode);
          item.setName(item.getTitle());
          vodEntity.add(item);
        }
      }
    }
    Logger.logDebug(TAG, "vodEntity ; " + vodEntity.size());
    return vodEntity;
  }

  public List<ChannelItem> getAllItems() {
    return allItems;
  }

  /**
   * Removes from vodCategories, in place, every category that no vodList entry uses. Kept
   * regardless: "All", "Favorite", "SERIES" while seriesVodList has entries and, for active login
   * id 3, any category whose id is a parent id. Each category scans the whole vodList, so the cost
   * grows with categories times entries. Exceptions are printed and the remaining categories are
   * left as they are.
   */
  public void removeUnwantedVodCategories() {
    Logger.logDebug(TAG, "removeList : " + vodCategories.size());

    if (vodCategories != null) {
      try {
        for (Iterator<CategoryEntity> iterator = vodCategories.iterator(); iterator.hasNext();) {
          CategoryEntity category = iterator.next();
          if ("All".equals(category.getTitle()) || "Favorite"
              .equals(category.getTitle())) {
            continue;
          }
          if ("SERIES".equals(category.getTitle()) && !seriesVodList.isEmpty()) {
            continue;
          }
          boolean shouldRemove = true;
          Logger.logDebug(TAG, "remove vod category 2222222 == " + category.getId());
          for (VodEntity item : vodList) {
            if (item.getSeriesId() != 0) {
              Logger.logDebug(TAG, "vod.getCategory : " + item.getCategoryId());
            }
            if (!TextUtils.isEmpty(item.getCategoryId()) && item.getCategoryId().equals(category.getId())) {
              shouldRemove = false;
              Logger.logDebug(TAG, "remove vod category 2222222 == 222222");
              break;
            }
          }
          if (LoginRepository.getActiveLoginId() == 3) {
            List<Integer> parentIds = getParentIds();
            if (parentIds != null) {
              for (Integer parentId : parentIds) {
                if (category != null
                    && !TextUtils.isEmpty(category.getId()) && category.getId()
                    .equals(Integer.toString(parentId))) {
                  shouldRemove = false;
                  break;
                }
              }
            }
          }
          if (shouldRemove) {
            try {
              iterator.remove();
            } catch (Exception e) {
              e.printStackTrace();
              Logger.logDebug(TAG, "remove vod category == " + e.getMessage());
            }
            Logger.logDebug(TAG, "remove vod category == " + category);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      Logger.logWarning(TAG, "mVodCategoryList = null;");
    }
  }

  /**
   * Case-insensitive substring search on live channel titles. When child mode is on or
   * liveLockStatus is 0, channels whose package name equals an adult category title are left out.
   * An empty word gives an immutable empty list.
   */
  public List<ChannelEntity> searchChannels(String word) {

    if (TextUtils.isEmpty(word)) {
      return Collections.emptyList();
    }
    List<CategoryEntity> adultCategories = getAdultCategories();
    Logger.logDebug(TAG, "adult categorylist.size() == " + adultCategories.size());
    List<ChannelEntity> allChannels = getChannels();
    boolean s = ConfigStore.isChildModeStatus(MyApplication.getInstance());
    List<ChannelEntity> targetChannels = new ArrayList<>();
    for (Iterator<ChannelEntity> i = allChannels.iterator(); i.hasNext();) {
      ChannelEntity channelEntity = i.next();
      // Filter the adult channels if there is a parent's lock
      boolean isAdult = false;
      if((s || liveLockStatus == 0) && !TextUtils.isEmpty(channelEntity.getPacakgeName())) {
        for (CategoryEntity entity : adultCategories) {
          if (channelEntity.getPacakgeName().equals(entity.getTitle())) {
            isAdult = true;
            Logger.logDebug(TAG, "adult entity = " + channelEntity);
            break;
          }
        }
      }

      if (!isAdult && channelEntity.getTitle().toLowerCase()
          .contains(word.toLowerCase())) {
        targetChannels.add(channelEntity);
      }
    }

    return targetChannels;
  }

  /**
   * Appends radio items to allItems and copies those marked isFav() into favoriteItems; a null or
   * empty list is ignored.
   */
  public void addFavoriteItems(List<ChannelItem> response) {
    if (null == response || response.isEmpty()) {
      return;
    }
    for (ChannelItem item : response) {
      if (item.isFav()) {
        favoriteItems.add(item);
      }
    }
    allItems.addAll(response);
  }

  /**
   * Same ordering and renumbering rules as sortChannels, driven by the radio sort setting and
   * applied to ChannelItem numbers, ids and names.
   */
  private void sortItems(List<ChannelItem> channels) {
    if (channels == null || channels.isEmpty()) {
      return;
    }
    int sortType = ConfigStore.getSortRadioType(MyApplication.getInstance(), 0);
    if (0 != sortType) {
      Collections.sort(channels, new Comparator<ChannelItem>() {
        @Override public int compare(ChannelItem lhs, ChannelItem rhs) {
          int result = 0;
          switch (sortType) {
            case 1:
              Logger.logDebug(TAG,
                  "result : SORT_TYPE_BY_ID");
              try {
                if (!TextUtils.isEmpty(lhs.getNumber()) && !TextUtils
                    .isEmpty(rhs.getNumber())) {
                  result = Integer.parseInt(lhs.getNumber()) - Integer
                      .parseInt(rhs.getNumber());
                } else {
                  result = Integer.parseInt(lhs.getId()) - Integer
                      .parseInt(rhs.getId());
                }
              } catch (NumberFormatException ex) {
                ex.printStackTrace();
              } catch (Exception e) {
                e.printStackTrace();
              }
              break;
            case 2:
              result = compareStrings(lhs.getName(),
                  rhs.getName());
              Logger
                  .logDebug(TAG, "result : " + result);
              break;
            case 3:
              result = compareStrings(rhs.getName(), lhs.getName());
              Logger
                  .logDebug(TAG, "result : " + result);
              break;
            default:
              break;
          }
          return result;
        }
      });
    }
    int channelNum = ConfigStore.getChannelNum(MyApplication.getInstance());
    if (1 == channelNum) {
      for (int i = 0; i < channels.size(); i++) {
        ChannelItem item = channels.get(i);
        item.setNumber((i + 1) + "");
      }
    }
  }

  /**
   * Empties the content lists and the selected live and VOD categories so that the next load does
   * not append to old data. Login state, paging and lock maps, radio items, favourite radio items
   * and favourite VODs are kept.
   */
  public void clearCachedData() {
    channelList.clear();
    channelCategories.clear();
    seriesVodList.clear();
    vodCategories.clear();
    vodList.clear();
    epgCache.clear();
    currentCategory = null;
    currentVodCategory = null;
    allVodList.clear();
    allCategoryList.clear();
    episodeNumbers.clear();
    favoriteChannels.clear();
    categoryTabs.clear();
  }

  /**
   * Clearing must come before reloadFromDatabase, because every loader it calls appends.
   */
  public void reloadAll() {
    Logger.logDebug(TAG, "clearChannels()");
    clearCachedData();
    reloadFromDatabase();
  }

  /**
   * Removes, in place, every live category whose title matches the package name of no channel.
   * "All", "Favorite" and adult-flagged categories with a title are kept even when empty. Example:
   * with channels only in News, a Sports category is removed.
   */
  public void removeEmptyCategories() {
    if (channelCategories != null) {
      for (Iterator<CategoryEntity> iterator = channelCategories.iterator(); iterator.hasNext();) {
        CategoryEntity category = iterator.next();
        if ("All".equals(category.getTitle()) || "Favorite".equals(category.getTitle())) {
          continue;
        }
        if (!TextUtils.isEmpty(category.getTitle()) && isAdultCategory(category)) {
          continue;
        }
        boolean shouldRemove = true;
        for (ChannelEntity channel : channelList) {
          if (!TextUtils.isEmpty(channel.getPacakgeName())
              && channel.getPacakgeName().equals(category.getTitle())) {
            shouldRemove = false;
            break;
          }
        }
        if (shouldRemove) {
          iterator.remove();
          Logger.logDebug(TAG, "remove category " + category);
        }
      }
    } else {
      Logger.logWarning(TAG, "mCategoryEntityList = null;");
    }
  }

  /**
   * Sorts in place by lock ascending, so the -1 tabs come before locks 0 and 1. Collections.sort
   * is stable, so categories with equal locks keep their order. Returns the same list, or a null
   * or empty list unchanged.
   */
  public List<CategoryEntity> sortCategoriesByLock(List<CategoryEntity> list) {
    if (list == null || list.isEmpty()) {
      return list;
    }
    Collections.sort(list, new Comparator<CategoryEntity>() {
      @Override public int compare(CategoryEntity lhs, CategoryEntity rhs) {
        if (lhs.getLock() > rhs.getLock()) {
          return 1;
        } else if (lhs.getLock() == rhs.getLock()) {
          return 0;
        }
        return -1;
      }
    });
    return list;
  }

  /**
   * 获取已排序好的分类集合.
   * 
   * @return 已排序好的分类集合
   */
  public List<CategoryEntity> getSortedChannelCategories() {
    if (channelCategories != null) {
      removeEmptyCategories();
      Collections.sort(channelCategories, new Comparator<CategoryEntity>() {
        @Override public int compare(CategoryEntity lhs, CategoryEntity rhs) {
          if (lhs.getLock() > rhs.getLock()) {
            return 1;
          } else if (lhs.getLock() == rhs.getLock()) {
            return 0;
          }
          return -1;
        }
      });
    } else {
      Logger.logWarning(TAG, "mCategoryEntityList = null;");
    }
    return channelCategories;
  }

  /**
   * Parses a JSON array of series with Gson and turns each non-null item into a VodEntity: cast is
   * copied to both actors and cast, cover to both cover and poster. The result goes through
   * addVodList, so the series list is filled only in Xtream mode. Once seriesVodList has entries,
   * the SERIES category is added once. The parsed list is returned.
   */
  public List<EntitySeriesVod> parseSeries(String json) {
    List<EntitySeriesVod> entitySeriesVods =
        gson.fromJson(json, new TypeToken<List<EntitySeriesVod>>() {
        }.getType());
    Logger.logDebug(TAG, "onResponse series : " + entitySeriesVods.size());

    List<VodEntity> vodEntity = new ArrayList<>();
    for (EntitySeriesVod series : entitySeriesVods) {
      VodEntity temp = new VodEntity();
      if (series != null) {
        temp.setDirector(series.getDirector());
        temp.setActors(series.getCast());
        temp.setCast(series.getCast());
        temp.setGenre(series.getGenre());
        temp.setName(series.getName());
        temp.setCover(series.getCover());
        temp.setPoster(series.getCover());
        temp.setPlot(series.getPlot());
        temp.setRating(series.getRating());
        temp.setReleaseDate(series.getReleaseDate());
        temp.setSeriesId(series.getSeries_id());
        temp.setCategoryId(series.getCategory_id());
        vodEntity.add(temp);
      }
    }
    addVodList(vodEntity);
    if (!seriesVodList.isEmpty() && !vodCategories.contains(seriesCategory)) {
      vodCategories.add(seriesCategory);
      allCategoryList.add(seriesCategory);
    }
    return entitySeriesVods;
  }

  /**
   * The live categories isAdultCategory does not flag, taken after getSortedChannelCategories has
   * pruned and sorted the list.
   */
  public List<CategoryEntity> getVisibleCategories() {
    List<CategoryEntity> restricts = new ArrayList<>();
    if (channelCategories != null) {
      CategoryEntity categoryEntity;
      getSortedChannelCategories();
      int size = channelCategories.size();
      for (int i = 0; i < size; i++) {
        categoryEntity = channelCategories.get(i);
        if (categoryEntity != null) {
          if (!isAdultCategory(categoryEntity)) {
            restricts.add(categoryEntity);
          }
        }
      }
    } else {
      Logger.logWarning(TAG, "mCategoryEntityList = null;");
    }
    return restricts;
  }

  /**
   * The live categories isAdultCategory flags; filterAdultChannels and searchChannels match
   * channel package names against their titles.
   */
  public List<CategoryEntity> getAdultCategories() {
    List<CategoryEntity> restricts = new ArrayList<>();
    if (channelCategories != null) {
      CategoryEntity categoryEntity;
      getSortedChannelCategories();
      int size = channelCategories.size();
      for (int i = 0; i < size; i++) {
        categoryEntity = channelCategories.get(i);
        if (categoryEntity != null) {
          if (isAdultCategory(categoryEntity)) {
            restricts.add(categoryEntity);
          }
        }
      }
    } else {
      Logger.logWarning(TAG, "mCategoryEntityList = null;");
    }
    return restricts;
  }

  /**
   * Case-insensitive substring search on names across allVodList. When child mode is on or
   * vodLockStatus is 0, entries whose category id belongs to a restricted VOD category are
   * skipped. An empty word gives an immutable empty list.
   */
  public List<VodEntity> searchVod(String word) {
    if (TextUtils.isEmpty(word)) {
      return Collections.emptyList();
    }

    List<CategoryEntity> adultCategories =
            getVisibleVodCategories();
    List<VodEntity> allVods = getAllVodList();
    boolean s = ConfigStore.isChildModeStatus(MyApplication.getInstance());
    List<VodEntity> targetList = new ArrayList<>();
    for (Iterator<VodEntity> i = allVods.iterator(); i.hasNext();) {
      VodEntity vodEntity = i.next();
      // Filter the adult vods if there is a parent's lock
      boolean isAdult = false;
      if ((s || vodLockStatus == 0) && !TextUtils.isEmpty(vodEntity.getCategoryId())) {
        for (CategoryEntity entity : adultCategories) {
          if (vodEntity.getCategoryId().equals(entity.getId())) {
            isAdult = true;
            Logger.logDebug(TAG, "adult entity = " + vodEntity);
            break;
          }
        }
      }
      if (!isAdult && vodEntity.getName().toLowerCase()
          .contains(word.toLowerCase())) {
        targetList.add(vodEntity);
      }

    }
    return targetList;
  }

  /**
   * Case-insensitive substring search on recording file names; an empty word gives an immutable
   * empty list.
   */
  public List<PvrEntity> searchPrograms(String word) {
    if (TextUtils.isEmpty(word)) {
      return Collections.emptyList();
    }

    List<PvrEntity> programs = getProgramList();

    List<PvrEntity> targetList = new ArrayList<>();
    for (Iterator<PvrEntity> i = programs.iterator(); i.hasNext();) {
      PvrEntity program = i.next();
      if (program.getFile().getName().toLowerCase()
          .contains(word.toLowerCase())) {
        targetList.add(program);
      }
    }
    return targetList;
  }

  public void setServerUrl(String url) {
    serverUrl = url;
  }

  public List<ServerEntity> getServers() {
    return serverList;
  }

  public boolean isLoginSuccess() {
    return loginSuccess;
  }

  public boolean hasVod() {
    return !vodList.isEmpty();
  }

  public boolean hasChannels() {
    return !channelList.isEmpty();
  }

  /**
   * Episode numbers 1..n for the first season of a series, where n is that season's size. Example:
   * three episodes give [1, 2, 3]. It returns null for series id 0, unknown series, no seasons or
   * an empty first season.
   */
  public List<Integer> getEpisodeNumbers(int seriesId) {
    Logger.logDebug(TAG, "getEntitySeriesInfo : " + seriesId);
    List<Integer> numbers = new ArrayList<>();
    if (seriesInfoMap == null || seriesId == 0) {
      return null;
    }

    EntitySeriesInfo seriesInfo = seriesInfoMap.get(seriesId);
    if (seriesInfo != null) {
      List<List<EntitySeriesInfo.EpisodesBean._1Bean>> episodesBeans
          = seriesInfo.getEpisodes().getList();
      if (episodesBeans.isEmpty()) {
        return null;
      }
      // 分季
      List<EntitySeriesInfo.EpisodesBean._1Bean> episodesBeans1 = episodesBeans.get(0);
      if (episodesBeans1 != null && episodesBeans1.size() > 0) {
        int i = 0;
        while (i < episodesBeans1.size()) {
          i++;
          numbers.add(i);
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
    return numbers;
  }

  public List<VodEntity> getAllVodList() {
    Logger.logWarning(TAG, "mAllVodEntityList : " + allVodList.size());
    return allVodList;
  }

  /**
   * Returns episode position of season key for the series, or null when the series, its seasons or
   * that season's episodes are missing. A key or position outside the lists throws
   * IndexOutOfBoundsException.
   */
  public EntitySeriesInfo.EpisodesBean._1Bean getEpisodeBean(int seriesId, int position, int key) {
    Logger.logDebug(TAG, "getSeriesNo : " + seriesId + " : " + position);
    EntitySeriesInfo entitySeriesInfo = seriesInfoMap.get(seriesId);
    if (entitySeriesInfo != null) {
      List<List<EntitySeriesInfo.EpisodesBean._1Bean>> beans
          = entitySeriesInfo.getEpisodes().getList();
      if (beans != null) {
        if (beans.isEmpty()) {
          return null;
        }
        List<EntitySeriesInfo.EpisodesBean._1Bean> episodeBeans = beans.get(key);
        if (episodeBeans != null && !episodeBeans.isEmpty()) {
          EntitySeriesInfo.EpisodesBean._1Bean episodeBean = episodeBeans.get(position);
          if (episodeBean != null) {
            return episodeBean;
          }
        } else {
          Logger.logDebug(TAG, "getSeriesNo : " + "beans is null");
        }
      }
    } else {
      Logger.logDebug(TAG, "getSeriesNo : " + "entitySeriesInfo is null");
    }
    return null;
  }

  /**
   * The first details stored for a series id win; later calls for the same id are ignored.
   */
  public void addSeriesInfo(int seriesId, EntitySeriesInfo entitySeriesInfo) {
    if (!seriesInfoMap.containsKey(seriesId)) {
      Logger.logDebug(TAG, "addSeriesMap : " + seriesId);
      seriesInfoMap.put(seriesId, entitySeriesInfo);
    }
  }

  // Other names the screens use for the members above.
  public static final int SOURCE_SEARCH = 1;

  private int playSource;

  /**
   * Returns allCategoryList, every VOD category ever added, not the pruned display list.
   */
  public List<CategoryEntity> getCategories() {
    return getAllCategories();
  }

  /**
   * Goes through getVodCategories, so it prunes and re-sorts vodCategories as well.
   */
  public List<CategoryEntity> getCategoryList() {
    return getVodCategories();
  }

  public BaseChannelEntity getCurrentChannel() {
    return getCurrentEntity();
  }

  public List<VodEntity> getCurrentVodEntityList() {
    return getCurrentVodList();
  }

  public CategoryEntity getDefaultCategory() {
    return getCurrentCategory();
  }

  public ArrayList<String> getLoadedCategoryIds() {
    return getChannelCategoryIds();
  }

  public List<ChannelEntity> getLoadedChannels() {
    return getChannels();
  }

  /**
   * Replaces the live channel list with one a channel list screen has paged together.
   */
  public List<PvrEntity> getPvrFiles() {
    // Returns the shared programList itself.
    return getProgramList();
  }

  public List<PvrEntity> getRecordings() {
    return getProgramList();
  }

  public boolean hasVodData() {
    return hasVod();
  }

  public boolean isDataLoaded() {
    return isLiveAndVodLoaded();
  }

  public void markCategoryLoaded(String categoryId) {
    addChannelCategoryId(categoryId);
  }

  public void setChannelPage(String channelCatId, int channelPage) {
    putChannelPage(channelCatId, channelPage);
  }

  public void writeChannelsToFile() {
    saveChannelsToFile();
  }

  public List<ChannelItem> getAllRadioEntity() {
    return getAllItems();
  }

  public void prepare() {
    reloadAll();
  }

  /** The server's channel count of a category, 0 until one is stored. */
  public int getChannelTotal(String categoryId) {
    Integer total = pageCache.get(categoryId);
    return total == null ? 0 : total;
  }

  public void setChannelTotal(String categoryId, int total) {
    // A later call for the same category replaces the stored total.
    pageCache.put(categoryId, total);
  }

  public List<CategoryEntity> getChildModeCategories() {
    return getVisibleCategories();
  }

  public int getUnlockState() {
    return getSecondLiveLockStatus();
  }

  /**
   * Stores the position in liveLockStatusExtra, the same field getUnlockState reads back.
   */
  public void setCurrentPosition(int position) {
    setSecondLiveLockStatus(position);
  }

  public void setPlaySource(int playSource) {
    this.playSource = playSource;
  }
}
