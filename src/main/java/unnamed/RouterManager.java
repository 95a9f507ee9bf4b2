/*
 * Caches what a client needs from an Ice router: its client and server endpoints, loaded lazily
 * from the proxies the router returns, the identities of proxies already registered through
 * addProxies, and an object adapter. Mutable fields are guarded by this object's monitor, while
 * remote calls to the router run outside it and their results are merged back through synchronized
 * helpers. fetchClientEndpoints and addProxyAsync are the asynchronous paths and fall back to the
 * synchronous getClientEndpoints and addProxy on a CollocationOptimizationException. Two managers
 * are equal when they wrap equal router proxies.
 */
package unnamed;

import Ice.Callback_Router_addProxies;
import Ice.Callback_Router_getClientProxy;
import Ice.CollocationOptimizationException;
import Ice.Identity;
import Ice.LocalException;
import Ice.NoEndpointException;
import Ice.ObjectAdapter;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice.RouterPrx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manages the client proxies and endpoints known by a {@code Router}.
 **/
public final class RouterManager
{
    /**
     * Internal mechanism for the endpoints callback.
     **/
    interface EndpointsCallback
    {
    }

    /**
     * Internal mechanism for the proxy add callback.
     **/
    interface ProxyAddCallback
    {
    }

    RouterManager(RouterPrx router)
    {
        _router = router;
    }

    /**
     * Merges an addProxies reply. For example with prx A and reply [B], A is dropped from the
     * removed list if present, otherwise recorded as added, then B is taken out of the added set
     * or, if it was not there, appended to the removed list, which as a List can hold one identity
     * more than once.
     */
    private synchronized void updateProxyLists(ObjectPrx prx, ObjectPrx[] proxies)
    {
        //
        // Remove routable proxies from the remove list, or add the
        // proxy to the add list.
        //
        int idx = _removedIdentities.indexOf(prx.ice_getIdentity());
        if(idx >= 0)
        {
            _removedIdentities.remove(idx);
        }
        else
        {
            _addedIdentities.add(prx.ice_getIdentity());
        }

        //
        // Examine the proxies returned by the addProxies() call.
        //
        for(ObjectPrx proxy : proxies)
        {
            //
            // Remove rejected proxies from the add list, or add
            // busted proxies to the remove list.
            //
            if(!_addedIdentities.remove(proxy.ice_getIdentity()))
            {
                _removedIdentities.add(proxy.ice_getIdentity());
            }
        }
    }

    /**
     * Fills the client endpoint cache only while it is null, so if concurrent callers race, the
     * first stored value is kept and later ones are ignored; a null client proxy makes the
     * router's own endpoints the client endpoints.
     */
    private synchronized ServiceBase[] loadClientEndpoints(ObjectPrx prx)
    {
        if(_clientEndpoints == null)
        {
            if(prx == null)
            {
                _clientEndpoints = ((ObjectPrxHelperBase)_router).__reference().getEndpoints();
            }
            else
            {
                // The router is stripped so the endpoints are those of the client proxy itself;
                // the router connection's timeout is applied when a connection can be obtained,
                // and for a collocated router the proxy keeps its own timeout.
                ObjectPrx prxNoRouter = prx.ice_router(null);
                try
                {
                    prxNoRouter = prxNoRouter.ice_timeout(_router.ice_getConnection().timeout());
                }
                catch(CollocationOptimizationException e)
                {
                    // Ignore.
                }

                _clientEndpoints = ((ObjectPrxHelperBase)prxNoRouter).__reference().getEndpoints();
            }
        }
        return _clientEndpoints;
    }

    /**
     * Unlike the client variant, this overwrites the cache on every call; a null server proxy
     * raises NoEndpointException.
     */
    private synchronized ServiceBase[] loadServerEndpoints(ObjectPrx prx)
    {
        if(prx == null)
        {
            throw new NoEndpointException();
        }
        _serverEndpoints = ((ObjectPrxHelperBase)prx.ice_router(null)).__reference().getEndpoints();
        return _serverEndpoints;
    }

    //
    // Public methods.
    //

    /**
     * Reset the internal state of the manager. It sets the client and server endpoints
     * to empty arrays, clears the adapter and forgets the added identities.
     **/
    public synchronized void reset()
    {
        // After reset the caches hold empty arrays, not null, so the getters return them without
        // asking the router again; the removed identities list is left as is.
        _clientEndpoints = new ServiceBase[0];
        _serverEndpoints = new ServiceBase[0];
        _adapter = null;
        _addedIdentities.clear();
    }

