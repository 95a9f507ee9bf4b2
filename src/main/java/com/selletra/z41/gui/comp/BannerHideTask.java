/*
 * Timer task that marks the info banner hidden at once, then posts its fade-out to the UI thread.
 */
package com.selletra.z41.gui.comp;

import java.util.TimerTask;

import unnamed.UiThread;

final class BannerHideTask extends TimerTask {

	@Override
	public void run() {
		InfoBanner.visible = false;
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				InfoBanner.hide();
			}
		});
	}
	
}
