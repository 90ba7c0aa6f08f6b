/*
 * A WebView with its own Scroller using accelerate-decelerate easing. Each computeScroll applies
 * the Scroller's current position and reports actual moves through onScrollChanged. When a
 * listener is set, onScrollChanged notifies EpgActivity.
 */
package com.dalvavan.gguide.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Scroller;

import app.search.api.SearchMarker;
import app.ui.listeners.EpgActivityHolder;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class LatteView extends WebView {
	public Scroller scroller;
	public SearchMarker listener;
	public LatteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = new Scroller(this.getContext(), new AccelerateDecelerateInterpolator());
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset returns true only while a Scroller animation is still running.
		if (this.scroller.computeScrollOffset()) {
			int oldX = this.getScrollX();
			int oldY = this.getScrollY();
			int x = this.scroller.getCurrX();
			int y = this.scroller.getCurrY();

			this.scrollTo(x,y);
			// scrollTo can clamp or leave the position unchanged, so the change is reported only
			// when the scroll really moved.
			if ((oldX != this.getScrollX()) || (oldY != this.getScrollY())) {
				this.onScrollChanged(this.getScrollX(), this.getScrollY(), oldX, oldY);
		    }
			// Requests another frame, so computeScroll runs again until the animation ends.
			this.postInvalidate();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.listener != null) {
			// The listener must also be an EpgActivityHolder; any other SearchMarker fails this
			// cast.
			EpgActivity.onLatteViewScrolled(((EpgActivityHolder) this.listener).activity);
		}
	}

	public void setLatteViewListner(SearchMarker listener) {
		this.listener = listener;
	}

}
