/*
 * An asynchronous Ice request that writes its own output stream, sends itself and completes from
 * the reply. A caller writes the header with writeRequest, the parameters with writeParams,
 * writeEncoding or prepareOutput plus endWrite, then calls sendRequest; sendOnConnection marks it
 * sent on a connection, and the reply arrives in handleReply. Failures from sending, replies and
 * timeouts pass through handleLocalException or handleUserException, whose interval decides the
 * next step: positive queues the request on the retry queue, zero sends it again at once. The
 * _state bits, the stored connection and its timeout task are shared with the timer callback and
 * changed under _monitor.
 */
package unnamed;

import Ice.AsyncResult;
import Ice.CloseConnectionException;
import Ice.ConnectionI;
import Ice.ContextHelper;
import Ice.EncodingVersion;
import Ice.FacetNotExistException;
import Ice.FeatureNotSupportedException;
import Ice.FormatType;
import Ice.Identity;
import Ice.ImplicitContextI;
import Ice.Instrumentation.RemoteObserver;
import Ice.IntHolder;
import Ice.LocalException;
import Ice.MarshalException;
import Ice.ObjectNotExistException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice.OperationMode;
import Ice.OperationNotExistException;
import Ice.RequestFailedException;
import Ice.TimeoutException;
import Ice.UnknownException;
import Ice.UnknownLocalException;
import Ice.UnknownReplyStatusException;
import Ice.UnknownUserException;
import Ice._ObjectDel;

import java.util.HashMap;
import java.util.Map;

public class OutgoingAsync extends AsyncResult implements OutgoingAsyncHandler
{
    public OutgoingAsync(ObjectPrx prx, String operation, CallbackBase callback)
    {
        super(prx.ice_getCommunicator(),
              ((ObjectPrxHelperBase)prx).__reference().getInstance(),
              operation,
              callback);
        proxy = (ObjectPrxHelperBase)prx;
        // The encoding Protocol.getCompatibleEncoding gives for the reference is kept and used for
        // every encapsulation this request writes.
        encoding = Protocol.getCompatibleEncoding(proxy.__reference().getEncoding());
    }
    
    public Stream
    prepareOutput(FormatType format)
    {
        _os.startWriteEncaps(encoding, format);
        return _os;
    }

    @Override
    public void
    markSent()
    {
        __sentInternal();
    }

