/*
 * Stands in for GCM delivery: Google's connection server and Play services on the device, which
 * take a message sent to a registration token and hand it to the app instance holding that token
 * by starting the app's GcmListenerService (the service whose intent filter has the action
 * com.google.android.c2dm.intent.RECEIVE) with the message's keys as extras and the sender id as
 * "from". A token is held when the Play-services stand-in com.google.android.gms.iid.a made it on
 * this app instance (its preferences map "<sender id>|<scope>" to the token). It makes up no
 * message: the caller hands over the message's keys (Server's gcm hook, when a panel's alarm starts,
 * hands over "message" and "data").
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;

public final class GcmDelivery {

    private GcmDelivery() {
    }

    /**
     * Starts the app's listener service with message, sent to token; false when the app instance
     * of context holds no such token or declares no listener service, as the message then goes
     * nowhere.
     */
    public static boolean deliver(Context context, String token, Map<String, String> message) {
        String from = null;
        for (Map.Entry<String, ?> held : context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE).getAll().entrySet()) {
            if (token.equals(held.getValue())) {
                from = held.getKey().substring(0, held.getKey().lastIndexOf('|'));
            }
        }
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (from == null || services.isEmpty()) {
            return false;
        }
        intent.setClassName(context, services.get(0).serviceInfo.name);
        for (Map.Entry<String, String> key : message.entrySet()) {
            intent.putExtra(key.getKey(), key.getValue());
        }
        intent.putExtra("from", from);
        return context.startService(intent) != null;
    }
}
