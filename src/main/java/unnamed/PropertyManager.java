/*
 * Keeps a local cache of property objects and routes outgoing property requests to a CommManager
 * held through a weak reference. Sending first looks for a cached entry of the same class and
 * identity; a hit is handed to an ExistingPropertySender on a new thread, a miss goes to
 * CommManager. EventBus events whose type has ordinal 3 and carry a PropertyBase replace or append
 * cache entries, and during a batch started by sendProperties they also tick off pendingProperties
 * until the list empties and an InitTimeoutTask is scheduled. The other methods forward lifecycle
 * and range notifications to the CommManager while it is still reachable.
 */
package unnamed;

import com.selletra.z41.comm.properties.kvp.PropertyLCustomTimer;
import com.selletra.z41.comm.properties.kvp.PropertyLErrorLog;
import com.selletra.z41.comm.properties.kvp.PropertyLKVP;
import com.selletra.z41.comm.properties.kvp.PropertyLMultilanguage;
import com.selletra.z41.comm.properties.kvp.PropertyLScheduleCalendar;
import com.selletra.z41.comm.properties.model.BoxLocation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;
import java.util.Timer;

public class PropertyManager implements EventBus.EventListener {

    /**
     * Stays null when the constructor got a null CommManager, and every sending method then
     * returns at once; when set, get() can still return null, so each caller checks both.
     */
    WeakReference<CommManager> listener = null;
    /**
     * Cache of received properties, replaced or appended by update and searched by findMatching.
     */
    List<PropertyBase> properties = new ArrayList<>();
    /**
     * Non-null only while a sendProperties batch is waiting for replies; update removes one entry
     * per matching incoming property.
     */
    private ArrayList<PropertyBase> pendingProperties;

    public PropertyManager(CommManager commManager) {
        if (commManager != null) {
            listener = new WeakReference<>(commManager);
        }
        // Registers for SET_PROPERTY so that update receives events from EventBus.
        EventBus.register(this, EventBus.EventType.SET_PROPERTY);
    }

    /**
     * Linear scan that needs the exact same runtime class, so subclasses never match each other,
     * and e must be non-null. Identity is page and box number for AlarmData, location box and page
     * for ColorBoxData and TimerProperty, and boxId for PropertyLCustomTimer and
     * PropertyLScheduleCalendar; TextRecord, PasswordSettings, ThemeSetting, PropertyLErrorLog and
     * PropertyLMultilanguage match on class alone.
     */
    public PropertyBase findMatching(PropertyBase e) {
        int i;
        for (i = 0; i < properties.size(); i++) {
            PropertyBase property = properties.get(i);
            if (property.getClass() == e.getClass()) {
                //Check the contents
                if (property instanceof AlarmData) {
                    // Example: a cached AlarmData at page 2, box 5 matches a query for page 2, box
                    // 5, while one at page 2, box 6 is skipped.
                    if (((AlarmData) property).getPageNumber() == ((AlarmData) e).getPageNumber()
                            && ((AlarmData) property).getBoxNumber() == ((AlarmData) e).getBoxNumber()) {
                        return property;
                    }
                } else if (property instanceof ColorBoxData) {
                    if (((ColorBoxData) property).location.box == ((ColorBoxData) e).location.box
                            && ((ColorBoxData) property).location.page == ((ColorBoxData) e).location.page) {
                        return property;
                    }
                } else if (property instanceof TimerProperty) {
                    if (((TimerProperty) property).location.box == ((TimerProperty) e).location.box
                            && ((TimerProperty) property).location.page == ((TimerProperty) e).location.page) {
                        return property;
                    }
                } else if (property instanceof PropertyLCustomTimer) {
                    // equals is called on the cached entry's boxId, so that field must be
                    // non-null.
                    if (((PropertyLCustomTimer) property).boxId.equals(((PropertyLCustomTimer) e).boxId)) {
                        return property;
                    }
                } else if (property instanceof PropertyLScheduleCalendar) {
                    if (((PropertyLScheduleCalendar) property).boxId.equals(((PropertyLScheduleCalendar) e).boxId)) {
                        return property;
                    }
                }else {
                    // These kinds keep at most one matching entry by class, so the first cached
                    // instance is returned whatever its contents.
                    if (property instanceof TextRecord ||
                            property instanceof PasswordSettings ||
                            property instanceof ThemeSetting ||
                            property instanceof PropertyLErrorLog ||
                            property instanceof PropertyLMultilanguage) {
                        return property;
                    }
                }
            }
        }
        // Also the result for any class that has no identity rule above, even if an equal object
        // is cached.
        return null;
    }

