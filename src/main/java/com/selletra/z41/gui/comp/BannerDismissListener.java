/*
 * Click handler for the info banner that dismisses it only while cancelling is enabled.
 */
package com.selletra.z41.gui.comp;

import android.view.View;

/*packaged*/ final class BannerDismissListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (InfoBanner.cancelEnabled)
			InfoBanner.dismiss();
	}
	
}
