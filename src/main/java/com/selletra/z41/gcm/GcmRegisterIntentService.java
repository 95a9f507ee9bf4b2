/*
 * Fetches the registration token, stores it and sends it to the server when it changed or was not
 * yet sent, then records the server's answer in the sent flag. Each instance subscribes to
 * API_SEND_PUSH_TOKEN in its constructor, and update sets the flag from the response's success
 * field. onHandleIntent runs on IntentService's worker thread, one intent at a time.
 */
package com.selletra.z41.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.selletra.z41.comm.api.APIPushToken;
import com.selletra.z41.comm.api.base.APIBaseResponse;
import com.selletra.z41.comm.api.base.APIPool;

import java.util.Observable;

import unnamed.AppPrefs;
import unnamed.EventBus;
import unnamed.PrefKeys;

public class GcmRegisterIntentService extends IntentService implements EventBus.EventListener {

    public static final String TAG = GcmRegisterIntentService.class.getSimpleName();


    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // TAG is a static constant, so this lock is shared by every instance in the process
            // and serialises token handling across them.
            synchronized (TAG) {
                final String senderId = "YOUR_GCM_SENDER_ID";
                final String gcm = com.google.android.gms.iid.a.a(this, null).a(senderId, "GCM", null);

                String logMessage;

                //Send the token when it changed, or when the saved token
                //has not been sent to the server successfully yet.
                boolean needUpdate = gcm != null && !gcm.equals(AppPrefs.getGcmToken()) ||
                        !(!TextUtils.isEmpty(AppPrefs.getGcmToken()) &&
                                // Skip when the saved token was already sent successfully
                                AppPrefs.prefs.getBoolean(PrefKeys.GCM_TOKEN_TO_SERVER.getKey(),
                                        (Boolean) PrefKeys.GCM_TOKEN_TO_SERVER.getDefaultValue()));
                // True when a non-null token differs from the saved one, or the saved token is
                // empty, or its sent flag is false; e.g. an unchanged token with the flag true
                // gives false || !(true && true), so nothing is sent.
                if (needUpdate) {
                    // The token is saved before the request, so a failed send is retried later
                    // only because the sent flag stays false.
                    AppPrefs.prefs.edit().putString(PrefKeys.GCM_TOKEN.getKey(), gcm).apply();
                    logMessage = new StringBuilder()
                            .append("[TOKEN] sendRegistrationToServer: ")
                            .append(gcm).toString();

                    APIPool.send(new APIPushToken(gcm));
                }
            }
        } catch (Exception e) {
            // Any failure, including in the token fetch, clears the sent flag so the next run
            // sends again.
            AppPrefs.setGcmTokenSent(false);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof EventBus.Event) {
            EventBus.EventType type = ((EventBus.Event) arg).type;

            switch (type) {
                case API_SEND_PUSH_TOKEN: {
                    Object body = ((EventBus.Event) arg).data.value;
                    // Only APIBaseResponse payloads update the flag; null or other payloads leave
                    // it unchanged.
                    if (body != null && APIBaseResponse.class.isAssignableFrom(body.getClass())) {
                        APIBaseResponse response = (APIBaseResponse) ((EventBus.Event) arg).data.value;
                        String logMessage = new StringBuilder()
                                .append("[TOKEN] onSendPushTokenResponse: ").append(response).toString();

                        AppPrefs.setGcmTokenSent(response.success);
                    }
                    break;
                }
            }
        }
    }

    public GcmRegisterIntentService() {
        super(GcmRegisterIntentService.class.getSimpleName());
        // Subscribing in the constructor means the listener is in place before onHandleIntent
        // sends the request.
        subscribeToPushTokenApi();
    }

    public void subscribeToPushTokenApi() {
        EventBus.register(this, EventBus.EventType.API_SEND_PUSH_TOKEN);
    }
}
