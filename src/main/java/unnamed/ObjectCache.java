package unnamed;

import android.os.NetworkOnMainThreadException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Cache of DataPoint objects, with timers for scheduled writes and
 * pending commits. Changes are reported to a listener and posted as events.
 */
public class ObjectCache {


    /**
     * List containing all registered objects.
     */
    private static final List<DataPoint> objects = new ArrayList<DataPoint>();


    /**
     * Holds list of timers
     */
    private static final List<TimerSlot> scheduledTimers = new ArrayList<TimerSlot>();
    /**
     * Pending commits, at most one per object index. These are separate from scheduledTimers,
     * which hold the expiry timers. Both lists are static, so every instance shares them.
     */
    private static final List<ScheduledWrite> pendingWrites = new ArrayList<ScheduledWrite>();


    /**
     * CommManager instance listening on this cache.
     */
    private CommManager listener;


    /**
     * Writes an object into the cache, notifies the listener and (re)starts
     * the timer of the object.
     *
     * @param object Object to modify.
     * @param forced If true and the cached object is forced, the objects are sent at once.
     * @param delay  Delay in ms before the object's timer expires.
     */
    public void scheduleWrite(DataPoint object, boolean forced, int delay) {

        // Only the upper bound is checked, so a negative index reaches objects.get and throws.
        if (object.index >= objects.size()) {

            return;
        }

        // notify object (set cache value only)
        notifyObject(object);

        // check if we must force send all changed objects
        if (forced) {

            // A send happens only when the caller forces it and the cached object's force flag is
            // also set.
            if (objects.get(object.index).isForced()) {
                sendObjects();
            }
        }

        // notifies observing classes about object write
        notifyListener(object.index);
        // getObject posts a new DataPoint, not the cached instance.
        EventBus.post(EventBus.EventType.TABLE_WRITE_OBJ, null, getObject(object.index));

        // restart the timer of this object if it already has one
        // The slots are shared with the timers' threads (onTimerExpired), so one lock guards them.
        synchronized (scheduledTimers) {
            boolean found = false;
            TimerSlot ts;
            int size = scheduledTimers.size();

            for (int i = 0; i < size; i++) {

                ts = scheduledTimers.get(i);

                if (object.index == ts.id) {

                    // A cancelled java.util.Timer cannot be reused, so a new Timer is made. Every
                    // write restarts the full delay.
                    ts.timer.cancel();
                    ObjectCache.ExpiryTask task = new ObjectCache.ExpiryTask(object.index);

                    ts.timer = new Timer();
                    // Write after delay
                    ts.timer.schedule(task, delay);
                    found = true;

                    break;
                }
            }

            if (!found) {

                // create a new timer for this object
                ts = new TimerSlot(object.index, true);
                // A new slot starts with scheduled=true, so on expiry nothing is written unless
                // markFlushed has cleared the flag.
                ObjectCache.ExpiryTask task = new ObjectCache.ExpiryTask(object.index);

                ts.timer = new Timer();

                ts.timer.schedule(task, delay);
                scheduledTimers.add(ts);
            }
        }
    }


