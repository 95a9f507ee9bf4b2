package unnamed;

import com.selletra.z41.gui.buttons.Z41Button;

/**
 * Each short press adds digit i and submits at once; long presses and repeats are ignored.
 */
class PressListener implements Z41Button.ShortLongListener {

  final SecurityDialog host;
  final int i;


  PressListener(SecurityDialog host, int i) {
    this.host = host;
    this.i = i;
  }

  @Override public void onShortPress() {
    SecurityDialog.addDigit(host, i);
    host.submit();
  }

  @Override public void onLongPressStart() {

  }

  @Override public void onLongPressEnd() {

  }

  @Override public void onRepeat() {

  }
}
