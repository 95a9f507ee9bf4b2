/*
 * Runnable that restyles an AlarmLogDialog: it sets each DialogButton's icon where the dialog has
 * that button, scales the title text, and applies the ALARM_LOG colour set to the title and
 * content.
 */
package unnamed;

import com.selletra.z41.R;

class IconRefresher implements Runnable {
	final AlarmLogDialog owner;

	@Override
	public void run() {
		// Buttons the dialog lacks return null and are skipped.
		for (AlarmLogDialog.DialogButton button : AlarmLogDialog.DialogButton.values())
			if (this.owner.getButton(button) != null)
				this.owner.getButton(button).setIcon(button.icon);
		IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance()
				.getColorSet(IconThemeManager.ThemeSection.ALARM_LOG);
		ViewUtils.setTextSizeScaled(this.owner.titleView, R.dimen.z41textsize_large);
		this.owner.titleView.setTextColor(colorSet.value);
		this.owner.contentLayout.setBackgroundColor(colorSet.background);
	}

	IconRefresher(AlarmLogDialog dialog) {
		this.owner = dialog;
	}
}
