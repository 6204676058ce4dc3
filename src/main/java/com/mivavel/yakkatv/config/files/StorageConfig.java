package com.mivavel.yakkatv.config.files;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.mivavel.yakkatv.volley.toolbox.entity.StringTripleEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Mounted storage volumes (USB sticks, SD cards) as the USB import and the PVR use them.
 */
public class StorageConfig {

    private static String getMountPath(StorageVolume volume) {
        File dir = volume.getDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * The mount path of volume {@code index} followed by {@code relativePath}; only
     * {@code relativePath} when there is no such mounted volume.
     */
    public static String getStorageVolumePath(StorageManager storageManager, int index, String relativePath) {
        String mountPath = "";
        List<StorageVolume> volumes = storageManager == null ? null : storageManager.getStorageVolumes();
        if (volumes != null && index >= 0 && index < volumes.size()) {
            String path = getMountPath(volumes.get(index));
            if (path != null) {
                mountPath = path + File.separator;
            }
        }
        return mountPath + relativePath;
    }

    /**
     * The mounted volumes: name = the volume's label, icon = its mount path.
     */
    public static ArrayList<StringTripleEntity> getStorageDevices(Context context) {
        ArrayList<StringTripleEntity> devices = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return devices;
        }
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            String path = getMountPath(volume);
            if (path == null) {
                continue;
            }
            StringTripleEntity entity = new StringTripleEntity();
            entity.setName(volume.getDescription(context));
            entity.setIcon(path);
            devices.add(entity);
        }
        return devices;
    }
}
