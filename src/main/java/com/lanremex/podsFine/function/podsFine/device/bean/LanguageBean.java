/*
 * Holds one language name, fixed at construction, and a selection flag that the list can toggle.
 */
package com.lanremex.podsFine.function.podsFine.device.bean;

/**
 * One row of the device language list.
 */
public class LanguageBean {
    private final String language;
    /**
     * Starts false, so nothing is selected until setSelect is called.
     */
    private boolean select;

    public LanguageBean(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
