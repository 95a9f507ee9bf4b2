package com.selletra.z41.base;

import android.app.DialogFragment;

import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;
import com.selletra.z41.auth.LockoutController;
import com.selletra.z41.auth.RequirePasswordDialog;

import unnamed.AppPrefs;
import unnamed.CommManager2;
import unnamed.DialogManager;
import unnamed.UiThread;

/**
 * Abstract base class for ActionBarListActivities that support password protection.
 */
public abstract class ListActivityWithPassword extends ActionBarListActivity
        implements RequirePasswordDialog.PasswordListener, LockoutController.LockoutListener {

    /** Current dialog or modal state listener. */
    protected DialogManager stateListener;

    /**
     * When set, pausing keeps sounds and communication running, and resuming does not set
     * resumedUnlocked.
     */
    public static boolean skipLock = false;

    /**
     * These static flags are shared by all list activities. FragmentActivityWithPassword also
     * writes showingPassword.
     */
    public static boolean showingPassword = false;
    public static boolean passwordInProgress = false;
    /**
     * Controller for managing app lockout behavior.
     */
    private LockoutController lockoutController;

    protected boolean paused = false;
    protected boolean locked = false;
    /**
     * Set on every resume unless skipLock is set. Nothing in this class clears it.
     */
    public static boolean resumedUnlocked = false;



    /**
     * Handles the result of the password verification from RequirePasswordDialog.
     *
     * @param valid valid.
     * @param remove remove.
     */
    @Override
    public void onPasswordResult(boolean valid, boolean remove){
        // Each failure increments the stored count and prompts again, which leads to the lockout
        // once blockMax is reached.
        if (!valid) {
            AppPrefs.blockApp(AppPrefs.getLocked() + 1);
            passwordInProgress = true;
            promptPassword();
        } else {
            AppPrefs.blockApp(0);
            passwordInProgress = false;
        }
    }

    /**
     * Handles actions when the lockout period finishes.
     */
    @Override
    public final void onLockoutFinished() {
        lockoutController = null;
        // The count is reset before prompting, so the password dialog appears rather than another
        // lockout.
        AppPrefs.blockApp(0);

        if (!paused) {
            promptPassword();
        }
    }

    /**
     * Shows the password prompt dialog or skips if password is not set.
     * Triggers the lockout dialog if lockout limit is reached.
     */
    public final void promptPassword(){
        if (AppPrefs.getLocked() >= AppPrefs.blockMax) {
            // Avoids stacking a second lockout dialog while one is still shown.
            if (lockoutController == null || !lockoutController.isDialogShowing()) {
                lockoutController = new LockoutController(this);
                lockoutController.show();
            }
        } else if (!AppPrefs.getPasswordValue().isEmpty()) {
            passwordInProgress = true;
            DialogFragment fragment = new RequirePasswordDialog();
            fragment.show(getFragmentManager(), RequirePasswordDialog.TAG);
        } else {
            // With no stored password, the prompt counts as an immediate success.
            onPasswordResult(true, false);
        }
    }

    @Override
    protected void onPause() {
        // Reset before the framework pause runs.
        MainActivity.pairingSyncSent = false;
        super.onPause();
        paused = true;

        if (!skipLock) {
            UiThread.stopSound();

            AppContext.enabled = false;
            CommManager2.stop();
        }

        if(stateListener!=null)
            stateListener.setEnabled(!paused);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommManager2.start();

        // Unlike the other password bases, resuming here never opens the prompt itself.
        paused = false;
        if(stateListener!=null)
            stateListener.setEnabled(!paused);

        if (!skipLock)
            resumedUnlocked = true;
    }
}
