package unnamed;

/**
 * Wraps owner.reloadEnergyBaseline() so it can be passed where a Runnable is expected.
 */
class ReloadRunnable implements Runnable {
  final GraphDialog owner;

  ReloadRunnable(GraphDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.reloadEnergyBaseline();
  }
}
