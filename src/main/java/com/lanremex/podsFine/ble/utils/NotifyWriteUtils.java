/*
 * Runs the phone side of a framed command protocol carried on one notify and write characteristic
 * pair. Outgoing frames get a checksum inserted at index 3 and join a static queue. A single
 * background handler thread drains that queue one frame at a time, and frames that expect an
 * answer hold the queue until handleAck sees the device's acknowledgement or a timeout fires.
 * Incoming packets reach dataHandle through onChange, where they are reassembled,
 * checksum-checked, acknowledged and dispatched by command id into AppConfig state and EventBus
 * posts. While dataStatus is SYNCHRONIZE, each reply or ack queues the next step of the connection
 * sync.
 */
package com.lanremex.podsFine.ble.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.BleConstants;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.AlarmBean;
import com.lanremex.podsFine.ble.bean.DeviceBatteryBean;
import com.lanremex.podsFine.ble.bean.DrinkWaterBean;
import com.lanremex.podsFine.ble.bean.Ep3DAudioSetBean;
import com.lanremex.podsFine.ble.bean.EpANCSettingBean;
import com.lanremex.podsFine.ble.bean.EpBatteryBean;
import com.lanremex.podsFine.ble.bean.EpBrightnessBean;
import com.lanremex.podsFine.ble.bean.EpEQSettingBean;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.ble.bean.EpSquelchSetBean;
import com.lanremex.podsFine.ble.bean.EpVolumeBean;
import com.lanremex.podsFine.ble.bean.EpWorldTimeZoneBean;
import com.lanremex.podsFine.ble.bean.EventReminderBean;
import com.lanremex.podsFine.ble.bean.QrInfoBean;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.infoutils.BleDataUtils;
import com.lanremex.podsFine.ble.listener.BleDataListener;
import com.lanremex.podsFine.ble.ota.Cus5610OTANotifyWriteUtils;
import com.lanremex.podsFine.ble.ota.OTANotifyWriteUtils;
import com.lanremex.podsFine.event.DataSyncCompleteEvent;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.event.Ep25SettingEvent;
import com.lanremex.podsFine.event.Ep27SettingEvent;
import com.lanremex.podsFine.event.FindPhoneEvent;
import com.lanremex.podsFine.event.OtaStatusEvent;
import com.lanremex.podsFine.event.ReadDeviceNameEvent;
import com.lanremex.podsFine.event.ReminderSupportEvent;
import com.lanremex.podsFine.event.StringValueEvent;
import com.lanremex.podsFine.event.WeatherSetEvent;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Created once through getInstance and registered as a BleDataListener in its constructor. The
 * queue, the send flag, the parse buffer and the OTA flag are static, so the Runnables below can
 * reach them without an instance.
 */