    /**
     * Cancels the timer of an object.
     *
     * @param object Object to cancel the timer of
     */
    public void cancelTimer(DataPoint object) {

        boolean found = false;

        try {
            synchronized (scheduledTimers) {
                TimerSlot ts;
                int size = scheduledTimers.size();

                // The slot stays in the list after cancelling; a later scheduleWrite replaces its
                // Timer. Exceptions are ignored.
                for (int i = 0; i < size && !found; i++) {

                    ts = scheduledTimers.get(i);

                    if (object.index == ts.id) {

                        ts.timer.cancel();
                        found = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Removes object from pendingWrites and writes it.
     *
     * @param object Object to be removed from pendingWrites
     */
    public void removePending(DataPoint object) {

        boolean found = false;
        ScheduledWrite ts;
        synchronized (pendingWrites) {
            int size = pendingWrites.size();

            for (int i = 0; i < size && !found; i++) {

                ts = pendingWrites.get(i);

                if (object.index == ts.id) {

                    // Removing at i is fine because found ends the loop. The commit then becomes a
                    // forced write with a 2000 ms expiry.
                    ts.timer.cancel();
                    ts.timer.purge();
                    pendingWrites.remove(i);

                    // commit time expired, write the object as forced
                    scheduleWrite(object, true, 2000);
                    found = true;
                }
            }
        }
    }


    /**
     * Indicates a write event to a group object, coming from another thread.
     *
     * @param object Object which has been written.
     */
    void writeObject(DataPoint object) {

        // Set it on the cache
        notifyObject(object);

        // notifies observing classes about object write
        if (object.index < objects.size()) {
            EventBus.post(EventBus.EventType.TABLE_WRITE_OBJ, null, getObject(object.index));
        }
    }


    /**
     * Marks the object as no longer scheduled, or writes it when it has no timer.
     *
     * @param write Object which was written from the network.
     */
    public void markFlushed(DataPoint write) {

        TimerSlot ts;
        int i = 0;

        // The slots' lock is held over the whole search, as the timers' threads remove slots.
        synchronized (scheduledTimers) {
            int size = scheduledTimers.size();

            for (; i < size; i++) {

                ts = scheduledTimers.get(i);

                if (write.index == ts.id) {

                    // mark this group object an non scheduled
                    ts.scheduled = false;
                    break;
                }
            }

            // i reaches the size only when no slot matched; the object then has no timer and is
            // written directly.
            if (i >= scheduledTimers.size()) {
                writeObject(write);
            }
        }
    }


    /**
     * Notifies contents of an object.
     *
     * @param object Object that has been written.
     */
    void notifyObject(DataPoint object) {

        if (object == null) {

            return;
        }

        synchronized (this) {
            // make sure object index is within limit
            if (object.index < objects.size()) {

                DataPoint obj = objects.get(object.index);

                if (obj != null) {
                    // The list keeps the same cached instance; only its contents are updated.
                    obj.copyFrom(object.getBytes(), 14);
                }
            }
        }
    }


    /**
     * Resizes the local cache, creating the given number of new 1-bit objects.
     *
     * @param objSize Number of objects the cache must hold.
     */
    public synchronized void resize(int objSize) {

        // All existing objects are dropped. Each new object is 1-bit, and its index equals its
        // list position, which every index lookup relies on. Timers are not touched.
        objects.clear();

        for (int i = 0; i < objSize; ++i) {

            DataPoint o = new DataPoint(i, DataPoint.ObjectSize.OBJ_SIZE_1BIT);
            objects.add(o);
        }
    }


    /**
     * Schedules a commit of the object after the given delay; a delay of 0 writes it at once.
     */
    public void scheduleCommit(DataPoint write, int sinceLastWrite) {

        // Remove from pending writes if it is there, setting up
        // the new scheduledWrite values
        ScheduledWrite sw;
        // Any earlier pending commit for this index is cancelled first, keeping a single pending
        // commit per object.
        // The pending commits are shared with the commit timers' threads (removePending).
        synchronized (pendingWrites) {
            int size = pendingWrites.size();

            for (int i = 0; i < size; i++) {

                sw = pendingWrites.get(i);
                if (write.index == sw.id) {

                    sw.timer.cancel();
                    sw.timer.purge();
                    pendingWrites.remove(i);
                    break;
                }
            }

            // A delay of 0 gives a forced write with a 2000 ms expiry. Otherwise WriteTask calls
            // removePending after sinceLastWrite ms.
            if (sinceLastWrite == 0) {
                // Push the write if the commit delay is 0
                scheduleWrite(write, true, 2000);
            } else {
                // The new Commit time delay is not 0, set it into the pending arrayList
                sw = new ScheduledWrite(write.index);
                sw.timer = new Timer();
                WriteTask task = new WriteTask(this);
                task.object = write;

                sw.timer.schedule(task, sinceLastWrite);
                pendingWrites.add(sw);
            }
        }
    }


    /**
     * Clears all the object cache data.
     */
    public static void clearAll() {

        // Timers already scheduled are not cancelled here. When they fire, their lookups find no
        // entry and do nothing.
        objects.clear();
        synchronized (scheduledTimers) {
            scheduledTimers.clear();
        }
        synchronized (pendingWrites) {
            pendingWrites.clear();
        }
    }


    /**
     * Requests sending of the objects.
     */
    synchronized void sendObjects() {

        UiThread.playSound(UiThread.SoundType.SEND_OBJECT);
    }


    /**
     * Handles expiration of timers.
     */
    public void onTimerExpired(int objIndex) {

        // This locks the list itself, as every use of the slots does; notifyObject locks this
        // instance.
        synchronized (scheduledTimers) {

            TimerSlot ts;
            int size = scheduledTimers.size();

            for (int i = 0; i < size; i++) {

                ts = scheduledTimers.get(i);

                if (objIndex == ts.id) {

                    ts.timer.cancel();
                    ts.timer.purge();

                    // The object is written only if markFlushed cleared the flag; the slot is
                    // removed either way.
                    if (!ts.scheduled) {

                        writeObject(objects.get(objIndex));
                    }

                    scheduledTimers.remove(i);
                    break;
                }
            }
        }
    }


    /**
     * Sets the size of an object in the cache.
     *
     * @param objIndex Index of object to be modified.
     * @param size     Size of object.
     */
    public void setAttribute(int objIndex, DataPoint.ObjectSize size) {

        if (objIndex < objects.size()) {

            DataPoint o = objects.get(objIndex);
            o.setSize(size);
        }
    }


    /**
     * Sets the force flag on an object in the cache.
     *
     * @param objIndex Index of object to be modified.
     */
    public void setObjectFlag(int objIndex, boolean flag) {

        if (objIndex < objects.size()) {

            objects.get(objIndex).setForced(flag);
        }
    }


    /**
     * Cancels the pending commit of an object.
     *
     * @param object Object whose pending commit is cancelled
     */
    public void cancelScheduled(DataPoint object) {

        boolean found = false;

        try {
            synchronized (pendingWrites) {
                ScheduledWrite timerSlot;
                int size = pendingWrites.size();

                for (int i = 0; i < size && !found; i++) {

                    timerSlot = pendingWrites.get(i);

                    if (object.index == timerSlot.id) {

                        timerSlot.timer.cancel();
                        timerSlot.timer.purge();
                        pendingWrites.remove(i);
                        found = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Registers a listener against this cache.
     *
     * @param listener Listener class receiving incoming data from the cache
     */
    public void setListener(CommManager listener) {

        this.listener = listener;
    }


    /**
     * Returns a local copy of an object.
     *
     * @param objIndex Index of object to retrieve.
     * @return a local copy of the given object.
     */
    public DataPoint getObject(int objIndex) {

        // Returns a new DataPoint built from the cached one, or null when the index is out of
        // range.
        return objIndex < objects.size() ? new DataPoint(objects.get(objIndex)) : null;
    }


    /**
     * Notify the contents of an object to the listener class
     *
     * @param objIndex local index of the data received
     */
    void notifyListener(int objIndex) {

        try {

            // The listener is called while holding this instance's lock.
            if (objIndex < objects.size() && listener != null) {
                // assure object index is valid

                synchronized (this) {

                    DataPoint o = objects.get(objIndex);
                    listener.sendData(o);
                }
            }
        } catch (NetworkOnMainThreadException nom) {

            if (listener != null) {

                ((ErrorHandler) listener).reportError(ErrorCode.ICE_ERROR_SEND_OBJECT);
            }
        } catch (Throwable ex) {

            if (listener != null) {

                ((ErrorHandler) listener).reportError(ErrorCode.ICE_ERROR_SEND_OBJECT);
            }
        }
    }


    /**
     * Stores a callback timer for an scheduled object commit
     */
    private static class ScheduledWrite {


        /**
         * Index of object
         */
        public final int id;

        /**
         * Timer slot for scheduled data commit callback
         */
        public Timer timer;


        /**
         * Creates an instance of a scheduled write operation
         *
         * @param id Identifies the index of the data object being scheduled
         */
        public ScheduledWrite(int id) {
            this.id = id;
        }
    }


    /**
     * Internal helper class used to store timer expiration information of different objects
     */
    private static class TimerSlot {


        /**
         * Identifies the index of the data object paired with this timer
         */
        private final int id;

        /**
         * Flag indicating if this slot's timer is being used to schedule a write operation
         */
        boolean scheduled;

        /**
         * Timer slot for scheduled object synchronization callback
         */
        Timer timer;


        /**
         * Creates an instance of a TimerSlot for the given object
         *
         * @param id        Identifies the index of the data object being paired to this TimerSlot
         * @param scheduled Specifies if the TimerSlot is being used to schedule a write operation
         */
        public TimerSlot(int id, boolean scheduled) {
            this.id = id;
            this.scheduled = scheduled;
        }
    }

    /**
     * Timed action called when the timer of an object expires
     */
    private class ExpiryTask extends TimerTask {

        /**
         * Identifies the index of the object whose timer expires
         */
        private final int id;

        /**
         * Creates and instance of ExpiryTask for the given object.
         */
        public ExpiryTask(int id) {

            this.id = id;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void run() {

            // Runs on the Timer's background thread, not the UI thread.
            onTimerExpired(id);
        }
    }
}
