/*
 * Reads device identifiers from sysfs files. getOtp selects a named key by writing to the
 * unifykeys name file and then reads its value from the read file. The MAC lookup falls back to
 * the eth0 address file when that returns nothing, and the serial is hex-decoded. writeSysfs and
 * readSysfs report failure as -1 and an empty string rather than throwing.
 */
package com.mivavel.yakkatv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UtilsKey {
    private static final String TAG = UtilsKey.class.getSimpleName();

    /**
     * Returns 0 on success and -1 when the path is missing or writing fails; the inner catch
     * rethrows so the outer handler logs it after finally closes the writer.
     */
    public static int writeSysfs(String rootPath,String content){
               Log.i(TAG,"writeSysfs path:"+rootPath+" value:"+ content);
        if(new File(rootPath).exists()){
            try{
                BufferedWriter bufw =new BufferedWriter(new FileWriter(rootPath),64);
                try{
                    bufw.write(content);
                }catch (IOException e){
                   throw  e;
                }finally {
                    bufw.close();
                }
            }catch (IOException e){
                Log.e(TAG,"IO Exception when write: "+rootPath,e);
                return -1;
            }
        }else{
           Log.e(TAG,"File not found: "+rootPath);
            return -1;
        }
       return 0;
    }

    public static String getStoredMac() {
        return getEthernetMacAddr();
    }

    public static String getSerial() {
        return getSerialNumber();
    }

    /**
     * An empty OTP result, from a failed write or an empty read, triggers the eth0 fallback; if
     * both fail the result is an empty string.
     */
    public static String getEthernetMacAddr(){

        String out = getOtp("mac",false);
        if(out.length()==0){
            out = readSysfs("/sys/class/net/eth0/address");
        }
        Log.i(TAG,"getEthernetMacAddr in:"+out);
        return out;
    }

    /**
     * Returns an empty string when there is no connection info.
     */
    public static String getWifiMacAddress(@NonNull Context context){
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf == null ? "" :wifiInf.getMacAddress();
    }


    /**
     * Lines are joined without separators, so "ab" and "cd" read as "abcd"; a missing file or read
     * error yields an empty string.
     */
    public static String readSysfs(String rootPath){
        if(new File(rootPath).exists()){
            StringBuilder out = new StringBuilder();
            String line = null;
            Log.i(TAG,"readSysfs path:"+rootPath);
            try {
                FileReader dr = new FileReader(rootPath);
                BufferedReader bufr = new BufferedReader(dr);
                try{
                    while((line=bufr.readLine())!=null){
                        if(line!=null){
                            out.append(line);
                        }
                    }
                    dr.close();
                    bufr.close();
                    return out.toString();

                }catch (IOException e){
                    e.printStackTrace();
                    return  "";
                }
            } catch ( FileNotFoundException e) {
               e.printStackTrace();
               return "";
            }
        }else{
            Log.e(TAG,"File not found: "+rootPath);
            return "";
        }
    }

    /**
     * The value file is read only after the name write returns 0; otherwise "" comes back. With
     * is_char the text is passed through HexUtils.hexToBytes and turned into a String with the
     * default charset.
     */
    private static String getOtp(String key,boolean is_char){
        int ret = writeSysfs("/sys/class/unifykeys/name",key);
        if(ret==0){
            String out = readSysfs("/sys/class/unifykeys/read");
            Log.i(TAG,"getOtp in = "+out);
            if(is_char){
                out = new String(com.mivavel.mitv.util.HexUtils.hexToBytes(out));
            }
            return out;

        }else{
            return "";
        }
    }


    /**
     * Reads the SERIALNO key in hex-decoded form, with no sysfs fallback.
     */
    public static String getSerialNumber() {
        String out = getOtp("SERIALNO",true);
        if(out.length()==0){
            out = "";
        }
        Log.i(TAG,"getSerialNumber in = "+out);
        return  out;
    }


}
