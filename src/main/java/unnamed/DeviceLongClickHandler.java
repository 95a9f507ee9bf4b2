package unnamed;

import android.view.View;

import com.selletra.z41.MainActivity;
import com.selletra.z41.R;
import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.gui.comp.InfoBanner;

class DeviceLongClickHandler implements View.OnLongClickListener {
  final DeviceListAdapter.DeviceViewHolder holder;

  DeviceLongClickHandler(DeviceListAdapter.DeviceViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    // With one device or none, the long click is consumed and the favourite stays unchanged.
    if (holder.adapter.getCount() <= 1) {
      return true;
    }

    View decorView = holder.adapter.activity.getWindow().getDecorView();
    View contentView = decorView.findViewById(android.R.id.content);

    int msgId;
    // Long-pressing the current favourite clears it with an empty id; any other device becomes the
    // favourite. The favourite is a Z41 id, as MainActivity, DeviceActivity and the stored
    // preference use it.
    if (holder.device.getZ41Id().equals(MainActivity.favoriteId)) {
      ((MainActivity) holder.adapter.activity).setFavoritePanel("");
      msgId = R.string.FAVORITE_UNSELECTION_MSG;
    } else {
      ((MainActivity) holder.adapter.activity).setFavoritePanel(holder.device.getZ41Id());
      msgId = R.string.FAVORITE_SELECTION_MSG;
    }

    String msg = UiThread.getString(msgId);
    InfoBanner.show(msg, contentView);
    // Saves MainActivity.favoriteId as setFavoritePanel left it, so this must stay after that
    // call.
    AppPrefs.setFavorite(MainActivity.favoriteId);
    ListActivityWithPassword.resumedUnlocked = false;
    holder.adapter.notifyDataSetChanged();
    return true;
  }
}
