/*
 * Background thread whose run obtains the Z41DataHandler instance; the constructor ignores the
 * activity.
 */
package com.selletra.z41;

import com.selletra.z41.db.Z41DataHandler;

class DatabaseInitThread extends Thread {

    DatabaseInitThread(SplashActivity activity) {
        // Ignore
    }

    @Override
    public void run() {
        Z41DataHandler.getInstance();
    }

}
