/*
 * Keeps two timestamped caches for Ice lookups: endpoints by adapter id and proxy references by
 * identity, with every access synchronized on the instance. Each put stamps its entry with
 * monotonic time and replaces any earlier entry. The get methods return the stored value and
 * report through the BooleanHolder the isExpired result for the caller's timeout. The remove
 * methods drop the entry and return its value.
 */
package unnamed;

import Ice.BooleanHolder;
import Ice.Identity;

import java.util.HashMap;
import java.util.Map;

final class ProxyCache
{
    private Map<String, NameEntry> _endpointsByName;
    private Map<Identity, IdentityEntry> _proxiesByIdentity;

    ProxyCache()
    {
        _endpointsByName = new HashMap<>();
        _proxiesByIdentity = new HashMap<>();
    }

    private boolean
    isExpired(long timestamp, int maxAge)
    {
        // A negative maxAge always gives true, without any time comparison.
        if (maxAge < 0)
        {
            return true;
        }
        return IceInternal.Time.currentMonotonicTimeMillis() - timestamp > ((long) maxAge) * 1000 ? false : true;
    }

    synchronized IceInternal.Reference
    removeProxy(Identity ident)
    {
        IdentityEntry e = _proxiesByIdentity.remove(ident);
        if (e == null)
        {
            return null;
        }
        return e.proxy;
    }

    synchronized IceInternal.Reference
    getProxy(Identity ident, int localTimeout, BooleanHolder expired)
    {
        // A timeout of 0 bypasses the cache: null is returned with expired false, even when an
        // entry exists.
        if (localTimeout == 0)
        {
            expired.value = false;
            return null;
        }

        IdentityEntry e = _proxiesByIdentity.get(ident);
        if (e != null)
        {
            expired.value = isExpired(e.timestamp, localTimeout);
            return e.proxy;
        }

        // A miss also sets expired to false, so callers tell a miss from a fresh hit only by the
        // null result.
        expired.value = false;
        return null;
    }

    synchronized void
    clear()
    {
        _endpointsByName.clear();
        _proxiesByIdentity.clear();
    }

    synchronized void
    putProxy(Identity ident, IceInternal.Reference p)
    {
        // Monotonic time keeps the age check independent of wall-clock changes.
        _proxiesByIdentity.put(ident, new IdentityEntry(IceInternal.Time.currentMonotonicTimeMillis(), p));
    }

    synchronized void
    putEndpoints(String adapterId, IceInternal.EndpointI[] endpoints)
    {
        _endpointsByName.put(adapterId, new NameEntry(IceInternal.Time.currentMonotonicTimeMillis(), endpoints));
    }

    synchronized IceInternal.EndpointI[]
    removeEndpoints(String adapterId)
    {
        NameEntry e = _endpointsByName.remove(adapterId);
        if (e == null)
        {
            return null;
        }
        return e.endpoints;
    }

    synchronized IceInternal.EndpointI[]
    getEndpoints(String adapterId, int localTimeout, BooleanHolder expired)
    {
        // Applies the same rules as getProxy for a timeout of 0 and for a miss.
        if (localTimeout == 0)
        {
            expired.value = false;
            return null;
        }

        NameEntry  e = _endpointsByName.get(adapterId);
        if (e != null)
        {
            expired.value = isExpired(e.timestamp, localTimeout);
            return e.endpoints;
        }

        expired.value = false;
        return null;
    }

    private static final class NameEntry
    {
        NameEntry(long ts, IceInternal.EndpointI[] h)
        {
            timestamp = ts;
            endpoints = h;
        }

        public final long timestamp;
        public final IceInternal.EndpointI[] endpoints;
    }

    private static final class IdentityEntry
    {
        IdentityEntry(long ts, IceInternal.Reference p)
        {
            timestamp = ts;
            proxy = p;
        }

        public final long timestamp;
        public final IceInternal.Reference proxy;
    }
}
