package com.welie.blessed;

/** Stand-in for blessed-android's WriteType (library not served). */
public enum WriteType {
    WITH_RESPONSE, WITHOUT_RESPONSE
}
