package com.lhzl.sportmodule.bean;

// Stand-in for the maker's sport module (not served): the user as the module knows it
// (height in cm, weight in kg; the weight drives the session's calorie count).

public class UserInfoBean {

    private String userName;
    private String headImgPath;
    private int gender;
    private int height;
    private int weight;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
