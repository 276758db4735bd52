package com.lanremex.podsFine.network.bean;

/**
 * A dial of the store. bin_size in bytes; prices are display texts; is_onwer 0 when the user does
 * not own the dial yet; bin_file is the absolute URL of the dial file.
 */
public class DialDetailBean {
    private int id;
    private String title;
    private String thumb;
    private String alias;
    private String alias_en;
    private long bin_size;
    private String market_price;
    private String price;
    private int is_onwer;
    private String bin_file;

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

    public long getBin_size() {
        return bin_size;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    public int getIs_onwer() {
        return is_onwer;
    }

    public String getBin_file() {
        return bin_file;
    }
}
