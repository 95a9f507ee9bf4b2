/*
 * Runs the lockout countdown on a background thread. Each pass posts a UI task that shows the
 * current count, or at zero dismisses the dialog and calls the listener, then blocks in tick() for
 * about a second. Example from 2: shows 2, drops to 1, shows 1, drops to 0; the UI task then
 * dismisses, and tick() returns true to end the loop. The UI task reads the static count when it
 * runs, not when it was posted.
 */
package com.selletra.z41.auth;

import android.app.Activity;

class LockoutTicker implements Runnable {
    final LockoutController controller;

    LockoutTicker(LockoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        while (LockoutController.secondsRemaining > -1)
        {
            final Activity activity = controller.activity;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LockoutController.secondsRemaining > 0) {
                        controller.dialog.setMessage(String.format(
                                LockoutController.MESSAGE_FORMAT,
                                LockoutController.secondsRemaining));
                    } else {
                        controller.dialog.dismiss();
                        controller.listener.onLockoutFinished();
                    }
                }
            });

            boolean finished = controller.tick();

            if (finished)
                break;
        }
    }
}
