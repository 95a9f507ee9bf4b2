/*
 * Shows the splash layout and starts DatabaseInitThread. One second later, on a Timer thread, it
 * waits for that thread, makes sure a device ID is stored, and opens MainActivity if running on an
 * emulator or if the Play Services check passes. The activity finishes itself in onStop, so it
 * does not stay behind MainActivity.
 */
package com.selletra.z41;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gcm.GcmHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SplashActivity extends Activity {

    private Thread initThread;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        AppContext.setupFonts();
        AppContext.setContext(this);

        setContentView(R.layout.activity_splash);

        // Delay starting MainActivity so the splash screen can be displayed
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Wait for database initialization
                if (initThread != null) {
                    try {
                        initThread.join();

                    } catch (Throwable t) {
                        // Ignore
                    }
                }

                // Start MainActivity on the emulator or when the GCM check succeeds, otherwise, do nothing
                ensureDeviceId();
                if (MainActivity.isEmulator() || startGcmIfEnabled()) {
                    startMainActivity();
                }
            }
        }, 1000);

        // Create and start database initialization thread
        initThread = new DatabaseInitThread(this);
        initThread.start();
    }

    private boolean startGcmIfEnabled() {
        if (GcmHelper.checkPlayServices()) {
            // Registration starts only when the check passes; a false result keeps MainActivity
            // from opening.
            GcmHelper.startRegistrationService();
            return true;
        } else {
            return false;
        }
    }

    private void ensureDeviceId() {
        final Z41DataHandler database = Z41DataHandler.getInstance();
        String selfId = database.getSelfId();
        if (selfId == null) {
            // A random UUID with its hyphens turned into underscores: five hex groups joined by
            // underscores, 36 characters in all.
            selfId = UUID.randomUUID().toString().replace("-", "_");
            database.setSelfId(selfId);
        }
    }

    private void startMainActivity() {
        final Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
