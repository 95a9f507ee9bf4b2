/*
 * stateChanged stores both states in fields, then runs counterUpdater on each ThreadMetrics
 * through forEach. The updater reads those fields instead of taking parameters, so they must be
 * assigned before forEach runs. The base class's _delegate is notified last.
 */
package unnamed;

import Ice.Instrumentation.Observer;
import Ice.Instrumentation.ThreadObserver;
import Ice.Instrumentation.ThreadState;

/**
 * Keeps per-state thread counts in each ThreadMetrics and forwards state changes to the delegate
 * observer.
 */
public class ThreadStateTracker extends IceMX.ObserverWithDelegate<IceMX.ThreadMetrics, ThreadObserver> implements ThreadObserver {
    private ThreadState fromState;
    private ThreadState toState;

    @Override
    public void stateChanged(ThreadState oldState, ThreadState newState) {

        this.fromState = oldState;
        this.toState = newState;
        forEach(counterUpdater);
        // Reading the delegate into a local once means the null check and the call use the same
        // reference.
        Observer delegate = this._delegate;
        if (delegate != null) {
            ((ThreadObserver) delegate).stateChanged(oldState, newState);
        }
    }

    private IceMX.Observer.MetricsUpdate<IceMX.ThreadMetrics> counterUpdater = new IceMX.Observer.MetricsUpdate() {

        @Override
        public void update(Object o) {
            IceMX.ThreadMetrics counters = (IceMX.ThreadMetrics) o;
            // Moves one thread from the counter of its old state to the counter of its new state
            switch (ThreadStateTracker.this.fromState.ordinal()) {
                // Ordinal 0, and any ordinal above 3, change no counter, so that side of the move
                // is skipped. For example, going from 1 to 3 takes one from inUseForIO and adds
                // one to inUseForUser.
                case 1: {
                    counters.inUseForIO = counters.inUseForIO - 1;
                    break;
                }
                case 2: {
                    counters.inUseForOther = counters.inUseForOther - 1;
                    break;
                }
                case 3: {
                    counters.inUseForUser = counters.inUseForUser - 1;
                    break;
                }
            }
            switch (ThreadStateTracker.this.toState.ordinal()) {
                case 1: {
                    counters.inUseForIO = counters.inUseForIO + 1;
                    break;
                }
                case 2: {
                    counters.inUseForOther = counters.inUseForOther + 1;
                    break;
                }
                case 3: {
                    counters.inUseForUser = counters.inUseForUser + 1;
                    break;
                }
            }
        }
    };
}
