/*
 * Holds one colour as four public int channels and turns it into Android colour ints: toPacked
 * places the fields into ARGB bytes, while toRgbColor blends the colour toward white by its alpha
 * and returns an opaque RGB colour.
 */
package unnamed;

import android.graphics.Color;

public class Argb {
  public int red;
  public int green;
  public int blue;
  public int alpha;

  public Argb(int _red, int _green, int _blue, int _alpha) {
    red = _red;
    green = _green;
    blue = _blue;
    alpha = _alpha;
  }

  public Argb() {}

  public static Argb transparentWhite() {
    return new Argb(255, 255, 255, 0);
  }

  /**
   * Each channel becomes ((255-a)*c + a*a)/255, then all are rescaled so the largest equals m, the
   * maximum of the four inputs; e.g. (200,100,0,a=100) blends to 160,100,39 and rescales to
   * (200,125,48), and (0,0,0,10) blends to all zeros and falls back to grey (10,10,10).
   */
  public int toRgbColor() {
    int m = 0;
    int rg = 0;
    int re = 0;
    int ge = 0;
    int be = 0;
    int a = 0;
    int tre = 0;
    int tge = 0;
    int tbe = 0;
    int treo = 0;
    int tgeo = 0;
    int tbeo = 0;
    int mo = 0;
    m = Math.max(red, Math.max(green, Math.max(blue, alpha)));

    if (m == 0) {
      re = ge = be = 0;
    } else {
      re = red;
      ge = green;
      be = blue;
      a = alpha;
      tre = 255 - a;
      tge = 255 - a;
      tbe = 255 - a;
      tre *= re;    tge *= ge;    tbe *= be;
      tre += a*a;     tge += a*a;     tbe += a*a;
      tre /= 255;     tge /= 255;     tbe /= 255;

      treo = tre;
      tgeo = tge;
      tbeo = tbe;

      mo = Math.max(Math.max(treo, tgeo), tbeo);
      if (mo == 0) {
        re = ge = be = m;
      } else {
        re = treo * m;
        re /= mo;
        ge = tgeo * m;
        ge /= mo;
        be = tbeo * m;
        be /= mo;
      }
    }
    rg = Color.rgb(re, ge, be);
    return rg;
  }

  public int toPacked() {
    return (alpha << 24) | (red << 16) | (green << 8) | blue;
  }

  @Override
  public String toString(){
    return String.format("%d, %d, %d, %d", this.red, this.green, this.blue, this.alpha);
  }
}
