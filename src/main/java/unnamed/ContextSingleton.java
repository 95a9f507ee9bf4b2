/*
 * Hands out one PackageManagerWrapper for the process, created on first use. createHelper is
 * synchronized, so concurrent first calls build only one, and later calls return it whatever
 * Context they pass.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public class ContextSingleton {
  private static ContextSingleton instance = new ContextSingleton();
  @Nullable
  private PackageManagerWrapper helper = null;

  @RecentlyNonNull
  public static PackageManagerWrapper getInstance(@RecentlyNonNull Context context) {
    return instance.createHelper(context);
  }

  @VisibleForTesting
  private final synchronized PackageManagerWrapper createHelper(Context context) {
    if (helper == null) {
      // The application context is used when there is one, else the given context; for example, an
      // Activity passed first yields a wrapper over its application context.
      Context ctx = context.getApplicationContext() != null ?
          context.getApplicationContext() :
          context;
      helper = new PackageManagerWrapper(ctx);
    }
    return helper;
  }
}
