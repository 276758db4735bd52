package standin;

import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.SimulatedDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the BLE earbud the app binds (no such device can be had here): the device side of
 * the protocol that the app's ble package defines (NotifyWriteUtils, CommandUtils, BleDataUtils,
 * ota.OTANotifyWriteUtils), reached through the blessed stand-in's {@link SimulatedDevice}.
 * <ul>
 * <li>It advertises {@link #NAME} at {@link #ADDRESS} (flags, service 0x18AC, complete name).</li>
 * <li>Service 0x18AC: it reassembles the app's DF frames from the writes on 0x2AAD
 * ({@code DF lenHi lenLo sum cmd ver key dlenHi dlenLo payload}), answers each with one FD ack
 * ({@code FD 00 06 sum cmd ver key 00 01 status}) and requests with DF frames of the same cmd/key,
 * notified on 0x2AAC in pieces of MTU-3 bytes. The app's own FD acks need no answer.</li>
 * <li>It answers requests from its own state and keeps every setting the app writes (its payload,
 * by cmd/key in {@link #stored}), so that the matching request returns it.</li>
 * <li>Reads: 0x2A00 the name, 0x2A19 the battery level.</li>
 * <li>Shut down (6/9) drops the link and leaves range; restart (6/0x0A) drops the link.</li>
 * <li>The file channel (0x18A8: write 0x2AA9, notify 0x2AA8; or 0x1106/0x1108/0x1107):
 * A1 proc cmd len(u32) is8Bytes, A2 seq(u16) data..., A3 crc32(u32), each answered [op][status];
 * complete files are kept in {@link #files}.</li>
 * </ul>
 * For tests: {@link #received} (the app's DF frames, decoded), {@link #last}, {@link #send}
 * (unsolicited frames), {@link #disconnect}, {@link #ackStatus}. A new command is a case in
 * {@link #handle}.
 */
public class StandInEarbud implements SimulatedDevice {
    public static final String NAME = "StandIn Buds";
    public static final String ADDRESS = "5A:0E:AB:CD:12:34";
    private static final UUID SERVICE = uuid(0x18AC), NOTIFY = uuid(0x2AAC), WRITE = uuid(0x2AAD);
    private static final UUID OTA_SERVICE = uuid(0x18A8), OTA_NOTIFY = uuid(0x2AA8), OTA_WRITE = uuid(0x2AA9);
    private static final UUID OTA_SERVICE_5610 = uuid(0x1106), OTA_NOTIFY_5610 = uuid(0x1107), OTA_WRITE_5610 = uuid(0x1108);

    /** One DF frame of the app, decoded. */
    public static final class Frame {
        public final int cmd, key;
        public final byte[] payload;

        Frame(int cmd, int key, byte[] payload) {
            this.cmd = cmd;
            this.key = key;
            this.payload = payload;
        }

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder(String.format("%02X/%02X", cmd, key));
            for (byte b : payload) {
                s.append(String.format(" %02X", b));
            }
            return s.toString();
        }
    }

    /** A file received on the file channel. */
    public static final class Transfer {
        public final int proc, cmd;
        public final boolean is8Bytes;
        public final byte[] data;

        Transfer(int proc, int cmd, boolean is8Bytes, byte[] data) {
            this.proc = proc;
            this.cmd = cmd;
            this.is8Bytes = is8Bytes;
            this.data = data;
        }
    }

    public final List<Frame> received = new CopyOnWriteArrayList<>();
    public final List<Transfer> files = new CopyOnWriteArrayList<>();
    /** Payloads of the settings the app wrote, by cmd << 8 | key. */
    public final Map<Integer, byte[]> stored = new HashMap<>();
    /** Ack status to give instead of 0 (and not to act), by cmd << 8 | key. */
    public final Map<Integer, Integer> ackStatus = new HashMap<>();
    /**
     * The feature frame's payload: frame index i is features[i - 9]. Contact, alarm, DND,
     * unit, 24 h, screen-time, battery-report, logo and device-info bits; device type 1 (earbud);
     * every Ep bit; the "not supported" bits of the message, find, weather, camera, key cards
     * and of ANC and squelch clear, so that those show; watch-face set and custom face.
     */
    public final byte[] features = bytes(0, 0, 0, 0, 0, 0, 0x51, 0x02, 0xC0, 0xC4, 0x20, 0, 0x09, 0x04, 0, 0, 0, 0, 1, 0xFF, 0x80,
            0, 0, 0, 0, 0x01, 0, 0);
    public int version = 3;
    public String name = NAME;
    public String productCode = "StandIn-E1", firmwareVersion = "1.0.3", firmwareName = "StandIn_E1";
    /** Battery % (0x11 and 0x2A19); earbuds and case (0x25 key 0), with the charging flags. */
    public int battery = 80, left = 90, right = 85, box = 60, leftCharging, rightCharging, boxCharging = 1;
    /** The app's bind code once bound; null when unbound. */
    public String bindCode;
    /** Reports to the find-left / find-right commands 0x25/5, /6: 1 not connected, 2 searching, 3 found. */
    public int findLeft = 2, findRight = 2;
    /** Readings the measuring commands 6/4, 6/5, 6/6 return: heart rate, blood pressure, blood oxygen. */
    public int heartRate = 72, systolic = 118, diastolic = 76, oxygen = 98;
    /** OTA unique code (0x0C key 0); the version of the firmware in slot 1 as the server numbers it. */
    public byte[] otaCode = bytes(0x5A, 0x0E, 0x01, 0x03);
    public int firmwareCode = 0x0103;
    /**
     * Watch faces (0x0B; the app asks for them when features[8] has 0x80 faces, 0x40 custom face):
     * the codes on the device (2 bytes each; the first is the custom face), the current one (0x0B/3
     * sets it; a pushed dial, file 5/1 with its code in bytes 0-1, takes the last slot, the store's,
     * as the app expects, and becomes current), the dial and picture size limits.
     */
    public int[] faces = {0x00A1, 0x0001, 0x0002};
    public int currentFace = 0x0001;
    public int dialSize = 50 * 1024, paperSize = 100 * 1024;

    private BluetoothPeripheral link;
    private byte[] rx;
    private int rxPos;
    private final List<byte[]> replies = new ArrayList<>();
    private boolean dropLink;
    private Transfer incoming;
    private ByteArrayOutputStream incomingData;
    private int nextSeq;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAddress() {
        return ADDRESS;
    }

    @Override
    public byte[] getScanRecord() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(bytes(2, 0x01, 0x06, 3, 0x03, 0xAC, 0x18, n.length + 1, 0x09), 0, 9);
        r.write(n, 0, n.length);
        return r.toByteArray();
    }

    @Override
    public void onConnectionChanged(BluetoothPeripheral link, boolean connected) {
        this.link = connected ? link : null;
        rx = null;
        incoming = null;
    }

    @Override
    public byte[] onRead(UUID service, UUID characteristic) {
        if (characteristic.equals(uuid(0x2A00))) {
            return name.getBytes(StandardCharsets.UTF_8);
        }
        return characteristic.equals(uuid(0x2A19)) ? bytes(battery) : null;
    }

    @Override
    public void onWrite(BluetoothPeripheral link, UUID service, UUID characteristic, byte[] value) {
        if (characteristic.equals(OTA_WRITE) || characteristic.equals(OTA_WRITE_5610)) {
            fileChannel(characteristic.equals(OTA_WRITE), value);
            return;
        }
        if (!characteristic.equals(WRITE) || value.length == 0) {
            return;
        }
        if (rx == null) {
            if (value[0] != (byte) 0xDF || value.length < 3) {
                return;
            }
            rx = new byte[(((value[1] & 255) << 8) | (value[2] & 255)) + 4];
            rxPos = 0;
        }
        if (rxPos + value.length > rx.length) {
            rx = null;
            return;
        }
        System.arraycopy(value, 0, rx, rxPos, value.length);
        rxPos += value.length;
        if (rxPos < rx.length) {
            return;
        }
        byte[] f = rx;
        rx = null;
        Frame frame = new Frame(f[4] & 255, f[6] & 255, Arrays.copyOfRange(f, 9, f.length));
        received.add(frame);
        int id = frame.cmd << 8 | frame.key;
        int status = f[3] != sum(f) ? 3 : ackStatus.getOrDefault(id, 0);
        replies.clear();
        if (status == 0) {
            handle(frame);
        }
        notifyFrame(frame(0xFD, frame.cmd, frame.key, bytes(status)));
        for (byte[] reply : replies) {
            notifyFrame(reply);
        }
        if (dropLink) {
            dropLink = false;
            disconnect();
        }
    }

    /** Acts on one DF command of the app; requests queue their answers with reply(). */
    protected void handle(Frame f) {
        switch (f.cmd << 8 | f.key) {
            case 0x0000: // features
                reply(f, features);
                break;
            case 0x1400: // product code "name-product"
                reply(f, productCode.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x0217: // firmware [vlen][version][nlen][name]
                reply(f, concat(lv(firmwareVersion), lv(firmwareName)));
                break;
            case 0x0206: // settings, as BleDataUtils.handleSettingInfo reads them
                byte[] dnd = get(0x0211, 0, 0x05, 0x28, 0x01, 0xA4);
                reply(f, concat(get(0x0201, 0), bytes(0xE0, 0, 0, 0, 0), get(0x020D, 1), get(0x0202, 0), get(0x0203, 0),
                        get(0x021C, 5), dnd, get(0x0212, 0, 0)));
                break;
            case 0x021F: // screen time
                reply(f, get(0x021C, 5));
                break;
            case 0x0209: // factory reset
                stored.clear();
                bindCode = null;
                name = NAME;
                break;
            case 0x0800: // bind: 1 first bind, 2 bound again with the same code
                String code = new String(f.payload, StandardCharsets.US_ASCII);
                reply(f, bytes(code.equals(bindCode) ? 2 : 1));
                bindCode = code;
                break;
            case 0x0801: // unbind, then drop the link
                bindCode = null;
                dropLink = true;
                break;
            case 0x0100: // sync all data / today's data: start and end, no records
            case 0x0101:
                reply(frame(0xDF, 1, 2, new byte[0]));
                reply(frame(0xDF, 1, 3, new byte[0]));
                break;
            case 0x0608: // alarms, as set by 2/16; none, max 5
                reply(f, get(0x0210, 0x50, 0));
                break;
            case 0x1100: // battery, last byte
                reply(f, bytes(battery));
                break;
            case 0x2500: // earbud battery
                reply(f, bytes(left, right, box, leftCharging, rightCharging, boxCharging));
                break;
            case 0x2502: // EQ modes [n][ids][cur][params per mode][params], as set by 0x25/3
                reply(f, get(0x2503, 4, 0, 1, 2, 3, 0, 0));
                break;
            case 0x2507: // ANC [n][ids][cur]
                reply(f, get(0x2508, 3, 1, 2, 3, 1));
                break;
            case 0x250A: // 3D audio [n][ids][cur]
                reply(f, get(0x250B, 3, 1, 2, 3, 1));
                break;
            case 0x250D: // noise suppression [on][n][ids][cur]
                reply(f, get(0x250E, 0, 3, 0, 1, 2, 0));
                break;
            case 0x2510: // touch wake-up
                reply(f, get(0x2511, 1));
                break;
            case 0x2513: // beep
                reply(f, get(0x2514, 1));
                break;
            case 0x2516: // key functions [k][keys][f][functions][left k][right k]
                reply(f, get(0x2517, 4, 1, 2, 3, 4, 6, 1, 2, 3, 4, 5, 6, 1, 2, 3, 4, 1, 2, 3, 4));
                break;
            case 0x251B: // earbud name [len][name]
                reply(f, lv(name));
                break;
            case 0x251C: // rename
                name = new String(f.payload, 1, f.payload[0] & 255, StandardCharsets.UTF_8);
                break;
            case 0x2602: // world clock [n][len name time4]..., as set by 0x26/1
                reply(f, get(0x2601, 0));
                break;
            case 0x2700: // brightness [cur][max], as set by 0x27/2
                reply(f, get(0x2702, 3, 5));
                break;
            case 0x2703: // volume [cur][max]; 0x27/5 sets [cur]
                reply(f, bytes(get(0x2705, 8)[0], 16));
                break;
            // Find-earbud reports, and the measuring screens: a measurement answers as a cmd 3 record of now
            case 0x2505: // find the left earbud
                reply(f, bytes(findLeft));
                break;
            case 0x2506: // find the right earbud
                reply(f, bytes(findRight));
                break;
            case 0x0604: // heart rate -> 3/1 [date 2 B][hour][minute][bpm]
                reply(frame(0xDF, 3, 1, record(heartRate)));
                break;
            case 0x0605: // blood pressure -> 3/2 [date 2 B][hour][minute][systolic][diastolic]
                reply(frame(0xDF, 3, 2, record(systolic, diastolic)));
                break;
            case 0x0606: // blood oxygen -> 3/3 [date 2 B][hour][minute][%]
                reply(frame(0xDF, 3, 3, record(oxygen)));
                break;
            // Firmware update: the OTA info the app asks for after a sync.
            case 0x0C00: // OTA unique code
                reply(f, otaCode);
                break;
            case 0x0C01: // OTA product code, ASCII
                reply(f, productCode.getBytes(StandardCharsets.US_ASCII));
                break;
            case 0x0C02: // the server's versions, u16 per slot 1..10: [1] when slot 1's is newer
                reply(f, bytes(((f.payload[0] & 255) << 8 | (f.payload[1] & 255)) > firmwareCode ? 1 : 0));
                break;
            // Watch faces (the dial store, the older dial pages and the DIY face): the faces, the current face, the custom face
            case 0x0B01: // faces, as DF key 9: [c][current][n][codes][dial size u32][picture size u32]
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                list.write(bytes(2, currentFace >> 8, currentFace, faces.length), 0, 4);
                for (int face : faces) {
                    list.write(bytes(face >> 8, face), 0, 2);
                }
                list.write(concat(u32(dialSize), u32(paperSize)), 0, 8);
                reply(frame(0xDF, 0x0B, 9, list.toByteArray()));
                break;
            case 0x0B03: // make the face [code] current
                currentFace = ((f.payload[0] & 255) << 8) | (f.payload[1] & 255);
                break;
            case 0x0B04: // custom face, as DF key 5, as set by 0x0B/5
                reply(frame(0xDF, 0x0B, 5, get(0x0B05, faces[0] >> 8, faces[0], 0, 20, 0, 20,
                        0xFF, 0xFF, 1, 4, 2)));
                break;
            case 0x0B05: // custom face [code][x][y][colour][above][below][bg]; bg 1 (new picture): asks for it (DF key 6 [1])
                stored.put(0x0B05, f.payload);
                if (f.payload[f.payload.length - 1] == 1) {
                    reply(frame(0xDF, 0x0B, 6, bytes(1)));
                }
                break;
            // Device settings: shutting down drops the link and leaves range; restarting
            // drops the link and is back at once.
            case 0x0609:
                BluetoothCentralManager.SIMULATED_DEVICES.remove(this);
                dropLink = true;
                break;
            case 0x060A:
                dropLink = true;
                break;
            default: // a setting (or a command that needs only the ack)
                if (f.payload.length > 0) {
                    stored.put(f.cmd << 8 | f.key, f.payload);
                }
                break;
        }
    }

    /** The last frame the app sent with this cmd/key, or null. */
    public Frame last(int cmd, int key) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).cmd == cmd && received.get(i).key == key) {
                return received.get(i);
            }
        }
        return null;
    }

    /** Sends an unsolicited DF frame (e.g. 7/0 find phone, 7/1-3 camera, 0x0F classic MAC, 0x25/1 battery). */
    public void send(int cmd, int key, int... payload) {
        notifyFrame(frame(0xDF, cmd, key, bytes(payload)));
    }

    /** The earbud drops the link (switched off, out of range). */
    public void disconnect() {
        if (link != null) {
            link.deviceDisconnect();
        }
    }

    private void reply(Frame request, byte[] payload) {
        reply(frame(0xDF, request.cmd, request.key, payload));
    }

    private void reply(byte[] frame) {
        replies.add(frame);
    }

    private byte[] get(int setter, int... fallback) {
        byte[] value = stored.get(setter);
        return value != null ? value : bytes(fallback);
    }

    private void fileChannel(boolean plain, byte[] v) {
        int op = v[0] & 255, status = 1;
        if (op == 0xA1 && v.length >= 8) {
            incoming = new Transfer(v[1], v[2], v[7] == 1, null);
            incomingData = new ByteArrayOutputStream();
            nextSeq = 0;
            status = 0;
        } else if (op == 0xA2 && incoming != null && v.length > 3 && (((v[1] & 255) << 8) | (v[2] & 255)) == nextSeq) {
            incomingData.write(v, 3, v.length - 3);
            nextSeq++;
            status = 0;
        } else if (op == 0xA3 && incoming != null && v.length >= 5) {
            CRC32 crc = new CRC32();
            byte[] data = incomingData.toByteArray();
            crc.update(data);
            long expected = ((long) (v[1] & 255) << 24) | ((v[2] & 255) << 16) | ((v[3] & 255) << 8) | (v[4] & 255);
            if (crc.getValue() == expected) {
                files.add(new Transfer(incoming.proc, incoming.cmd, incoming.is8Bytes, data));
                if (incoming.proc == 5 && data.length > 1) { // a dial
                    currentFace = faces[faces.length - 1] = (data[0] & 255) << 8 | data[1] & 255;
                }
                status = 0;
            }
            incoming = null;
        }
        if (link != null) {
            link.deviceNotify(plain ? OTA_SERVICE : OTA_SERVICE_5610, plain ? OTA_NOTIFY : OTA_NOTIFY_5610, bytes(op, status));
        }
    }

    private void notifyFrame(byte[] frame) {
        if (link == null) {
            return;
        }
        int size = link.getCurrentMtu() - 3;
        for (int i = 0; i < frame.length; i += size) {
            link.deviceNotify(SERVICE, NOTIFY, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + size)));
        }
    }

    private byte[] frame(int head, int cmd, int key, byte[] payload) {
        byte[] f = new byte[9 + payload.length];
        f[0] = (byte) head;
        f[1] = (byte) ((5 + payload.length) >> 8);
        f[2] = (byte) (5 + payload.length);
        f[4] = (byte) cmd;
        f[5] = (byte) version;
        f[6] = (byte) key;
        f[7] = (byte) (payload.length >> 8);
        f[8] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 9, payload.length);
        f[3] = sum(f);
        return f;
    }

    /** Low 8 bits of the sum of every byte but index 3. */
    private static byte sum(byte[] f) {
        int s = 0;
        for (int i = 0; i < f.length; i++) {
            s += i == 3 ? 0 : f[i] & 255;
        }
        return (byte) s;
    }

    /** A health record of now: [date: 7 bits year-2000, 4 month, 5 day][hour][minute], then the values. */
    private static byte[] record(int... values) {
        Calendar now = Calendar.getInstance();
        int date = (now.get(Calendar.YEAR) - 2000) << 9 | (now.get(Calendar.MONTH) + 1) << 5 | now.get(Calendar.DAY_OF_MONTH);
        return concat(bytes(date >> 8, date, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), bytes(values));
    }

    /** A big-endian u32. */
    private static byte[] u32(int v) {
        return bytes(v >> 24, v >> 16, v >> 8, v);
    }

    /** [length][UTF-8 text]. */
    private static byte[] lv(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return concat(bytes(b.length), b);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static UUID uuid(int short16) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", short16));
    }
}
