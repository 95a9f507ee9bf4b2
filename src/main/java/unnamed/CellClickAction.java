/*
 * Each preset cell gets one instance holding its row and column in presetColors. On a click, the
 * stored RGB triple, with a fourth value of 0, goes through moveGreyToWhite and then applyColor.
 */
package unnamed;

/**
 * A preset cell of the colour dialog: sends that colour (a grey on the white channel in RGBW).
 */
class CellClickAction implements Runnable {
   final LayoutHolder owner;
   final int row;
   final int col;

   CellClickAction(LayoutHolder owner, int row, int col) {
      this.owner = owner;
      this.row = row;
      this.col = col;
   }

   @Override
   public void run() {
      int[] rgb = this.owner.presetColors[this.row][this.col];
      this.owner.applyColor(LayoutHolder.moveGreyToWhite(this.owner, new Argb(rgb[0], rgb[1], rgb[2], 0)));
   }
}
