package unnamed;

/**
 * Wraps GraphDialog.access$1200(owner) so it can be passed where a Runnable is expected.
 */
class ReloadRunnable implements Runnable {
  final GraphDialog owner;

  ReloadRunnable(GraphDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    GraphDialog.access$1200(owner);
  }
}
