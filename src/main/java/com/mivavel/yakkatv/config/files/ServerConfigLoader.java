/*
 * Loads the server list from a JSON config and orders it by position. The system config path is
 * tried first, then a bundled asset. Each loader discards a parse that yields no servers, so the
 * asset is used when the system file is missing, unreadable, or has an empty server list.
 * getLogoByDbType and getDbTypes both call getSortedServers with the application instance. Every
 * call rereads and reparses the config, since nothing is cached.
 */
package com.mivavel.yakkatv.config.files;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.config.entity.ServerConfigEntity;
import com.mivavel.yakkatv.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServerConfigLoader {

    /**
     * Walks the servers in position order and returns the logo of the first one whose db type
     * matches. It returns null when none matches, and Drawable.createFromPath can also return null
     * for a missing logo file.
     */
    public static Drawable getLogoByDbType(int dbtype) {

        List<ServerConfigEntity.ServerBean> sortedServers = getSortedServers(MyApplication.getInstance());
        if (sortedServers != null) {
            for (int i = 0, len = sortedServers.size(); i < len; i++) {
                ServerConfigEntity.ServerBean server = sortedServers.get(i);
                if (server != null) {
                    if (server.getDb_type() == dbtype) {
                        return Drawable.createFromPath(server.getLogo_path());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns db types in position order, keeping duplicates. If neither source loads, the list is
     * empty.
     */
    public static List<Integer> getDbTypes() {
        List<Integer> dbtypes = new ArrayList<>();
        List<ServerConfigEntity.ServerBean> sortedServers = getSortedServers(MyApplication.getInstance());
        if (sortedServers != null) {
            for (int i = 0, len = sortedServers.size(); i < len; i++) {
                dbtypes.add(sortedServers.get(i).getDb_type());
            }
        }
        return dbtypes;
    }


    /**
     * Tries the file loader first and falls back to assets only on null. It starts from an empty
     * list, so the sort and the return still work when both sources fail.
     */
    public static List<ServerConfigEntity.ServerBean> getSortedServers(Context context) {

        ServerConfigEntity serverConfigEntity = loadServerConfigFromFile();

        if (serverConfigEntity == null) {
            serverConfigEntity = loadServerConfigFromAssets(context);
        }


        List<ServerConfigEntity.ServerBean> servers = new ArrayList<>();
        if (serverConfigEntity != null) {
            servers = serverConfigEntity.getServer();
        }

        // Collections.sort sorts the given list in place and is stable, so servers with equal
        // positions keep their order from the JSON. For example, positions 3, 1, 2 come out as 1,
        // 2, 3.
        Collections.sort(servers, new Comparator<ServerConfigEntity.ServerBean>() {
            @Override
            public int compare(ServerConfigEntity.ServerBean lhs, ServerConfigEntity.ServerBean rhs) {
                return Integer.valueOf(lhs.getPosition()).compareTo(Integer.valueOf(rhs.getPosition()));
            }
        });
        return servers;
    }

    /**
     * Reads systemServerPath, not the data-directory serverPath. The one-argument commons-io
     * readFileToString decodes with the platform default charset.
     */
    private static ServerConfigEntity loadServerConfigFromFile() {
        ServerConfigEntity root = null;
        try {
            String json = org.apache.commons.io.FileUtils.readFileToString(new File(ConfigPaths.systemServerPath));
            root = JSON.parseObject(json, ServerConfigEntity.class);
            // A config counts only when it has at least one server. Otherwise root is set to null
            // so getSortedServers falls back to the asset.
            if (root != null && root.getServer() != null && !root.getServer().isEmpty()) {
                Logger.c("----------Test ServerConfig JSON = " + root.getServer().get(0).getName());
            } else {
                Logger.c("----------Test ServerConfig JSON error");
                root = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return root;
    }


    /**
     * Reads the bundled asset fully into memory, then applies the same non-empty server check as
     * the file loader.
     */
    private static ServerConfigEntity loadServerConfigFromAssets(Context context){

        InputStream is = null;
        String json = null;
        ServerConfigEntity root = null;

        try {
            is = context.getAssets().open(ConfigPaths.serverFileEu095);

            if (is != null) {
                byte[] buff = new byte[512];
                int len = 0;

                java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();

                // Each pass writes only the len bytes actually read, so a short final chunk adds
                // no stale bytes. For example, a 1300-byte asset is copied as 512, 512 and 276
                // bytes.
                while ((len = is.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }

                // Decodes with the platform default charset, matching the file loader's
                // one-argument read.
                json = new String(outputStream.toByteArray());
                root = JSON.parseObject(json, ServerConfigEntity.class);
                if (root != null && root.getServer() != null && !root.getServer().isEmpty()) {
                    Logger.c("----------Test ServerConfig JSON = " + root.getServer().get(0).getName());
                } else {
                    Logger.c("----------Test ServerConfig JSON error");
                    root = null;
                }
            }
        } catch (IOException e) {
            // Logs the failure and returns null. json is still null here when opening or reading
            // failed before decoding.
            e.printStackTrace();
            Logger.c("----------Test ServerConfig JSON error " + e.getMessage());
            Logger.c("----------Test ServerConfig JSON error string = " + json);
        }

        return root;
    }
}
