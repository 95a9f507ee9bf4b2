/*
 * Dialog for editing a weekly timer. It holds a title, an OK and a CANCEL button, a check button
 * and time box for each TimeSlot, and a check button for each Weekday. setSlotState, setDayState,
 * setMode and setTitle store values in arrays indexed by ordinal. The refresh methods copy those
 * values into whichever views exist, so values set before onCreateView are applied once the views
 * are built. Results are read back from the live widgets through getSlotSettings and isDayChecked,
 * and theme colours from IconThemeManager are applied again on EventBus updates.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletra.z41.R;
import com.selletra.z41.gui.Icon;
import com.selletra.app.gui.box.base.Z41TimeBox;
import com.selletra.z41.gui.buttons.Z41Button;
import com.selletra.z41.gui.buttons.Z41CheckButton;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class WeeklyTimerDialog extends BaseDialog implements EventBus.EventListener
{


	
	private RelativeLayout container;

	public void setMode(TimerMode mode)
	{
		// Only BINARY mode shows the TIME_OFF row; the value is kept so that refreshTimeOff
		// applies it if the view does not exist yet.
		timeOffVisibility = mode == TimerMode.BINARY ? LinearLayout.VISIBLE: LinearLayout.GONE ;
		LinearLayout llTimeOff = slotLayouts.get(TimeSlot.TIME_OFF);
		if (llTimeOff!=null) llTimeOff.setVisibility(timeOffVisibility);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
  {
    super.onCreateView(inflater, container, savedInstanceState);

    // The view tree is built only once; later calls return the cached rootView after the super
    // call.
    if (rootView != null) return rootView;
  	
  	rootView = inflater.inflate(R.layout.z41dialog_weeklytimer, null);

  	// dialog
  	this.container = (RelativeLayout) rootView.findViewById(R.id.z41dialog_weeklytimer_main_container);
  	// titulo
  	titleView = (TextView) rootView.findViewById(R.id.z41dialog_weeklytimer_title);	
    ViewUtils.setTextSizeScaled(titleView, R.dimen.z41textsize_large);
  	
    // botones
  	LinearLayout layout =  (LinearLayout) rootView.findViewById(R.id.z41dialog_weeklytimer_action);  	
  	if(layout!=null)
  	{
  		String color = "";
  		Z41Button btn = null;

       // botones ok y cancelar
       for(DialogButton button : BUTTONS)
       {
      	 // Both cases set btn and color, and both values carry over between iterations of the
      	 // loop.
      	 switch(button)
      	 {
      	 case OK:
      		 btn = (Z41Button) layout.findViewById(R.id.z41dialog_okcancel_action_ok);	      		     		 
      		 color = acceptIconText;
      		 break;
      	 case CANCEL:
      		 btn = (Z41Button) layout.findViewById(R.id.z41dialog_okcancel_action_cancel);	      		     		 
      		 color = cancelText;
      		 break;
      	 }
      	 
      	 if(btn!=null)
      	 {
	     		 btn.setOnDialog(true);
	     		 actionButtons.put(button, btn);
	     		 btn.setIcon(color);
      	 }
       }

  	}
  	
  	
  	// time slots
    for(TimeSlot slot : TIME_SLOTS)
    {
	  	// Row ids follow slot order starting at 1: TIME_ON looks up
	  	// z41dialog_weeklytimer_timebox_1 and TIME_OFF looks up z41dialog_weeklytimer_timebox_2.
	  	String name = "z41dialog_weeklytimer_timebox_" + (slot.ordinal() + 1);
	  	 
  		int idSlot = UiThread.getResourceId(name);

    	LinearLayout llTime = (LinearLayout) rootView.findViewById(idSlot);
    	if(llTime!=null)
    	{
    		TextView tvTitle = (TextView) llTime.findViewById(R.id.z41dialog_weeklytimer_timebox_title);
    		Z41CheckButton cbEnable = (Z41CheckButton) llTime.findViewById(R.id.z41dialog_weeklytimer_timebox_enable_btn);
    		Z41TimeBox tbTimeBox = (Z41TimeBox) llTime.findViewById(R.id.z41dialog_weeklytimer_timebox_box);

    		// A slot is registered only when all three child views are found; otherwise it is
    		// absent from every map and refreshSlot skips it.
    		if(tvTitle!=null && cbEnable!=null && tbTimeBox!=null)
				{
	          ViewUtils.setTextSizeScaled(tvTitle, R.dimen.z41textsize_medium);
	
	          // elementos que actualiza
	          slotLabelViews.put(slot, tvTitle);	// label del boton
    			slotCheckButtons.put(slot, cbEnable);	// estado del boton
    			// The slot ordinal becomes the button id, which slotStateListener maps back
    			// through TIME_SLOTS to toggle the matching time box.
    			setupCheckButton(cbEnable, slot.ordinal(), slotStateListener);
    			slotTimeBoxes.put(slot, tbTimeBox);
    			slotLayouts.put(slot,llTime);
				}
    	}
    }

    // dias de la semana
    for(Weekday day : WEEKDAYS)
    {
	  	// MONDAY resolves to z41dialog_weeklytimer_wd_1 and SUNDAY to z41dialog_weeklytimer_wd_7.
	  	String name = "z41dialog_weeklytimer_wd_" + (day.ordinal() + 1);
	  	int idDay = UiThread.getResourceId(name);
	  	
    	LinearLayout llDay = (LinearLayout) rootView.findViewById(idDay);
    	if(llDay!=null)
    	{
    		TextView tvTitle = (TextView) llDay.findViewById(R.id.z41_weekday_checkbox_label);
    		Z41CheckButton cbEnable = (Z41CheckButton) llDay.findViewById(R.id.z41_weekday_checkbox_button);

    		if(tvTitle!=null && cbEnable!=null)
    		{
          ViewUtils.setTextSizeScaled(tvTitle, R.dimen.z41textsize_medium);

          // elementos que actualiza
          dayLabelViews.put(day,tvTitle);	// label del boton
    			dayCheckButtons.put(day,cbEnable);	// estado del boton
    			// Day buttons get no state listener; their state is read only through
    			// isDayChecked.
    			setupCheckButton(cbEnable, day.ordinal(), null);
    		}
    	}
    }
  	
  	// lineas separadoras
  	new DialogLayoutIds(R.id.z41dialog_line_separator_one, R.id.z41dialog_line_separator_two);


  	// asignamos listeners
    for(DialogButton action : BUTTONS)
    {
   	 // Both OK and CANCEL must have been found in the action layout, since each entry is
   	 // dereferenced here.
   	 Z41Button button = actionButtons.get(action);
   	 button.setShortLongAction(new ButtonActionListener(this, action));
    }

  	// register for changes
  	EventBus.register(this, EventBus.EventType.CHANGE_THEME);

  	// Colours are set now; later theme changes arrive through update, which calls applyTheme
  	// again.
  	applyTheme();

  	// Pushes values that were stored before the views existed into the new widgets.
  	refreshTitle();
  	for(Weekday day : WEEKDAYS)
  		refreshDay(day);
  	for(TimeSlot slot :  TIME_SLOTS)
  	  refreshSlot(slot);
    	
  	refreshTimeOff();

  	// Each action button is passed to addButton, OK first and then CANCEL.
  	for(DialogButton action : BUTTONS)
  		addButton(actionButtons.get(action));
  	
  	return rootView;
	}

  private void setupCheckButton(Z41CheckButton cbEnable, int id, Z41CheckButton.StateListener listener) 
  {
		if (cbEnable!=null)
		{
			cbEnable.setIcons("", acceptText);
			cbEnable.setStateListener(listener);
			// The id is the ordinal of the slot or weekday, and it comes back as the index passed
			// to the state listener.
			cbEnable.setBtnId(id);
		}
	}

	private void refreshSlot(TimeSlot slot)
	{
    int pos = slot.ordinal();
    // Slot labels go through TextLocalizer.translate, while refreshDay shows day labels as they
    // were stored.
    TextView label = slotLabelViews.get(slot);
    if(label!=null)
    		label.setText(TextLocalizer.translate(slotLabels[pos]));
    Z41CheckButton cbox = slotCheckButtons.get(slot);
    if(cbox!=null)
    		cbox.setButtonState(slotStates[pos]);
    Z41TimeBox box = slotTimeBoxes.get(slot);
    if (box!=null)
    {
    	box.setTime(slotHours[pos], slotMinutes[pos]);
    	// A time box is enabled exactly when its slot state is true, matching the check button.
    	box.setEnabled(slotStates[pos]);
    }
	}
	
	private void refreshDay(Weekday day)
	{
    int pos = day.ordinal();
    TextView label = dayLabelViews.get(day);
    if(label!=null)
    	label.setText(dayLabels[pos]);
    Z41CheckButton cbox = dayCheckButtons.get(day);
    if(cbox!=null)
        cbox.setButtonState(dayStates[pos]);
	}
	
	private void applyTheme() 
	{
    IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance().getColorSet (IconThemeManager.ThemeSection.WEEKLY_TIMER);
  	// Requires onCreateView to have assigned container and titleView, since both are used here
  	// without null checks.
  	container.setBackgroundColor( colorSet.background);
  	for(TimeSlot slot : TIME_SLOTS)
  	{
	  	TextView label = slotLabelViews.get(slot);
	  	if(label!=null)
	  		label.setTextColor(colorSet.title);
	  	
	  	Z41TimeBox box = slotTimeBoxes.get(slot);
	  	if(box!=null)
	  		box.setFrameColor(colorSet.frame);
  	}
  	for(Weekday day : WEEKDAYS)
  	{
  		TextView label = dayLabelViews.get(day);
  		if(label!=null)
  			label.setTextColor(colorSet.title);
  	}
  	titleView.setTextColor(colorSet.title);
	}
	
  private void refreshTitle() 
  {
  	if(titleView!=null)
  		titleView.setText(title);	
  }
  
	@Override
	public void setTitle(String title) 
	{
		this.title = title;
		if(titleView!=null)
			titleView.setText(this.title);			
	}
	
	private void refreshTimeOff()
	{
		LinearLayout llTimeOff = slotLayouts.get(TimeSlot.TIME_OFF);
		if (llTimeOff!=null) llTimeOff.setVisibility(timeOffVisibility);
	}
	
	/**
	 * Reads the live time box, so the user's edits are returned rather than the values given to
	 * setSlotState; with no box, the result is disabled at hour 0, minute 0.
	 */
	public TimeSetting getSlotSettings(TimeSlot slot)
	{
		TimeSetting ret = new TimeSetting();
		
  	Z41TimeBox box = slotTimeBoxes.get(slot);
  	if(box!=null)
  	{
  		ret.enabled = box.getEnabled();
  		ret.hour = box.getHour();
  		ret.minutes = box.getMinutes();
  	}
		return ret;
	}
	/**
	 * The caller must pass day.ordinal() as ordinal, because the values are stored at ordinal
	 * while refreshDay reads them at the day's own ordinal.
	 */
	public void setDayState(String label, boolean value, Weekday day, int ordinal)
	{
		dayLabels[ordinal] = label;
	  dayStates[ordinal] = value;
	  refreshDay(day);
	}

	public void setSlotState(TimeSlot slot, String label, boolean value, int hour, int minutes) 
	{
		int pos = slot.ordinal();
		slotLabels[pos] = label;
	  slotStates[pos] = value;
	  slotHours[pos] = hour;
	  slotMinutes[pos] = minutes;
	  refreshSlot(slot);
	}

	public boolean isDayChecked(Weekday day)
	{
  	boolean result = false;
  	Z41CheckButton cbox = dayCheckButtons.get(day);
	  if(cbox!=null)
	  	result = cbox.initView();
	  return result;
	}
	
	public static final TimeSlot DEFAULT_SLOT = TimeSlot.TIME_ON;
	
	private static final TimeSlot[] TIME_SLOTS = TimeSlot.values();
	private static final DialogButton[] BUTTONS = DialogButton.values();
	private static final Weekday[] WEEKDAYS = Weekday.values();

	/**
	 * acceptText and acceptIconText hold the same Icon.ACCEPT string; the first labels check
	 * buttons and the second the OK button.
	 */
	private static final String acceptText = Icon.ACCEPT.toString();
	private static final String acceptIconText = Icon.ACCEPT.toString();
	private static final String cancelText = Icon.CANCEL.toString();

  private String title = "";
  
  /**
   * Indexed by Weekday ordinal, so MONDAY is 0 and SUNDAY is 6.
   */
  private final String[] dayLabels = new String[WEEKDAYS.length];
  private final boolean[] dayStates = new boolean[WEEKDAYS.length];
  
  /**
   * Indexed by TimeSlot ordinal: TIME_ON is 0 and TIME_OFF is 1.
   */
  private final String[] slotLabels = new String[TIME_SLOTS.length];
  private final boolean[] slotStates = new boolean[TIME_SLOTS.length];
  private final int[] slotHours = new int[TIME_SLOTS.length];
  private final int[] slotMinutes = new int[TIME_SLOTS.length];

  /**
   * Shown by default until setMode picks a mode other than BINARY.
   */
  private int timeOffVisibility = LinearLayout.VISIBLE;
  
  private TextView titleView;

	// vistas que actualizamos
  private final Map<TimeSlot, TextView> slotLabelViews = new HashMap<TimeSlot, TextView>();
  private final Map<TimeSlot, Z41CheckButton> slotCheckButtons = new HashMap<TimeSlot, Z41CheckButton>();
  private final Map<TimeSlot, Z41TimeBox> slotTimeBoxes = new HashMap<TimeSlot, Z41TimeBox>();
  /**
   * Holds the whole row, so setMode and refreshTimeOff can hide the TIME_OFF slot.
   */
  private final Map<TimeSlot, LinearLayout> slotLayouts = new HashMap<TimeSlot, LinearLayout>();
  private final Map<DialogButton, Z41Button> actionButtons = new HashMap<DialogButton, Z41Button>();
  private final Map<Weekday, Z41CheckButton> dayCheckButtons = new HashMap<Weekday, Z41CheckButton>();
  private final Map<Weekday, TextView> dayLabelViews = new HashMap<Weekday, TextView>();
  
  enum DialogButton { OK, CANCEL }
	   
  public enum TimeSlot    { TIME_ON, TIME_OFF }

  public enum TimerMode   { BINARY, SCENE }
  
  public enum Weekday { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }
  
  /**
   * Inner, non-static class, so each instance belongs to an enclosing dialog; its fields default
   * to disabled at hour 0, minute 0.
   */
  public class TimeSetting 
  {
	public boolean enabled = false;
	public int hour = 0;
	public int minutes = 0;
  }

 
	@Override
	protected View getContentView() {
		// Null until onCreateView has run.
		return container;
	}

	Z41CheckButton.StateListener slotStateListener = 
		  new Z41CheckButton.StateListener()
	{
		@Override
		public void onStateChanged(int index, boolean state) 
		{
			// Indexes at or past TIME_SLOTS.length are ignored.
			if(index < TIME_SLOTS.length)
			{
				Z41TimeBox box = slotTimeBoxes.get(TIME_SLOTS[index]);
				if(box!=null)
				{
					box.setEnabled(state);
				}			
			}
		}
	};

	@Override
	public void update(Observable observable, Object arg) 
	{
		if (arg instanceof EventBus.Event)
		{
			EventBus.Event event = (EventBus.Event) arg;
			// Only events whose type is the first EventType constant apply the theme again; other
			// events and non-Event arguments are ignored.
			if (event.type.ordinal() == 0)
				applyTheme();
		}
	}
}
