package com.welie.blessed;

/** Stand-in for blessed-android's ConnectionState (library not served). */
public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
}