    /**
     * The cache is read under the lock, but the callback runs after the lock is released. The
     * callback must be a ClientEndpointsRequest, since every path casts it to that class.
     */
    public void fetchClientEndpoints(final EndpointsCallback callback)
    {
        ServiceBase[] endpts = null;

        synchronized(this)
        {
            endpts = _clientEndpoints;
        }

        if(endpts != null)
        {
            ((ClientEndpointsRequest)callback).setEndpoints(endpts);
        }
        else
        {
            // On a miss the router is asked for its client proxy asynchronously, and the response
            // caches endpoints through loadClientEndpoints before handing them on.
            _router.begin_getClientProxy(new Callback_Router_getClientProxy()
                {
                    @Override
                    public void response(ObjectPrx returnValue)
                    {
                        ServiceBase[] endpts = loadClientEndpoints(returnValue);
                        ((ClientEndpointsRequest)callback).setEndpoints(endpts);
                    }

                    @Override
                    public void exception(LocalException e)
                    {
                        if(e instanceof CollocationOptimizationException)
                        {
                            //
                            // The router is collocated; fetch the endpoints synchronously.
                            //
                            try
                            {
                                ServiceBase[] endpts = getClientEndpoints(); // Safe to call outside the mutex
                                ((ClientEndpointsRequest)callback).setEndpoints(endpts);
                                return;
                            }
                            catch(LocalException ex)
                            {
                                // If the synchronous fallback fails too, its exception replaces
                                // the first one in the report.
                                e = ex;
                            }
                        }
                        ((ClientEndpointsRequest)callback).listener.setException(e);
                    }
                });
        }
    }

    public synchronized void setAdapter(ObjectAdapter adapter)
    {
        _adapter = adapter;
    }

    /**
     * The identity check is under the lock but addProxies runs outside it, so two threads can both
     * send the same proxy, and updateProxyLists then merges each reply; prx must not be null.
     */
    public void addProxy(ObjectPrx prx)
    {
        synchronized(this)
        {
            //
            // If we already know the routable proxy, we're done.
            //
            if(_addedIdentities.contains(prx.ice_getIdentity()))
            {
                return;
            }
        }

        ObjectPrx[] arr = new ObjectPrx[1];
        arr[0] = prx;
        ObjectPrx[] rejectProxies = _router.addProxies(arr);
        updateProxyLists(prx, rejectProxies);
    }


    /**
     * Only forgets the identity locally; no call is made to the router.
     */
    public synchronized void removeProxy(final ObjectReference ref)
    {
        _addedIdentities.remove(ref.getIdentity());
    }



    /**
     * Returns true when the identity is already known, in which case the callback is never
     * invoked, and false once a request is started; the callback must be a ConnectRequest and
     * later receives proxyAdded or setException.
     */
    public boolean addProxyAsync(final ObjectPrx prx, final ProxyAddCallback callback)
    {
        synchronized(this)
        {
            //
            // If we already know the routable proxy, we're done.
            //
            if(_addedIdentities.contains(prx.ice_getIdentity()))
            {
                return true;
            }
        }

        Callback_Router_addProxies cb = new Callback_Router_addProxies()
            {
                @Override
                public void response(ObjectPrx[] rejectProxies)
                {
                    updateProxyLists(prx, rejectProxies);
                    ((ConnectRequest)callback).proxyAdded(); // Call the callback.
                }

                @Override
                public void exception(LocalException ex)
                {
                    if(ex instanceof CollocationOptimizationException)
                    {
                        try
                        {
                            //
                            // Router was collocated. Try from scratch.
                            //
                            addProxy(prx);
                            ((ConnectRequest)callback).proxyAdded();  // Call the callback.
                            return;
                        }
                        catch(LocalException e)
                        {
                            // The original exception is reported below.
                        }
                    }

                    ((ConnectRequest)callback).setException(ex);
                }
            };

        ObjectPrx[] proxies = new ObjectPrx[1];
        proxies[0] = prx;
        _router.begin_addProxies(proxies, cb);
        return false; // The proxy is being added asynchronously.
    }

    public synchronized ObjectAdapter getAdapter()
    {
        return _adapter;
    }

    /**
     * A miss calls getClientProxy remotely outside the lock, so threads can race;
     * loadClientEndpoints keeps whichever result is stored first.
     */
    public ServiceBase[] getClientEndpoints()
    {
        synchronized(this)
        {
            if(_clientEndpoints != null)
            {
                return _clientEndpoints;
            }
        }
        return loadClientEndpoints(_router.getClientProxy()); // Lazy initialization.
    }

    public RouterPrx getRouter()
    {
        return _router; // Immutable.
    }

    /**
     * On a miss the server proxy is fetched remotely, and each racing caller stores its own
     * result.
     */
    public ServiceBase[] getServerEndpoints()
    {
        synchronized(this)
        {
            if(_serverEndpoints != null)
            {
                return _serverEndpoints;
            }
        }
        return loadServerEndpoints(_router.getServerProxy()); // Lazy initialization.
    }

    @Override
    public boolean equals(Object lhs)
    {
        if(this == lhs)
        {
            return true;
        }

        if(!(lhs instanceof RouterManager))
        {
            return false;
        }

        // Equality and hashCode both use only the router proxy, which keeps them consistent for
        // hash-based collections.
        return _router.equals(((RouterManager)lhs)._router);
    }

    @Override
    public int hashCode()
    {
        return _router.hashCode();
    }

    private final RouterPrx _router;

    /**
     * Null until first loaded; any non-null value, including the empty array set by reset, counts
     * as loaded.
     */
    private ServiceBase[] _clientEndpoints;
    private ServiceBase[] _serverEndpoints;

    private ObjectAdapter _adapter;

    /**
     * Identities already registered with the router; checked before each addProxies call so
     * repeats are skipped.
     */
    private Set<Identity> _addedIdentities = new HashSet<>();
    /**
     * Identities from addProxies replies that were not in the added set; a later add of the same
     * identity removes one occurrence instead of recording it as added.
     */
    private List<Identity> _removedIdentities = new ArrayList<>();
}
