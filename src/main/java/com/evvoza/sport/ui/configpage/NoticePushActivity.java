/*
 * Lets the user choose which apps' notifications are forwarded, and saves the choice when the
 * title bar's finish button is pressed. onCreate binds the views and makes this activity the
 * listener for every switch. It then copies the stored flags from the NoticeInfoManager singleton
 * into boolean fields and onto the switches. Finally it starts the permission chain: an optional
 * contacts dialog, then the SMS and phone request. Switch presses flip the matching field, and
 * onFinishClick writes every field back, derives the overall allow-notice flag, saves and closes.
 * onResume checks notification-listener access and whether NLService runs in this process, and
 * shows the rlOpenShow banner when either is missing.
 */
package com.evvoza.sport.ui.configpage;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.ProductNeed.Jinterface.IHardSdkCallback;
import com.evvoza.sport.ProductNeed.manager.NoticeInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.service.NLService;
import com.evvoza.sport.ui.configpage.main.view.UnClickLineItemView;
import com.evvoza.sport.ui.mypage.AuthorActivity;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import java.util.List;
import java.util.Set;

/**
 * The IHardSdkCallback methods all have empty bodies; only the switch listener and the finish
 * listener carry behavior.
 */
public class NoticePushActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener,IHardSdkCallback, TopTitleLableView.OnFinishListener {

    @BindView(R.id.qq_remind)
    SwitchCompat qqRemind;
    @BindView(R.id.wechat_remind)
    SwitchCompat wechatRemind;
    @BindView(R.id.phone_remind)
    SwitchCompat phoneRemind;
    @BindView(R.id.message_remind)
    SwitchCompat messageRemind;
    @BindView(R.id.Linkedin_remind)
    SwitchCompat linkedinRemind;
    @BindView(R.id.twitter_remind)
    SwitchCompat twitterRemind;
    @BindView(R.id.facebook_remind)
    SwitchCompat facebookRemind;
    @BindView(R.id.whatsapp_remind)
    SwitchCompat whatapp_remind;
    @BindView(R.id.line_remind)
    SwitchCompat lineRemind;
    @BindView(R.id.instagram_remind)
    SwitchCompat instagramRemind;
    @BindView(R.id.other_remind)
    SwitchCompat other_remind;
    @BindView(R.id.tim_remind)
    SwitchCompat timRemind;
    @BindView(R.id.btnOpen)
    Button btnOpen;

    @BindView(R.id.skype_remind)
    SwitchCompat skypeRemind;
    @BindView(R.id.viber_remind)
    SwitchCompat viberRemind;
    @BindView(R.id.Snapchat_remind)
    SwitchCompat snapchat_remind;
    @BindView(R.id.kakao_remind)
    SwitchCompat kakaoRemind;
    @BindView(R.id.telegrame_remind)
    SwitchCompat telegrameRemind;
    @BindView(R.id.rlOpenShow)
    RelativeLayout rlOpenShow;

    @BindView(R.id.flInstagram)
    FrameLayout flLayout;
    @BindView(R.id.viewInstagram)
    View viewInstagram;

    @BindView(R.id.otherItemView)
    UnClickLineItemView otherItemView;

    RxPermissions rxPermissions;

    TopTitleLableView titleView;

    /**
     * Working copies of the stored flags. The switches display them and onCheckedChanged flips
     * them. Nothing is written to the manager until onFinishClick runs.
     */
    boolean qqEnabled = false;
    boolean wechatEnabled = false;
    boolean phoneEnabled = false;
    boolean messageEnabled = false;
    boolean linkedinEnabled = false;
    boolean twitterEnabled = false;
    boolean facebookEnabled = false;
    boolean otherEnabled = false;
    boolean whatsappEnabled = false;
    boolean lineEnabled = false;
    boolean instagramEnabled = false;
    boolean timEnabled = false;
    boolean viberEnabled = false;
    boolean skypeEnabled = false;
    boolean snapchatEnabled = false;
    boolean linkedinEnabledCopy = false;
    boolean kakaoEnabled = false;
    boolean telegramEnabled=false;

