package unnamed;

/**
 * Runnable that repeats a fetch on a channel of the owning LayoutHolder.
 */
class RepeatTask implements Runnable {


    /**
     * Owning LayoutHolder;
     */
    final LayoutHolder owner;

    /**
     * Channel to repeat the read operation from
     */
    final LayoutHolder.Channel target;

    /**
     * Response listener to reuse
     */
    final ResponseChain.Step listener;


    /**
     * Constructor for RepeatTask instances.
     */
    RepeatTask(LayoutHolder owner, LayoutHolder.Channel target, ResponseChain.Step listener) {

        this.owner = owner;
        this.target = target;
        this.listener = listener;
    }


    /**
     * Each run starts another fetch with FetchLength.REPEAT and the same listener, so responses
     * reach the step that scheduled the repeat.
     */
    @Override
    public void run() {

        // setup another fetch operation call on the target channel, reusing
        // the response step listener
        owner.runTask(target, listener, LayoutHolder.FetchLength.REPEAT);
    }
}