    public final void
    handleReply(Stream rep)
    {
    	try
    	{
    		synchronized(_monitor){
		    	if(_remoteObserver != null)
		        {
		            _remoteObserver.reply(rep.size() - 14 - 4);
		            _remoteObserver.detach();
		            _remoteObserver = null;
		        }
		
		        // Cancelling here stops a pending timeout from failing a request that already has
		        // its reply.
		        if(connection != null) // Reset connection if it's still set.
		        {
		            _instance.timer().cancel(timeoutTask);
		            connection = null;
		            timeoutTask = null;
		        }
		        
		        if(_is == null)
		        	_is = new Stream(_instance, Protocol.currentEncoding, false);
                
                _is.swap(rep);
		        
		        // Status 0 is success and 1 a user exception left unread in _is; 2 to 7 become Ice
		        // exceptions that are thrown, and any other byte throws
		        // UnknownReplyStatusException.
		        byte status = _is.readByte();
		        switch(status)
		        {
		            case 0:
		            {
		               	break;
		            }
		            case 1:
		            {
		                if(_observer != null)
                        {
                            _observer.userException();
                        }
		               	break;
		            }
		            case 2:
		            case 3:
		            case 4:
		            {
		                Identity ident = new Identity();
		                ident.__read(_is);
		
		                String[] facetPath = _is.readStringSeq();
		                String facet;
		                // A facet path of more than one element is malformed; an empty one means
		                // no facet.
		                if(facetPath.length > 0)
		                {
		                    if(facetPath.length > 1)
		                    {
		                        throw new MarshalException();
		                    }
		                    facet = facetPath[0];
		                }
		                else
		                {
		                    facet = "";
		                }
		
		                String operation = _is.readString();
		
		                RequestFailedException ex = null;
		                switch(status)
		                {
		                    case 2:
		                    {
		                        ex = new ObjectNotExistException();
		                        break;
		                    }
		
		                    case 3:
		                    {
		                        ex = new FacetNotExistException();
		                        break;
		                    }
		
		                    case 4:
		                    {
		                        ex = new OperationNotExistException();
		                        break;
		                    }
		                }
		
		                ex.id = ident;
		                ex.facet = facet;
		                ex.operation = operation;
		                throw ex;
		            }
		
		            case 5:
		            case 6:
		            case 7:
		            {
		                String unknown = _is.readString();
		
		                UnknownException ex = null;
		                switch(status)
		                {
		                    case 5:
		                    {
		                        ex = new UnknownLocalException();
		                        break;
		                    }
		
		                    case 6:
		                    {
		                        ex = new UnknownUserException();
		                        break;
		                    }
		
		                    case 7:
		                    {
		                        ex = new UnknownException();
		                        break;
		                    }
		                }
		
		                ex.unknown = unknown;
		                throw ex;
		            }
		
		            default:
		            {
		                throw new UnknownReplyStatusException();
		            }
		        }
		        
		        // Bit 2 records that a reply was processed, which also keeps sendOnConnection from
		        // arming a timeout; bit 1 is added only for a status 0 reply.
		        _state |= 2;
		
	            // After the reply, clear the output stream
		        _os.resize(0, false);
		
		        if(status == 0)
		        {
		            _state |= 1;
		        }

		        _monitor.notifyAll();
    		}
    	}
    	catch(final LocalException ex)
        {
            // Thrown status exceptions and read errors end up here and go to failWith with
            // httpRequest true, which may retry; __response is then skipped.
            this.failWith(ex, true);
            return;
        }

        this.__response();
    }
    
    /**
     * Send the request, retrying while the exception handling asks for an immediate retry.
     * Returns whether the request was sent synchronously.
     */
    public final boolean sendRequest(boolean sync)
    {
        // Loops again only when a failure was handled with an interval of 0, meaning send at once.
        while(true)
        {
            int interval;
            try
            {
                delegate = proxy.__getDelegate(true);
                int status = delegate.__getRequestHandler().sendAsyncRequest(this);
                // Bit 1 of the handler status leads to sent handling; with bit 2 also set, a
                // synchronous call runs __sentInternal now and an asynchronous one __sentAsync.
                if((status & 1) > 0)
                {
                    if(sync)
                    {
                        _sentSynchronously = true;
                        if((status & 2) > 0)
                        {
                            __sentInternal();
                        }
                    }
                    else if((status & 2) > 0)
                    {
                        __sentAsync();
                    }
                }
                return _sentSynchronously;
            }
            catch (MappedIceException ex) 
            {
            	interval = handleUserException(ex);
            }
            catch(final LocalException ex)
            {
            	interval = handleLocalException(ex, false);
            }

            if(interval > 0)
            {
                // A positive interval hands the request to the retry queue and returns false; the
                // retry is not waited for here.
                _instance.retryQueue().add(this, interval);
                return false;
            }
        }
    }
    
    private int
    handleLocalException(LocalException ex, boolean httpRequest)
    {
    	IntHolder interval = new IntHolder(0);
    	try {
    		// The throw only picks a catch: plain requests, closed connections and missing objects
    		// go to __handleException, while other HTTP failures are wrapped and take the
    		// mode-dependent path.
    		if(!httpRequest || ex instanceof CloseConnectionException || ex instanceof ObjectNotExistException) {
    			throw ex;
    		}

    		throw new MappedIceException(ex, false);
    	} catch (MappedIceException mappedIce) {
    		// Nonmutating and idempotent operations use the relaxed handler, which updates retries
    		// and can set an interval; any other mode uses a handler that sets neither, so 0 is
    		// returned.
    		switch (mode) {
    		case Nonmutating:
    		case Idempotent:
    			retries = proxy.__handleExceptionWrapperRelaxed(delegate, mappedIce, interval, retries, _observer);
    			break;

    		default:
    			proxy.__handleExceptionWrapper(delegate, mappedIce, _observer);
    			break;
    		}
    	} catch (LocalException iceFailure) {
    		retries = proxy.__handleException(delegate, iceFailure, interval, retries, _observer);
    	}
    	return interval.value;
    }
    
