/*
 * Works out whether the device has an active network and whether it is Wi-Fi-like or mobile, using
 * the platform ConnectivityManager through the shared application context. hasNoInternet and
 * isWifi both derive their answer from getNetworkType. checkConnection adds a user-facing error
 * dialog, creating one DialogManager on first need and keeping it in a static field for reuse.
 * isReachable is separate: it probes the configured service host and port with a socket on a
 * helper thread and waits only a bounded time.
 */
package com.selletra.z41.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selletra.z41.AppContext;
import com.selletra.z41.MainActivity;
import com.selletra.z41.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.CommListener;
import unnamed.DialogManager;
import unnamed.ErrorHandler;
import unnamed.ServiceConfig;
import unnamed.Log2;

public class NetworkUtils {
    public static DialogManager errorDialog;

    /**
     * Returns true without any UI when a network is present; otherwise it shows the unreachable
     * message and returns false.
     */
    public static boolean checkConnection() {
        if (hasNoInternet()) {
            if (errorDialog == null) {
                errorDialog = new DialogManager();
            }

            errorDialog.showDialog(R.string.COMM_ERROR_ALERT_MSG, CommListener.CommError.UNREACHABLE.getErrorMessageId());

            return false;
        }
        return true;
    }

    /**
     * The caller blocks inside the thread's constructor for up to 850 ms. If the probe has not
     * finished by then, the flag still holds its initial false, so a slow connect reports
     * unreachable.
     */
    public static boolean isReachable() {
        Thread isReachableTread = new ReachabilityThread();
        Log2.builder("End isReachable?: ").append(((ReachabilityThread) isReachableTread).reachable).toString();
        return ((ReachabilityThread) isReachableTread).reachable;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = NetworkType.NO_INTERNET;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean hasConnectionOrConnecting;
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            hasConnectionOrConnecting = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
            new StringBuilder().append("ActiveNetwork: ")
                    .append(activeNetwork == null ? "is null" : activeNetwork.getState().toString()).toString();

            // A network that is still connecting also counts. Wi-Fi, WiMAX and Ethernet map to
            // WIFI, and every other type, such as cellular, maps to MOBILE.
            if (hasConnectionOrConnecting) {
                int networkType_number = activeNetwork.getType();
                networkType = ((networkType_number == ConnectivityManager.TYPE_WIFI) || (networkType_number == ConnectivityManager.TYPE_WIMAX) || (networkType_number == ConnectivityManager.TYPE_ETHERNET)) ? NetworkType.WIFI : NetworkType.MOBILE;
            }
        } catch (Throwable throwable) {
        }

        // Any failure while querying, for example a null context, leaves the result at
        // NO_INTERNET.
        return networkType;
    }

    public static boolean hasNoInternet() {
        return (NetworkType.NO_INTERNET == getNetworkType(AppContext.getContext()));
    }

    public static boolean isWifi() {
        return (NetworkType.WIFI == getNetworkType(AppContext.getContext()));
    }

    private static class ReachabilityThread extends Thread {
        boolean reachable = false;
        /**
         * Starting and joining here makes construction itself the wait; an interrupt just ends the
         * wait early.
         */
        public ReachabilityThread() {
            start();
            try {
                long timeOut = 850;
                join(timeOut);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            String url = ServiceConfig.getInstance().getUrl();
            int port = Integer.parseInt(ServiceConfig.getInstance().getPort());

            try {

                InetAddress ipAddr = InetAddress.getByName(url);
                String ip = ipAddr.getHostAddress();
                if (!ip.equals("")) {
                    InetSocketAddress socketAddress = new InetSocketAddress(url, port);
                    Socket socket = new Socket();
                    int timeout = 600;
                    // The 600 ms connect limit fits inside the 850 ms join, leaving some time for
                    // the host lookup.
                    socket.connect(socketAddress, timeout);
                    // Set only after connect succeeds; a lookup or connect exception skips it.
                    reachable = true;
                    socket.close();
                }
            } catch (Exception e) {
                ErrorHandler.launching = MainActivity.launching;
            }
        }
    }

    public enum NetworkType {
        NO_INTERNET, MOBILE, WIFI;
    }
}
