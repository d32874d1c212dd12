package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity, which this project does not hold: a plain
 * Activity, so that GameMain builds and starts. It draws no game.
 */
public class Cocos2dxActivity extends Activity {
}
