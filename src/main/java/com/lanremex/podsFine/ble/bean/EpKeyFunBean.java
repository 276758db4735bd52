/*
 * Describes key-function settings: the counts and byte maps of keys and functions, the current
 * function bytes for left and right, and a synAnother value. Every array is kept by reference, so
 * a caller that changes an array after setting it changes this bean too.
 */
package com.lanremex.podsFine.ble.bean;

public class EpKeyFunBean {
    /**
     * keyNum and funNum are stored apart from keyMap and funMap, and nothing here checks that a
     * count matches its array's length.
     */
    private int keyNum;
    private byte[] keyMap;
    private int funNum;
    private byte[] funMap;
    private byte[] curFunLeft;
    private byte[] curFunRight;
    private int synAnother;

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public byte[] getKeyMap() {
        return keyMap;
    }

    public void setKeyMap(byte[] keyMap) {
        this.keyMap = keyMap;
    }

    public int getFunNum() {
        return funNum;
    }

    public void setFunNum(int funNum) {
        this.funNum = funNum;
    }

    public byte[] getFunMap() {
        return funMap;
    }

    public void setFunMap(byte[] funMap) {
        this.funMap = funMap;
    }

    public byte[] getCurFunLeft() {
        return curFunLeft;
    }

    public void setCurFunLeft(byte[] curFunLeft) {
        this.curFunLeft = curFunLeft;
    }

    public byte[] getCurFunRight() {
        return curFunRight;
    }

    public void setCurFunRight(byte[] curFunRight) {
        this.curFunRight = curFunRight;
    }

    public int getSynAnother() {
        return synAnother;
    }

    public void setSynAnother(int synAnother) {
        this.synAnother = synAnother;
    }
}
