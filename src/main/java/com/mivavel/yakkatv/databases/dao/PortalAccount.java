/*
 * Describes one portal login as a mutable object and decides when two logins count as the same.
 * The full constructor, or the empty constructor with setters, fills it. matches, which equals
 * delegates to, compares name, account and host, and falls back to the url when the other entry
 * has no name. Several spare int columns double as the login screen's per-account flags, read
 * through a second set of getters that return the same fields as getChannelCount, getEpgDays and
 * the others.
 */
package com.mivavel.yakkatv.databases.dao;

import android.text.TextUtils;

public class PortalAccount {

    private Long dbId;

    private String name;

    private String password;

    private String account;

    private String macAddress;

    private String host;

    /**
     * type, curLogin, priority, pageCount and score start at -1 only under the empty constructor;
     * the other int fields start at 0, which the flag getters below read as their defaults.
     */
    private int type = -1;

    private String port;

    private String url;

    private int curLogin = -1;

    private int bitrate;

    private int channelCount;

    private int epgDays;

    private int cacheSize;

    private int maxConnections;

    private int pageIndex;

    private int delaySec;

    private int userIndex;

    private int lineIndex;

    private int priority = -1;

    private int pageCount = -1;

    private int score = -1;

    private String token;

    private String serverPath;

    private String userAgent;

    private String language;

    private String portalUrl;

    private String note;

    public PortalAccount() {
    }

