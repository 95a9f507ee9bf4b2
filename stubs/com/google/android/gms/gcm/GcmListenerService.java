/*
 * Stands in for com.google.android.gms.gcm.GcmListenerService of play-services-gcm, which is not
 * served. A plain Android service: a message reaches the app by a call of onMessageReceived(from,
 * data) on it; nothing here fetches messages.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    /** A message from the sender id "from", with its extras in data. */
    public void onMessageReceived(String from, Bundle data) {
    }

    /** Messages were dropped before they reached the device. */
    public void onDeletedMessages() {
    }

    /** An upstream message was sent. */
    public void onMessageSent(String msgId) {
    }

    /** An upstream message could not be sent. */
    public void onSendError(String msgId, String error) {
    }

    /** Nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
