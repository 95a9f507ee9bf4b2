/*
 * Implements the library's client-building method by casting the options to NoOptions and calling
 * NoOptions.checkOptions(). It then executes throw null, which raises a NullPointerException, so
 * the method never returns a client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class ApiClientBuilder extends com.google.android.gms.common.api.a.a_2
{
    @Override
    public final com.google.android.gms.common.api.a.f a(Context context, Looper looper,
            com.google.android.gms.common.internal.c settings, Object options,
            com.google.android.gms.common.api.e.b callbacks,
            com.google.android.gms.common.api.e.c failedListener)
    {
        NoOptions noOptions = (NoOptions) options;
        NoOptions.checkOptions();
        throw null;
    }
}
