/*
 * ViewPump interceptor that ends the chain: it builds the view with the request's fallback creator
 * instead of proceeding. It returns an InflateResult named after the created view's class, or
 * after the requested name when no view was made.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.InflateResult;

public final class ViewCreatingInterceptor implements Interceptor {

  @Override
  public InflateResult intercept(Interceptor.Request2 chain) {
    NullChecks.checkParameterNotNull(chain, "chain");
    // The chain must be an InterceptorChain, or this cast throws ClassCastException.
    InflateRequest request = ((InterceptorChain)chain).getRequest();
    View view = request.getFallbackViewCreator().onCreateView(request.getParent(), request.getName(), request.getContext(), request.getAttrs());

    // Use the created view's class name, else the requested name.
    String name = view != null && view.getClass() != null
      ? view.getClass().getName()
      : request.getName();

    Context context = request.getContext();
    AttributeSet attrs = request.getAttrs();
    return new InflateResult(view, name, context, attrs);
  }
}
