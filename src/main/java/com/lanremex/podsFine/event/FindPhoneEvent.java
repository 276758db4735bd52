package com.lanremex.podsFine.event;

/**
 * Posted when the device asks the phone to ring.
 */
public class FindPhoneEvent {
}
