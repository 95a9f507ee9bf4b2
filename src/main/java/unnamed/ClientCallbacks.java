/*
 * Marker interface that extends the Google Play services API client type and adds no members.
 */
package unnamed;

public abstract interface ClientCallbacks
  extends com.google.android.gms.common.api.Api.Client
{
}
