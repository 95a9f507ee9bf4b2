/*
 * Posted from RequirePasswordDialog. When the stored failure count is positive, it puts an error
 * on the password field showing how many tries remain, then asks for the soft keyboard.
 */
package com.selletra.z41.auth;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.selletra.z41.R;

import unnamed.AppPrefs;
import unnamed.UiThread;

class RetryHintRunnable implements Runnable {
    final RequirePasswordDialog dialog;

    RetryHintRunnable(RequirePasswordDialog dialog) {
        this.dialog =dialog;
    }

    @Override
    public void run() {
        try {
            if (AppPrefs.getLocked() > 0) {
                // Example: with blockMax 5 and 2 recorded failures, 3 retries are shown.
                int tryCount = AppPrefs.blockMax - AppPrefs.getLocked();

                String message = UiThread.getString(R.string.DIALOG_LOCKED_RETRIES);
                message += ": %s";

                dialog.passwordInput.setError(
                        String.format(message, tryCount)
                );
            }

            // Any exception is swallowed, so a missing activity after detach skips the hint and
            // keyboard instead of failing.
            final Activity activity = dialog.getActivity();
            InputMethodManager keyboard = (InputMethodManager) activity.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(dialog.passwordInput,
                    InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable e) {
            // Do nothing
        }
    }
}
