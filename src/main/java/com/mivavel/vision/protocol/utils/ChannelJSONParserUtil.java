/*
 * Parses the server's JSON replies for a login check, a list of packages and the channels of one
 * package, and keeps the results in memory between calls. Package lists are stored per parent
 * package, with a fixed root bean named "Main" used when no parent is given. Channel lists are
 * stored per package and also merged into one flat channel list. Channel and category objects are
 * built by a caller-supplied DataAdapter, so setDataAdapter must come before parseChannelList.
 * Subclasses decide, through findCategory, whether a category name already exists.
 */
package com.mivavel.vision.protocol.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析类
 */
public abstract class ChannelJSONParserUtil<K, V> {
	private static final String TAG = ChannelJSONParserUtil.class
			.getSimpleName();
	/**
	 * Builds the caller's channel (K) and category (V) objects; parseChannelList throws until it
	 * is set.
	 */
	private DataAdapter<K, V> mDataAdapter;

	/**
	 * <pre>
	 * {
	   "bouquets": [
	      {
	         "id":"1",
	         "name":"IPTV (LiveTv)",
	         "type":"1"
	      },
	      {
	         "id":"7",
	         "name":"VOD (Video on demand)",
	         "type":"2"
	      },
	      {
	         "id":"8",
	         "name":"MOD (Music on demand)",
	         "type":"2"
	      }
	   ]
	}
	 * </pre>
	 */
	private static final String PACKAGE_LIST = "bouquets";

	/**
	 * 包ID
	 */
	private static final String PACKAGE_LIST_ID = "id";

	/**
	 * 包名
	 */
	private static final String PACKAGE_LIST_NAME = "name";

	/**
	 * 包logo
	 */
	private static final String PACKAGE_LIST_LOGO = "logo";

	/**
	 * <pre>
	 * 包类型
	   *  1 - 没有子分包
	   *  2 - 有子分包含
	 * </pre>
	 */
	private static final String PACKAGE_LIST_TYPE = "type";

	private static final int PACKAGE_ID7_NO_CONTAINS = 7;

	private static final int PACKAGE_ID8_NO_CONTAINS = 8;

	/**
	 * Key of the array parseChannelList walks; each element is handed whole to
	 * DataAdapter.getChannel, and the public keys below are not read in this class.
	 */
	private static final String CHANNEL_LIST = "channels";
	public static final String CHANNEL_LIST_URL = "ch";

	/**
	 * <pre>
	 * [ { "status": "001 ","msg": "Your Account Expire after <b>237 Days</b>"} ] 
	 * [ { "status": "003 ","msg": "Error API request!"} ]
	 * </pre>
	 */
	private static final String AUTENTIFICATION = "authentification";
	/**
	 * Read with getInt, so a numeric string such as "001" becomes 1, the value of
	 * AuthentificationBean.AUTHENTIFICATION_STATUS_OK.
	 */
	private static final String AUTENTIFICATION_STATUS = "status";
	private static final String AUTENTIFICATION_MESSAGE = "msg";

	/**
	 * logo的指定路径
	 */
	public static final String CHANNEL_LIST_LOGO = "logo";

	/**
	 * 根视频包分类
	 */
	private static final String CHANNEL_LIST_ROOT = "Main";

	private static final int CHANNEL_LIST_ROOT_ID = 0;

	/** 默认的视频类型为IPTV */
	private static final int CHANNEL_TYPE_DEFUALT = 1;

	/**
	 * 包分类
	 */
	public static final String CHANNEL_LIST_NAME = "name";

	public static final String TEST_CHANNEL_LIST = "{\"chanels\":[{\"ch\":\"rtmp://stream.example/iptv/ch400?code=YOUR_ACTIVE_CODE\",\"name\":\"Bein Spor\",\"logo\":\"http://logos.example/logochanel/400.png\"},  {\"ch\":\"rtmp://stream.example/iptv/ch110?code=YOUR_ACTIVE_CODE\",\"name\":\"Bein Sports New\",\"logo\":\"http://logos.example/logochanel/110.png\"}  ]}\";";
	public static final String TEST_LOGIN = "{\"authentification\": [{\"status\":\"001\", \"msg\":\"Your account expire after 294 days\"}]}";
	public static final String TEST_PACKAGE_LIST = "{\"bouquets\":[{\"id\":1,\"name\":\"IPTV (LiveTv)\",\"logo\":\"http://logos.example/logobouquet/7.png\",\"type\":1}, {\"id\":7,\"name\":\"VOD (Video on demand)\",\"logo\":\"http://logos.example/logobouquet/7.png\",\"type\":2}, {\"id\":8,\"name\":\"MOD (Music on demand)\",\"logo\":\"http://logos.example/logobouquet/8.png\",\"type\":2}]}";

