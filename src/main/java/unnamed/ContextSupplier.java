/*
 * A ValueProvider that keeps an AppComponent and a Context and, on every get, hands both to
 * AppComponent.access$900 and returns that result; instances come only from create, since the
 * constructor is private.
 */
package unnamed;

import android.content.Context;

final class ContextSupplier implements ValueProvider {
  private final AppComponent factory;

  private final Context context;

  private ContextSupplier(AppComponent factory, Context context) {
    this.factory = factory;
    this.context = context;
  }

  @Override
  public Object get() {
    return AppComponent.access$900(factory, context);
  }

  public static ValueProvider create(AppComponent factory, Context context) {
    return new ContextSupplier(factory, context);
  }
}
