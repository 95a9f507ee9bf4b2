package com.selletra.z41.gui;

import com.selletra.z41.R;

import unnamed.UiThread;

/**
 * Runnable used to update the thermostat temperature view.
 */
class ScaleUpdater implements Runnable {

    /** Main instance. */
    final Z41GuiMain main;

    /**
     * The page data and the view are read when run() executes, not when this is built.
     */
    ScaleUpdater(final Z41GuiMain m) {
        this.main = m;
    }

    /**
     * Redraws the temperature already stored in pageSet, in pageSet's own scale; no datapoint is
     * read.
     */
    @Override
    public void run() {
        String temp = "";
        // Missing page data or view is shown to the user as an error (code d1), not just logged.
        try {
            // Verify if there are data to process
            if (this.main.pageSet != null && this.main.degreesView != null) {
                // Prepare the text to show
                temp =
                        UiThread.formatTemperature(this.main.pageSet.temperature, this.main.pageSet.fahrenheit);
                // Set it to the temperature view
                this.main.degreesView.setText(temp);
            } else {
                // If there is no data to process, show a communication error
                // alert
                UiThread.showToast(UiThread.getString(R.string.COMM_ERROR_ALERT_MSG)
                		+ ". (error code: A1-d1)");
            }
        } catch (final Exception e) {
            temp = "SC: Exception trying to change temp. scale: " + e;
            // A failure while formatting or drawing gets its own code (d2), distinct from the
            // missing-data case.
            UiThread.showToast(UiThread.getString(R.string.COMM_ERROR_ALERT_MSG)
            		+ ". (error code: A1-d2)");
        }
    }
}
