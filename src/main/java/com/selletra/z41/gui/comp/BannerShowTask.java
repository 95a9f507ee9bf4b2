/*
 * UI-thread task that binds InfoBanner's shared static views from the anchor's info popup layout.
 * It rebuilds them as an icon, message and cancel row, and sets the message, icon and duration. It
 * replaces any banner already showing, fades the new one in, and schedules a BannerHideTask unless
 * the duration is indefinite.
 */
package com.selletra.z41.gui.comp;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import unnamed.Log2;
import unnamed.ViewUtils;

/*packaged*/ final class BannerShowTask implements Runnable {

	final String message;
	final Drawable iconDrawable;
	final View anchor;
	final int duration;

	BannerShowTask(View anchor, String message, Drawable iconDrawable, int duration) {
		this.anchor = anchor;
		this.message = message;
		this.iconDrawable = iconDrawable;
		this.duration = duration;
	}

	@Override
	public void run() {
		final LinearLayout linearLayout = (LinearLayout) anchor.findViewById(R.id.z41Info_popup);
		// If the anchor has no info popup layout, nothing happens and the static banner state is
		// left unchanged.
		if (linearLayout != null) {
			InfoBanner.container = linearLayout;
			InfoBanner.messageView = (TextView) InfoBanner.container.findViewById(R.id.z41dialog_info_banner_row_text);
			InfoBanner.iconView = (ImageView) InfoBanner.container.findViewById(R.id.z41dialog_info_banner_row_image);
			ViewUtils.setTextSizeScaled(InfoBanner.messageView, R.dimen.z41textsize_medium);
			InfoBanner.cancelView = (TextView) InfoBanner.container.findViewById(R.id.z41dialog_info_banner_cancel_symbol);
			ViewUtils.setTextSizeScaled(InfoBanner.cancelView, R.dimen.z41textsize_medium);
			InfoBanner.cancelView.setText("X");

			InfoBanner.applyTheme();
			InfoBanner.durationMs = InfoBanner.INDEFINITE;

			ImageView iv = InfoBanner.iconView;
			TextView tv1 = InfoBanner.messageView;
			TextView tv2 = InfoBanner.cancelView;
			// Children are removed and re-added in a fixed order: icon, message, cancel symbol.
			InfoBanner.container.removeAllViews();
			InfoBanner.container.addView(iv);
			InfoBanner.container.addView(tv1);
			InfoBanner.container.addView(tv2);
			InfoBanner.container.setOnClickListener(new BannerDismissListener());

			InfoBanner.inAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.info_in_animation);
			InfoBanner.outAnimation = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.info_out_animation);
			// applyTheme only posts work, so it runs after this task ends and sees the custom icon
			// set below.
			InfoBanner.applyTheme();

			if (message != null)
				InfoBanner.messageView.setText(message);

			// With no drawable given, any custom icon from an earlier banner stays in use.
			if (iconDrawable != null)
				InfoBanner.customIcon = iconDrawable;
						   
			InfoBanner.durationMs = duration;

			try {
				// A visible banner with a pending hide is cancelled and faded out before the new
				// one appears. A failure here is logged and the show continues.
				if (InfoBanner.visible && InfoBanner.hideTimer != null) {
					InfoBanner.hideTimer.cancel();
					InfoBanner.animateVisibility(false);
				}
			}
			catch (Exception e) {
				Log2.error("Controlled exception trying to cancel other scheduled hidings in progress. ", e);
			}
			InfoBanner.animateVisibility(true);
			InfoBanner.visible = true;
			String m = "FA: Showing message: " + InfoBanner.messageView.getText().toString();

			// For example, InfoBanner.show passes 5000, so the banner hides 5 s later. A new Timer
			// is needed because a cancelled one cannot schedule again. INDEFINITE stays until
			// dismissed.
			if (InfoBanner.durationMs != InfoBanner.INDEFINITE) {
				InfoBanner.hideTimer = new java.util.Timer();
				InfoBanner.hideTimer.schedule(new BannerHideTask(), InfoBanner.durationMs);
			}
		}
	}
	
}
