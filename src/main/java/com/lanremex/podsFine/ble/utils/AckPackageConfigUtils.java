package com.lanremex.podsFine.ble.utils;

/**
 * The app's ack for a frame received from the device.
 */
public class AckPackageConfigUtils {

    private AckPackageConfigUtils() {
    }

    /**
     * FD 00 06 cmd ver key 00 01 status, without the checksum: NotifyWriteUtils.write inserts it
     * at index 3, giving the 10-byte ack FD 00 06 sum cmd ver key 00 01 status. The 0xFD head
     * keeps the write queue from waiting for an answer to it.
     */
    public static byte[] configAck(byte cmdId, byte key, int status) {
        return new byte[]{CommandUtils.ACK_RESPONSE_HEADER, 0, 6, cmdId, (byte) CommandUtils.DEVICE_VERSION, key, 0, 1, (byte) status};
    }
}
