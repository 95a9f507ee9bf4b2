/*
 * Builds a square, themed image button from an inflated layout and turns touches on its inner
 * ImageButton into short-press, long-press-with-repeat and hold/release callbacks. initView looks
 * up the child views, subscribes to theme, pause and resume events on the EventBus, and loads the
 * icon and unpressed background. The nested TouchHandler keeps each button's press timing, while
 * touchActive, touchState and touchLock are static and shared by every instance, so one active
 * press blocks all other buttons. A press only starts when touchLock reports the handler as its
 * holder. onLayout sizes the children from the container width and then reposts a relayout on the
 * UI thread.
 */
package com.selletra.z41.gui.buttons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.Icon;

import java.util.Observable;

import unnamed.EventBus;
import unnamed.EventBus.Event;
import unnamed.EventBus.EventListener;
import unnamed.EventBus.EventType;
import unnamed.IconThemeManager;
import unnamed.IconThemeManager.ColorSet;
import unnamed.IconThemeManager.ThemeSection;
import unnamed.IconThemeManager.IconSet;
import unnamed.TouchLock;
import unnamed.UiThread;
import unnamed.UiThread.SoundType;
import unnamed.ViewUtils;

public class Z41Button extends RelativeLayout implements EventListener
{

	/**
	 * Static and shared by all buttons: set by onPress, cleared when the last finger lifts, on
	 * pause and resume, or when a listener throws; while true no other button can start a press.
	 */
	public static boolean			touchActive	= false;
	/**
	 * Static finger-count tracker shared by all buttons, stepped by TouchHandler.onTouch on down,
	 * up, cancel and two-pointer events.
	 */
	public static TouchState		touchState	= TouchState.Z41_TS_NO_TOUCH;
	/**
	 * Loaded on first use by setBottomRightIcon and then reused by every button.
	 */
	protected static Drawable		dangerIcon;
	protected static Drawable		securityIcon;

	/**
	 * Shared by all instances; setTouchLock replaces the object, so handlers always read whichever
	 * lock is current.
	 */
	protected static TouchLock      touchLock	= new TouchLock(true);
	public ImageView bottomLeft;
	protected ShortLongListener		shortLongListener;
	protected HoldReleaseListener	holdReleaseListener;
	protected IconThemeManager		theme;

	protected ImageButton			button;
	protected ImageView				frame, bottomRight;
	protected ImageView				disabledShape;

	protected String				icon;

	protected Z41Box                parentBox			= null;

	/**
	 * Position of the last short press in the inner button's coordinates, stored just before
	 * onShortPress; -1 until the first one.
	 */
	protected float					touchX				= -1, touchY = -1;
	/**
	 * Corner-icon edge in pixels, 42% of the container width, set in onLayout; -1 until the first
	 * layout.
	 */
	private int						size				= -1;

    /**
     * When true, refreshIcon leaves the button's image untouched.
     */
    public boolean noIcon				= false;

	protected boolean				squareShape			= true;

	/**
	 * Selects the uncached drawable paths in refreshIcon and setBackground.
	 */
	protected boolean				onDialog			= false;

	/**
	 * Milliseconds between onRepeat calls while a long press is held; 0 or less stops after
	 * onLongPressStart.
	 */
	protected int					timeRepeat			= 1000;
	/**
	 * Milliseconds a press must last before onLongPressStart; 0 or less arms no timer and makes
	 * every release a short press.
	 */
	protected int					timeLongPress		= 500;

	protected final TouchHandler	touchHandler		= new TouchHandler();

	/**
	 * When false, setBackground removes the inner button's background instead of loading the theme
	 * file.
	 */
	protected boolean				enableBackground	= true;

	protected boolean				hasSound			= true;

	/**
	 * Read first by onTouch; when false a touch only clears the lock and nothing else happens.
	 */
	protected boolean				touchEnabled		= true;

	public Z41Button()
	{
		super(AppContext.getContext());
		initView();
	}

	/**
	 * initView has already run with the defaults by the time these setters apply the new timings.
	 */
	public Z41Button(int timeRepeat, int timeLongPress)
	{
		this();
		setTimeLongPress(timeLongPress);
		setTimeRepeat(timeRepeat);
	}

