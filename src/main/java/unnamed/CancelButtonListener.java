/*
 * Short-press handler for the keypad's cancel key in SecurityDialog. It reads the dialog's input
 * and either empties it through clearInput or closes the dialog; long presses do nothing.
 */
package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * The cancel key of the keypad clears the digits typed so far, or closes the dialog when there are
 * none.
 */
class CancelButtonListener implements Z41Button.ShortLongListener {

  final SecurityDialog host;

  CancelButtonListener(SecurityDialog host) {
    this.host = host;
  }

  @Override public void onShortPress() {
    // So the first press clears the typed digits, and a second press on the empty entry closes the
    // dialog.
    if (host.input.length() > 0) {
      SecurityDialog.clearInput(host);
    } else {
      host.close();
    }
  }

  @Override public void onLongPressStart() {
  }

  @Override public void onLongPressEnd() {
  }

  @Override public void onRepeat() {
  }
}
