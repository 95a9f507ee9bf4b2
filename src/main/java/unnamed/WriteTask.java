package unnamed;

import java.util.TimerTask;

/**
 * Internal helper TimerTask which encapsulates
 * object writes after the timer elapses.
 */
class WriteTask extends TimerTask {

    /**
     * The value of the DataPoint being written.
     */
    DataPoint object;

    /**
     * The ObjectCache owning this WriteTask.
     */
    final ObjectCache owner;


    /**
     * WriteTask default constructor.
     */
    WriteTask(ObjectCache tableRef) {

        super();

        this.owner = tableRef;
    }


    /**
     * Runs on the Timer thread after the commit delay. The object must be set before scheduling,
     * as scheduleCommit does.
     */
    @Override
    public void run() {

        /* data point write timeout */
        owner.removePending(object);
    }
}
