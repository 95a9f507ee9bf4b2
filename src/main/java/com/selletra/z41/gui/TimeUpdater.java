package com.selletra.z41.gui;

import unnamed.DataPoint;
import unnamed.Log2;

/**
 * Runnable used to update the thermostat time view.
 */
class TimeUpdater implements Runnable {

    /** Main instance. */
    final Z41GuiMain main;
    /** Feedback datapoint containing the time. */
    final DataPoint thermostat;

    /**
     * Both references are kept as given; run() checks them for null, so either may be null here.
     */
    TimeUpdater(final Z41GuiMain main, final DataPoint thermostat) {
        this.main = main;
        this.thermostat = thermostat;
    }

    @Override
    public void run() {
        try {
            // When the datapoint or the view is missing, nothing happens and the view keeps its
            // last text.
            if (this.thermostat != null && this.main.timeView != null) {
                // Extract hour and minutes
                final String h =
                        String.format("%02d", this.thermostat
                                .getLower5Bits());
                // Both fields are zero-padded to two digits, so 7 hours and 5 minutes show as
                // "07:05".
                final String m =
                        String.format("%02d", this.thermostat
                                .getSecondByte());
                // Set it to the time view
                final String timeText = h + ":" + m;
                this.main.timeView.setText(timeText);
            }
        } catch (final Exception e) {
            // Errors are only logged, so this runnable never throws to whoever runs it.
            Log2.error("SC: Exception trying to change time: ", e);
        }
    }
}
