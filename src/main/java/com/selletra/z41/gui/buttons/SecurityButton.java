/*
 * Security button variant that has no bottom-left icon and, once a password is validated, replays
 * the remembered touch point on its parent box as a synthetic tap. It then forgets that point. It
 * also copies label texts onto password fields by position. On each layout change it sizes the
 * inner button and its frame to the main layout, keeping both centered.
 */
package com.selletra.z41.gui.buttons;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.selletra.z41.R;
import com.selletra.app.gui.box.base.Z41Box;

import java.util.Map;

import unnamed.Log2;
import unnamed.PasswordBox;

/**
 * A subclass of {@link Z41ButtonSecurity} without a lock icon that forwards page changes
 * as a synthetic tap to its parent box.
 *
 */
public class SecurityButton extends Z41ButtonSecurity {

	/**
	 * Pairs each password field with the label key that has the same ordinal position. If there
	 * are fewer label keys than fields, the index overflow is caught and logged, and entries
	 * already put stay in place.
	 */
	public void setLabels2(Map<Z41Box.LabelKey, String> labels) {
		try {
			PasswordBox.PasswordField[] passwordFields = PasswordBox.PasswordField.values();
			Z41Box.LabelKey[] labelKeys = Z41Box.LabelKey.values();
			int index = 0;
			for (int i = 0, len = passwordFields.length; i < len; i++)
				this.labels.put(passwordFields[i], labels.get(labelKeys[index++]));
		}
		catch (Exception e) {
			Log2.error("Exception assigning box security labels: ", e);
		}
	}

	@Override
	public void setBottomLeftIcon(boolean bLeave) {
		// intentionally empty
	}

	@Override
	public void onPasswordValidated() {
		// A touch coordinate of -1 means no touch has been recorded, so a tap is replayed only
		// when a position and a parent box both exist.
		if (parentBox != null && touchX >= 0 && touchY >= 0) {
			long downTime = SystemClock.uptimeMillis();
			// Down and up share the same times, and the event time is 100 ms after the down time.
			long eventTime = SystemClock.uptimeMillis() + 100;
			MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, touchX, touchY, 0);
			MotionEvent upEvent   = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP,   touchX, touchY, 0);
			touchLock.clear();
			parentBox.dispatchTouchEvent(downEvent);
			parentBox.dispatchTouchEvent(upEvent);
		}
		// Reset in every case, so a later validation without a new touch does not replay an old
		// position.
		touchX = -1;
		touchY = -1;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			RelativeLayout drawingLayout = (RelativeLayout) this.findViewById(R.id.z41button_main);
			// For example, with a layout width of 200 the button becomes 190 and the frame
			// (int)(190 * 1.1) = 209.
			int size = (int) (0.95 * drawingLayout.getWidth()); // queremos que el botón interno se vea algo menor que el borde

			setViewSize(button, size);

			float scale = 1.1f;
			setViewSize(frame, (int) (size*scale));

			RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
			// -1 is the value RelativeLayout treats as TRUE for a rule, so both views are centered
			// in their parent.
			btnParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
			frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		}
	}

}