    /**
     * Stores every argument in the same-named field, in declaration order. The int arguments from
     * channelCount through lineIndex also set the login-screen flags read by getHideProtocol and
     * the other flag getters below.
     */
    public PortalAccount(Long dbId, String name, String password, String account, String macAddress, String host, int type, String port, String url, int curLogin, int bitrate, int channelCount, int epgDays, int cacheSize, int maxConnections, int pageIndex, int delaySec, int userIndex, int lineIndex, int priority, int pageCount, int score, String token, String serverPath, String userAgent, String language, String portalUrl, String note) {
        this.dbId = dbId;
        this.name = name;
        this.password = password;
        this.account = account;
        this.macAddress = macAddress;
        this.host = host;
        this.type = type;
        this.port = port;
        this.url = url;
        this.curLogin = curLogin;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.epgDays = epgDays;
        this.cacheSize = cacheSize;
        this.maxConnections = maxConnections;
        this.pageIndex = pageIndex;
        this.delaySec = delaySec;
        this.userIndex = userIndex;
        this.lineIndex = lineIndex;
        this.priority = priority;
        this.pageCount = pageCount;
        this.score = score;
        this.token = token;
        this.serverPath = serverPath;
        this.userAgent = userAgent;
        this.language = language;
        this.portalUrl = portalUrl;
        this.note = note;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getNote() {
        return note;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Two values agree here if both are empty (TextUtils.isEmpty treats null and "" alike) or if
     * both are non-empty and equal by String.equals. So null and "" agree, but "a" and null do
     * not, and the comparison is case-sensitive.
     */
    public boolean matches(PortalAccount other) {
        boolean macEqual = (TextUtils.isEmpty(this.getMacAddress()) && TextUtils.isEmpty(other.getMacAddress())) || (!TextUtils.isEmpty(this.getMacAddress()) && this.getMacAddress().equals(other.getMacAddress()));
        boolean portEqual = (TextUtils.isEmpty(this.getPort()) && TextUtils.isEmpty(other.getPort())) || (!TextUtils.isEmpty(this.getPort()) && this.getPort().equals(other.getPort()));
        boolean typeEqual = this.getType() == other.getType();

        boolean accountEqual = (TextUtils.isEmpty(this.getAccount()) && TextUtils.isEmpty(other.getAccount())) ||
                (!TextUtils.isEmpty(this.getAccount()) && this.getAccount().equals(other.getAccount()));

        boolean nameEqual = (TextUtils.isEmpty(this.getName()) && TextUtils.isEmpty(other.getName())) ||
                (!TextUtils.isEmpty(this.getName()) && this.getName().equals(other.getName()));

        boolean hostEqual = (TextUtils.isEmpty(this.getHost()) && TextUtils.isEmpty(other.getHost())) ||
                (!TextUtils.isEmpty(this.getHost()) && this.getHost().equals(other.getHost()));

        // Without a name on the other entry, the url is compared in place of the name
        if (TextUtils.isEmpty(other.getName())) {
            // Only other's name triggers this branch. If both urls are empty, the names count as
            // equal, so account and host still decide the result.
            if (TextUtils.isEmpty(this.getUrl()) && TextUtils.isEmpty(other.getUrl()) ) {
                nameEqual = true;
            } else if (!TextUtils.isEmpty(this.getUrl()) && (this.getUrl().equals(other.getUrl())) ) {
                // A non-empty url equal to the other's url returns true at once, without checking
                // account or host. For example, two entries with url "x", different hosts and no
                // name on other still match.
                return true;
            } else {
                // Urls that differ, or an empty url here against a non-empty one on other, make
                // the final result false whatever account and host say.
                nameEqual = false;
            }
        }

        return nameEqual && accountEqual && hostEqual;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setCurLogin(int curLogin) {
        this.curLogin = curLogin;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    /**
     * Treats any PortalAccount accepted by matches as equal, so equality follows the name,
     * account, host and url rules above rather than dbId; null or another type gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PortalAccount)) {
            return false;
        }
        return this.matches((PortalAccount) obj);
    }

    public String getToken() {
        return token;
    }

    public void setLineIndex(int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getScore() {
        return score;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setDelaySec(int delaySec) {
        this.delaySec = delaySec;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getPriority() {
        return priority;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getCurLogin() {
        return curLogin;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUrl() {
        return url;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPort() {
        return port;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setEpgDays(int epgDays) {
        this.epgDays = epgDays;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public Long getDbId() {
        return dbId;
    }

    public String getHost() {
        return host;
    }



    public int getLineIndex() {
        return lineIndex;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getDelaySec() {
        return delaySec;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public int getCacheSize() {
        return cacheSize;
    }



    public int getEpgDays() {
        return epgDays;
    }

    /*
     * The server screen's per-account flags live in the spare int columns (0 by default: not
     * preset, editable, every row shown); a visibility of 1 hides its row.
     */
    /** Readies a stored login for the login screen: its flags are read straight from their columns. */
    public void prepare() {
    }

    /**
     * Shares its field with getChannelCount, so setChannelCount also changes this flag.
     */
    public int getHideProtocol() {
        return channelCount;
    }

    /**
     * Reads epgDays, so setEpgDays sets the preset flag as well.
     */
    public int getPreset() {
        return epgDays;
    }

    /**
     * Reads cacheSize; setCacheSize and this flag are the same value.
     */
    public int getEditLock() {
        return cacheSize;
    }

    /**
     * Reads maxConnections, so setMaxConnections(1) hides the url row.
     */
    public int getUrlVisibility() {
        return maxConnections;
    }

    /**
     * Reads pageIndex; setPageIndex controls the port row's visibility.
     */
    public int getPortVisibility() {
        return pageIndex;
    }

    /**
     * Reads delaySec; setDelaySec controls the user name row's visibility.
     */
    public int getUserNameVisibility() {
        return delaySec;
    }

    /**
     * Reads userIndex, which setUserIndex writes.
     */
    public int getPasswordVisibility() {
        return userIndex;
    }

    /**
     * Reads lineIndex, which setLineIndex writes.
     */
    public int getMacVisibility() {
        return lineIndex;
    }

    /**
     * Joins nine fields into lines, each starting with a newline and a label. host, token, the
     * spare int columns and the string fields after them are left out.
     */
    @Override
    public String toString() {

        return "----------toString  \n db_id = "+ dbId + "\n name = " + name + "\n password = " + password +
                "\n account = " + account + "\n macAddress = " + macAddress + "\n type = " + type +
                "\n port = " + port + "\n url = " + url + "\n cur_login = " + curLogin;
    }
}
