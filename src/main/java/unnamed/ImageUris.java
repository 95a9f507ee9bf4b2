/*
 * Declares a deprecated holder type pairing two non-null URIs with an integer count.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface ImageUris
{
  @Deprecated
  public static final class ImageUriResult
  {
    @RecentlyNonNull
    public Uri primaryUri;
    @RecentlyNonNull
    public Uri secondaryUri;
    public int count;
  }
}
