/*
 * Shows one watch face fetched from the server, lets the user obtain it, downloads its binary and
 * pushes it to the connected watch over BLE, and lists a few recommended faces below. A tap on the
 * install button runs onClick, then getDial, then either createOrder and payOrder or
 * getOwnerDetail, then downloadDial and startPush; every failure or finish ends in resetBtn.
 * dialTitle, set by setDialDetail, is compared with the face codes stored under
 * "watch_face_setting" to decide whether the face counts as installed. The progress bar gives 30%
 * to the download and 70% to the push, and isGettingDial blocks the back key while either runs.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.DialCategoryAdapter;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.DialDetailBean;
import com.lanremex.podsFine.network.bean.DialListBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.network.schedulers.SchedulerProvider;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class DialDetailsActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.iv_dial_picture)
    ImageView previewImg;
    @BindView(R.id.tv_wallpaper_name)
    TextView nameTv;
    @BindView(R.id.tv_wallpaper_price)
    TextView marketPriceTv;
    @BindView(R.id.tv_wallpaper_size)
    TextView dialSizeTv;
    @BindView(R.id.tv_install)
    TextView getBtn;
    @BindView(R.id.rv_recommend_list)
    RecyclerView recyclerView;
    @BindView(R.id.dial_detail_empty_view)
    QMUIEmptyView emptyView;
    private AlertDialog progressDialog;
    private ProgressBar progressBar;
    private DialCategoryAdapter adapter;
    private String dialId = "";
    /**
     * Copied from the detail response; 0 sends getDial to createOrder, and any other value goes
     * straight to getOwnerDetail.
     */
    private long isOwner = 0;
    /**
     * Face code compared against the stored watch face codes; it stays empty until the detail
     * request succeeds.
     */
    private String dialTitle = "";
    /**
     * True from the install tap until resetBtn; onKeyDown reads it to ignore the back key during a
     * transfer.
     */
    private boolean isGettingDial = false;
    private Disposable downloadDisposable;
    /**
     * Kept after the first download so that a later tap in getDial repeats only the download,
     * skipping the order and owner requests.
     */
    private String downloadUrl = "";
    private String downloadTitle = "";
    private int resolutionWidth = 0;
    /**
     * Bound to the main looper so the delayed retry of getDialList runs on the UI thread;
     * onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_dial_details;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setTitleBg(R.color.trans);

        // The stored value is read with 0 as the default when nothing was saved.
        resolutionWidth = (int) SpUtils.getData("resolution", 0);

        // The empty view shows its loading state until setDialDetail hides it or the error handler
        // swaps in a retry prompt.
        emptyView.show(true);
        // The id arrives as a string extra under "value"; a missing extra leaves dialId null, and
        // getDetail then returns without a request.
        dialId = getIntent().getStringExtra("value");

        getDetail();

        getDialList();

        // The progress layout is inflated once and reused for every push, so progressBar must be
        // reset to 0 before each new run.
        View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        progressBar = progressView.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(this).setTitle(R.string.watch_face_pushing)
                .setView(progressView)
                .setCancelable(false)
                .create();

        adapter = new DialCategoryAdapter(R.layout.item_device_dial);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // A tapped recommendation opens a new instance of this same screen for that face, started
        // with request code 0x03E9 (1001).
        adapter.setOnItemClickListener((view, bean) -> {
            Intent intent = new Intent(DialDetailsActivity.this, DialDetailsActivity.class);
            intent.putExtra("value", String.valueOf(bean.getId()));
            startActivityForResult(intent, 0x03E9);
        });
    }

    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("id", dialId);
        // The sign is computed over every parameter already in the map, so it must be added last.
        String sign = SignUtils.getSign(pubMap, true);
        pubMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(pubMap),
                detailBean -> {
                    setDialDetail(detailBean);
                    showBtnBg();
                }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    getDetail();
                }));
    }

    private void setDialDetail(DialDetailBean detailBean) {
        Glide.with(this).load(detailBean.getThumb()).into(previewImg);
        // Chinese system locales show the alias, and every other locale shows alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            nameTv.setText(detailBean.getAlias());
        } else {
            nameTv.setText(detailBean.getAlias_en());
        }
        // Sizes over 1024 KB are shown in MB and the rest in KB. For example, 1,572,864 bytes
        // gives 1536 KB, which becomes "1.5MB", and 51,200 bytes gives "50KB".
        if (detailBean.getBin_size() / 1024 > 1024) {
            dialSizeTv.setText(Utils.getDecimalFormat("#.#").format((double) (detailBean.getBin_size() / 1024) / 1024) + "MB");
        } else {
            dialSizeTv.setText(Utils.getDecimalFormat("#.#").format((double) detailBean.getBin_size() / 1024) + "KB");
        }
        dialTitle = detailBean.getTitle();
        marketPriceTv.setText(detailBean.getMarket_price());
        marketPriceTv.setText(detailBean.getPrice());
        emptyView.hide();
        // Read by getDial to pick between buying the face and fetching it as already owned.
        isOwner = detailBean.getIs_onwer();
    }

    @OnClick({R.id.tv_install})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_install) {
            // The stored codes are joined with spaces and searched for dialTitle, ignoring case. A
            // match means the face is already on the watch, so only a toast is shown.
            WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s:watchFaceBean.getWatchFaceCodeArr()){
                    stringBuilder.append(s).append(" ");
                }
                if (stringBuilder.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }
            // Nothing happens when the device is not idle. When it is idle, the button is hidden
            // and the progress is reset before the request chain starts.
            if (BleUtils.isDeviceIdle()) {
                getBtn.setEnabled(false);
                getBtn.setVisibility(View.GONE);
                isGettingDial = true;
                progressBar.setProgress(0);
                getDial();
            }
        }
    }

    /**
     * Blue with the install label when getPushDial says the face is not yet on the watch, gray
     * with the installed label otherwise.
     */
    private void showBtnBg() {
        if (getPushDial()) {
            getBtn.setBackgroundResource(R.drawable.shape_blue_gradient_bg);
            getBtn.setText(R.string.text_install);
        } else {
            getBtn.setBackgroundResource(R.drawable.shape_gray_gradient_bg);
            getBtn.setText(R.string.text_already_install);
        }
    }

    /**
     * Returns false when the stored codes contain dialTitle, ignoring case, and true when they
     * don't or when no setting is stored. An empty dialTitle is contained in any string, so before
     * the details load, any stored setting makes this false.
     */
    private boolean getPushDial() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s:watchFaceBean.getWatchFaceCodeArr()){
                stringBuilder.append(s).append(" ");
            }
            if (stringBuilder.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private void getDial() {
        // A URL cached by an earlier downloadDial skips the order and owner requests; the download
        // restarts with the cached title.
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadDial(downloadTitle, downloadUrl);
            return;
        }
        if (isOwner == 0) {
            createOrder();
        } else {
            getOwnerDetail();
        }
    }

    private void createOrder() {
        // Uses the BLE manager's current device name and falls back to the name saved under
        // "DEVICE_INFO"; a null name is sent as an empty client value.
        String deviceName = MBleManager.getInstance().getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())) {
                deviceName = deviceBean.getName();
            }
        }

        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("buy_num", "1");
        pubMap.put("dial_id", dialId);
        pubMap.put("client", deviceName == null ? "" : deviceName.trim());
        String sign = SignUtils.getSign(pubMap, true);
        pubMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(pubMap),
                orderBean -> {
                    // Only a zero pay_fee continues to payOrder and the download. Any other fee
                    // restores the button and stops the flow here.
                    if (orderBean.getPay_fee() == 0.0f) {
                        payOrder(orderBean.getOrder_id());
                    } else {
                        resetBtn();
                    }
                }, throwable -> {
                    resetBtn();
                    // The cast assumes toSubscribe always delivers an ApiException. Code "1002"
                    // shows the network toast; code "error" goes on to getOwnerDetail, whose
                    // success still starts the download; any other code shows the server's
                    // message.
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else if ("error".equals(exception.getCode())) {
                        getOwnerDetail();
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    private void getOwnerDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> pubMap = Constants.getPubQueryMap();
        // The parameter key is "dail_id", unlike "dial_id" in createOrder, and the sign covers it
        // as written.
        pubMap.put("dail_id", dialId);
        String sign = SignUtils.getSign(pubMap, true);
        pubMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(pubMap),
                detailBean -> downloadDial(detailBean.getTitle(), detailBean.getBin_file()),
                throwable -> {
                    resetBtn();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                });
    }

    private void payOrder(String orderId) {
        Map<String, String> pubMap = Constants.getPubQueryMap();
        pubMap.put("order_id", orderId);
        String sign = SignUtils.getSign(pubMap, true);
        pubMap.put("sign", sign);
        // Subscribes directly instead of through toSubscribe, so the error may not be an
        // ApiException; the instanceof check below handles that.
        NetWorkManager.getRequest().postPayOrder(pubMap).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    // Only the first entry of the returned list is downloaded. An empty or null
                    // list restores the button without a message.
                    if (listResponse.getData() != null && listResponse.getData().size() > 0) {
                        downloadDial(listResponse.getData().get(0).getTitle(), listResponse.getData().get(0).getBin_file());
                    } else {
                        resetBtn();
                    }
                }, throwable -> {
                    resetBtn();
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (exception.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, exception.getDisplayMessage());
                        }
                    } else {
                        ToastTool.showNormalLong(this, getString(R.string.net_error));
                    }
                });
    }

    private void downloadDial(String title, String downloadUrl) {
        // Hides the title bar for the length of the transfer; resetBtn shows it again.
        titleBar.setVis(false);
        // Saving these lets a failed download be retried through getDial without placing a new
        // order.
        this.downloadTitle = title;
        this.downloadUrl = downloadUrl;
        progressDialog.show();

        downloadDisposable = NetWorkManager.getRequest().download(downloadUrl)
                .flatMap(new Function<ResponseBody, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(ResponseBody responseBody) throws Exception {
                        return Flowable.create(new FlowableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                                InputStream is = null;
                                OutputStream os = null;
                                File installApkFile = null;
                                try {
                                    try {
                                        int len;
                                        long sum = 0;
                                        byte[] buf = new byte[1024];
                                        is = responseBody.byteStream();   //获得返回的输入流

                                        // Files go under the app's internal files directory, in
                                        // "dial/", named by title plus ".bin"; the completion
                                        // handler rebuilds the same path for startPush.
                                        installApkFile = new File(getFilesDir() + "/dial/");
                                        if (!installApkFile.exists()) {
                                            installApkFile.mkdirs();
                                        }
                                        File file = new File(installApkFile, title + ".bin");
                                        // The canonical path must stay inside the dial directory.
                                        // A title with path parts such as "../" that resolve
                                        // elsewhere raises an IOException, which becomes an
                                        // onError.
                                        if (!file.getCanonicalPath().startsWith(installApkFile.getCanonicalPath() + File.separator)) {
                                            throw new IOException("Invalid dial file name: " + title);
                                        }
                                        // An older file with the same name is deleted first, so a
                                        // new write never appends to stale data.
                                        if (file.exists()) {
                                            file.delete();
                                        }

                                        os = new FileOutputStream(file);   //创建一个输出流
                                        long total = responseBody.contentLength();  //获取下载也键的总字节数

                                        while ((len = is.read(buf)) != -1) {
                                            // A cancelled subscriber (for example after onDestroy
                                            // disposes it) stops the copy loop early.
                                            if (emitter.isCancelled()) {
                                                break;
                                            }
                                            os.write(buf, 0, len);
                                            sum += len;
                                            // Percent of bytes received so far. For example, 5120
                                            // of 10240 bytes gives 50.
                                            int progress = (int) (sum * 1.0f / total * 100);
                                            emitter.onNext(progress);
                                        }
                                        os.flush();
                                        emitter.onComplete();
                                    } catch (Throwable throwable) {
                                        try {
                                            if (os != null) {
                                                os.close();
                                            }
                                            if (is != null) {
                                                is.close();
                                            }
                                            if (responseBody != null) {
                                                responseBody.close();
                                            }
                                        } catch (IOException ie) {
                                            ie.printStackTrace();
                                        }
                                        throw throwable;
                                    }
                                    // The success path closes the same resources only after
                                    // onComplete; close errors are just printed.
                                    try {
                                        if (os != null) {
                                            os.close();
                                        }
                                        if (is != null) {
                                            is.close();
                                        }
                                        if (responseBody != null) {
                                            responseBody.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    if (!emitter.isCancelled()) {
                                        emitter.onError(e);
                                    }
                                }
                            }
                        }, BackpressureStrategy.LATEST);
                    }
                })
                .toObservable()
                .debounce(500, TimeUnit.MICROSECONDS)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) throws Exception {
                        // 下载进度回调
                        int p =  ((int) (progress * 0.3f));
                        progressBar.setProgress(p);
                        EventBus.getDefault().post("event_watch_face_update");
                    }
                }, throwable -> {
                    ToastTool.showNormalLong(this, R.string.net_error);
                    resetBtn();
                }, () -> {
                    // 下载完毕后的回调
                    LogUtils.e("download complete ===============");
                    // Reports the download of dialId, then pushes the saved file, whose path must
                    // match the one built in the flatMap.
                    RequestUtils.postDialDown(dialId);
                    startPush(getFilesDir() + "/dial/" + title + ".bin");  // 内部存储
                });
    }

    private void startPush(String filePath) {
        LogUtils.w("startPush filePath: " + filePath);
        // The device is checked again because it may have become busy during the download; if it
        // is busy, the flow ends quietly.
        if (!BleUtils.isDeviceIdle()) {
            resetBtn();
            return;
        }
        try {
            // The file is read line by line and the lines are joined without separators, so any
            // line breaks are dropped before decoding to bytes.
            StringBuilder stringBullder = new StringBuilder();
            File file = new File(filePath);
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(instream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                stringBullder.append(str);
            }
            instream.close();
            // Watch face push: proc 5, cmd 1
            OTAUtils ota = new OTAUtils(this, (byte) 5, (byte) 1, getFileBuffer(stringBullder), "", false);
            ota.setCallback(new OTAUtils.Callback() {
                @Override
                public void progress(int i) {
                    // OTA callbacks can arrive off the main thread, so UI updates are posted with
                    // runOnUiThread. Push progress fills the bar from 30 upward; a value of 50
                    // gives 65.
                    runOnUiThread(() -> {
                        progressBar.setProgress((int) (30 + i * 0.7f));
                        EventBus.getDefault().post("event_watch_face_update");
                    });
                }

                @Override
                public void OTAFinish() {
                    WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
                    if (watchFaceBean != null) {
                        // Writes dialTitle into the last slot of the stored code array and saves
                        // the bean. Afterwards getPushDial and onClick find the title and treat
                        // the face as installed.
                        String[] codeSplit = watchFaceBean.getWatchFaceCodeArr();
                        String pushCode = dialTitle;
                        LogUtils.e("OTAFinish pushCode: " + pushCode);
                        codeSplit[codeSplit.length - 1] = pushCode;
                        SpUtils.saveJsonData("watch_face_setting", watchFaceBean);
                    }
                    runOnUiThread(() -> {
                        ToastTool.showNormalLong(DialDetailsActivity.this, R.string.contact_synchronize_success);
                        EventBus.getDefault().post("event_watch_face_update");
                        // RESULT_OK is set for the caller before resetBtn redraws the button from
                        // the updated codes.
                        setResult(RESULT_OK);
                        resetBtn();
                    });
                }

                @Override
                public void OTAError() {
                    runOnUiThread(() -> {
                        ToastTool.showNormalLong(DialDetailsActivity.this, R.string.contact_synchronize_fail);
                        resetBtn();
                    });
                }
            });
        } catch (FileNotFoundException e) {
            LogUtils.d("The File doesn't not exist.");
            resetBtn();
        } catch (IOException e) {
            LogUtils.d(e.toString());
            resetBtn();
        }
    }

    /**
     * Decodes the joined text into bytes and, when the device reports no bin preview support,
     * trims the buffer to a length read from the file's own header.
     */
    private byte[] getFileBuffer(StringBuilder sb) {
        byte[] buffer = StringUtils.decodeInfoToBytes(sb.toString());
        LogUtils.d("File length: " + buffer.length);
        if (!AppConfig.getInstance().getDeviceFun().isBinPreviewFlag()) {
            try {
                byte[] temp = buffer;
                int offset = 16;
                // The offset of the length field comes from header bytes 16 and 17. For example,
                // values 5 and 2 give (5 - 2 - 1) * 20 + 22 = 62, so the length is read from bytes
                // 62 to 65, passed to byte2IntLR highest index first.
                int binCnt = ((temp[offset] & 0xFF) - (temp[offset + 1] & 0xFF) - 1) * 20 + 22;
                int imgLen = HexUtil.byte2IntLR(temp[binCnt + 3], temp[binCnt + 2], temp[binCnt + 1], temp[binCnt]);
                // A length that is zero or less, or not smaller than the buffer, keeps the whole
                // buffer. An exception such as an out-of-range index also leaves the untrimmed
                // buffer, because buffer is only reassigned after a successful read.
                if (imgLen >= buffer.length || imgLen <= 0) {
                    imgLen = buffer.length;
                }
                buffer = Arrays.copyOfRange(buffer, 0, imgLen);
                LogUtils.d("File2 length: " + buffer.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }


    private void getDialList() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        Map<String, String> pubMap = Constants.getPubQueryMap();
        // Asks for the first page of at most three faces, sorted by add_time, with is_payment set
        // to 0 and the device feature bytes sent as hex.
        pubMap.put("bundle_id", "21");
        pubMap.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        pubMap.put("is_payment", "0");
        pubMap.put("sort", "add_time");
        pubMap.put("page", String.valueOf(1));
        // Platform 9 sends format_id 7, platform 10 sends the device code format, and any other
        // platform sends its number as "platform".
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            pubMap.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            pubMap.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            pubMap.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // A code format of 8 or more overrides format_id whatever the platform. For example,
        // platform 3 with format 8 sends both platform=3 and format_id=8.
        if (codeFormat >= 8) {
            pubMap.put("format_id", String.valueOf(codeFormat));
        }

        // Without a stored watch face setting, the size limit defaults to 50 * 1024 = 51200.
        pubMap.put("binsize", String.valueOf(watchFaceBean != null ? watchFaceBean.getDefaultDialSize() : 50 * 1024));
        pubMap.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        pubMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));

        pubMap.put("limit", "3");
        String sign = SignUtils.getSign(pubMap, true);
        pubMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(pubMap),
                bean -> {
                    LogUtils.e("dial: " + JsonUtils.toJson(bean));
                    if (bean != null) {
                        List<DialListBean.DataBean> imageBeans = bean.getData();
                        // An empty result leaves the adapter's current items unchanged.
                        if (imageBeans.size() > 0) {
                            adapter.updateData(imageBeans);
                        }
                    }
                }, throwable -> {
                    // Network error "1002" only shows a toast. Any other error shows the server
                    // message and schedules another getDialList after 15000 ms, and this repeats
                    // until a request succeeds or onDestroy clears the handler.
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                        handler.postDelayed(DialDetailsActivity.this::getDialList, 5000 * 3L);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing the download stops the copy loop through emitter.isCancelled, and clearing the
        // handler stops pending list retries.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Restores the idle screen after success, failure or an aborted step. Any exception from the
     * views is caught and printed, and showBtnBg refreshes the label from the stored codes.
     */
    private void resetBtn() {
        try {
            progressBar.setProgress(0);
            progressDialog.dismiss();
            titleBar.setVis(true);
            getBtn.setEnabled(true);
            getBtn.setVisibility(View.VISIBLE);
            isGettingDial = false;
            showBtnBg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It only closes the screen when no transfer is running.
        // Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        }
        return false;
    }
}
