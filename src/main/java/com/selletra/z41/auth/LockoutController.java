/*
 * Shows a non-cancelable alert with the seconds left until the stored block time and counts that
 * time down to zero. The constructor and show() both set the static secondsRemaining to
 * AppPrefs.getBlockDate() minus the current UTC epoch seconds. show() builds the dialog, hides the
 * soft keyboard and starts a LockoutTicker thread. That thread calls tick() once a second and
 * updates or dismisses the dialog on the UI thread. Because secondsRemaining is static, it is
 * shared by every controller instance and read directly by the ticker.
 */
package com.selletra.z41.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppPrefs;
import unnamed.UiThread;

/** Shows the lockout dialog and counts down until access may be retried. */
public class LockoutController {
    /** Seconds left until the lockout ends. */
    static long secondsRemaining = 60;


    /**
     * Listener interface for lockout completion.
     * This is implemented by activities that should react to the end of a lockout period.
     */
    public interface LockoutListener {
        /**
         * Called when the lockout period is over and access may be retried.
         */
        public void onLockoutFinished();
    }

    /**
     * Built once, when the class first loads, from two string resources, with a %s slot for the
     * count; with 42 seconds left the message reads "<many attempts text> 42 <seconds text>.".
     */
    static final String MESSAGE_FORMAT =
            UiThread.getString(R.string.PASSWORD_ERROR_MANY_ATTEMPS) + " %s " +
                    UiThread.getString(R.string.PASSWORD_ERROR_SECONDS) + "." ;

    final Activity activity;
    LockoutListener listener;
    AlertDialog dialog;

    public LockoutController(Activity activity) {
        this.activity = activity;
        try {
            // A host activity that does not implement LockoutListener fails here with a
            // ClassCastException naming the activity.
            listener = (LockoutListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement LockedUserListener");
        }

        // Example: a stored block date of 1000 with the current time at 940 gives 60 seconds; once
        // the block date has passed, the result is zero or negative.
        final Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long curDate = rightNow.getTimeInMillis() / 1000;

        secondsRemaining = AppPrefs.getBlockDate() - curDate;

    }

    public void show() {
        final Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long curDate = rightNow.getTimeInMillis() / 1000;

        // Recomputed here so the first message reflects the time at display rather than at
        // construction.
        secondsRemaining = AppPrefs.getBlockDate() - curDate;

        // Build the dialog layout.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.PASSWORD_TITLE_ERROR);
        builder.setMessage(String.format(MESSAGE_FORMAT, secondsRemaining));
        // The back key cannot close the dialog; only finishLockout() or the ticker's UI task
        // dismisses it.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.show();
        final Activity activity = this.activity;

        InputMethodManager inputManager = (InputMethodManager) AppContext.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // The keyboard is hidden through the focused view's window token; with nothing focused
        // this step is skipped.
        View v = activity.getCurrentFocus();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        // A block date that has already passed dismisses the dialog and notifies the listener at
        // once.
        if (secondsRemaining <= 0)
            finishLockout();



        new Thread(new LockoutTicker(this)).start();

    }

    /**
     * Waits one second while the lockout runs.
     *
     * @return true once the countdown has ended.
     */
    final boolean tick() {
        boolean finished = false;

        // Sleeps one second, then decrements in finally, so the count still drops by one if the
        // sleep is interrupted.
        if (secondsRemaining > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                secondsRemaining--;
            }
        } else {
            // At zero or below, re-reads the remaining time from the stored block date and reports
            // the countdown as finished.
            final Calendar rightNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            long curDate = rightNow.getTimeInMillis() / 1000;

            secondsRemaining = AppPrefs.getBlockDate() - curDate;
            finished = true;
        }

        return finished;
    }

    /**
     * Requires show() to have created the dialog; it dismisses the dialog before the listener is
     * called.
     */
    private void finishLockout() {
        dialog.dismiss();
        listener.onLockoutFinished();
    }

    public boolean isDialogShowing() {
        // Returns false before show() has been called, because dialog is still null.
        return dialog != null && dialog.isShowing();
    }
}
