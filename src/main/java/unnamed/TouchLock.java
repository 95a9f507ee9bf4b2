/*
 * Ownership by identity: callers pass themselves as owner to isHeldBy on each touch and to release
 * when they are done. Every method is synchronized, so handlers on different threads see a single
 * holder.
 */
package unnamed;

/**
 * Lets one touch handler at a time work the buttons: the first handler that asks takes the lock,
 * and others are refused until it releases it. A disabled lock lets every handler through.
 */
public class TouchLock {

    private final boolean enabled;
    /**
     * A null holder means the lock is free; it is never set while the lock is disabled.
     */
    private Object holder;

    public TouchLock(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Takes the lock for owner when it is free, so a press starts by asking this. True when owner
     * holds the lock afterwards, or when the lock is disabled.
     */
    public synchronized boolean isHeldBy(Object owner) {
        if (!enabled) {
            return true;
        }
        if (holder == null) {
            holder = owner;
        }
        // A second owner asking while the first holds the lock gets false and holder stays
        // unchanged; the same owner asking again gets true.
        return holder == owner;
    }

    /**
     * Frees the lock only when owner holds it.
     */
    public synchronized void release(Object owner) {
        if (holder == owner) {
            holder = null;
        }
    }

    /**
     * Frees the lock whoever holds it.
     */
    public synchronized void clear() {
        holder = null;
    }
}
