/*
 * Sends payments through the EgamePay SDK and reports analytics events as HTTP GET requests. onPay
 * only queues the item alias on a handler, which starts the SDK payment and passes each outcome to
 * native code through NativeCallback. onEvent reads device and app values that VelteLix.init
 * stored in DataArea, builds a query URL and fetches it on a new thread with one lazily built,
 * shared HTTP client. Lifecycle, account and float-button calls do nothing here.
 */
package com.veltelix.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.veltelix.util.DataArea;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Channel extends BaseChannel {

    private static final String TAG = "Telecoms Channel";
    
    /**
     * Built when the class first loads. VelteLix.init triggers that from onCreate on the UI thread,
     * so payments start on that thread whichever thread calls onPay.
     */
    private static Handler payHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// onPay puts the item alias in obj. The same alias is sent to the SDK as the tools
			// alias and is returned to native code on success.
			final String payId = (String) msg.obj;

			Toast.makeText(_gameActivity, "道具别名：" + payId, Toast.LENGTH_SHORT).show();

			HashMap<String,String> payRequest = new HashMap<String,String>();
			payRequest.put("toolsAlias", payId);
			payRequest.put("priority", "sms");

			// Success reports code 0 with the alias. Failure and cancel both report code 1 and
			// differ only in the message text.
			EgamePay.pay(_gameActivity, payRequest, new EgamePayListener() {
				public void paySuccess(Map<String, String> params) {
					NativeCallback.nativePayCallback(0, payId);
				}
				public void payFailed(Map<String, String> params, int errorCode) {
					Toast.makeText(_gameActivity, "支付失败："+errorCode, Toast.LENGTH_SHORT).show();
					NativeCallback.nativePayCallback(1, "支付失败");
				}
				public void payCancel(Map<String, String> params) {
					Toast.makeText(_gameActivity, "支付已取消", Toast.LENGTH_SHORT).show();
					NativeCallback.nativePayCallback(1, "支付取消");
				}
			});
		}
	};
	
	/**
	 * Used by ordinal: msg.what 0, 1 and 2 map to success, fail and cancel, so reordering the
	 * constants changes the result each code reports.
	 */
	private enum PayResultEnum {
		PAYSUCCESS,
		PAYFAIL,
		PAYCANCEL
	}
	

	static class PayResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// A what value outside 0 to 2 throws ArrayIndexOutOfBoundsException from values().
			PayResultEnum payResultEnum = PayResultEnum.values()[msg.what];
			switch(payResultEnum) {
				case PAYSUCCESS:
					NativeCallback.nativePayCallback(0, "支付成功");
					break;

				case PAYFAIL:
					NativeCallback.nativePayCallback(1, "支付失败");
					break;

				case PAYCANCEL:
					NativeCallback.nativePayCallback(1, "支付取消");
					break;
			}
		}

	}
	
    private final PayResultHandler handler = new PayResultHandler();

    // --------------------------------------------------------------------------------
    public Channel(Activity gameActivity){
		super(gameActivity);
	}

	@Override
	public void initSDK() {
		Log.d(TAG, "Java Access initSDK #################");
		// 初始化计费SDK
		EgamePay.init(_gameActivity);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onEvent(String action, String jsonData) {
		
        // The network call runs off the calling thread. Any exception is printed and ends only
        // that thread. jsonData is not sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
            	try {
            		biaction(action);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }).start();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void biaction(String action) throws UnsupportedEncodingException {
		Log.i(TAG, "bi action:" + action);

		// Of these values, VelteLix.init sets only PhoneModel, MACAddress and VersionRelease
		// directly. The others must already be in DataArea, for example from manifest meta-data
		// copied there.
		String host = DataArea.getInstance().getValue("bihost");
		String appid = DataArea.getInstance().getValue("appid");
		String uuid = DataArea.getInstance().getValue("uuid");
		String mac = DataArea.getInstance().getValue("MACAddress");
		String model = DataArea.getInstance().getValue("PhoneModel");
		String osversion = DataArea.getInstance().getValue("VersionRelease");

		// The host value is the unencoded base of the URL, and "?action=" is appended straight
		// after it, so it should be a bare URL without a query.
		StringBuffer sb = new StringBuffer(host);
		sb.append("?action=").append(URLEncoder.encode(action, "utf-8"));
		sb.append("&uuid=").append(URLEncoder.encode(uuid, "utf-8"));
		sb.append("&mac=").append(URLEncoder.encode(mac, "utf-8"));
		sb.append("&model=").append(URLEncoder.encode(model, "utf-8"));

		// The value is prefixed with "android" unless it already starts with it. Release "4.4.2"
		// is sent as osversion=android4.4.2, while "Android 9" is sent as osversion=Android+9
		// after encoding.
		if (osversion.startsWith("android") || osversion.startsWith("Android"))
			sb.append("&osversion=").append(URLEncoder.encode(osversion, "utf-8"));
		else
			sb.append("&osversion=android").append(URLEncoder.encode(osversion, "utf-8"));

		sb.append("&appID=").append(URLEncoder.encode(appid, "utf-8"));

		request(sb.toString());
	}

	private void request(String host) {
		HttpClient hClient = getHttpClient();
		HttpGet hGet = new HttpGet(host);
		HttpResponse response = null;
		try {
			// Only the status code is checked. A non-200 reply is logged and nothing is retried.
			// The body is read to its end so the connection goes back to the pool.
			response = hClient.execute(hGet);
			if (response != null) {
				int code = response.getStatusLine().getStatusCode();
				if (code != HttpStatus.SC_OK) {
					Log.w(TAG, "request error, code:" + code + "|host:" + host);
				}
				EntityUtils.consume(response.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Milliseconds the client waits for a pooled connection, applied through
	 * ConnManagerParams.setTimeout below.
	 */
	private final long INTERVAL_TIME = 1000L;
	private long lastLoginTime = 0;
	private long lastPayTime = 0;

	// 定义超时时长
	private final int SO_TIMEOUT = 10 * 1000;
	/**
	 * The connect timeout is 15 s. SO_TIMEOUT above is the 10 s limit on waiting for data once
	 * connected.
	 */
	private final int CONNECTION_TIMEOUT = 15 * 1000;

	/**
	 * Built on first use and then shared by every request from this channel.
	 */
	private HttpClient httpClient;

	/**
	 * Synchronized because onEvent starts a new thread for each event, so two threads could
	 * otherwise build two clients. The thread-safe connection manager lets those threads share the
	 * one client.
	 */
	private synchronized HttpClient getHttpClient() {
		if (null == httpClient) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpProtocolParams.setUseExpectContinue(params, true);
			ConnManagerParams.setTimeout(params, INTERVAL_TIME);
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			SchemeRegistry schReg = new SchemeRegistry();
			// Only http on port 80 and https on port 443 are registered, so bihost must use one of
			// these schemes.
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);
		}
		return httpClient;
	}

	@Override
	public void onRegister(String userId) {

	}

	@Override
	public void onLogin(boolean acquiescence) {

	}

	@Override
	public void onLogout() {

	}

	@Override
	public void onLoginInfo(Server server, Role role) {

	}

	@Override
	public void onPay(float money, String payId, Server server, Role role) {
		// money, server and role are not used; only payId reaches the payment request.
		// Message.obtain takes a message from the pool.
		Message msg = Message.obtain();
		msg.obj = payId;
		payHandler.sendMessage(msg);
	}

	@Override
	public void setFloatButton(boolean show) {

	}

	@Override
	public boolean quit() {
		return false;
	}
}
