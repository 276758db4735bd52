/*
 * Read-only holder for one store category in the list that ApiRequest.getCategoryDial emits;
 * fields are filled from the reply's data, and getters return them as they are.
 */
package com.lanremex.podsFine.network.bean;

import java.util.List;

/**
 * A store category with its first dials.
 */
public class DialCategoryBean {
    private int cid;
    private String cName;
    private String cNameEn;
    private List<DialDetailBean> dialList;

    public int getCid() {
        return cid;
    }

    public String getcName() {
        return cName;
    }

    public String getcNameEn() {
        return cNameEn;
    }

    public List<DialDetailBean> getDialList() {
        return dialList;
    }
}
