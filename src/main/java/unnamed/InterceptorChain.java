/*
 * Runs an inflate request through an ordered list of interceptors, where each link holds its
 * position and the current request. proceed builds the next link one position further with the
 * given request and hands it to the interceptor at this position, which can call proceed on that
 * link in turn. Calling proceed past the last interceptor raises AssertionError, so the last
 * interceptor must produce the result itself.
 */
package unnamed;

import io.github.inflationx.viewpump.InflateResult;

import java.util.List;

public final class InterceptorChain implements Interceptor.Request2 {
    private final List<Interceptor> interceptors;
    private final int index;
    private final InflateRequest request;

    public InterceptorChain(final List<? extends Interceptor> interceptors, final int index, final InflateRequest request) {
        super();
        NullChecks.checkParameterNotNull(interceptors, "interceptors");
        NullChecks.checkParameterNotNull(request, "request");
        // Unchecked cast that widens the element type; the list is only read here.
        this.interceptors = (List<Interceptor>) interceptors;
        this.index = index;
        this.request = request;
    }

    public InflateRequest getRequest() {
        return this.request;
    }

    public InflateResult proceed(final InflateRequest param) {
        NullChecks.checkParameterNotNull(param, "request");
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError("no interceptors added to the chain");
        }
        final InterceptorChain next = new InterceptorChain(this.interceptors, this.index + 1, param);
        return this.interceptors.get(this.index).intercept(next);
    }
}
