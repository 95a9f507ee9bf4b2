/*
 * Binder interface with a Stub. Stub.asInterface returns the in-process implementation when
 * queryLocalInterface finds one, and otherwise wraps the remote binder in a Proxy. The Stub, the
 * lookup and the Proxy all use the same descriptor string, and the strings must stay identical for
 * the local lookup to succeed.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.common.zza;

public interface ObjectWrapper extends IInterface {

    class Stub extends RemoteStub implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        @RecentlyNonNull
        public static ObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            // A null binder yields null rather than a Proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static final class Proxy extends zza implements ObjectWrapper {
            Proxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
