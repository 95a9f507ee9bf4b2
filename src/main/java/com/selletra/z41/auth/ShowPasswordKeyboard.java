/*
 * Requests the soft keyboard for the password field of a RequirePasswordDialog, which posts this
 * with a one-second delay.
 */
package com.selletra.z41.auth;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

class ShowPasswordKeyboard implements Runnable {
    final RequirePasswordDialog dialog;

    ShowPasswordKeyboard(RequirePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final Activity activity1 = dialog.getActivity();
        // The fragment may have detached during the delay; with no activity there is nothing to
        // request the keyboard from.
        if (activity1 == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) activity1.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(dialog.passwordInput,
                InputMethodManager.SHOW_IMPLICIT);
    }
}
