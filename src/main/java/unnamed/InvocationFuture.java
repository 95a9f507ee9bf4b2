/*
 * Lets a caller block until an invocation either finishes or fails, with the completing side
 * reporting through the two callback methods. waitForCompletion first asks the proxy handler or
 * the connection whether the work completed synchronously. Otherwise it waits on this object's
 * monitor until onFinished or onFailed records an outcome, and a recorded failure is rethrown in
 * the waiting thread. An optional remote observer is attached by attachObserver and detached on
 * either outcome.
 */
package unnamed;

import Ice.ConnectionI;
import Ice.ConnectionInfo;
import Ice.Endpoint;
import Ice.Instrumentation.InvocationObserver;
import Ice.Instrumentation.Observer;
import Ice.LocalException;

public final class InvocationFuture implements InvocationCallback {
	private boolean finished;
	private LocalException failure;
	private ConnectionHandler proxy;
	private InvocationObserver invocationObserver;
	private Observer observer;
	private ConnectionI connection;
	private ObjectStream result;

	/**
	 * Proxy path: connection stays null, so the connection test in waitForCompletion passes
	 * trivially.
	 */
	public InvocationFuture(ConnectionHandler p,
                            InvocationObserver summary) {
		proxy = p;
		finished = false;
		result = new ObjectStream(p.getReference().getInstance(),
				ProtocolConstants.ENCODING_1_0, false);

		invocationObserver = summary;

		ProtocolConstants.checkSupportedEncoding(proxy.getReference().getEncoding());
	}

	/**
	 * Connection path: proxy stays null, so only flushBatchRequests decides whether waiting is
	 * needed.
	 */
	public InvocationFuture(ConnectionI connection,
                            SelectorHost instance, InvocationObserver summary) {
		this.connection = connection;
		finished = false;
		result = new ObjectStream(instance,
				ProtocolConstants.ENCODING_1_0, false);
		invocationObserver = summary;
	}

	public final void waitForCompletion() {
		// Only wait if the request was not completed synchronously.
		if (proxy == null || proxy.checkFlag(this)) {
			if (connection == null || connection.flushBatchRequests(this)) {
				return;
			}
		}

		synchronized (this) {
			// The loop re-checks both flags after each wake-up, since Object.wait can return
			// without a notify.
			while (failure == null && !finished) {
				// Interrupts are ignored.
				try {
					wait();
				} catch (InterruptedException ex) {
				}
			}

			if (failure != null) {
				throw failure;
			}
		}
	}

	/**
	 * Builds a remote observer only when an invocation observer was supplied; the size argument is
	 * passed straight through.
	 */
	public void attachObserver(ConnectionInfo info, Endpoint p, int size) {
		if (invocationObserver != null) {
			observer = invocationObserver
					.getRemoteObserver(info, p, 0, size);
			if (observer != null) {
				observer.attach();
			}
		}
	}

	@Override
	public final synchronized void onFailed(
            LocalException ex, boolean sent) {
		// The observer is cleared after detaching so a later onFinished does not detach it a
		// second time.
		if (observer != null) {
			observer.failed(ex.ice_name());
			observer.detach();
			observer = null;
		}

		failure = ex;
		notify();
	}

	@Override
	public final void onFinished(boolean ok) {
		if (ok) {
			synchronized (this) {
				finished = true;
				notify();
			}
		} else {
			finished = true;
		}

		if (observer != null) {
			observer.detach();
			observer = null;
		}
	}

	public ObjectStream getResult() {
		return result;
	}
}
