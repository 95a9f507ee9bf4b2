/*
 * Holds a layout holder, one channel and a step, and on run passes them to changeChannel with the
 * long step size, so the call can be handed to any Runnable executor.
 */
package unnamed;

/**
 * Deferred call to LayoutHolder.changeChannel with StepSize.LONG for one channel.
 */
class LongPressTask implements Runnable {
  /**
   * All three fields are final, so each task repeats exactly the call fixed at construction.
   */
  final LayoutHolder layoutHolder;
  final LayoutHolder.Channel channelViewHolder;
  final TimePickerDialog.Step last;

  LongPressTask(LayoutHolder layoutHolder, LayoutHolder.Channel channelViewHolder, TimePickerDialog.Step last) {
    this.layoutHolder = layoutHolder;
    this.channelViewHolder = channelViewHolder;
    this.last = last;
  }
  
  @Override
  public void run() {
    this.layoutHolder.changeChannel(this.channelViewHolder, this.last, LayoutHolder.StepSize.LONG);
  }
}
