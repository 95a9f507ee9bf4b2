/*
 * Decodes one incoming request from a Stream and dispatches it to a servant. The servant is found
 * directly or through a servant locator, and the reply is written into _os and handed to the
 * connection. When a reply is expected, _os starts with a fixed header and the request id, which
 * the reply body then follows. An optional dispatch observer is attached once the context is read
 * and detached after sending. rewind keeps a mark in the input so the same request can be
 * replayed. reset and reclaim let one instance be reused for later requests.
 */
package unnamed;

import Ice.ConnectionI;
import Ice.Current;
import Ice.DispatchInterceptorAsyncCallback;
import Ice.DispatchStatus;
import Ice.EncodingVersion;
import Ice.FacetNotExistException;
import Ice.FormatType;
import Ice.Instrumentation.CommunicatorObserver;
import Ice.MarshalException;
import Ice.ObjectAdapter;
import Ice.ObjectNotExistException;
import Ice.OperationMode;
import Ice.Request;
import Ice.UserException;

import java.util.HashMap;
import java.util.LinkedList;

public final class IncomingRequest
        extends IncomingBase
        implements Request
{
    /**
     * When a reply is expected, the reply header and request id are written first. Reply sizes
     * given to the observer subtract 14 and 4 from _os.size(), and rewind cuts _os back to 18
     * bytes, which is the same 14 + 4.
     */
    public IncomingRequest(SelectorHost selectorHost, ConnectionI connection, ObjectAdapter adapter,
                           boolean response, byte compress, int requestId)
    {
        super(selectorHost, connection, adapter, response, compress, requestId);

        if(response)
        {
            _os.writeBlob(ProtocolConstants.HEADER_1_0_SHORT);
            _os.writeInt(requestId);
        }
    }

    public final void clearStream() {
        stream.clear();
    }

    /**
     * Callbacks are pushed at the front, and removeInterceptorCallback pops from the front, so the
     * list works as a stack: the most recently added callback is removed first.
     */
    public final void addInterceptorCallback(DispatchInterceptorAsyncCallback cb) {
        if(_interceptorAsyncCallbackList == null) {
            _interceptorAsyncCallbackList = new LinkedList<DispatchInterceptorAsyncCallback>();
        }
        _interceptorAsyncCallbackList.addFirst(cb);
    }

    /**
     * Reads, in this order, the identity, the facet list, the operation name, the mode byte and
     * the context pairs. It then leaves the stream at the parameter encapsulation before lookup
     * and dispatch. _connection is set to null only after a reply or no-reply has been sent here.
     */
    public void readAndDispatch(ServantLookup servantLookup, Stream in) {
        this.stream = in;

        int start = this.stream.position();
        _current.id.__read(this.stream);

        // At most one facet is accepted.
        final String[] facetPath = this.stream.readStringSeq();
        // Example: [] gives facet "", ["a"] gives "a", and ["a","b"] throws MarshalException.
        if(facetPath.length > 0)
        {
            if(facetPath.length > 1)
            {
                throw new MarshalException();
            }
            _current.facet = facetPath[0];
        }
        else
        {
            _current.facet = "";
        }

        _current.operation = this.stream.readString();

        byte b = this.stream.readByte();
        // The byte is used as an ordinal into OperationMode.values(), so it must lie within that
        // array's range.
        _current.mode = OperationMode.values()[b];

        _current.ctx = new HashMap<String, String>();
        // readSize gives the number of name/value pairs. A repeated name keeps the last value
        // read, because HashMap.put overwrites it.
        for(int sz = this.stream.readSize(); sz > 0; --sz) {
            String name = this.stream.readString();
            String value = this.stream.readString();
            _current.ctx.put(name, value);
        }

        //
        // Notify the observer once the context has been read.
        //
        CommunicatorObserver communicatorObserver = _instance.getCommunicatorObserver();
        if(communicatorObserver != null) {
            int requestSize = this.stream.readInt();                        // Read the request size
            this.stream.setPosition(this.stream.position() - 4);    // Step back over the size just read.

            // After stepping back, the position is where the size field starts. Adding requestSize
            // gives header bytes plus encapsulation; for example 30 header bytes and a size of 20
            // report 50.
            _observer = communicatorObserver.getDispatchObserver(_current,
                                                                 this.stream.position() - start + requestSize);
            if(_observer != null) {
                _observer.attach();
            }
        }

        // The exact identity and facet are tried first. Next comes the locator for the identity's
        // category, then the default "" locator, but only when the category was non-empty, since
        // an empty category already asked for "".
        if(servantLookup != null) {
            _servant = servantLookup.findServant(_current.id, _current.facet);
            if(_servant == null) {
                _locator = servantLookup.findLocator(_current.id.category);
                if(_locator == null && _current.id.category.length() > 0)
                {
                    _locator = servantLookup.findLocator("");
                }

                if(_locator != null) {
                    try {
                        _servant = _locator.locate(_current, _cookie);
                    } catch (UserException ex) {

                        // The encapsulation's encoding is read even on failure, so the reply can
                        // be written in that same encoding as status byte 1 followed by an
                        // encapsulation holding the user exception.
                        EncodingVersion encoding = this.stream.readEncoding();

                        if(_observer != null) {
                            _observer.userException();
                        }

                        if(_response) {
                            _os.writeByte((byte) 1);
                            _os.startWriteEncaps(encoding, FormatType.DefaultFormat);
                            _os.writeUserException(ex);
                            _os.endWriteEncaps();
                            if(_observer != null)
                            {
                                _observer.reply(_os.size() - 14 - 4);
                            }
                            _connection.sendResponse(_os, _compress);
                        } else {
                            _connection.sendNoResponse();
                        }

                        if(_observer != null)
                        {
                            _observer.detach();
                            _observer = null;
                        }

                        _connection = null;
                        return;
                    } catch (Exception ex) {
                        // The encoding is read so the stream is past the header before
                        // __handleException builds the error reply.
                        this.stream.readEncoding();

                        __handleException(ex);
                        return;
                    }
                }
            }
        }

        try {
            // FacetNotExistException is thrown when the identity is known under some facet, and
            // ObjectNotExistException when it is not. Both land in the catch below, which reaches
            // __handleException because _servant is null.
            if(_servant == null) {
                this.stream.readEncoding();
                if(servantLookup != null && servantLookup.hasIdentity(_current.id)) {
                    throw new FacetNotExistException(_current.id, _current.facet, _current.operation);
                } else {
                    throw new ObjectNotExistException(_current.id, _current.facet, _current.operation);
                }
            }

            // We ensure that this thread inherits the servant's class loader.
            if(_instance.useApplicationClassLoader()) {
                // The finally block sets the loader back to null, not to whatever loader the
                // thread had before.
                Thread.currentThread().setContextClassLoader(_servant.getClass().getClassLoader());
            }

            DispatchStatus status = null;
            try {
                status = _servant.__dispatch(this, _current);
            } finally {
                if(_instance.useApplicationClassLoader()) {
                    Thread.currentThread().setContextClassLoader(null);
                }
            }

            // An asynchronous dispatch sends its reply later, so nothing is sent here and
            // _connection stays set.
            if(status == DispatchStatus.DispatchAsync) {
                return;
            }

            // With a locator, a false result from __servantLocatorFinished ends the method without
            // sending a reply here.
            if(_locator != null && !__servantLocatorFinished()) {
                return;
            }
        } catch (Exception ex) {
            if(_servant != null && _locator != null && !__servantLocatorFinished()) {
                return;
            }
            __handleException(ex);
            return;
        }

        // The observer is given the reply size without the 18 header bytes.
        if(_response) {
            if(_observer != null) {
                _observer.reply(_os.size() - 14 - 4);
            }
            _connection.sendResponse(_os, _compress);
        } else {
            _connection.sendNoResponse();
        }

        if(_observer != null) {
            _observer.detach();
            _observer = null;
        }

        _connection = null;
    }

    final void attachPool(RequestPool p) {
        pool = p;
    }

    final boolean hasMark() {
        return mark != -1;
    }

    /**
     * Hands this request back to its pool once and drops the pool, so a second call does nothing.
     */
    public final void deactivate() {
        if(pool != null) {
            pool.__deactivate(this);
            pool = null;
        }
    }

    public final void removeInterceptorCallback() {
        _interceptorAsyncCallbackList.removeFirst();
    }

    @Override
    public Current getCurrent() {
        return _current;
    }

    /**
     * writeEncoding, getInputStream and encodeToBytes each refresh _current.encoding from the
     * stream before returning, so the encoding seen by the dispatch code matches the stream.
     */
    public final void writeEncoding() {
        _current.encoding = new EncodingVersion();
        this.stream.fillEncoding(_current.encoding);
    }

    public final Stream getInputStream() {
        _current.encoding = this.stream.currentEncoding();
        return this.stream;
    }

    public final byte[] encodeToBytes() {
        _current.encoding = new EncodingVersion();
        return this.stream.encodeEncoding(_current.encoding);

    }

    /**
     * The first call records the input position. A later call takes the request off its pool,
     * moves the input back to that mark and cuts _os to 18 bytes, dropping any reply body already
     * written while keeping the header and request id.
     */
    public final void rewind() {
        if(mark == -1) {
            mark = this.stream.position();
        } else {
            this.deactivate();
            this.stream.setPosition(mark);
            if(_response) {
                _os.resize(18, false);
            }
        }
    }

    /**
     * Returns whether this is a collocation-optimized IncomingRequest, i.e. no socket is used and no serialization or
     * deserialization is done.
     *
     * @return False.
     */
    @Override
    public boolean isCollocated() {
        return false;
    }

    /**
     * Clearing the pool and mark means a reused instance starts with no mark, so its first rewind
     * records a fresh one.
     */
    @Override
    public void reclaim() {
        pool = null;
        mark = -1;
        super.reclaim();
    }

    @Override
    public void reset(SelectorHost selectorHost, ConnectionI connection, ObjectAdapter adapter, boolean response, byte compress, int requestId) {
        pool = null;
        mark = -1;
        super.reset(selectorHost, connection, adapter, response, compress, requestId);
        if (response) {
            _os.writeBlob(ProtocolConstants.HEADER_1_0_SHORT);
            _os.writeInt(requestId);
        }
    }

    public IncomingRequest nextRequest;
    private Stream stream;
    private RequestPool pool;
    /**
     * -1 means no position has been recorded yet; hasMark and rewind test for it.
     */
    private int mark = -1;
}
