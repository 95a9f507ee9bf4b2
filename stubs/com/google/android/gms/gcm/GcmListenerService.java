/*
 * Stands in for com.google.android.gms.gcm.GcmListenerService of play-services-gcm, which is not
 * served. A plain Android service. A message reaches it as Play services hands it on: a start with
 * the action com.google.android.c2dm.intent.RECEIVE whose extras are the message's keys plus "from"
 * (standin.GcmDelivery starts it so), passed on to onMessageReceived(from, data) with the message's
 * keys; nothing here fetches messages. Unlike Play services, the call runs on the thread that
 * delivers the start.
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

    /** A start with a received message passes it on, without "from"; any other start does nothing. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every RECEIVE start goes to onMessageReceived; the library also reads the message type
        // and calls onDeletedMessages, onMessageSent and onSendError, which this stub never calls.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Nothing binds to it. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