	/** 存放包分类的映射关系 */
	private Map<PackageBean, List<PackageBean>> mPackageListMap;

	/** 存放包频道的映射关系 */
	private Map<PackageBean, List<K>> mChannelListMap;

	/**
	 * Parent for top-level packages: parsePackageList stores top-level results under it when its
	 * parent argument is null.
	 */
	private static final PackageBean M_PACKAGE_BEAN_ROOT;
	static {
		M_PACKAGE_BEAN_ROOT = new PackageBean();
		M_PACKAGE_BEAN_ROOT.setId(CHANNEL_LIST_ROOT_ID);
		M_PACKAGE_BEAN_ROOT.setName(CHANNEL_LIST_ROOT);
	}

	/** 当前视频类型 */
	private int mCurrentChannelType = CHANNEL_TYPE_DEFUALT;

	private AuthentificationBean mAuthentificationBean;
	private Context mContext;

	/**
	 * All four collections are created here, so the getters never return null; the context is only
	 * stored.
	 */
	public ChannelJSONParserUtil(Context context) {
		super();
		mContext = context;
		mPackageListMap = new HashMap<ChannelJSONParserUtil.PackageBean, List<PackageBean>>();
		mChannelListMap = new HashMap<PackageBean, List<K>>();
		mChannelsInfoList = new ArrayList<K>();
		mCategoryInfoList = new ArrayList<V>();
	}

	/**
	 * A node in the package tree: parsePackageList sets parent to the package whose reply listed
	 * it, and a null parent is what isRoot reports as a top of the tree.
	 */
	public static class PackageBean {

		public static final int PACKAGE_LIST_TYPE_NO_SUB_PACKAGES = 1;
		public static final int PACKAGE_LIST_TYPE_HAVE_SUB_PACKAGES = 2;
		private int id;
		private int type;

		private String name;
		private String logo;
		private PackageBean parent = null;
		private PackageBean child = null;

		public PackageBean() {

		}

		public PackageBean getChild() {
			return child;
		}

		public int getId() {
			return id;
		}

		public String getLogo() {
			return logo;
		}

		public String getName() {
			return name;
		}

		public PackageBean getParent() {
			return parent;
		}

		public int getType() {
			return type;
		}

		public boolean hasChild() {
			return child != null ? true : false;
		}

		public boolean isRoot() {
			return parent == null ? true : false;
		}

