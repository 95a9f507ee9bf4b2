/*
 * Static helpers for Android views and number text. Image, background, layout and text-size
 * changes are handed to UiThread.post, and exceptions thrown while they run are logged through
 * Log2 rather than reaching the caller; a plain ImageView in loadImage, setTextColorRecursive and
 * setActionBarOptions act on the calling thread instead. The number helpers format floats with a
 * fixed English locale, except formatWithUnit, which uses the default locale and can add an SI
 * prefix.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.selletra.z41.AppContext;

import java.util.Locale;

public class ViewUtils {

	/**
	 * Load image
	 */
	public static void loadImage(final View view, String pieName, boolean useCarousel) {
		// A null view, or a drawable the theme manager cannot supply, leaves the current image
		// untouched.
		if (view != null) {
			Drawable newImageDrawable;
			if (useCarousel) {
				newImageDrawable = IconThemeManager.getInstance().getIconDrawable(pieName);
			} else {
				newImageDrawable = IconThemeManager.getInstance().loadIconDrawable(pieName);
			}

			// If we couldn't load the new drawable, abort
			if (newImageDrawable == null) {
				return;
			}

			// ImageButton is tested first because it is itself an ImageView; only the button path
			// is posted and also clears the background, while a plain ImageView is set directly,
			// so the caller must be on the UI thread then.
			if (view instanceof ImageButton) {
                final Drawable image = newImageDrawable;
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (image != null) {
                                ((ImageButton) view).setImageDrawable(image);
                            }
                            view.setBackgroundColor(Color.TRANSPARENT);
                        } catch (Exception e) {
                            Log2.error(
                                    "Exception in UtilsView (possibly block A9-1b. See v4.5.0 version issue analysis for more info): ",
                                    e);
                        }
                    }
                });
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(newImageDrawable);
            }
        }
    }

	/**
	 * Format number
	 */
	public static String formatNumber(float value) {
		// Zero, including -0.0f, gives "0"; anything else gets exactly one decimal, so 2.345f
		// gives "2.3" and 0.04f gives "0.0", not "0".
		if ( value==0 )
			return "0";
		else
			return formatDecimal(value, 1);
	}
	
	public static String formatDecimal(float value, int numberOfDecimals) {
		// Locale.ENGLISH fixes the decimal separator to a dot whatever the device locale;
		// numberOfDecimals must be zero or more, e.g. 2 builds "%.2f".
		return String.format(Locale.ENGLISH, "%."+numberOfDecimals+"f", value);
	}

	public static String formatWithUnit(float value, boolean scale, String unit) {
		String scaleSymbol = "";
		float newValue = value;
		// Only values from 1000 upward get a prefix; negatives and smaller values keep none. With
		// unit "W", 1500 becomes 1.5 and "k", printed as "1.50 kW".
		if (scale) {
	        // 1 * 10^3
	        if ((newValue >= 1000) && (newValue < 1000000)) {
	        	newValue /= 1000;
		        scaleSymbol = "k";
	
	        }
	        // 1 * 10^6
	        else if ((newValue >= 1000000) && (newValue < 1000000000)) {
	        	newValue /= 1000000;
		        scaleSymbol = "M";
	
	        }
	        // 1 * 10^9
	        else if ((newValue >= 1000000000) && (newValue < 1000000000000.0f)) {
	        	newValue /= 1000000000;
		        scaleSymbol = "G";
	
	        }
	        // 1 * 10^12
	        else if ((newValue >= 1000000000000.0f) && (newValue < 1000000000000000.0f)) {
	        	newValue /= 1000000000000.0f;
		        scaleSymbol = "T";
	
	        }
	        // 1 * 10^15
	        else if ((newValue >= 1000000000000000.0f) && (newValue < 1000000000000000000.0f)) {
	        	newValue /= 1000000000000000.0f;
		        scaleSymbol = "P";
	
	        }
	        // 1 * 10^18
	        else if ((newValue >= 1000000000000000000.0f) && (newValue < 1000000000000000000000.0)) {
	        	newValue /= 1000000000000000000.0f;
		        scaleSymbol = "E";
	
	        }
	        // 1 * 10^21
	        else if ((newValue >= 1000000000000000000000.0) && (newValue < 1000000000000000000000000.0)) {
	        	newValue /= 1000000000000000000000.0;
		        scaleSymbol = "Z";
	
	        }
	        // 1 * 10^24
	        else if ((newValue >= 1000000000000000000000000.0)) {
	        	newValue /= 1000000000000000000000000.0;
		        scaleSymbol = "Y";
	
	        }
        }

        String valueStr;
		// Other values use two decimals in the default locale, so the separator can differ from
		// formatDecimal's dot.
		if ( newValue==0 )
        	valueStr = "0";
        else
        	valueStr = String.format("%.2f", newValue);
        
		// The space and suffix appear only with a unit or prefix: 12.5 unscaled with unit "" gives
		// "12.50", and 0 with unit "W" gives "0 W"; unit must not be null.
		if (!unit.equals("") || !scaleSymbol.equals(""))
			valueStr = valueStr + " " + scaleSymbol + unit;
        
        return valueStr;      
	}

	/**
	 * Avoid unsupported deprecated method
	 */
	public static void setBackgroundCompat(final View view, final Drawable newBackground) {
        UiThread.post(new Runnable() {
            @Override
            @TargetApi(16)
            public void run() {
                try {
                    if (view != null) {
                        // Picks setBackgroundDrawable below API 16 and setBackground from 16 on;
                        // @TargetApi(16) covers the newer call for lint.
                        if (AppContext.sdkVersion < 16) {
                            view.setBackgroundDrawable(newBackground);
                        } else {
                            view.setBackground(newBackground);
                        }
                    }
                } catch (Exception e) {
                    Log2.error(
                            "Exception in UtilsView (possibly block A9-2b. See v4.5.0 version issue analysis for more info): ",
                            e);
                }
            }
        });
    }

	/**
	 * Recursively set text color
	 */
	public static void setTextColorRecursive(ViewGroup vg, int color) {
	    // Depth-first: nested ViewGroups are recursed into and every TextView leaf, subclasses
	    // such as Button included, gets the colour; vg must not be null.
	    int i = 0;
	    int count = vg.getChildCount();
	    View v;
	    for (i = 0; i < count; i++) {
	        v = vg.getChildAt(i);
	        if (v instanceof ViewGroup)
	            setTextColorRecursive((ViewGroup) v, color);
	        else if (v instanceof TextView)
	            ((TextView) v).setTextColor(color);
	    }
	}

	/**
	 * Make the ImageView fill its LinearLayout parent, keeping its aspect ratio
	 */
	public static void fitImageLinear(final ImageView imageView) {
        UiThread.post(new Runnable() {
            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                try {
                    if (imageView != null) {
                        // The new params replace the old ones, so weight, gravity and margins set
                        // earlier are lost, and the parent must be a LinearLayout for them to
                        // match.
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT);

                        // Adjusting the bounds with FIT_CENTER keeps the image's aspect ratio
                        // while it fills the space.
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        imageView.setLayoutParams(layout);
                    }
                } catch (Exception e) {
                    Log2.error(
                            "Exception in UtilsView (possibly block A9-4b. See v4.5.0 version issue analysis for more info): ",
                            e);
                }
            }
        });
    }

	/**
	 * Make the ImageView fill its RelativeLayout parent, keeping its aspect ratio
	 */
	@SuppressWarnings("deprecation")
	public static void fitImageRelative(final ImageView imageView) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (imageView != null) {
                        // As fitImageLinear, for a RelativeLayout parent; the new params carry no
                        // rules, so earlier alignment rules are dropped.
                        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.FILL_PARENT,
                                RelativeLayout.LayoutParams.FILL_PARENT);

                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ScaleType.FIT_CENTER);
                        imageView.setLayoutParams(layout);
                    }
                } catch (Exception e) {
                    Log2.error(
                            "Exception in UtilsView (possibly block A9-3b. See v4.5.0 version issue analysis for more info): ",
                            e);
                }
            }
        });
    }

	/**
	 * Set text size in pixels, scaled
	 */
	public static void setTextSizeScaled(final TextView textView, final int sizeInPixels) {
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (textView != null) {
                        // The value from UiThread.getDimension is applied in raw pixels.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiThread.getDimension(sizeInPixels));
                    }
                } catch (Exception e) {
                    Log2.error(
                            "Exception in UtilsView (possibly block A9-5b. See v4.5.0 version issue analysis for more info): ",
                            e);
                }
            }
        });
    }

	/**
	 * Set the ActionBar options
	 */
	public static void setActionBarOptions(ActionBar actionBar, boolean displayHomeButton,
			boolean displayHomeAsUp) {
		// A null ActionBar, as in an activity without one, is ignored.
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(displayHomeButton);
			actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
		}
	}

} // ViewUtils
