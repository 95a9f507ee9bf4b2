/*
 * Keypad listener for the security dialog: only a short press acts, putting the host into update
 * mode and then emptying its input, while long presses and repeats do nothing.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * The custom key of the keypad starts the password change: old password, new one, repeat.
 */
class CustomButtonListener implements Z41Button.ShortLongListener {

  final SecurityDialog host;

  CustomButtonListener(SecurityDialog host) {
    this.host = host;
  }

  @Override public void onShortPress() {
    SecurityDialog.enterUpdateMode(host);
    SecurityDialog.clearInput(host);
  }

  @Override public void onLongPressStart() {
  }

  @Override public void onLongPressEnd() {
  }

  @Override public void onRepeat() {
  }
}
