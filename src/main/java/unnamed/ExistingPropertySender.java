/*
 * When run, replays a stored property as a SET_PROPERTY event with the manager as sender, on
 * whichever thread runs it. Listeners therefore handle it the same way as a value fresh from the
 * panel.
 */
package unnamed;

/**
 * Delivers a property PropertyManager already holds as if the panel had just sent it, so the
 * requester (and an open batch) gets its SET_PROPERTY event.
 */
class ExistingPropertySender implements Runnable {
    private final PropertyManager manager;
    private final PropertyBase property;

    ExistingPropertySender(PropertyManager manager, PropertyBase property) {
        this.manager = manager;
        this.property = property;
    }

    @Override
    public void run() {
        EventBus.post(EventBus.EventType.SET_PROPERTY, manager, property);
    }
}
