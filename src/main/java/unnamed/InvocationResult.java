/*
 * Completes an asynchronous Ice invocation. fail reports the error to any remote observer before
 * passing it to __exception, complete marks the result done under _monitor and wakes waiting
 * threads, and markSent forwards to __sentInternal.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.Communicator;
import Ice.ConnectionI;
import Ice.LocalException;

public class InvocationResult extends AsyncResult implements AsyncMessageCallback {
    @Override
    public void fail(LocalException ex, boolean sent) {
        if(_remoteObserver != null) {
            _remoteObserver.failed(ex.ice_name());
            _remoteObserver.detach();
            _remoteObserver = null;
        }
        __exception(ex);
    }

    @Override
    public boolean complete(ConnectionI connection) {
        synchronized(_monitor) {
            // set all completion state flags
            _state |= 7;
            // Empties the output stream once the call has finished.
            _os.resize(0, false);
            if(_remoteObserver != null) {
                _remoteObserver.detach();
                _remoteObserver = null;
            }

            // Wakes threads blocked on _monitor after the state bits are set.
            _monitor.notifyAll();

            return true;
        }
    }


    @Override
    public void markSent() {
        __sentInternal();
    }

    public InvocationResult(Communicator communicator, Instance connection, String opName, AsyncCallback cb) {
        super(communicator, connection, opName, cb);
    }
}
