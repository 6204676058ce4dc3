/*
 * Holds build-variant flags and a table mapping positions 0 to n to server type values. Each flag
 * compares the build's product suffix literal with one variant name. buildTypeMap picks the
 * read-only table first, then the IS_EU003 table, then the default, and the two lookups search it
 * in each direction.
 */
package com.mivavel.yakkatv.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivavel.yakkatv.fragments.ServerEditFragment;
import com.mivavel.yakkatv.fragments.SettingsFragment;

import java.util.HashMap;
import java.util.Map;

public class DeviceVariant {
    public static final boolean IS_EU003    = !TextUtils.isEmpty("_eu095") ? "_eu095".equals("_eu003") : false;
    public static final boolean IS_EU095    =  !TextUtils.isEmpty("_eu095") ? "_eu095".equals("_eu095") : false;
    public static final boolean IS_MITV     =  !TextUtils.isEmpty("_eu095") ? "_eu095".equals("_mitv") : false;
    public static final boolean IS_PRODUCT_EMPTY     =  TextUtils.isEmpty("_eu095");
    public static final boolean IS_COMMON_OLD    =  !TextUtils.isEmpty("_eu095") ? "_eu095".equals("_commonold") : false;

    /**
     * Rebuilds the map on each call, so a change to FORCE_READ_ONLY applies at once; in the
     * default table 2 gives 7, and an unknown key gives -1.
     */
    public static int getMappedValue(int newValue){ //need to return our mapped value
        Map<Integer, Integer> typeMap = DeviceVariant.buildTypeMap();
        Integer ret = typeMap.get(newValue);
        return ret!=null?ret:-1;
    }

    /**
     * The final put adds the last key with lastValue; the default table ends with 7 mapped to 2
     * and the read-only table with 4 mapped to 5.
     */
    public static Map<Integer,Integer> buildTypeMap(){ //will return list like 0->0;1->1;2->3
        Map<Integer,Integer> ret = new HashMap<>();
        int cnt = 0;
        int lastValue = 2;
        if(ServerEditFragment.FORCE_READ_ONLY){ // if READ_ONLY mode enable;
            ret.put(0,0);ret.put(1,1);ret.put(2,3);ret.put(3,4);cnt = 4;lastValue = 5;
        }else if(IS_EU003){
            ret.put(0,0); ret.put(1,6); ret.put(2,1); ret.put(3,3); ret.put(4,4); ret.put(5,5); cnt = 6;
         }else{
            ret.put(0,0); ret.put(1,6); ret.put(2,7); ret.put(3,1); ret.put(4,3); ret.put(5,4); ret.put(6,5); cnt = 7;
        }
        ret.put(cnt,lastValue);
        return ret;
    }
    /**
     * INVISIBLE hides the view but keeps its space in the layout.
     */
    public static void updateVisibility(TextView txt){
        txt.setVisibility(IS_EU003 || IS_EU095 || IS_MITV || SettingsFragment.isTestBuild || IS_PRODUCT_EMPTY || IS_COMMON_OLD ?
                View.VISIBLE : View.INVISIBLE );
    }

    /**
     * Values are distinct within each table, so the linear search finds at most one key; in the
     * default table 5 gives 6, and unmatched values give -1.
     */
    public static int getReverseMappedKey(int value){
        Map<Integer, Integer> typeMap = DeviceVariant.buildTypeMap();

        for (Map.Entry<Integer, Integer> entry : typeMap.entrySet()) {
            if (entry.getValue() == value) return entry.getKey(); // Return the matching key
        }
        return -1;
    }
}
