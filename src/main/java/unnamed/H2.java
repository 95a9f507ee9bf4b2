/*
 * Options type for the Play services API; every member, including equals and hashCode, throws
 * NoSuchMethodError when called.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class H2 implements com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions {

    public static Bundle c() {
        throw new NoSuchMethodError();
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        throw new NoSuchMethodError();
    }

    @Override
    public final int hashCode() {
        throw new NoSuchMethodError();
    }
}
