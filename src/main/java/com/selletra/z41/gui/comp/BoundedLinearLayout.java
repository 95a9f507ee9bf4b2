/*
 * RelativeLayout that caps its measured size at half the screen width and a quarter of the screen
 * height. It does this by shrinking the size in the incoming measure specs while keeping their
 * modes.
 */
package com.selletra.z41.gui.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selletra.z41.gui.Z41GuiMain;

/**
 * A RelativeLayout whose size is limited to half the screen width and a quarter of the screen height.
 */
public class BoundedLinearLayout extends RelativeLayout{
	
	public BoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BoundedLinearLayout(Context context) {
		super(context);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

         int maxWidth  = (int) (Z41GuiMain.screenWidth  / 2.0);
         int maxHeight = (int) (Z41GuiMain.screenHeight / 4.0);

         int w = -1;
         int h = -1;
         int mode = -1, spec = -1;

         // A cap of zero or less, such as before the screen size is known, leaves the spec
         // untouched. For example, with screenWidth 1080 a requested 800 becomes 540.
         if (maxWidth > 0) {
        	 w = View.MeasureSpec.getSize(widthMeasureSpec);
        	 if (w > maxWidth){
        		 mode = View.MeasureSpec.getMode(widthMeasureSpec);
        		 spec = View.MeasureSpec.makeMeasureSpec(maxWidth, mode);
        		 widthMeasureSpec = spec;
        	 }
         }

         if (maxHeight > 0) {
        	 h = View.MeasureSpec.getSize(heightMeasureSpec);
        	 if (h > maxHeight){
        		 mode = View.MeasureSpec.getMode(heightMeasureSpec);
        		 spec = View.MeasureSpec.makeMeasureSpec(maxHeight, mode);
        		 heightMeasureSpec = spec;
        	 }
         }

         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
