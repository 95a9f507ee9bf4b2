/*
 * Lists the panels paired on this device, refreshes whether each can be reached over the internet
 * (a server status request) or the local Wi-Fi (a LAN discovery), and opens Z41GuiMain for a panel
 * the user clicks. A refresh resets every item and then either queues the status request on a
 * one-thread executor or starts a connection whose notifyCommInit sends it later. Replies come
 * back through the EventBus into update, which sets each item's flags and may open the favorite
 * panel. A click stores the panel in the static currentPanel and sets nextAction to LAUNCH_Z41, so
 * the next notifyCommInit sets up that panel and onLaunchRequested later calls launchPanel. The
 * refreshing and accessingPanelStatus flags block overlapping refreshes and clicks, and
 * notifyCommError clears them on any failure.
 */
package com.selletra.z41;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.base.PreferenceActivityWithPassword;
import com.selletra.z41.comm.api.APIDiscoverLocalPanel;
import com.selletra.z41.comm.api.APIPanelsStatus;
import com.selletra.z41.comm.api.APISyncPairing;
import com.selletra.z41.comm.api.base.APIBaseResponse;
import com.selletra.z41.comm.api.base.APIPool;
import com.selletra.z41.comm.api.base.Z41DiscoverReplyI;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.gcm.GcmHelper;
import com.selletra.z41.gui.Z41GuiMain;
import com.selletra.z41.gui.comp.InfoBanner;
import com.selletra.z41.utils.net.NetworkBroadcastReceiver;
import com.selletra.z41.utils.net.NetworkUtils;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppPrefs;
import unnamed.CommListener.CommError;
import unnamed.CommManager;
import unnamed.CommManager2;
import unnamed.CommunicatorManager;
import unnamed.ConnectionKey;
import unnamed.ControllerCache;
import unnamed.DeviceListAdapter;
import unnamed.DialogManager;
import unnamed.ErrorCode;
import unnamed.EventBus;
import unnamed.EventBus.Event;
import unnamed.EventBus.EventListener;
import unnamed.EventBus.EventType;
import unnamed.EventHandler;
import com.google.gson.Gson;
import unnamed.Log2;
import unnamed.PairingId;
import unnamed.PanelClickListener;
import unnamed.PrefKeys;
import unnamed.PropertyBase;
import unnamed.ResultStatus;
import unnamed.SessionManager;
import unnamed.UiThread;

/**
 * The initialization application activity where the device having Z41 paired will be listed.
 */


