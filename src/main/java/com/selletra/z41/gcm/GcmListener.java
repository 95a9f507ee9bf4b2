/*
 * Receives push messages, reads the JSON in the "data" extra with Gson and, for alarm messages,
 * posts a system notification and an EventBus event. onMessageReceived parses the string once to
 * read its type, then again into Z41PushAlarm; notifyAlarm builds the text and sendNotification
 * creates the channel and posts. A static counter shared by every instance in the process gives
 * each notification its own id and PendingIntent request code. onCreate sets AppContext to this
 * service when its context or resources are null, so the later AppContext calls have something to
 * use.
 */
package com.selletra.z41.gcm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.selletra.z41.AppContext;
import com.selletra.z41.PushNotification;
import com.selletra.z41.R;
import com.selletra.z41.gcm.model.Z41PushAlarm;

import unnamed.EventBus;
import com.google.gson.Gson;
import unnamed.PushMessage;
import unnamed.UiThread;

public class GcmListener extends GcmListenerService {

    /**
     * Starts at zero and grows by one per sendNotification call, including calls that later fail;
     * it resets when the process restarts.
     */
    private static int notificationId;

    @Override
    public void onMessageReceived(String s, Bundle bundle) {
        if (bundle != null) {
            String message = bundle.getString("message");                   //Extras from GCM Message
            String data = bundle.getString("data");                         //Extras from GCM JSON Data

            String logMessage = new StringBuilder().append("handleNotification: message: ")
                    .append(message).append(", data: ").append(data).toString();

            try {
                // Gson returns null for a null data string, so reading type throws and lands in
                // the catch below, as does malformed JSON.
                int type = new Gson().fromJson(data, PushMessage.class).type;

                // Types other than 0 and 1 match no case and are dropped silently.
                switch (type) {
                    case Z41PushAlarm.TYPE: {
                        Z41PushAlarm alarm = new Gson().fromJson(data, Z41PushAlarm.class);
                        notifyAlarm(message, alarm);
                        break;
                    }
                    // Type 1 is recognised but only logged as a warning.
                    case 1: {
                        Log.w("GcmListener",
                                new StringBuilder().append("Z41PushType OTHER isn't currently supported: ")
                                        .append(data).toString());
                        break;
                    }
                }
            } catch (Throwable e) {
                // Any parse or dispatch failure drops the push after logging the raw message and
                // data.
                Log.e("GcmListener", new StringBuilder()
                        .append("Error handleNotification:: message: ").append(message).append(", data: ").append(data).toString());
            }
        }
    }

    /**
     * Builds the text as the display form of the GCM message, then ": ", then the alarm
     * description, and passes the parsed alarm as the event payload.
     */
    private void notifyAlarm(String gcmMessage, Z41PushAlarm message) {
        try {
            sendNotification(AppContext.getAppLabel(), String.format("%s: %s", UiThread.toDisplayText(gcmMessage),
                    message.data.description));
            // instanceof is false for null, so with no current activity the plain post path is
            // used.
            if (AppContext.getActivity() instanceof Activity)
                EventBus.postToActivity(EventBus.EventType.PUSH_ALARM, null, message);
            else
                EventBus.post(EventBus.EventType.PUSH_ALARM, null, message);

        } catch (Throwable e) {
            Log.e("GcmListener", new StringBuilder().
                    append("Error notifyAlarm:: message: ").append(gcmMessage).append(", data: ").append(message).toString(), e);
        }
    }

    @Override
    public void onDeletedMessages() {

    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, String s1) {

    }

    private void
    createNotificationChannel2() {
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second channel, so calling this per notification is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    "Z41Android",
                    "Z41Android", importance);
            notificationChannel.setShowBadge(true);
            notificationChannel.setDescription("Z41Android");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private void sendNotification(String title, String description) {
        String logMessage = new StringBuilder()
                .append("sendNotification: title: ").append(title)
                .append(", description: ").append(description).toString();

        try {
            createNotificationChannel2();

            //Unique notificationId to avoid notifications overwriting
            int intentRequestCode = notificationId++;
            // Post-increment gives the request code the old value and the id the new one: with the
            // counter at 0, request code 0 and id 1, leaving the counter at 1.
            int notifId = notificationId;

            Intent openActivityIntent = new Intent(this, PushNotification.class);
            String contextClassName = new StringBuilder()
                    .append("sendNotification: ")
                    .append(AppContext.getContext().getClass().getName()).toString();

            // CLEAR_TOP finishes activities above an existing PushNotification in its task instead
            // of stacking a new copy over them.
            openActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A distinct request code keeps each PendingIntent separate; FLAG_ONE_SHOT lets it
            // fire only once, and FLAG_IMMUTABLE is required from Android 12 on.
            PendingIntent contentIntent = PendingIntent.getActivity(this, intentRequestCode, openActivityIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // On API 26 and later the channel's sound applies and this per-notification sound is
            // ignored.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Uses the channel id created above; setAutoCancel removes the notification when it is
            // tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Z41Android")
                    .setSmallIcon(R.drawable.ic_action_alarm_z41)
                    .setColor(UiThread.getColor(android.R.color.black))
                    .setContentTitle(title)
                    .setContentText(description)
                    .setTicker(title + " " + description)
                    .setAutoCancel(true)
                    .setSound(uri)
                    .setGroup("Z41Android")
                    .setCategory("Z41Android")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifId, notificationBuilder.build());

        } catch (Throwable e) {
            // Errors are logged and printed but not rethrown, so notifyAlarm still posts its
            // EventBus event.
            Log.e("GcmListener", new StringBuilder()
                    .append("Error sendNotification:: title: ").append(title).append(", description: ").append(description).toString());
            System.out.println(new StringBuilder()
                    .append("[ZLOG] (Possible tgkill error?) EXCEP: ")
                    .append(e).toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //Try to restore context and resources if needed
        if (AppContext.getContext() == null || AppContext.getResources() == null) {
            try {
                AppContext.setContext(this);
                createNotificationChannel2();
            } catch (NullPointerException npe) {
                Log.e("GcmListener", "Error setting context/resources: ", npe);
            }
        }
    }
}
