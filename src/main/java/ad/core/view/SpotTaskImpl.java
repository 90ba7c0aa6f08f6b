/*
 * Deferred show request for an ad spot. The constructor captures the target spot and every
 * argument of its show call, and start replays them on that spot.
 */
package ad.core.view;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;

public final class SpotTaskImpl extends AdListener2 {
	/**
	 * Each value is stored exactly as given, and visible is a boxed Boolean that can hold null and
	 * is passed on as is.
	 */
	public SpotTaskImpl(AdManager manager, AdSpotInfo spot, Activity activity, AdListener2 listener, Point point, boolean fullscreen, ViewGroup container, AdTimer renderer, Scheduler callback, Boolean visible, boolean animated, boolean closeable, boolean repeat, float scale) {
		this.spot = spot;
		this.activity = activity;
		this.listener = listener;
		this.point = point;
		this.fullscreen = fullscreen;
		this.container = container;
		this.renderer = renderer;
		this.callback = callback;
		this.visible = visible;
		this.animated = animated;
		this.closeable = closeable;
		this.repeat = repeat;
		this.scale = scale;
	}

	@Override
	public final void start() {
		// The arguments are passed in the same order as the constructor takes them, so a change to
		// show's parameter list must be mirrored both here and in the constructor.
		this.spot.show(this.activity, this.listener, this.point, this.fullscreen, this.container, this.renderer, this.callback, this.visible, this.animated, this.closeable, this.repeat, this.scale);
	}

	public final Activity activity;
	public final AdSpotInfo spot;
	public final AdListener2 listener;
	public final Point point;
	public final boolean fullscreen;
	public final ViewGroup container;
	public final AdTimer renderer;
	public final Scheduler callback;
	public final Boolean visible;
	public final boolean animated;
	public final boolean closeable;
	public final boolean repeat;
	public final float scale;
}
