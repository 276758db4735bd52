/*
 * Carries one byte array together with an int package number and a boolean end flag, all set at
 * construction and changeable later through setters.
 */
package com.lanremex.podsFine.ble.bean;

public class ByteBean {
    private byte[] bytes ;
    private int packageNum ;
    private boolean is4kEnd ;

    /**
     * The array is stored by reference, so later writes by the caller to that array show through
     * getBytes.
     */
    public ByteBean(byte[] bytes, int packageNum, boolean is4kEnd) {
        this.bytes = bytes;
        this.packageNum = packageNum;
        this.is4kEnd = is4kEnd;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public boolean isIs4kEnd() {
        return is4kEnd;
    }

    public void setIs4kEnd(boolean is4kEnd) {
        this.is4kEnd = is4kEnd;
    }
}
