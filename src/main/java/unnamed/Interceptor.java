/*
 * Intercepts view inflation: takes a nested marker Request2 and returns an InflateResult.
 */
package unnamed;

import io.github.inflationx.viewpump.InflateResult;

public interface Interceptor
{
   public InflateResult intercept(Interceptor.Request2 _request);
   public interface Request2 {};
}