	public Z41Button(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public Z41Button(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * The child views are found before refreshIcon, which dereferences both disabledShape and
	 * button; the frame stays invisible until setBorder shows it.
	 */
	private void initView()
	{
		this.theme = IconThemeManager.getInstance();

		// Inflates into this view itself, so the ids below are searched among its own children.
		Z41Button.inflate(getContext(), R.layout.z41_button, this);

		button = (ImageButton)findViewById(R.id.z41button_button);

		frame = (ImageView)findViewById(R.id.z41button_button_frame);
		disabledShape = (ImageView)findViewById(R.id.ivDisabledShape);
		frame.setVisibility(View.INVISIBLE);

		registerObservers();

		ViewUtils.fitImageRelative(button);

		initTouchListener();

		refreshIcon();
	}

	/**
	 * Swaps the shared lock for every button instead of changing the existing one; the
	 * synchronized block guards only the swap.
	 */
	public static void setTouchLock(boolean enable)
	{
		 String msg = "enableLock: " + enable;
		synchronized (TouchLock.class)
		{
			touchLock = new TouchLock(enable);
		}
	}

	/**
	 * Paints the disabled overlay with the general theme background, loads the icon (through the
	 * theme uncached on a dialog, otherwise via ViewUtils) and resets the unpressed background.
	 * Runs at construction, on setIcon and on CHANGE_THEME.
	 */
	private void refreshIcon()
	{
		ColorSet colorSet = theme.getColorSet(ThemeSection.GENERAL);

        disabledShape.setBackgroundColor(colorSet.background);

        if (!noIcon)
        {
            if (onDialog)
            {
                button.setImageDrawable(theme.loadIconDrawable(icon));
            }
            else
            {
                ViewUtils.loadImage(button, icon, true);
            }
        }
        setBackground(false);

	}

	/**
	 * Chooses the frame image by the current icon set and shows it; any exception hides the border
	 * instead.
	 */
	public void setBorder()
	{
		try
		{
			if (frame == null)
			{
				frame = (ImageView)findViewById(R.id.z41button_button_frame);
			}
			if (IconThemeManager.getInstance().iconSet == IconSet.ONE)
			{
				frame.setImageResource(R.drawable.current_day_frame_b);
			}
			else
			{
				frame.setImageResource(R.drawable.current_day_frame_w);
			}
			frame.setVisibility(View.VISIBLE);
		}
		catch(Exception ex)
		{
			String msg = "setBorder: Exception: " + ex;
			hideBorder();
		}
	}

	/**
	 * Writes into the existing layout params without requesting a layout, so the change shows on
	 * the next layout pass; a null view is ignored.
	 */
	public void setViewSize(View view, int size)
	{
		if(view!=null)
		{
			view.getLayoutParams().height = size;
			view.getLayoutParams().width = size;
		}
	}
	/**
	 * Posts work only when showing, or when the corner view was found before, so hiding a
	 * never-shown icon does nothing. The corner view and the danger drawable are loaded lazily on
	 * first show; hiding sets a null background.
	 */
	public void setBottomRightIcon(final boolean visible)
	{
		if( visible || bottomRight!=null)
		{
			UiThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(visible)
					{
						if( bottomRight==null)
						{
							bottomRight = (ImageView)findViewById(R.id.z41button_bottom_right);
							if (dangerIcon == null)
							{
								dangerIcon = theme.loadIconDrawable(Icon.DANGER.toString());
							}
						}
					}
					final ImageView imageView = visible ? bottomRight : bottomRight;
					final Drawable src = visible ? dangerIcon : null;
					ViewUtils.setBackgroundCompat(imageView, src);
				}
			});
		}
	}
	/**
	 * Same lazy pattern as setBottomRightIcon, for the bottom-left corner and the shared security
	 * drawable.
	 */
	public void setBottomLeftIcon(final boolean visible)
	{
		if( visible || bottomLeft!=null)
		{
			UiThread.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(visible)
					{
						if( bottomLeft==null)
						{
							bottomLeft = (ImageView)findViewById(R.id.z41button_bottom_left);
							if (securityIcon == null)
							{
								securityIcon = theme.loadIconDrawable(Icon.SECURITY.toString());
							}
						}
					}
					final ImageView imageView = visible ? bottomLeft : bottomLeft;
					final Drawable src = visible ? securityIcon : null;
					ViewUtils.setBackgroundCompat(imageView, src);
				}
			});
		}
	}

	/**
	 * Runs from initView, while a subclass's own fields are still unset, so Z41CalButton calls its
	 * override again after the super constructor returns.
	 */
	protected void initTouchListener()
	{
		button.setOnTouchListener(touchHandler);
	}

	/**
	 * Cancels a pending long press and restores the unpressed background.
	 */
	public void cancelLongPress()
	{
		touchHandler.cancelPress();
	}

	protected void playTapSound()
	{
		if (hasSound)
		{
			UiThread.playSound(SoundType.TAP_BUTTON);
		}
	}

	public ImageButton getButton()
	{
		return button;
	}

	public int getTimeLongPress()
	{
		return timeLongPress;
	}

	public int getTimeRepeat()
	{
		return timeRepeat;
	}

	/**
	 * Clears this layout's own background resource as well; frame is null-checked because it is
	 * found lazily in setBorder.
	 */
	public void hideBorder()
	{
		setBackgroundResource(0);
		if( frame!=null)
		{
			frame.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs from initView during construction; Z41ButtonSecurity extends it with SET_PROPERTY.
	 */
	public void registerObservers()
	{
		EventBus.register(this, EventType.CHANGE_THEME);
		EventBus.register(this, EventType.ON_PAUSE);
		EventBus.register(this, EventType.ON_RESUME);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (changed)
		{
			final double factor = 0.8;

			RelativeLayout mainContainer = (RelativeLayout)findViewById(R.id.z41button_main);
			int containerWidth = mainContainer.getWidth();

			int targetSize = (int)(factor * containerWidth);
			size = (int)(containerWidth * 0.42);

			setViewSize(button, targetSize);

			int frameSize = (int)(targetSize * 1.1f);
			setViewSize(frame, frameSize);

			LayoutParams paramsButton = (LayoutParams)button.getLayoutParams();
			// -1 is RelativeLayout.TRUE for a rule with no anchor view.
			paramsButton.addRule(CENTER_IN_PARENT, -1);
			LayoutParams paramsFrame = (LayoutParams)frame.getLayoutParams();
			paramsFrame.addRule(CENTER_IN_PARENT, -1);

			// The thread only posts back to the UI thread, so requestLayout and corner sizing run
			// after this layout pass has returned.
			new Thread(refreshRunnable).start();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Example: width 300 and height 200 exactly give 200x200; width 150 and height 200 give
		// 150x150, since super receives the chosen width spec for both axes.
		if (squareShape)
		{
			// Square shape: measure both axes with the same spec
			int maxDimension = Integer.MAX_VALUE;

			int width;
			int height;

			// A spec packs its mode in the top bits, so the sizes are compared, not the specs
			if (MeasureSpec.getSize(heightMeasureSpec) > 0)
			{
				height = heightMeasureSpec;
			}
			else
			{
				height = maxDimension;
			}

			if (MeasureSpec.getSize(widthMeasureSpec) > 0 && MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(height))
			{
				width = widthMeasureSpec;
			}
			else
			{
				width = height;
			}

			super.onMeasure(width, width);

		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Re-lays out the button and sizes the corner icons on the UI thread */
	private final Runnable	refreshRunnable	= new Runnable()
											{
												@Override
												public void run()
												{
													UiThread.post(new Runnable()
													{
														@Override
														public void run()
														{
															button.requestLayout();
															setViewSize(bottomRight, size);
															setViewSize(bottomLeft, size);
														}
													});
												}
											};

	/**
	 * Uses the pressed file only when selected and the inner button is clickable, so a disabled
	 * button never shows the pressed look.
	 */
	public void setBackground(boolean selected)
	{
		if (enableBackground)
		{
			String icon = theme.getButtonFile(selected && button.isClickable());

			if (onDialog)
			{
				ViewUtils.setBackgroundCompat(button, IconThemeManager.getDrawableUncached(icon));
			}
			else
			{
				ViewUtils.setBackgroundCompat(button, IconThemeManager.getDrawable(icon));
			}
		}
		else
		{
			ViewUtils.setBackgroundCompat(button, null);
		}
	}

	@Override
	public void setClickable(boolean clickable)
	{
		touchLock.release(this);
		touchEnabled = clickable;
	}

	public void setEnableBackground(boolean enabled)
	{
		// Repaints at once asking for the pressed file; with the background disabled the
		// background is removed instead.
		this.enableBackground = enabled;
		setBackground(true);
	}

	/**
	 * Applied later on the UI thread, not on return; a disabled button is covered by the overlay
	 * but stays visible.
	 */
	public void setEnableButton(final boolean enable)
	{
		UiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				button.setClickable(enable);
				disabledShape.setVisibility(enable ? View.GONE : View.VISIBLE);
			}
		});
	}
	/**
	 * Hides the inner button entirely instead of covering it with the overlay.
	 */
	public void setEnableButtonFullVisibility(final boolean enable)
	{
		UiThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				button.setClickable(enable);
				button.setVisibility(enable ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void setHasSound(boolean hasSound)
	{
		this.hasSound = hasSound;
	}

	public void setHoldReleaseAction(HoldReleaseListener l)
	{
		this.holdReleaseListener = l;
	}

	public void setIcon(String iconFile)
	{
		this.icon = iconFile;
		refreshIcon();
	}

	public void setOnDialog(boolean onDialog)
	{
		this.onDialog = onDialog;
	}

	public void setParentBox(Z41Box box)
	{
		parentBox = box;
	}

	public void setShortLongAction(ShortLongListener l)
	{
		this.shortLongListener = l;
	}

	public void setSquareShape(boolean squareShape)
	{
		this.squareShape = squareShape;
	}

	public void setTimeLongPress(int timeLongPress)
	{
		this.timeLongPress = timeLongPress;
	}

	public void setTimeRepeat(int timeRepeat)
	{
		this.timeRepeat = timeRepeat;
	}

	@Override
	public void update(Observable o, Object arg)
	{
		if (arg instanceof Event)
		{
			Event event = (Event)arg;
			switch(event.type)
			{
				case CHANGE_THEME:
					refreshIcon();
					break;
				case ON_PAUSE:
					touchHandler.disable();
					touchLock.clear();
					break;
				case ON_RESUME:
					touchLock.clear();
					touchHandler.enable();
					break;
				default:
					break;
			}
		}
		else
		{
			Class<?> objClass = arg.getClass();
			 String msg = "Unknown object class: " + objClass;
		}
	}

	public static enum TouchState
	{
		Z41_TS_NO_TOUCH, Z41_TS_1_TOUCH, Z41_TS_MULTITOUCH
	}

	public static interface HoldReleaseListener
	{
		void onHoldStart();

		void onHoldEnd();
	}

	/**
	 * Order of calls: onShortPress on a quick release; otherwise onLongPressStart after
	 * timeLongPress, onRepeat every timeRepeat, and onLongPressEnd on release.
	 */
	public static interface ShortLongListener
	{
		void onShortPress();

		void onLongPressStart();

		void onRepeat();

		void onLongPressEnd();
	}

	protected class TouchHandler implements OnTouchListener
	{

		/**
		 * Non-null only while a long-press timer is pending or repeating; onPress arms a timer
		 * only when it is null and cancelPress sets it back to null.
		 */
		public Handler			handler		= null;
		public long				pressTime	= 0;
		/**
		 * Set by the first timer run; tells the release path to send onLongPressEnd.
		 */
		public boolean			longPressed	= false;
		/**
		 * Cleared on pause; while false a release still ends the press but fires no callbacks.
		 */
		protected boolean		enabled		= true;


		/**
		 * Example: timeLongPress 500 and timeRepeat 1000 give onLongPressStart at 500 ms, then
		 * onRepeat at 1500, 2500 and so on until cancelPress removes it.
		 */
		protected final Runnable longPressRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				playTapSound();
				if (!longPressed)
				{
					longPressed = true;
					getOuterButton().shortLongListener.onLongPressStart();
				}
				else
				{
					getOuterButton().shortLongListener.onRepeat();
				}
				if (getTimeRepeat() > 0 && handler != null)
				{
					handler.postDelayed(this, getOuterButton().getTimeRepeat());
				}
			}
		};

		@Override
		public boolean onTouch(View view, MotionEvent evt)
		{
			if (touchEnabled)
			{
				TouchState previous = touchState;
				// Example: NO_TOUCH, a down gives 1_TOUCH, a two-pointer event gives MULTITOUCH,
				// the next one 1_TOUCH again, and an up gives NO_TOUCH.
				if (evt.getAction() != MotionEvent.ACTION_MOVE && evt.getPointerCount() == 2)
				{
					if (touchState != TouchState.Z41_TS_MULTITOUCH)
					{
						touchState = TouchState.Z41_TS_MULTITOUCH;
					}
					else
					{
						touchState = TouchState.Z41_TS_1_TOUCH;
					}
				}
				else if (evt.getAction() == MotionEvent.ACTION_DOWN)
				{
					switch(touchState)
					{
						case Z41_TS_1_TOUCH:
							touchState = TouchState.Z41_TS_MULTITOUCH;
							break;
						case Z41_TS_NO_TOUCH:
							touchState = TouchState.Z41_TS_1_TOUCH;
							break;
						default:
							break;
					}
				}
				else if (evt.getAction() == MotionEvent.ACTION_UP || evt.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// Up and cancel step one level down; only reaching NO_TOUCH lets the release
					// below fire callbacks.
					switch(touchState)
					{
						case Z41_TS_1_TOUCH:
							touchState = TouchState.Z41_TS_NO_TOUCH;
							break;
						case Z41_TS_MULTITOUCH:
							touchState = TouchState.Z41_TS_1_TOUCH;
							break;
						default:
							break;
					}
				}
				else if (evt.getAction() != MotionEvent.ACTION_MOVE)
				{
					 String msg = "Unhandled event " + evt.getAction();
				}
				if (evt.getAction() != MotionEvent.ACTION_MOVE)
				{
					String locked = touchActive ? "Y" : "N";
					 String msg = "touchActive=" + locked + ", previous=" + previous + ", current=" + touchState;
				}

				switch(evt.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						if (touchLock.isHeldBy(this))
						{
							onPress();
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// A release is also handled while any press is active. If this button does
						// not hold the lock, the lock is cleared first. A cancelled gesture ends
						// the press as a release does, but is no short press.
						if (touchLock.isHeldBy(this) || touchActive)
						{
							if (!touchLock.isHeldBy(this))
							{
								touchLock.clear();
							}
							float x = evt.getX();
							float y = evt.getY();

							// With another touch still counted, the lock is released but
							// touchActive stays set and no callback fires.
							if (touchState == TouchState.Z41_TS_NO_TOUCH)
							{
								touchActive = false;
								cancelPress();

								if (enabled)
								{
									try
									{
										// Example: timeLongPress 500 and release after 300 ms is a
										// short press; after 700 ms it is not, and longPressed
										// sends onLongPressEnd instead. A cancel is never short.
										boolean started = evt.getAction() == MotionEvent.ACTION_UP && (((System.currentTimeMillis() - pressTime) < getTimeLongPress()) || getTimeLongPress() <= 0);
										if (started && shortLongListener != null)
										{
											// short press
											playTapSound();
											touchX = x;
											touchY = y;
											shortLongListener.onShortPress();
										}

										if (longPressed && shortLongListener != null)
										{
											// long press, stop
											shortLongListener.onLongPressEnd();
										}
										if (holdReleaseListener != null)
										{
											holdReleaseListener.onHoldEnd();
										}
									}
									catch(Exception ex)
									{
										// A throwing listener leaves the press ended, so later
										// presses are not blocked.
										touchActive = false;
									}
								}
							}
						}
						// Runs for every up or cancel, whether or not any callback fired.
						touchLock.release(this);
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

		/**
		 * Returns at once while any button's press is active; the handler null check keeps a
		 * second press from stacking timers.
		 */
		public void onPress()
		{
			if (touchActive)
			{
				return;
			}
			touchActive = true;

			setBackground(true);

			pressTime = System.currentTimeMillis();
			if (shortLongListener != null && handler == null && getTimeLongPress() > 0)
			{
				handler = new Handler();
				longPressed = false;
				handler.postDelayed(longPressRunnable, getTimeLongPress());
			}
			if (holdReleaseListener != null)
			{
				holdReleaseListener.onHoldStart();
			}
		}

		/**
		 * Resets the static state shared by all buttons, not only this one, and cancels this
		 * button's timer.
		 */
		protected void disable()
		{
			enabled = false;
			touchActive = false;
			touchState = TouchState.Z41_TS_NO_TOUCH;
			cancelPress();
		}

		/**
		 * Arms nothing; the next press starts the timers again.
		 */
		protected void enable()
		{
			enabled = true;
			touchActive = false;
			touchState = TouchState.Z41_TS_NO_TOUCH;
		}

		/**
		 * Also reached through cancelLongPress; removing the runnable before dropping the handler
		 * stops both the pending first call and any repeat.
		 */
		protected void cancelPress()
		{
			setBackground(false);
			if (handler != null)
			{
				handler.removeCallbacks(longPressRunnable);
				handler = null;
			}
		}


		final Z41Button getOuterButton() {return Z41Button.this;}

	}
}
