package com.mivavel.yakkatv.utils;

import android.content.Context;

import com.mivavel.yakkatv.config.files.StorageConfig;
import com.mivavel.yakkatv.volley.toolbox.entity.StringTripleEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the playlist files (.m3u, .m3u8) at the top of each mounted storage volume.
 */
public class M3uFileFinder {
    private final Context context;

    public M3uFileFinder(Context context) {
        this.context = context;
    }

    /** Full paths of the playlist files found. */
    public List<String> findSatelliteDbFiles() {
        List<String> files = new ArrayList<>();
        for (StringTripleEntity device : StorageConfig.getStorageDevices(context)) {
            File[] children = new File(device.getIcon()).listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                String name = child.getName().toLowerCase();
                if (child.isFile() && (name.endsWith(".m3u") || name.endsWith(".m3u8"))) {
                    files.add(child.getAbsolutePath());
                }
            }
        }
        return files;
    }
}
