package com.mivavel.yakkatv.databases.dao;

/**
 * One name/value row of table PEOPLE (PeopleDao keeps the value in column JOB).
 */
public class SettingEntry {

    private Long id;

    private String name;

    private String value;

    public SettingEntry(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
