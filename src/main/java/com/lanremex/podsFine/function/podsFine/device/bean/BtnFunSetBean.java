package com.lanremex.podsFine.function.podsFine.device.bean;

/**
 * One function a key gesture can be given: its device code, its label and whether it is the
 * current one.
 */
public class BtnFunSetBean {
    private final int key;
    private final String name;
    private boolean check;

    public BtnFunSetBean(int key, String name, boolean check) {
        this.key = key;
        this.name = name;
        this.check = check;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