public class MainActivity extends ListActivityWithPassword
		implements PanelClickListener, EventHandler, DeviceListAdapter.DevicesListListener, DeviceListAdapter.DeviceListMarker, EventListener {

	/** Actions to perform once the connection is ready */
	private enum LaunchAction {

		/** Refresh panels status (ONLINE/OFFLINE) */
		REFRESH_STATUS,

		/** Launch a Z41 with default or favorite status */
		LAUNCH_Z41,

		PAIRING
		
	}

    /**
     * Current action in the launching panels process
     */
    public LaunchAction nextAction = LaunchAction.REFRESH_STATUS;

    /**
     * Devices to be displayed on the main screen.
     */
    protected List<ConnectionKey> panels;

    /**
     * Whether the GCM token must be registered again on the next connection.
     */
    protected boolean resendToken = false;

    /**
     * Flag set when a panel is launched through WLAN
     */
    public static boolean launching = false;

    /**
     * Currently selected panel
     */
    public static ConnectionKey currentPanel = null;

    //Botón "Añadir dispositivo"
    protected Button addDeviceButton;
    //Adaptador de la lista de paneles
    protected DeviceListAdapter panelAdapter;
    //Menú de opciones, usado para controlar la visibilidad de los botones de ordenación.
    protected Menu optionsMenu;
    /**
     * Shown only while the list has at least one panel; see updateRefreshVisibility.
     */
    protected MenuItem refreshMenuItem;
    //Evita lanzar varios refrescos del estado a la vez.
    protected boolean refreshing = false;
    //Variable añadida para evitar que se hagan varios accesos al servicio getPanelsStatus antes de que el servicio cargue.
    protected boolean accessingPanelStatus = false;

    //flag used to send the pairing sync only once
    public static boolean pairingSyncSent = false;

    //Set while the activity is destroyed
    public static boolean destroyed = true;
    /**
     * When true, notifyCommError skips only the dialog for CONNECTION_ERROR and UNREACHABLE; the
     * other error branches still show theirs.
     */
    public static boolean suppressErrorAlert = false;

    
    //Single thread executor for the status requests
    protected static ExecutorService executor = Executors.newFixedThreadPool(1);

    //Favorites
    public static String favoriteId = "";
    /**
     * Filled in by setFavoritePanel from the matching list item, and left empty when the id has no
     * match.
     */
    public static String favoriteName = "";
    /**
     * When true and the list holds exactly one panel, openFavorite shows the default-mode banner
     * once and then clears this flag.
     */
    public static boolean favoriteDefaultMode = false;

    //Connectivity changes, for as long as this screen lives
    protected NetworkBroadcastReceiver networkReceiver;

    /**
     * EventBus callback for the three event types added in registerObservers; anything that is not
     * an Event is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof Event)) return;
        Event event = (Event) data;
        // Any event other than a LAN discovery reply flushes the requests queued in APIPool, but
        // only when no panel access is in progress.
        if (event.type != EventType.API_DISCOVER_LAN_PANEL && !accessingPanelStatus) APIPool.executePendingRequest();
        switch (event.type) {
            case API_GET_PANELS_STATUS:

                // The response data is written back to JSON with Gson and read again as the typed
                // status class, because response.data has no specific type here.
                if (event.data.value != null && APIBaseResponse.class.isAssignableFrom(event.data.value.getClass())) {
                    APIBaseResponse response = (APIBaseResponse)event.data.value;
                    Log2.builder("onGetPanelStatusResponse: ").append(response.toString()).toString();
                    if (response.success) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.data);
                        String log = "onGetPanelStatusResponse: JSON:" + json;
                        APIPanelsStatus.APIPanelsStatusResponseData valueOfTheResponse = gson.fromJson(json, APIPanelsStatus.APIPanelsStatusResponseData.class);
                        List<APIPanelsStatus.Z41Status> devicesList = valueOfTheResponse.listZ41Status;
                        // Each listed panel first loses its loading mark and then takes its state
                        // from the server entry with the same z41Id. For example, status "alarm"
                        // sets wan and alarm to true, "offline" sets both to false, and any other
                        // status sets wan to true and alarm to false. A panel missing from the
                        // reply keeps the false flags that refreshStatus gave it.
                        if (panels != null && !panels.isEmpty() && devicesList != null) {
                            for (ConnectionKey device : panels) {
                                device.setLoading(false);
                                for (APIPanelsStatus.Z41Status deviceInList : devicesList) {
                                    Log2.builder("Device from server: ").append(device.getZ41Id()).append(" - ").append(deviceInList.z41Id).toString();
                                    if (device.getZ41Id().equals(deviceInList.z41Id)) {
                                        if (!deviceInList.status.equals("offline")) device.setWan(true);
                                        else device.setWan(false);
                                        if (deviceInList.status.equals("alarm")) device.setAlarm(true);
                                        else device.setAlarm(false);
                                    }
                                }
                            }
                            notifyAdapterChanged();
                        }

                        //Device list is loaded
                        openFavorite();
                    }
                    // The refresh ends here, unless a panel click is still in progress; in that
                    // case refreshing stays true, so no new refresh can start during the launch.
                    refreshing = accessingPanelStatus;
                }
                break;
            // The discovered panel is matched by getKey. If the local pairing code is empty, the
            // item is only marked as needing a name and keeps its loading mark; otherwise it
            // becomes reachable over WLAN.
            case API_DISCOVER_LAN_PANEL:
                if (event.data.value != null) {
                    Log2.builder("Class: ").append(event.data.value.getClass()).toString();
                    if (Z41DiscoverReplyI.class.isAssignableFrom(event.data.value.getClass())) {
                        ConnectionKey dataPairing = ((Z41DiscoverReplyI)event.data.value).getDataPairing();
                        if (panels != null && !panels.isEmpty()) {
                        	for (ConnectionKey local: panels) {
                        		if (local.getKey().equals(dataPairing.getKey())) {
                                    if (local.getPairingCode().equals("")) local.setNeedsName(true);
                                    else {
                                        local.setLoading(false);
                                        local.setWlan(true);
                                        notifyAdapterChanged();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // A failed status request clears every loading mark and ends both the refresh and any
            // panel access.
            case API_GET_PANELS_STATUS_ERROR:
                if (event.data.value != null && ErrorCode.class.isAssignableFrom(event.data.value.getClass())) {
                    //Unable to obtain the information about the devices
                    resetPanelStates();
                    refreshing = false;
                    setAccessingPanelStatus(false, "onGetPanelStatusResponseError");
                }
            default:
        }
        
    }

    /*
     * Sets accessingPanelStatus flag with logging
     */
    private void setAccessingPanelStatus(boolean value, String action) {
        // All writes to accessingPanelStatus go through here together with the name of the caller.
        accessingPanelStatus = value;
        String log = "OA: Setting onAccessPanelStatus = " + value + " from " + action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so that code reached from the base class already sees the
        // screen as alive; onDestroy sets it back to true.
        destroyed = false;
        super.onCreate(savedInstanceState);
        AppContext.setContext(this);
        setContentView(R.layout.activity_main);
        Locale.setDefault(Locale.ENGLISH);
        // The observers are registered before any refresh can start, so that no status or
        // discovery reply is missed.
        registerObservers();
        // The manifest's receiver gets no connectivity changes on API 24 and later, so there it
        // is registered here instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkReceiver = new NetworkBroadcastReceiver();
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // This dialog manager shows the error dialogs in notifyCommError and is dismissed at the
        // start of each refresh.
        this.stateListener = new DialogManager();
       
        //Evitar cosas que puedan interferir en el onResume
        if (!showTermsIfRequired()) {
            // When showTermsIfRequired has opened TermsActivity, the button and the list stay
            // unset. onResume then takes its finish branch, because it checks the same
            // TermsActivity.isTermsAccepted call.
            initAddButton();
            loadPanels();
        }

        launching = false;
        
        //Favorites
        String valor = AppPrefs.prefs.getString(PrefKeys.FAVORITE_Z41.getKey(), (String) PrefKeys.FAVORITE_Z41.getDefaultValue());
        // Since onCreate runs on the UI thread, runOnUiThread in loadPanels has already run its
        // code, so panels is filled when the name is looked up. If the terms screen was shown,
        // panels is null and the name stays empty.
        setFavoritePanel(valor);
    }
    public static boolean isEmulator() {
        // Returns true when any one of these Build fields matches one of the listed emulator
        // patterns.
        return android.os.Build.FINGERPRINT.startsWith("generic")
                || android.os.Build.FINGERPRINT.startsWith("unknown")
                || android.os.Build.MODEL.contains("google_sdk")
                || android.os.Build.MODEL.contains("Emulator")
                || android.os.Build.MODEL.contains("Android SDK built for x86")
                || android.os.Build.MANUFACTURER.contains("Genymotion")
                || (android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(android.os.Build.PRODUCT);
    }

    //Add button
    public void initAddButton() {
        // Clicks are ignored while a password prompt is open or an InfoBanner is showing.
        addDeviceButton = (Button) findViewById(R.id.bAddDevice);
        addDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isInputBlocked()) {
                    //No inputs are blocked
                    if (!InfoBanner.visible) {	//Don't open this device if clicked coming from a popup banner (i.e.: password cancel pressed)
                        openAddDevice();
                    }
                }
            }
        });
    }

    //Load panels from the database
    public void loadPanels() {
        // Every call reads a new list from the database and builds a new adapter, so flags set on
        // the old item objects are lost. When called from the UI thread, the code runs at once
        // rather than later.
        runOnUiThread(new Runnable() {
            public void run() {
                //Cargamos la lista desde la base de datos:
                panels = Z41DataHandler.getInstance().listPairings();
                panelAdapter = new DeviceListAdapter(MainActivity.this, panels);
                setListAdapter(panelAdapter);
                updateSortMenuItems();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set on API 24 and later, so on older versions there is nothing to unregister.
        if (networkReceiver != null) unregisterReceiver(networkReceiver);

        //We destroy connections when MainActivity is destroyed only if this event has not started Z41GuiMain
        if (!Z41GuiMain.active) CommManager2.stop();

        destroyed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The menu is kept so that later list changes can update the sort and refresh items.
        optionsMenu = menu;

        refreshMenuItem = menu.findItem(R.id.menu_refresh);
        updateRefreshVisibility();

        //Ponemos los iconos apropiados en la orden de los dispositivos
        updateSortMenuItems();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log2.builder("onOptionsItemSelected ").append(item.toString()).toString();
        // Returning true uses up the click while a password prompt is open.
        if (isInputBlocked()) return true;	//Input Blocked
        switch (item.getItemId()) {
            case R.id.menu_add:
                openAddDevice();
                break;
            case R.id.menu_refresh:
                refreshStatus();
                return true;
            case R.id.menu_about:
                try {
                    if (!accessingPanelStatus) {
                        // skipLock tells onResume that this is in-app navigation, so returning
                        // here refreshes the list instead of asking for the password.
                        MainActivity.skipLock = true;
                        startActivity(new Intent(this, AboutActivity.class));
                    }
                } catch (Exception e) {
                    Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
                }
                return true;
            case R.id.menu_settings:
                // The favorite section of the settings only makes sense with more than one panel.
                SettingsActivity.showFavoriteInfo = (this.panelAdapter.getCount() > 1);
                //Open menu only if no panel is being accessed.
                try {
                    if (!accessingPanelStatus) {
                        MainActivity.skipLock = true;
                        PreferenceActivityWithPassword.clearRemoveRequest();
                        startActivity(new Intent(this, SettingsActivity.class));
                    }
                } catch (Exception e) {
                    Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
                }
                return true;
            case R.id.menu_order_alphabetically:
            case R.id.menu_order_last_used:
                //Cambiamos el orden del display
                AppContext.enabled = !AppContext.enabled;
                if (optionsMenu != null) {
                    MenuItem sortAlfaMenuItem = optionsMenu.findItem(R.id.menu_order_alphabetically);
                    MenuItem sortLastUsedMenuItem = optionsMenu.findItem(R.id.menu_order_last_used);
                    if (panelAdapter != null && panelAdapter.getCount() >= 3) {
                        sortAlfaMenuItem.setVisible(AppPrefs.isOrderAlphabetically() && AppContext.enabled || !AppPrefs.isOrderAlphabetically() && !AppContext.enabled);
                        sortLastUsedMenuItem.setVisible(!((AppPrefs.isOrderAlphabetically() || !AppContext.enabled) && (!AppPrefs.isOrderAlphabetically() || AppContext.enabled)));
                    } else {
                        sortAlfaMenuItem.setVisible(false);
                        sortLastUsedMenuItem.setVisible(false);
                    }
                }
                panelAdapter.sortDevices();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //Additional method to update icon and behavior depending on devices or preferences
    private void updateSortMenuItems() {
        // With three or more panels, only the item that switches to the other order is shown. This
        // uses the preference alone and ignores AppContext.enabled, so each call here sets
        // visibility back from the preference.
        if (optionsMenu != null) {
            MenuItem sortAlfaMenuItem = optionsMenu.findItem(R.id.menu_order_alphabetically);
            MenuItem sortLastUsedMenuItem = optionsMenu.findItem(R.id.menu_order_last_used);
            if (panelAdapter != null && panelAdapter.getCount() >= 3) {
                sortAlfaMenuItem.setVisible(!AppPrefs.isOrderAlphabetically());
                sortLastUsedMenuItem.setVisible(AppPrefs.isOrderAlphabetically());
            } else {
                sortAlfaMenuItem.setVisible(false);
                sortLastUsedMenuItem.setVisible(false);
            }
        }
    }

    private void updateRefreshVisibility() {
        if (refreshMenuItem != null) {
            // Hidden when the list is null or empty.
            refreshMenuItem.setVisible(panels != null && !panels.isEmpty());
        }
    }

    @Override
    public void onLaunchRequested() {
        // Ignored while paused. Otherwise launchPanel is run on the UI thread, because it updates
        // the adapter and starts an activity.
        if (!paused) { // only if visible
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchPanel();
                }
            });
        }
    }

    @Override
    public void handle(ResultStatus status, PairingId key) {
        // Any result only clears the loading marks.
        resetPanelStates();
    }

    //Launches Z41GuiMain for the selected panel
    private void launchPanel() {
    	try {
    		// skipLock makes the return from Z41GuiMain refresh the list rather than ask for the
    		// password.
    		skipLock = true;
	        Z41GuiMain.restartPending = true;
	        if (currentPanel.isWlan())  {
	        	if (!currentPanel.isWlan()) {
	        		currentPanel.setLoading(false);
	        		currentPanel.setWlan(true);
					panelAdapter.notifyDataSetChanged();
	        	}
	        } else {
	        	// A WAN launch that gets this far marks the panel reachable if it was not marked
	        	// already.
	        	if (!currentPanel.isWan()) {
		        	currentPanel.setLoading(false);
		        	currentPanel.setWan(true);
					panelAdapter.notifyDataSetChanged();
	        	}
	        }
	        Intent intent = new Intent(MainActivity.this, Z41GuiMain.class);
            // The release string is compared as text, so "4.4.2" comes before "4.4.4" and adds the
            // flags, while "4.4.4" itself does not.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.VERSION.RELEASE.compareTo("4.4.4") < 0){ // Versions below 4.4.4
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            intent.putExtra("Z41_ID", currentPanel.getZ41Id());
            intent.putExtra("Z41_NAME", currentPanel.getName());
            startActivity(intent);
            // After the panel screen starts, the access is recorded and the pairing is saved again
            // through Z41DataHandler. Any exception is only logged.
            currentPanel.markAccess();
            Z41DataHandler.getInstance().updatePairing(currentPanel);
    	} catch (Exception e) {
    		Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out );
    	}
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // onActivityResult runs before onResume, so this makes the return from DeviceActivity
        // refresh the list rather than ask for the password.
        MainActivity.skipLock = true;
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Request code 0 is used for DeviceActivity, both from a long click and from adding a
            // panel. A missing extra defaults to 1 and still triggers a refresh.
            int updateLoadTerms = data.getIntExtra(DeviceActivity.resultExtra, 1);
            if (updateLoadTerms == 1) refreshStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // The task is moved to the background instead of this screen being finished, so its state
        // and the static fields stay as they are.
        moveTaskToBack(true);
    }

    @Override
    public void notifyCommError(final CommError error) {
        // When there is no internet, the list is reloaded to drop the loading marks and the dialog
        // shows the message for UNREACHABLE, whatever error was reported.
        if (NetworkUtils.hasNoInternet()) {
        	loadPanels();	//Re-loading list stopping the state refresh (Not done by refreshStatus())
            stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, CommError.UNREACHABLE.getErrorMessageId());
            Z41GuiMain.disconnectAndClose();
        } else if ( error == CommError.CONNECTION_ERROR || error == CommError.UNREACHABLE) {
            // Not shown while a WLAN panel is being accessed
            if (!accessingPanelStatus || currentPanel == null || ! currentPanel.isWlan()) {
                Log2.builder("LIMPIEZA: EXPULSIÓN POR ERROR WAN O UNREACHABLE: ").append(error.toString()).toString();
                if (!suppressErrorAlert) stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, error.getErrorMessageId());
                APIPool.DisableExecutePendingRequest();

                Z41GuiMain.disconnectAndClose();
            }
        } else if (error == CommError.CONNECTION_ERROR_LAN) {
            stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, error.getErrorMessageId());
            Z41GuiMain.disconnectAndClose();
        } else {
            stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, error.getErrorMessageId());
            CommManager2.stop();
        }

        // This applies only during a launch. CONNECTION_ERROR marks the panel as unreachable over
        // the internet with no alarm, CONNECTION_ERROR_LAN as unreachable over Wi-Fi, and OFFLINE
        // only clears its loading mark. For example, clicking a WLAN panel without Wi-Fi ends here
        // with wlan set to false.
        if (nextAction == LaunchAction.LAUNCH_Z41 && currentPanel != null && (error == CommError.OFFLINE || error == CommError.CONNECTION_ERROR || error == CommError.CONNECTION_ERROR_LAN)) {
            //We need to mark that this particular panel cannot be reached
            currentPanel.setLoading(false);
            if (error == CommError.CONNECTION_ERROR) {
                currentPanel.setWan(false);
                currentPanel.setAlarm(false);
            }
            if (error == CommError.CONNECTION_ERROR_LAN) {
                currentPanel.setWlan(false);
            }

            notifyAdapterChanged();
        }
        // Every error ends the panel access and clears the loading marks, so the list accepts
        // clicks again.
        setAccessingPanelStatus(false, "notifyCommError");
        resetPanelStates();
    }

    @Override
    public void notifyCommInit() {
        Log2.builder("notifyCommInit: resendToken: ").append(resendToken).append(", serverActual: ")
                .append(AppPrefs.getIp()).append(", option: ").append(nextAction.name()).append(", currentZ41 is null: ").append(currentPanel == null).toString();

        // The push token is registered again only once after a settings change.
        if (resendToken) {
            resendToken = false;
            GcmHelper.resetAndRegister();
        }

        // LAUNCH_Z41 sets up the connection manager for the clicked panel, and REFRESH_STATUS
        // sends the status request; PAIRING does neither.
        if (nextAction == LaunchAction.LAUNCH_Z41 && currentPanel != null) {
            CommManager manager = CommManager2.getInstance(this);
            if (manager != null) manager.initialize(currentPanel);
        } else if (nextAction == LaunchAction.REFRESH_STATUS) {
            requestPanelStatus();
        }

        //Sends the pairing sync only once if no panel is being launched
        if (nextAction != LaunchAction.LAUNCH_Z41 && !pairingSyncSent) {
            pairingSyncSent = true;
            APISyncPairing pairing = new APISyncPairing();
            APIPool.send(pairing);
        }
    }

    public boolean showTermsIfRequired() {
        try {
            // TermsActivity is started when TermsActivity.isTermsAccepted returns true, and that
            // value is returned; an exception returns false, so the list still loads.
            boolean shown = TermsActivity.isTermsAccepted();
            String log = "launchTermsActivityIfRequired. required: " + shown;

            if (shown) {
                Intent intent = new Intent(this, TermsActivity.class);
                startActivity(intent);
            }
            return shown;

        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out );
            return false;
        }
    }

    //Called to refresh the state of the Z41s.
    public void refreshStatus () {
    	//If refreshing, return, for it can launch more than one refresh
       	if (!refreshing ) {
            // refreshing stays true until a status reply, a status error, resetPanelStates or
            // onResume clears it, so repeated taps start only one refresh.
            refreshing = true;
            
            if (NetworkUtils.errorDialog != null) NetworkUtils.errorDialog.dismissAll();
            if (stateListener != null) stateListener.dismissAll();

            // loadPanels is called from the UI thread here, so the list below is already the new
            // one.
            loadPanels();

            //reset the state of the dataPairings
            for (ConnectionKey item : panels) {
                item.setWan(false);
                item.setWlan(false);
                item.setNeedsName(false);
                item.setAlarm(false);
                // Every item starts unreachable and loading, and the replies then mark what they
                // find.
                item.setLoading(true);      //Will set loading false when processing the reply
            }
            panelAdapter.notifyDataSetChanged();

            ControllerCache.clearConfigs();

            if (NetworkUtils.isWifi()) {
                // LAN replies arrive as API_DISCOVER_LAN_PANEL events in update.
                discoverLocalPanels();	//Checks for LAN panels
            }

            if (NetworkUtils.checkConnection()) {
                CommManager2.isWanReady();
                // If the internet connection is ready, the request goes to the one-thread
                // executor. Otherwise nextAction is set so that notifyCommInit sends it once the
                // connection is up.
                if (CommManager2.isWanReady()) {
                    executor.execute(new Runnable() {
                        public void run() {
                            requestPanelStatus();
                            sendPairingSyncOnce();
                        }
                    });
                } else {
                    nextAction = LaunchAction.REFRESH_STATUS;
                    CommManager2.startConnection(this, false);
                }
            } else {
                // With no connection at all, the loading marks are cleared and the refresh ends at
                // once.
                resetPanelStates();
            }
        }
    }

    @Override
    public void onPropertySet(PropertyBase prop) {
        // Property changes are forwarded to the EventBus as SET_PROPERTY events.
        EventBus.post(EventType.SET_PROPERTY, null, prop);
    }

    @Override
    public void onPasswordResult(boolean success, boolean isCancelled) {
        super.onPasswordResult(success, isCancelled);
        // Only a correct password refreshes the list; a cancel or wrong entry leaves it as it is.
        if (success) refreshStatus();
    }

    /**
     * Launches the clicked panel through WLAN or WAN.
     *
     * @param pairing an item in the list of current datapairing devices
     */
    @Override
    public void onDeviceClick(ConnectionKey pairing) {
        // Clicks are ignored while another panel access is running, while the item is busy, or
        // while a password prompt is open.
        if (accessingPanelStatus || pairing.isBusy() || isInputBlocked()) {
            Log2.builder("FA: (!) CLICK EN Z41 (favorito o no) NO LANZADO POR NO CUMPLIR CONDICIÓN: (! onAccessPanelStatus(=").append(accessingPanelStatus).append(")) && (! dataPairing.isOnDiscover()(=").append(pairing.isBusy()).append(")) && (! pressShouldBeBlocked()(=").append(isInputBlocked()).append("))").toString();
            return;
        }

        if ((NetworkUtils.checkConnection() || NetworkUtils.isWifi()) && ! accessingPanelStatus) {
            // refreshing is set as well, so no refresh can reset item states during the launch.
            refreshing = true;
            setAccessingPanelStatus(true, "onClickItemList");

            //Marcar el panel como "loading"
            pairing.setLoading(true);
            notifyAdapterChanged();

            Log2.builder("onClickItemList currentZ41 is :").append(MainActivity.currentPanel == null ? "null" : MainActivity.currentPanel.getName()).toString();
            locked = false;
            // locked is true when no panel was open before or a different one was, which forces a
            // new connection instead of reusing Z41GuiMain.
            if (currentPanel == null || !pairing.getZ41Id().equals(currentPanel.getZ41Id())) locked = true;
            currentPanel = pairing;

            //Z41GuiMain with this panel
            nextAction = LaunchAction.LAUNCH_Z41;
            // Cleared so that a later openFavorite does not start the favorite on top of this
            // launch.
            ListActivityWithPassword.resumedUnlocked = false;

            if (pairing.isWlan()) {
                if (!NetworkUtils.isWifi()) {
                    // A WLAN panel with no Wi-Fi fails at once through the normal error path.
                    notifyCommError(CommError.CONNECTION_ERROR_LAN);
                } else {
                    Log2.builder("onClickItemList: vía WLAN is Ready: ").append(CommManager2.isWlanReady()).toString();
                    if (!CommManager2.isWlanReady()) {
                        CommManager2.startConnection(this, true);
                    } else {
                        // A new connection is needed if Z41GuiMain is not running or showing
                        // another panel. The old screen is closed first if the connection manager
                        // is not already on this panel, and notifyCommInit then sets it up.
                        if (!Z41GuiMain.active || locked) {
                        	Log2.builder("onClickItemList: no está viva o hay otra!!! (").append(Z41GuiMain.active ? "Está viva" : "No está viva" ).append(" y ").append(locked ? "Se está mostrando otra" :"No se está mostrando otra" ).append(")").toString();
	                        if (currentPanel != null && !CommManager2.isActivePanel(currentPanel.getZ41Id())) {
	                            Z41GuiMain.disconnectAndClose();
	                        }
                            nextAction = LaunchAction.LAUNCH_Z41;
                            CommManager2.startConnection(this, true);
                        } else {
                        	// The same panel is already open in Z41GuiMain over WLAN, so it is
                        	// simply brought forward.
                        	launching = true;
                        	launchPanel();		//Launch an active panel (one in the background or the only one visible so far)
                        }
                    }
                }
            } else {
                if (NetworkUtils.checkConnection()) {
                    Log2.builder("onClickItemList: vía WAN is Ready: ").append(CommManager2.isWanReady()).toString();
                    if (currentPanel.needsRegeneration()) {
                        final String arg = currentPanel.getName();
                        // The placeholder "{{ Z41_id }}" in the message is replaced with the panel
                        // name.
                        Toast.makeText(this, getResources().getString(R.string.REGEN_PAIRING_NOTIFICATION).replace("{{ Z41_id }}", arg), Toast.LENGTH_LONG).show();
                    }
                    if (!CommManager2.isWanReady()) {
                        CommManager2.startConnection(this, false);
                    } else {
                        // The WAN path uses the same reuse-or-reconnect rule as the WLAN path
                        // above, with the non-WLAN connection.
                        if (!Z41GuiMain.active || locked) {
	                        if (currentPanel != null && !CommManager2.isActivePanel(currentPanel.getZ41Id())) {
	                            Z41GuiMain.disconnectAndClose();
	                        }
                            nextAction = LaunchAction.LAUNCH_Z41;
                            CommManager2.startConnection(this, false);
                        } else {
                        	launching = false;
                            launchPanel();
                        }
                    }
                }
            }
        } else {
            //No connection: the panel is shown as unreachable
            pairing.setWan(false);
            pairing.setAlarm(false);
            pairing.setWlan(false);
            pairing.setNeedsName(false);
            notifyAdapterChanged();
        }
    }

    @Override
    public void onDeviceLongClick(ConnectionKey pairing) {
        // do not allow click events if input is blocked
        if (isInputBlocked()) return;
        try {
            // The details screen opens only when no panel access is running and the item is not
            // busy; it receives the pairing as an extra and returns through onActivityResult with
            // code 0.
            if (!accessingPanelStatus && !pairing.isBusy()) {  //Open menu only if no panel is being accessed.
                skipLock = true;
                Intent intent = new Intent(this, DeviceActivity.class);
                intent.putExtra(DeviceActivity.pairingExtra, pairing);
                startActivityForResult(intent, 0);
            }
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }

    //Opens the screen to add a new device
    private void openAddDevice() {
        try {
            // Adding a panel needs an internet connection and no panel access in progress.
            if (!accessingPanelStatus && NetworkUtils.checkConnection()) {
                skipLock = true;
                startActivityForResult(new Intent(this, DeviceActivity.class), 0);
            }
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests still queued in APIPool are saved to the database when the screen goes to the
        // background.
        APIPool.dumpToDatabase();
    }

    @Override
    protected void onResume() {
        AppContext.setContext(this);
        super.onResume();

        // Both flags are cleared, so a click or refresh that never finished cannot keep blocking
        // the list after a return.
        setAccessingPanelStatus(false, "onResume");
        refreshing = false;
        
        CommManager2.isWanReady();
        
        try {
            CommManager2.getInstance(this);
            if (TermsActivity.isTermsAccepted()) {
                // The check is the same one showTermsIfRequired used in onCreate, so this screen
                // closes in the same case where it opened TermsActivity.
                finish();
                
            } else {
                panelAdapter.sortDevices();
                updateRefreshVisibility();

                if (!CommManager2.isWanReady()) Z41GuiMain.disconnectAndClose();

                // On in-app navigation the password is skipped. If the settings changed, every
                // connection is torn down and the token is marked to be sent again on the next
                // notifyCommInit. Otherwise promptPassword runs, and the refresh waits for
                // onPasswordResult.
                if (skipLock) {
                    skipLock = false;
                    if (SettingsActivity.hasSettingsChanged()) {
                        resendToken = true;
                        Z41GuiMain.disconnectAndClose();
                        CommManager2.stop();
                        CommunicatorManager.reset();
                    }
                    refreshStatus();
                } else {
                    promptPassword();
                }

            }
            this.updateSortMenuItems();
            
            launching = false;

        } catch (Exception e) {
            // Any exception here is only logged, so the screen stays open in whatever state it
            // reached.
            Log2.error("SC: Exception in MainActivity.onResume (possibly block in Connection.get()?): ", e);
        }
    }

    private void notifyAdapterChanged() {
        //Notificar el cambio sobre la lista
        runOnUiThread(new Runnable() {
            public void run() {
                panelAdapter.notifyDataSetChanged();
            }
        });
    }

    public void registerObservers() {
    	//Bus integration
        EventBus.register(this, EventType.API_GET_PANELS_STATUS);
        EventBus.register(this, EventType.API_GET_PANELS_STATUS_ERROR);
        EventBus.register(this, EventType.API_DISCOVER_LAN_PANEL);
    }

    //Clicks are blocked while a password is being requested
    private boolean isInputBlocked() {
        try {
            // This reads the static flag set by the base class while a password is being
            // requested.
            return ListActivityWithPassword.passwordInProgress;
        } catch (Exception e) { Log2.error("PW: pressShouldBeBlocked: Exception controlling #9752_3: ", e); }
        return false;
    }

    private void resetPanelStates() {
        // Only the loading marks are cleared; the wan, wlan and alarm flags stay as they are. A
        // null list leaves refreshing unchanged.
        if (panels != null) {
            for (ConnectionKey dataPairing : panels) {
                dataPairing.setLoading(false);
            }
            notifyAdapterChanged();
            refreshing = accessingPanelStatus;
        }
    }

    //Restarts the app from the main screen
    public static void restartApp() {
        try {
            // The session is dropped and the communicator reset before a new MainActivity is
            // started from the activity held in AppContext; Thread.dumpStack prints the current
            // stack to standard error.
            SessionManager.destroyInstance();
            CommunicatorManager.reset();
            Intent is = new Intent(AppContext.getActivity(), MainActivity.class);
            AppContext.getActivity().startActivity(is);
            Thread.dumpStack();
        } catch (Exception e) {
            Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
        }
    }

  private void openFavorite() {
      // Nothing is opened without a list or while the screen is in the background.
      if (panelAdapter == null) return;
      //Si se está en segundo plano no activar el favorito:
      if (paused) return;

      if (panelAdapter.getCount() == 1 && MainActivity.favoriteDefaultMode) {
          InfoBanner.show(UiThread.getString(R.string.FAVORITE_DEFAULT_MODE_MSG), this.findViewById(android.R.id.content));
          MainActivity.favoriteDefaultMode = false;
      }
      // Favorites open only when ListActivityWithPassword.resumedUnlocked is true; onDeviceClick
      // clears it. The panel is opened through ActivityTaskRunnable 500 ms after the banner is
      // shown.
      if (MainActivity.resumedUnlocked) {
          ConnectionKey dataPairing = findPanelById(MainActivity.favoriteId);
          if (dataPairing != null && !dataPairing.equals("")) {
              InfoBanner.show(UiThread.getString(R.string.FAVORITE_OPENING_MSG), this.findViewById(android.R.id.content));
              new Handler(Looper.getMainLooper()).postDelayed(new ActivityTaskRunnable(this, dataPairing), 500);
          }
          // A list with a single panel opens that panel even when no favorite is set.
          if( this.panelAdapter.getCount() == 1 ) {
              InfoBanner.show(UiThread.getString(R.string.FAVORITE_OPENING_BY_DEFAULT_MSG), this.findViewById(android.R.id.content));
              dataPairing = this.panelAdapter.getItem(0);
              new Handler(Looper.getMainLooper()).postDelayed(new ActivityTaskRunnable(this, dataPairing), 500);
          }


      }
  }
    
  public ConnectionKey findPanelById(String id) {
      // The first item whose z41Id equals id is returned; a null list, a null id or no match
      // returns null.
      if (panels != null) {
	      for (ConnectionKey dataPairing : panels) {
	          if (dataPairing.getZ41Id().equals(id)) {
	              return dataPairing;
	          }
	      }
      }
	  return null;
  }

  //Highlights the favorite panel in the list
  public View markFavorite(DeviceListAdapter.DeviceViewHolder holder, ConnectionKey pairing) {
      // Both branches set the background and the typeface, because reused list rows must lose the
      // highlight of an earlier favorite.
      if (pairing.getZ41Id().equals(favoriteId)) {
          holder.view.setBackgroundColor(Color.rgb(231, 249, 217));
          holder.nameView.setTypeface(null, Typeface.BOLD);
      } else {
          holder.view.setBackgroundColor(Color.WHITE);
          holder.nameView.setTypeface(null, Typeface.NORMAL);
      }
      return holder.view;
  }
  
  public void discoverLocalPanels() {
      if(NetworkUtils.isWifi()) {
          // The current list is sent with the discovery request, and matches arrive as
          // API_DISCOVER_LAN_PANEL events.
          APIDiscoverLocalPanel discoverRequest = new APIDiscoverLocalPanel();
          discoverRequest.sendDiscover(panels);
          String log = "Hay " + panels.size() + " emparejamientos";
      }
  }
  
  public void sendPanelStatusRequest() {
      // The request is queued in APIPool, and the outcome arrives in update as
      // API_GET_PANELS_STATUS or API_GET_PANELS_STATUS_ERROR.
      APIPanelsStatus parametros = new APIPanelsStatus();
      APIPool.send(parametros);
  }
  
  public boolean isReadyToLaunch() {
      // True only when no in-app navigation is pending and the last click did not switch to a
      // different panel.
      return !ListActivityWithPassword.skipLock && !locked;
  }

  public void requestPanelStatus() {
      sendPanelStatusRequest();
  }

  public void setFavoritePanel(String id) {
      // The id is stored even when no panel matches it; the name is empty for a null, empty or
      // unknown id.
      MainActivity.favoriteId = id;
      if (id != null && !id.equals("") && findPanelById(id) != null) {
          MainActivity.favoriteName = findPanelById(id).getName();
      } else {
          MainActivity.favoriteName = "";
      }
  }

  /**
   * Sends the pairing synchronization to the server only once.
   */
  private void sendPairingSyncOnce() {
      // This shares the static flag with notifyCommInit, so the two paths together send the sync
      // at most once.
      if (!pairingSyncSent) {
          pairingSyncSent = true;
          APISyncPairing pairing = new APISyncPairing();
          APIPool.send(pairing);
      }
  }

}
