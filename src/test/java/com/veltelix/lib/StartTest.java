/*
 * Checks that setting up GameMain stores device fields, manifest meta-data and total memory in
 * DataArea under fixed keys.
 */
package com.veltelix.lib;

import static org.junit.Assert.assertEquals;

import com.game.main.GameMain;
import com.veltelix.util.DataArea;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startCollectsDeviceDataAndMetaData() throws Exception {
		Robolectric.buildActivity(GameMain.class).setup();

		DataArea da = DataArea.getInstance();
		assertEquals(android.os.Build.MODEL, da.getValue("PhoneModel"));
		assertEquals("35", da.getValue("VersionSDK"));
		assertEquals(android.os.Build.VERSION.RELEASE, da.getValue("VersionRelease"));
		assertEquals("02:00:00:00:00:00", da.getValue("MACAddress"));
		assertEquals("1.0", da.getValue("AppVersion"));
		assertEquals("Game", da.getValue("AppName"));
		assertEquals("http://127.0.0.1:8080/bi", da.getValue("bihost"));
		assertEquals("10001", da.getValue("appid"));

		BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
		// The value is the second whitespace-separated token of the first meminfo line: "MemTotal:
		// 16318000 kB" gives "16318000".
		String total = reader.readLine().split("\\s+")[1];
		reader.close();
		assertEquals(total, da.getValue("TotalMemory"));
	}
}
