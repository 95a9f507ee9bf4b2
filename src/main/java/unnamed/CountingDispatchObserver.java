package unnamed;

import Ice.Instrumentation.DispatchObserver;

/**
 * Adds reply bytes and user exceptions to DispatchStats, then passes each event on to the delegate
 * when one is set.
 */
public class CountingDispatchObserver extends ObserverBase<DispatchStats, DispatchObserver> implements DispatchObserver {

    // counts user exceptions
    final ObserverGroup.Callback<DispatchStats> incrementHandled = new ObserverGroup.Callback<DispatchStats>() {
        @Override
        public void accept(DispatchStats stats) {
            stats.userExceptions++;
        }
    };

    @Override
    public void reply(final int size) {
        // A new callback is needed for each reply because it captures size. The user-exception
        // callback captures nothing and is shared.
        apply(new ObserverGroup.Callback<DispatchStats>() {
            @Override
            public void accept(DispatchStats stats) {
                // Widening to long before adding keeps a large byte total from overflowing int.
                stats.replyBytes += (long) size;
            }
        });
        if (this.delegate != null) {
            ((DispatchObserver) this.delegate).reply(size);
        }
    }

    @Override
    public void userException() {
        apply(this.incrementHandled);
        if (this.delegate != null) {
            ((DispatchObserver) this.delegate).userException();
        }
    }
}
