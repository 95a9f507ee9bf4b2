package com.selletra.app.gui.box.base;

/**
 * Runnable that reapplies a Z41TimeBox's enabled state when run, posted from Z41TimeBox.initViews.
 */
class RefreshTask implements Runnable {
    final Z41TimeBox box;

    RefreshTask(Z41TimeBox box) {
        this.box = box;
    }

    @Override
    public void run() {
        box.updateEnabledState();
    }
}
