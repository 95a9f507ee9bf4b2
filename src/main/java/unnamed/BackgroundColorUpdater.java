package unnamed;

import android.widget.RelativeLayout;

class BackgroundColorUpdater implements Runnable {
   final LayoutHolder owner;

   BackgroundColorUpdater(LayoutHolder receiver) {
      this.owner = receiver;
   }

   @Override
   public void run() {
      // Exactly five slots: recentButtons and recentColors need at least five entries. Null layouts are
      // skipped.
      for(int i = 0; i < 5; ++i) {
         RelativeLayout layout = this.owner.recentButtons[i];
         if(layout != null) {
            layout.setBackgroundColor(this.owner.recentColors[i].toRgbColor());
         }
      }

   }
}
