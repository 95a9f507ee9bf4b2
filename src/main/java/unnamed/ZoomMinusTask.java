package unnamed;

/**
 * Runnable form of owner.swapChart(ZOOM_MINUS), so zooming out can be queued as a task.
 */
class ZoomMinusTask implements Runnable {
    final GraphDialog owner;

    ZoomMinusTask(GraphDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.swapChart(GraphDialog.ZoomDirection.ZOOM_MINUS);
    }

}
