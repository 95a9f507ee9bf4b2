package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * One listener per button; forward chooses the sign of every step.
 */
class StepButtonListener
        implements Z41Button.ShortLongListener
{
    /**
     * Target of the listener: a negative delta steps down, a positive one up; fast selects the big
     * step.
     */
    interface StepHandler {
        void step(int delta, boolean fast);
    }

    final StepButtonListener.StepHandler target;
    final boolean forward;

    /**
     * Store actual target an direction for this button
     *
     * @param target  target to step
     * @param forward  true if it has to step forward, false is backward
     */
    StepButtonListener(StepButtonListener.StepHandler target, boolean forward) {
        this.target = target;
        this.forward = forward;
    }

    //*********************************************************************************************
    //*   CONTROL BUTTONS
    //*********************************************************************************************
    @Override
    public void onShortPress() {
        // A short press passes false, so the target takes its single step.
        target.step(forward ? 1 : -1, false);
    }

    @Override
    public void onLongPressStart() {}

    @Override
    public void onLongPressEnd() {
    }

    @Override
    public void onRepeat() {
        // Each repeat passes true, so the target takes its big step.
        target.step(forward ? 10 : -10, true);
    }

    //********************************************************************************************//
}
