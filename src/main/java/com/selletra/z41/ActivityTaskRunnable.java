/*
 * Wraps a MainActivity and a ConnectionKey so that running it calls onDeviceClick with that key.
 */
package com.selletra.z41;

import unnamed.ConnectionKey;

class ActivityTaskRunnable implements Runnable{
	final MainActivity activity;
	final ConnectionKey task;
	ActivityTaskRunnable (MainActivity activity, ConnectionKey task) {this.activity = activity; this.task = task;}
	
	@Override public void run () {activity.onDeviceClick(task);}}
