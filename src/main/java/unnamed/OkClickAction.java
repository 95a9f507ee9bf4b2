/*
 * Runnable for the colour dialog's OK button: it stops arrow presses, records the current colour,
 * notifies the listener when one is set, then closes the owner.
 */
package unnamed;

/**
 * OK button of the colour dialog: keeps the current colour among the recent ones, hands the
 * result to the owner and closes.
 */
class OkClickAction implements Runnable {
   final LayoutHolder owner;

   OkClickAction(LayoutHolder owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.cancelArrowPresses();
      this.owner.addRecentColor(this.owner.currentColor);
      if (this.owner.dialogListener != null) {
         this.owner.dialogListener.onDialogAccepted();
      }
      this.owner.close();
   }
}
