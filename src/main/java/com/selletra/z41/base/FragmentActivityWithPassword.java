package com.selletra.z41.base;

import android.app.DialogFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.selletra.z41.AppContext;
import com.selletra.z41.auth.LockoutController;
import com.selletra.z41.auth.RequirePasswordDialog;

import unnamed.AppPrefs;
import unnamed.CommManager2;
import unnamed.DialogManager;

/**
 * Abstract base class for FragmentActivities that support password protection.
 */
public abstract class FragmentActivityWithPassword extends AppCompatActivity
        implements RequirePasswordDialog.PasswordListener, LockoutController.LockoutListener {

  /** Current dialog or modal state listener. */
  protected static DialogManager stateListener;

  /**
   * Controller for managing app lockout behavior.
   */
  private LockoutController lockoutController;

  /**
   * Flag for identify a password dialog is showing.
   */
  public static boolean passwordPending = false;

  /**
   * When set, the next pause keeps communication running, and the next resume clears the flag
   * without prompting.
   */
  protected boolean resumeSkipped = false;
  protected boolean paused = false;

  /**
   * Handles the result of the password verification from RequirePasswordDialog.
   *
   * @param valid valid.
   * @param remove remove.
   */
  @Override
  public final void onPasswordResult(boolean valid, boolean remove){
    // Each failure increments the stored count and prompts again. promptPassword() switches to the
    // lockout once the count reaches blockMax.
    if (!valid) {
      AppPrefs.blockApp(AppPrefs.getLocked() + 1);
      promptPassword();
      passwordPending = true;
    } else {
      AppPrefs.blockApp(0);
      ListActivityWithPassword.showingPassword = false;
      passwordPending = false;
    }
  }

  /**
   * Handles actions when the lockout period finishes.
   */
  @Override
  public final void onLockoutFinished() {
    // The count is reset before prompting, so promptPassword() shows the password dialog rather
    // than another lockout.
    lockoutController = null;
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
      passwordPending = true;
      ListActivityWithPassword.showingPassword = true;
      DialogFragment fragment = new RequirePasswordDialog();
      fragment.show(getFragmentManager(), RequirePasswordDialog.TAG);
    } else {
      // With no stored password, the prompt counts as an immediate success.
      ListActivityWithPassword.showingPassword = true;
      onPasswordResult(true, false);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;

    if (!resumeSkipped) {
      // Communication stops on pause unless resumeSkipped is set.
      AppContext.enabled = false;
      CommManager2.stop();
    }

    if(stateListener!=null)
      stateListener.setEnabled(!paused);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Started on every resume, including after a pause that kept it running.
    CommManager2.start();


    if (resumeSkipped) {
      paused = false;
      resumeSkipped = false;
    } else {
      // Prompts only after a pause that was not skipped.
      if (paused) {
        paused = false;
        promptPassword();
      }
    }

    if(stateListener!=null)
      stateListener.setEnabled(!paused);
  }
}
