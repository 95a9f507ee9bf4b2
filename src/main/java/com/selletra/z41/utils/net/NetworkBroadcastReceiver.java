package com.selletra.z41.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selletra.z41.AppContext;
import com.selletra.z41.comm.api.base.APIPool;
import com.selletra.z41.gui.Z41GuiMain;

import unnamed.CommListener;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the app context is set are ignored entirely.
        if (AppContext.getContext() != null) {
            AppContext.setContext(AppContext.getContext());
            Z41GuiMain.reportCommError(CommListener.CommError.CONNECTION_ERROR);

            // With no network the APIPool is dumped to the database; once a network is present the
            // pool is enabled again and its pending requests are executed.
            if(NetworkUtils.hasNoInternet()) {
                APIPool.dumpToDatabase();
            } else {
                APIPool.EnableExecutePendingRequest();
                APIPool.executePendingRequest();
            }
        }
    }
}
