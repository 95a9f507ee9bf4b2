/*
 * Static state of a single info banner shared across the app. show posts a BannerShowTask with a 5
 * s duration. That task binds the views and animations kept here, fades the banner in and
 * schedules a BannerHideTask. hide, dismiss, animateVisibility and applyTheme all use the bound
 * views, so they need a successful show first. The visible flag and hideTimer let a new banner or
 * a dismissal cancel a pending hide.
 */
package com.selletra.z41.gui.comp;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletra.z41.R;

import unnamed.Log2;
import unnamed.UiThread;

/**
 * An informative message banner shown in the info popup layout of a view. Once on screen, the
 * banner can be dismissed by tapping it while cancelling is enabled.
 */
public class InfoBanner {

	/** Duration value for a banner that is not hidden automatically. */
	static final int INDEFINITE = -1;

	/**
	 * Bound by BannerShowTask and null until the first show finds the info popup layout.
	 */
	static ViewGroup container;
	static TextView messageView;
	static ImageView iconView;
	static Animation inAnimation, outAnimation;
	static Drawable customIcon = null;
	static int durationMs;
	
	static TextView cancelView;
	
	/**
	 * Replaced on each timed show, because a cancelled Timer cannot schedule again.
	 */
	public static java.util.Timer hideTimer = new java.util.Timer();
	public static boolean visible = false;
	public static boolean cancelEnabled = true;
	
	
	static void hide() {
		animateVisibility(false);		
	}

	public static void dismiss() {
		// Works only while visible. It cancels any pending automatic hide before fading out.
		if (visible && (InfoBanner.hideTimer != null)) {
			InfoBanner.hideTimer.cancel();
			animateVisibility(false);
			visible = false;
		}
		
	}

	public static void show(String message, View anchor) {
		UiThread.post(new BannerShowTask (anchor, message, null, 5000));		
	}
	
	static void animateVisibility(final boolean visible) {
		// INVISIBLE keeps the banner's layout space, unlike GONE.
		container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		container.startAnimation(visible ? inAnimation : outAnimation);
	}
	
    static void applyTheme() {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                // Fixed colors are used regardless of theme. The cancel symbol shows only while
                // cancelling is enabled.
                container.setBackgroundColor(Color.rgb(245, 245, 245));
                messageView.setTextColor(Color.rgb(100, 100, 100));
                iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cancelView.setTextColor(Color.rgb(220, 220, 220));
                cancelView.setVisibility(cancelEnabled ? View.VISIBLE : View.INVISIBLE);
                try {
                	// Falls back to the default info drawable when no custom icon is set. A
                	// failure is logged.
                	iconView.setImageDrawable(customIcon != null ? customIcon : UiThread.getDrawable(R.drawable.i_info));
                }
                catch (Exception e) {
                	Log2.error("Error getting image drawable: ", e);
                }
            }
        });
    }
}
