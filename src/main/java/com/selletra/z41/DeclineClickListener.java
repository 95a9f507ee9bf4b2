package com.selletra.z41;

import android.content.DialogInterface;

/**
 * Listener if OK has been clicked
 **/
class DeclineClickListener implements DialogInterface.OnClickListener {
	DeclineClickListener(TermsActivity act){
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
	}
}
