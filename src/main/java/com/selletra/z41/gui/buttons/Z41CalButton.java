/*
 * Calendar-day variant that replaces the base touch handler with one reporting press, drag and
 * release positions in the parent's coordinates to a CalTarget.TouchListener. Without a listener
 * the view intercepts every touch, so its inner button never sees one and the parent grid handles
 * the gesture. Press timing and the long-press/repeat chain follow the base handler but use
 * shortLongListener2, and touchActive and touchState are neither read nor changed.
 */
package com.selletra.z41.gui.buttons;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selletra.z41.AppContext;

import unnamed.CalTarget;
import unnamed.EventBus.EventListener;

public class Z41CalButton extends Z41Button implements EventListener
{
	protected final	Z41CalButton.CalTouchHandler	touchHandler2 = new CalTouchHandler();
	/**
	 * Set only through the CalButtonListener overload; the inherited ShortLongListener setter
	 * fills the base field, which this handler does not read.
	 */
	private CalButtonListener shortLongListener2;
	/**
	 * The handler casts it to CalTarget.TouchListener, so a listener must implement that type as
	 * well.
	 */
	public interface CalButtonListener extends ShortLongListener
	{
	}

	public Z41CalButton()
	{
		super(AppContext.getContext(), null);
		// Repeated here because touchHandler2 was still null when initView ran during the super
		// constructor.
		initTouchListener();
	}
	public Z41CalButton(int timeRepeat, int timeLongPress)
	{
		super(timeRepeat, timeLongPress);
		initTouchListener();
	}
	public Z41CalButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTouchListener();
	}
	public Z41CalButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);		
		initTouchListener();
	}


	@Override
	protected void initTouchListener()
	{
		button.setOnTouchListener(touchHandler2);
	}

	/**
	 * A day with no listener of its own leaves the whole gesture to its grid, whose touch listener
	 * picks the days.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt)
	{
		return shortLongListener2 == null;
	}


	@Override
	public void setHoldReleaseAction(HoldReleaseListener l)
	{
		this.holdReleaseListener = l;
	}

	public void setShortLongAction(CalButtonListener l)
	{
		this.shortLongListener2 = l;
	}
	
	protected class CalTouchHandler extends TouchHandler
	{
		protected boolean		calEnabled		= true;


		protected final Runnable calLongPressRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				playTapSound();
				if (!longPressed)
				{
					longPressed = true;
					((CalTarget.TouchListener)getOuterCalButton().shortLongListener2).onLongPressStart();
				}
				else
				{
					((CalTarget.TouchListener)getOuterCalButton().shortLongListener2).onRepeat();
				}
				if (getTimeRepeat() > 0 && handler != null)
				{
					handler.postDelayed(this, getOuterCalButton().getTimeRepeat());
				}
			}
		};

		@Override
		public boolean onTouch(View v, MotionEvent evt)
		{
			int x;
			int y;

			// Touch position in the parent's coordinates
			x = (int)((Z41CalButton.this.getLeft())+evt.getX());
			y = (int)((Z41CalButton.this.getTop() +evt.getY()));
			if (touchEnabled)
			{
				switch(evt.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Unlike the base onPress there is no touchActive check, and a fresh timer
						// is armed on every down that holds the lock.
						if (touchLock.isHeldBy(this))
						{
							setBackground(true);
							pressTime = System.currentTimeMillis();
							longPressed = false;
							if (shortLongListener2 != null && getTimeLongPress() > 0)
							{
								handler = new Handler();
								handler.postDelayed(calLongPressRunnable, getTimeLongPress());
							}
							if (shortLongListener2 != null)
							{
								((CalTarget.TouchListener)shortLongListener2).onPressAt(x, y);
							}
							if (holdReleaseListener != null)
							{
								holdReleaseListener.onHoldStart();
							}
						}
						break;

					// Only up ends a press here; a cancel reaches the default branch and is
					// ignored.
					case MotionEvent.ACTION_UP:
						if (touchLock.isHeldBy(this))
						{
							cancelPress();
							if (calEnabled)
							{

								// Example: timeLongPress 500, released after 300 ms, is a short
								// press; with 0 or less every release is short.
								boolean started = ((System.currentTimeMillis()-pressTime)<getTimeLongPress()) || getTimeLongPress()<=0;
								if (started && shortLongListener2!=null)
								{		
									// short press
									playTapSound();
									((CalTarget.TouchListener)shortLongListener2).onShortPress();
								}	

								if (longPressed && shortLongListener2!=null)
								{		
									// long press, stop
									((CalTarget.TouchListener)shortLongListener2).onLongPressEnd();
								}
								if (holdReleaseListener != null)
								{
									holdReleaseListener.onHoldEnd();
								}
							}
						}
						touchLock.release(this);
						break;
					case MotionEvent.ACTION_MOVE:
						// Drag positions are reported only while this handler holds the lock.
						if (touchLock.isHeldBy(this))
						{
							if (shortLongListener2!=null)
							{		
								((CalTarget.TouchListener)shortLongListener2).onDragAt(x, y);
							}	

						}
						break;
					default:
						break;
				}

			}
			else
			{
				touchLock.clear();
			}
			return false;
		}

		final Z41CalButton getOuterCalButton() {return Z41CalButton.this;}

		@Override
		protected void cancelPress()
		{
			setBackground(false);
			if (handler != null)
			{
				handler.removeCallbacks(calLongPressRunnable);
				handler = null;
			}
		}

		@Override
		protected void disable()
		{
			calEnabled = false;
			cancelPress();
		}

		@Override
		protected void enable()
		{
			calEnabled = true;
		}
	}

}
