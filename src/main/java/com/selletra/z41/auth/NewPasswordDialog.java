/*
 * Asks the user to enter a new password twice in a non-cancelable dialog with an error line. The
 * constructor casts the activity to NewPasswordListener, inflates the layout and posts a keyboard
 * request for the first field. It also attaches NewPasswordWatcher to the second field, so a
 * matching pair is accepted as soon as it is typed. showDialog() must then be called to display
 * the dialog. Acceptance, by the OK button or the watcher, calls onPasswordSet, clears the
 * SettingsActivity block flag and dismisses the dialog.
 */
package com.selletra.z41.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.SettingsActivity;

public class NewPasswordDialog {
    NewPasswordListener listener;
    private final View dialogView;

    public interface NewPasswordListener {
        public void onCancelled();
        public void onPasswordSet(String pass);
    }

    private final Activity activity;

    /**
     * Package-private so NewPasswordWatcher can read both inputs and write the error text.
     */
    final EditText password1Input;
    final EditText password2Input;
    final TextView errorText;

    /**
     * Null until showDialog() runs; close() and isShowing checks rely on that.
     */
    AlertDialog dialog;

    public NewPasswordDialog(Activity activity) {
        this. activity = activity;

        try {
            listener = (NewPasswordListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NewPasswordListener");
        }

        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_new_password, null);
        password1Input = (EditText) dialogView.findViewById(R.id.password1);
        password2Input = (EditText) dialogView.findViewById(R.id.password2);
        errorText = (TextView) dialogView.findViewById(R.id.tvTextError);

        // Posting defers the keyboard request until the view's message queue runs it, instead of
        // asking during construction.
        password1Input.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) activity.
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(password1Input,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });

        password2Input.addTextChangedListener(new NewPasswordWatcher(this));
    }

    public void close() {
        // Clears the block flag first; cancel() then fires the OnCancelListener, which reports
        // onCancelled to the listener.
        if (dialog != null && dialog.isShowing()) {
            SettingsActivity.setBlockedByPassword(false);
            dialog.cancel();
            dialog.dismiss();
        }
    }

    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        builder.setTitle(R.string.PASSWORD_TITLE);

        builder.setCancelable(false);

        // Add action buttons
        builder
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The placeholder makes the builder create a positive button; its real
                        // handler is installed after show().
                        return;
                    }
                })
                .setNegativeButton(android.R.string.cancel,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        listener.onCancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancelled();
                    }
                });

        dialog = builder.create();

        dialog.show();

        // Replacing the button's click listener after show() stops the default auto-dismiss, so
        // the dialog stays open on invalid input.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String password1 = password1Input.getText().toString();
                String password2 = password2Input.getText().toString();

                // Example: "12" and "5" shows the length error; an empty second field suppresses
                // it.
                if (password1.length() < 4 && !password2.isEmpty()) {
                    errorText.setText(R.string.PASSWORD_ERROR_LEN);
                } else {
                    errorText.setText("");

                    // Example: "12345" typed twice passes the length check but stops here
                    // silently, since only exactly four characters proceed.
                    if (password2.length()!=4)
                        return;

                    // Example: "1234" and "1234" is accepted; "1234" and "1235" shows the retype
                    // error.
                    if (password1.equals(password2)) {
                        errorText.setText("");
                        listener.onPasswordSet(password1);
                        SettingsActivity.setBlockedByPassword(false);
                        dialog.dismiss();
                    } else {
                        errorText.setText(R.string.PASSWORD_ERROR_RETYPE);
                    }
                }
            }
        });
    }
}
