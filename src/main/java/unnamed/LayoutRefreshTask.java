/*
 * Runnable that updates a LayoutHolder from its contents, prepares it, starts and stops its
 * presenter, and then shows it, in that order.
 */
package unnamed;

class LayoutRefreshTask implements Runnable {
    final LayoutHolder holder;

    LayoutRefreshTask(LayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LayoutHolder.updateLayout(holder, holder.contents);
        holder.prepare();
        holder.presenter.start();
        holder.presenter.stop();
        holder.show();
    }
}
