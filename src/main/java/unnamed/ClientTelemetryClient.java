/*
 * Client built on the com.google.android.gms common base class, reaching an
 * IClientTelemetryService over an Android binder. The constructor passes context, looper, settings
 * and both callbacks to the base class together with the constant 270. The overrides supply the
 * interface descriptor, the start action, the feature array, a constant from f, true from x, and
 * the conversion from a raw binder to a callable interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public final class ClientTelemetryClient extends com.google.android.gms.common.internal.d {
    public ClientTelemetryClient(Context context, Looper looper, com.google.android.gms.common.internal.c clientSettings,
            com.google.android.gms.common.api.internal.f connectionCallbacks,
            com.google.android.gms.common.api.internal.m connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final @Nullable
    IInterface a(IBinder iBinder) {
        // Returns the same-process TelemetryService when queryLocalInterface finds one, so no
        // proxy is needed. Any other non-null binder is wrapped in a TelemetryServiceProxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof TelemetryService) {
            return (TelemetryService) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final int f() {
        return 203390000;
    }

    @Override
    public final Feature[] p() {
        return TelemetryFeatures.ALL;
    }

    @Override
    protected final @NonNull
    String u() {
        // This must stay identical to the descriptor queried in a, or the same-process lookup
        // there will not match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    protected final @NonNull
    String v() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    protected final boolean x() {
        return true;
    }
}
