/*
 * Abstract base for a date widget that holds a primary and a secondary date, a YearMonth presenter
 * and an optional DateListener; subclasses build the view and redraw it in refresh.
 */
package unnamed;

import android.view.View;

public abstract class BaseWidget
{
	public abstract View createView();

	public abstract void refresh();
	
	/**
	 * Splits the date into year, month and day and passes them to the listener, if one is set.
	 */
	protected void notifyListener(SimpleDate newDate)
	{
		int year = newDate.getYear();
		int month = newDate.getMonth();
		int day = newDate.getDay();

		DateListener listener = this.listener;
		if (listener != null) {
			listener.onDateChanged(year, month, day);
		}
	}

	public BaseWidget(YearMonth presenter) {
		super();
		this.presenter = presenter;
	}

	public SimpleDate getSecondary() {
		return secondary;
	}

	public void setPresenter(YearMonth presenter) {
		this.presenter = presenter;
		// Assigning a presenter immediately triggers the subclass refresh.
		this.refresh();
	}

	public void setListener(DateListener listener) {
		this.listener = listener;
	}

	public SimpleDate getPrimary() {
		return primary;
	}

	public void setSecondary(SimpleDate secondary) {
		this.secondary = secondary;
	}

	public YearMonth getPresenter() {
		return presenter;
	}

	public void setPrimary(SimpleDate primary) {
		this.primary = primary;
	}

	private SimpleDate secondary;
	private SimpleDate primary;
	private YearMonth presenter;
	private DateListener listener;
}
