package unnamed;

/**
 * Wraps owner.resetCharts() so it can be passed where a Runnable is expected.
 */
class RedrawRunnable implements Runnable {
  final GraphDialog owner;

  RedrawRunnable(GraphDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.resetCharts();
  }
}
