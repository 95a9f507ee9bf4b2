package unnamed;

/**
 * Runs one SHORT-length fetch on the owner for a channel and passes the completion step through
 * unchanged.
 */
class ShortFetchTask implements Runnable {
    final LayoutHolder owner;
    final LayoutHolder.Channel request;
    final StepChain.Step callback;

    ShortFetchTask(LayoutHolder requester, LayoutHolder.Channel requestId, StepChain.Step onComplete) {
        this.owner = requester;
        this.request = requestId;
        this.callback = onComplete;
    }

    @Override
    public void run() {
        this.owner.fetch(this.request, this.callback, LayoutHolder.FetchLength.SHORT);
    }
}
