package com.selletra.z41.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selletra.z41.R;
import com.selletra.z41.SettingsActivity;
import com.selletra.z41.base.PreferenceActivityWithPassword;

import unnamed.AppPrefs;

/**
 * A {@link DialogFragment} that prompts the user to confirm their password to proceed.
 * Activities using this fragment must implement the
 * {@link com.selletra.z41.auth.RequirePasswordDialog.PasswordListener} interface.
 */
public class RequirePasswordDialog extends DialogFragment {
  /**
   * Listener interface for password-based operations.
   * Implemented by the Activity hosting the dialog.
   */
  public interface PasswordListener {
    /**
     * Called when the user password is verified or fails verification.
     *
     * @param valid same password.
     * @param remove true if the check was requested for a removal.
     */
    public void onPasswordResult(boolean valid, boolean remove);
  }

  /** Tag used when showing this fragment. */
  public static final String TAG = RequirePasswordDialog.class.getSimpleName();

  /** Listener for password-related events. */
  PasswordListener listener;
  /** View container for the dialog layout. */
  private View view;
  /** Is remove.*/
  boolean isRemove = false;

  /** Input field for the password. */
  EditText passwordInput;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with a null root because the AlertDialog gives the view its parent through setView
    // below.
    view = getActivity().getLayoutInflater().inflate(R.layout.dialog_require_password, null);
    passwordInput = (EditText) view.findViewById(R.id.password);
    passwordInput.addTextChangedListener(new PasswordInputWatcher(this));

    // Asks for the keyboard again after one second, in addition to the request made by
    // RetryHintRunnable once the view is attached.
    passwordInput.postDelayed(new ShowPasswordKeyboard(this), 1000);

    //  Show the remaining retries.
    passwordInput.post(new RetryHintRunnable(this));

    // Build the dialog layout.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.PASSWORD_TITLE);
    builder.setView(view);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        String pass = passwordInput.getText().toString();
        // The typed text is compared with the stored password, and the result is reported together
        // with the remove flag read from the arguments. The listener counts failures and opens the
        // next prompt.
        listener.onPasswordResult(pass.equals(AppPrefs.getPasswordValue()), isRemove);
        dismiss();
      }
    });
    // The fragment's flag is applied to the dialog after it is created, so it overrides the
    // builder's true: back presses and outside taps do not dismiss the prompt.
    setCancelable(false);
    builder.setCancelable(true);

    return builder.create();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The host activity must implement PasswordListener, otherwise attaching fails with a
      // message naming the activity.
      listener = (PasswordListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          activity.toString() + " must implement RequirePasswordListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try{
      // Without arguments getArguments() is null, and the exception is swallowed, so isRemove
      // stays false. A bundle without the key also reads as false.
      isRemove = getArguments().getBoolean("remove");
    }catch (Throwable th){}
  }

  @Override
  public void onPause() {
    super.onPause();
    // The prompt removes itself on every pause. commitAllowingStateLoss avoids the exception
    // thrown when the host state is already saved.
    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

    // Only for SettingsActivity. A removal with wrong text sets the remove request so that
    // PreferenceActivityWithPassword.onResume prompts again. Correct text clears the request. A
    // plain prompt with wrong text leaves the request unchanged.
    if (getActivity() instanceof SettingsActivity) {
      if (isRemove) {
        if (!passwordInput.getText().toString().equals(AppPrefs.getPasswordValue())) {
          if (AppPrefs.isPasswordEnabled())
            isRemove = false;

          PreferenceActivityWithPassword.requestRemove();
          return;
        }

      } else {
        if (!passwordInput.getText().toString().equals(AppPrefs.getPasswordValue())){
          return;
        }
      }

      PreferenceActivityWithPassword.clearRemoveRequest();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
