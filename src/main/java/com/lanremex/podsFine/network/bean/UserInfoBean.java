package com.lanremex.podsFine.network.bean;

/**
 * The user profile (key_user_info). sex 1 man, 2 woman; birthday yyyy-MM-dd; stature cm; weight kg;
 * institution 1 metric, 2 imperial; temp_unit 1 Celsius, 2 Fahrenheit; dataStorage 0 unset, 1 local,
 * 2 cloud.
 */
public class UserInfoBean {
    private String uid;
    private String nickname;
    private int sex;
    private String birthday;
    private int stature;
    private int weight;
    private int institution;
    private int temp_unit;
    private int dataStorage;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getInstitution() {
        return institution;
    }

    public void setInstitution(int institution) {
        this.institution = institution;
    }

    public int getTemp_unit() {
        return temp_unit;
    }

    public void setTemp_unit(int temp_unit) {
        this.temp_unit = temp_unit;
    }

    public int getDataStorage() {
        return dataStorage;
    }

    public void setDataStorage(int dataStorage) {
        this.dataStorage = dataStorage;
    }

    /**
     * Uploads send every field through StringUtils.encodeInfo; the server decodes them when it
     * stores them and replies with plain values. So the decoded profile is a copy of this one.
     */
    public UserInfoBean getDecodeInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.uid = uid;
        bean.nickname = nickname;
        bean.sex = sex;
        bean.birthday = birthday;
        bean.stature = stature;
        bean.weight = weight;
        bean.institution = institution;
        bean.temp_unit = temp_unit;
        bean.dataStorage = dataStorage;
        return bean;
    }
}
