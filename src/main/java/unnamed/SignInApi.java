/*
 * Builds SignIn API descriptors in a static initializer, pairing each client builder with its own
 * distinct client key; only the public api field keeps the descriptor named SignIn.API.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInApi
{
  private static final Api.ClientKey<com.google.android.gms.signin.internal.a> clientKey = new Api.ClientKey<>();

  private static final Api.ClientKey<com.google.android.gms.signin.internal.a> internalClientKey = new Api.ClientKey<>();

  /** The client builder for SignIn API. */
  public static final Api.AbstractClientBuilder<com.google.android.gms.signin.internal.a, SignInApiOptions>
          clientBuilder = new SignInClientBuilder();

  private static final Api.AbstractClientBuilder<com.google.android.gms.signin.internal.a, InternalSignInOptions>
          internalClientBuilder = new InternalSignInClientBuilder();

  public static final Api<SignInApiOptions> api;

  static
  {
    new Scope("profile");
    new Scope("email");
    // Static fields above are initialized in textual order before this block runs, so
    // clientBuilder and clientKey are already set here.
    api = new Api<>("SignIn.API", clientBuilder, clientKey);
    new Api<>("SignIn.INTERNAL_API", internalClientBuilder, internalClientKey);
  }
}
