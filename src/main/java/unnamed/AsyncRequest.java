/*
 * Tracks completion of one asynchronous request that may be split into several connection batch
 * flushes. A pending counter starts at 1. Each flushBatch call raises it before handing a
 * BatchFlushResult to the connection, and every completion path, markSent included, lowers it
 * through complete. Only the call that brings the counter to zero sets the final state, clears the
 * output stream, wakes waiters and reports the send.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.Communicator;
import Ice.ConnectionI;
import Ice.ConnectionInfo;
import Ice.Endpoint;
import Ice.LocalException;

public class AsyncRequest extends AsyncResult
{
	public AsyncRequest(	Communicator communicator, SelectorHost instance, String operation, CallbackBase callback)
	{
		super(	communicator, instance, operation, callback);
		_sentSynchronously = true;
		_observer = InvocationObservers.get(instance, operation);
	}

	public void markSent()
	{
		complete(true);
	}
	
	public void flushBatch( final ConnectionI connection)
	{
		synchronized(_monitor)
		{
			// Counted before the flush starts, so a completion that arrives during
			// flushAsyncBatchRequests cannot bring the counter to zero early.
			++pending;
		}
		
		try
		{
			class BatchFlushResult extends InvocationResult {
				
				public BatchFlushResult() { super(AsyncRequest.this._communicator, AsyncRequest.this._instance, AsyncRequest.this._operation, null); }

				@Override
				public void __attachRemoteObserver(ConnectionInfo info, Endpoint endpt, int requestId, int sz)
				{
					if(AsyncRequest.this._observer != null)
					{
						_remoteObserver = AsyncRequest.this._observer.getRemoteObserver(info, endpt, requestId, sz);
						if(_remoteObserver != null)
						{
							_remoteObserver.attach();
						}
					}
				}

				@Override
				public void fail(LocalException ex, boolean will_retry) 
				{
					if(_remoteObserver != null)
					{
						_remoteObserver.failed(ex.ice_name());
						_remoteObserver.detach();
						_remoteObserver = null;
					}
					AsyncRequest.this.complete(false);
				}

				@Override
				public boolean complete( final ConnectionI connection)
				{
					if(_remoteObserver != null)
					{
						_remoteObserver.detach();
						_remoteObserver = null;
					}
					AsyncRequest.this.complete(false);
					return false;
				}

			};
			
			int status = connection.flushAsyncBatchRequests(new BatchFlushResult());
	
			// A set low bit in the returned status clears _sentSynchronously, so the final report
			// goes through __sentAsync.
			if((status & 1)>0)
			{
				_sentSynchronously = false;
			}
		}
		catch(final LocalException ex)
		{
			// Releases the count taken above before rethrowing, so the request can still finish.
			complete(false);
			throw ex;
		}
	}

	private void complete(boolean sentSynchronously)
	{
		synchronized(_monitor)
		{
			--pending;
			if(pending > 0)
			{
				return;
			}
			
			_state |= 7;
			
			_os.resize(0, false);
			_monitor.notifyAll();
		}

		// Both flags must be true to report synchronously; for example, markSent arriving last
		// after an asynchronously sent batch still ends in __sentAsync.
		if(_sentSynchronously && sentSynchronously)
		{
			__sentInternal();
		}
		else
		{
			__sentAsync();
		}
	}

	/**
	 * The initial 1 is released by markSent; for example, two flushBatch calls raise it to 3, and
	 * the third complete call finishes the request.
	 */
	private int pending = 1;
}
