/*
 * The constructor only passes its arguments to View, and all three setters discard their values,
 * so the banner is an empty view.
 */
package com.smaato.SOMA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view, which is not rebuilt here. It inflates from the
 * layout and takes the settings that SketchActivity gives it, but fetches and serves no ads.
 */
public class SOMABanner extends View {
	public SOMABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPublisherId(int publisherId) {
	}

	public void setAdSpaceId(int adSpaceId) {
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}
}
