/*
 * Forwards system media-button broadcasts under this app's own action, copying every extra
 * including the key event, so receivers inside the app can listen for the custom action.
 * Broadcasts with any other action are ignored.
 */
package com.evvoza.sport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvoza.sport.utils.LogUtil;

public class MediaControlReceiver extends BroadcastReceiver {

    /**
     * Receivers inside the app must register for this action, not the system media-button action.
     */
    public static final String ACTION_MEDIA_BUTTON = "com.lp.app.ACTION_MEDIA_BUTTON";
    static long lastReceive;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())){
            LogUtil.d("Media Time", System.currentTimeMillis() + "  lastReceive: " +  lastReceive);
            Intent intent1 = new Intent(ACTION_MEDIA_BUTTON);//这边用自定义的action
            intent1.putExtras(intent.getExtras());
            context.sendBroadcast(intent1);//发送到自定义的广播即可
            Log.v("媒体按键广播接收器","接收到外接媒体按键"+intent1.getAction()+"发送内部广播给本app");
        }
    }
}
