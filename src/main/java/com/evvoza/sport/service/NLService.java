/*
 * Forwards notifications from selected apps to the connected device through HardSdk, but only
 * while a device is connected and auto sync is off. onNotificationPosted reads the body and title
 * of each notification. While SmsOrCallBroadReceiver has flagged a ringing call, it hands dialer
 * notifications to HardSdk.sendCallOrSmsInfo. For other notifications it builds a display string,
 * drops duplicates and known call-status texts, and chooses a path by package, gated by
 * NoticeInfoManager switches. App paths end in sendBroadMsgContainText, which maps a type name to
 * a numeric app code; SMS apps go to sendCallOrSmsInfo. The fields lastMsgTime, lastMsgContent and
 * message carry state from one post to the next.
 */
package com.evvoza.sport.service;

import android.Manifest;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.entity.NoticeDevice;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;

public class NLService extends NotificationListenerService {

    final String TAG = NLService.class.getSimpleName();

    /**
     * Fetches the shared NoticeInfoManager and calls getLocalNoticeInfo once at startup, so the
     * isEnable checks in onNotificationPosted have a manager to read; the print and log lines only
     * report the connection and sync flags.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("NLService: running");
        LogUtil.d(TAG, " NL 创建");
        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        noticeInfoManager.getLocalNoticeInfo();
        System.out.println("MyApplication.isDevConnected: " + MyApplication.deviceConnected + " isManual: " + MyApplication.isSyncing);
        LogUtil.d(TAG, "MyApplication.isDevConnected: " + MyApplication.deviceConnected + " isManual: " + MyApplication.isSyncing);
    }

    /**
     * Sets this listener component disabled and then enabled again with DONT_KILL_APP, so the
     * component ends up enabled and neither call stops the app process.
     */
    private void toggleNotificationListenerService() {
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(this, NLService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Steps run in a fixed order: connection gate, call handling, text selection, duplicate
     * filter, status-text filter, then dispatch by package; any early return means the
     * notification is not forwarded.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Both flags are static state on MyApplication. SmsOrCallBroadReceiver applies the same
        // gate.
        if (MyApplication.autoSyncEnabled || !MyApplication.deviceConnected) {
            return;
        }

        // If the manager is still null when a notification arrives, it is fetched and loaded here
        // the same way as in onCreate.
        if (noticeInfoManager == null) {
            noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
            noticeInfoManager.getLocalNoticeInfo();
        }

        if (sbn.getNotification() == null) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        String packageName = sbn.getPackageName();
        // title starts as the notification body and is later replaced by the display string.
        // titles keeps the notification title, which the call and SMS paths use as a phone number
        // for the contact lookup.
        String title = "";
        String titles = "";
        try {
            // getCharSequence with a default returns "" when the key is missing or null, so title
            // stays empty rather than becoming the text "null".
            if (!TextUtils.isEmpty(String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")))) {
                title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
            }
            // The title is read without a default. A missing title throws here and the catch below
            // swallows it, so the call check is skipped and titles stays empty.
            String notificationTilte = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            titles = notificationTilte;
            // isCalling is set by SmsOrCallBroadReceiver while the phone rings. Outside the global
            // flavor, this path is used only after more than one ringing broadcast without a
            // number, a count the receiver keeps in DeviceSharedPf and resets when a number
            // arrives.
            if (SmsOrCallBroadReceiver.isCalling && noticeInfoManager.isEnablePhone()
                    && (FlavorUtils.isGlobal() || DeviceSharedPf.getInstance(getApplicationContext()).getPhoneNullConut() > 1)) {
                // Only these dialer packages are treated as call notifications, and their title is
                // taken as the caller's number.
                if ("com.android.incallui".equals(packageName) ||
                        "com.google.android.dialer".equals(packageName)
                        || "com.samsung.android.incallui".equals(packageName)) {
                    String contact = "";
                    if (!TextUtils.isEmpty(titles)) {
                        // Without READ_CONTACTS the raw title is sent; otherwise it is looked up
                        // as a phone number to get a contact name.
                        if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.READ_CONTACTS)) {
                            contact = titles;
                        } else {
                            contact = Utils.getContactNameFromPhoneNum(getApplicationContext(), titles);
                        }
                        LogUtil.d(TAG, " 标题titles: " + titles + " contact: " + contact + " content: " + title + "  tickerText: " + sbn.getNotification().tickerText);
                    }
                    // Sends contact as both name fields with code 2, the code the receiver also
                    // uses for calls; an empty title sends "". The counter bumped next tells
                    // SmsOrCallBroadReceiver that this service has reported a call, so the
                    // receiver can leave number-less rings to it.
                    HardSdk.getInstance().sendCallOrSmsInfo(contact, 2, contact, null);
                    DeviceSharedPf.getInstance(getApplicationContext()).setNlServiceToNoticeCount(DeviceSharedPf.getInstance(getApplicationContext()).getNlServiceToNoticeCount() + 1);
                    return;
                } else if ("com.android.contacts".equals(packageName)) {
                    // During a call, a contacts-package notification sends the same fixed ODM
                    // command the receiver sends when the call state leaves ringing, and is not
                    // forwarded as a message.
                    HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("72", "0400000000000000000000000000"));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 保留原始正文, 短信转发时使用
        String content = title;
        // With no ticker text the display string becomes "title: body"; for example, title "Team"
        // and body "hi" give "Team: hi". A notification with neither ticker text nor body is
        // dropped.
        if (TextUtils.isEmpty(sbn.getNotification().tickerText)) {
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // lastMsgTime is set further down. For this one package, a post within 100 ms of it is
            // dropped.
            if (System.currentTimeMillis() - lastMsgTime < 100 && packageName.equals("com.skype.raider")) {
                return;
            }
            try {
                titles = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                if (!TextUtils.isEmpty(titles)) {
                    title = titles + ": " + title;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When ticker text is present, one package is limited to one post per 100 ms and
            // another is dropped outright; for the rest, the ticker text alone becomes the display
            // string.
            if (System.currentTimeMillis() - lastMsgTime < 100 && packageName.equals("com.whatsapp")) {
                return;
            }
            if (packageName.equals("com.skype.raider")) {
                return;
            }

            title = sbn.getNotification().tickerText.toString();
        }
        // The same display string within 200 ms of the last one is dropped. An ongoing duplicate
        // also moves lastMsgTime forward. So an ongoing notification re-posted every 150 ms stays
        // suppressed, while a non-ongoing one is dropped at 150 ms but forwarded again at 300 ms.
        if (System.currentTimeMillis() - lastMsgTime < 200 && title.equals(lastMsgContent)) {
            if (sbn.isOngoing()) {
                lastMsgTime = System.currentTimeMillis();
            }
            return;
        }
        // Stored before the status-text filters, so a filtered text still counts as the last
        // message for the duplicate check.
        lastMsgContent = title;
        lastMsgTime = System.currentTimeMillis();
        // Fixed texts, a running-in-background notice and two tap-for-details prompts, are never
        // forwarded.
        if ("QQ 正在后台运行".equals(title) || "QQ正在后台运行".equals(title)) {
            return;
        } else if ("点击查看详情".equals(title)) {
            return;
        } else if (title.contains("触摸即可了解详情或停止应用")) {
            return;
        }

        // message remembers a call-in-progress phrase. With none stored, a matching title stores
        // the phrase and is still forwarded. While one is stored, titles containing it are
        // dropped, and the first title without it clears message and is forwarded. Example:
        // "正在语音通话 00:05" is sent, "正在语音通话 00:06" is dropped, then "hi" clears it and is sent.
        if (TextUtils.isEmpty(message)) {
            if (title.contains("语音通话中, 轻击以继续") || title.contains("Tap to continue as voice call")) {
                message = "语音通话中, 轻击以继续";
            } else if (title.contains("正在语音通话")) {
                message = "正在语音通话";
            } else if (title.contains("正在视频通话")) {
                message = "正在视频通话";
            }

        } else {
            if (title.contains(message)) {
                return;
            } else {
                message = null;
            }
        }
        // Each package branch forwards only when its switch is on, under a fixed type name. A
        // disabled switch drops the notification and does not fall through to the other-apps
        // branch.
        if (packageName.equals("com.tencent.mm")) {//微信
            if (noticeInfoManager.isEnableWeChat()) {
                sendBroadMsgContainText("WeChat", title);
            }
        } else if (packageName.equals("com.tencent.mobileqq")) {//QQ
            if (noticeInfoManager.isEnableQQ()) {
                sendBroadMsgContainText("qq", title);
            }
        } else if (packageName.equals("com.facebook.katana") || packageName.equals("com.facebook.orca")) {//facebook
            if (noticeInfoManager.isEnableFaceBook()) {
                sendBroadMsgContainText("facebook", title);
            }
        } else if (packageName.equals("com.whatsapp")) {//Whatsapp
            if (noticeInfoManager.isEnableWhatsApp()) {
                sendBroadMsgContainText("whatsapp", title);
            }
        } else if (packageName.equals("jp.naver.line.android")) {//Line
            LogUtil.d(TAG, " Line: enable: " + noticeInfoManager.isEnableLine());
            if (noticeInfoManager.isEnableLine()) {
                sendBroadMsgContainText("line", title);
            }
        } else if (packageName.equals("com.instagram.android")) {//Instagram
            if (noticeInfoManager.isEnableInstagram()) {
                sendBroadMsgContainText("instagram", title);
            }
        } else if (packageName.equals("com.linkedin.android_")) {//LinkedIn
            if (noticeInfoManager.isEnableLinkedin()) {
                sendBroadMsgContainText("linkedin", title);
            }
        } else if (packageName.equals("com.twitter.android")) {//Twitter
            if (noticeInfoManager.isEnableTwitter()) {
                sendBroadMsgContainText("twitter", title);
            }
        } else if (packageName.equals("com.skype.raider")) {//Skype
            if (noticeInfoManager.isEnableSkype()) {
                sendBroadMsgContainText("skype", title);
            }
        } else if (packageName.equals("com.viber.voip")) {//Viber
            if (noticeInfoManager.isEnableViber()) {
                sendBroadMsgContainText("viber", title);
            }
        } else if (packageName.equals("com.snapchat.android")) {//Snapchat
            if (noticeInfoManager.isEnableSnapchat()) {
                sendBroadMsgContainText("snapchat", title);
            }
        } else if (packageName.equals("com.tencent.tim")) {//TIM
            if (noticeInfoManager.isEnableTim()) {
                sendBroadMsgContainText("tim", title);
            }
        } else if (packageName.equals("org.telegram.messenger")) {
            if (noticeInfoManager.isAllowTelegram()) {
                sendBroadMsgContainText("telegram", title);
            }
        } else if (packageName.equals("com.kakao.talk")) {
            if (noticeInfoManager.isAllowKakao()) {
                sendBroadMsgContainText("kakaotalk", title);
            }

        } else if ("com.android.mms".equals(packageName)
                || "com.google.android.apps.messaging".equals(packageName)
                || "com.samsung.android.messaging".equals(packageName)) {
            // SMS-app notifications are forwarded only in the global flavor. They send content
            // (the raw body saved before the "title: body" prefix) with code 3 and the title
            // resolved to a contact name as in the call path.
            if (FlavorUtils.isGlobal() && noticeInfoManager.isEnableMsg()) {
                String titles1 = "";
                if (!TextUtils.isEmpty(titles)) {
                    if (Utils.lacksPermissions(getApplicationContext(), Manifest.permission.READ_CONTACTS)) {
                        titles1 = titles;
                    } else {
                        titles1 = Utils.getContactNameFromPhoneNum(getApplicationContext(), titles);
                    }
                    LogUtil.d(TAG, " 标题titles: " + titles + " contact: " + titles1 + " content: " + content + "  tickerText: " + sbn.getNotification().tickerText);
                }
                HardSdk.getInstance().sendCallOrSmsInfo(titles1, 3, titles1, content);
            }

        } else {
            // Any other package is forwarded only if it appears in the soft remind list. The title
            // is prefixed unless the text already contains it, and a package listed twice is sent
            // twice. An exception while reading the list skips the rest of the loop.
            if (noticeInfoManager.isAllowOther()) {
                try {
                    for (NoticeDevice item : noticeInfoManager.getSoftRemindList()) {
                        if (item.packageInfo.equals(packageName)) {
                            if (!TextUtils.isEmpty(titles) && !title.contains(titles)) {
                                title = titles + ": " + title;
                            }
                            sendBroadMsgContainText("other", title);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Broadcasts Config.NOTICE_ACTION carrying only the type extra.
     */
    public void sendBroadMsg(final String type) {
        Intent intent = new Intent(Config.NOTICE_ACTION);
        intent.putExtra("type", type);

        sendBroadcast(intent);
    }


    /**
     * Holds the call-status phrase being suppressed; it is null or empty when nothing is being
     * suppressed.
     */
    String message;

    /**
     * Matches type against fixed names and passes content, with that name's numeric code, to
     * HardSdk.sendAppMessage; a type that matches none sends nothing. The intent only carries type
     * and content, which each branch reads back, returning early if content is null.
     */
    public void sendBroadMsgContainText(final String type, final String content) {

        Intent intent = new Intent(Config.NOTICE_ACTION);

        intent.putExtra("type", type);
        intent.putExtra("content", content);


        if (type.equals("WeChat")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;

            System.out.println("content:" + content1);
            HardSdk.getInstance().sendAppMessage(1, content1);
        } else if (type.equals("qq")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(0, content1);
        } else if (type.equals("facebook")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(6, content1);

        } else if (type.equals("facebookMsg")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(6, content1);

        } else if (type.equals("whatsapp")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(8, content1);

        } else if (type.equals("twitter")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(7, content1);

        } else if (type.equals("line")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(12, content1);

        } else if (type.equals("instagram")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(9, content1);

        } else if (type.equals("linkedin")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(10, content1);

        } else if (type.equals("skype")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(13, content1);

        } else if (type.equals("viber")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(14, content1);

        } else if (type.equals("tim")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(17, content1);

        } else if (type.equals("snapchat")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(18, content1);

        } else if (type.equals("telegram")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(14, content1);
        } else if (type.equals("kakaotalk")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(14, content1);
        } else if (type.equals("other")) {
            String content1 = intent.getStringExtra("content");
            if (content1 == null) return;
            HardSdk.getInstance().sendAppMessage(14, content1);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Set in onCreate and fetched again in onNotificationPosted if it is null.
     */
    NoticeInfoManager noticeInfoManager;
    /**
     * Starts at 0, so the first post is always far more than 200 ms past it and passes every
     * time-based check.
     */
    long lastMsgTime = 0;
    /**
     * Last display string that passed the duplicate check; it is compared only within 200 ms of
     * lastMsgTime.
     */
    String lastMsgContent = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("NLService: destory");
        // Removes any foreground notification of this service as it is destroyed.
        stopForeground(true);
    }
}