    /**
     * Applies the same mode split as handleLocalException to an exception that is already wrapped.
     */
    private int handleUserException(MappedIceException ex) 
    {
    	IntHolder interval = new IntHolder(0);
    	switch (mode) {
    	case Nonmutating:
    	case Idempotent:
    		retries = proxy.__handleExceptionWrapperRelaxed(delegate, ex, interval, retries, _observer);
    		break;

    	default:
    		proxy.__handleExceptionWrapper(delegate, ex, _observer);
    		break;
    	}

    	return interval.value;
    }
    
    private final void
    onTimeout()
    {
        // The connection is taken and cleared under the lock, so a reply or failure that cleared
        // it first turns this into a no-op, and the timeout reaches the connection only after the
        // lock is released.
        ConnectionI conn = null;

        synchronized(_monitor)
        {
            conn = connection;
            connection = null;
            timeoutTask = null;
        }

        if(conn != null)
        {
            conn.exception(new TimeoutException());
        }
    }
    
    @Override
    public void
    failWith(LocalException ex, boolean httpRequest)
    {
    	// The observer is detached and the timeout disarmed before any retry, so the old timer
    	// cannot fire against the resent request; if the handler rethrows, __exception completes
    	// the request with that error.
    	synchronized(_monitor)
        {
            if(_remoteObserver != null)
            {
                _remoteObserver.failed(ex.ice_name());
                _remoteObserver.detach();
                _remoteObserver = null;
            }
            if(connection != null) // Reset connection if it's still set.
            {
                _instance.timer().cancel(timeoutTask);
                connection = null;
                timeoutTask = null;
            }
        }
    	
    	try
        {
            int interval = handleLocalException(ex, httpRequest);
            if(interval > 0)
            {
                _instance.retryQueue().add(this, interval);
            }
            else
            {
                sendRequest(false);
            }
        }
        catch(final LocalException e)
        {
            __exception(e);
        }
    }
    
    public final void
    failUser(MappedIceException ex)
    {
    	// Reports the wrapped local exception's name, then follows the same steps as failWith but
    	// through handleUserException.
    	RemoteObserver observer = _remoteObserver;
        if(observer != null)
        {
            observer.failed(ex.getLocalException().ice_name());
            observer.detach();
            _remoteObserver = null;
        }
        synchronized(_monitor)
        {
            if(connection != null) // Reset connection if it's still set.
            {
                _instance.timer().cancel(timeoutTask);
                connection = null;
                timeoutTask = null;
            }
        }
    	
    	try
        {
            int interval = handleUserException(ex);
            if(interval > 0)
            {
                _instance.retryQueue().add(this, interval);
            }
            else
            {
                sendRequest(false);
            }
        }
        catch(final LocalException e)
        {
            __exception(e);
        }
    }
    
