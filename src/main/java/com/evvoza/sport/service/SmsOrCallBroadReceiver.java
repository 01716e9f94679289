/*
 * Forwards incoming calls and SMS to the connected device through HardSdk.sendCallOrSmsInfo while
 * a device is connected and auto sync is off, each gated by a stored remind flag. onReceive routes
 * the SMS-received action to sendSmsInfo and phone-state changes to sendPhoneState. It shares the
 * static isCalling flag with NLService, and through DeviceSharedPf it shares a count of
 * number-less rings plus NLService's call-report count. With these, a ring without a number can be
 * reported from the dialer notification instead.
 */
package com.evvoza.sport.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.DeviceSharedPf;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

//  短信广播接收者
public class SmsOrCallBroadReceiver extends BroadcastReceiver {

    /**
     * Static so NLService can read it; true from a ringing broadcast until the next broadcast with
     * any other call state.
     */
    public static boolean isCalling;
    /**
     * Holds the placeholder text after a number-less ring has been held back, and is cleared once
     * the call state leaves ringing.
     */
    String lastPhone;

    /**
     * Only the two actions below are handled; any other action is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
            sendSmsInfo(context, intent);//接收短信 内容发送给手表
        } else {
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                sendPhoneState(context, intent);
            }
        }


    }

    /**
     * The branch is chosen by TelephonyManager.getCallState, not by a state extra in the intent;
     * only the incoming number is read from the intent.
     */
    void sendPhoneState(Context context, Intent intent) {
        if (!MyApplication.deviceConnected || MyApplication.autoSyncEnabled) {
            return;
        }
        try {
            // Calls are reported only when the stored enablePhoneRemind flag is set.
            if (!DeviceSharedPf.getInstance(context).getBoolean("enablePhoneRemind")) {
                return;
            }
            TelephonyManager tManger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tManger == null) {
                WriteStreamAppend.method1("SmsOrCallBroadReceiver tManger ==null");
                return;
            }
            LogUtils.debugInfo(" PHone data: " + tManger.getCallState());
            WriteStreamAppend.method1("SmsOrCallBroadReceiver PHone data: " + tManger.getCallState());
            switch (tManger.getCallState()) {
                //空闲或接起电话时
                default:
                    // default is listed first but still covers every state other than ringing,
                    // idle and off-hook alike: it clears the ringing state and the placeholder,
                    // then sends a fixed ODM command.
                    isCalling = false;
                    lastPhone = "";
                    //接起 或者 挂断电话
                    WriteStreamAppend.method1(" 接听或者挂断了...");

                    HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("72", "0400000000000000000000000000"));
                    break;
                //电话响铃时
                case TelephonyManager.CALL_STATE_RINGING:
                    isCalling = true;
                    String incomingNumber = intent.getStringExtra("incoming_number");
                    WriteStreamAppend.method1(" 来电啦..........." + incomingNumber);
                    // A number-less ring raises the count and a ring with a number resets it to 0.
                    // From the second number-less ring on, if NLService has reported a call at
                    // least once, this receiver stops and leaves the report to that service.
                    if (TextUtils.isEmpty(incomingNumber)) {
                        DeviceSharedPf.getInstance(context).setPhoneNullCount(DeviceSharedPf.getInstance(context).getPhoneNullConut() + 1);
                        if (DeviceSharedPf.getInstance(context).getPhoneNullConut() > 1 && DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount() > 0) {
                            LogUtil.d(" 来电：让消息通知栏推送来电状态： " + DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount());
                            WriteStreamAppend.method1("来电：让消息通知栏推送来电状态： " + DeviceSharedPf.getInstance(context).getNlServiceToNoticeCount());
                            return;
                        }
                    } else {
                        DeviceSharedPf.getInstance(context).setPhoneNullCount(0);
                    }
                    // Outside the factory check, the first number-less ring is held back. Example:
                    // ring 1 without a number sets the count to 1 and returns here. Ring 2 without
                    // a number sets it to 2 and, if NLService has never reported, is sent with the
                    // inCalling text.
                    if (!Utils.isSYdFactory(context)) {
                        if (TextUtils.isEmpty(lastPhone) && TextUtils.isEmpty(incomingNumber) && DeviceSharedPf.getInstance(context).getPhoneNullConut() < 2) {
                            lastPhone = context.getString(R.string.inCalling);

                            return;
                        }
                    }
                    String display = "";

                    if (TextUtils.isEmpty(incomingNumber)) {
                        display = context.getString(R.string.inCalling);
                    } else {
                        display = incomingNumber;
                    }
                    String concact = display;
                    // Without READ_CONTACTS the number or placeholder is sent as both name fields
                    // with code 2. With it, a known number is resolved to a contact name, while
                    // the placeholder is sent unchanged.
                    if (Utils.lacksPermissions(context, Manifest.permission.READ_CONTACTS)) {
                        LogUtils.debugInfo(" 未授权 进入");
                        HardSdk.getInstance().sendCallOrSmsInfo(concact, 2, concact, null);
                        break;
                    } else {
                        String contact = "";
                        if (!TextUtils.isEmpty(incomingNumber)) {
                            contact = Utils.getContactNameFromPhoneNum(context, concact);
                        } else {
                            contact = concact;
                        }

                        LogUtils.debugInfo("授权 进入: " + concact + " concact: " + contact);
                        HardSdk.getInstance().sendCallOrSmsInfo(concact, 2, contact, null);
                        break;
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards only when a device is connected, auto sync is off and the stored enableMsgRemind
     * flag is set.
     */
    void sendSmsInfo(Context context, Intent intent) {
        if (MyApplication.deviceConnected && !MyApplication.autoSyncEnabled) {

            boolean enableMsgRemind = DeviceSharedPf.getInstance(context).getBoolean("enableMsgRemind");
            if (!enableMsgRemind) {
                return;
            }
            SmsManager smsManager = SmsManager.getDefault();

            // 获取短信
            Bundle bundle = intent.getExtras();
            String address = "";  // 短信发信人
            String smsBody = "";
            // 判断是否有数据
            if (bundle != null) {
                // 通过pdus可以获得接收到的所有短信消息
                Object[] objArray = (Object[]) bundle.get("pdus");
                // 遍历所有短信, 拼接短信内容
                for (Object object : objArray) {
                    // Each PDU's body is appended, so a message split over several PDUs arrives as
                    // one text; the sender comes from the last PDU.
                    SmsMessage message = SmsMessage.createFromPdu((byte[]) object);
                    smsBody = smsBody + message.getMessageBody();
                    address = message.getOriginatingAddress();
                }
                // "+86" is removed from the sender before the contact lookup. The resulting name
                // is sent as both name fields with code 3 and the joined body.
                String sendFromPhone = Utils.getContactNameFromPhoneNum(context, address.replace("+86", ""));
                if (smsBody == null) return;
                HardSdk.getInstance().sendCallOrSmsInfo(sendFromPhone, 3, sendFromPhone, smsBody);
            }

        }
    }


}
