/*
 * Acts as a static facade between the game and a single channel, which init creates as a Channel.
 * init must run first: it stores the activity, creates the channel and fills DataArea with device,
 * package, manifest meta-data and memory values that the channel later reads. The public API
 * methods log an error and return when no channel exists, while the lifecycle forwarders skip
 * silently. loginInfo keeps the last server and role for getLoginServer and getLoginRole, and the
 * UI methods post their work to the activity's UI thread.
 */
package com.veltelix.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.veltelix.lib.view.InsertWebView;
import com.veltelix.util.DataArea;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * @类描述：封装Game接口
 */

public class VelteLix {
	private static final String TAG = "VelteLix";
	static Activity _game = null;
	private static BaseChannel _channel = null;

	private static Drawable appIcon = null;
	private static String appName = null;
	private static boolean isInitTdCpa = false;
	/**
	 * Package-private and updated by onResume and onPause, so other classes in this package can
	 * tell whether the game is in the background.
	 */
	static boolean isRuninBackground = false;
	private static Server server = null;
	private static Role role = null;

	/**
	 * Calling init again replaces the activity and the channel, and BaseChannel's shared activity
	 * changes with them.
	 */
	public static void init(Activity game) {
		_game = game;
		_channel = new Channel(game);

		TelephonyManager manager = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		DataArea da = DataArea.getInstance();

		// Channel.biaction later reads these keys as PhoneModel, MACAddress and VersionRelease.
		da.setValue("PhoneModel", android.os.Build.MODEL);
		da.setValue("PhoneNumber", manager.getLine1Number());
		da.setValue("IMEI", manager.getDeviceId());
		da.setValue("VersionSDK", String.valueOf(android.os.Build.VERSION.SDK_INT));
		da.setValue("VersionRelease", android.os.Build.VERSION.RELEASE);
		WifiManager wm = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		da.setValue("MACAddress", mac);
		try {
			PackageManager pm = game.getPackageManager();
			String packageName = game.getPackageName();
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			da.setValue("AppVersion", info.versionName);
			da.setValue("AppVersionCode", "" + info.versionCode);

			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			appIcon = appInfo.loadIcon(pm);
			appName = appInfo.loadLabel(pm).toString();
			da.setValue("AppName", appName);
			// Each meta-data entry is copied under its own key as its toString value, so an
			// integer entry 5 is stored as "5". An entry can overwrite a key set above with the
			// same name.
			if (appInfo.metaData != null) {
				Iterator<String> iterator = appInfo.metaData.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = appInfo.metaData.get(key).toString();
					da.setValue(key, value);
				}
			}
			String key = da.getValue("TD_CPA_APPKEY");
			String channel = da.getValue("TD_CPA_CHANNEL");

			// A non-empty TD_CPA_APPKEY turns on the extra UI-thread posts in register and
			// loginInfo.
			if (key != null && !key.equals("")) {
				isInitTdCpa = true;
			}

			ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// Stored in kilobytes: availMem of 2147483648 bytes gives 2097152.
			da.setValue("AvailMemory", String.valueOf(mi.availMem/1024));

			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fr, 8192);
			String meminfo = reader.readLine();
			reader.close();

			if (meminfo != null && !meminfo.equals("")) {
				// The first meminfo line has the form "MemTotal: 3825140 kB". Splitting on
				// whitespace puts the total, already in kB, at index 1.
				da.setValue("TotalMemory", String.valueOf(Integer.valueOf(meminfo.split("\\s+")[1])));
			}
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Server getLoginServer() {
		return server;
	}

	public static Role getLoginRole() {
		return role;
	}

	public static void initSDK() {
		if (_channel == null) {
			Log.e(TAG, "initSDK error...channel is null");
			return;
		}

		_channel.initSDK();
	}

