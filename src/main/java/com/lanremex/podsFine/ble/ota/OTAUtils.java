package com.lanremex.podsFine.ble.ota;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One file push to the device over the OTA channel (logo, wallpaper, contacts, dial, firmware).
 * Creating it starts the transfer; OTANotifyWriteUtils defines the wire format. proc and cmd name
 * the kind of file (e.g. 5/1 dial, 4/1 contacts, 2/1 wallpaper, 2/3 logo). Callbacks arrive on the
 * main thread.
 */
public class OTAUtils {
    final byte proc;
    final byte cmd;
    final byte[] data;
    final boolean is8Bytes;
    private Callback callback;
    private QMUITipDialog dialog;

    public OTAUtils(Context ctx, byte proc, byte cmd, String filePath, String msg, boolean showDialog) {
        this(ctx, proc, cmd, readFile(filePath), msg, showDialog, false);
    }

    public OTAUtils(Context ctx, byte proc, byte cmd, byte[] data, String msg, boolean showDialog) {
        this(ctx, proc, cmd, data, msg, showDialog, false);
    }

    /**
     * @param showDialog shows a loading dialog with msg until the transfer ends
     * @param is8Bytes   the device uses 8-byte face codes (sent in the start packet)
     */
    public OTAUtils(Context ctx, byte proc, byte cmd, byte[] data, String msg, boolean showDialog, boolean is8Bytes) {
        this.proc = proc;
        this.cmd = cmd;
        this.data = data;
        this.is8Bytes = is8Bytes;
        if (showDialog) {
            dialog = new QMUITipDialog.Builder(ctx).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg).create();
            dialog.show();
        }
        OTANotifyWriteUtils.getInstance().begin(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    void progress(int progress) {
        if (callback != null) {
            callback.progress(progress);
        }
    }

    void finish(boolean success) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (callback == null) {
            return;
        }
        if (success) {
            callback.OTAFinish();
        } else {
            callback.OTAError();
        }
    }

    /** The file's bytes, or null when it cannot be read (the transfer then fails). */
    private static byte[] readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface Callback {
        void progress(int progress);

        void OTAFinish();

        void OTAError();
    }
}
