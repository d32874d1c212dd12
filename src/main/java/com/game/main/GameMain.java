/*
 * Hosts the Cocos2d-x game and forwards each Android lifecycle callback and activity result to the
 * static VelteLix facade, always after the matching super call. onCreate must run VelteLix.init
 * before VelteLix.initSDK, because init creates the channel that initSDK and every other forwarded
 * call use.
 */
package com.game.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.veltelix.lib.VelteLix;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameMain extends Cocos2dxActivity {
    static {
        // Loads the native library when the class is first used, before any instance exists, so
        // native methods are bound before onCreate runs.
        System.loadLibrary("game");
    }

    // 设为 true 时，销毁界面后结束进程
    private boolean mShouldGameKillProcessExit = false;
    /**
     * Created with the activity, so the no-argument constructor binds it to the main thread's
     * looper.
     */
    private Handler quitHandler = new Handler();

    /**
     * 初始化.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VelteLix.init(this);
        VelteLix.initSDK();
    }

    public  void onResume() {
        super.onResume();
        VelteLix.onResume();
    }

    public  void onStop() {
        super.onStop();
        VelteLix.onStop();
    }

    public  void onPause() {
        super.onPause();
        VelteLix.onPause();
    }

    public  void onDestroy() {
        super.onDestroy();
        VelteLix.onDestroy();

        if(mShouldGameKillProcessExit) {
            // Posting defers the kill until onDestroy and the forwarded channel teardown have
            // returned.
            quitHandler.post(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
        }
    }

    public  void onRestart() {
        super.onRestart();
        VelteLix.onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VelteLix.onActivityResult(requestCode, resultCode, data);
    }
}
