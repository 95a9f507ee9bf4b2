/*
 * Timer task that, when it fires, posts FINISH_INIT_PROPERTIES on the event bus with its manager
 * and a null third argument.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Runs shortly after the last property of a batch has arrived and closes the batch.
 */
class InitTimeoutTask extends TimerTask {
    private final PropertyManager manager;

    InitTimeoutTask(PropertyManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        EventBus.post(EventBus.EventType.FINISH_INIT_PROPERTIES, manager, null);
    }
}
