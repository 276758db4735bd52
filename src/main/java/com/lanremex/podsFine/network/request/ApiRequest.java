package com.lanremex.podsFine.network.request;

import com.lanremex.podsFine.network.bean.DialCategoryBean;
import com.lanremex.podsFine.network.bean.DialDetailBean;
import com.lanremex.podsFine.network.bean.DialListBean;
import com.lanremex.podsFine.network.bean.IdPicBean;
import com.lanremex.podsFine.network.bean.MyDialListBean;
import com.lanremex.podsFine.network.bean.NetWeatherBean;
import com.lanremex.podsFine.network.bean.OtaUpdateInfo;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.bean.UpdateBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The server's API (Retrofit). Every call is a POST whose JSON body is the caller's parameter map
 * (appid, lang, nonce, the call's own parameters, sign); NetWorkManager adds the login as headers.
 * The reply is the envelope {"code":"0","msg":"...","data":...} (see NetWorkManager): the
 * Observable emits data, except for postPayOrder, which emits the whole envelope. A failed call
 * emits an ApiException. Raw Map parameters take the raw maps some callers build (a wildcard
 * or a type variable is not allowed by Retrofit).
 */
public interface ApiRequest {

    @POST("api/login/renew")
    Observable<UUIDLoginBean> postLoginRenew(@Body Map params);

    @POST("api/user/info")
    Observable<UserInfoBean> getUserInfo(@Body Map params);

    @POST("api/user/update")
    Observable<Object> postUserInfo(@Body Map params);

    @POST("api/code/send")
    Observable<VerifyCodeBean> getVerifyCode(@Body Map<String, String> params);

    @POST("api/member/life")
    Observable<Object> postAddMemberLife(@Body Map<String, String> params);

    @POST("api/member/delete")
    Observable<Object> postMemberDelete(@Body Map<String, String> params);

    @POST("api/member/position")
    Observable<Object> postSelfPosition(@Body Map<String, String> params);

    @POST("api/device/bind")
    Observable<Object> postBindMac(@Body Map<String, String> params);

    @POST("api/device/pic")
    Observable<IdPicBean> getDeviceIdImg(@Body Map<String, String> params);

    @POST("api/feedback")
    Observable<Object> postFeedback(@Body Map<String, String> params);

    @POST("api/app/update")
    Observable<UpdateBean> getUpdate(@Body Map params);

    @POST("api/ota/info")
    Observable<OtaUpdateInfo> getOtaUpdateInfo(@Body Map params);

    @POST("api/weather/7day")
    Observable<NetWeatherBean> get7DayWeather(@Body Map<String, String> params);

    @POST("api/dial/category")
    Observable<List<DialCategoryBean>> getCategoryDial(@Body Map<String, String> params);

    @POST("api/dial/list")
    Observable<DialListBean> getDialList(@Body Map<String, String> params);

    @POST("api/dial/detail")
    Observable<DialDetailBean> getDialDetail(@Body Map<String, String> params);

    @POST("api/dial/down")
    Observable<Object> postDialDown(@Body Map<String, String> params);

    @POST("api/order/create")
    Observable<OrderBean> postCreateOrder(@Body Map<String, String> params);

    @POST("api/order/pay")
    Observable<BaseResponse<List<DialDetailBean>>> postPayOrder(@Body Map<String, String> params);

    @POST("api/owner/detail")
    Observable<DialDetailBean> getOwnerDetail(@Body Map<String, String> params);

    @POST("api/owner/list")
    Observable<MyDialListBean> getOwnerList(@Body Map<String, String> params);

    @POST("api/owner/delete")
    Observable<Object> getDeleteDial(@Body Map<String, String> params);

    /**
     * A plain GET of an absolute URL (a dial file), streamed.
     */
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);

    /**
     * The reply envelope.
     */
    class BaseResponse<T> {
        private String code;
        private String msg;
        private T data;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * A created order; pay_fee 0 means it can be paid at once.
     */
    class OrderBean {
        private String order_id;
        private float pay_fee;

        public String getOrder_id() {
            return order_id;
        }

        public float getPay_fee() {
            return pay_fee;
        }
    }

    /**
     * client_id identifies the sent code when it is checked.
     */
    class VerifyCodeBean {
        private String client_id;

        public String getClient_id() {
            return client_id;
        }
    }
}