		public void setChild(PackageBean child) {
			this.child = child;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParent(PackageBean parent) {
			this.parent = parent;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("PackageBean [id=");
			builder.append(id);
			builder.append(", type=");
			builder.append(type);
			builder.append(", name=");
			builder.append(name);
			builder.append(", logo=");
			builder.append(logo);
			builder.append("]");
			return builder.toString();
		}

		/**
		 * Equality looks only at name, and two null names count as equal, so beans with different
		 * ids but one name are equal and any bean named "Main" equals the root bean.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null)
				return false;
			if (getClass() != o.getClass())
				return false;
			PackageBean packageBean = (PackageBean) o;
			if (name != null ? !name.equals(packageBean.getName())
					: packageBean.getName() != null)
				return false;

			return true;

		}
	}

	/**
	 * pid is the 1-based category id from addCategory, and itertor is one element of the channels
	 * array.
	 */
	public static interface DataAdapter<K, V> {

		K getChannel(int pid, String categoryName, JSONObject itertor);

		V getCategory(int pid, String categoryName);
	}

	/**
	 * 免费播放且登陆信息
	 */
	public static class AuthentificationBean {
		/**
		 * Status 0 means no login result has been parsed yet, or it was reset by
		 * clearLoginInformations.
		 */
		protected static final int AUTENTIFICATION_STATUS_NULL = 0;
		/** 成功返回 */
		public static final int AUTHENTIFICATION_STATUS_OK = 1;
		private int status = AUTENTIFICATION_STATUS_NULL;
		private String message;

		public String getMessage() {
			return message;
		}

		public int getStatus() {
			return status;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("AuthentificationBean [status=");
			builder.append(status);
			builder.append(", message=");
			builder.append(message);
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * Creates a category only when findCategory reports none by returning a negative value; a
	 * result of 0 counts as found. A new id is the list size plus one, so with two categories
	 * stored a new name gets pid 3 and is appended through DataAdapter.getCategory.
	 */
	public int addCategory(String categoryName) {
		int pid = -1;
		// 查格中是否存在
		pid = findCategory(categoryName);
		if (pid >= 0)
			return pid;
		pid = mCategoryInfoList.size() + 1;
		V category = mDataAdapter.getCategory(pid, categoryName);
		mCategoryInfoList.add(category);
		return pid;
	}

	/**
	 * 清理所有数据
	 */
	public void clear() {
		// Leaves the login result alone; clearLoginInformations handles that.
		if (mPackageListMap != null) {
			mPackageListMap.clear();
		}
		if (mChannelListMap != null) {
			mChannelListMap.clear();
		}
		if (mChannelsInfoList != null) {
			mChannelsInfoList.clear();
		}
		if (mCategoryInfoList != null) {
			mCategoryInfoList.clear();
		}
	}

	/**
	 * Resets the stored bean in place rather than dropping it, so a reference returned earlier by
	 * parseLogin or getLoginInformations sees the cleared values.
	 */
	public void clearLoginInformations() {
		if (mAuthentificationBean != null) {
			mAuthentificationBean.message = "";
			mAuthentificationBean.status = AuthentificationBean.AUTENTIFICATION_STATUS_NULL;
		}

	}

	/*
	 * 查找索引号
	 */
	protected abstract int findCategory(String categoryName);

	/** 频道分类列表 */
	protected List<V> mCategoryInfoList;
	protected List<K> mChannelsInfoList;

	/**
	 * 有关所有频道分类的信息。
	 */
	public List<V> getCategoryInfoList() {
		// Returns the live list, so changes a caller makes reach this parser's state.
		return mCategoryInfoList;
	}

	public List<K> getChannelsInfoList() {
		return mChannelsInfoList;
	}

	public AuthentificationBean getLoginInformations() {
		return mAuthentificationBean;
	}

	/**
	 * 根据包名查询包频道
	 * 
	 * @param packageBean
	 * @param content
	 */
	public List<K> parseChannelList(PackageBean packageBean, CharSequence content) {
		// Empty or null input returns null before the adapter is checked.
		if (TextUtils.isEmpty(content)) {
			LogUtil.w(TAG, "TextUtils.isEmpty(text)");
			return null;
		}
		if (mDataAdapter == null) {
			throw new RuntimeException("Call setDataAdapter() first");
		}

		List<K> dataList = mChannelListMap.get(packageBean);
		try {

			dataList = new ArrayList<K>();
			JSONObject jsonObj = new JSONObject(content.toString());
			JSONArray jsonArray = jsonObj.getJSONArray(CHANNEL_LIST);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject itertor = jsonArray.getJSONObject(i);
				// addCategory runs for every element but creates the category only the first time;
				// later calls get the existing id back.
				K channelBean = mDataAdapter.getChannel(
						addCategory(packageBean.getName()),
						packageBean.getName(), itertor);
				dataList.add(channelBean);
			}
			// An empty reply leaves both the stored list for this package and the flat list
			// untouched.
			if (!dataList.isEmpty()) {
				// Parsing the same package again replaces its list, and its old channels are
				// removed from the flat list before the new ones are appended, so they are not
				// listed twice.
				List<K> oldList = mChannelListMap.put(packageBean, dataList);
				if (oldList != null) {
					// by identity: equal titles in other packages stay
					Set<K> stale = Collections.newSetFromMap(new IdentityHashMap<K, Boolean>());
					stale.addAll(oldList);
					mChannelsInfoList.removeAll(stale);
				}
				mChannelsInfoList.addAll(dataList);
			}

		} catch (JSONException e) {
			// On a JSON error nothing is stored, but the channels parsed before the failure are
			// still returned.
			e.printStackTrace();
		}

		return dataList;
	}

	/**
	 * 查询是否登陆成功
	 * 
	 * @param content
	 */
	public AuthentificationBean parseLogin(CharSequence content) {
		if (TextUtils.isEmpty(content)) {
			LogUtil.w(TAG, "TextUtils.isEmpty(text)");
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject(content.toString());
			JSONArray jsonArray = jsonObj.getJSONArray(AUTENTIFICATION);
			int length = jsonArray.length();
			LogUtil.i(TAG, "lenth == " + length);

			// Only the first element is read; an empty array throws here and leaves any earlier
			// result as it was.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// The bean is reused across calls; if getInt or getString then fails, the caught error
			// leaves it with status 0.
			if (mAuthentificationBean != null) {
				clearLoginInformations();
			} else {
				mAuthentificationBean = new AuthentificationBean();
			}

			mAuthentificationBean.setStatus(jsonObject
					.getInt(AUTENTIFICATION_STATUS));
			mAuthentificationBean.setMessage(jsonObject
					.getString(AUTENTIFICATION_MESSAGE));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mAuthentificationBean;
	}

	/**
	 * 查询包下是否有所包含分类
	 * 
	 * @param packageBean
	 *            - 父包
	 * @param content
	 */
	public List<PackageBean> parsePackageList(PackageBean packageBean,
			CharSequence content) {
		if (TextUtils.isEmpty(content)) {
			LogUtil.w(TAG, "TextUtils.isEmpty(text)");
			return null;
		}
		// 父类，顶层
		if (packageBean == null) {
			// A null parent means the top level, stored under the shared root bean.
			packageBean = M_PACKAGE_BEAN_ROOT;
		}

		List<PackageBean> dataList = mPackageListMap.get(packageBean);
		try {
			dataList = new ArrayList<PackageBean>();
			JSONObject jsonObj = new JSONObject(content.toString());
			JSONArray jsonArray = jsonObj.getJSONArray(PACKAGE_LIST);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// Each element has its own try, so one with a missing or non-numeric id, type or
				// name is skipped and the rest still load.
				try {
					JSONObject itertor = jsonArray.getJSONObject(i);
					PackageBean bean = new PackageBean();
					bean.setId(itertor.getInt(PACKAGE_LIST_ID));
					bean.setType(itertor.getInt(PACKAGE_LIST_TYPE));
					bean.setName(itertor.getString(PACKAGE_LIST_NAME));
					// logo is optional: optString gives an empty string when the key is absent.
					bean.setLogo(itertor.optString(PACKAGE_LIST_LOGO));
					bean.setParent(packageBean);
					dataList.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Stored only when at least one package parsed; otherwise the returned list is empty
			// rather than null.
			if (!dataList.isEmpty()) {
				mPackageListMap.put(packageBean, dataList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 向上查找包的父级，父级与根包相同时继续向上
	 * 
	 * @param parent
	 */
	private PackageBean getRootParent(PackageBean parent) {
		// Climbs while each step lands on a bean equal to the root bean, then returns the last
		// bean stepped from. For A directly under the root, it steps to the root, continues,
		// reaches null and returns the root; for B under A it stops at A and returns B. A null
		// bean, or one without a parent, gives the root.
		if (parent != null && parent.getParent() != null) {

			PackageBean child;
			do {
				PackageBean next = parent.getParent();
				child = parent;
				parent = next;
			} while (parent != null && M_PACKAGE_BEAN_ROOT.equals(parent));
			return child;
		}
		return M_PACKAGE_BEAN_ROOT;
	}

	public void setChannelType(int channelType) {
		mCurrentChannelType = channelType;

	}

	/**
	 * Must be set before parseChannelList, whose loop calls both adapter methods.
	 */
	public void setDataAdapter(DataAdapter dataAdapter) {
		mDataAdapter = dataAdapter;

	}
}
