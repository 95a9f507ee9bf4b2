package unnamed;

class ObjectWriteTask implements Runnable {
    final GraphDialog owner;
    final DataPoint value;

    ObjectWriteTask(GraphDialog owner, DataPoint value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // When run, passes the captured DataPoint to the owner's updateLabels.
        this.owner.updateLabels(this.value);
    }
}
