/*
 * Drives VelteLix.pay through EgamePay for each result and checks the last line logged under tag
 * "game". That line has the form "nativePayCallback <code> <msg>". Success sends code 0 with the
 * alias, while failure and cancel send code 1 with a message.
 */
package com.veltelix.lib;

import static org.junit.Assert.assertEquals;

import cn.egame.terminal.paysdk.EgamePay;

import com.game.main.GameMain;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void start() {
		Robolectric.buildActivity(GameMain.class).setup();
	}

	@After
	public void unpaid() {
		// EgamePay's result is static, so it goes back to UNPAID after each test.
		EgamePay.setResult(EgamePay.UNPAID);
	}

	/** Pays for the alias and returns what the native game stand-in logged last. */
	private String pay(String alias) {
		VelteLix.pay(6f, alias, new Server(), new Role("u1"));
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("game");
		// If nothing was logged, get(-1) throws rather than returning an old line.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void unpaidReportsFailureToTheGame() {
		assertEquals("nativePayCallback 1 支付失败", pay("gold_60"));
		assertEquals("gold_60", EgamePay.getLastRequest().get("toolsAlias"));
		assertEquals("sms", EgamePay.getLastRequest().get("priority"));
		// The toast joins the failure text and EgamePay's error code, -1.
		assertEquals("支付失败：" + EgamePay.UNPAID, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void successReportsTheAlias() {
		EgamePay.setResult(EgamePay.SUCCESS);
		assertEquals("nativePayCallback 0 gold_60", pay("gold_60"));
	}

	@Test
	public void cancelReportsCancel() {
		EgamePay.setResult(EgamePay.CANCEL);
		assertEquals("nativePayCallback 1 支付取消", pay("gold_60"));
	}
}
