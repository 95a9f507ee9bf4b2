package com.selletra.z41.gui;

import unnamed.DataPoint;
import unnamed.Log2;
import unnamed.UiThread;

/**
 * Runnable used to update the thermostat temperature view.
 */
class TemperatureUpdater implements Runnable {

    /** Main instance. */
    final Z41GuiMain main;
    /** Data point with the new temperature. */
    final DataPoint thermostat;
    /** {@code true} if the degrees should be shown in fahrenheit. */
    final boolean fahrenheit;

    /**
     * The scale is fixed when this is built, so a later unit change does not affect an updater
     * already posted.
     */
    TemperatureUpdater(final Z41GuiMain m, final DataPoint dpt,
            final boolean fahrenheit2) {
        this.main = m;
        this.thermostat = dpt;
        this.fahrenheit = fahrenheit2;
    }

    @Override
    public void run() {
        try {
            // Verify if there are data to process
            if (this.thermostat != null && this.main.pageSet != null && this.main.degreesView != null) {
                final float temperature = this.thermostat.getFloat16();
                // Stored before drawing so that a later scale-only redraw (ScaleUpdater) shows
                // this same value.
                this.main.pageSet.temperature = temperature;
                // Prepare the text to show
                final String temp =
                        UiThread.formatTemperature(temperature, this.fahrenheit);
                // Set it to the temperature view
                this.main.degreesView.setText(temp);
            }
        } catch (final Exception e) {
            // Unlike ScaleUpdater, a failure here is only logged and no alert is shown.
            Log2.error("SC: Exception trying to change temp.: ", e);
        }
    }
}
