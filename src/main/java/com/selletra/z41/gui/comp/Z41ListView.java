/*
 * ListView that swallows every move event before dispatch, so neither the list nor its rows see
 * drags. Down, up and other actions pass through normally.
 */
package com.selletra.z41.gui.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class Z41ListView extends ListView {

	public Z41ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override 
	public boolean dispatchTouchEvent (MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			return true; // move events are consumed without being dispatched
		return super.dispatchTouchEvent(ev);
	}
}
