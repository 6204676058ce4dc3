/*
 * Translates between index positions and database server types, and derives each type's icon,
 * display name and client cleanup. Positions come from getServerTypeMap, which numbers the servers
 * ServerConfigLoader returns in sorted order, or from getDefaultServerTypeMap when none are
 * loaded. Icons and names are looked up by database type, with -2 standing for the add-server
 * entry. openPlayer switches to playback, and releaseServer resets the network client singletons
 * chosen per type.
 */
package com.mivavel.yakkatv.server.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.LoadChannelUtils;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.config.entity.ServerConfigEntity;
import com.mivavel.yakkatv.config.files.ServerConfigLoader;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import nes.com.epg.HttpClient;
import nes.com.xstreamcode.network.ApiClient;
import nes.com.xtreamretrofit2stalker.ServiceClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServerHelper {




    /**
     * Rebuilds the position map on each call; a position with no entry yields -2, the add-server
     * type. With the default map, position 3 gives 5.
     */
    public static int getMappedServerType(int type){
        Integer mapped = getServerTypeMap().get(type);
        return mapped!=null?mapped:-2;
    }


    /**
     * Fallback used when no sorted servers are loaded; positions 0 to 7 map to the types noted on
     * each line.
     */
    public  static Map<Integer,Integer> getDefaultServerTypeMap() {
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, 1); // XT Stalker
        map.put(1, 3); // user pass
        map.put(2, 4); // tvclub
        map.put(3, 5); // M3U
        map.put(4, 0); // informir
        map.put(5, 7); // M3U WEB
        map.put(6, 6); // yaka
        map.put(7,9); // mitv
        return map;
    }

    public static boolean isTypeSix(){
        return 6 == LoginRepository.getActiveLoginId();
    }

    /**
     * Compares the whole string exactly, so a URL with a scheme or path never matches; null, empty
     * or any other value returns -1.
     */
    public static int getServerIconResByUrl(String url){
        int ret = -1;
        if(!TextUtils.isEmpty(url)){
            if(url.equals("portal.example:8080"))  ret = R.drawable.ic_server_default;
        }
        return ret;
    }

    /**
     * Only -2 gets the add icon; every other type, known or not, gets the default icon.
     */
    private static int getServerIconRes(int type) {
        int iconRes = -1;
        switch (type) {
            case -2:
                iconRes = R.drawable.ic_server_add;
                break;

            default:
                iconRes = R.drawable.ic_server_default;
                break;
        }


        return iconRes;
    }

    /**
     * A logo from the server config takes precedence; the resource icon is used only when the
     * config has none for this type.
     */
    public static Drawable getServerIcon(Context context, int type){
        Drawable logo = ServerConfigLoader.getLogoByDbType(type);
        if(logo!=null) return logo;
        return ContextCompat.getDrawable(context,getServerIconRes(type));
    }
    /**
     * A null entry shows the add icon. An icon matched by URL overrides the type icon, even one
     * from the server config.
     */
    public static Drawable getServerIconForEntry(Context context,PortalAccount portal){
        if(portal == null) return  getServerIcon(context,-2);
        Drawable defaultLogo = getServerIcon(context,portal.getType());
        int resById = getServerIconResByUrl(portal.getUrl());
        if(resById != -1)  return ContextCompat.getDrawable(context,resById);
        return defaultLogo;
    }


    /**
     * Unlisted types, such as 4, fall through to the tvclub string, so no input returns -1.
     */
    public static int getServerNameRes(int type) {
        int nameRes = -1;
        switch (type) {
            case 1:
                nameRes = R.string.server_xtreams_code_stalker;
                break;
            case 3:
                nameRes = R.string.server_xtream_code_userpassword;
                break;
            case 2:
                nameRes = R.string.server_xtream_code;
                break;
            case 8:
                nameRes = R.string.server_vision;
                break;
            case -2:
                nameRes = R.string.server_add;
                break;
            case 5:
                nameRes = R.string.server_m3u_html;
                break;
            case 7:
                nameRes = R.string.server_m3u_web;
                break;
            case 0:
                nameRes = R.string.server_informir;
                break;
            case 6:
                nameRes = R.string.server_yaka;
                break;
            case 9:
                nameRes = R.string.server_mitv;
                break;
            default:
                nameRes = R.string.server_tvclub;
        }

        return nameRes;
    }

    /**
     * Gives one name per configured database type, in config order. With no config the fixed array
     * is used, and Arrays.asList returns a fixed-size list that rejects add and remove.
     */
    public static List<String> getServerNames(Context context) {
        List<String> ret = new ArrayList<>();
        List<Integer> serverDbTypes = ServerConfigLoader.getDbTypes();
        int siz = 0;
        if(serverDbTypes!=null && serverDbTypes.size()>0){
            siz = serverDbTypes.size();
            for(int i = 0;i<siz;i++) ret.add(context.getResources().getString(getServerNameRes(serverDbTypes.get(i))));
        }else ret = Arrays.asList(context.getResources().getStringArray(R.array.array_server_name));
        return ret;
    }



    /**
     * The comparator gives ascending integer order, and index i in the sorted server list becomes
     * key i with that server's db type; servers sorted as db types 5 then 1 give {0=5, 1=1}. The
     * fallback is a HashMap, so its iteration order is not guaranteed.
     */
    public static Map<Integer,Integer> getServerTypeMap(){
        Map<Integer,Integer> ret = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareIntegers((Integer)o1,(Integer)o2);
            }
            public int compareIntegers(Integer i1,Integer i2){
                return i1.compareTo(i2);
            }
        });
        List<ServerConfigEntity.ServerBean> sortedServers = ServerConfigLoader.getSortedServers(MyApplication.getInstance());
        if(sortedServers!=null && sortedServers.size()>0){
            int siz = sortedServers.size();
            for(int i = 0;i<siz;i++){
                ServerConfigEntity.ServerBean e = sortedServers.get(i);
                ret.put(i,e.getDb_type());
            }
        }else ret = getDefaultServerTypeMap();
        return ret;
    }

    /**
     * The caller is finished only after startActivity succeeds; any exception is printed and
     * swallowed, leaving the caller open.
     */
    public static void openPlayer(Activity activity) {
        try {
            Intent pref = new Intent();
            pref.setComponent(new ComponentName(activity, PlayerActivity.class));
            activity.startActivity(pref);
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each case resets a different set of singletons: type 7 skips HttpClient and type 6 leaves
     * LoadChannelUtils initialised. Types with no case, such as 2, 4, 5 or 9, release nothing.
     */
    public static void releaseServer(int currentServer) {
        switch (currentServer) {
            case 3:
                ServiceClient.getInstance().release();
                HttpClient.getInstance().reset();
                LoadChannelUtils.getInstance().deInit();
                break;
            case 1:
            case 0:
                HttpClient.getInstance().reset();
                ApiClient.getInstance().reset();
                LoadChannelUtils.getInstance().deInit();
                break;

            case 8:
                ServiceClient.getInstance().release();
                HttpClient.getInstance().reset();
                ApiClient.getInstance().reset();
                LoadChannelUtils.getInstance().deInit();
                break;

            case 7:
                ServiceClient.getInstance().release();
                ApiClient.getInstance().reset();
                LoadChannelUtils.getInstance().deInit();
                break;

            case 6:
                ServiceClient.getInstance().release();
                HttpClient.getInstance().reset();
                ApiClient.getInstance().reset();
                break;
        }
    }
}
