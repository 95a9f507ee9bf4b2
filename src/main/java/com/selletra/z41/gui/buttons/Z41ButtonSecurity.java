/*
 * Guards an action behind a password dialog. openPasswordPopup builds the SecurityDialog once,
 * requests the stored passwords through the static property table, disables the linked button and
 * posts the dialog to be shown. The SET_PROPERTY event then delivers the PasswordSettings, which
 * setProperty turns into digit strings for the dialog. Closing or validating re-enables the linked
 * button, validation may post a page change, and an updated password is written back. setPropTable
 * must be called before a popup is opened.
 */
package com.selletra.z41.gui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import unnamed.AlarmData;
import unnamed.EventBus;
import unnamed.EventBus.Event;
import unnamed.EventBus.EventType;
import unnamed.PasswordSettings;
import unnamed.PasswordSettings.PasswordSlot;
import unnamed.PropertyBase;
import unnamed.PropertyManager;
import unnamed.PasswordBox.PasswordField;
import unnamed.PasswordBox.SecurityLevel;
import unnamed.SecurityDialog;
import unnamed.BasePageController;
import unnamed.Log2;
import unnamed.UiThread;

import com.selletra.z41.AppContext;

public class Z41ButtonSecurity extends Z41Button implements SecurityDialog.Listener
{
	/**
	 * Static, so one property table serves every security button.
	 */
	protected static PropertyManager	propTable				= null;
	/**
	 * Dialog messages keyed by field; the setters fill fields in PasswordField declaration order,
	 * the i-th entry going to the i-th field.
	 */
	public final Map<PasswordField, String> labels				= new HashMap<>();
	public SecurityLevel		security				= SecurityLevel.DISABLED;	
	protected Z41Button linkedButton;
	protected int				pageIndex				= 0;								// Aux var (page management)
	private SecurityDialog			passwordPopup;
	private PasswordSettings	propData;
	/**
	 * Integer.MAX_VALUE means no page change after validation.
	 */
	private int					pageToChange			= Integer.MAX_VALUE;
	private boolean				twoPasswordMode			= false;
	
	

	public Z41ButtonSecurity()
	{
		super(AppContext.getContext(), null);
	}

	public Z41ButtonSecurity(int timeRepeat, int timeLongPress)
	{
		super(timeRepeat, timeLongPress);
	}



	public Z41ButtonSecurity(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Z41ButtonSecurity(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDialogAccepted() {
	}

	@Override
	public void onDialogClosed() {
		UiThread.stopSound();
		setButtonClickable(true);
	}
	
	/** Requests the password settings from the property table */
	private void getData()
	{
		PasswordSettings p = new PasswordSettings();
		propTable.sendProperty(p);
	}

	public static void setPropTable(PropertyManager propTable)
	{
		Z41ButtonSecurity.propTable = propTable;
	}

	/**
	 * Only the first four digits of each slot are joined, in order: {1,2,3,4} becomes "1234". With
	 * no dialog built yet the settings are only stored.
	 */
	private void setProperty(PropertyBase pData)
	{
		if (pData instanceof PasswordSettings)
		{
			propData = (PasswordSettings)pData;

			int[] p1 = propData.getPassword(PasswordSlot.PASSWORD_1);
			int[] p2 = propData.getPassword(PasswordSlot.PASSWORD_2);
			String pass1 = Log2.builder("").append(p1[0]).append(p1[1]).append(p1[2]).append(p1[3]).toString();
			String pass2 = Log2.builder("").append(p2[0]).append(p2[1]).append(p2[2]).append(p2[3]).toString();

			if (passwordPopup != null)
			{
				passwordPopup.setPasswords(pass1, pass2);
			}
		}
		else if (pData instanceof AlarmData)
		{
			AlarmData pd = (AlarmData)pData;
		}
	}

	/**
	 * Acts on the linked button, not on this one; with none linked it does nothing.
	 */
	public void setButtonClickable(boolean canClick)
	{
		Z41Button linkedButton = this.linkedButton;
		if (linkedButton != null)
		{
			linkedButton.setClickable(canClick);
		}
	}

	@Override
	public void onPasswordValidated()
	{

		setButtonClickable(true);

		if (pageToChange != Integer.MAX_VALUE)
		{
			EventBus.post(EventType.CHANGE_PAGE, null, pageToChange);
		}
	}

	

	@Override
	public void registerObservers()
	{
		super.registerObservers();
		EventBus.register(this, EventType.SET_PROPERTY);
	}

	@Override
	public void onPasswordUpdated()
	{
		setButtonClickable(true);

		String password = passwordPopup.getNewPassword();
		 String msg = "password= " + password;

		// Save this password in the property table
		char[] chars = password.toCharArray();
		int[] passInt = new int[chars.length];
		int i = 0;
		for (char ch : chars)
		{
			passInt[i++] = Integer.valueOf(String.valueOf(ch));
		}
		String passIntStr = Arrays.toString(passInt);
		PasswordSlot slot = PasswordSlot.values()[this.security.ordinal()-1];
		propData.setPassword(passInt, slot);
		propTable.sendWithMode(propData, 0);
	}

	@Override
	public void update(Observable arg0, Object arg1)
	{
		// The base class handles theme, pause and resume before SET_PROPERTY is handled here.
		super.update(arg0, arg1);
		if (arg1 instanceof Event)
		{
			Event event = (Event)arg1;
			switch (event.type)
			{
				case SET_PROPERTY: {
					setProperty((PropertyBase)event.data.value);
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	public void setLabels(int[][] lines)
	{
		PasswordField[] fm = PasswordField.values();
		int i=0;
		for (int[] line : lines)
		{
			labels.put(fm[i++], BasePageController.intsToUtf8(line));
		}
	}
	public void setLabelsMultilang(String... labels)
	{	
		PasswordField[] fm = PasswordField.values();
		int i=0;
		for (String label : labels)
		{
			this.labels.put(fm[i++], label);
		}
	}

	public void setPageToChange(int pageToChange)
	{
		this.pageToChange = pageToChange;
	}

	public void setSecurity(SecurityLevel security)
	{
		 String msg = security.name();
		this.security = security;
		if (this.security != SecurityLevel.DISABLED)
		{
			setBottomLeftIcon(true);
		}
	}

	public void setTwoPasswordSecurity(boolean enable)
	{
		twoPasswordMode = enable;

	}
	/**
	 * The dialog is built once, so labels, level or two-password mode changed afterwards do not
	 * reach it. The data request goes out before the popup is posted, so the answer can fill it.
	 */
	public void openPasswordPopup(){
		// Initializes the password popup
		if (passwordPopup == null)
		{
			passwordPopup = new SecurityDialog();
			passwordPopup.setListener( this);
			passwordPopup.setMessages(labels);
			passwordPopup.setLevel(security.ordinal());
			passwordPopup.setTwoLevel(twoPasswordMode);
		}

		getData();

		// Opens the password dialog
		setButtonClickable(false);

		EventBus.post(EventType.OPEN_POPUP, null, passwordPopup);
	}

	
}
