package unnamed;

/**
 * Runnable that repeats a step on a channel of the owning LayoutHolder while its arrow is held.
 */
class RepeatTask implements Runnable {


    /**
     * Owning LayoutHolder;
     */
    final LayoutHolder owner;

    /**
     * Channel to step
     */
    final LayoutHolder.Channel target;

    /**
     * Direction of the step
     */
    final TimePickerDialog.Step listener;


    /**
     * Constructor for RepeatTask instances.
     */
    RepeatTask(LayoutHolder owner, LayoutHolder.Channel target, TimePickerDialog.Step listener) {

        this.owner = owner;
        this.target = target;
        this.listener = listener;
    }


    /**
     * Each run steps the channel again by StepSize.REPEAT in the same direction.
     */
    @Override
    public void run() {

        owner.changeChannel(target, listener, LayoutHolder.StepSize.REPEAT);
    }
}
