/*
 * Holds one shared set of notification switches for the whole app, created lazily by getInstance.
 * A caller first runs getLocalNoticeInfo to load the eighteen stored switches and the app list. It
 * then reads or changes switches through the getters and setters, which touch only the fields.
 * Finally saveNoticeInfo writes everything back. Skipping the load leaves every switch false, and
 * a later save would store those falses over the stored values.
 */
package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.NoticeDevice;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification switches, held in memory and stored in DeviceSharedPf as one boolean each by
 * saveNoticeInfo. The call and SMS receiver reads "enablePhoneRemind" and "enableMsgRemind"
 * directly. The list of other apps to forward is stored as soon as it is set.
 */
public class NoticeInfoManager {
    /**
     * Created by the first getInstance call and then shared, so a switch changed in one screen is
     * seen by every other caller.
     */
    private static NoticeInfoManager instance;
    /**
     * Bound once to the application context and used for every load and save.
     */
    private final DeviceSharedPf deviceSharedPf;
    /**
     * Each switch stays false until getLocalNoticeInfo runs. The fourteen enable fields are stored
     * under their name plus "Remind" (enableQQ as "enableQQRemind"), and the four allow fields
     * under their own name.
     */
    private boolean enableQQ;
    private boolean enableWeChat;
    private boolean enableFaceBook;
    private boolean enablePhone;
    private boolean enableMsg;
    private boolean enableTwitter;
    private boolean enableLinkedin;
    private boolean enableWhatsApp;
    private boolean enableLine;
    private boolean enableInstagram;
    private boolean enableTim;
    private boolean enableSkype;
    private boolean enableViber;
    private boolean enableSnapchat;
    private boolean allowOther;
    private boolean allowTelegram;
    private boolean allowKakao;
    private boolean allowNotice;
    /**
     * Starts empty and is replaced wholesale by getLocalNoticeInfo and setSoftRemindList.
     */
    private List<NoticeDevice> softRemindList = new ArrayList<>();

