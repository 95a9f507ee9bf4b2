package unnamed;

/**
 * Runnable that calls refresh on its GraphDialog each time it runs.
 */
class CallbackRunner implements Runnable {
    final GraphDialog owner;

    CallbackRunner(GraphDialog graphDialog) {
        owner = graphDialog;
    }

    @Override
    public void run() {
        GraphDialog graphDialog = owner;
        graphDialog.refresh();
    }
}
