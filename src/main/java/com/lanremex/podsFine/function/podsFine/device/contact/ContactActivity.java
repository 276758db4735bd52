/*
 * Shows the emergency contact list and lets the user add, delete, reorder and flag one SOS
 * contact, then pushes the list to the device as a binary file. Contacts live in contactMap, keyed
 * by name plus number, and are kept as JSON in shared preferences. contactBeanList is the ordered
 * copy that the adapter shows and that the file is built from. Each add, delete or reorder clears
 * isSync, which reveals finishTv; tapping it saves the list, builds the file with an MD5 prefix
 * and hands it to OTAUtils, whose finish callback sets isSync again. SOS changes go out as a
 * separate command, and the reply arrives as a DeviceSettingEvent.
 */
package com.lanremex.podsFine.function.podsFine.device.contact;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.function.contact.bean.ContactBean;
import com.lanremex.podsFine.function.contact.bean.ContactLengthBean;
import com.lanremex.podsFine.function.home.activity.adapter.MyItemTouchHelper;
import com.lanremex.podsFine.function.home.activity.listener.OnItemTouchListener;
import com.lanremex.podsFine.function.podsFine.device.contact.adapter.ContactAdapter;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 紧急联系人
 */
public class ContactActivity extends BaseActivity implements OnItemTouchListener {

