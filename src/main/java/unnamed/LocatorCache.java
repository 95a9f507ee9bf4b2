/*
 * Caches, per Ice locator proxy, an AdapterEntry whose ProxyCache table is shared by all locator
 * proxies with the same identity and encoding. getAdapter builds entries on demand under the
 * object's lock, and clear empties every entry and both maps. The background-update flag read at
 * construction is passed to each entry created.
 */
package unnamed;

import Ice.EncodingVersion;
import Ice.Identity;
import Ice.LocatorPrx;
import Ice.LocatorPrxHelper;
import Ice.ObjectPrxHelperBase;
import Ice.Properties;

import java.util.HashMap;
import java.util.Iterator;

public final class LocatorCache {
    LocatorCache(Properties properties) {
        this.adapterCache = new HashMap<LocatorPrx, AdapterEntry>();
        this.tableCache = new HashMap<LocatorKey, ProxyCache>();
        this.cacheKey = new LocatorKey();
        // Any positive value of the property turns on background updates; zero or a negative value
        // leaves them off.
        int timeout = properties.getPropertyAsInt("Ice.BackgroundLocatorCacheUpdates");
        this.backgroundUpdates = timeout > 0;
    }

    public AdapterEntry getAdapter(LocatorPrx loc) {
        if (loc == null) {
            return null;
        }
        // Dropping the proxy's own locator makes proxies that differ only in that setting map to
        // the same cache entry.
        loc = LocatorPrxHelper.uncheckedCast(loc.ice_locator(null));
        synchronized (this) {
            AdapterEntry entry = this.adapterCache.get(loc);
            if (entry == null) {
                // cacheKey is one reusable scratch key, filled only while the lock is held; it is
                // cloned before being stored so later setFrom calls do not change the key inside
                // tableCache.
                this.cacheKey.setFrom(loc);
                ProxyCache tableEntry = this.tableCache.get(this.cacheKey);
                if (tableEntry == null) {
                    tableEntry = new ProxyCache();
                    this.tableCache.put((LocatorKey) this.cacheKey.clone(), tableEntry);
                }
                entry = new AdapterEntry(loc, tableEntry, this.backgroundUpdates);
                this.adapterCache.put(loc, entry);
            }
            return entry;
        }
    }

    /**
     * Clears each entry first, then drops all entries and tables, so getAdapter afterwards starts
     * from empty maps.
     */
    synchronized void clear() {
        Iterator iter = this.adapterCache.values().iterator();
        while (iter.hasNext()) {
            AdapterEntry entry = (AdapterEntry) iter.next();
            entry.clear();
        }
        this.adapterCache.clear();
        this.tableCache.clear();
    }

    private HashMap<LocatorPrx, AdapterEntry> adapterCache;
    private final boolean backgroundUpdates;
    private HashMap<LocatorKey, ProxyCache> tableCache;
    private LocatorKey cacheKey;

    static private class LocatorKey implements Cloneable {
        LocatorKey setFrom(LocatorPrx prx) {
            RemoteReference remoteReference = ((ObjectPrxHelperBase) prx).__reference();
            this.identity = remoteReference.getExportableIdentity();
            this.encoding = remoteReference.getExportableImplementedVersion();
            return this;
        }

        /**
         * The class implements Cloneable, so super.clone succeeds; a shallow copy is enough
         * because setFrom replaces identity and encoding rather than changing them.
         */
        public Object clone() {
            Object o = null;
            try {
                o = super.clone();
            } catch (CloneNotSupportedException ex) {
            }
            return o;
        }

        public boolean equals(Object o) {
            LocatorKey k = (LocatorKey) o;
            if (!k.identity.equals(this.identity)) {
                return false;
            }
            if (!k.encoding.equals(this.encoding)) {
                return false;
            }
            return true;
        }

        /**
         * Combines the same two fields that equals compares, starting from 5381, so equal keys
         * hash alike.
         */
        public int hashCode() {
            int h = 5381;
            h = HashUtil.combine(h, this.identity);
            h = HashUtil.combine(h, this.encoding);
            return h;
        }

        private Identity identity;
        private EncodingVersion encoding;
    }
}
