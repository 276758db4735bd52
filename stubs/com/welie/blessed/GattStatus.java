package com.welie.blessed;

/** Stand-in for blessed-android's GattStatus (library not served): only the values used here. */
public enum GattStatus {
    SUCCESS, READ_NOT_PERMITTED
}
