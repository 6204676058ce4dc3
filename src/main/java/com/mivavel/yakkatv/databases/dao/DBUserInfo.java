/*
 * Holds one stored key/value entry, with its descriptive text and numeric bounds, as a mutable
 * object of twenty fields. It is filled either through the full constructor, whose arguments map
 * one-to-one onto the same-named fields, or through the empty constructor and setters. Every
 * getter returns the stored value untouched. Nothing here relates valueText, defaultValue and
 * lastValue to one another or enforces minValue, maxValue or stepValue, so an out-of-range value
 * is stored as given.
 */
package com.mivavel.yakkatv.databases.dao;

public class DBUserInfo {

    private Long ownerId;

    private String keyName;

    /**
     * valueText, defaultValue and lastValue are all kept as String, so comparing one with the int
     * bounds below first needs a parse by the caller.
     */
    private String valueText;

    private String scope;

    private String category;

    private String label;

    private String hint;

    private String defaultValue;

    private String lastValue;

    private String unit;

    /**
     * updatedAt is a boxed Long and can be null, unlike the int bounds; unboxing a null value into
     * a long throws NullPointerException.
     */
    private Long updatedAt;

    /**
     * minValue, maxValue and stepValue start at -1 only for objects made by the empty constructor.
     * The full constructor replaces them, so a -1 read back means either that default or a -1 that
     * was passed in.
     */
    private int minValue = -1;

    private int maxValue = -1;

    private int stepValue = -1;

    private String icon;

    private String summary;

    private String helpUrl;

    private String group;

    private String section;

    private String version;

    /**
     * Leaves every reference field null and the three bounds at -1 until setters run.
     */
    public DBUserInfo() {
    }

    /**
     * Stores each argument in the field of the same name, in order. No bound is checked, so for
     * example minValue 10 with maxValue 5 and stepValue 0 is kept exactly as given.
     */
    public DBUserInfo(Long ownerId, String keyName, String valueText, String scope, String category,
                          String label, String hint, String defaultValue, String lastValue, String unit,
                          Long updatedAt, int minValue, int maxValue, int stepValue, String icon,
                          String summary, String helpUrl, String group, String section, String version) {
        this.ownerId = ownerId;
        this.keyName = keyName;
        this.valueText = valueText;
        this.scope = scope;
        this.category = category;
        this.label = label;
        this.hint = hint;
        this.defaultValue = defaultValue;
        this.lastValue = lastValue;
        this.unit = unit;
        this.updatedAt = updatedAt;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        this.icon = icon;
        this.summary = summary;
        this.helpUrl = helpUrl;
        this.group = group;
        this.section = section;
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSection() {
        return section;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getGroup() {
        return group;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getUnit() {
        return unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLastValue() {
        return lastValue;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getHint() {
        return hint;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getLabel() {
        return label;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getCategory() {
        return category;
    }

    public String getScope() {
        return scope;
    }

    public String getValueText() {
        return valueText;
    }

    public String getKeyName() {
        return keyName;
    }

    /**
     * Returns null when the owner was never set, because ownerId has no declared start value.
     */
    public Long getOwnerId() {
        return ownerId;
    }
}
