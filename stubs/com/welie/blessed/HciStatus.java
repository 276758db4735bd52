package com.welie.blessed;

/** Stand-in for blessed-android's HciStatus (library not served): only the values used here. */
public enum HciStatus {
    SUCCESS, REMOTE_USER_TERMINATED_CONNECTION, CONNECTION_FAILED_ESTABLISHMENT
}
