/*
 * Shows ConnectionKey devices as list rows with a name, a status icon and a busy spinner. The host
 * Activity must implement DevicesListListener, and getView also casts it to MainActivity.
 * Construction copies and sorts the initial list, then registers the adapter for PUSH_ALARM events
 * on the EventBus. Rows are recycled through a DeviceViewHolder stored as the view tag. Incoming
 * alarm pushes flag matching devices and refresh the list.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.gcm.model.Z41PushAlarm;

import java.util.List;
import java.util.Observable;

public class DeviceListAdapter extends ArrayAdapter<ConnectionKey> implements EventBus.EventListener {
	/**
	 * Loaded once when the class initialises and shared by every row, so rebinding never reloads
	 * drawables.
	 */
	public static final Drawable onlineLanIcon = UiThread.getDrawable(R.drawable.z41_state_online_lan);
	public static final Drawable onlineIcon = UiThread.getDrawable(R.drawable.z41_state_online);
	public static final Drawable offlineIcon = UiThread.getDrawable(R.drawable.z41_state_offline);
	public static final Drawable alarmIcon = UiThread.getDrawable(R.drawable.z41_state_alarm);

	private final DevicesListListener listener;
	private final LayoutInflater inflater;
	final Activity activity;

	public DeviceListAdapter(Activity activity, List<ConnectionKey> list) {
		super(activity, R.layout.item_list_devices);

		try {
			listener = (DevicesListListener) activity;
		} catch (ClassCastException e) {
			// A host that does not implement the listener interface fails here at construction
			// rather than on the first click.
			throw new RuntimeException("Activity must implements 'DevicesListListener' interface.");
		}

		this.activity = activity;
		this.inflater = activity.getLayoutInflater();

		// A null list leaves the adapter empty and unsorted.
		if(list != null) {
			addAll(list);
			sortDevices();
		}

		EventBus.register(this, EventBus.EventType.PUSH_ALARM);
	}

	/**
	 * Example: with the alphabetical preference true and the sort toggle true, the condition is
	 * false, so last-usage order is used.
	 */
	public void sortDevices() {
		// This acts as an exclusive-or. With AppContext.enabled (MainActivity's sort toggle) false,
		// the alphabetical preference picks the name sort. With it true, the two comparators swap.
		if (AppPrefs.isOrderAlphabetically() ? !AppContext.enabled : AppContext.enabled)
			sort(new SortKeyComparator(this));
		else
			sort(new LastUsageComparator());
	}

	public interface DeviceListMarker {}

	public interface DevicesListListener {
		public void onDeviceLongClick(ConnectionKey key);

		public void onDeviceClick(ConnectionKey key);
	}

	/**
	 * Holds one row's child views and the device currently bound to it.
	 */
	public static class DeviceViewHolder {
		public final TextView nameView;
		private final ImageView statusView;
		private final ImageView infoView;
		private final ProgressBar progressBar;

		public View view;
		DeviceListAdapter adapter;
		final DevicesListListener listener;

		// Listeners created lazily and reused on every bind
		private View.OnClickListener clickListener;
		private View.OnClickListener infoClickListener;
		private View.OnLongClickListener longClickListener;

		public DeviceViewHolder(View view, DevicesListListener listener) {
			statusView = (ImageView) view.findViewById(R.id.ivDeviceStatus);
			progressBar = (ProgressBar) view.findViewById(R.id.pbDeviceProgress);
			nameView = (TextView) view.findViewById(R.id.tvDeviceName);
			infoView = (ImageView) view.findViewById(R.id.ivDeviceInfo);

			this.listener = listener;
			this.view = view;
		}

		/**
		 * Replaced on each bind, and read by the shared click listener when a click happens, so a
		 * recycled row acts on its current device.
		 */
		ConnectionKey device;

		public void bind(ConnectionKey device) {
			this.device = device;
			nameView.setText(this.device.getName());
			// A busy device shows the spinner in place of the info icon.
			if(this.device.isBusy()){
				infoView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				infoView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}

			// The checks run in priority order, so a device with an alarm that is also on WLAN
			// shows the alarm icon.
			if(this.device.hasAlarm())
				statusView.setImageDrawable(alarmIcon);
			else if(this.device.isWlan())
				statusView.setImageDrawable(onlineLanIcon);
			else if (this.device.isWan())
				statusView.setImageDrawable(onlineIcon);
			else
				statusView.setImageDrawable(offlineIcon);

			statusView.setOnClickListener(getClickListener());
			progressBar.setOnClickListener(getClickListener());
			nameView.setOnClickListener(getClickListener());

			// The handlers receive the holder rather than the device, so reusing them across binds
			// stays correct.
			nameView.setOnLongClickListener(longClickListener == null ? (longClickListener = new DeviceLongClickHandler(this)) : longClickListener);
			infoView.setOnClickListener(infoClickListener == null ? (infoClickListener = new DeviceInfoClickHandler(this)) : infoClickListener);

		}

		private View.OnClickListener getClickListener() {
			// One instance serves the status, progress and name views.
			if (clickListener == null)
				clickListener = new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						listener.onDeviceClick(device);
					}
				};
			return clickListener;
		}
	}

	@Override
	public void update(Observable aSrc, Object aOutput) {
		if (aOutput instanceof EventBus.Event) {
			EventBus.Event event = (EventBus.Event)aOutput;
			// Only events whose type ordinal is 13 and whose payload is a Z41PushAlarm are
			// handled.
			if (event.type.ordinal() == 13) {
				if (event.data.value != null && Z41PushAlarm.class.isAssignableFrom(event.data.value.getClass())) {
					Z41PushAlarm alarmPush = (Z41PushAlarm) event.data.value;


					int count = getCount();
					for (int i = 0; i < count; i++) {
						ConnectionKey key = getItem(i);
						// Only activated alarms set the flag, and nothing here clears it.
						if (key.getZ41Id().equals(alarmPush.data.uuid) && alarmPush.data.activated)
							key.setAlarm(true);
					}

					// Makes the visible rows rebind so that the alarm icon appears.
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final DeviceViewHolder holder;

		// A null convertView means no recycled row is available, so a new one is inflated with its
		// holder attached as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_devices, null);
			holder = new DeviceViewHolder(convertView, listener);
			holder.adapter = this;
			convertView.setTag(holder);
		} else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

		final ConnectionKey item = getItem(position);
		holder.bind(item);

		// MainActivity gets the last say on the row view, and a host of any other type throws
		// ClassCastException here.
		return ((MainActivity)activity).markFavorite(holder, item);
	}
}
