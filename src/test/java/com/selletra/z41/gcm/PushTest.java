package com.selletra.z41.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selletra.z41.AboutActivity;
import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;
import com.selletra.z41.PushNotification;
import com.selletra.z41.R;
import com.selletra.z41.SplashActivity;
import com.selletra.z41.StandInTestBase;
import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.comm.api.APIPushToken;
import com.selletra.z41.comm.api.base.APIBaseListener;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gui.Z41GuiMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.GcmDelivery;
import unnamed.AppPrefs;
import unnamed.DeviceListAdapter;
import unnamed.EventBus;
import unnamed.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the token registration after the database open, and an alarm push with its notification, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandInTestBase {

    @Before
    public void freshPlayServices() {
        // The Play-services stand-in keeps its instance id with the first Application it saw.
        ReflectionHelpers.setStaticField(com.google.android.gms.iid.a.class, "instance", null);
    }

    private boolean sent() {
        return AppPrefs.prefs.getBoolean(PrefKeys.GCM_TOKEN_TO_SERVER.getKey(), false);
    }

    /** Runs the registration service the app has just started. */
    private void register() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegisterIntentService.class.getName(), started.getComponent().getClassName());
        ServiceController<GcmRegisterIntentService> service = Robolectric.buildService(GcmRegisterIntentService.class, started).create();
        service.get().onHandleIntent(started);
        service.destroy();
    }

    private Map<String, String> tokens() {
        return ReflectionHelpers.getField(cloud, "pushTokens");
    }

    @Test
    public void theTokenReachesTheCloudOnceAndAgainAfterAReset() throws Exception {
        // a refusal (which the stand-in never answers) leaves the token to be sent again; checked
        // before any request is out, since a late reply of one would set the flag again
        ServiceController<GcmRegisterIntentService> listening = Robolectric.buildService(GcmRegisterIntentService.class).create();
        AppPrefs.setGcmTokenSent(true);
        new APIBaseListener(EventBus.EventType.API_SEND_PUSH_TOKEN).response("{\"versionApi\":\"1.0\",\"success\":false,\"error\":{\"desc\":\"x\"}}");
        assertFalse(sent());
        listening.destroy();
        // it stops listening, so one service hears each reply below and the flag is final once
        // set (a second one could set it again after the reset)
        EventBus.unregister(listening.get(), EventBus.EventType.API_SEND_PUSH_TOKEN);

        // the start: the splash screen makes the device id and starts the registration
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the registration service started", () -> shadowOf(app).peekNextStartedService() != null);
        register();
        String token = AppPrefs.getGcmToken();
        String mobileId = Z41DataHandler.getInstance().getSelfId();
        assertFalse(token.isEmpty());
        waitUntil("the token at the cloud", () -> sent() && token.equals(tokens().get(mobileId)) && pooled(APIPushToken.class) == 0);

        GcmHelper.startRegistrationService();
        register();
        assertEquals("an accepted token is not sent again", 0, pooled(APIPushToken.class));
        assertEquals(token, AppPrefs.getGcmToken());

        tokens().clear();
        GcmHelper.resetAndRegister();
        register();
        waitUntil("the token at the cloud again", () -> sent() && token.equals(tokens().get(mobileId)) && pooled(APIPushToken.class) == 0);
    }

    /** Its own sandbox (another instrumented package), so the app's classes are loaded anew and first used here. */
    @Test
    @Config(instrumentedPackages = "com.selletra.z41.gcm")
    public void afterAnOfflineFirstStartTheProtectAgainTimerRunsOnTheMainLooper() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil("the registration service started", () -> shadowOf(app).peekNextStartedService() != null);
        // the service handles its intent on its own thread, where the token request fails at once
        ServiceController<GcmRegisterIntentService> service = Robolectric.buildService(GcmRegisterIntentService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("the service done", () -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertSame(Looper.getMainLooper(), Z41GuiMain.timerHandler.getLooper());
    }

    @Test
    public void anAlarmPushNotifiesAndItsTapOpensTheListWithThePanelMarked() {
        GcmHelper.startRegistrationService();
        register();
        MainActivity main = deviceList(key("Z41-0001", "Home", "2024-02-01 10:00:00"), key("Z41-0002", "Office", "2024-01-01 10:00:00"));
        shadowOf(main).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The alarm push as the cloud sends it when a panel's alarm starts
        Map<String, String> message = new HashMap<>();
        message.put("message", "Z41-0002");
        message.put("data", "{\"type\":0,\"data\":{\"description\":\"Smoke\",\"box\":0,\"page\":0,\"activated\":true,\"confirmed\":false,\"uuid\":\"Z41-0002\"}}");
        assertTrue(GcmDelivery.deliver(app, AppPrefs.getGcmToken(), message));
        Intent received = shadowOf(app).getNextStartedService();
        assertEquals(GcmListener.class.getName(), received.getComponent().getClassName());
        Robolectric.buildService(GcmListener.class, received).create().startCommand(0, 1);
        idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification alarm = posted.get(0);
        assertEquals(AppContext.getAppLabel(), alarm.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Z41-0002: Smoke", alarm.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_action_alarm_z41, alarm.getSmallIcon().getResId());
        ShadowPendingIntent tap = shadowOf(alarm.contentIntent);
        assertTrue(tap.isActivity());
        assertEquals(PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE, tap.getFlags() & (PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        Intent open = tap.getSavedIntent();
        assertEquals(PushNotification.class.getName(), open.getComponent().getClassName());

        assertSame(DeviceListAdapter.alarmIcon, icon(main, "Office"));
        assertNotSame(DeviceListAdapter.alarmIcon, icon(main, "Home"));

        // Tapped while another screen is over the list: the list comes back to the front
        PushNotification push = Robolectric.buildActivity(PushNotification.class, open).create().get();
        Intent toList = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toList.getComponent().getClassName());
        assertTrue((toList.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(push.isFinishing());

        // Tapped while the list itself shows: nothing to open
        ListActivityWithPassword.skipLock = false;
        push = Robolectric.buildActivity(PushNotification.class, open).create().get();
        assertNull(shadowOf(push).getNextStartedActivity());
        assertTrue(push.isFinishing());
    }
}