    /**
     * On a cache hit the cached entry m is sent rather than e, so values in e that differ from m
     * do not go out on this path; on a miss e goes straight to CommManager.
     */
    public void sendProperty(PropertyBase e) {
        if (listener == null) {
            return;
        }

        PropertyBase m = findMatching(e);
        if (m != null) {
            // Each hit starts its own thread, which receives this manager and the cached entry.
            Thread t = new Thread(new ExistingPropertySender(this, m));
            t.start();
        } else {
            // If the CommManager has been garbage-collected the request is dropped without notice.
            CommManager commManager = listener.get();
            if (commManager != null) {
                commManager.sendRequest(e);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof EventBus.Event) {
            EventBus.Event notif = (EventBus.Event) arg;
            Log2.builder("[JDJA][update] notif.key: ").append(notif.type).toString();
            // Only the event type with ordinal 3 is handled; all others fall to the default case
            // and are ignored.
            switch (notif.type.ordinal()) {
                case 3:
                    if (notif.data.value != null) {
                        Log2.builder("[JDJA][update] notif.data.actual: ").append(notif.data.value.getClass()).toString();
                        // The payload must be a PropertyBase or a subclass; anything else leaves
                        // the cache untouched.
                        if (PropertyBase.class.isAssignableFrom(notif.data.value.getClass())) {
                            PropertyBase propertyBase = (PropertyBase) ((PropertyBase) notif.data.value);
                            boolean found = false;
                            // Runs before the scan; rebuilding the list through a HashSet
                            // collapses entries that are equal by equals and hashCode and leaves
                            // the list in set iteration order.
                            removeDuplicates();
                            // loops through the properties updating if they match
                            for (int i = 0; i < properties.size(); i++) {
                                PropertyBase property = properties.get(i);
                                // Same identity rules as findMatching, except that
                                // PropertyLCustomTimer, PropertyLScheduleCalendar,
                                // PropertyLErrorLog and PropertyLMultilanguage are checked only
                                // when the entry is also a PropertyLKVP.
                                if (property.getClass() == propertyBase.getClass()) {
                                    //Check the contents
                                    if (property instanceof AlarmData) {
                                        if (((AlarmData) property).getPageNumber() == ((AlarmData) propertyBase).getPageNumber()
                                                && ((AlarmData) property).getBoxNumber() == ((AlarmData) propertyBase).getBoxNumber()) {
                                            found = true;
                                            // The incoming object replaces the cached one in
                                            // place; fields are not merged, and break keeps later
                                            // entries unchanged.
                                            properties.set(i, propertyBase);
                                            break;
                                        }
                                    } else if (property instanceof ColorBoxData) {
                                        if (((ColorBoxData) property).location.box == ((ColorBoxData) propertyBase).location.box
                                                && ((ColorBoxData) property).location.page == ((ColorBoxData) propertyBase).location.page) {
                                            found = true;
                                            properties.set(i, propertyBase);
                                            break;
                                        }
                                    } else if (property instanceof TimerProperty) {
                                        if (((TimerProperty) property).location.box == ((TimerProperty) propertyBase).location.box
                                                && ((TimerProperty) property).location.page == ((TimerProperty) propertyBase).location.page) {
                                            found = true;
                                            properties.set(i, propertyBase);
                                            break;
                                        }
                                        //update local data
                                    } else if (property instanceof TextRecord ||
                                            property instanceof PasswordSettings ||
                                            property instanceof ThemeSetting) {
                                        // These kinds match on class alone, so the one cached
                                        // instance is always overwritten.
                                        found = true;
                                        properties.set(i, propertyBase);
                                        break;
                                        //update extended properties
                                    } else if (property instanceof PropertyLKVP) {
                                        //Compare by key
                                        if (property instanceof PropertyLCustomTimer) {
                                            if (((PropertyLCustomTimer) property).boxId.equals(((PropertyLCustomTimer) propertyBase).boxId)) {
                                                found = true;
                                                properties.set(i, propertyBase);
                                                break;
                                            }
                                        } else if (property instanceof PropertyLScheduleCalendar) {
                                            if (((PropertyLScheduleCalendar) property).boxId.equals(((PropertyLScheduleCalendar) propertyBase).boxId)) {
                                                found = true;
                                                properties.set(i, propertyBase);
                                                break;
                                            }
                                        } else if (property instanceof PropertyLErrorLog ||
                                                property instanceof PropertyLMultilanguage) {
                                            found = true;
                                            properties.set(i, propertyBase);
                                            break;
                                        }
                                    }
                                }
                            }
                            // adds the property to the list
                            if (!found) {
                                // Classes without an identity rule land here on every event, so
                                // they build up until removeDuplicates collapses equal ones.
                                properties.add(propertyBase);
                            }

                            // processing initialization properties
                            if (propertyBase != null && pendingProperties != null) {
                                PropertyBase property = null;
                                // Picks only the first pending entry whose type field equals the
                                // incoming one with ==. Example: pending [A type X, B type X, C
                                // type Y] and an incoming type X removes A only, leaving B and C
                                // for two more events.
                                for (PropertyBase e : pendingProperties) {
                                    if (e.type == propertyBase.type) {
                                        property = e;
                                        break;
                                    }
                                }

                                if (property != null) {
                                    pendingProperties.remove(property);
                                    if (property instanceof AlarmData) {
                                        AlarmData alarmData = (AlarmData) property;
                                        String.format("[JDJA] receiveRequestInitProperty [%s][%s]",
                                                alarmData.getBoxNumber(),
                                                alarmData.getPageNumber());
                                    }
                                }
                                // verify if the initialization of the properties has been completed
                                if (pendingProperties.size() == 0) {
                                    // Setting the list to null keeps later events out of this
                                    // block until the next batch; each completion creates a new
                                    // Timer whose task fires after 500 ms.
                                    pendingProperties = null;
                                    Timer timer = new Timer();
                                    timer.schedule(new InitTimeoutTask(this), 500);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing, not even posting the start event, unless a live CommManager is reachable.
     * Copies the array into pendingProperties, replacing any unfinished earlier batch, then gives
     * every cache hit its own sender thread and collects the misses.
     */
    public void sendProperties(PropertyBase[] properties) {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager == null) {
            return;
        }

        EventBus.post(EventBus.EventType.START_INIT_PROPERTIES);
        // clone properties
        pendingProperties = new ArrayList<>(Arrays.asList(properties));

        // Misses are gathered so that they go to CommManager in one sendRequests call.
        List<PropertyBase> l = new ArrayList<>();
        for (PropertyBase p : properties) {
            PropertyBase m = findMatching(p);
            if (m != null) {
                Thread t = new Thread(new ExistingPropertySender(this, m));
                t.start();
            } else {
                l.add(p);
            }
        }

        // When every property was a cache hit, CommManager gets no batch call at all.
        if (l.size() > 0) {
            commManager.sendRequests(l.toArray(new PropertyBase[l.size()]));
        }
    }


    /**
     * Relies on PropertyBase equals and hashCode to decide what counts as a duplicate; list order
     * is not kept.
     */
    private synchronized void removeDuplicates() {
        Set<PropertyBase> set = new HashSet<>();
        set.addAll(properties);
        properties.clear();
        properties.addAll(set);
    }

    /**
     * notifyStart maps to CommManager.connect and notifyStop to disconnect, both skipped when the
     * manager is unreachable.
     */
    public void notifyStart() {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager != null) {
            commManager.connect();
        }
    }

    public void notifyStop() {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager != null) {
            commManager.disconnect();
        }
    }

    /**
     * Skips the cache lookup that sendProperty does, so the given property itself always goes to
     * sendRequest.
     */
    public void sendImmediate(PropertyBase property) {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager != null) {
            commManager.sendRequest(property);
        }
    }

    /**
     * Mode 0 calls execute; any other value, such as 2, is passed along to schedule2 together with
     * the property.
     */
    public void sendWithMode(PropertyBase property, int  mode)
    {
        if (listener == null) {
            return;
        }
        CommManager l = listener.get();
        if (l == null) {
            return;
        }
        if (mode != 0) {
            l.schedule2(property,mode);
        }else
        {
            l.execute(property);
        }

    }

    /**
     * Forwards min and max unchanged to onValueChanged; notifyRangeEnd likewise forwards the page
     * and box counts to onStateChanged.
     */
    public void notifyRange(int min, int max) {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager != null) {
            commManager.onValueChanged(min, max);
        }
    }

    public void notifyRangeEnd(int numPages, int numBoxes) {
        if (listener == null) {
            return;
        }
        CommManager commManager = listener.get();
        if (commManager != null) {
            commManager.onStateChanged(numPages, numBoxes);
        }
    }

}
