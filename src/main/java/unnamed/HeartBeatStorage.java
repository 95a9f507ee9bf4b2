/*
 * Process-wide singleton created on the first getInstance call; the synchronized accessor makes
 * concurrent first calls share one instance.
 */
package unnamed;

import android.content.Context;

class HeartBeatStorage {
    private static HeartBeatStorage instance;

    private HeartBeatStorage(Context context) {
        context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
    }

    /**
     * Later context arguments are ignored once the instance exists.
     */
    static synchronized HeartBeatStorage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartBeatStorage(context);
        }
        return instance;
    }
}
