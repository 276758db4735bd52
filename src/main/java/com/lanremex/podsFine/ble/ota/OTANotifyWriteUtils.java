package com.lanremex.podsFine.ble.ota;

import android.os.Handler;
import android.os.Looper;

import com.lanremex.podsFine.BleConstants;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.util.zip.CRC32;

/**
 * The OTA file channel: app writes go to BleConstants.OTA_WRITE_UUID, device answers arrive as
 * notifications on BleConstants.OTA_CHARACTERISTIC_UUID (both in OTA_SERVICE_UUID; 18A8/2AA9/2AA8,
 * or 1106/1108/1107 for "5610" devices). One transfer at a time, stop-and-wait:
 * <pre>
 * app    A1 proc cmd len(u32 BE) is8Bytes     start a file of len bytes
 * device A1 status
 * app    A2 seq(u16 BE) data...               one chunk, at most MTU-6 data bytes; seq from 0
 * device A2 status                            (after every chunk)
 * app    A3 crc(u32 BE)                       end; CRC-32 of the whole file
 * device A3 status                            the file is complete and applied
 * </pre>
 * Status 0 is success; any other status, a 10 s silence or a link loss fails the transfer.
 * The transfer starts once notifications on the OTA characteristic are on (setOTAReady); while it
 * runs, NotifyWriteUtils is in OTA mode, and otaEnd() returns it to normal afterwards.
 */
public class OTANotifyWriteUtils implements BleStateListener {
    private static final byte OP_START = (byte) 0xA1;
    private static final byte OP_DATA = (byte) 0xA2;
    private static final byte OP_END = (byte) 0xA3;
    private static final long REPLY_TIMEOUT = 10000L;
    private static OTANotifyWriteUtils instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRun = () -> finish(false);
    private OTAUtils task;
    private boolean started;
    private int offset;
    private int seq;
    private int lastProgress;

    private OTANotifyWriteUtils() {
    }

    public static synchronized OTANotifyWriteUtils getInstance() {
        if (instance == null) {
            instance = new OTANotifyWriteUtils();
            MBleManager.getInstance().addConnectStateListener(instance);
        }
        return instance;
    }

    /** Takes a transfer and opens the OTA notifications; it fails at once if the link is down or busy. */
    void begin(OTAUtils newTask) {
        if (task != null || newTask.data == null || !MBleManager.getInstance().isConnect()) {
            handler.post(() -> newTask.finish(false));
            return;
        }
        task = newTask;
        started = false;
        handler.postDelayed(timeoutRun, REPLY_TIMEOUT);
        MBleManager.getInstance().setNotify(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_CHARACTERISTIC_UUID, true);
    }

    /** OTA notifications are on: sends the start packet of the waiting transfer. */
    public void setOTAReady() {
        if (task == null) {
            return;
        }
        // Also after a caller's resetAll(), which clears OTA mode.
        NotifyWriteUtils.getInstance().setOTA(true);
        if (started) {
            return;
        }
        started = true;
        offset = 0;
        seq = 0;
        lastProgress = -1;
        int len = task.data.length;
        write(new byte[]{OP_START, task.proc, task.cmd, (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len,
                (byte) (task.is8Bytes ? 1 : 0)});
    }

    /** A device answer on the OTA characteristic: [op][status]. */
    public void onChange(byte[] data) {
        if (task == null || !started || data == null || data.length < 2) {
            return;
        }
        if (data[data.length - 1] != 0) {
            LogUtils.e("OTA refused, op " + data[0] + " status " + data[data.length - 1]);
            finish(false);
        } else if (data[0] == OP_START || data[0] == OP_DATA) {
            sendNext();
        } else if (data[0] == OP_END) {
            finish(true);
        }
    }

    /** A failed write on the OTA characteristic ends the transfer. */
    void onWrite(boolean result) {
        if (!result && task != null && started) {
            finish(false);
        }
    }

    private void sendNext() {
        byte[] data = task.data;
        if (offset >= data.length) {
            CRC32 crc = new CRC32();
            crc.update(data);
            long value = crc.getValue();
            write(new byte[]{OP_END, (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
            return;
        }
        int n = Math.min(MBleManager.getInstance().getPeripheralMtu() - 6, data.length - offset);
        byte[] packet = new byte[n + 3];
        packet[0] = OP_DATA;
        packet[1] = (byte) (seq >> 8);
        packet[2] = (byte) seq;
        System.arraycopy(data, offset, packet, 3, n);
        offset += n;
        seq++;
        write(packet);
        int progress = (int) (offset * 100L / data.length);
        if (progress != lastProgress) {
            lastProgress = progress;
            task.progress(progress);
        }
    }

    private void write(byte[] packet) {
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, REPLY_TIMEOUT);
        if (!MBleManager.getInstance().writeData(BleConstants.OTA_SERVICE_UUID, BleConstants.OTA_WRITE_UUID, packet)) {
            finish(false);
        }
    }

    private void finish(boolean success) {
        handler.removeCallbacks(timeoutRun);
        OTAUtils done = task;
        if (done == null) {
            return;
        }
        task = null;
        started = false;
        NotifyWriteUtils.getInstance().otaEnd();
        done.finish(success);
    }

    @Override
    public void onNotifySuccess(String uuid) {
        if (uuid.equalsIgnoreCase(BleConstants.OTA_CHARACTERISTIC_UUID)) {
            setOTAReady();
        }
    }

    @Override
    public void onDisConnected() {
        finish(false);
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onNotifyFail(String uuid) {
        if (uuid.equalsIgnoreCase(BleConstants.OTA_CHARACTERISTIC_UUID) && !started) {
            finish(false);
        }
    }
}
