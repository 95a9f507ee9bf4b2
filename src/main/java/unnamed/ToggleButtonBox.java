package unnamed;

import android.annotation.SuppressLint;

import com.selletra.app.gui.box.base.ButtonControlBox;
import com.selletra.app.gui.box.base.Z41Box;
import com.selletra.z41.gui.buttons.Z41Button;

import java.util.Observable;

@SuppressLint("ViewConstructor")
public class ToggleButtonBox extends ButtonControlBox {
	
	/**
	 * Acciones posibles con los action state de esteAsist
	 */
	public enum ToggleAction {
		TOGGLE, 	// Toggle values
		SEND_0, 	// Send only 0
		SEND_1, 	// Send only 1
		S0_L1,		// Short click 0, long click 1
		/**
		 * Short click 1, long click 0, the reverse of S0_L1.
		 */
		S1_L0,
		/**
		 * Hold sends 0, release sends 1.
		 */
		H0_R1,
		/**
		 * Hold sends 1, release sends 0.
		 */
		H1_R0
	};
	
	/** Button instance. */
	protected final Z41Button button;
	/** Definicion de como funciona el asist */
	protected ToggleAction action;
	/** Icono para indicar apagado */
	protected String offImage;
	/** Icono para indicar encendido */
	protected String onImage;
	
