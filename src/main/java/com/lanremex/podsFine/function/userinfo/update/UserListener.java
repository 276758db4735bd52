/*
 * Callback that UpdateInfoUtils.updateUserInfo runs for each registered listener.
 */
package com.lanremex.podsFine.function.userinfo.update;

public interface UserListener {
    void update();
}