    /**
     * Request code that ties the AddContactActivity launch to its result in onActivityResult.
     */
    private static final int REQUEST_ADD_CONTACT = 1000;
    /**
     * Preference key for whether the stored list has reached the device; reads default to true, so
     * with nothing stored the screen starts as synced.
     */
    private static final String KEY_SYNC_CONTACT = "key_sync_contact";
    /**
     * Preference key holding contactMap as JSON, keyed by name plus number.
     */
    private static final String KEY_SELECT_CONTACT = "key_select_contact";
    /**
     * Preference key where saveAsFile stores the MD5 string of the last built file content.
     */
    private static final String KEY_CONTACT_MD5 = "key_contact_md5";
    /**
     * DeviceSettingEvent key that answers an SOS command; settingResult reacts only to this key.
     */
    private static final int REAL_SOS = 20;

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.contact_recycler_view)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.contact_add_tv)
    TextView addTv;
    @BindView(R.id.no_contact_img)
    ImageView noContactImage;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_contact;
    }

    private ContactAdapter adapter;
    /**
     * Ordered list of contacts: refresh rebuilds it from contactMap, onMove rebuilds it from the
     * dragged adapter order, and saveAsFile writes the file in this order.
     */
    private List<ContactBean> contactBeanList = new ArrayList<>();
    /**
     * Main store of contacts, keyed by the name joined to the chosen number, so the same name with
     * another number is a separate entry and re-adding the same pair replaces it.
     */
    private Map<String, ContactBean> contactMap = new HashMap<>();

    @BindView(R.id.contact_finish_tv)
    TextView finishTv;
    /**
     * Loading dialog shown while an SOS command is pending; it cannot be cancelled, so it stays up
     * until settingResult dismisses it.
     */
    private QMUITipDialog tipDialog;
    /**
     * True when the device already holds the current list; handleContactMap uses it to choose
     * between showing finishTv and addTv.
     */
    private boolean isSync = true;

    @Override
    protected void init() {
        // Paired with unregister in onDestroy; settingResult receives events only while
        // registered.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.contact_title, ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_contact_add_img);
        // The title add icon and addTv both open the picker with the same request code.
        titleBar.setRightCallback(view -> {
            Intent intent = new Intent(this, AddContactActivity.class);
            startActivityForResult(intent, REQUEST_ADD_CONTACT);
        });
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        adapter = new ContactAdapter(R.layout.item_pods_contact);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 菜单点击监听。
        recyclerView.setOnItemMenuClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds 160dp below the last row only while finishTv is visible; every other row, and the
        // last row when finishTv is hidden, gets 0.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                boolean adjustVisibility = (finishTv.getVisibility() == View.VISIBLE);
                outRect.bottom =
                        ((childAdapterPosition == count - 1) && adjustVisibility)
                                ? QMUIDisplayHelper.dpToPx(160) : 0
                ;
            }
        });

        // Passes this activity as the OnItemTouchListener, so drag gestures reach onMove and
        // onSwiped.
        MyItemTouchHelper myItemTouchHelper = new MyItemTouchHelper(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);//将实现与recycleView绑定

        recyclerView.setAdapter(adapter);
        adapter.setOnSosClickListener(new ContactAdapter.OnSosClickListener() {
            @Override
            public void onSosClick(ContactBean contactBean) {
                // Blocked with a toast while NotifyWriteUtils reports an OTA transfer.
                if (NotifyWriteUtils.getInstance().isOTA()) {
                    ToastTool.showNormalShort(ContactActivity.this, R.string.device_synchronous_text);
                    return;
                }
                // Nothing happens when the device is not idle.
                if (BleUtils.isDeviceIdle()) {
                    String number;
                    // Rebuilds the map key the same way onActivityResult built it: the name plus
                    // selectNum, or plus the first listed number when none was chosen.
                    if (TextUtils.isEmpty(contactBean.getSelectNum())) {
                        number = contactBean.getNumList().get(0);
                    } else {
                        number = contactBean.getSelectNum();
                    }
                    ContactBean contact = contactMap.get(contactBean.getName() + number);
                    if (contact != null) {
                        // Only one contact may carry the SOS flag, so every flag is cleared before
                        // the tapped contact is set.
                        for (ContactBean bean : contactMap.values()) {
                            bean.setSos(false);
                        }
                        contact.setSos(true);
                        refresh();
                        // The dialog stays up until settingResult gets the REAL_SOS reply, which
                        // also saves the new flag.
                        tipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo(contact.getName(), number));
                    }
                }
            }

            @Override
            public void onSosLongClick(ContactBean contactBean) {
                if (NotifyWriteUtils.getInstance().isOTA()) {
                    ToastTool.showNormalShort(ContactActivity.this, R.string.device_synchronous_text);
                    return;
                }
                if (BleUtils.isDeviceIdle()) {
                    String number;
                    if (TextUtils.isEmpty(contactBean.getSelectNum())) {
                        number = contactBean.getNumList().get(0);
                    } else {
                        number = contactBean.getSelectNum();
                    }
                    ContactBean contact = contactMap.get(contactBean.getName() + number);
                    if (contact != null) {
                        // A long press only clears the flags; no contact is flagged afterwards.
                        for (ContactBean bean : contactMap.values()) {
                            bean.setSos(false);
                        }
                        refresh();
                        tipDialog.show();
                        // Empty name and number clear the SOS contact on the device.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo("", ""));
                    }
                }
            }
        });
        addTv.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddContactActivity.class);
            startActivityForResult(intent, REQUEST_ADD_CONTACT);
        });

        // Restores the sync state and the saved map; with no saved contacts, only the title add
        // icon is hidden and handleContactMap is not called.
        isSync = (boolean) SpUtils.getData(KEY_SYNC_CONTACT, true);
        // 本地保存已选的联系人
        Map<String, ContactBean> localMap = (Map<String, ContactBean>) SpUtils.getShareData(KEY_SELECT_CONTACT, new TypeToken<HashMap<String, ContactBean>>() {
        }.getType());
        if (localMap != null && localMap.size() > 0) {
            contactMap.putAll(localMap);
            handleContactMap(contactMap);
        } else {
            titleBar.setRightImageVis(false);
        }
        // Fills the adapter from contactMap, in the map's iteration order.
        refresh();

        finishTv.setOnClickListener(v -> {
            // Ignored unless the device is idle. The cap is 250 contacts (50 * 5) when the device
            // reports 200-contact support, otherwise 50; over the cap only a toast appears and
            // nothing is saved.
            if (BleUtils.isDeviceIdle()) {
                if (AppConfig.getInstance().getDeviceFun().isSupport200Contact()) {
                    if (contactMap.size() > 50 * 5) {
                        ToastTool.showNormalLong(this, R.string.contact_too_more_200);
                    } else {
                        SpUtils.saveJsonData(KEY_SELECT_CONTACT, contactMap);
                        saveContact();
                    }
                } else {
                    if (contactMap.size() > 50) {
                        ToastTool.showNormalLong(this, R.string.contact_too_more);
                    } else {
                        SpUtils.saveJsonData(KEY_SELECT_CONTACT, contactMap);
                        saveContact();
                    }
                }
            }
        });

    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        if (srcPosition < targetPosition) {
            //Collections.swap，使列表中指定位置相互交换。
            for (int i = srcPosition; i < targetPosition; i++) {
                Collections.swap(adapter.getDataList(), i, i + 1);
            }
        } else {
            for (int i = srcPosition; i > targetPosition; i--) {
                Collections.swap(adapter.getDataList(), i, i - 1);
            }
        }
        //数据交换，并且刷新recycleView
        adapter.notifyItemMoved(srcPosition, targetPosition);
        isSync = false;
        contactBeanList.clear();
        contactBeanList.addAll(adapter.getDataList());
        // Called here so that finishTv appears now that isSync is false.
        handleContactMap(contactMap);
        return true;
    }

    @Override
    public void onSwiped(int position) {

    }

    /**
     * Copies the contactMap values into contactBeanList and passes them to the adapter, which
     * replaces any dragged order.
     */
    private void refresh() {
        contactBeanList.clear();
        contactBeanList.addAll(contactMap.values());
        adapter.updateData(contactBeanList);
    }

    /**
     * Sets view visibility from the map size and isSync. When the map is non-empty, addTv and the
     * empty image are hidden, finishTv shows only when unsynced, and the title add icon shows.
     * When it is empty, the empty image shows, the title icon hides, and either addTv (synced) or
     * finishTv (unsynced) shows, so an emptied list can still be saved to the device.
     */
    private void handleContactMap(Map<String, ContactBean> localMap) {
        if (localMap != null && localMap.size() > 0) {
            addTv.setVisibility(View.GONE);
            noContactImage.setVisibility(View.GONE);
            if (isSync) {
                finishTv.setVisibility(View.GONE);
            } else {
                finishTv.setVisibility(View.VISIBLE);
            }
            titleBar.setRightImageVis(true);
        } else {
            if (isSync) {
                addTv.setVisibility(View.VISIBLE);
                finishTv.setVisibility(View.GONE);
            } else {
                addTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.VISIBLE);
            }
            noContactImage.setVisibility(View.VISIBLE);
            titleBar.setRightImageVis(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_CONTACT && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("selectContacts");
            isSync = false;
            if (!TextUtils.isEmpty(result)) {
                Map<String, ContactBean> contactBeanMap = new Gson().fromJson(result, new TypeToken<HashMap<String, ContactBean>>() {
                }.getType());
                if (contactBeanMap != null && contactBeanMap.size() > 0) {
                    Map<String, ContactBean> localMap = new HashMap<>();
                    for (String key : contactBeanMap.keySet()) {
                        ContactBean bean = contactBeanMap.get(key);
                        if (bean == null) {
                            continue;
                        }

                        // Byte length limit is 30; the name is cut to at most 27 bytes plus "...".
                        // Example: 12 CJK characters are 36 UTF-8 bytes, so 9 characters are kept.
                        if (bean.getName().getBytes().length > 30) {
                            String name = bean.getName();
                            while (name.getBytes().length > 27) {
                                // offsetByCodePoints steps back one whole code point, so a
                                // surrogate pair is never split.
                                name = name.substring(0, name.offsetByCodePoints(name.length(), -1));
                            }
                            bean.setName(name + "...");
                        }

                        String number = "";
                        if (TextUtils.isEmpty(bean.getSelectNum())) {
                            number = bean.getNumList().get(0);
                        } else {
                            number = bean.getSelectNum();
                        }
                        // Numbers are cut from the end to 20 characters; a 23-character number
                        // loses its last 3.
                        while (number.length() > 20) {
                            number = number.substring(0, number.length() - 1);
                        }
                        // Each bean keeps only the chosen, truncated number, and selectNum is
                        // rewritten only if it was set, so later lookups rebuild the same key.
                        List<String> numberList = new ArrayList<>();
                        numberList.add(number);
                        bean.setNumList(numberList);
                        if (!TextUtils.isEmpty(bean.getSelectNum())) {
                            bean.setSelectNum(number);
                        }

                        // The key uses the truncated name and number; putAll replaces any entry in
                        // contactMap that has the same key.
                        localMap.put(bean.getName() + number, bean);
                    }
                    contactMap.putAll(localMap);
                    contactBeanMap.clear();
                    localMap.clear();
                    handleContactMap(contactMap);
                    refresh();
                }

            }
        }
    }

    /**
     * save contact into device
     */
    private void saveContact() {
        // On SOS-capable devices, if no contact is flagged, an empty SOS command clears the
        // device's SOS contact before the file is sent.
        if(AppConfig.getInstance().getDeviceFun().isSupportSos()){
            boolean needClear = true;
            for (ContactBean bean : contactMap.values()) {
                if (bean.isSos()) {
                    needClear = false;
                    break;
                }
            }
            if (needClear) {
                NotifyWriteUtils.getInstance().write(CommandUtils.sendSosInfo("", ""));
            }
        }
        SpUtils.saveJsonData(KEY_SELECT_CONTACT, contactMap);
        // Stays false until OTAFinish stores true.
        SpUtils.saveData(KEY_SYNC_CONTACT, false);
        saveAsFile();
    }

    /**
     * Builds the contact file and sends it. Layout: byte 0 is the count and byte 1 stays 0. Next
     * comes a 4-byte entry per contact, holding the data offset (low byte, then high byte) and the
     * name and number lengths, and then all names and numbers joined together. Name length is
     * counted in UTF-8 bytes, number length in characters.
     */
    private void saveAsFile() {
        try {
            byte[] content;
            if (contactBeanList != null && contactBeanList.size() > 0) {
                List<ContactLengthBean> contactLengthBeans = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                for (ContactBean bean : contactBeanList) {
                    String name = bean.getName();
                    String number;
                    if (TextUtils.isEmpty(bean.getSelectNum())) {
                        number = bean.getNumList().get(0);
                    } else {
                        number = bean.getSelectNum();
                    }

                    contactLengthBeans.add(new ContactLengthBean(name.getBytes(StandardCharsets.UTF_8).length, number.length()));
                    stringBuilder.append(name).append(number);
                }
                byte[] nameAndNum = stringBuilder.toString().getBytes(StandardCharsets.UTF_8);
                // Example: contacts Al/123 and Bo/45 give the data Al123Bo45 (9 bytes) and 2*4+2+9
                // = 19 bytes in all: [0]=2, [2..5]=0,0,2,3, [6..9]=5,0,2,2, with data from index
                // 10.
                content = new byte[contactBeanList.size() * 4 + 2 + nameAndNum.length];
                // The offset bytes of entry 0 (indexes 2 and 3) stay 0, since its data starts at
                // the beginning.
                content[0] = ((byte) contactBeanList.size());
                content[4] = ((byte) contactLengthBeans.get(0).getNameLen());
                content[5] = ((byte) contactLengthBeans.get(0).getNumLen());
                int sum = 0;
                // sum is the running offset: the total name and number lengths of all earlier
                // contacts.
                for (int i = 1; i < contactLengthBeans.size(); i++) {
                    sum += contactLengthBeans.get(i - 1).getNameLen() + contactLengthBeans.get(i - 1).getNumLen();
                    content[i * 4 + 2] = ((byte) (sum & 0xFF));
                    content[i * 4 + 3] = ((byte) (sum >> 8));
                    content[i * 4 + 4] = ((byte) contactLengthBeans.get(i).getNameLen());
                    content[i * 4 + 5] = ((byte) contactLengthBeans.get(i).getNumLen());
                }
                System.arraycopy(nameAndNum, 0, content, contactBeanList.size() * 4 + 2, nameAndNum.length);
            } else {
                // An empty list still produces a one-byte file whose count byte is 0.
                content = new byte[1];
            }

            // An old file is deleted; if there is none, the parent folders are created instead. A
            // new empty file is then created.
            File file =new File(Constants.CONTACT_FILE_PATH);
            if (file.exists()) file.delete();
            else file.getParentFile().mkdirs();
            file.createNewFile();

            String md5;
            // Mode rwd writes each change to the file's content to storage synchronously, so the
            // FileInputStream below reads back the content just written.
            try (RandomAccessFile randomFile = new RandomAccessFile(file, "rwd")) {

                randomFile.write(content);

                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    byte[] fileBuffer = new byte[fileInputStream.available()];
                    fileInputStream.read(fileBuffer);
                    // The digest covers only the content; the file is then rewritten as the digest
                    // bytes followed by the content, which fully covers the first copy.
                    md5 = StringUtils.md5Encode32(fileBuffer);
                }
                randomFile.seek(0);
                randomFile.write(HexUtil.hexStringToBytes(md5));
                randomFile.write(content);
            }

            SpUtils.saveData(KEY_CONTACT_MD5, md5);

            // When the device is idle, the file goes to OTAUtils with the sync message, and its
            // callbacks switch to the UI thread before touching views. When it is busy, the
            // contacts stay saved locally only and a save toast appears.
            if(BleUtils.isDeviceIdle()){
                OTAUtils otaUtils = new OTAUtils(this, (byte) 4, (byte) 1, file.getAbsolutePath(), getString(R.string.contact_synchronize_msg), true);
                otaUtils.setCallback(new OTAUtils.Callback() {

                    @Override
                    public void OTAFinish() {
                        // On success the list counts as synced: finishTv hides and the flag is
                        // saved.
                        ContactActivity.this.runOnUiThread(() -> {
                            isSync = true;
                            handleContactMap(contactMap);
                            if (finishTv.getVisibility() == View.VISIBLE) {
                                finishTv.setVisibility(View.GONE);
                            }
                            SpUtils.saveData(KEY_SYNC_CONTACT, isSync);
                            ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_success);
                        });
                    }

                    @Override
                    public void OTAError() {
                        ContactActivity.this.runOnUiThread(() -> {
                            ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_fail);
                        });
                    }

                    @Override
                    public void progress(int progress) {
                    }
                });
            }else {
                runOnUiThread(() -> {
                    ToastTool.showNormalLong(ContactActivity.this, R.string.contact_save_success);
                });
            }
        } catch (Exception e) {
            // Any failure while building or writing the file ends here with a failure toast; the
            // preferences already written by saveContact remain.
            LogUtils.e("Exception: " + e.toString());
            runOnUiThread(() -> {
                ToastTool.showNormalLong(ContactActivity.this, R.string.contact_synchronize_fail);
            });
        }
    }


    /**
     * ************** Swipe Menu ****************
     */
    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        // Handles the delete button of a row's swipe menu: removes the contact by its
        // name-plus-number key, marks the list unsynced and refreshes the views.
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            isSync = false;
            ContactBean bean = adapter.getDataList().get(position);
            String number;
            if (TextUtils.isEmpty(bean.getSelectNum())) {
                number = bean.getNumList().get(0);
            } else {
                number = bean.getSelectNum();
            }
            contactMap.remove(bean.getName() + number);
            refresh();
            handleContactMap(contactMap);
            menuBridge.closeMenu();
        }
    };

    /**
     * 菜单创建器。
     */
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        // Every row gets a single 95dp delete image on its right side, so any menu click means
        // delete.
        rightMenu.addMenuItem(new SwipeMenuItem(ContactActivity.this)
                .setWidth(QMUIDisplayHelper.dp2px(ContactActivity.this, 95))
                .setImage(R.mipmap.icon_pods_contact_delete)); // 添加一个按钮到右侧菜单。
    };

    /**
     * Runs on the main thread. Only REAL_SOS events that arrive while the loading dialog is
     * showing are handled: the dialog closes, the result is shown as a toast, and contactMap with
     * its new SOS flags is saved whatever the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        if (event.getKey() == REAL_SOS) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
                ToastTool.showNormalShort(ContactActivity.this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
                SpUtils.saveJsonData(KEY_SELECT_CONTACT, contactMap);
            }
        }

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
