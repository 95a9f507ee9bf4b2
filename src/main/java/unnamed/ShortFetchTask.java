package unnamed;

/**
 * Runs one SHORT step on the owner for a channel in the given direction.
 */
class ShortFetchTask implements Runnable {
    final LayoutHolder owner;
    final LayoutHolder.Channel request;
    final TimePickerDialog.Step callback;

    ShortFetchTask(LayoutHolder requester, LayoutHolder.Channel requestId, TimePickerDialog.Step onComplete) {
        this.owner = requester;
        this.request = requestId;
        this.callback = onComplete;
    }

    @Override
    public void run() {
        this.owner.changeChannel(this.request, this.callback, LayoutHolder.StepSize.SHORT);
    }
}
