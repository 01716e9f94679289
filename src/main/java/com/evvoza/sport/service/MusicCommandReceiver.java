/*
 * Turns the integer in the "cmd" extra into media control: 1, 2 and 3 become play/pause, previous
 * and next key presses, and 4 and 5 step the music volume up or down. Key presses go through
 * AudioManager first. If music was not active before the key and is still not active 1.2 s later,
 * the same key is broadcast as an ACTION_MEDIA_BUTTON down/up pair. A missing extra defaults to 0,
 * and 0 or any other value does nothing.
 */
package com.evvoza.sport.service;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.evvoza.sport.utils.LogUtil;

import java.io.IOException;

/**
 * 控制系统播放器接收器
 */

public class MusicCommandReceiver extends BroadcastReceiver{
    private static final String TAG = "Jxr35";

    @Override
    public void onReceive(Context context, Intent intent) {
        //cmd 表示指令:1：播放/暂停， 2：上一首， 3：下一首， 4：增大音量， 5：减小音量
        int cmd = intent.getIntExtra("cmd",0);//获取指令
        LogUtil.d("cmd:", cmd + " ");
        switch (cmd) {
            case 1:
                sendKeyCodeSafety(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case 2:
                sendKeyCodeSafety(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case 3:
                sendKeyCodeSafety(context, KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case 4:
                commandRaiseVolume(context);
                break;
            case 5:
                commandLowerVolume(context);
                break;
        }
    }

    /**
     * 发送按键事件
     */
    public static void sendKeyCodeSafety(Context context, int keyCode) {
        // The broadcast fallback also runs when the AudioManager is missing or an exception was
        // caught, because both make the first path return false.
        boolean result = sendKeyCodeByAudioManager(context, keyCode);
        if (!result) {
            sendCustomBroadcast(context, keyCode);
        }
    }

    /**
     *检测按键是否可以成功发送
     */
    static boolean sendKeyCodeByAudioManager(Context context, int keyCode) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "sendKeyCodeByAudioManager.. audioManager: " + mgr);
        if (mgr != null) {
            try {
                // This is sampled before dispatch, so a key that pauses music that was already
                // playing still counts as delivered.
                boolean isActiveBefore = mgr.isMusicActive();
                long now = SystemClock.uptimeMillis();
                KeyEvent keyEvent = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
                // Below API 19 no key is dispatched here, so the result then rests only on the
                // before and after activity checks.
                if (Build.VERSION.SDK_INT >= 19) {
                    //在android 4.4或者其以上的版本上有效
                    mgr.dispatchMediaKeyEvent(keyEvent);
                    keyEvent = KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP);
                    mgr.dispatchMediaKeyEvent(keyEvent);
                }
                if (isActiveBefore) {
                    Log.i(TAG, "sendKeyCodeByAudioManager.. isActiveBefore: " + isActiveBefore);
                    return true;
                } else {
                    // This blocks the receiving thread for 1.2 s to give a player time to react
                    // before the state is checked again.
                    Thread.sleep(1200);
                    boolean isActiveAfter =  mgr.isMusicActive();
                    Log.i(TAG, "sendKeyCodeByAudioManager.. isActiveBefore: " + isActiveBefore + ", isActiveAfter: " + isActiveAfter);
                    // Example: music is idle and play/pause starts a player, so true is returned.
                    // Music is idle and nothing responds within 1.2 s, so false is returned and
                    // the caller sends the broadcast.
                    return isActiveAfter;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 呼出系统播放器 并使按键生效
     */
    static void sendCustomBroadcast(Context context, int keyCode) {
        Log.i(TAG, "sendCustomBroadcast for ACTION_DOWN.. keyCode: " + keyCode);
        // The double-brace idiom creates an anonymous Intent subclass whose initializer adds the
        // key event extra.
        Intent keyIntent = new Intent(Intent.ACTION_MEDIA_BUTTON//媒体按键
        ){{
            putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));//其中的键值code即相应的事件码
        }};
        // A null permission lets any receiver registered for the action get it; sending a down
        // event and then an up event mimics one full press.
        context.sendBroadcast(keyIntent, null);
        Log.i(TAG, "sendCustomBroadcast for ACTION_UP.. keyCode: " + keyCode);
        keyIntent = new Intent(Intent.ACTION_MEDIA_BUTTON//媒体按键
        ){{
            putExtra(Intent.EXTRA_KEY_EVENT,
                    new KeyEvent(KeyEvent.ACTION_UP, keyCode));//其中的键值code即相应的事件码
        }};
        context.sendBroadcast(keyIntent, null);
    }

    /**
     * Returns false both when music is silent and when the AudioManager is missing or throws.
     */
    private boolean isMusicPlaying(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null && am.isMusicActive()) {
                return true;
            }

            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    /*
     * 增大音量
     */
    private void commandRaiseVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager!=null){
            // Each call moves STREAM_MUSIC by one step; FLAG_SHOW_UI shows the volume panel and
            // FLAG_PLAY_SOUND plays the feedback tone.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC
                    , AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }
    /*
     * 减小音量
     */
    private void commandLowerVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager!=null){
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC
                    , AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Runs the shell command "input keyevent" followed by the key code as a separate process; an
     * IOException while starting the process is only printed.
     */
    private void execCmd(final int keyCode) {
        Log.i(TAG, "execCmd.. keyCode: " + keyCode);
        try {
            Log.i(TAG, "Runtime.. exec");
            String keyCommand = "input keyevent "+ keyCode;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec("chmod 777 " + "input keyevent");
            runtime.exec(keyCommand);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instrumentation key injection cannot be called from the main thread, so it runs on a new
     * thread, and failures there are only printed.
     */
    private void sendKeyEvent(final int keyCode) {
        Log.i(TAG, "sendKeyEvent.. keyCode: " + keyCode);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i(TAG, "Instrumentation.. sendKeyDownUpSync");
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
