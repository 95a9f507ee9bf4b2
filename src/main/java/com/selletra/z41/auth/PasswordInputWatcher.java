/*
 * Watches the password field of RequirePasswordDialog and, after every edit, compares the whole
 * entry with the stored app password once it is exactly four characters long.
 */
package com.selletra.z41.auth;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.AppPrefs;

/**
 * Checks the entry as soon as it has four characters, the length every app password has, as the
 * OK button would: the result goes to the listener and the prompt closes.
 */
class PasswordInputWatcher implements TextWatcher {
    final RequirePasswordDialog dialog;

    PasswordInputWatcher(RequirePasswordDialog dialog) {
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
        String pass = s.toString();
        // Shorter entries wait for more input, and text longer than four never triggers the check;
        // the dialog's isRemove flag is passed through unchanged so the listener knows which
        // request the prompt served.
        if (pass.length() == 4) {
            dialog.listener.onPasswordResult(pass.equals(AppPrefs.getPasswordValue()), dialog.isRemove);
            dialog.dismiss();
        }
    }
}
