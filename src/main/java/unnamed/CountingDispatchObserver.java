package unnamed;

import Ice.Instrumentation.DispatchObserver;

/**
 * Adds reply bytes and user exceptions to DispatchMetrics, then passes each event on to the delegate
 * when one is set.
 */
public class CountingDispatchObserver extends IceMX.ObserverWithDelegate<IceMX.DispatchMetrics, DispatchObserver> implements DispatchObserver {

    // counts user exceptions
    final IceMX.Observer.MetricsUpdate<IceMX.DispatchMetrics> incrementHandled = new IceMX.Observer.MetricsUpdate<IceMX.DispatchMetrics>() {
        @Override
        public void update(IceMX.DispatchMetrics stats) {
            stats.userException++;
        }
    };

    @Override
    public void reply(final int size) {
        // A new callback is needed for each reply because it captures size. The user-exception
        // callback captures nothing and is shared.
        forEach(new IceMX.Observer.MetricsUpdate<IceMX.DispatchMetrics>() {
            @Override
            public void update(IceMX.DispatchMetrics stats) {
                // Widening to long before adding keeps a large byte total from overflowing int.
                stats.replySize += (long) size;
            }
        });
        if (this._delegate != null) {
            ((DispatchObserver) this._delegate).reply(size);
        }
    }

    @Override
    public void userException() {
        forEach(this.incrementHandled);
        if (this._delegate != null) {
            ((DispatchObserver) this._delegate).userException();
        }
    }
}
