package com.veltelix.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.veltelix.lib.R;

/**
 * A web page over the game: a full-screen WebView with a close button that takes this view off
 * the window manager it was added to.
 */
public class InsertWebView extends FrameLayout {

	public InsertWebView(final Context context, String url) {
		super(context);

		WebView web = new WebView(context);
		web.setId(R.id.web);
		web.loadUrl(url);
		addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ImageButton close = new ImageButton(context);
		close.setId(R.id.imageButton1);
		close.setImageResource(R.drawable.r_close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				windowManager.removeView(InsertWebView.this);
			}
		});
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP));
	}
}
