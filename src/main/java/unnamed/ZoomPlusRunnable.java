/*
 * Runnable that tells its GraphDialog to swap the chart in the zoom-plus direction.
 */
package unnamed;

class ZoomPlusRunnable implements Runnable {

    final GraphDialog owner;

    ZoomPlusRunnable(GraphDialog graphDialog) {
        this.owner = graphDialog;
    }

    @Override
    public void run() {
        this.owner.swapChart(GraphDialog.ZoomDirection.ZOOM_PLUS);
    }
}
