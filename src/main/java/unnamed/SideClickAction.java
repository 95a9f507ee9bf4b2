/*
 * Runnable tied to one slot index of owner.recentColors. Each run reads that slot at that moment,
 * so a slot replaced after creation applies its new colour.
 */
package unnamed;

/**
 * A recent colour of the colour dialog: sends a copy of it, so later steps do not change the
 * recent entry.
 */
class SideClickAction implements Runnable {
   final LayoutHolder owner;
   final int index;

   SideClickAction(LayoutHolder owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   @Override
   public void run() {
      Argb color = this.owner.recentColors[this.index];
      this.owner.applyColor(new Argb(color.red, color.green, color.blue, color.alpha));
   }
}
