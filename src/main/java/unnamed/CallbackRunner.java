package unnamed;

/**
 * The back (OK) button of the history graph closes the dialog.
 */
class CallbackRunner implements Runnable {
    final GraphDialog owner;

    CallbackRunner(GraphDialog graphDialog) {
        owner = graphDialog;
    }

    @Override
    public void run() {
        owner.close();
    }
}
