/*
 * One page of store dials as emitted by ApiRequest.getDialList, with only this page's entries in
 * data. last_page gives the number of the final page, so a caller can compare it with the page it
 * asked for.
 */
package com.lanremex.podsFine.network.bean;

import java.util.List;

/**
 * One page of store dials; last_page is the number of the last page.
 */
public class DialListBean {
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Carries only id, title, thumb and the aliases. Size, prices, ownership and file URL come
     * from getDialDetail's DialDetailBean.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String thumb;
        private String alias;
        private String alias_en;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getAlias() {
            return alias;
        }

        public String getAlias_en() {
            return alias_en;
        }
    }
}
