package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Holds string values in a {@link Bundle}; instances are created by {@link a}.
 */
@Deprecated
@VisibleForTesting
public class H1 {

  /**
   * This is the builder's own Bundle, not a copy.
   */
  final Bundle bundle;

  /**
   * Builds an {@link H1}.
   */
  @Deprecated
  @VisibleForTesting
  public static class a {

    final Bundle bundle = new Bundle();

    /**
     * Stores the name under the "name" key.
     */
    @RecentlyNonNull
    public a setName(@RecentlyNonNull String action) {
      // Unlike setId, the name passes through Preconditions.checkNotNull before it is stored.
      Preconditions.checkNotNull((Object) action);
      return a("name", action);
    }

    /**
     * Stores the identifier under the "id" key; a null value is ignored.
     */
    @RecentlyNonNull
    public a setId(@RecentlyNonNull String id) {
      // A null id is skipped and the builder is returned unchanged.
      if (id != null) {
        a("id", id);
      }
      return this;
    }

    /**
     * Stores the URI under the "url" key.
     *
     * @param uri the URI to store
     * @return the builder
     */
    @RecentlyNonNull
    public a setUrl(@RecentlyNonNull Uri uri) {
      Preconditions.checkNotNull(uri);
      // The URI is stored in its string form under "url".
      return a("url", uri.toString());
    }

    /**
     * Sets a mapping between a key and a String value; a null value is ignored.
     *
     * @param key
     * @param value
     * @return the builder
     */
    @RecentlyNonNull
    public a a(@RecentlyNonNull String key, @RecentlyNonNull String value) {
      Preconditions.checkNotNull((Object) key);
      if (value != null) {
        bundle.putString(key, value);
      }
      return this;
    }

    /**
     * Builds an {@link H1} with the values set so far.
     */
    @RecentlyNonNull
    public H1 build() {
      // The same Bundle is handed over, so setters called on this builder afterwards also change
      // the built H1.
      return new H1(bundle);
    }
  }

  H1(Bundle bundle2) {
    bundle = bundle2;
  }

  /**
   * Returns this object's internal bundle.
   */
  @RecentlyNonNull
  public final Bundle a() {
    // Returns the live bundle. Changes to it show up in this object.
    return bundle;
  }
}
