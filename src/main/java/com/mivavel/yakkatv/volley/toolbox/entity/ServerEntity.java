/*
 * Holds one server's ID, IP and name. Gson fills these in ServerListRequest from JSON keys that
 * must match the field names, case included, and toString prints all three.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import java.io.Serializable;

public class ServerEntity implements Serializable {
    private static final String logTag = ServerEntity.class.getSimpleName();

    private String ID;
    private String IP;
    private String name;

    public String getID() {
        return ID;
    }

    public String getIP() {
        return IP;
    }

    public String getName() {
        return name;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ServerEntity{" +
                "ID='" + ID + '\'' +
                ", IP='" + IP + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
