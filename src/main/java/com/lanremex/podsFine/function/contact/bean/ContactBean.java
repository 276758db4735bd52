package com.lanremex.podsFine.function.contact.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One phone contact: its name, all its numbers, the number chosen for the device, the pinyin
 * sort key and the SOS / selection flags. Stored with Gson under "key_select_contact".
 */
public class ContactBean {
    private String name;
    private List<String> numList = new ArrayList<>();
    private String selectNum;
    private boolean sos;
    private String sortKey;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNumList() {
        return numList;
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
