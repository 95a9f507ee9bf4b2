/*
 * Press listener for a step button: a short press steps the target by 5 and each repeat by 10,
 * negated when not forward.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

class StepButtonListener2 implements Z41Button.ShortLongListener {

	final StepButtonListener.StepHandler target;
	final boolean forward;

	StepButtonListener2(StepButtonListener.StepHandler target, boolean forward) {
		this.target = target;
		this.forward = forward;
	}

	@Override public void onLongPressStart() {}
	@Override public void onLongPressEnd() {}
	@Override public void onShortPress() {
		target.step(forward ? 5 : -5, false);
	}

	@Override
	public void onRepeat() {
		// Repeats pass true as the second argument; short presses pass false.
		target.step(forward ? 10 : -10, true);
	}

}
