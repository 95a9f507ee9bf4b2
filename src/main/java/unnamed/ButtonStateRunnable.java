/*
 * Records whether the digit at index is pressed in target.pressedDigits, then shows the
 * default-slot button's bottom-right icon only while any digit is pressed. For example, clearing
 * the last true entry turns the icon off.
 */
package unnamed;

import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

class ButtonStateRunnable implements Runnable {
  final PasswordBox target;
  final int index;
  final boolean value;

  ButtonStateRunnable(PasswordBox target, int index, boolean value) {
    this.target = target;
    this.index = index;
    this.value = value;
  }

  @Override
  public void run() {
    int defaultSlot = Z41Box.DEFAULT_BUTTON_SLOT.ordinal();
    Z41Button button = target.buttons[defaultSlot];

    target.pressedDigits[index] = value;
    boolean[] arr = target.pressedDigits;
    boolean hasAny = false;
    for (boolean b : arr) {
      if (b) {
        hasAny = true;
        break;
      }
    }
    button.setBottomRightIcon(hasAny);
  }
}
