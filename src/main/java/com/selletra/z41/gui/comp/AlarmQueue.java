/*
 * Shows alarm notifications one at a time on a banner for three seconds each. enqueue appends an
 * item and starts displaying if idle. showNext posts an AlarmDisplayTask for the head item and
 * schedules an AlarmDequeueTask, which hides the banner, removes that item and calls showNext
 * again, forming a chain until the list is empty. The item list and busy flag are only touched
 * while holding this queue's monitor.
 */
package com.selletra.z41.gui.comp;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.UiThread;

public class AlarmQueue {

	private ArrayList<AlarmItem> items = new ArrayList<AlarmItem>();
	private boolean busy = false;
	AlarmRowView banner;
	
	public synchronized void enqueue(String pageLabel, int pageNumber, String boxLabel, int boxNumber, AlarmEntry.AlarmState status) {
		AlarmItem item = new AlarmItem(pageLabel, pageNumber, boxLabel, boxNumber, status);
		
		items.add(item);
		// While an item is on screen, new items just wait. The running dequeue chain reaches them.
		if (!busy)
			showNext();
	}
	
	private void showNext() {
		// An empty list clears busy, so the next enqueue starts a new chain.
		if (!items.isEmpty()) {
			busy = true;
			// The head item stays in the list while shown and is removed only by its own dequeue
			// task.
			final AlarmItem item = items.get(0);
		
			UiThread.post(new AlarmDisplayTask(this, item));
	
			Timer dequeueTimer = new Timer();
			dequeueTimer.schedule(new AlarmDequeueTask(item), 3000);
		} else
			busy = false;
	}
	
	class AlarmDequeueTask extends TimerTask {
		
		private AlarmItem item;

		public AlarmDequeueTask(AlarmItem item) {
			super();
			this.item = item;
		}

		@Override
		public void run() {
			// Runs on the timer thread, so it takes the queue's lock to stay consistent with
			// enqueue.
			synchronized (AlarmQueue.this) {
				hideBanner();
				items.remove(item);
				showNext();
			}
		}
	}
	
	public class AlarmItem {
		
		private String pageLabel;
		private int pageNumber;
		private String boxLabel;
		private int boxNumber;
		private AlarmEntry.AlarmState status;
		
		public AlarmItem(String pageLabel, int pageNumber, String boxLabel,
				int boxNumber, AlarmEntry.AlarmState status) {
			super();
			this.pageLabel = pageLabel;
			this.pageNumber = pageNumber;
			this.boxLabel = boxLabel;
			this.boxNumber = boxNumber;
			this.status = status;
		}

		public String getBoxLabel() {
			return boxLabel;
		}

		public int getBoxNumber() {
			return boxNumber;
		}

		public String getPageLabel() {
			return pageLabel;
		}

		public int getPageNumber() {
			return pageNumber;
		}

		public AlarmEntry.AlarmState getStatus() {
			return status;
		}
		
		@Override
		public String toString() {
			// Example output: "[PAGE(2): 'Main'] [BOX(5): 'Door'][STATUS: 'ON']".
			return String.format("[PAGE(%s): '%s'] [BOX(%s): '%s'][STATUS: '%s']", pageNumber, pageLabel, boxNumber, boxLabel, status.name());
		}
			
	}
	
	public AlarmQueue(final LinearLayout container) {
		// Without a container no banner is created. toggleView is posted before refresh, so the
		// theme is applied after the order swap.
		if(container != null) {
			banner = new AlarmRowView(container);
			banner.toggleView();
			banner.refresh();
		}
	}

	private void hideBanner() {
		UiThread.post(new Runnable() {
			@Override
			public void run() {
				// The banner is hidden on the UI thread because this is called from a timer
				// thread.
				banner.hide();
			}
		});
	}
	
}
