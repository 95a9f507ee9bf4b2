package unnamed;

import java.util.ArrayDeque;

/**
 * A Supplier2 that builds queues as ArrayDeque; the constructor ignores its InstanceConstructors
 * argument.
 */
class QueueFactory implements Supplier2 {
    QueueFactory(InstanceConstructors constructors) {
    }

    /**
     * Each call returns a new, empty queue.
     */
    @Override
    public Object get() {
        return new ArrayDeque();
    }
}
