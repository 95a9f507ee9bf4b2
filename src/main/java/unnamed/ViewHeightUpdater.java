/*
 * Sets a BaseDialog's content view height to a fraction of its parent's height and then requests a
 * new layout.
 */
package unnamed;

import android.view.ViewGroup;

class ViewHeightUpdater implements Runnable {
    final BaseDialog owner;
    final float ratio;

    ViewHeightUpdater(BaseDialog owner2, float ratio2) {
        this.owner = owner2;
        this.ratio = ratio2;
    }

    @Override
    public void run() {
        int h = ((ViewGroup) this.owner.getContentView().getParent()).getHeight();
        // A negative targetHeight is computed once, for example parent 1000 px and ratio 0.8 give
        // 800; later runs reuse it.
        if (this.owner.targetHeight < 0) {
            this.owner.targetHeight = (int) (((float) h) * this.ratio);
        }
        this.owner.getContentView().getLayoutParams().height = this.owner.targetHeight;
        this.owner.getContentView().requestLayout();
    }
}
