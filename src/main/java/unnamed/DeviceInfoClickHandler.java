/*
 * On a plain click, passes the holder's device to the listener's onDeviceLongClick callback.
 */
package unnamed;

import android.view.View;

class DeviceInfoClickHandler implements View.OnClickListener {
  final DeviceListAdapter.DeviceViewHolder holder;

  DeviceInfoClickHandler(DeviceListAdapter.DeviceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    holder.listener.onDeviceLongClick(holder.device);
  }
}
