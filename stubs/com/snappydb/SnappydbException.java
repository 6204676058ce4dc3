/*
 * Stand-in for SnappyDB's exception (com.snappydb:snappydb-lib; its native store does not load
 * off the device).
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }
}
