package com.lanremex.podsFine.network.request;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.SignUtils;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Requests that build their own parameters. The post* calls report to the server and ignore the
 * reply.
 */
public class RequestUtils {

    private static Map<String, String> sign(Map<String, String> params) {
        params.put("sign", SignUtils.getSign(params, true));
        return params;
    }

    private static <T> void send(Observable<T> observable) {
        NetWorkManager.toSubscribe(observable, result -> {
        }, error -> {
        });
    }

    /**
     * Sends a verification code to the e-mail address; type 0 binds the address.
     */
    public static Observable<ApiRequest.VerifyCodeBean> getVerifyCodeRequest(String email, int type) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("email", email);
        params.put("type", String.valueOf(type));
        return NetWorkManager.getRequest().getVerifyCode(sign(params));
    }

    public static void getUserInfo(Consumer<UserInfoBean> onNext, Consumer<Throwable> onError) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(sign(Constants.getPubQueryMap())), onNext, onError);
    }

    /**
     * Tells the server the user is active.
     */
    public static void postAddMemberLife() {
        send(NetWorkManager.getRequest().postAddMemberLife(sign(Constants.getPubQueryMap())));
    }

    /**
     * Records the MAC of the device just bound to the user.
     */
    public static void postBindMac() {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("mac", MBleManager.getInstance().getDeviceAddress());
        send(NetWorkManager.getRequest().postBindMac(sign(params)));
    }

    /**
     * Records where the user is; time in Unix seconds.
     */
    public static void postSelfPosition(long time, double lat, double lon, String address) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("time", String.valueOf(time));
        params.put("lat", String.valueOf(lat));
        params.put("lon", String.valueOf(lon));
        params.put("address", address);
        send(NetWorkManager.getRequest().postSelfPosition(sign(params)));
    }

    /**
     * Counts a finished download of a store dial.
     */
    public static void postDialDown(String dialId) {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("dial_id", dialId);
        send(NetWorkManager.getRequest().postDialDown(sign(params)));
    }

    /**
     * Fetches the custom-dial picture size of the connected device's screen and keeps it in
     * key_custom_id_pic. A server without one for this screen clears the kept size.
     */
    public static void getDeviceIdImg() {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        params.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        params.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDeviceIdImg(sign(params)),
                idPicBean -> SpUtils.saveJsonData(Constants.KEY_CUSTOM_ID_PIC, idPicBean),
                error -> {
                    if (!ApiException.NET_ERROR.equals(((ApiException) error).getCode())) {
                        SpUtils.clearShareData(Constants.KEY_CUSTOM_ID_PIC);
                    }
                });
    }
}
