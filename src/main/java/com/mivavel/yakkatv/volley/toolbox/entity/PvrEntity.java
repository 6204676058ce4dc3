/*
 * Describes one file entry with a number, name, title, path and size. The two-argument constructor
 * sets only num and file, and the other fields are set one by one. path is a separate string that
 * is not derived from file, and toString shows only name, num and file.
 */
package com.mivavel.yakkatv.volley.toolbox.entity;

import java.io.File;

public class PvrEntity {
    private String name;
    private int num;
    private File file;
    private String title;
    private String path;
    private long size;

    public PvrEntity(int num, File file) {
        this.num = num;
        this.file = file;
    }

    /**
     * Leaves num and size at 0 and every reference null.
     */
    public PvrEntity() {
    }

    public String getPath() {
        return path;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public int getNum() {
        File file1 = new File("");
        return num;
    }

    @Override
    public String toString() {
        return "PvrEntity{" +
                "name='" + name + '\'' +
                ", num=" + num +
                ", mFile=" + file +
                '}';
    }
}
