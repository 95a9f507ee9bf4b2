/*
 * Watches the second password field of NewPasswordDialog and re-checks both fields after every
 * edit. Only when both hold exactly four characters does it compare them. A match hands the
 * password to the listener, clears the block flag and dismisses the dialog. A mismatch shows the
 * retype error.
 */
package com.selletra.z41.auth;

import android.text.Editable;
import android.text.TextWatcher;

import com.selletra.z41.R;
import com.selletra.z41.SettingsActivity;

class NewPasswordWatcher implements TextWatcher {
    final NewPasswordDialog dialog;

    NewPasswordWatcher(NewPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String password1 = dialog.password1Input.getText().toString();
        String password2 = dialog.password2Input.getText().toString();

        // Example: "1234" and "123" does nothing; typing a final "4" makes both four characters
        // long, and the match is accepted without pressing OK.
        if (password1.length() == 4 && password2.length() == 4) {
            if (password1.length() < 4 && !password2.isEmpty())
                dialog.errorText.setText(R.string.PASSWORD_ERROR_LEN);
            else {
                dialog.errorText.setText("");

                if (password2.length()!=4)
                    return;

                if ((password1 !=null && password1.equals(password2))) {
                    dialog.errorText.setText("");
                    dialog.listener.onPasswordSet(password1);
                    SettingsActivity.setBlockedByPassword(false);
                    dialog.dialog.dismiss();
                } else {
                    // Example: "1234" against "1243" shows the retype error and leaves the dialog
                    // open.
                    dialog.errorText.setText(R.string.PASSWORD_ERROR_RETYPE);
                }
            }
        }

    }
}
