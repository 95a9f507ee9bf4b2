package unnamed;

import Ice.Communicator;
import Ice.Connection;
import Ice.ConnectionI;

/**
 * Flushes the batch requests queued on a connection.
 */
public class BatchedRequest extends InvocationResult
{
	public void flushBatch()
	{
		final int status = _connection.flushAsyncBatchRequests(this);
		// bit 1: the requests were sent synchronously
		if ((status & 1) > 0)
		{
			_sentSynchronously = true;
			// bit 2: the sent callback has to be invoked
			if ((status & 2) > 0)
			{
				__sentInternal();
			}
		}
	}

	@Override
	public Connection getConnection()
	{
		return _connection;
	}

	public BatchedRequest(ConnectionI connection, Communicator communicator, SelectorHost proxy, String operation,
			AsyncCallback completed)
	{
		super(communicator, proxy, operation, completed);
		// Set after super, so getConnection returns it once construction finishes.
		_connection = connection;
	}

	private ConnectionI _connection;
}
