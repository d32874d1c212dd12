/*
 * Checks that VelteLix.event reports each game event to the BI host as a GET, built from DataArea
 * values. A local HttpServer, picked up through the "bihost" key, stands in as that host. Its
 * handler thread adds each request's method and query to a queue. Tests poll that queue with a
 * timeout, since the report arrives on another thread.
 */
package com.veltelix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.main.GameMain;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veltelix.util.DataArea;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The BI host is a test server on this machine that keeps each GET's query. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
	private final BlockingQueue<String> queries = new LinkedBlockingQueue<String>();
	private HttpServer bi;

	@Before
	public void start() throws IOException {
		// Setting up GameMain fills DataArea from the device and manifest first; bihost and uuid
		// are set after it, so they replace what setup stored.
		Robolectric.buildActivity(GameMain.class).setup();
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		bi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bi.createContext("/bi", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
				// getQuery gives the decoded query string, so the entry reads like "GET
				// action=login&uuid=uuid-1&...".
				queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery());
			}
		});
		bi.start();
		// The port is read back because 0 was asked for.
		DataArea.getInstance().setValue("bihost", "http://127.0.0.1:" + bi.getAddress().getPort() + "/bi");
		DataArea.getInstance().setValue("uuid", "uuid-1");
	}

	@After
	public void stop() {
		bi.stop(0);
	}

	@Test
	public void eventSendsDeviceDataToTheBiHost() throws InterruptedException {
		VelteLix.event("login", "{}");
		// The expected fields come in a fixed order: action, uuid, mac, model, osversion, appID.
		// osversion is "android" followed by the release.
		assertEquals("GET action=login&uuid=uuid-1&mac=02:00:00:00:00:00&model=" + android.os.Build.MODEL
				+ "&osversion=android" + android.os.Build.VERSION.RELEASE + "&appID=10001",
				queries.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void threeEventsInARowAreAllSent() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			VelteLix.event("level" + i, "{}");
			// String.valueOf turns a timed-out null poll into "null", so a missing report fails
			// the assertion instead of throwing.
			assertEquals("GET action=level" + i, String.valueOf(queries.poll(10, TimeUnit.SECONDS)).split("&")[0]);
		}
	}

	@Test
	public void releaseWithAndroidPrefixIsSentUnchanged() throws InterruptedException {
		// A release that already starts with "Android" goes out as it is, not with another prefix.
		DataArea.getInstance().setValue("VersionRelease", "Android15");
		VelteLix.event("pay", "{}");
		assertEquals("GET action=pay&uuid=uuid-1&mac=02:00:00:00:00:00&model=" + android.os.Build.MODEL
				+ "&osversion=Android15&appID=10001", queries.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void eventWithoutUuidSendsNothing() throws InterruptedException {
		DataArea.getInstance().setValue("uuid", null);
		VelteLix.event("login", "{}");
		// A two-second wait with nothing queued shows that no report was sent.
		assertNull(queries.poll(2, TimeUnit.SECONDS));
	}
}