	public static void register(String userId) {
		if (_channel == null) {
			Log.e(TAG, "register error...channel is null");
			return;
		}

		_channel.onRegister(userId);

		if (isInitTdCpa) {
			BaseChannel._gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

	}

	public static void login(boolean acquiescence) {
		if (_channel == null) {
			Log.e(TAG, "login error...channel is null");
			return;
		}

		_channel.onLogin(acquiescence);
	}

	public static void logout() {
		if (_channel == null) {
			Log.e(TAG, "logout error...channel is null");
			return;
		}

		_channel.onLogout();
	}

	/**
	 * The server and role are saved before the channel check, so getLoginServer and getLoginRole
	 * return them even when no channel exists.
	 */
	public static void loginInfo(Server server, Role role, boolean isNewRole) {
		VelteLix.server = server;
		VelteLix.role = role;
		Log.i(TAG, "...............isNewRole="+Boolean.toString(isNewRole));
		if (_channel == null) {
			Log.e(TAG, "loginInfo error...channel is null");
			return;
		}

		_channel.onLoginInfo(server, role);

		if (isInitTdCpa) {
			String userId = role.getUserId();
			BaseChannel._gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

	}

	public static void pay(float money, String payId, Server server, Role role) {
		if (_channel == null) {
			Log.e(TAG, "pay error...channel is null");
			return;
		}

		_channel.onPay(money, payId, server, role);
	}

	public static void setFloatButton(boolean isVisible) {
		if (_channel == null) {
			Log.e(TAG, "setFloatButton error...channel is null");
			return;
		}

		_channel.setFloatButton(isVisible);
	}

	/**
	 * Returns false when no channel exists, and Channel.quit itself always returns false.
	 */
	public static boolean quit() {
		if (_channel == null) {
			Log.e(TAG, "quit error...channel is null");
			return false;
		}

		return _channel.quit();
	}

	public static void event(String event, String jsonData) {
		if (_channel == null) {
			Log.e(TAG, "event error...channel is null");
			return;
		}

		_channel.onEvent(event, jsonData);
	}

	public static void share(String data, int type) {
		try {
			// getString throws for a missing key. The catch below also takes the exception thrown
			// when init never loaded appIcon, in which case share only prints a stack trace.
			JSONObject json = new JSONObject(data);
			String picPath = json.getString("picPath");
			String picName = json.getString("picName");
			String text = json.getString("text");
			String url = json.getString("url");
			String head = json.getString("title");
			String foot = json.getString("desc");

			// Chooses ARGB_8888 when the icon has any transparency and the smaller RGB_565 only
			// for an opaque icon. The bitmap takes the icon's intrinsic size.
			Bitmap icon = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(),
					appIcon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(icon);
			appIcon.setBounds(0, 0, appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight());
			appIcon.draw(canvas);

			Log.i(TAG, "-----------------data=" + data);
			Log.i(TAG, "-----------------shareType=" + type);

			_game.runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void enforceUpadte(String msg, String url) {
		_game.runOnUiThread(new Runnable() {
			@Override
			public void run() {  // 强制更新界面

			}

		});
	}

	@SuppressLint("RtlHardcoded")
	public static void openWeb(final String url) {
		// Views must be added on the UI thread, so the web view is created and attached inside the
		// posted Runnable.
		_game.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InsertWebView myView = new InsertWebView(_game, url);
				WindowManager windowManager = (WindowManager) _game
						.getSystemService(Context.WINDOW_SERVICE);

				// Adds the view as a full-screen, transparent application window anchored at the
				// top-left, over the game's content.
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				// 设置为全屏
				layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				layoutParams.format = PixelFormat.TRANSPARENT;
				layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
				layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				windowManager.addView(myView, layoutParams);
			}
		});
	}

	@SuppressLint("RtlHardcoded")
	public static void playerVideo(final String file, final String skip) {
		_game.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	public static void onResume() {
		// Clears the background flag before forwarding, so the flag is already false while the
		// channel handles onResume.
		isRuninBackground = false;
		if (_channel != null) {
			_channel.onResume();
		}
	}

	public static void onPause() {
		isRuninBackground = true;
		if (_channel != null) {
			_channel.onPause();
		}

	}

	public static void onStop() {
		if (_channel != null) {
			_channel.onStop();
		}
	}

	public static void onDestroy() {
		if (_channel != null) {
			_channel.onDestroy();
		}
	}

	public static void onRestart() {
		if (_channel != null) {
			_channel.onRestart();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (_channel != null) {
			_channel.onActivityResult(requestCode, resultCode, data);
		}
	}

}
