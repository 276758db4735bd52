package com.lanremex.podsFine.network.bean;

import java.util.List;

/**
 * One page of the dials the user owns. id is the ownership record (od_id of a delete), dial_id the
 * store dial. select is a client-side flag only.
 */
public class MyDialListBean {
    private int last_page;
    private List<DataBean> data;

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private int dial_id;
        private String thumb;
        private String alias;
        private String alias_en;
        private boolean select;

        public long getId() {
            return id;
        }

        public int getDial_id() {
            return dial_id;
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
