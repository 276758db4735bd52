package com.lanremex.podsFine.function.contact.bean;

/**
 * Byte lengths of one contact's name and number as written into the contact file.
 */
public class ContactLengthBean {
    private final int nameLen;
    private final int numLen;

    public ContactLengthBean(int nameLen, int numLen) {
        this.nameLen = nameLen;
        this.numLen = numLen;
    }

    public int getNameLen() {
        return nameLen;
    }

    public int getNumLen() {
        return numLen;
    }
}
