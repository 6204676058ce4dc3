/*
 * Stand-in for SnappyDB's DBFactory (com.snappydb:snappydb-lib; its native store does not load
 * off the device): opens the named store in the app's files directory.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context, String dbName) throws SnappydbException {
        File directory = new File(context.getFilesDir(), dbName);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new SnappydbException("Can't create database directory " + directory);
        }
        return new DB(directory);
    }
}
