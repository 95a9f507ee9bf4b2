/*
 * Alarm log row data: a text plus a state whose icon is what rows display.
 */
package com.selletra.z41.gui.comp;

import com.selletra.z41.gui.Icon;

public class AlarmEntry {
	
	public enum AlarmState {
		ON(Icon.DANGER.toString()), 
		OK(Icon.OK.toString()), 
		OFF(Icon.ACCEPT.toString()), 
		NONE("");
		
		public final String icon;
		
		AlarmState(String icon) { this.icon = icon; }
	}
	
	private String text;
	private AlarmState state;
	
	public AlarmEntry(final String text) {
		
		state = AlarmState.ON;
		
		this.text = text;
		
		// The state is guessed from substrings, tested in the order OK, ON, OFF. For example,
		// "Pump OFF" gives OFF. Text with none of them keeps the default ON.
		if (this.text.contains("OK"))
			state = AlarmState.OK;
		else if (this.text.contains("ON"))
			state = AlarmState.ON;
		else if (this.text.contains("OFF"))
			state = AlarmState.OFF;
		else
			return;
	}
	
	public String getIcon() {
		return state.icon;
	}
	
	public void setState(AlarmState state) {
		this.state = state;
	}
	
	public String getText() {
		return text;
	}
	
}
