/*
 * Builds the message-reminder settings screen for a connected device. It has three switch
 * checkboxes, each of which writes a command to the device, and a list of apps whose notifications
 * the user can pick. The device-capability flags from AppConfig.getDeviceFun() decide which switch
 * rows and which extra apps appear. Initial states come from AppConfig's device setting info and
 * from its shared notification package-name collection. Tapping an app edits that collection
 * directly, adding or removing related package names for some apps, and onDestroy saves it through
 * SpUtils. Command results come back as DeviceSettingEvent over EventBus: success stores the new
 * value, and failure flips the checkbox back.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.function.device.adapter.NotificationAppAdapter;
import com.lanremex.podsFine.function.device.bean.NotificationAppBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageNotificationActivity extends BaseActivity {

    /**
     * Rows behind the adapter, in display order: first the fixed common apps, then the
     * capability-gated apps appended by newNotificationApp. The click listener uses the reported
     * position as an index into this list, so the adapter must show the rows in this same order.
     */
    private final List<NotificationAppBean> mCommonAppList = new ArrayList<>();
    /**
     * Created in init and attached to the ListView before any rows exist; it gets the full row
     * list from updateData at the end of init.
     */
    private NotificationAppAdapter mCommonAdapter;
    /**
     * List of app rows; each row's checked state mirrors NotificationAppBean.isSelect.
     */
    @BindView(R.id.notification_app_lv)
    ListView mCommonLv;

    /**
     * Title bar set up at the start of init with a black title, a back icon and a background
     * colour resource.
     */
    @BindView(R.id.tb_title)
    TitleBar tb_title;

    /**
     * Message-notify switch. Changes send setMsgNotifySwitch, and the device's reply arrives in
     * settingResult under KEY_SETTING_MSG_NOTIFY.
     */
    @BindView(R.id.notification_tips_cb)
    CheckBox notifyTipsCb;
    /**
     * Red-switch checkbox. Changes send setMsgRedSwitch, and the reply arrives under
     * KEY_SETTING_MSG_RED_SWITCH.
     */
    @BindView(R.id.notification_red_tips_cb)
    CheckBox redTipsCb;

    /**
     * All-apps switch. Changes send setMsgNotifyAllSwitch, and the reply arrives under
     * KEY_SETTING_MSG_NOTIFY_ALL.
     */
    @BindView(R.id.notification_app_switch_cb)
    CheckBox appSwitchCb;
    /**
     * Row that showCb shows or hides according to isSupportEpMsgNotify.
     */
    @BindView(R.id.notification_tips_rl)
    RelativeLayout notification_tips_rl;
    /**
     * Row that showCb shows or hides according to isSupportEpMsgRedSwitch.
     */
    @BindView(R.id.notification_red_tips_rl)
    RelativeLayout notification_red_tips_rl;
    /**
     * Row that showCb shows or hides according to isSupportEpSMsgNotifyAll.
     */
    @BindView(R.id.notification_app_rl)
    RelativeLayout notification_app_rl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_notification;
    }

    /**
     * Sets up the title, switch states and listeners, then builds the app rows and the click
     * handling. The order matters: the switches are set before their listeners are attached, and
     * the rows are complete before updateData hands them to the adapter.
     */
    @Override
    protected void init() {
        // Registers before any command can be sent, so every DeviceSettingEvent reply reaches
        // settingResult; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tb_title.setTitle(R.string.tv_message_remind, Color.BLACK);
        tb_title.setLeftImage(R.mipmap.icon_pods_back);
        tb_title.setTitleBg(R.color.trans);
        // showCb runs before the change listeners below are attached, so setting the boxes from
        // stored values sends nothing to the device. If it ran after them, each time the screen
        // opened it would write all three switches.
        showCb();

        // Each listener writes the matching command through NotifyWriteUtils, in both directions.
        // The stored value in device setting info is only updated later, in settingResult, once
        // the device reports success.
        appSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgNotifyAllSwitch(true));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgNotifyAllSwitch(false));
            }
        });
        // Same pattern as the all-apps switch; the stored value that changes on success is
        // EpMsgNotify.
        notifyTipsCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgNotifySwitch(true));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgNotifySwitch(false));
            }
        });
        // Same pattern; the stored value that changes on success is EpMsgRedSwitch.
        redTipsCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgRedSwitch(true));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.setMsgRedSwitch(false));
            }
        });

        // The adapter starts empty here; rows are collected in mCommonAppList first.
        mCommonAdapter = new NotificationAppAdapter(this);
        mCommonLv.setAdapter(mCommonAdapter);
        // Each package name from getCommonAppArr becomes a row only if the switch below knows it.
        // For example, "com.whatsapp" gets its icon and label, while a name with no case leaves
        // drawable null and the check after the switch skips it.
        for (String item : AppConfig.getInstance().getCommonAppArr()) {
            NotificationAppBean notificationEntity = new NotificationAppBean();
            Drawable drawable = null;
            String appName = "";
            // Each case sets both the icon and the label, so a non-null drawable always comes with
            // a non-empty appName.
            switch (item) {
                case "com.whatsapp":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_whatsapp);
                    appName = getString(R.string.tv_whatsapp_remind);
                    break;
                case "jp.naver.line.android":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_line);
                    appName = getString(R.string.tv_line_remind);
                    break;
                case "com.tencent.mm":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_wechat);
                    appName = getString(R.string.tv_wechat_remind);
                    break;
                case "com.instagram.android":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_instagram);
                    appName = getString(R.string.tv_instagram_remind);
                    break;
                case "com.facebook.katana":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_facebook);
                    appName = getString(R.string.tv_facebook_remind);
                    break;
                case "com.twitter.android":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_twitter);
                    appName = getString(R.string.tv_twitter_remind);
                    break;
                case "com.android.mms":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_sms);
                    appName = getString(R.string.tv_sms_remind);
                    break;
                case "com.skype.raider":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_skype);
                    appName = getString(R.string.tv_skype_remind);
                    break;
                case "com.tencent.mobileqq":
                    drawable = ContextCompat.getDrawable(this, R.mipmap.icon_qq);
                    appName = getString(R.string.tv_qq_remind);
                    break;
                // Unknown package names fall through here, leaving drawable null.
                default:
                    break;
            }
            // A non-null drawable marks a recognised package. Only these rows are added, in the
            // order getCommonAppArr returns them.
            if (drawable != null) {
                notificationEntity.setIcon(drawable);
                notificationEntity.setAppName(appName);
                notificationEntity.setPackageName(item);
                // A row shows as checked when the shared package-name collection already holds its
                // package, so choices saved earlier appear as selected.
                notificationEntity.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(item));
                mCommonAppList.add(notificationEntity);
            }
        }

        // Extra apps are appended only when the device reports BLE notification support, and
        // always after the common apps.
        if (AppConfig.getInstance().getDeviceFun().isSupportBleNotification()) {
            newNotificationApp();
        }

        // The adapter reports a row position and its new state. Nothing is written to the device
        // here; this only edits the shared collection, which onDestroy saves.
        mCommonAdapter.setOnButtonClickListener((position, isSelect) -> {
            // Updates the bean first so the list model agrees with the checkbox that was just
            // toggled.
            mCommonAppList.get(position).setSelect(isSelect);
            // This package name picks the companion names to add or remove in the switch below.
            String packageName = mCommonAppList.get(position).getPackageName();
            // Selecting an app also toggles its related package names
            if (isSelect) {
                // The tapped package is added first, then its companions. For example, selecting
                // "com.android.mms" adds it and three other messaging package names, four names in
                // all.
                AppConfig.getInstance().getNotificationAppPackageName().add(packageName);
                switch (packageName) {
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.skype.rover");
                        break;
                    case "com.google.android.youtube":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.youtube");
                        break;
                    case "com.vkontakte.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.vkontakte.android");
                        break;
                    case "com.zing.zalo":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.zing.zalo");
                        break;
                    case "org.telegram.messenger":
                        AppConfig.getInstance().getNotificationAppPackageName().add("org.telegram.messenger");
                        break;
                    case "com.whatsapp":
                        // WhatsApp also adds the separate "com.whatsapp.w4b" package name.
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.whatsapp.w4b");
                        break;
                    case "jp.naver.line.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("jp.naver.line.android");
                        break;
                    case "com.tencent.mm":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.mm");
                        break;
                    case "com.android.mms":
                        // SMS adds three more messaging package names, so notifications under any
                        // of these names count as SMS.
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.samsung.android.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.apps.messaging");
                        break;
                    case "com.instagram.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.instagram.android");
                        break;
                    case "com.pinterest":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.pinterest");
                        break;
                    case "com.google.android.gm":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.gm");
                        break;
                    case "com.google.android.apps.dynamite":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.google.android.apps.dynamite");
                        break;
                    case "com.microsoft.office.outlook":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.microsoft.office.outlook");
                        break;
                    case "com.twitter.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.twitter.android");
                        break;
                    case "com.tencent.mobileqq":
                        // QQ adds two more package names next to "com.tencent.mobileqq".
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tencent.qqlite");
                        break;
                    case "com.zhiliaoapp.musically":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.zhiliaoapp.musically");
                        break;
                    case "com.flickr.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.flickr.android");
                        break;
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.facebook.katana");
                        break;
                    case "com.facebook.orca":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.facebook.orca");
                        break;
                    case "com.linkedin.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.linkedin.android");
                        break;
                    case "com.kakao.talk":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.kakao.talk");
                        break;
                    case "com.tumblr":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.tumblr");
                        break;
                    case "com.alibaba.android.rimet":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.alibaba.android.rimet");
                        break;
                    case "com.sina.weibo":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.sina.weibo");
                        break;
                    case "com.eg.android.AlipayGphone":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.eg.android.AlipayGphone");
                        break;
                    case "com.microsoft.teams":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.microsoft.teams");
                        break;
                    case "com.snapchat.android":
                        AppConfig.getInstance().getNotificationAppPackageName().add("com.snapchat.android");
                        break;
                    default:
                        break;
                }
            } else {
                // Deselecting mirrors the add branch: it removes the tapped package and the same
                // companion names. The two switches must be kept in step, or a companion added on
                // select would stay in the collection after deselect.
                AppConfig.getInstance().getNotificationAppPackageName().remove(packageName);
                switch (packageName) {
                    case "com.skype.raider":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.skype.rover");
                        break;
                    case "com.google.android.youtube":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.youtube");
                        break;
                    case "com.vkontakte.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.vkontakte.android");
                        break;
                    case "com.zing.zalo":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.zing.zalo");
                        break;
                    case "org.telegram.messenger":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("org.telegram.messenger");
                        break;
                    case "com.whatsapp":
                        // Removes the same "com.whatsapp.w4b" name that the select branch added.
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.whatsapp.w4b");
                        break;
                    case "jp.naver.line.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("jp.naver.line.android");
                        break;
                    case "com.tencent.mm":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.mm");
                        break;
                    case "com.android.mms":
                        // Removes the three messaging package names added when SMS was selected.
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.android.mms.service");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.samsung.android.messaging");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.apps.messaging");
                        break;
                    case "com.instagram.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.instagram.android");
                        break;
                    case "com.pinterest":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.pinterest");
                        break;
                    case "com.google.android.gm":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.gm");
                        break;
                    case "com.google.android.apps.dynamite":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.google.android.apps.dynamite");
                        break;
                    case "com.microsoft.office.outlook":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.microsoft.office.outlook");
                        break;
                    case "com.twitter.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.twitter.android");
                        break;
                    case "com.tencent.mobileqq":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.timTIM");
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tencent.qqlite");
                        break;
                    case "com.zhiliaoapp.musically":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.zhiliaoapp.musically");
                        break;
                    case "com.flickr.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.flickr.android");
                        break;
                    case "com.facebook.katana":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.facebook.katana");
                        break;
                    case "com.facebook.orca":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.facebook.orca");
                        break;
                    case "com.linkedin.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.linkedin.android");
                        break;
                    case "com.kakao.talk":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.kakao.talk");
                        break;
                    case "com.tumblr":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.tumblr");
                        break;
                    case "com.alibaba.android.rimet":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.alibaba.android.rimet");
                        break;
                    case "com.sina.weibo":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.sina.weibo");
                        break;
                    case "com.eg.android.AlipayGphone":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.eg.android.AlipayGphone");
                        break;
                    case "com.microsoft.teams":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.microsoft.teams");
                        break;
                    case "com.snapchat.android":
                        AppConfig.getInstance().getNotificationAppPackageName().remove("com.snapchat.android");
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs last, so the adapter receives every common row and capability-gated row, with the
        // click listener already set.
        mCommonAdapter.updateData(mCommonAppList);
    }

    /**
     * Shows or hides the three switch rows from the capability flags, then checks each box only
     * when its stored value equals 1. Any other value, such as 0, leaves the box unchecked.
     */
    private void showCb() {
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        // When a flag is false the row uses GONE rather than INVISIBLE, so it takes no space in
        // the layout.
        if (deviceFunEvent.isSupportEpSMsgNotifyAll()) {
            notification_app_rl.setVisibility(View.VISIBLE);
        } else {
            notification_app_rl.setVisibility(View.GONE);
        }
        if (deviceFunEvent.isSupportEpMsgRedSwitch()) {
            notification_red_tips_rl.setVisibility(View.VISIBLE);
        } else {
            notification_red_tips_rl.setVisibility(View.GONE);
        }
        if (deviceFunEvent.isSupportEpMsgNotify()) {
            notification_tips_rl.setVisibility(View.VISIBLE);
        } else {
            notification_tips_rl.setVisibility(View.GONE);
        }

        // Called from init before the listeners are attached, so these setChecked calls send no
        // command to the device.
        appSwitchCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getEpMsgAllSwitch() == 1);
        redTipsCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getEpMsgRedSwitch() == 1);
        notifyTipsCb.setChecked(AppConfig.getInstance().getDeviceSettingInfo().getEpMsgNotify() == 1);
    }

    /**
     * Appends one row for each app whose isSupport flag is true, in the fixed order written here,
     * with its icon, label and package name. For the click listener to add the matching
     * companions, the package name passed here must equal a case in its switch.
     */
    private void newNotificationApp() {

        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        // Each block follows the same pattern: check the capability flag, then append through
        // AddList.
        if (deviceFunEvent.isSupportKaKaoTalk()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_kakaotalk),
                    getString(R.string.tv_kakaotalk_remind),
                    "com.kakao.talk",
                    deviceFunEvent.isPushKaKaoTalk());
        }
        // The label is passed as a literal string rather than a string resource, as in several
        // blocks below.
        if (deviceFunEvent.isSupportYouTube()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_linkedin),
                    "YouTube",
                    "com.google.android.youtube",
                    deviceFunEvent.isPushYouTube());
        }

        if (deviceFunEvent.isSupportMessenger()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_messenger),
                    "Messenger",
                    "com.facebook.orca",
                    deviceFunEvent.isPushMessenger());
        }

        if (deviceFunEvent.isSupportGmail()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_gmail),
                    "Gmail",
                    "com.google.android.gm",
                    deviceFunEvent.isPushGmail());
        }

        if (deviceFunEvent.isSupportSnapchat()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_snapchat),
                    "Snapchat",
                    "com.snapchat.android",
                    deviceFunEvent.isPushSnapchat());
        }

        if (deviceFunEvent.isSupportTikTok()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_tiktok),
                    "TikTok",
                    "com.zhiliaoapp.musically",
                    deviceFunEvent.isPushTikTok());
        }

        if (deviceFunEvent.isSupportPinterest()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_pinterest),
                    "Pinterest",
                    "com.pinterest",
                    deviceFunEvent.isPushPinterest());
        }

        if (deviceFunEvent.isSupportGooglechat()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_googlechat),
                    "Google Chat",
                    "com.google.android.apps.dynamite",
                    deviceFunEvent.isPushGooglechat());
        }

        if (deviceFunEvent.isSupportLinkedin()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_linkedin),
                    "LinkedIn",
                    "com.linkedin.android",
                    deviceFunEvent.isPushLinkedin());
        }

        if (deviceFunEvent.isSupportTumblr()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_tumblr),
                    "Tumblr",
                    "com.tumblr",
                    deviceFunEvent.isPushTumblr());
        }

        if (deviceFunEvent.isSupportFlickr()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_flickr),
                    "Flickr",
                    "com.flickr.android",
                    deviceFunEvent.isPushFlickr());
        }

        if (deviceFunEvent.isSupportVk()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_vkontakte),
                    "VK",
                    "com.vkontakte.android",
                    deviceFunEvent.isPushVk());
        }

        if (deviceFunEvent.isSupportZalo()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_zalo),
                    getString(R.string.tv_zalo_remind),
                    "com.zing.zalo",
                    deviceFunEvent.isPushZalo());
        }

        if (deviceFunEvent.isSupportDingTalk()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_dingtalk),
                    getString(R.string.ding_talk),
                    "com.alibaba.android.rimet",
                    deviceFunEvent.isPushDingTalk());
        }

        if (deviceFunEvent.isSupportWeiBo()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_weibo),
                    getString(R.string.weibo),
                    "com.sina.weibo",
                    deviceFunEvent.isPushWeiBo());
        }

        if (deviceFunEvent.isSupportAlipay()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_alipay),
                    getString(R.string.text_zfb),
                    "com.eg.android.AlipayGphone",
                    deviceFunEvent.isPushAlipay());
        }

        if (deviceFunEvent.isSupportTeams()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_teams),
                    "Microsoft Teams",
                    "com.microsoft.teams",
                    deviceFunEvent.isPushTeams());
        }

        if (deviceFunEvent.isSupportTelegram()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_telegram),
                    "Telegram",
                    "org.telegram.messenger",
                    deviceFunEvent.isPushTelegram());
        }

        if (deviceFunEvent.isSupportOutLook()) {
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_outlook),
                    "Microsoft Outlook",
                    "com.microsoft.office.outlook",
                    deviceFunEvent.isPushOutLook());
        }

        //其他
        if (deviceFunEvent.isSupportOther()) {
            // Appended last, so this row always ends the extra-app section.
            AddList(ContextCompat.getDrawable(this, R.mipmap.icon_notification_other),
                    getString(R.string.text_other),
                    "",
                    deviceFunEvent.isPushOther());
        }

    }

    /**
     * Builds a bean the same way the common-app loop does and appends it to mCommonAppList. The
     * checked state comes from the shared package-name collection, so these rows also reflect the
     * saved selection.
     */
    private void AddList(Drawable drawable, String appName, String packageName, boolean select) {
        NotificationAppBean notificationEntity = new NotificationAppBean();
        notificationEntity.setIcon(drawable);
        notificationEntity.setAppName(appName);
        notificationEntity.setPackageName(packageName);
        // Uses the same containment check as the common-app loop, so both kinds of row follow one
        // rule for being checked.
        notificationEntity.setSelect(AppConfig.getInstance().getNotificationAppPackageName().contains(packageName));
        mCommonAppList.add(notificationEntity);
    }


    /**
     * Unregisters and saves before super.onDestroy, so no more setting replies reach this screen
     * while it is being torn down.
     */
    @Override
    protected void onDestroy() {
        // Stops settingResult from receiving events after the checkboxes are gone.
        EventBus.getDefault().unregister(this);
        // Saves the package-name collection that the list clicks edited, under the key
        // "notification_app_list". This screen saves those choices nowhere else.
        SpUtils.saveJsonData("notification_app_list", AppConfig.getInstance().getNotificationAppPackageName());
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it reads and changes checkboxes. Each reply is matched to
     * one switch by its key, and other keys are ignored. Each branch shows a success or failure
     * toast, then on success stores the box's current state as 1 or 0, and on failure flips the
     * box back. For example, if the user checks redTipsCb and the device reports failure, the box
     * returns to unchecked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // The toast uses the same success and failure strings for all three keys.
        if (event.getKey() == CommandUtils.KEY_SETTING_MSG_RED_SWITCH) {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
            // The box already holds the user's choice, so its isChecked value is the state the
            // device accepted. Checked stores 1 and unchecked stores 0, the same values showCb
            // compares with 1.
            if (event.isSuccess()) {
                AppConfig.getInstance().getDeviceSettingInfo().setEpMsgRedSwitch(redTipsCb.isChecked() ? 1 : 0);
            } else {
                // Restores the state the box had before the user's tap.
                redTipsCb.setChecked(!redTipsCb.isChecked());
            }
        } else if (event.getKey() == CommandUtils.KEY_SETTING_MSG_NOTIFY) {
            // Same handling as the red switch, for the message-notify switch and EpMsgNotify.
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
            if (event.isSuccess()) {
                AppConfig.getInstance().getDeviceSettingInfo().setEpMsgNotify(notifyTipsCb.isChecked() ? 1 : 0);
            } else {
                notifyTipsCb.setChecked(!notifyTipsCb.isChecked());
            }
        } else if (event.getKey() == CommandUtils.KEY_SETTING_MSG_NOTIFY_ALL) {
            // Same handling, for the all-apps switch and EpMsgAllSwitch.
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
            if (event.isSuccess()) {
                AppConfig.getInstance().getDeviceSettingInfo().setEpMsgAllSwitch(appSwitchCb.isChecked() ? 1 : 0);
            } else {
                appSwitchCb.setChecked(!appSwitchCb.isChecked());
            }
        }
    }
}
