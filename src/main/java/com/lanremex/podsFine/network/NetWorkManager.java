package com.lanremex.podsFine.network;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.network.request.ApiRequest;
import com.lanremex.podsFine.network.schedulers.SchedulerProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client. The server's base URL is the string resource base_url.
 * <p>
 * Every request carries the login as the headers "authcode" and "uid" when the app has one.
 * Every reply is HTTP 200 with the JSON envelope {"code": "0", "msg": "...", "data": ...}:
 * code "0" is success and data the result (absent or null data gives an empty result, never null);
 * any other code fails the request with ApiException(code, msg); code "401" (missing or invalid
 * authcode) also sends the broadcast Constants.ACTION_NO_LOGIN, which opens the login screen.
 */
public class NetWorkManager {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_NO_LOGIN = "401";

    private static final NetWorkManager INSTANCE = new NetWorkManager();
    private static ApiRequest request;

    public static NetWorkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    UUIDLoginBean login = AppConfig.getInstance().getLoginInfo();
                    Request.Builder builder = chain.request().newBuilder();
                    if (login.getAuthcode() != null) {
                        builder.header("authcode", login.getAuthcode());
                    }
                    if (login.getUid() != null) {
                        builder.header("uid", login.getUid());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        request = new Retrofit.Builder()
                .baseUrl(MyApp.getApplication().getString(R.string.base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EnvelopeConverterFactory(gson))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiRequest.class);
    }

    public static ApiRequest getRequest() {
        return request;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. onError always gets an
     * ApiException: failures other than a refused request (no connection, HTTP error, unreadable
     * reply) get the code "1002".
     */
    public static <T> void toSubscribe(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        observable.compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(onNext, e -> {
            if (!(e instanceof ApiException)) {
                Log.w("NetWorkManager", "request failed", e);
                e = new ApiException(e);
            }
            onError.accept(e);
        });
    }

    /**
     * Unwraps the envelope (see the class comment). A result of type ApiRequest.BaseResponse gets
     * the whole envelope.
     */
    private static final class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Class<?> rawType = TypeToken.get(type).getRawType();
            return (Converter<ResponseBody, Object>) body -> {
                try {
                    JsonObject envelope = JsonParser.parseReader(body.charStream()).getAsJsonObject();
                    String code = envelope.has("code") ? envelope.get("code").getAsString() : "";
                    if (!CODE_SUCCESS.equals(code)) {
                        JsonElement msg = envelope.get("msg");
                        if (CODE_NO_LOGIN.equals(code)) {
                            MyApp.getApplication().sendBroadcast(new Intent(Constants.ACTION_NO_LOGIN));
                        }
                        throw new ApiException(code, msg == null || msg.isJsonNull() ? code : msg.getAsString());
                    }
                    if (rawType == ApiRequest.BaseResponse.class) {
                        return gson.fromJson(envelope, type);
                    }
                    JsonElement data = envelope.get("data");
                    if (data == null || data.isJsonNull()) {
                        data = Collection.class.isAssignableFrom(rawType) ? new JsonArray() : new JsonObject();
                    }
                    return gson.fromJson(data, type);
                } finally {
                    body.close();
                }
            };
        }
    }
}
