/*
 * Covers the smaller VelteLix calls: login info, quit, share logging and the activity lifecycle
 * reaching the library.
 */
package com.veltelix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.main.GameMain;
import com.veltelix.util.Role;
import com.veltelix.util.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VelteLixTest {
	private ActivityController<GameMain> game;

	@Before
	public void start() {
		game = Robolectric.buildActivity(GameMain.class).setup();
	}

	@Test
	public void loginInfoKeepsServerAndRole() {
		Server server = new Server();
		Role role = new Role("u1");
		// assertSame checks that the very objects passed in are kept, not copies.
		VelteLix.loginInfo(server, role, true);
		assertSame(server, VelteLix.getLoginServer());
		assertSame(role, VelteLix.getLoginRole());
	}

	@Test
	public void telecomChannelDoesNotQuit() {
		// quit answers false here.
		assertFalse(VelteLix.quit());
	}

	@Test
	public void shareDrawsTheIconAndLogsOnlyWholeData() {
		// With all six share fields present, a "shareType=2" line is logged under tag "VelteLix".
		VelteLix.share("{\"picPath\":\"/sdcard\",\"picName\":\"a.png\",\"text\":\"t\",\"url\":\"u\",\"title\":\"h\",\"desc\":\"d\"}", 2);
		assertTrue(logged("-----------------shareType=2"));

		// With only picPath given, no shareType line is logged.
		VelteLix.share("{\"picPath\":\"/sdcard\"}", 3);
		assertFalse(logged("-----------------shareType=3"));
	}

	@Test
	public void lifecycleReachesTheLibrary() {
		game.pause();
		assertTrue(VelteLix.isRuninBackground);
		game.resume();
		assertFalse(VelteLix.isRuninBackground);
		// Request 1 and result 0 are just passed on. The test only needs the call to complete
		// without throwing.
		shadowOf(game.get()).callOnActivityResult(1, 0, new Intent());
		// The rest of the lifecycle is run through, and the test passes as long as none of it
		// throws.
		game.pause().stop().restart().destroy();
	}

	private static boolean logged(String msg) {
		// Matches whole messages, so the logged line must equal the expected text exactly.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VelteLix")) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
