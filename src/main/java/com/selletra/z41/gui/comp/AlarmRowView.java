/*
 * Wraps the text and icon views of one alarm row inside a container. It shows an AlarmEntry's text
 * and icon, fades the container in and out and swaps the order of the two views. It reapplies
 * theme colors when EventBus reports an event. Theme and reorder changes are posted to the UI
 * thread, so they run after the current UI work.
 */
package com.selletra.z41.gui.comp;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.R;

import java.util.Observable;

import unnamed.EventBus;
import unnamed.IconThemeManager;
import unnamed.UiThread;
import unnamed.ViewUtils;

public class AlarmRowView implements EventBus.EventListener {
	
	private ViewGroup container;
	private TextView textView;
	private ImageView iconView;
	private AlarmEntry entry;
	private Animation fadeIn, fadeOut;
	private boolean textVisible = true;

	public AlarmRowView(final ViewGroup container) {
		
		this.container = container;
		
		// Registered for theme changes for the life of the object; update reapplies the theme.
		EventBus.register(this, EventBus.EventType.CHANGE_THEME);
		
		textView = (TextView) this.container.findViewById(R.id.z41dialog_alarmlog_row_text);
		iconView = (ImageView) this.container.findViewById(R.id.z41dialog_alarmlog_row_image);
		ViewUtils.setTextSizeScaled(textView, R.dimen.z41textsize_medium);
		
		applyTheme();
		
		fadeIn  = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.in_animation);
		fadeOut = AnimationUtils.loadAnimation(AppContext.getContext(), R.anim.out_animation);
	}
	
	private void animateVisibility(final boolean visible) {
		// GONE means a hidden row takes no layout space. The fade runs after the visibility
		// change.
		container.setVisibility(visible ? View.VISIBLE : View.GONE);
		container.startAnimation(visible ? fadeIn : fadeOut);
	}
	
	private void applyTheme() {
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				IconThemeManager.ColorSet colorSet = IconThemeManager.getInstance().getColorSet(IconThemeManager.ThemeSection.ALARM_LOG);
				
				// The background is set only when the icon comes first. The constructor's pass
				// sees textVisible true and skips it, but AlarmQueue's toggle-then-refresh
				// sequence sets it.
				if(!textVisible)
					container.setBackgroundColor(colorSet.background);
				textView.setTextColor(colorSet.value);
				
				iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				// Reloads the icon of the last shown entry so it follows the new theme.
				if (entry != null)
					ViewUtils.loadImage(iconView, entry.getIcon(), false);
			}
		});
	}
	
	public void hide() {
		animateVisibility(false);
	}

	public void showEntry(final AlarmEntry entry) {
		// A null entry is ignored and the previous text and icon remain.
		if (entry != null) {
			this.entry = entry;
			
			textView.setText(entry.getText());
			ViewUtils.loadImage(iconView, entry.getIcon(), false);
		}
	}
	
	public void toggleView() {
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				// After the flip, true puts the text before the icon, and false puts the icon
				// first.
				textVisible = !textVisible;
				
				View view0 = textVisible ? textView : iconView;
	            View view1 = !textVisible ? textView : iconView;

	            container.removeAllViews();

	            container.addView(view0);
	            container.addView(view1);
			}
		});
	}
	
	public void show() {
		animateVisibility(true);
	}
	
	public void refresh() {
		applyTheme();
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof EventBus.Event) {
	        EventBus.Event e = (EventBus.Event) data;
	        
	        // Only the event type whose ordinal is 0 reapplies the theme. All others are ignored.
	        switch (e.type.ordinal()) {
	            case 0:
	                applyTheme();
	                break;
	                
	            default:
	                break;
	        }
		}
		else
			(new Object[1])[0] = data.getClass();
    }
}
