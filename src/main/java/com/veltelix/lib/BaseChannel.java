/*
 * Defines the abstract contract that each channel implements. VelteLix holds one instance and
 * forwards lifecycle, account, payment, event and quit calls to it.
 */
package com.veltelix.lib;

import android.app.Activity;
import android.content.Intent;

import com.veltelix.util.Role;
import com.veltelix.util.Server;

public abstract class BaseChannel {
	/**
	 * Static, so each construction replaces the activity seen by all channel code, including the
	 * static handlers in Channel that have no instance.
	 */
	protected static Activity _gameActivity = null;
	
	public BaseChannel(Activity gameActivity) {
		_gameActivity = gameActivity;
	} 
	
	public abstract void initSDK();
	public abstract void onEvent(String event, String jsonData);
	public abstract void onResume();
	public abstract void onStop();
	public abstract void onPause();
	public abstract void onDestroy();
	public abstract void onRestart();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onRegister(String userId);
	public abstract void onLogin(boolean acquiescence);
	public abstract void onLogout();
	public abstract void onLoginInfo(Server server, Role role);
	public abstract void onPay(float money, String payId, Server server, Role role);
	public abstract void setFloatButton(boolean show);
	/**
	 * The result is passed straight back through VelteLix.quit.
	 */
	public abstract boolean quit();
}