    private NoticeInfoManager(Context context) {
        // Taking the application context keeps the shared wrapper independent of whichever
        // activity or service first asked for the manager.
        deviceSharedPf = DeviceSharedPf.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used.
     */
    public static NoticeInfoManager getInstance(Context context) {
        // Later calls skip construction, so their context argument has no effect.
        if (instance == null) {
            instance = new NoticeInfoManager(context);
        }
        return instance;
    }

    /**
     * Reloads every switch and the app list from storage, dropping unsaved changes.
     */
    public void getLocalNoticeInfo() {
        // Each switch is read from its own key; a key never written yields whatever
        // DeviceSharedPf.getBoolean gives for a missing key.
        enableQQ = deviceSharedPf.getBoolean("enableQQRemind");
        enableWeChat = deviceSharedPf.getBoolean("enableWeChatRemind");
        enableFaceBook = deviceSharedPf.getBoolean("enableFaceBookRemind");
        enablePhone = deviceSharedPf.getBoolean("enablePhoneRemind");
        enableMsg = deviceSharedPf.getBoolean("enableMsgRemind");
        enableTwitter = deviceSharedPf.getBoolean("enableTwitterRemind");
        enableLinkedin = deviceSharedPf.getBoolean("enableLinkedinRemind");
        enableWhatsApp = deviceSharedPf.getBoolean("enableWhatsAppRemind");
        enableLine = deviceSharedPf.getBoolean("enableLineRemind");
        enableInstagram = deviceSharedPf.getBoolean("enableInstagramRemind");
        enableTim = deviceSharedPf.getBoolean("enableTimRemind");
        enableSkype = deviceSharedPf.getBoolean("enableSkypeRemind");
        enableViber = deviceSharedPf.getBoolean("enableViberRemind");
        enableSnapchat = deviceSharedPf.getBoolean("enableSnapchatRemind");
        allowOther = deviceSharedPf.getBoolean("allowOther");
        allowTelegram = deviceSharedPf.getBoolean("allowTelegram");
        allowKakao = deviceSharedPf.getBoolean("allowKakao");
        allowNotice = deviceSharedPf.getBoolean("allowNotice");
        // The list is stored as one string and turned back into objects by
        // Conversion.stringToList.
        softRemindList = Conversion.stringToList(deviceSharedPf.getString("softRemindList", null));
        // A null result is replaced with an empty list, so getSoftRemindList and saveNoticeInfo
        // always have a list after a load.
        if (softRemindList == null) {
            softRemindList = new ArrayList<>();
        }
    }

    /**
     * Writes all eighteen switches and the list in one pass, overwriting whatever is stored. Load
     * first, so switches the caller did not touch keep their stored values.
     */
    public void saveNoticeInfo() {
        deviceSharedPf.setBoolean("enableQQRemind", enableQQ);
        deviceSharedPf.setBoolean("enableWeChatRemind", enableWeChat);
        deviceSharedPf.setBoolean("enableFaceBookRemind", enableFaceBook);
        // A change made with setIsEnablePhoneRemind or setIsEnableMsgRemind reaches the call and
        // SMS receiver only once this line has run.
        deviceSharedPf.setBoolean("enablePhoneRemind", enablePhone);
        deviceSharedPf.setBoolean("enableMsgRemind", enableMsg);
        deviceSharedPf.setBoolean("enableTwitterRemind", enableTwitter);
        deviceSharedPf.setBoolean("enableLinkedinRemind", enableLinkedin);
        deviceSharedPf.setBoolean("enableWhatsAppRemind", enableWhatsApp);
        deviceSharedPf.setBoolean("enableLineRemind", enableLine);
        deviceSharedPf.setBoolean("enableInstagramRemind", enableInstagram);
        deviceSharedPf.setBoolean("enableTimRemind", enableTim);
        deviceSharedPf.setBoolean("enableSkypeRemind", enableSkype);
        deviceSharedPf.setBoolean("enableViberRemind", enableViber);
        deviceSharedPf.setBoolean("enableSnapchatRemind", enableSnapchat);
        deviceSharedPf.setBoolean("allowOther", allowOther);
        deviceSharedPf.setBoolean("allowTelegram", allowTelegram);
        deviceSharedPf.setBoolean("allowKakao", allowKakao);
        deviceSharedPf.setBoolean("allowNotice", allowNotice);
        // The list is written again here, so items removed in place through getSoftRemindList are
        // stored too.
        deviceSharedPf.setString("softRemindList", Conversion.listToString(softRemindList));
    }

    /**
     * The stored list itself, so removing from it and then saving changes the stored list.
     */
    public List<NoticeDevice> getSoftRemindList() {
        return softRemindList;
    }

    /**
     * Keeps the caller's list object itself, so later edits to it show up here and are stored at
     * the next save.
     */
    public void setSoftRemindList(List<NoticeDevice> list) {
        softRemindList = list;
        // Only the list is written; switch changes still wait for saveNoticeInfo.
        deviceSharedPf.setString("softRemindList", Conversion.listToString(softRemindList));
    }

    public boolean isEnableQQ() {
        return enableQQ;
    }

    /**
     * Like every switch setter below, this changes memory only.
     */
    public void setIsEnableQQRemind(boolean enable) {
        enableQQ = enable;
    }

    public boolean isEnableWeChat() {
        return enableWeChat;
    }

    public void setIsEnableWeChatRemind(boolean enable) {
        enableWeChat = enable;
    }

    public boolean isEnableFaceBook() {
        return enableFaceBook;
    }

    /**
     * The setter names vary between setIsEnable...Remind and setEnable..., but all of them behave
     * the same way.
     */
    public void setEnableFaceBook(boolean enable) {
        enableFaceBook = enable;
    }

    public boolean isEnablePhone() {
        return enablePhone;
    }

    public void setIsEnablePhoneRemind(boolean enable) {
        enablePhone = enable;
    }

    public boolean isEnableMsg() {
        return enableMsg;
    }

    public void setIsEnableMsgRemind(boolean enable) {
        enableMsg = enable;
    }

    public boolean isEnableTwitter() {
        return enableTwitter;
    }

    public void setEnableTwitter(boolean enable) {
        enableTwitter = enable;
    }

    public boolean isEnableLinkedin() {
        return enableLinkedin;
    }

    public void setEnableLinkedin(boolean enable) {
        enableLinkedin = enable;
    }

    public boolean isEnableWhatsApp() {
        return enableWhatsApp;
    }

    public void setEnableWhatsApp(boolean enable) {
        enableWhatsApp = enable;
    }

    public boolean isEnableLine() {
        return enableLine;
    }

    public void setEnableLine(boolean enable) {
        enableLine = enable;
    }

    public boolean isEnableInstagram() {
        return enableInstagram;
    }

    public void setEnableInstagram(boolean enable) {
        enableInstagram = enable;
    }

    public boolean isEnableTim() {
        return enableTim;
    }

    public void setEnableTim(boolean enable) {
        enableTim = enable;
    }

    public boolean isEnableSkype() {
        return enableSkype;
    }

    public void setEnableSkype(boolean enable) {
        enableSkype = enable;
    }

    public boolean isEnableViber() {
        return enableViber;
    }

    public void setEnableViber(boolean enable) {
        enableViber = enable;
    }

    public boolean isEnableSnapchat() {
        return enableSnapchat;
    }

    public void setEnableSnapchat(boolean enable) {
        enableSnapchat = enable;
    }

    /**
     * Returns the in-memory value, which is false before getLocalNoticeInfo has run.
     */
    public boolean isAllowOther() {
        return allowOther;
    }

    public void setAllowOther(boolean allow) {
        allowOther = allow;
    }

    public boolean isAllowTelegram() {
        return allowTelegram;
    }

    public void setAllowTelegram(boolean allow) {
        allowTelegram = allow;
    }

    public boolean isAllowKakao() {
        return allowKakao;
    }

    public void setAllowKakao(boolean allow) {
        allowKakao = allow;
    }

    /**
     * Reflects the last load or set, not necessarily what is stored.
     */
    public boolean isAllowNotice() {
        return allowNotice;
    }

    /**
     * Takes effect in storage only at the next saveNoticeInfo; a getLocalNoticeInfo before that
     * discards it.
     */
    public void setAllowNotice(boolean allow) {
        allowNotice = allow;
    }
}
