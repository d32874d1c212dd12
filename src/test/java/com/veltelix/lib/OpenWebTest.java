/*
 * Checks that VelteLix.openWeb adds an InsertWebView to the game's window manager, loading the
 * given URL with a close button, and that a click on that button takes it off again.
 */
package com.veltelix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.game.main.GameMain;
import com.veltelix.lib.view.InsertWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class OpenWebTest {

	@Test
	public void pageShowsOverTheGameUntilClosed() {
		GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
		ShadowWindowManagerImpl windowManager = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));

		VelteLix.openWeb("http://127.0.0.1/notice.html");
		// Queued main-thread work runs before the views are counted.
		ShadowLooper.idleMainLooper();

		List<InsertWebView> pages = pages(windowManager);
		assertEquals(1, pages.size());
		// These ids are the ones the InsertWebView constructor sets.
		WebView web = pages.get(0).findViewById(R.id.web);
		assertEquals("http://127.0.0.1/notice.html", shadowOf(web).getLastLoadedUrl());
		ImageButton close = pages.get(0).findViewById(R.id.imageButton1);
		assertNotNull(close.getDrawable());

		close.performClick();
		// Closing is checked without idling the looper, so the click must remove the view at once.
		assertEquals(0, pages(windowManager).size());
	}

	/**
	 * Only InsertWebView instances are kept from the window manager's views, so other views added
	 * by the activity don't change the count.
	 */
	private static List<InsertWebView> pages(ShadowWindowManagerImpl windowManager) {
		List<InsertWebView> pages = new ArrayList<InsertWebView>();
		for (View view : windowManager.getViews()) {
			if (view instanceof InsertWebView) {
				pages.add((InsertWebView) view);
			}
		}
		return pages;
	}
}
