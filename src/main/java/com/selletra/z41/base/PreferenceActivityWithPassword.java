/*
 * Gates settings screens behind the stored password. Each resume after a pause, or while a removal
 * is pending, prompts again. With failures at AppPrefs.blockMax it shows a lockout dialog,
 * otherwise a RequirePasswordDialog (flagged "remove" when asked), and with no stored password it
 * succeeds at once. A wrong answer increments the failure count and re-prompts; a correct one
 * resets it. The static fields are shared by all instances and set by RequirePasswordDialog.
 */
package com.selletra.z41.base;

import android.app.DialogFragment;
import android.os.Bundle;

import com.selletra.z41.AppContext;
import com.selletra.z41.auth.LockoutController;
import com.selletra.z41.auth.RequirePasswordDialog;

import unnamed.AppPrefs;
import unnamed.CommManager2;

/**
 * Abstract base class for PreferenceActivity that supports password protection.
 */
public abstract class PreferenceActivityWithPassword extends AppCompatPreferenceActivity
        implements RequirePasswordDialog.PasswordListener, LockoutController.LockoutListener {

    /**
     * Static, so a lockout dialog shown by one instance is checked by the next before another is
     * created.
     */
    private static LockoutController lockoutController;

    /**
     * Set by RequirePasswordDialog.onPause when a removal check fails and cleared when it passes;
     * onResume re-prompts while it is set.
     */
    private static boolean removeRequested = false;

    public static boolean passwordPending = false;
    private boolean paused = false;

    public static void clearRemoveRequest(){
        removeRequested = false;
    }

    public static void requestRemove(){
      removeRequested = true;
    }

    /**
     * Shows the password prompt dialog or skips if password is not set.
     * Triggers the lockout dialog if lockout limit is reached.
     */
    public final void promptPassword(boolean isRemove){

        // Example: with blockMax 3 and 3 recorded failures, the lockout dialog is shown instead of
        // the prompt.
        if(AppPrefs.getLocked() >= AppPrefs.blockMax){
            // Avoids stacking a second lockout dialog over one that is still visible.
            if(lockoutController == null || !lockoutController.isDialogShowing()){
                lockoutController = new LockoutController(this);
                lockoutController.show();
            }

        }else if(!AppPrefs.getPasswordValue().isEmpty()){
            passwordPending = true;
            DialogFragment fragment = new RequirePasswordDialog();

            if(isRemove) {
                Bundle args = new Bundle();
                // RequirePasswordDialog.onCreate reads this key into isRemove, and its OK button
                // passes that value back to onPasswordResult.
                args.putBoolean("remove", true);
                fragment.setArguments(args);
            }
            fragment.show(getFragmentManager(), RequirePasswordDialog.TAG);
        }else{
            // No stored password counts as a correct answer and resets the failure count.
            onPasswordResult(true, false);
        }
    }

    /**
     * Handles the result of the password verification from RequirePasswordDialog.
     *
     * @param valid valid.
     * @param isRemove isRemove.
     */
    @Override
    public void onPasswordResult(boolean valid, boolean isRemove){
        if (!valid) {
            // Each failure raises the stored count before re-prompting, so the blockMax-th failure
            // leads to the lockout dialog.
            AppPrefs.blockApp(AppPrefs.getLocked() + 1);
            passwordPending = true;
            promptPassword(isRemove);
        } else {
            AppPrefs.blockApp(0);
            passwordPending = false;
        }
    }

    /**
     * Handles actions when the lockout period finishes.
     */
    @Override
    public final void onLockoutFinished() {
        // Dropping the controller lets the next lockout create a fresh one; the failure count
        // restarts at zero.
        lockoutController = null;
        AppPrefs.blockApp(0);

        // While paused, no prompt is shown here; onResume prompts instead.
        if (!paused) {
            requestPassword();
        }
    }

    public final void requestPassword(){
        promptPassword(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        AppContext.enabled = false;
        CommManager2.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommManager2.start();
        // paused is true after every onPause, so each return to the foreground asks for the
        // password again.
        if (paused || removeRequested) {
            paused = false;
            requestPassword();
        }
    }


}
