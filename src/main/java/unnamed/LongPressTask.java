package unnamed;

/**
 * Deferred call to LayoutHolder.applyStep with FetchLength.LONG for one channel.
 */
class LongPressTask implements Runnable {
  final LayoutHolder layoutHolder;
  final LayoutHolder.Channel channelViewHolder;
  final p8.a last;

  LongPressTask(LayoutHolder layoutHolder, LayoutHolder.Channel channelViewHolder, p8.a last) {
    this.layoutHolder = layoutHolder;
    this.channelViewHolder = channelViewHolder;
    this.last = last;
  }
  
  @Override
  public void run() {
    LayoutHolder.applyStep(this.layoutHolder, this.channelViewHolder, this.last, LayoutHolder.FetchLength.LONG);
  }
}