public class NotifyWriteUtils implements BleDataListener {
    /**
     * Created lazily by getInstance. TIMEOUT_RUN reaches it directly during OTA.
     */
    private static NotifyWriteUtils mInstance = null;
    /**
     * Checksummed frames waiting to be sent, head first. The head is only removed after its last
     * packet is written, so write() and resetStatus can use size() to decide whether another send
     * is due. CopyOnWriteArrayList lets callers on other threads add entries while the writer
     * thread reads and removes them.
     */
    private static final List<byte[]> commandList = new CopyOnWriteArrayList<>();
    /**
     * Frame being reassembled from notification packets. Null means the next packet has to open a
     * new frame.
     */
    private static byte[] receiveBytes = null;
    /**
     * True from the moment sendRun takes a frame until resetStatus or a timeout clears it. While
     * it is true, new writes only queue.
     */
    private static boolean isSending = false;
    /**
     * Set at sync start and cleared by any health or sports data frame, so at sync end it tells
     * whether the device sent no data at all.
     */
    private static boolean isClearData = true;
    /**
     * While true, read() and write() return at once, and the command timeout resets all state
     * instead of disconnecting.
     */
    private static boolean isOTA = false;
    /**
     * Posted 100 seconds after a frame that awaits an acknowledgement. resetStatus removes it when
     * the ack arrives in time; otherwise it fires here.
     */
    private static final Runnable TIMEOUT_RUN = new Runnable() {
        @Override
        public void run() {
            if (NotifyWriteUtils.isOTA) {
                // During a firmware transfer no disconnect is issued; the queue, the parse buffer
                // and every flag are wiped through resetAll instead.
                NotifyWriteUtils.mInstance.resetAll();
                return;
            }
            LogUtils.e("timeoutRun send timeout ------");
            // Otherwise the link is dropped and the sending flag is cleared, so the queue is not
            // left blocked for the next connection.
            MBleManager.getInstance().disconnect();
            NotifyWriteUtils.isSending = false;
        }
    };
    /**
     * Posted for 15 seconds by bindDevice and removed when any bind-device frame arrives. Firing
     * means the device never answered the bind request, so the link is dropped.
     */
    private static final Runnable AGREE_BIND_RUN = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("agreeBindRun: 手表端回复绑定命令超时 断开连接");
            MBleManager.getInstance().disconnect();
            NotifyWriteUtils.isSending = false;
        }
    };
    /**
     * Sync watchdog armed for 30 seconds by setDataStatus(SYNCHRONIZE) and removed when the
     * sync-end frame arrives. Firing only returns dataStatus to IDLE and leaves the queue as it
     * is.
     */
    private static final Runnable SYNC_DATA_RUN = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("同步数据超时，重置状态");
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.IDLE);
        }
    };
    /**
     * Handler on the writeThread HandlerThread. Sends, timeouts and delayed steps all run on this
     * one looper, so two sendRun executions never overlap.
     */
    private Handler threadHandler;
    /**
     * Connection phase. SYNCHRONIZE enables the chained requests in dataHandle and handleAck,
     * SYNC_DIAL waits for the watch face reply after an OTA, and IDLE skips those chain steps.
     */
    private DataStatus dataStatus = DataStatus.IDLE;
    /**
     * Number of bytes already copied into receiveBytes. The frame is complete when this equals the
     * buffer length.
     */
    private int destPos = 0;
    /**
     * Cleared when the device itself asks to leave the camera. It is exposed through
     * isSendExitCamera and setSendExitCamera.
     */
    private boolean sendExitCamera = true;
    /**
     * Set from outside through setCameraOpen. An exit-camera request from the device is only
     * relayed while this is true.
     */
    private boolean isCameraOpen = false;
    /**
     * Set through setNotifyOpen. Until it is true, write() tries to enable notifications instead
     * of queuing.
     */
    private boolean isNotifyOpen = false;
    /**
     * Copy of the device-info capability bit from the last capability report long enough to carry
     * it.
     */
    private boolean isDeviceInfo = false;
    /**
     * Time of the last attempt to enable notifications, used to keep attempts at least 2 seconds
     * apart.
     */
    private long lastime = 0;
    /**
     * Sends the head of the queue. write() posts it, and resetStatus posts it again through
     * write(null), so frames go out strictly one after another.
     */
    private final Runnable sendRun = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtils.e("write isSending: " + isSending);
                // If a frame is still awaiting its ack, or the queue is empty, this run ends. The
                // next resetStatus posts it again.
                if (isSending || commandList.size() == 0) {
                    return;
                }
                isSending = true;
                // The head array is kept in sentCommand so that exact instance can be removed
                // later. Its first byte decides whether to wait for an ack.
                byte[] sentCommand = commandList.get(0);
                byte[] command = sentCommand;
                byte head = command[0];
                // BLE writes go out in packets of at most 20 bytes
                while (command.length > 20) {
                    // Example: a 45-byte frame goes out as 20, 20 and 5 bytes, with a 20 ms pause
                    // after each full packet.
                    byte[] packet = new byte[20];
                    System.arraycopy(command, 0, packet, 0, 20);
                    byte[] rest = new byte[command.length - 20];
                    System.arraycopy(command, 20, rest, 0, command.length - 20);
                    MBleManager.getInstance().writeData(packet);
                    Thread.sleep(20L);
                    command = rest;
                }
                // Last piece, or the whole frame when it is 20 bytes or fewer.
                MBleManager.getInstance().writeData(command);
                if (commandList.size() > 0) {
                    // Removal matches the array instance, not its contents, so an identical frame
                    // queued again stays in the list.
                    commandList.remove(sentCommand);
                }
                // When MainActivity is not alive, no ack is waited for and the queue advances at
                // once.
                if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    resetStatus();
                    return;
                }
                // Frames whose first byte is ACK_HEADER expect an acknowledgement. isSending stays
                // true and the queue stays blocked until handleAck calls resetStatus or
                // TIMEOUT_RUN fires 100 seconds later. Every other frame unblocks the queue as
                // soon as it is written.
                if (head == CommandUtils.ACK_HEADER) {
                    threadHandler.postDelayed(TIMEOUT_RUN, 100000L);
                    return;
                }
                resetStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registers for BLE callbacks and starts the dedicated writer thread. It runs only through
     * getInstance's first call.
     */
    private NotifyWriteUtils() {
        MBleManager.getInstance().addBleDataListener(this);
        HandlerThread handlerThread = new HandlerThread("writeThread");
        handlerThread.start();
        this.threadHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static NotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyWriteUtils();
        }
        return mInstance;
    }

    /**
     * Plain GATT read handed to MBleManager. It is suppressed during OTA, like write().
     */
    public void read(String serviceUUid, String charUUid) {
        if (isOTA) {
            return;
        }
        MBleManager.getInstance().readData(serviceUUid, charUUid);
    }

    /**
     * Entry point for every outgoing command. A null argument adds nothing and only restarts the
     * queue, which is how resetStatus uses it.
     */
    public void write(byte[] bytes) {
        if (isOTA) {
            return;
        }
        if (this.isNotifyOpen) {
            if (bytes != null) {
                // The checksum is inserted here, so callers pass frames without byte 3; see
                // addSumCheck.
                commandList.add(addSumCheck(bytes));
            }
            // If a frame is in flight, the new one only waits; resetStatus posts sendRun once the
            // ack arrives.
            if (isSending || commandList.size() == 0) {
                return;
            }
            this.threadHandler.post(this.sendRun);
            return;
        }
        // Notifications are not on yet. At most once every 2 seconds, the queue is dropped and
        // notifications are enabled on the data characteristic. The command passed to this call is
        // not kept.
        if (System.currentTimeMillis() - this.lastime >= 2000) {
            getInstance().clearCommandList();
            MBleManager.getInstance().setNotify("000018ac-0000-1000-8000-00805f9b34fb", "00002aac-0000-1000-8000-00805f9b34fb", true);
            this.lastime = System.currentTimeMillis();
        }
    }

    /**
     * Ends the current send. It cancels the ack timeout, frees the sender and, if frames remain,
     * posts sendRun again through write(null).
     */
    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        this.threadHandler.removeCallbacks(TIMEOUT_RUN);
        isSending = false;
        if (commandList.size() > 0) {
            write(null);
        }
    }

    /**
     * Reassembles one frame from notification packets and then handles it. As read here, byte 0 is
     * the header, bytes 1 and 2 are a big-endian length, byte 3 is the checksum, byte 4 the
     * command id and byte 6 the command key, with the payload from byte 9. The whole frame is the
     * length plus 4 bytes.
     */
    public void dataHandle(byte[] receiveValue) {
        byte[] buffer = receiveBytes;
        if (buffer == null) {
            // Only a packet starting with ACK_HEADER opens a new frame. A packet with neither
            // header, arriving while no frame is open, falls to the null check below and is
            // dropped.
            if (receiveValue[0] == CommandUtils.ACK_HEADER) {
                // Example: length bytes 0x00 and 0x1C give 28, so a 32-byte buffer is allocated.
                int length = ((receiveValue[1] & 255) << 8) + (receiveValue[2] & 255);
                LogUtils.e("receive length == " + length + " total length == " + receiveValue.length);
                // A first packet already longer than the announced frame is discarded without
                // opening a buffer.
                if (receiveValue.length > length + 4) {
                    return;
                }
                byte[] frameBuffer = new byte[length + 4];
                receiveBytes = frameBuffer;
                System.arraycopy(receiveValue, 0, frameBuffer, 0, receiveValue.length);
                this.destPos = receiveValue.length;
            } else if (receiveValue[0] == CommandUtils.ACK_RESPONSE_HEADER) {
                LogUtils.e("receive ack ------");
                handleAck(receiveValue);
                return;
            }
        } else {
            // Continuation packet, appended at destPos. If it would overflow the announced size,
            // the partial frame is dropped and the next header packet starts over.
            int offset = this.destPos;
            int newPos = offset + receiveValue.length;
            this.destPos = newPos;
            if (newPos > buffer.length) {
                receiveBytes = null;
                this.destPos = 0;
                return;
            }
            System.arraycopy(receiveValue, 0, buffer, offset, receiveValue.length);
        }
        if (receiveBytes == null) {
            return;
        }
        // Packets keep accumulating until the buffer is exactly full.
        if (this.destPos != receiveBytes.length) {
            return;
        }
        this.destPos = 0;
        // Every byte except index 3 is summed as a signed value, and only the low 8 bits are
        // compared. Those bits equal the low 8 bits of the unsigned sum that addSumCheck computes.
        int sumCheck = 0;
        for (int i = 0; i < receiveBytes.length; i++) {
            if (i != 3) {
                sumCheck += receiveBytes[i];
            }
        }
        LogUtils.e("sumCheck: " + Integer.toHexString(((byte) sumCheck) & 255));
        LogUtils.e("commandId: " + ((int) receiveBytes[4]) + " commandKey: " + ((int) receiveBytes[6]));
        // On a mismatch the device gets an ack with status 3, the ack timeout restarts, and the
        // frame is discarded without being dispatched.
        if (receiveBytes[3] != ((byte) (sumCheck & 255))) {
            write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 3));
            resetTimeout();
            receiveBytes = null;
            return;
        }
        LogUtils.e("write ack --------- ");
        // The status-0 ack is queued before dispatch, so it goes out ahead of any command the
        // handlers below queue.
        write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 0));
        byte[] frame = receiveBytes;
        byte commandId = frame[4];
        // Dispatch by command id. Most handlers read fixed offsets from byte 9 on, so a short
        // frame throws, and onChange catches that.
        switch (commandId) {
            case 0: {
                // Case 0 is the device capability report. Byte 5 becomes
                // CommandUtils.DEVICE_VERSION, which later chooses the bind flow and the time
                // commands.
                CommandUtils.DEVICE_VERSION = frame[5];
                DeviceFunEvent deviceFunEvent = new DeviceFunEvent();
                deviceFunEvent.setHaveGSenor(receiveBytes[9] == 1);
                // With byte 5 equal to 0, byte 10 is copied as it is. Otherwise bit 1 of byte 10
                // maps to 2 or 1, and bit 7 turns on the sleep setting.
                if (receiveBytes[5] == 0) {
                    deviceFunEvent.setgSenorFun(receiveBytes[10]);
                } else {
                    deviceFunEvent.setgSenorFun(((receiveBytes[10] >> 1) & 1) == 1 ? 2 : 1);
                    if (((receiveBytes[10] >> 7) & 1) == 1) {
                        deviceFunEvent.setSleepSetting(1);
                    }
                }
                deviceFunEvent.setHaveHr(receiveBytes[11] == 1);
                deviceFunEvent.setHrFun(receiveBytes[12]);
                deviceFunEvent.setHaveGps(receiveBytes[13] == 1);
                deviceFunEvent.setGpsFun(receiveBytes[14]);
                // Each later capability byte is read only if the frame reaches it, so shorter
                // reports get fixed defaults instead of an index error. Example: a 20-byte frame
                // reads bytes 15 to 19 and takes defaults for everything after.
                if (receiveBytes.length >= 17) {
                    deviceFunEvent.setHaveSedentary((receiveBytes[15] & 128) == 128);
                    deviceFunEvent.setHave24Setting((receiveBytes[15] & 64) == 64);
                    deviceFunEvent.setHaveCarousel((receiveBytes[15] & 32) == 32);
                    deviceFunEvent.setSupportContact((receiveBytes[15] & 16) == 16);
                    // The low nibble of byte 15 is the platform, with 0 reported the same as 1.
                    int platform = receiveBytes[15] & 15;
                    if (platform == 0 || platform == 1) {
                        deviceFunEvent.setPlatform(1);
                    } else {
                        deviceFunEvent.setPlatform(receiveBytes[15] & 15);
                    }
                    // The top bit of byte 16, plus 1, gives shape 1 or 2. Byte 27 may replace it
                    // further down.
                    deviceFunEvent.setDeviceShape(((receiveBytes[16] & 255) >> 7) + 1);
                    deviceFunEvent.setSupportOta((receiveBytes[16] & 64) == 64);
                    deviceFunEvent.setSupportQrCode((receiveBytes[16] & 32) == 32);
                    deviceFunEvent.setSupportRaiseToWakeTimeSet((receiveBytes[16] & 8) == 8);
                    deviceFunEvent.setNewMessageProtocol((receiveBytes[16] & 4) == 4);
                    deviceFunEvent.setSupportAlarm((receiveBytes[16] & 2) == 2);
                } else {
                    deviceFunEvent.setHaveSedentary(false);
                    deviceFunEvent.setHave24Setting(false);
                    deviceFunEvent.setHaveCarousel(false);
                    deviceFunEvent.setSupportContact(false);
                    deviceFunEvent.setPlatform(1);
                    deviceFunEvent.setDeviceShape(1);
                    deviceFunEvent.setSupportOta(false);
                    deviceFunEvent.setSupportQrCode(false);
                    deviceFunEvent.setSupportRaiseToWakeTimeSet(false);
                    deviceFunEvent.setNewMessageProtocol(false);
                    deviceFunEvent.setSupportAlarm(false);
                }
                if (receiveBytes.length >= 18) {
                    deviceFunEvent.setSupportWatchFaceSet((receiveBytes[17] & 128) == 128);
                    deviceFunEvent.setSupportWatchFaceCustomize((receiveBytes[17] & 64) == 64);
                    deviceFunEvent.setSupportWatchFacePush((receiveBytes[17] & 32) == 32);
                    deviceFunEvent.setDeviceResolutionRatio(receiveBytes[17] & 31);
                } else {
                    deviceFunEvent.setSupportWatchFaceSet(false);
                    deviceFunEvent.setSupportWatchFaceCustomize(false);
                    deviceFunEvent.setSupportWatchFacePush(false);
                    deviceFunEvent.setDeviceResolutionRatio(0);
                }
                if (receiveBytes.length >= 19) {
                    deviceFunEvent.setSupportDND((receiveBytes[18] & 128) == 128);
                    deviceFunEvent.setSupportUnitSetting((receiveBytes[18] & 64) == 64);
                    deviceFunEvent.setSupportProfileSetting((receiveBytes[18] & 32) == 32);
                    deviceFunEvent.setSupport7Weather((receiveBytes[18] & 16) == 16);
                    deviceFunEvent.setSupport20Notification((receiveBytes[18] & 8) == 8);
                    deviceFunEvent.setLanguage5Bytes((receiveBytes[18] & 4) == 4);
                    deviceFunEvent.setSupportHid((receiveBytes[18] & 2) == 2);
                    deviceFunEvent.setSupportSos((receiveBytes[18] & 1) == 1);
                } else {
                    deviceFunEvent.setSupportDND(false);
                    deviceFunEvent.setSupportProfileSetting(false);
                    deviceFunEvent.setSupport7Weather(false);
                    deviceFunEvent.setSupportUnitSetting(false);
                    deviceFunEvent.setSupport20Notification(false);
                    deviceFunEvent.setLanguage5Bytes(false);
                    deviceFunEvent.setSupportHid(false);
                    deviceFunEvent.setSupportSos(false);
                }
                if (receiveBytes.length >= 20) {
                    byte nfcByte = receiveBytes[19];
                    deviceFunEvent.setNfcFlag((receiveBytes[19] + 128) & nfcByte & 64);
                    deviceFunEvent.setSupportBatteryReport((receiveBytes[19] & 32) == 32);
                    deviceFunEvent.setSupportNucleicAcidCode((receiveBytes[19] & 8) == 8);
                    deviceFunEvent.setSupportEventReminder((receiveBytes[19] & 4) == 4);
                    deviceFunEvent.setSupport200Contact((receiveBytes[19] & 1) == 1);
                } else {
                    deviceFunEvent.setNfcFlag(0);
                    deviceFunEvent.setSupportBatteryReport(false);
                    deviceFunEvent.setSupportNucleicAcidCode(false);
                    deviceFunEvent.setSupportEventReminder(false);
                    deviceFunEvent.setSupport200Contact(false);
                }
                if (receiveBytes.length >= 21) {
                    deviceFunEvent.setCodeFormat(receiveBytes[20]);
                } else {
                    deviceFunEvent.setCodeFormat(0);
                }
                if (receiveBytes.length >= 22) {
                    deviceFunEvent.setSupportNewWeather((receiveBytes[21] & 64) == 64);
                    deviceFunEvent.setPairing((receiveBytes[21] & 16) == 16);
                    deviceFunEvent.setSupportOnOffLogo((receiveBytes[21] & 8) == 8);
                    deviceFunEvent.setDeviceInfo((receiveBytes[21] & 1) == 1);
                    // The device-info capability is also kept in the isDeviceInfo field.
                    this.isDeviceInfo = deviceFunEvent.isDeviceInfo();
                } else {
                    deviceFunEvent.setSupportNewWeather(false);
                    deviceFunEvent.setPairing(false);
                    deviceFunEvent.setDeviceInfo(false);
                }
                if (receiveBytes.length >= 23) {
                    deviceFunEvent.setGluRecord(((receiveBytes[22] & 128) >> 7) == 0);
                    deviceFunEvent.setSupportWorkoutPush((receiveBytes[22] & 32) == 32);
                    deviceFunEvent.setSupportScreenTime((receiveBytes[22] & 4) == 4);
                } else {
                    deviceFunEvent.setGluRecord(true);
                    deviceFunEvent.setSupportWorkoutPush(false);
                    deviceFunEvent.setSupportScreenTime(false);
                }
                // Bits 4 to 2 of byte 24 are read only for code format 8 or 9. Bit 3 also sets the
                // global 5610-type flag, which decides the OTA handler in onChange and onWrite;
                // any other format clears that flag.
                if (receiveBytes.length >= 25) {
                    deviceFunEvent.setSupportBleNotification((receiveBytes[24] & 64) == 64);
                    deviceFunEvent.setSupportSportDataUpload((receiveBytes[24] & 32) == 32);
                    if (deviceFunEvent.getCodeFormat() == 8 || deviceFunEvent.getCodeFormat() == 9) {
                        deviceFunEvent.setIs565Bmp((receiveBytes[24] & 16) == 16);
                        deviceFunEvent.setIs8Bytes((receiveBytes[24] & 8) == 8);
                        deviceFunEvent.setBinPreviewFlag((receiveBytes[24] & 4) == 4);
                        AppConfig.getInstance().setIs5610Type((receiveBytes[24] & 8) == 8);
                    } else {
                        AppConfig.getInstance().setIs5610Type(false);
                    }
                    deviceFunEvent.setSupportDiyOnlineWpaper((receiveBytes[24] & 2) == 2);
                    deviceFunEvent.setSupportDiyRdefault((receiveBytes[24] & 1) == 1);
                } else {
                    deviceFunEvent.setSupportSportDataUpload(false);
                    deviceFunEvent.setIs565Bmp(false);
                    deviceFunEvent.setIs8Bytes(false);
                    deviceFunEvent.setBinPreviewFlag(true);
                    deviceFunEvent.setSupportDiyOnlineWpaper(false);
                    deviceFunEvent.setSupportDiyRdefault(false);
                    deviceFunEvent.setSupportBleNotification(false);
                    AppConfig.getInstance().setIs5610Type(false);
                }
                if (receiveBytes.length >= 26) {
                    deviceFunEvent.setOTA((receiveBytes[25] & 128) == 128);
                    deviceFunEvent.setSupportUserName((receiveBytes[25] & 64) == 64);
                    // A report reaching byte 25 also posts the connect-time OTA query event.
                    EventBus.getDefault().post("CONNECT_QUERY_OTA");
                    deviceFunEvent.setDrinkWater((receiveBytes[25] & 16) == 16);
                    deviceFunEvent.setSupportStrPayQR((receiveBytes[25] & 2) == 2);
                    deviceFunEvent.setSupportStrSocialQR((receiveBytes[25] & 1) == 1);
                } else {
                    deviceFunEvent.setOTA(false);
                    deviceFunEvent.setSupportUserName(false);
                    deviceFunEvent.setDrinkWater(false);
                    deviceFunEvent.setSupportStrPayQR(false);
                    deviceFunEvent.setSupportStrSocialQR(false);
                }
                // In byte 27 the low nibble is the device type and the high nibble the shape
                // extension. An extension of 2 replaces the shape with 4.
                if (receiveBytes.length >= 28) {
                    deviceFunEvent.setDeviceType(receiveBytes[27] & 15);
                    deviceFunEvent.setScreenShapeExpansion((receiveBytes[27] & 240) >> 4);
                    if (deviceFunEvent.getScreenShapeExpansion() == 2) {
                        deviceFunEvent.setDeviceShape(deviceFunEvent.getScreenShapeExpansion() + 2);
                    }
                } else {
                    deviceFunEvent.setDeviceType(0);
                    deviceFunEvent.setDeviceShape(0);
                }
                if (receiveBytes.length >= 29) {
                    deviceFunEvent.setSupportEpCmd((receiveBytes[28] & 128) == 128);
                    deviceFunEvent.setSupportEpMsgRedSwitch((receiveBytes[28] & 64) == 64);
                    deviceFunEvent.setSupportEpMsgNotify((receiveBytes[28] & 32) == 32);
                    deviceFunEvent.setSupportEpWorldTime((receiveBytes[28] & 16) == 16);
                    deviceFunEvent.setSupportEpRestart((receiveBytes[28] & 8) == 8);
                    deviceFunEvent.setSupportEpShutdown((receiveBytes[28] & 4) == 4);
                    deviceFunEvent.setSupportEpSMsgNotifyAll((receiveBytes[28] & 2) == 2);
                    deviceFunEvent.setSupportEpBrightScreen((receiveBytes[28] & 1) == 1);
                } else {
                    deviceFunEvent.setSupportEpCmd(false);
                    deviceFunEvent.setSupportEpMsgRedSwitch(false);
                    deviceFunEvent.setSupportEpMsgNotify(false);
                    deviceFunEvent.setSupportEpWorldTime(false);
                    deviceFunEvent.setSupportEpRestart(false);
                    deviceFunEvent.setSupportEpShutdown(false);
                    deviceFunEvent.setSupportEpSMsgNotifyAll(false);
                    deviceFunEvent.setSupportEpBrightScreen(false);
                }
                if (receiveBytes.length >= 30) {
                    deviceFunEvent.setSupportEpVolume((receiveBytes[29] & 128) == 128);
                    deviceFunEvent.setSupportDiyRotate((receiveBytes[29] & 64) == 64);
                } else {
                    deviceFunEvent.setSupportEpVolume(false);
                    deviceFunEvent.setSupportDiyRotate(false);
                }
                if (receiveBytes.length >= 31) {
                    deviceFunEvent.setSupportANC((receiveBytes[30] & 32) == 32);
                    deviceFunEvent.setSupportSquelch((receiveBytes[30] & 16) == 16);
                    deviceFunEvent.setSupportWeather((receiveBytes[30] & 8) == 8);
                    deviceFunEvent.setSupportCamera((receiveBytes[30] & 4) == 4);
                    deviceFunEvent.setSupportFindDevice((receiveBytes[30] & 2) == 2);
                } else {
                    deviceFunEvent.setSupportANC(false);
                    deviceFunEvent.setSupportSquelch(false);
                    deviceFunEvent.setSupportWeather(false);
                    deviceFunEvent.setSupportCamera(false);
                    deviceFunEvent.setSupportFindDevice(false);
                }
                // Bytes 31 to 33 and 35 are not read; byte 34 bit 0 and byte 36 bits 3 and 4 are
                // the last flags.
                if (receiveBytes.length >= 35) {
                    deviceFunEvent.setSupportKeySetSynOther((receiveBytes[34] & 1) == 1);
                } else {
                    deviceFunEvent.setSupportKeySetSynOther(false);
                }
                if (receiveBytes.length >= 37) {
                    deviceFunEvent.setSupportMessageReminder((receiveBytes[36] & 8) == 8);
                    deviceFunEvent.setSupportHeadsetKEY((receiveBytes[36] & 16) == 16);
                } else {
                    deviceFunEvent.setSupportMessageReminder(false);
                    deviceFunEvent.setSupportHeadsetKEY(false);
                }
                // MTU 410 is requested for platforms 1 and 2. Platform 10 gets 23, requested after
                // the report is posted.
                if (deviceFunEvent.getPlatform() == 1 || deviceFunEvent.getPlatform() == 2) {
                    MBleManager.getInstance().requestMtu(410);
                }
                LogUtils.e("手表功能信息: " + JsonUtils.toJson(deviceFunEvent));
                // The report is stored before it is posted, so subscribers and the getDeviceFun
                // calls below see the new values.
                AppConfig.getInstance().setDeviceFun(deviceFunEvent);
                EventBus.getDefault().post(deviceFunEvent);
                RequestUtils.getDeviceIdImg();
                // In SYNCHRONIZE the chain continues with the first step that applies: the phone's
                // SDK level for HID devices, then a name and version request for device-info
                // devices, otherwise binding.
                if (this.dataStatus == DataStatus.SYNCHRONIZE) {
                    if (deviceFunEvent.isSupportHid()) {
                        write(CommandUtils.sendSystemVersion(Build.VERSION.SDK_INT));
                    } else if (deviceFunEvent.isDeviceInfo()) {
                        write(CommandUtils.getDeviceNameVersion());
                    } else {
                        bindDevice();
                    }
                }
                if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
                    MBleManager.getInstance().requestMtu(23);
                }
                // Every capability report clears the combined 5610-and-DFU flag.
                AppConfig.getInstance().setIs5610TypeAndDFU(false);
                break;
            }
            // The key byte marks the sync: 2 starts it and 3 ends it.
            case CommandUtils.SYNC_ID:
                if (frame[6] == 2) {
                    LogUtils.e("开始同步数据");
                    // Reset here and cleared by any health or sports frame that follows.
                    isClearData = true;
                } else if (frame[6] == 3) {
                    LogUtils.e("数据同步结束");
                    write(CommandUtils.getDeviceNameVersion());
                    // If no data frames came in and the device version is below 2, today's stored
                    // device data for the logged-in user is wiped and listeners are told.
                    if (isClearData && CommandUtils.DEVICE_VERSION < 2) {
                        DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyy_MM_dd.format(new Date()));
                        EventBus.getDefault().post("event_clear_today_data");
                    }
                    // The flag carries whether dataStatus was SYNCHRONIZE when the end marker
                    // arrived.
                    EventBus.getDefault().post(new DataSyncCompleteEvent(this.dataStatus == DataStatus.SYNCHRONIZE));
                    // Stops the 30-second watchdog started by setDataStatus.
                    this.threadHandler.removeCallbacks(SYNC_DATA_RUN);
                    // The battery comes from a command when the device reports it that way;
                    // otherwise it is read from the standard GATT Battery Service and Battery
                    // Level characteristic.
                    if (AppConfig.getInstance().getDeviceFun().isSupportBatteryReport()) {
                        write(CommandUtils.requestBattery());
                    } else {
                        read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
                    }
                    // Devices with the pairing bit bond a classic address derived from the BLE
                    // one. HID devices bond the BLE address itself, after a delay, through
                    // createBond.
                    if (AppConfig.getInstance().getDeviceFun().isPairing()) {
                        try {
                            // Example: a BLE address ending in 10 gives a last byte of 0x10 ^ 0x55
                            // = 0x45. Bonding starts only when that device is not yet bonded, and
                            // any failure is ignored.
                            String deviceAddress = MBleManager.getInstance().getDeviceAddress();
                            // the paired classic address differs in the last byte, XORed with 0x55
                            String pairAddress = deviceAddress.substring(0, deviceAddress.length() - 2)
                                    + HexUtil.toHexString(HexUtil.hexStringToBytes(deviceAddress.substring(deviceAddress.length() - 2))[0] ^ 0x55).toUpperCase();
                            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pairAddress);
                            if (remoteDevice != null && remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                                remoteDevice.createBond();
                            }
                        } catch (Exception ignored) {
                        }
                    } else if (AppConfig.getInstance().getDeviceFun().isSupportHid()) {
                        createBond();
                    }
                    write(CommandUtils.requestScreenTime());
                    // Earphone devices get a batch of state queries, and dataStatus stays
                    // SYNCHRONIZE until the key-function reply sets it to IDLE. Every other device
                    // goes IDLE here.
                    if (AppConfig.getInstance().getDeviceFun().isSupportEpCmd()) {
                        write(CommandUtils.requestEpBattery());
                        write(CommandUtils.requestEpEQSetting());
                        write(CommandUtils.requestEpANCSetting());
                        write(CommandUtils.requestEp3DAudioSetting());
                        write(CommandUtils.requestEpSquelchSetting(false));
                        write(CommandUtils.requestEpTouchWakeupSwitch());
                        write(CommandUtils.requestEpBeepSwitch());
                        write(CommandUtils.requestEpKeyFunSetting());
                        if (AppConfig.getInstance().getDeviceFun().isSupportEpWorldTime()) {
                            write(CommandUtils.requestEpWorldTimeZone());
                        }
                        write(CommandUtils.requestEpDeviceName());
                        if (AppConfig.getInstance().getDeviceFun().isSupportEpBrightScreen()) {
                            write(CommandUtils.requestEpBrightness());
                        }
                        if (AppConfig.getInstance().getDeviceFun().isSupportEpVolume()) {
                            write(CommandUtils.requestEpVolume());
                        }
                    } else {
                        this.dataStatus = DataStatus.IDLE;
                    }
                }
                break;
            case CommandUtils.SETTING_ID:
                // In the device-info reply, byte 9 is the version length and the version follows
                // from byte 10, then a name length byte and the name. Example: a version length of
                // 5 puts the version in bytes 10 to 14, the name length at 15 and the name from
                // 16.
                if (frame[6] == CommandUtils.SETTING_DEVICE_INFO_KEY) {
                    byte versionLength = frame[9];
                    byte[] versionBytes = new byte[versionLength];
                    System.arraycopy(frame, 10, versionBytes, 0, versionLength);
                    byte nameLength = receiveBytes[versionLength + 10];
                    byte[] nameBytes = new byte[nameLength];
                    System.arraycopy(receiveBytes, versionLength + 11, nameBytes, 0, nameLength);
                    String version = new String(versionBytes);
                    String name = new String(nameBytes);
                    LogUtils.w("版本号：" + version + "  项目名：" + name);
                    AppConfig.getInstance().setFirmwareVersion(version);
                    AppConfig.getInstance().setFirmwareName(name);
                    // Once the name and version are stored, the sync moves on to binding.
                    bindDevice();
                } else if (this.dataStatus == DataStatus.SYNCHRONIZE) {
                    try {
                        BleDataUtils.handleSettingInfo(receiveBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In automatic language mode, a supported phone language that differs from the
                    // device's is sent, and its ack in handleAck continues with syncProcess. An
                    // equal language continues directly, and an unsupported one turns automatic
                    // mode off.
                    if ((Boolean) SpUtils.getData("key_language_auto", true)) {
                        int languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                        if (DeviceLanguageUtils.isSupportLanguage(languageCode)) {
                            if (AppConfig.getInstance().getDeviceSettingInfo().getLanguage() != languageCode) {
                                write(CommandUtils.setLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage())));
                            } else {
                                syncProcess();
                            }
                        } else {
                            SpUtils.saveData("key_language_auto", false);
                            syncProcess();
                        }
                        // Queued only inside the automatic-language branch, for devices with the
                        // drink-water bit.
                        if (AppConfig.getInstance().getDeviceFun().isDrinkWater()) {
                            getInstance().write(CommandUtils.requestDrinkReminder());
                        }
                    } else {
                        syncProcess();
                    }
                }
                // Posted for every setting frame, whether a sync is running or not.
                EventBus.getDefault().post("set_setting_states");
                break;
            case CommandUtils.HEALTH_DATA_ID:
                // Data frames mark the sync as not empty; see isClearData.
                isClearData = false;
                BleDataUtils.handleHealthData(frame);
                break;
            case CommandUtils.SPORTS_DATA_ID:
                isClearData = false;
                BleDataUtils.handleSportData(frame);
                break;
            case CommandUtils.CONTROL_DEVICE_ID:
                // Key 8 is the alarm list. Byte 9 holds the maximum count in its high nibble and
                // the present count in its low nibble, byte 10 holds ring mode and ring the same
                // way, and five bytes per alarm follow from byte 11.
                if (frame[6] == 8) {
                    int maxNum = (frame[9] & 255) >> 4;
                    // Example: byte 9 = 0x53 gives a maximum of 5 and 3 alarms, read from bytes 11
                    // to 25.
                    int currentNum = frame[9] & 15;
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setMaxNum(maxNum);
                    alarmBean.setCurrentNum(currentNum);
                    alarmBean.setRingModeNum((receiveBytes[10] & 255) >> 4);
                    alarmBean.setRingNum(receiveBytes[10] & 15);
                    Map<Integer, AlarmBean.Alarm> alarmMap = new HashMap<>();
                    int index = 11;
                    for (int k = 0; k < currentNum; k++) {
                        AlarmBean.Alarm alarm = new AlarmBean.Alarm();
                        alarm.setHour(receiveBytes[index]);
                        index++;
                        alarm.setMinute(receiveBytes[index]);
                        index++;
                        alarm.setRepeat(receiveBytes[index]);
                        index++;
                        alarm.setRingMode((receiveBytes[index] & 255) >> 4);
                        alarm.setRing(receiveBytes[index] & 15);
                        index++;
                        // In the last alarm byte, bits 7 and 6 are the switch, bits 5 and 4 the
                        // action, and bits 3 to 0 the index.
                        alarm.setPowerSwitch((receiveBytes[index] & 255) >> 6);
                        alarm.setAction((receiveBytes[index] & 0x30) >> 4);
                        alarm.setIndex(receiveBytes[index] & 15);
                        index++;
                        // The map is keyed by the device's index, so of two alarms with the same
                        // index only the later is kept.
                        alarmMap.put(alarm.getIndex(), alarm);
                    }
                    alarmBean.setAlarmList(alarmMap);
                    AppConfig.getInstance().setAlarmBean(alarmBean);
                    EventBus.getDefault().post(alarmBean);
                    LogUtils.i("手表端闹钟信息 alarm: " + JsonUtils.toJson(alarmBean));
                }
                break;
            // Command 7 carries requests started on the device. Key 0 posts the find-phone event,
            // 1 opens the camera, 2 broadcasts the take-photo intent and 3 leaves the camera.
            case 7: {
                byte key = frame[6];
                if (key == 0) {
                    EventBus.getDefault().post(new FindPhoneEvent());
                } else if (key == 1) {
                    EventBus.getDefault().post("event_open_camera");
                } else if (key == 2) {
                    MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.takePhoto"));
                } else if (key == 3 && this.isCameraOpen) {
                    this.sendExitCamera = false;
                    MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.exitCamera_for_app"));
                }
                break;
            }
            case CommandUtils.BIND_DEVICE_ID: {
                // Any bind reply cancels the 15-second bind timeout. Results 1 and 2 in byte 9
                // both store the device as bound, and 1 also clears cached values and today's
                // data. Result 3 disconnects and reports a connection failure.
                this.threadHandler.removeCallbacks(AGREE_BIND_RUN);
                byte bindResult = receiveBytes[9];
                if (bindResult == 1) {
                    LogUtils.e("首次绑定: " + MBleManager.getInstance().getDeviceAddress());
                    // The saved device record is reused. When it belongs to a different address,
                    // its update flag is cleared.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    if (deviceBean == null) {
                        deviceBean = new DeviceBean();
                    } else if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                        deviceBean.setUpdate(false);
                    }
                    deviceBean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                    DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyy_MM_dd.format(new Date()));
                    SpUtils.clearShareData("last_heart_rate");
                    SpUtils.clearShareData("last_blood_pressure");
                    SpUtils.clearShareData("last_blood_oxygen");
                    SpUtils.clearShareData("last_sleep_data");
                    SpUtils.clearShareData("key_select_contact");
                    SpUtils.saveData("key_language_auto", true);
                    EventBus.getDefault().post("event_clear_today_data");
                    EventBus.getDefault().post("event_device_bind_success");
                    // The first setting after binding is units when supported: both 0 when user
                    // info is missing, else distance 0 for institution 1 and temperature 0 for
                    // temp_unit 1, otherwise 1. Otherwise it is the time zone for DEVICE_VERSION 3
                    // and up, or the system time.
                    if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                        // The ack for the unit setting, in handleAck, chains to the time zone and
                        // then the system time, but only while dataStatus is SYNCHRONIZE.
                        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                        if (userInfoBean == null) {
                            write(CommandUtils.setUnit(0, 0));
                        } else {
                            write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, userInfoBean.getTemp_unit() == 1 ? 0 : 1));
                        }
                    } else if (CommandUtils.DEVICE_VERSION >= 3) {
                        write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                    } else {
                        write(CommandUtils.sendSystemTime());
                    }
                } else if (bindResult == 2) {
                    // Same record update as result 1, without clearing stored data, followed by
                    // the same first setting.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    if (deviceBean == null) {
                        deviceBean = new DeviceBean();
                    } else if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                        deviceBean.setUpdate(false);
                    }
                    deviceBean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                    EventBus.getDefault().post("event_device_bind_success");
                    if (AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()) {
                        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                        if (userInfoBean == null) {
                            write(CommandUtils.setUnit(0, 0));
                        } else {
                            write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, userInfoBean.getTemp_unit() == 1 ? 0 : 1));
                        }
                    } else if (CommandUtils.DEVICE_VERSION >= 3) {
                        write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                    } else {
                        write(CommandUtils.sendSystemTime());
                    }
                } else if (bindResult == 3) {
                    MBleManager.getInstance().disconnect();
                    EventBus.getDefault().post("event_device_connect_fail");
                }
                break;
            }
            // Watch face frames: the payload from byte 9 goes to BleDataUtils, and then keys 5, 6
            // and 9 may move the flow on.
            case CommandUtils.WATCH_FACE_ID: {
                byte[] faceInfo = new byte[frame.length - 9];
                System.arraycopy(frame, 9, faceInfo, 0, frame.length - 9);
                BleDataUtils.handleWatchFaceInfo(receiveBytes[6], faceInfo);
                byte key = receiveBytes[6];
                // During a sync, key 5 leads straight to the data sync request.
                if (key == 5) {
                    if (this.dataStatus == DataStatus.SYNCHRONIZE) {
                        syncData();
                    }
                } else if (key == 6) {
                    if (receiveBytes[9] == 1) {
                        EventBus.getDefault().post("event_custom_watch_face_update");
                    }
                } else if (key == 9) {
                    // During a sync, key 9 continues with custom face info when that is supported,
                    // else with the data sync. After an OTA, it closes the SYNC_DIAL phase.
                    if (this.dataStatus == DataStatus.SYNCHRONIZE) {
                        if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize()) {
                            write(CommandUtils.getCustomizeFaceInfo());
                        } else {
                            syncData();
                        }
                    } else if (this.dataStatus == DataStatus.SYNC_DIAL) {
                        this.dataStatus = DataStatus.IDLE;
                    }
                }
                break;
            }
            case CommandUtils.OTA_INFO_ID: {
                byte[] otaInfo = new byte[frame.length - 9];
                System.arraycopy(frame, 9, otaInfo, 0, frame.length - 9);
                BleDataUtils.handleOtaInfo(receiveBytes[6], otaInfo);
                break;
            }
            case CommandUtils.QR_CODE_ID: {
                // The file size is bytes 9 to 12, big-endian, and bytes 13 and 14 are one size
                // used for both width and height. Example: 00 00 10 00 gives 4096 bytes and 00 F0
                // gives 240.
                int fileSize = (frame[9] << 24) + ((frame[10] & 255) << 16) + ((frame[11] & 255) << 8) + (frame[12] & 255);
                int size = (frame[13] << 8) + (frame[14] & 255);
                QrInfoBean qrInfoBean = new QrInfoBean(fileSize, size);
                AppConfig.getInstance().setQrInfoBean(qrInfoBean);
                EventBus.getDefault().post(qrInfoBean);
                LogUtils.i("0x0D ---> fileSize: " + fileSize + " width: " + size + "  height: " + size);
                break;
            }
            case CommandUtils.BT_3_ID: {
                byte[] macBytes = new byte[frame.length - 9];
                System.arraycopy(frame, 9, macBytes, 0, frame.length - 9);
                LogUtils.e("0x0F 3.0蓝牙: " + HexUtil.encodeHexStr(macBytes));
                // Only a 6-byte payload is taken as an address. A non-zero one is saved, and the
                // bond broadcast is sent for any 6-byte payload.
                boolean isMac = receiveBytes.length - 9 == 6;
                if (isMac) {
                    if (!TextUtils.equals("00:00:00:00:00:00", HexUtil.toHexString(macBytes)) && isMac) {
                        SpUtils.saveData("key_bt_mac", HexUtil.toHexString(macBytes));
                    }
                    Intent intent = new Intent("com.lanremex.podsFine.createBond");
                    intent.putExtra("remoteDeviceMac", macBytes);
                    MyApp.getApplication().sendBroadcast(intent);
                }
                break;
            }
            case CommandUtils.BATTERY_ID:
                // The level is the last byte of the frame, read unsigned.
                LogUtils.i("电量读取、上报: " + ((int) receiveBytes[receiveBytes.length - 1]));
                AppConfig.getInstance().setBatteryBean(new DeviceBatteryBean(System.currentTimeMillis(), receiveBytes[receiveBytes.length - 1] & 255));
                break;
            case CommandUtils.EVENT_REMINDER_ID:
                // Key 0 forwards the support bytes unchanged; key 1 carries the reminder list.
                if (frame[6] == 0) {
                    byte[] supportBytes = new byte[frame.length - 9];
                    System.arraycopy(frame, 9, supportBytes, 0, frame.length - 9);
                    EventBus.getDefault().post(new ReminderSupportEvent(supportBytes));
                } else if (frame[6] == 1) {
                    List<EventReminderBean> reminderList = new ArrayList<>();
                    // each reminder takes 11 bytes
                    int count = (((receiveBytes[7] & 1) << 8) + (receiveBytes[8] & 255)) / 11;
                    for (int k = 0; k < count; k++) {
                        EventReminderBean reminderBean = new EventReminderBean();
                        int offset = k * 11;
                        // Bytes 0 to 3 of each record are a big-endian type. Byte 4 holds the
                        // repeat mask in bits 7 to 1 and the enabled flag in bit 0.
                        reminderBean.setType(((receiveBytes[offset + 9] & 255) << 24) + ((receiveBytes[offset + 10] & 255) << 16)
                                + ((receiveBytes[offset + 11] & 255) << 8) + (receiveBytes[offset + 12] & 255));
                        reminderBean.setRepeat(receiveBytes[offset + 13] & 0xfe);
                        reminderBean.setEnabled((receiveBytes[offset + 13] & 1) == 1);
                        // up to three hour/minute pairs, 0xFF marks an unused slot
                        for (int slot = 0; slot < 3; slot++) {
                            int hourIndex = offset + 14 + slot * 2;
                            int minuteIndex = hourIndex + 1;
                            if ((receiveBytes[hourIndex] & 255) != 255 && (receiveBytes[minuteIndex] & 255) != 255) {
                                // Times are stored as minutes from midnight. Example: hour 7 and
                                // minute 30 give 450.
                                reminderBean.getTimeList().add(Integer.valueOf(receiveBytes[hourIndex] * 60 + receiveBytes[minuteIndex]));
                            }
                        }
                        // A reminder with all three slots unused is left out.
                        if (reminderBean.getTimeList().size() != 0) {
                            reminderList.add(reminderBean);
                        }
                    }
                    LogUtils.w(JsonUtils.toJson(reminderList));
                    EventBus.getDefault().post(reminderList);
                }
                break;
            case CommandUtils.PRODUCT_ID:
                // The payload is text of the form name-product, and only the first two parts are
                // used. Example: "AB-12" sets name code AB and product code 12. No dash, or no
                // payload at all, clears both.
                if (frame.length - 9 != 0) {
                    byte[] codeBytes = new byte[frame.length - 9];
                    System.arraycopy(frame, 9, codeBytes, 0, frame.length - 9);
                    String code = new String(codeBytes);
                    if (!TextUtils.isEmpty(code) && code.contains("-")) {
                        String[] codes = code.split("-", -1);
                        AppConfig.getInstance().setClientNameCode(codes[0]);
                        AppConfig.getInstance().setClientProductCode(codes[1]);
                    } else {
                        AppConfig.getInstance().setClientNameCode("");
                        AppConfig.getInstance().setClientProductCode("");
                    }
                } else {
                    AppConfig.getInstance().setClientNameCode("");
                    AppConfig.getInstance().setClientProductCode("");
                }
                break;
            case CommandUtils.COMMAND_ID_OTA_NEW:
                // Key 2 reports the transfer status in byte 9, mapped to OtaStatusEvent values 2,
                // 4 and 3. Any other value is only logged.
                if (frame.length > 7 && frame[6] == 2) {
                    byte otaStatus = frame[9];
                    if (otaStatus == 1) {
                        EventBus.getDefault().post(new OtaStatusEvent(2));
                    } else if (otaStatus == 2) {
                        EventBus.getDefault().post(new OtaStatusEvent(4));
                    } else if (otaStatus == 3) {
                        EventBus.getDefault().post(new OtaStatusEvent(3));
                    } else {
                        LogUtils.d("COMMAND_ID_OTA_NEW: 开始升级");
                    }
                } else if (frame.length >= 13) {
                    // Other replies of at least 13 bytes are OTA info. Byte 13 is the version
                    // length, the version starts at byte 14, and a name length byte and the name
                    // follow. These are only logged, and a parse error skips the logging. The
                    // whole payload from byte 9, as upper-case hex, becomes the OTA unique code.
                    try {
                        byte[] versionBytes = new byte[frame[13]];
                        System.arraycopy(frame, 14, versionBytes, 0, frame[13]);
                        LogUtils.d("versionBytes: " + new String(versionBytes));
                        byte[] nameBytes = new byte[receiveBytes[receiveBytes[13] + 14]];
                        System.arraycopy(receiveBytes, receiveBytes[13] + 15, nameBytes, 0, receiveBytes[receiveBytes[13] + 14]);
                        LogUtils.d("name: " + new String(nameBytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String otaUniqueCode = HexUtil.formatHexString(Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length), false).toUpperCase();
                    LogUtils.d("otaUniqueCode: " + otaUniqueCode);
                    AppConfig.getInstance().setOtaUniqueCode(otaUniqueCode);
                    EventBus.getDefault().post("OTA_INFO_READY");
                }
                break;
            case CommandUtils.COMMAND_ID_DRINK_REMINDER: {
                DrinkWaterBean drinkWaterBean = new DrinkWaterBean();
                // Bytes 9 to 14 are lunch break, switch, interval in 15-minute steps, start, end
                // and a 7-bit repeat mask. Example: an interval byte of 4 gives 60.
                drinkWaterBean.setLunchBreak(receiveBytes[9] & 255);
                drinkWaterBean.setSwitchCtr(receiveBytes[10] & 255);
                drinkWaterBean.setTime((receiveBytes[11] & 255) * 15);
                drinkWaterBean.setStartTime(receiveBytes[12] & 255);
                drinkWaterBean.setEndTime(receiveBytes[13] & 255);
                drinkWaterBean.setRepeat(receiveBytes[14] & 0x7f);
                AppConfig.getInstance().setWaterBean(drinkWaterBean);
                LogUtils.e("喝水信息" + JsonUtils.toJson(AppConfig.getInstance().getWaterBean()));
                break;
            }
            case CommandUtils.COMMAND_ID_EARPHONE_CMD:
                // Earphone replies come in pairs of keys that share one layout, so each pair is
                // parsed the same way.
                switch (frame[6]) {
                    case 0:
                    case 1: {
                        // Six bytes from byte 9: left, right and Ep battery, then left, right and
                        // Ep charge.
                        EpBatteryBean epBatteryBean = new EpBatteryBean();
                        epBatteryBean.setLeftBattery(receiveBytes[9] & 255);
                        epBatteryBean.setRightBattery(receiveBytes[10] & 255);
                        epBatteryBean.setEpBattery(receiveBytes[11] & 255);
                        epBatteryBean.setLeftCharge(receiveBytes[12] & 255);
                        epBatteryBean.setRightCharge(receiveBytes[13] & 255);
                        epBatteryBean.setEpCharge(receiveBytes[14] & 255);
                        AppConfig.getInstance().setEpBatteryBean(epBatteryBean);
                        LogUtils.d("EpBatteryBean：" + JsonUtils.toJson(AppConfig.getInstance().getEpBatteryBean()));
                        EventBus.getDefault().post("event_EpBatteryBean");
                        break;
                    }
                    case 2:
                    case 4: {
                        // Layout: the count N at byte 9, N EQ ids, the current EQ, a parameter
                        // count P, then N groups of P values. Example: N = 2 and P = 3 put the ids
                        // at 10 and 11, the current EQ at 12, P at 13 and the parameters at 14 to
                        // 19.
                        EpEQSettingBean epEQSettingBean = new EpEQSettingBean();
                        int eqNum = receiveBytes[9] & 255;
                        epEQSettingBean.setSupportEQNum(eqNum);
                        List<Integer> eqMaps = new ArrayList<>();
                        int index = 10;
                        for (int k = 0; k < eqNum; k++) {
                            eqMaps.add(Integer.valueOf(receiveBytes[index] & 255));
                            index++;
                        }
                        epEQSettingBean.setCanSetEQMaps(eqMaps);
                        epEQSettingBean.setCurEQSet(receiveBytes[index] & 255);
                        index++;
                        int paramNum = receiveBytes[index] & 255;
                        index++;
                        epEQSettingBean.setOneEQParamNums(paramNum);
                        List<EpEQSettingBean.EQParamBean> paramBeanList = new ArrayList<>();
                        for (int k = 0; k < eqNum; k++) {
                            EpEQSettingBean.EQParamBean eqParamBean = new EpEQSettingBean.EQParamBean();
                            List<Integer> params = new ArrayList<>();
                            for (int m = 0; m < paramNum; m++) {
                                params.add(Integer.valueOf(receiveBytes[index] & 255));
                                index++;
                            }
                            eqParamBean.setEqParamList(params);
                            paramBeanList.add(eqParamBean);
                        }
                        epEQSettingBean.setCanSetEQParamList(paramBeanList);
                        AppConfig.getInstance().setEpEQSettingBean(epEQSettingBean);
                        LogUtils.d("EpEQSettingBean：" + JsonUtils.toJson(AppConfig.getInstance().getEpEQSettingBean()));
                        EventBus.getDefault().post("event_EpEQSettingBean");
                        break;
                    }
                    case 5:
                    case 6: {
                        StringValueEvent stringValueEvent = new StringValueEvent();
                        stringValueEvent.setEvent(frame[6] == 5 ? "event_EpFindLeft" : "event_EpFindRight");
                        stringValueEvent.setValue(receiveBytes[9] & 255);
                        EventBus.getDefault().post(stringValueEvent);
                        break;
                    }
                    case 7:
                    case 9: {
                        // The count is at byte 9, followed by that many mode ids and then the
                        // current mode.
                        EpANCSettingBean epANCSettingBean = new EpANCSettingBean();
                        int ancNum = receiveBytes[9] & 255;
                        epANCSettingBean.setSupportAncNums(ancNum);
                        List<Integer> ancMaps = new ArrayList<>();
                        int index = 10;
                        for (int k = 0; k < ancNum; k++) {
                            ancMaps.add(Integer.valueOf(receiveBytes[index] & 255));
                            index++;
                        }
                        epANCSettingBean.setCanSetAncMaps(ancMaps);
                        epANCSettingBean.setCurAncNum(receiveBytes[index]);
                        AppConfig.getInstance().setEpANCSettingBean(epANCSettingBean);
                        LogUtils.d("EpANCSettingBean：" + JsonUtils.toJson(AppConfig.getInstance().getEpANCSettingBean()));
                        EventBus.getDefault().post("event_EpANCSettingBean");
                        break;
                    }
                    case 10:
                    case 12: {
                        // Same layout as ANC: count, ids, then the current value.
                        Ep3DAudioSetBean ep3DAudioSetBean = new Ep3DAudioSetBean();
                        int audioNum = receiveBytes[9] & 255;
                        ep3DAudioSetBean.setSupport3DAudioNums(audioNum);
                        List<Integer> audioMaps = new ArrayList<>();
                        int index = 10;
                        for (int k = 0; k < audioNum; k++) {
                            audioMaps.add(Integer.valueOf(receiveBytes[index] & 255));
                            index++;
                        }
                        ep3DAudioSetBean.setCanSet3DAudioMaps(audioMaps);
                        ep3DAudioSetBean.setCur3DAudioNum(receiveBytes[index]);
                        AppConfig.getInstance().setEp3DAudioSetBean(ep3DAudioSetBean);
                        LogUtils.d("Ep3DAudioSetBean：" + JsonUtils.toJson(AppConfig.getInstance().getEp3DAudioSetBean()));
                        EventBus.getDefault().post("event_Ep3DAudioSetBean");
                        break;
                    }
                    case 13:
                    case 15: {
                        // Byte 9 is the on flag, followed by count, ids and the current value from
                        // byte 10.
                        EpSquelchSetBean epSquelchSetBean = new EpSquelchSetBean();
                        epSquelchSetBean.setOn(receiveBytes[9] & 255);
                        int squelchNum = receiveBytes[10] & 255;
                        epSquelchSetBean.setSupportSquelchNums(squelchNum);
                        List<Integer> squelchMaps = new ArrayList<>();
                        int index = 11;
                        for (int k = 0; k < squelchNum; k++) {
                            squelchMaps.add(Integer.valueOf(receiveBytes[index] & 255));
                            index++;
                        }
                        epSquelchSetBean.setCanSetSquelchMaps(squelchMaps);
                        epSquelchSetBean.setCurSquelchNum(receiveBytes[index]);
                        AppConfig.getInstance().setEpSquelchSetBean(epSquelchSetBean);
                        LogUtils.d("EpSquelchSetBean：" + JsonUtils.toJson(AppConfig.getInstance().getEpSquelchSetBean()));
                        EventBus.getDefault().post("event_EpSquelchSetBean");
                        break;
                    }
                    case 16:
                    case 18:
                        AppConfig.getInstance().setEpTouchWakeupSwitch(receiveBytes[9] & 255);
                        EventBus.getDefault().post("event_EpTouchWakeupSwitch");
                        break;
                    case 19:
                    case 21:
                        AppConfig.getInstance().setEpBeepSwitch(receiveBytes[9] & 255);
                        break;
                    case 22:
                    case 24: {
                        // Layout: key count K, K key ids, function count F, F function ids, then K
                        // left and K right current functions. Example: K = 2 and F = 3 fill bytes
                        // 9 to 19.
                        EpKeyFunBean epKeyFunBean = new EpKeyFunBean();
                        int keyNum = receiveBytes[9] & 255;
                        epKeyFunBean.setKeyNum(keyNum);
                        byte[] keyMap = new byte[keyNum];
                        int index = 10;
                        for (int k = 0; k < keyNum; k++) {
                            keyMap[k] = receiveBytes[index];
                            index++;
                        }
                        epKeyFunBean.setKeyMap(keyMap);
                        int funNum = receiveBytes[index] & 255;
                        index++;
                        byte[] funMap = new byte[funNum];
                        for (int k = 0; k < funNum; k++) {
                            funMap[k] = receiveBytes[index];
                            index++;
                        }
                        epKeyFunBean.setFunNum(funNum);
                        epKeyFunBean.setFunMap(funMap);
                        byte[] curFunLeft = new byte[keyNum];
                        for (int k = 0; k < keyNum; k++) {
                            curFunLeft[k] = receiveBytes[index];
                            index++;
                        }
                        epKeyFunBean.setCurFunLeft(curFunLeft);
                        byte[] curFunRight = new byte[keyNum];
                        for (int k = 0; k < keyNum; k++) {
                            curFunRight[k] = receiveBytes[index];
                            index++;
                        }
                        epKeyFunBean.setCurFunRight(curFunRight);
                        AppConfig.getInstance().setEpKeyFunBean(epKeyFunBean);
                        LogUtils.d("EpKeyFunBean: " + JsonUtils.toJson(epKeyFunBean));
                        EventBus.getDefault().post("event_EpKeyFunBean");
                        // This reply ends the earphone part of the sync started at the sync-end
                        // frame.
                        this.dataStatus = DataStatus.IDLE;
                        break;
                    }
                    case 27:
                    case 29: {
                        // Byte 9 is the name length, and the name follows from byte 10.
                        int nameLength = frame[9] & 255;
                        byte[] nameBytes = new byte[nameLength];
                        System.arraycopy(frame, 10, nameBytes, 0, nameLength);
                        String deviceName = new String(nameBytes);
                        AppConfig.getInstance().setEpDeviceName(deviceName);
                        LogUtils.d("EpDeviceName：" + deviceName);
                        EventBus.getDefault().post("event_EpDeviceName");
                        break;
                    }
                    default:
                        break;
                }
                break;
            case CommandUtils.COMMAND_ID_EARPHONE_WORLDTIME: {
                // Only keys 2 and 3 carry the city list.
                if (frame[6] != 2 && frame[6] != 3) {
                    break;
                }
                EpWorldTimeZoneBean epWorldTimeZoneBean = new EpWorldTimeZoneBean();
                int cityNum = receiveBytes[9] & 255;
                epWorldTimeZoneBean.setCityNum(cityNum);
                List<EpWorldTimeZoneBean.CityItem> cityItems = new ArrayList<>();
                int index = 10;
                // Each city is a length byte, the UTF-8 name and four raw time bytes. Example: a
                // 5-byte name takes 1 + 5 + 4 = 10 bytes, so the next city starts 10 bytes later.
                // Only the first city is flagged as first.
                for (int k = 0; k < cityNum; k++) {
                    EpWorldTimeZoneBean.CityItem cityItem = new EpWorldTimeZoneBean.CityItem();
                    int nameLength = receiveBytes[index] & 255;
                    index++;
                    cityItem.setCityNameLength(nameLength);
                    byte[] nameBytes = new byte[nameLength];
                    System.arraycopy(receiveBytes, index, nameBytes, 0, nameLength);
                    cityItem.setCityName(new String(nameBytes, StandardCharsets.UTF_8));
                    index += nameLength;
                    byte[] timeBytes = new byte[4];
                    System.arraycopy(receiveBytes, index, timeBytes, 0, 4);
                    cityItem.setTime(timeBytes);
                    index += 4;
                    cityItem.setFirst(k == 0);
                    cityItems.add(cityItem);
                }
                epWorldTimeZoneBean.setCityItemList(cityItems);
                AppConfig.getInstance().setEpWorldTimeZoneBean(epWorldTimeZoneBean);
                LogUtils.d("EpWorldTimeZoneBean: " + JsonUtils.toJson(epWorldTimeZoneBean));
                EventBus.getDefault().post("event_EpWorldTimeZoneBean");
                break;
            }
            case CommandUtils.COMMAND_ID_EARPHONE_SET: {
                byte key = frame[6];
                // Keys 0 and 1 (brightness) and keys 3 and 4 (volume) both carry the current rank
                // at byte 9 and the maximum at byte 10.
                if (key == 0 || key == 1) {
                    EpBrightnessBean epBrightnessBean = new EpBrightnessBean();
                    epBrightnessBean.setCurRank(receiveBytes[9] & 255);
                    epBrightnessBean.setMaxRank(receiveBytes[10] & 255);
                    AppConfig.getInstance().setEpBrightnessBean(epBrightnessBean);
                    LogUtils.d("EpBrightnessBean: " + JsonUtils.toJson(epBrightnessBean));
                    EventBus.getDefault().post("event_EpBrightnessBean");
                } else if (key == 3 || key == 4) {
                    EpVolumeBean epVolumeBean = new EpVolumeBean();
                    epVolumeBean.setCurRank(receiveBytes[9] & 255);
                    epVolumeBean.setMaxRank(receiveBytes[10] & 255);
                    AppConfig.getInstance().setEpVolumeBean(epVolumeBean);
                    LogUtils.d("EpVolumeBean: " + JsonUtils.toJson(epVolumeBean));
                    EventBus.getDefault().post("event_EpVolumeBean");
                }
                break;
            }
            default:
                break;
        }
        // Clearing the buffer lets the next header packet open a new frame. If a handler throws,
        // this line is skipped and onChange clears the buffer instead.
        receiveBytes = null;
    }

    /**
     * Queues the data sync request; its start and end markers come back under SYNC_ID.
     */
    private void syncData() {
        write(CommandUtils.syncData());
    }

    /**
     * Bonds the BLE address itself, 3 seconds later on the writer thread, and only if it is not
     * bonded yet.
     */
    private void createBond() {
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MBleManager.getInstance().getDeviceAddress());
        if (remoteDevice == null || remoteDevice.getBondState() != BluetoothDevice.BOND_NONE) {
            return;
        }
        this.threadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteDevice.createBond();
            }
        }, 3000L);
    }

    /**
     * Devices of version 2 and later bind with a stored 8-character code and must answer within 15
     * seconds. Older ones are marked bound at once and receive the user info.
     */
    private void bindDevice() {
        if (CommandUtils.DEVICE_VERSION >= 2) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean == null || TextUtils.isEmpty(deviceBean.getBindCode())) {
                deviceBean = new DeviceBean();
                // The code is a random UUID with its dashes removed, cut to its first 8 hex
                // characters. A new record holding only this code replaces a saved one whose code
                // is empty.
                deviceBean.setBindCode(UUID.randomUUID().toString().replace("-", "").substring(0, 8));
                SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
            }
            // The timeout is armed before the request is queued, so time the request spends
            // waiting in the queue counts against the 15 seconds.
            this.threadHandler.postDelayed(AGREE_BIND_RUN, 15000L);
            write(CommandUtils.sendBindDevice(deviceBean.getBindCode().getBytes()));
            return;
        }
        // Older devices have no bind exchange. The record is updated as for a bind result, and the
        // user settings are pushed.
        EventBus.getDefault().post("event_device_bind_success");
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean == null) {
            deviceBean = new DeviceBean();
        } else if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
            deviceBean.setUpdate(false);
        }
        deviceBean.setBind(true);
        SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
        write(CommandUtils.setUserInfo());
        if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
            getInstance().write(CommandUtils.settingUserName());
        }
    }

    /**
     * Next sync step after language: the watch face code when supported, otherwise the data sync.
     */
    private void syncProcess() {
        if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceSet()) {
            write(CommandUtils.getFaceCode());
        } else {
            syncData();
        }
    }

    /**
     * Handles the device's acknowledgement of a frame sent from here. resetStatus runs first, so
     * the queue moves on before any follow-up command is queued. Byte 9 carries the status, and 0
     * means success.
     */
    private void handleAck(byte[] value) {
        byte commandId = value[4];
        byte commandKey = value[6];
        resetStatus();
        LogUtils.e("handleAck id: " + ((int) commandId) + " key: " + ((int) commandKey));
        switch (commandId) {
            case CommandUtils.SETTING_ID:
                // In the sync chain, the unit ack leads to the time zone or system time and the
                // language ack leads to syncProcess. Any other setting ack falls through.
                if (this.dataStatus == DataStatus.SYNCHRONIZE) {
                    if (commandKey == CommandUtils.SETTING_UNIT) {
                        if (CommandUtils.DEVICE_VERSION >= 3) {
                            write(CommandUtils.setTimeZone(DateUtil.getCurrentTimeZone()));
                        } else {
                            write(CommandUtils.sendSystemTime());
                        }
                        return;
                    }
                    if (commandKey == CommandUtils.SETTING_LANGUAGE_KEY) {
                        syncProcess();
                        return;
                    }
                }
                // After the realtime sport setting is acked, realtime health follows unless its
                // stored setting is 2. It is sent as 1 when MainActivity.isNeedSync is set, else
                // 0.
                if (commandKey == CommandUtils.SETTING_REALTIME_SPORT_KEY && AppConfig.getInstance().getDeviceSettingInfo().getRealtimeHealth() != 2) {
                    getInstance().write(CommandUtils.setRealtimeHealth(MainActivity.isNeedSync ? 1 : 0));
                }
                // BleDataUtils records the setting only on success, but the event is posted either
                // way with the status.
                if (value[9] == 0) {
                    BleDataUtils.settingSuccess(commandKey);
                    EventBus.getDefault().post(new DeviceSettingEvent(commandKey, true, value[9]));
                } else {
                    EventBus.getDefault().post(new DeviceSettingEvent(commandKey, false, value[9]));
                }
                break;
            case CommandUtils.WEATHER_INFO_ID:
                if (value[9] == 0) {
                    EventBus.getDefault().post(new WeatherSetEvent(true, value[9]));
                } else {
                    EventBus.getDefault().post(new WeatherSetEvent(false, value[9]));
                }
                break;
            case CommandUtils.CONTROL_DEVICE_ID:
                if (commandKey == 8) {
                    EventBus.getDefault().post("event_test_command_send");
                }
                break;
            case CommandUtils.BIND_DEVICE_ID:
                if (commandKey == 1) {
                    LogUtils.e("解除绑定");
                }
                break;
            // During a sync, the time zone ack is followed by the system time.
            case CommandUtils.TIME_ZONE_ID:
                if (getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                    write(CommandUtils.sendSystemTime());
                }
                break;
            case CommandUtils.WATCH_FACE_ID:
                if (commandKey == 5) {
                    EventBus.getDefault().post("event_custom_watch_face_ack");
                }
                break;
            case CommandUtils.QR_CODE_ID:
                if (commandKey == 1) {
                    EventBus.getDefault().post("event_qr_code_reset");
                }
                break;
            // An ack for command id 16 takes the same next step as the capability report's
            // fallback: a device-info request or binding.
            case 16:
                if (AppConfig.getInstance().getDeviceFun().isDeviceInfo()) {
                    write(CommandUtils.getDeviceNameVersion());
                } else {
                    bindDevice();
                }
                break;
            case CommandUtils.EVENT_REMINDER_ID:
                if (commandKey == 2) {
                    EventBus.getDefault().post("event_reminder_setting");
                } else if (commandKey == 3) {
                    EventBus.getDefault().post("event_reminder_delete");
                }
                break;
            case CommandUtils.ONOFF_LOGO:
                if (commandKey == 2) {
                    EventBus.getDefault().post("event_onoff_logo");
                }
                break;
            // Every earphone ack posts its result. After a name or touch-wakeup change, the value
            // is read back to refresh the stored copy.
            case CommandUtils.COMMAND_ID_EARPHONE_CMD:
                EventBus.getDefault().post(new Ep25SettingEvent(commandKey, value[9] == 0, value[9]));
                if (commandKey == 28) {
                    write(CommandUtils.requestEpDeviceName());
                } else if (commandKey == 17) {
                    write(CommandUtils.requestEpTouchWakeupSwitch());
                }
                break;
            case CommandUtils.COMMAND_ID_EARPHONE_SET:
                EventBus.getDefault().post(new Ep27SettingEvent(commandKey, value[9] == 0, value[9]));
                break;
            default:
                break;
        }
    }

    /**
     * Leaves OTA mode and re-reads the watch face, sending the face code after 1 second and
     * returning to IDLE after 2 seconds. It does nothing unless OTA was on.
     */
    public void otaEnd() {
        if (isOTA()) {
            setOTA(false);
            setDataStatus(DataStatus.SYNC_DIAL);
            this.threadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotifyWriteUtils.this.write(CommandUtils.getFaceCode());
                }
            }, 1000L);
            this.threadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotifyWriteUtils.this.setDataStatus(DataStatus.IDLE);
                }
            }, 2000L);
        }
    }

    /**
     * Drops all pending Handler work (ack timeout, bind timeout, sync watchdog, queued sends), the
     * queue and any partial frame. setNotifyOpen(true) is needed again before writes queue.
     */
    public void resetAll() {
        this.dataStatus = DataStatus.IDLE;
        this.threadHandler.removeCallbacksAndMessages(null);
        isSending = false;
        this.isNotifyOpen = false;
        isOTA = false;
        commandList.clear();
        receiveBytes = null;
    }

    /**
     * Restarts the 100-second ack timeout from now; it is used after a checksum failure.
     */
    private void resetTimeout() {
        this.threadHandler.removeCallbacks(TIMEOUT_RUN);
        this.threadHandler.postDelayed(TIMEOUT_RUN, 100000L);
    }

    /**
     * Returns a copy one byte longer, with the unsigned sum of all input bytes inserted at index
     * 3; the input needs at least 3 bytes. Example: 10 00 02 05 F0 sums to 263, whose low byte is
     * 07, giving 10 00 02 07 05 F0. The receiver's signed sum skipping index 3 is 16 + 0 + 2 + 5 -
     * 16 = 7, which matches.
     */
    private byte[] addSumCheck(byte[] bytes) {
        long sum = 0;
        for (byte b : bytes) {
            long value = b;
            if (value < 0) {
                value += 256;
            }
            sum += value;
        }
        // the checksum byte is inserted at index 3
        byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, 3);
        result[3] = (byte) (sum & 255);
        System.arraycopy(bytes, 3, result, 4, bytes.length - 3);
        return result;
    }

    public DataStatus getDataStatus() {
        return this.dataStatus;
    }

    /**
     * Entering SYNCHRONIZE posts the start event, drops queued commands and arms the 30-second
     * watchdog. Other states are only stored.
     */
    public void setDataStatus(DataStatus dataStatus) {
        if (dataStatus == DataStatus.SYNCHRONIZE) {
            EventBus.getDefault().post("event_start_sync_device_data");
            commandList.clear();
            this.threadHandler.postDelayed(SYNC_DATA_RUN, 30000L);
        }
        this.dataStatus = dataStatus;
    }

    public boolean isSendExitCamera() {
        return this.sendExitCamera;
    }

    public void setSendExitCamera(boolean sendExitCamera) {
        this.sendExitCamera = sendExitCamera;
    }

    public boolean isCameraOpen() {
        return this.isCameraOpen;
    }

    public void setCameraOpen(boolean isCameraOpen) {
        this.isCameraOpen = isCameraOpen;
    }

    /**
     * Routes notifications by characteristic. The data characteristic goes to dataHandle, the 2AA8
     * characteristic to one of two OTA handlers, Battery Level to the battery bean, and 00001107
     * to the general OTA handler.
     */
    @Override
    public void onChange(String uuid, byte[] data) {
        if (uuid.equalsIgnoreCase("00002aac-0000-1000-8000-00805f9b34fb")) {
            try {
                dataHandle(data);
                return;
            } catch (Exception e) {
                // A failing frame resets parsing and ends any sync phase, so the next header
                // packet starts a new frame.
                e.printStackTrace();
                receiveBytes = null;
                this.destPos = 0;
                this.dataStatus = DataStatus.IDLE;
                return;
            }
        }
        if (uuid.equalsIgnoreCase("00002AA8-0000-1000-8000-00805F9B34FB")) {
            // The handler is chosen by the 5610-type flag set from the capability report.
            if (AppConfig.getInstance().isIs5610Type()) {
                Cus5610OTANotifyWriteUtils.getInstance().onChange(data);
                return;
            } else {
                OTANotifyWriteUtils.getInstance().onChange(data);
                return;
            }
        }
        if (uuid.equalsIgnoreCase("00002a19-0000-1000-8000-00805F9B34FB")) {
            if (data == null || data.length <= 0) {
                return;
            }
            LogUtils.i("device battery: " + ((int) data[0]));
            AppConfig.getInstance().setBatteryBean(new DeviceBatteryBean(System.currentTimeMillis(), data[0] & 255));
            return;
        }
        if (uuid.equalsIgnoreCase("00001107-0000-1000-8000-00805F9B34FB")) {
            OTANotifyWriteUtils.getInstance().onChange(data);
        }
    }

    /**
     * Only the standard GATT Device Name characteristic is handled; its bytes become the name
     * event.
     */
    @Override
    public void onRead(String uuid, byte[] data) {
        if (data == null || data.length == 0 || !uuid.equalsIgnoreCase("00002a00-0000-1000-8000-00805F9B34FB")) {
            return;
        }
        EventBus.getDefault().post(new ReadDeviceNameEvent(new String(data)));
    }

    /**
     * Write results matter only for the 5610 OTA characteristic while that mode is on.
     */
    @Override
    public void onWrite(String uuid, boolean result) {
        if (uuid.equalsIgnoreCase(BleConstants.OTAWriteUuid5610) && AppConfig.getInstance().isIs5610Type()) {
            Cus5610OTANotifyWriteUtils.getInstance().onWrite(result);
        }
    }

    public boolean isOTA() {
        return isOTA;
    }

    /**
     * The flag is static, so it gates every read and write of the shared instance.
     */
    public void setOTA(boolean isOTA) {
        NotifyWriteUtils.isOTA = isOTA;
    }

    /**
     * Must be set to true before write() queues anything.
     */
    public void setNotifyOpen(boolean isNotifyOpen) {
        this.isNotifyOpen = isNotifyOpen;
    }

    /**
     * Also called by write() just before it tries to enable notifications.
     */
    public void clearCommandList() {
        commandList.clear();
    }
}
