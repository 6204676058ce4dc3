/*
 * Stand-in for SnappyDB's DB (com.snappydb:snappydb-lib; its native LevelDB store does not load
 * off the device). The project opens one and calls nothing on it.
 */
package com.snappydb;

import java.io.File;

public class DB {
    private final File directory;

    DB(File directory) {
        this.directory = directory;
    }
}