	/**
	 * Constructor
	 */
	public ToggleButtonBox() {
		super();
		initViews();
		button = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];
	}

	/**
	 * Subscribes to theme changes and table writes.
	 */
	@Override
	public void initLockedLayer() {
		EventBus.register(this, EventBus.EventType.CHANGE_THEME);
		EventBus.register(this, EventBus.EventType.TABLE_WRITE_OBJ);
	}
	
	/** Click listeners for short and long clicks */
	private Z41Button.ShortLongListener shortLongClickListener = new Z41Button.ShortLongListener() {		
		@Override
		public void onRepeat() {
		}
		
		@Override
		public void onLongPressEnd() {
		}
		
		@Override
		public void onShortPress() {
			onLongPressToggle();
		}
		
		@Override
		public void onLongPressStart() {
			onLongPressSecondary();
		}
	};

	/** Click listeners for presses and releases */
	private Z41Button.HoldReleaseListener clickListener = new Z41Button.HoldReleaseListener() {
		
		@Override
		public void onHoldStart() {
			onClickPrimary();
		}
		
		@Override
		public void onHoldEnd() {
			onClickSecondary();
		}
	};
	
	
    /**************************** Click Listeners ******************************/

	/**
	 * Press for hold/release actions.
	 */
	private void onClickPrimary() {
		if(objTable == null) return;
		// setAction attaches this listener only for H0_R1 and H1_R0, so this is false for H0_R1
		// and true for H1_R0.
		boolean value = (action != ToggleAction.H0_R1);
		
		DataPoint dp = objTable.getObject(objControl);
		if(dp != null) {
			dp.setBoolean(value);
			objTable.scheduleWrite(dp, true, 1);
			writeState(value);
		}
	}
	
	/**
	 * Long Click simple asist.
	 */
	private void onLongPressSecondary() {
		if(objTable == null) return;
		boolean value;
		
		DataPoint dp = objTable.getObject(objControl);
		if(dp != null) {
			// Only S0_L1 sends 1 on this path; every other action sends 0.
			switch (action) {
				case S0_L1:
					value = true; 
					break;
				case S1_L0: 
					value = false;
					break;
				default:
					value = false;
					break;
			}
			
			dp.setBoolean(value);
			objTable.scheduleWrite(dp, true, 1);
			writeState(value);
		}
	}

	/**
	 * Release for hold/release actions.
	 * */
	private void onClickSecondary() {
		if(objTable==null) return;
		
		// The opposite of onClickPrimary: true for H0_R1 and false for H1_R0.
		boolean value = (action == ToggleAction.H0_R1);
		DataPoint dp = objTable.getObject(objControl);
		if(dp != null) {
			dp.setBoolean(value);
			objTable.scheduleWrite(dp, true, 1);
			writeState(value);
		}
	}

	/** Calcula y envía el valor según la acción configurada */
	private void onLongPressToggle() {
		if(objTable==null) return;
		
		DataPoint dp = objTable.getObject(objControl);
		DataPoint status = objTable.getObject(objStatus);
		if(dp == null) return;
		boolean value = dp.getBoolean();
		
		if (offImage != null && onImage != null && status != null) {
			// Si tiene iconos se parte del valor del objeto de estado
			value = status.getBoolean();
		}
		
		// Actions without a case here keep the starting value.
		switch (action) {
			case TOGGLE: 
				value = !value; 
				break; 
			case SEND_0: 
				value = false; 
				break; 
			case S0_L1:
				value = false; 
				break; 
			case S1_L0: 
				value = true; 
				break; 
			case SEND_1:
				value = true; 
				break; 
		}
		
		dp.setBoolean(value);
		objTable.scheduleWrite(dp, true, 1);
		writeState(value);
	}
	

	protected void applyState(DataPoint objTheme) {
		// The icon follows the given data point, not the control object.
		boolean value = objTheme.getBoolean();
		updateIcon(value);
	}

	/**
	 * Se muestra el icono correspondiente al estado del objeto asociado
	 * @param value Valor del objeto asociado
	 */
	public void updateIcon(boolean value) {
		// The icon changes only when state icons are in use.
		if (updateMainBorder()) {
			button.setIcon(value ? onImage : offImage);
		}
	}

	/**
	 * Se escribe en el objeto de status el valor correspondiente
	 * @param value Valor escrito
	 */
	public void writeState(boolean value) {
		// Without state icons only the control object is written, and the status object stays as
		// it is.
		if (updateMainBorder()) {
			DataPoint dpStatus = objTable.getObject(objStatus);
			if (dpStatus != null) {
				dpStatus.setBoolean(value);
				objTable.scheduleWrite(dpStatus, true, 1);
			}
		}
	}

	/**
	 * Indica si se usan iconos de estado
	 * @return Hay iconos de estado y la acción no es de solo envío
	 */
	public boolean updateMainBorder() {
		// SEND_0 and SEND_1 never use state icons, even when both names are set.
		if (UiThread.isEmpty(offImage)
		|| UiThread.isEmpty(onImage)
		|| action == ToggleAction.SEND_0
		|| action == ToggleAction.SEND_1) {
			return false;
		}
		return true;
	}
	
	/**
	 * Establece en el diseño la acción que debe realizarse cuando se pulsa un botón
	 * @param action ToggleAction 
	 */
	public void setAction(ToggleAction action) {
		this.action = action;
		
		// This is the same element as button, taken from the default slot.
		Z41Button but = buttons[Z41Box.DEFAULT_BUTTON_SLOT.ordinal()];

		//Disable default click sound.
		but.setHasSound(false);
		
		// Each action gets exactly one listener type on the default slot, either short/long or
		// hold/release.
		switch (action) {
			case S0_L1:				
			case S1_L0:				
			case TOGGLE:				
			case SEND_0:	
			case SEND_1:
				setSlotShortLongAction(Z41Box.DEFAULT_BUTTON_SLOT, shortLongClickListener);
				break;
			case H0_R1:				
			case H1_R0:
				setSlotHoldReleaseAction(Z41Box.DEFAULT_BUTTON_SLOT, clickListener);
				break;
		}
		
		// Only the S0_L1/S1_L0 pair, whose short and long clicks send different values, gets a
		// long-press time of 500; every other action gets 0.
		switch (action) {
			case S0_L1:				
			case S1_L0:				
				button.setTimeLongPress(500);				
				break;
	
			case H0_R1:				
			case H1_R0:				
			case TOGGLE:				
			case SEND_0:	
			case SEND_1:
				button.setTimeLongPress(0);
				break;
		}
	}
	
	/**
	 * Establece el icono para indicar la acción apagado
	 * @param image Icon in string
	 */
	public void setOffStateImage(String image) {
		offImage = image;
	}
	
	/**
	 * Establece el icono para indicar la acción encendido
	 * @param image Icon in string
	 */
	public void setOnStateImage(String image) {
		onImage = image;
	}
	
	@Override
	public void update(Observable observable, Object arg) {
		super.update(observable, arg);
		if (arg instanceof EventBus.Event) {
			EventBus.Event event = (EventBus.Event)arg;
			
			switch(event.type) {
				case TABLE_WRITE_OBJ:
					DataPoint dataPoint = (DataPoint)event.data.value;
					// Only writes to the status object refresh the icon; writes to any other
					// object are ignored.
					if(objStatus == dataPoint.getIndex()) {
						applyState(dataPoint);
					}
					break;
			}	
		} else {
			// Unknown notification: only its class is read.
			arg.getClass();
		}
	}
}