    public void
    writeRequest(String operation, OperationMode opmode, Map<String, String> context, boolean synchronous)
    {
    	// Resets per-invocation state before the header is written, so retries and mode refer to
    	// this operation only.
    	this.delegate = null;
    	this.retries = 0;
    	this.mode = opmode;
    	_sentSynchronously = false;
    	
    	// Check if the protocol version is supported
    	Protocol.checkSupportedProtocol(Protocol.getCompatibleProtocol(proxy.__reference().getProtocol()));
    	
    	// Prepare observer
    	if(synchronous && context == null){
    		 // A synchronous call without a context gets the shared empty map, so the explicit
    		 // branch below writes an empty context and neither the proxy nor the implicit context
    		 // is used.
    		 context = defaultContext;
    	}
        this._observer = ObserverHelper.createObserver(proxy, operation, context);
        
        //
        // We can't send a batch message with AMI.
        //
        if(proxy.ice_isBatchOneway() || proxy.ice_isBatchDatagram())
        {
            throw new FeatureNotSupportedException("can't send batch requests with AMI");
        }
        
        //
        // Write the request header
        //
        _os.writeBlob(Protocol.requestHeader);
        // After the fixed header come the identity, facet path, operation name, mode byte and
        // context, in that order.
        Reference ref = proxy.__reference();
        ref.getIdentity().__write(_os);
        
        String facet = ref.getFacet();
        // A non-empty facet becomes a one-element path, the same at-most-one rule handleReply
        // enforces on replies.
        if(facet != null && facet.length() != 0)
        {
            String[] facetPath = {facet};
            _os.writeStringSeq(facetPath);
        }
        else
        {
            _os.writeStringSeq((String[])null);
        }
        _os.writeString(operation);
        
        _os.writeByte((byte) opmode.value());
        
        // An explicit context replaces the proxy's context; without one, the proxy context is
        // written directly, or passed to the instance's implicit context to write when one exists.
        if(context != null)
        {
        	// Explicit context
        	ContextHelper.write(_os, context);
        }
        else
        {
            ImplicitContextI implicitContext = ref.getInstance().getImplicitContext();
            Map<String, String> prxContext = ref.getContext();
            
            if(implicitContext == null)
            {
            	ContextHelper.write(_os, prxContext);
            }
            else
            {
                // Implicit context
                implicitContext.write(prxContext, _os);
            }
        }
    }
    
    public void writeParams(byte[] params){
        // Non-empty bytes are written as an already-encoded encapsulation; null or empty writes an
        // empty one in this request's encoding.
        if(params != null && params.length != 0)
            _os.writeEncaps(params);
        else
            _os.writeEmptyEncaps(encoding);
    }
    
    public void
    endWrite()
    {
    	_os.endWriteEncaps();
    }

    public void
    writeEncoding()
    {
    	_os.writeEmptyEncaps(encoding);
    }

    /**
     * Returns false if the request had already been marked as sent.
     */
    @Override
    public boolean
    sendOnConnection(ConnectionI connection)
    {
    	synchronized(_monitor)
        {
    		 // Bit 4 marks the request as sent on a connection; the result tells the caller
    		 // whether this call was the first to set it.
    		 boolean alreadySent = (_state & 4) != 0;
    		 
    		 _state |= 4;
             
             if((_state & 2) == 0)
             {
                 // A one-way request has no reply to wait for, so it gets bits 1 and 2 here and
                 // its output is dropped.
                 if(!proxy.ice_isTwoway())
                 {
                       if(_remoteObserver != null)
                       {
                           _remoteObserver.detach();
                           _remoteObserver = null;
                       }
		        	_state |= 3;
		        	_os.resize(0, false);
                 }
                 else if(connection.timeout() > 0)
                 {
		        	// A two-way request on a connection with a positive timeout stores that
		        	// connection and arms a timer for that timeout, which onTimeout later reads.
		        	this.connection = connection;
		        	
		        	timeoutTask = new TimerCallback(){
		                @Override
		                public void
		                runTimerTask()
		                {
		                    OutgoingAsync.this.onTimeout();
		                }
		            };
		        	
		        	_instance.timer().schedule(timeoutTask, connection.timeout());
                 }
             }
             
             _monitor.notifyAll();
             
             return !alreadySent;
         }
    }

    
    @Override
    public ObjectPrx getProxy() 
    {
    	return proxy;
    }


	protected ObjectPrxHelperBase proxy;

    private EncodingVersion encoding;

    private TimerCallback timeoutTask;
    
    private ConnectionI connection;
    
    private int retries;
    
    private _ObjectDel delegate;
    
    private OperationMode mode;
    
    /**
     * One empty map shared by all instances, given to the observer and the header for synchronous
     * calls without a context.
     */
    private static final Map<String, String> defaultContext = new HashMap<String, String>();
     
}
