/*
 * Keeps one shared list of camera callbacks and passes each photo result, a path or an error code,
 * to every registered callback in order. The copy-on-write list lets a callback unregister while a
 * notify loop is running, since the loop walks a snapshot.
 */
package com.lanremex.podsFine.function.camera.cfg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the camera screen's photo results to the registered callbacks (MainActivity, which
 * tells the device).
 */
public class CameraSateHelper {
    private static final CameraSateHelper instance = new CameraSateHelper();
    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();

    private CameraSateHelper() {
    }

    public static CameraSateHelper getInstance() {
        return instance;
    }

    public void registerCallback(CameraCallback callback) {
        // A callback already in the list is not added twice, so it gets each result once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unRegisterCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyTakePhotoSuccess(String path) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoSuccess(path);
        }
    }

    public void notifyTakePhotoFailure(int errorCode) {
        for (CameraCallback callback : callbacks) {
            callback.onTakePhotoFailure(errorCode);
        }
    }

    public interface CameraCallback {
        void onTakePhotoSuccess(String path);

        void onTakePhotoFailure(int errorCode);
    }
}
