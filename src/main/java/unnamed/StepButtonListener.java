package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * One listener per button; forward chooses the sign of every step.
 */
class StepButtonListener
        implements Z41Button.ShortLongListener
{
    final StepControlBox.StepControlHandler target;
    final boolean forward;

    /**
     * Store actual target an direction for this button
     *
     * @param target  target to step
     * @param forward  true if it has to step forward, false is backward
     */
    StepButtonListener(StepControlBox.StepControlHandler target, boolean forward) {
        this.target = target;
        this.forward = forward;
    }

    //*********************************************************************************************
    //*   CONTROL BUTTONS
    //*********************************************************************************************
    @Override
    public void onShortPress() {
        // A short press moves one step and passes false.
        target.step(forward ? 1 : -1, false);
    }

    @Override
    public void onLongPressStart() {}

    @Override
    public void onLongPressEnd() {
    }

    @Override
    public void onRepeat() {
        // Each repeat moves ten steps at once and passes true instead of false.
        target.step(forward ? 10 : -10, true);
    }

    //********************************************************************************************//
}