    private final String tag= NoticePushActivity.class.getSimpleName();
    NoticeInfoManager noticeInfoManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morenotice);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // From API 19 the status bar is made translucent, so the layout draws under it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must run before bindSwitchListeners and loadNoticeSettings, because both dereference the
        // bound switches.
        ButterKnife.bind(this);
        // topTitle is not among the ButterKnife bindings, so it is looked up by hand before
        // bindSwitchListeners registers the finish listener on it.
        titleView=findViewById(R.id.topTitle);
        bindSwitchListeners();
        // Runs after the listeners are attached, so its setChecked calls do reach
        // onCheckedChanged, but the isPressed check drops them there.
        loadNoticeSettings();
        // The dialog cannot be dismissed by tapping outside it. On API 23 and later, either button
        // ends in requestSmsPermissions, so the SMS and phone request follows whatever the user
        // answers. When contacts access is not lacking, that request starts at once.
        if(Utils.lacksPermissions(getApplicationContext(),Manifest.permission.READ_CONTACTS)){
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.wxtip));
            alertDialog.setMessage(getString(R.string.getContactAuthorTips));
            alertDialog.setPositiveButton(getString(R.string.sure),(dialog, which) -> {
                requestContactsPermission(dialog,which);

            });
            alertDialog.setNegativeButton(getString(R.string.cancel),(dialog ,which)->{
                onContactsDialogCancelled(dialog,which);
            });
            alertDialog.create().show();
        }else{
            requestSmsPermissions();
        }
    }

    /**
     * Below API 23 nothing is requested and the chain stops here. Otherwise one Permission result
     * is emitted for the single name and passed on.
     */
    private void requestContactsPermission(DialogInterface dialog ,int which){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this).requestEach(Manifest.permission.READ_CONTACTS)
                    .subscribe(permission -> {             onContactPermissionResult(permission);
                    });
        }
    }

    /**
     * The contacts outcome is ignored; it only triggers the next request.
     */
    private void onContactPermissionResult(Permission permission) throws Exception{
        requestSmsPermissions();
    }

    private void onContactsDialogCancelled(DialogInterface dialog ,int which){
        requestSmsPermissions();
    }

    /**
     * The non-global flavor requests SMS receive and read plus five phone and call-log
     * permissions; the global flavor asks only for answering calls, phone state and calling.
     * requestEach emits one result per name, so each subscriber runs once per permission.
     */
    private void requestSmsPermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rxPermissions = new RxPermissions(this);
            if(!FlavorUtils.isGlobal()){
                rxPermissions
                        .requestEach(
                                //sms权限，用于短信提醒
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_SMS,
                                //电话权限，用于电话提醒
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_PHONE_NUMBERS,
                                Manifest.permission.ANSWER_PHONE_CALLS,
                                Manifest.permission.READ_CALL_LOG
                        )
                        .subscribe(permission -> {
                            logPermissionResult(permission);
                        });
            }else{
                rxPermissions.requestEach(Manifest.permission.ANSWER_PHONE_CALLS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE).subscribe(permission->checkPermissionRationale(permission));
            }
        }
    }

    /**
     * Only logs one of three outcomes: granted, denied but still askable, or denied with no
     * further prompt, in which case the user must enable it in system settings.
     */
    private void logPermissionResult(Permission permission)throws Exception {
        if (permission.granted) {
            LogUtil.d(tag, permission.name + " is granted.");
        } else if (permission.shouldShowRequestPermissionRationale) {
            // Denied permission without ask never again
            LogUtil.d(tag, permission.name + " is denied. More info should be provided.");
        } else {
            // Denied permission with ask never again
            // Need to go to the settings  to enable
            LogUtil.d(tag, permission.name + " is denied.");
        }
    }

    private static void checkPermissionRationale(Permission permission) throws Exception {
        if (!permission.granted) {
            if(permission.shouldShowRequestPermissionRationale){

            }else{

            }
        }
    }

    /**
     * The btnOpen button leads to AuthorActivity.
     */
    @OnClick(R.id.btnOpen)
    public void join() {
        Intent mIntentAuthor = new Intent(NoticePushActivity.this, AuthorActivity.class);
        startActivity(mIntentAuthor);
    }

    /**
     * Every switch reports to this activity's onCheckedChanged, which tells them apart by view id.
     * The title bar's finish button is made visible and wired to onFinishClick, and the other-apps
     * row opens ListAppActivity.
     */
    private void bindSwitchListeners() {
        qqRemind.setOnCheckedChangeListener(this);
        wechatRemind.setOnCheckedChangeListener(this);
        facebookRemind.setOnCheckedChangeListener(this);
        phoneRemind.setOnCheckedChangeListener(this);
        messageRemind.setOnCheckedChangeListener(this);
        twitterRemind.setOnCheckedChangeListener(this);
        linkedinRemind.setOnCheckedChangeListener(this);
        other_remind.setOnCheckedChangeListener(this);
        whatapp_remind.setOnCheckedChangeListener(this);
        lineRemind.setOnCheckedChangeListener(this);
        instagramRemind.setOnCheckedChangeListener(this);
        timRemind.setOnCheckedChangeListener(this);
        skypeRemind.setOnCheckedChangeListener(this);
        viberRemind.setOnCheckedChangeListener(this);
        snapchat_remind.setOnCheckedChangeListener(this);
        telegrameRemind.setOnCheckedChangeListener(this);
        kakaoRemind.setOnCheckedChangeListener(this);

        titleView.setOnFinishListener(this);
        titleView.setIsFinishVisiable(true);

        otherItemView.setOnItemClick(new UnClickLineItemView.OnClickItemListener() {
            @Override
            public void onItemClick() {
                Intent mIntentAuthor = new Intent(getApplicationContext(), ListAppActivity.class);
                startActivity(mIntentAuthor);

            }
        });
    }

    /**
     * Reads each flag from the manager singleton into its field and keeps the manager for
     * onFinishClick, then mirrors the fields onto the switches.
     */
    private void loadNoticeSettings() {
        noticeInfoManager = NoticeInfoManager.getInstance(getApplicationContext());
        noticeInfoManager.getLocalNoticeInfo();
        qqEnabled = noticeInfoManager.isEnableQQ();
        wechatEnabled = noticeInfoManager.isEnableWeChat();
        facebookEnabled = noticeInfoManager.isEnableFaceBook();
        phoneEnabled = noticeInfoManager.isEnablePhone();
        messageEnabled = noticeInfoManager.isEnableMsg();
        twitterEnabled = noticeInfoManager.isEnableTwitter();
        linkedinEnabled = noticeInfoManager.isEnableLinkedin();
        otherEnabled = noticeInfoManager.isAllowOther();
        whatsappEnabled = noticeInfoManager.isEnableWhatsApp();
        lineEnabled= noticeInfoManager.isEnableLine();
        instagramEnabled=noticeInfoManager.isEnableInstagram();
        timEnabled=noticeInfoManager.isEnableTim();
        skypeEnabled = noticeInfoManager.isEnableSkype();
        viberEnabled = noticeInfoManager.isEnableViber();
        linkedinEnabledCopy = noticeInfoManager.isEnableLinkedin();
        snapchatEnabled = noticeInfoManager.isEnableSnapchat();
        telegramEnabled = noticeInfoManager.isAllowTelegram();
        kakaoEnabled = noticeInfoManager.isAllowKakao();
        applySwitchStates();
        // btnOpen keeps join() (bound by ButterKnife); the guide line opens the notification
        // listener settings.
        findViewById(R.id.btnJoinGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });

    }

    /**
     * A plain field-to-switch copy. It runs on load and again from ensureCollectorRunning, so the
     * switches match the fields when the screen comes back into view.
     */
    private void applySwitchStates() {
        wechatRemind.setChecked(wechatEnabled);
        qqRemind.setChecked(qqEnabled);
        facebookRemind.setChecked(facebookEnabled);
        phoneRemind.setChecked(phoneEnabled);
        messageRemind.setChecked(messageEnabled);
        twitterRemind.setChecked(twitterEnabled);
        linkedinRemind.setChecked(linkedinEnabled);
        other_remind.setChecked(otherEnabled);
        whatapp_remind.setChecked(whatsappEnabled);
        lineRemind.setChecked(lineEnabled);
        instagramRemind.setChecked(instagramEnabled);
        timRemind.setChecked(timEnabled);
        skypeRemind.setChecked(skypeEnabled);
        viberRemind.setChecked(viberEnabled);
        snapchat_remind.setChecked(snapchatEnabled);
        kakaoRemind.setChecked(kakaoEnabled);
        telegrameRemind.setChecked(telegramEnabled);
    }

    /**
     * Uses the raw action string of the system notification-listener access screen, where the user
     * grants this app access.
     */
    void openNotificationSettings() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
    }

    /**
     * True only when this package is in the set of packages the system lists as enabled
     * notification listeners.
     */
    private boolean isNotificationListenerEnabled() {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        if (packageNames.contains(this.getPackageName())) {
            return true;
        }
        return false;
    }


    /**
     * Detaches the listener while the switch is restored, then reattaches it. The restoring
     * setChecked therefore cannot re-enter onCheckedChanged, even though the switch may still
     * report isPressed during the touch.
     */
    private void revertSwitch(CompoundButton buttonView, boolean enabled) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(enabled);
        buttonView.setOnCheckedChangeListener(this);
    }

    /**
     * Also runs when the user returns from the listener settings screen. Without access the banner
     * is shown; with access, ensureCollectorRunning decides the banner's visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean listenerEnabled = isNotificationListenerEnabled();
        if (!listenerEnabled) {
            rlOpenShow.setVisibility(View.VISIBLE);
        } else {
            ensureCollectorRunning();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCallbackResult(int action, boolean success, Object obj) {

    }

    @Override
    public void onBloodPressure(int bloodPressure, int heartRate) {

    }

    @Override
    public void onBloodPressureChanged(int systolic, int diastolic, int pressure) {

    }

    @Override
    public void onHeartRateChanged(int actionType, int heartRate) {

    }

    @Override
    public void onStepChanged(int stepType, float step, int cal, boolean isend) {

    }

    @Override
    public void onSleepChanged(int sleepType, int startSleepType, int sleepsCount, int[] lengthArray, int[] startTimeArray, int[] modeArray) {

    }

    /**
     * Copies all seventeen flags into the manager before deciding the allow-notice flag and
     * saving.
     */
    @Override
    public void onFinishClick() {
        noticeInfoManager.setIsEnableQQRemind(qqEnabled);
        noticeInfoManager.setIsEnableWeChatRemind(wechatEnabled);
        noticeInfoManager.setEnableFaceBook(facebookEnabled);
        noticeInfoManager.setIsEnablePhoneRemind(phoneEnabled);
        noticeInfoManager.setIsEnableMsgRemind(messageEnabled);
        noticeInfoManager.setEnableWhatsApp(whatsappEnabled);
        noticeInfoManager.setEnableTwitter(twitterEnabled);
        noticeInfoManager.setEnableLinkedin(linkedinEnabled);
        noticeInfoManager.setAllowOther(otherEnabled);
        noticeInfoManager.setEnableLine(lineEnabled);
        noticeInfoManager.setEnableInstagram(instagramEnabled);
        noticeInfoManager.setEnableTim(timEnabled);
        noticeInfoManager.setEnableSkype(skypeEnabled);
        noticeInfoManager.setEnableViber(viberEnabled);
        noticeInfoManager.setEnableSnapchat(snapchatEnabled);
        noticeInfoManager.setAllowKakao(kakaoEnabled);
        noticeInfoManager.setAllowTelegram(telegramEnabled);
        // Allow-notice is true when any field tested here is true. phoneEnabled, messageEnabled,
        // otherEnabled, kakaoEnabled and telegramEnabled are not tested, so with only phoneEnabled
        // on, the flag is saved as false.
        if (qqEnabled == true || wechatEnabled == true || facebookEnabled == true
                || whatsappEnabled == true || twitterEnabled == true || linkedinEnabled == true ||
                lineEnabled==true|| instagramEnabled==true|| timEnabled==true ||
                skypeEnabled==true|| viberEnabled==true || snapchatEnabled==true || timEnabled) {
            noticeInfoManager.setAllowNotice(true);
            LogUtil.d(tag,"onFinishClick:noticeInfoManager.setAllowNotice(true); ");
        }else{
            noticeInfoManager.setAllowNotice(false);
            LogUtil.d(tag,"onFinishClick:noticeInfoManager.setAllowNotice(false); ");
        }
        // One save after all the setters stores the complete set; finish then closes the screen.
        noticeInfoManager.saveNoticeInfo();
        finish();
    }

    private void ensureCollectorRunning() {

        // The service counts as running only if a RunningServiceInfo names this component and
        // carries this process's pid.
        ComponentName collectorComponent = new ComponentName(this, NLService.class);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system will report. A null list
        // ends the check and leaves the banner as it was.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            Log.w(tag, "ensureCollectorRunning:runningServices == null ");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            // A match in another process does not set the flag; only an instance in this process's
            // pid does.
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    LogUtil.d(tag,"ensureCollectorRunning: collectorRunning = true;");
                    collectorRunning = true;
                }
            }
        }
        // When the service is running, the switches are refreshed from the fields and the banner
        // is hidden. Otherwise the banner is shown even though listener access is granted.
        if (collectorRunning) {
            Log.w(tag, "ensureCollectorRunning: 通知服务已开启");
            applySwitchStates();
            rlOpenShow.setVisibility(View.GONE);
            return;
        }
        Log.w(tag, "ensureCollectorRunning: 通知服务未开启");
        rlOpenShow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses count; setChecked calls made outside a touch leave isPressed false and
        // return here.
        if(buttonView.isPressed()==false){
            return;
        }
        switch (buttonView.getId()) {

            // This is the gated pattern. Without listener access, the switch is put back to the
            // field's value, the settings screen opens and the field stays unchanged. With access,
            // the field flips. The flip assumes the field matched the switch before the press:
            // field false, user turns it on, field becomes true, and setChecked(true) then changes
            // nothing.
            case R.id.qq_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, qqEnabled);
                    openNotificationSettings();
                    break;
                }
                qqEnabled = !qqEnabled;

                qqRemind.setChecked(qqEnabled);

                break;
            case R.id.wechat_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, wechatEnabled);
                    openNotificationSettings();
                    break;
                }
                wechatEnabled = !wechatEnabled;

                wechatRemind.setChecked(wechatEnabled);
                break;
            case R.id.facebook_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, facebookEnabled);
                    openNotificationSettings();
                    break;
                }
                facebookEnabled = !facebookEnabled;

                facebookRemind.setChecked(facebookEnabled);

                break;

            // Unlike the gated cases, this one flips the field before checking access, so the
            // choice is kept while the settings screen opens. The other, viber, snapchat and
            // telegram cases work the same way.
            case R.id.skype_remind:
                skypeEnabled = !skypeEnabled;
                skypeRemind.setChecked(skypeEnabled);
                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }
                break;
            case R.id.Linkedin_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, linkedinEnabled);
                    openNotificationSettings();
                    break;
                }
                linkedinEnabled = !linkedinEnabled;
                linkedinRemind.setChecked(linkedinEnabled);
                break;
            // Access is checked first but does not block: the settings screen opens and the field
            // still flips.
            case R.id.kakao_remind:
                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }

                kakaoEnabled = !kakaoEnabled;
                kakaoRemind.setChecked(kakaoEnabled);
                break;

            case R.id.message_remind:
                // The message and phone switches are gated on listener access only in the global
                // flavor; in other flavors they flip directly.
                if (FlavorUtils.isGlobal()) {
                    if (!isNotificationListenerEnabled()) {
                        revertSwitch(buttonView, messageEnabled);
                        openNotificationSettings();
                        break;
                    }
                }
                messageEnabled = !messageEnabled;
                messageRemind.setChecked(messageEnabled);
                break;
            case R.id.phone_remind:
                if (FlavorUtils.isGlobal()) {
                    if (!isNotificationListenerEnabled()) {
                        revertSwitch(buttonView, phoneEnabled);
                        openNotificationSettings();
                        break;
                    }
                }
                phoneEnabled = !phoneEnabled;
                phoneRemind.setChecked(phoneEnabled);
                break;
            case R.id.tim_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, timEnabled);
                    openNotificationSettings();
                    break;
                }
                timEnabled = !timEnabled;
                timRemind.setChecked(timEnabled);
                break;
            case R.id.twitter_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, twitterEnabled);
                    openNotificationSettings();
                    break;
                }
                twitterEnabled = !twitterEnabled;
                twitterRemind.setChecked(twitterEnabled);

                break;
            case R.id.whatsapp_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, whatsappEnabled);
                    openNotificationSettings();
                    break;
                }
                whatsappEnabled = !whatsappEnabled;

                whatapp_remind.setChecked(whatsappEnabled);

                break;
            case R.id.other_remind:
                otherEnabled = !otherEnabled;

                other_remind.setChecked(otherEnabled);

                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }

                break;
            case R.id.line_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, lineEnabled);
                    openNotificationSettings();
                    break;
                }
                lineEnabled = !lineEnabled;

                lineRemind.setChecked(lineEnabled);

                break;
            case R.id.instagram_remind:
                if(!isNotificationListenerEnabled()){
                    revertSwitch(buttonView, instagramEnabled);
                    openNotificationSettings();
                    break;
                }
                instagramEnabled = !instagramEnabled;

                instagramRemind.setChecked(instagramEnabled);

                break;

            case R.id.viber_remind:
                viberEnabled = !viberEnabled;
                viberRemind.setChecked(viberEnabled);
                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }

                break;

            case R.id.Snapchat_remind:
                snapchatEnabled = !snapchatEnabled;
                snapchat_remind.setChecked(snapchatEnabled);
                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }
                break;

            case R.id.telegrame_remind:
                telegramEnabled=!telegramEnabled;
                telegrameRemind.setChecked(telegramEnabled);
                if(!isNotificationListenerEnabled()){
                    openNotificationSettings();
                }
                break;

            // Ids not listed leave every field unchanged.
            default:
                break;
        }
    }
}
