package unnamed;

import Ice.RouterPrx;
import Ice.RouterPrxHelper;

import java.util.HashMap;

/**
 * A cache of router managers.
 */
public final class RouterCache
{
    /**
     * Constructs an empty cache.
     */
    RouterCache()
    {
        // Keys are proxies with their router configuration stripped. All map access synchronizes
        // on this.
        _routers = new HashMap<RouterPrx, RouterManager>();
    }

    /**
     * Removes a router manager from the manager.
     *
     * @param rtr The router for which to remove the manager.
     * @return The removed router manager or <code>null</code> if doesn't exists.
     */
    public RouterManager removeRouter(RouterPrx rtr)
    {
        RouterManager rm = null;
        if (rtr != null)
        {
            //
            // The router cache cannot contain routers with
            // per-proxy configuration, so we first remove any
            // per-proxy configuration.
            //
            rtr = RouterPrxHelper.uncheckedCast(rtr.ice_router(null));
            // Only the map access is locked. The proxy is normalized before taking the lock.
            synchronized (this)
            {
                // The removed manager is returned without reset(), unlike in clear().
                rm = _routers.remove(rtr);
            }
        }
        return rm;
    }

    /**
     * Clear the cache.
     */
    synchronized void clear()
    {
        // Each manager is reset before the map drops it.
        for (RouterManager r : _routers.values())
        {
            r.reset();
        }
        _routers.clear();
    }

    /**
     * Obtains the router manager of a router.
     *
     * @param rtr The router for which to obtain the manager.
     * @return The router manager.
     */
    public RouterManager getRouter(RouterPrx rtr)
    {
        // A null router yields null and no manager is created.
        if (rtr == null)
        {
            return null;
        }

        //
        // The router cache cannot contain routers with
        // per-proxy configuration, so we first remove any
        // per-proxy configuration.
        //
        rtr = RouterPrxHelper.uncheckedCast(rtr.ice_router(null));
        synchronized (this)
        {
            // Lookup and insert happen under one lock, so concurrent callers for the same router
            // share a single manager.
            RouterManager rm = _routers.get(rtr);
            if (rm == null)
            {
                //
                // Create a new router manager and add it to the cache.
                //
                rm = new RouterManager(rtr);
                _routers.put(rtr, rm);
            }
            return rm;
        }
    }

    /**
     * Lookups rely on the proxy's equals and hashCode.
     */
    private HashMap<RouterPrx, RouterManager> _routers;
}
