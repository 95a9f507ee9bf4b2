/*
 * Runnable that AlarmQueue posts to the UI thread to show one queued alarm on the queue's banner.
 * It labels the alarm "page/box" and gives it the item's status, then plays the alarm sound half a
 * second later from a separate timer thread.
 */
package com.selletra.z41.gui.comp;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.UiThread;

class AlarmDisplayTask implements Runnable {

	final AlarmQueue queue;
	final AlarmQueue.AlarmItem item;

	AlarmDisplayTask(AlarmQueue queue, AlarmQueue.AlarmItem item) {
		this.queue = queue;
		this.item = item;
	}

	@Override
	public void run() {
		AlarmEntry entry = new AlarmEntry(String.format("%s/%s", item.getPageLabel(), item.getBoxLabel()));
		// Overrides any state the entry inferred from its text.
		entry.setState(item.getStatus());
		queue.banner.showEntry(entry);
		queue.banner.show();

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				UiThread.playSound(UiThread.SoundType.ALARM_SOUND);
			}
		}, 500);
	}

}
