package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the telecom pay SDK, a billing service that is not rebuilt here. It charges
 * nothing: every pay answers unpaid (payFailed with UNPAID) unless a test's own call to
 * setResult chose SUCCESS or CANCEL. It keeps the last request it was given.
 */
public class EgamePay {
	public static final int UNPAID = -1;
	public static final int SUCCESS = 0;
	public static final int CANCEL = 1;

	private static int result = UNPAID;
	private static Map<String, String> lastRequest = null;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> request, EgamePayListener listener) {
		lastRequest = request;
		if (result == SUCCESS) {
			listener.paySuccess(request);
		} else if (result == CANCEL) {
			listener.payCancel(request);
		} else {
			listener.payFailed(request, UNPAID);
		}
	}

	public static void setResult(int payResult) {
		result = payResult;
	}

	public static Map<String, String> getLastRequest() {
		return lastRequest;
	}
}
