package com.mivavel.yakkatv.volley.toolbox.entity;

/**
 * A Stalker radio item.
 */
public class ChannelItem {
    private String cmd;
    private String count;
    private boolean fav;
    private String id;
    private String name;
    private String number;
    private String status;
    private String volumeCorrection;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVolumeCorrection() {
        return volumeCorrection;
    }

    public void setVolumeCorrection(String volumeCorrection) {
        this.volumeCorrection = volumeCorrection;
    }
}
