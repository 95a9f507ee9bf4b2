/*
 * Creates a new device pairing or edits or deletes an existing one, depending on whether the
 * launching intent carries a ConnectionKey under pairingExtra. For a new pairing, save validates
 * the form, stores it as pendingPairing and sends the pairing request. It sends at once if
 * CommManager2 is already connected, or from notifyCommInit after connect. The answer arrives in
 * handle, which saves the pairing on success or marks the code field with an error. Edits skip the
 * connection and save straight to Z41DataHandler, and each successful save or delete ends in
 * finishWithResult.
 */
package com.selletra.z41;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selletra.z41.base.FragmentActivityWithPassword;
import com.selletra.z41.base.ListActivityWithPassword;
import com.selletra.z41.comm.api.APIDeletePairing;
import com.selletra.z41.comm.api.base.APIBaseResponse;
import com.selletra.z41.comm.api.base.APIPool;
import com.selletra.z41.db.Z41DataHandler;
import com.selletra.z41.utils.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

import unnamed.AppPrefs;
import unnamed.CommListener;
import unnamed.CommManager2;
import unnamed.ConnectionKey;
import unnamed.DialogManager;
import unnamed.EventBus;
import unnamed.EventHandler;
import unnamed.Log2;
import unnamed.LoadingDialog;
import unnamed.PairingId;
import unnamed.PanelClickListener;
import unnamed.PropertyBase;
import unnamed.ResultStatus;
import unnamed.UiThread;
import unnamed.ViewUtils;

public class DeviceActivity extends FragmentActivityWithPassword implements PanelClickListener, EventHandler,EventBus.EventListener{

	/**
	 * Intent extra key for the ConnectionKey to edit; without it the screen creates a new pairing.
	 */
	public final static String pairingExtra = AssetPaths.assetPathSlot1.getDecodedPath();

	/**
	 * Intent extra key under which finishWithResult returns its result code.
	 */
	public final static String resultExtra = AssetPaths.assetPathSlot2.getDecodedPath();

	protected ScrollView scrollView;

	protected LinearLayout deviceLayout;
	protected LinearLayout lastAccessLayout;
	protected LinearLayout productNameLayout;
	protected LinearLayout codeLayout;

	protected TextView lastAccessText;
	protected TextView productNameText;

	protected EditText nameEdit;
	protected EditText noteEdit;
	protected EditText deviceEdit;
	protected EditText codeEdit;

	protected Button deleteButton;

	protected LoadingDialog progressHelper;

	/**
	 * Assigned only by save for a new pairing and read by sendPairing and handle, so it is null
	 * before the first save.
	 */
	protected ConnectionKey pendingPairing;
	protected ConnectionKey existingPairing;
	private TextWatcher textWatcher;

	/**
	 * Decides update versus insert, which fields buildPairing copies from existingPairing, and
	 * whether the device field is validated.
	 */
	protected boolean editMode = false;

	// For each Unicode block, collects {lead surrogate or 0, first unit, last unit}
	// of its UTF-16 form, one entry per lead surrogate.
	static ArrayList<int[]> buildSymbolRanges() {
		int[][] blocks = {{8400, 8447}, {8448, 8527}, {8592, 8703}, {8960, 9215}, {9312, 9471}, {9728, 9983}, {9632, 9727},
				{9984, 10175}, {10224, 10239}, {10496, 10623}, {11008, 11263}, {12288, 12351}, {12800, 13055},
				{19904, 19967}, {65520, 65535}, {65936, 65999}, {119552, 119647}, {126976, 127023}, {127024, 127135},
				{127136, 127231}, {127232, 127487}, {127488, 127743}, {127744, 128511}, {128592, 128639},
				{128512, 128591}, {128640, 128767}, {128768, 128895}, {129024, 129279}, {129280, 129535}};
		ArrayList<int[]> ranges = new ArrayList<>();
		int[] range = new int[3];
		for (int i = 0; i < blocks.length; i++) {
			int codePoint = blocks[i][0];
			char lead = '\0';
			char last = '\0';
			// A code point above 0xFFFF becomes a lead and a trail surrogate, and each change of
			// lead closes the open entry and starts a new one. E.g. 127744..128511
			// (0x1F300..0x1F5FF) gives {0xD83C, 0xDF00, 0xDFFF} and {0xD83D, 0xDC00, 0xDDFF}.
			for (; codePoint <= blocks[i][1]; codePoint++) {
				char[] chars = new StringBuilder().appendCodePoint(codePoint).toString().toCharArray();
				if (chars.length > 1) {
					if (chars[0] != lead) {
						if (lead != '\0') {
							range[2] = last;
							ranges.add(range);
							// A fresh array is needed because the list keeps the reference;
							// reusing it would overwrite the entry just added.
							range = new int[3];
						}
						range[0] = chars[0];
						range[1] = chars[1];
						lead = chars[0];
					}
					last = chars[1];
				} else {
					// Code points up to 0xFFFF are single units, so the block yields one entry
					// with lead 0. Here lead only marks the entry as started. E.g. 8400..8447
					// gives {0, 8400, 8447}.
					if (lead == '\0') {
						range[0] = 0;
						range[1] = chars[0];
						lead = chars[0];
					}
					last = chars[0];
				}
			}
			// Closes the last open entry of the block, so every block that produced a unit adds at
			// least one entry.
			if (lead != '\0') {
				range[2] = last;
				ranges.add(range);
				range = new int[3];
			}
		}
		return ranges;
	}

	// Sends the pairing request: the device name, 50 spaces, then the pairing key.
	protected void sendPairing() {
		// Needs pendingPairing set by save. The code the user typed is sent as the request id, and
		// the pairing's key goes after the padding.
		String deviceName = deviceEdit.getText().toString().trim();
		String id = pendingPairing.getPairingCode();
		String pairingCode = pendingPairing.getKey();

		char[] deviceNameArray = new char[50];
		Arrays.fill(deviceNameArray, ' ');
		String spaces = new String(deviceNameArray);

		CommManager2.getInstance(this).sendPairingRequest(id, deviceName +spaces+pairingCode) ;
	}

	protected void onCreate(Bundle savedInstanceState) {
		try {

		super.onCreate(savedInstanceState);
		AppContext.setContext(this);
		setContentView(R.layout.activity_device);

		ViewUtils.setActionBarOptions(getSupportActionBar(), true, true);

		progressHelper = new LoadingDialog(DeviceActivity.this);

		// A static shared through the base class; notifyCommError shows its dialogs through this
		// instance.
		FragmentActivityWithPassword.stateListener = new DialogManager();

		// Views must be bound before fillFields or prepareNewPairing write to them.
		bindViews();

		existingPairing = (ConnectionKey) getIntent().getSerializableExtra(pairingExtra);
		editMode = (existingPairing != null);

		if (editMode) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			fillFields(existingPairing);
			showExistingPairing();
		} else {
			prepareNewPairing();
		}

		// The watcher is attached after the fields are filled, so the initial setText calls do not
		// pass through it.
		textWatcher = new InputFilterWatcher(DeviceActivity.this);

		nameEdit.addTextChangedListener(textWatcher);
		noteEdit.addTextChangedListener(textWatcher);
		deviceEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);

		} catch (Exception e) {
			Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
	if(data instanceof EventBus.Event){
			EventBus.Event event = (EventBus.Event) data;
			switch (event.type.ordinal()){
				case 22:
					if(event.data.value != null && (APIBaseResponse.class).isAssignableFrom(event.data.value.getClass())) {
						final APIBaseResponse response = (APIBaseResponse) event.data.value;
						if (response.success) {
							//success
						} else {
						}
					}
					break;
			}
		}
	}

	/**
	 * Every caller in this class passes 1, and the progress dialog is dismissed before the
	 * activity finishes.
	 */
	private void finishWithResult(int result) {
		try {
			Object[] msgArgs = new Object[1];
			msgArgs[0] = result;
			progressHelper.dismiss();

			Intent dataIntent = new Intent();
			dataIntent.putExtra(resultExtra, result);
			setResult(RESULT_OK, dataIntent);

			finish();
		} catch (Exception e) {
			Log2.printException("[ZLOG] (Possible tgkill error?) EXCEP: ", e, System.out);
		}
	}

	private void resetActivePairing(ConnectionKey pairing) {
		Boolean oldPairingStillExists = false;
		// The favorite survives if it is a different pairing, or if it equals this pairing's Z41 id
		// and a stored pairing still has that id. In every other case the block below clears it.
		if (MainActivity.favoriteId != null) {
			if (!pairing.getZ41Id().equals(MainActivity.favoriteId)) {
				oldPairingStillExists = true;
			} else {
				// Runs after the row is deleted, so this list and the counts cover only what is
				// left. E.g. with three pairings, two sharing the favorite's Z41 id, deleting one
				// of those two finds the other and keeps it as favorite under its name, and with
				// two left nothing is cleared.
				for (ConnectionKey pairingTemp : Z41DataHandler.getInstance().listPairings()) {
					if (pairingTemp.getZ41Id().equals(pairing.getZ41Id())) {
						MainActivity.favoriteId = pairingTemp.getZ41Id();
						MainActivity.favoriteName = pairingTemp.getName();
						AppPrefs.setFavorite(MainActivity.favoriteId);
						oldPairingStillExists = true;
					}
				}
			}
		}		

		// The favorite is cleared (set empty, not null) when it no longer exists or at most one pairing is left
		if(!oldPairingStillExists || Z41DataHandler.getInstance().countPairings() <= 1){
			MainActivity.favoriteId = "";
			MainActivity.favoriteName = "";
			AppPrefs.setFavorite(MainActivity.favoriteId);
		}

		if (Z41DataHandler.getInstance().countPairings() <= 1) {
			ListActivityWithPassword.resumedUnlocked = false;
			MainActivity.favoriteDefaultMode = true;
		}
	}

	/**
	 * On success finishWithResult closes the activity; on failure the form stays open with the
	 * progress dialog dismissed.
	 */
	private void savePairing(ConnectionKey pairing) {
		Z41DataHandler z41DB = Z41DataHandler.getInstance();
		boolean saved;
		if(editMode)
		{
			saved = z41DB.updatePairing(pairing);
		}
		else
		{

			saved = z41DB.insertPairing(pairing);
			String tmp = Z41DataHandler.PairingColumn.Z41ID.name();
			String tmp2 = pairing.getZ41Id();
			Log2.builder("Z41DataHandler: afterInsertPairing: ").append(z41DB.findPairing(tmp, tmp2)).toString();
		}
		if (saved) {
			finishWithResult(1);
		}else{
			Object[] msgArgs = new Object[1];
			msgArgs[0] = pairing.toString();
		}
		progressHelper.dismiss();
	}

	/**
	 * When editing, only name and note come from the form, and id, Z41 id, pairing code, last
	 * access and key are copied from existingPairing. A new pairing gets id "0", an empty Z41 id
	 * (handle fills it later), the typed code and the shown last-access text.
	 */
	private ConnectionKey buildPairing() {
		ConnectionKey pairing = new ConnectionKey();
		pairing.setId(existingPairing != null ? existingPairing.getId() : "0");
		pairing.setZ41Id(existingPairing != null ? existingPairing.getZ41Id() : "");
		pairing.setPairingCode(existingPairing != null ? existingPairing.getPairingCode() : codeEdit.getText().toString().trim());
		pairing.setLastAccess(existingPairing != null ? existingPairing.getLastAccess() : lastAccessText.getText().toString().trim());
		pairing.setName(nameEdit.getText().toString().trim());
		pairing.setNote(noteEdit.getText().toString().trim());
		pairing.setKey(existingPairing != null ? existingPairing.getKey() : pairing.getKey());

		return pairing;
	}

	@Override
	public void onLaunchRequested() {
	}

	/**
	 * Posted to the UI thread, so it works from any calling thread. It puts the error on the code
	 * field, prefixed by the pairing alert label, and closes the progress dialog.
	 */
	protected void showErrorMessage(final int messageId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				codeEdit.setError(UiThread.getString(R.string.PAIRING_ALERT_NAME) + ": " + UiThread.getString(messageId));
				codeEdit.requestFocus();
				progressHelper.dismiss();
			}
		});
	}

	/**
	 * The error reads as the EDIT_FIELD_SINGLE text followed by the field label in single quotes.
	 */
	protected void showFieldError(EditText editText, int messageId) {
		editText.setError(String.format(UiThread.getString(R.string.EDIT_FIELD_SINGLE)
				+ " '%s'", UiThread.getString(messageId)));
		editText.requestFocus();
	}

	@Override
	public void handle(ResultStatus resultStatus, PairingId pairingId) {

		Object[] msgArgs = new Object[2];
		msgArgs[0] = pairingId;
		msgArgs[1] = resultStatus.toString();

		// Status 0 is success: the reported device id and code go into pendingPairing, its access
		// time is marked and it is saved. APIPool entries for that device are then cleaned. 1 maps
		// to a bad code, 2 to an expired code, and any other status to a general pairing error.
		int status = resultStatus.ordinal();

		switch (status) {

		case 0:
			pendingPairing.setZ41Id(pairingId.deviceId);
			pendingPairing.setPairingCode(pairingId.pairingCode);
			pendingPairing.markAccess();

			savePairing(pendingPairing);

			APIPool.cleanAllForPairing(pairingId.deviceId);
			break;

		case 2:
			showErrorMessage(CommListener.CommError.PAIRING_EXPIRED
					.getErrorMessageId());
			break;

		case 1:
			showErrorMessage(CommListener.CommError.PAIRING_BAD_CODE
					.getErrorMessageId());
			break;

		default:
			showErrorMessage(CommListener.CommError.PAIRING_ERROR
					.getErrorMessageId());
			break;

		}
	}

	@Override
	public void onPropertySet(PropertyBase propertyBase) {}

	/**
	 * Does nothing for null. The product name is read from preferences under the key derived from
	 * the Z41 id, and shows "-" when none is stored.
	 */
	protected void fillFields(ConnectionKey connectionKey) {

		if (connectionKey != null) {
			nameEdit.setText(String.valueOf(connectionKey.getName()));
			noteEdit.setText(String.valueOf(connectionKey.getNote()));
			lastAccessText.setText(String.valueOf(connectionKey.getLastAccess()));
			String nameKey = UiThread.productNameKey(connectionKey.getZ41Id());
			String productName = AppPrefs.prefs.getString(nameKey, "-");
			productNameText.setText(productName);
		}
	}

	/**
	 * Cancel only closes the dialog. OK deletes the row first, then updates the favorite against
	 * the remaining pairings, then closes with result 1.
	 */
	public void confirmDelete() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage(R.string.EDIT_DELETE_QUESTION);

		alert.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ConnectionKey pairing = buildPairing();
						String key = UiThread.productNameKey(pairing.getZ41Id());

						Z41DataHandler.getInstance().deletePairing(
								pairing.getId());


						resetActivePairing(pairing);

						// Several pairings can share a Z41 id, so the API delete and the removal
						// of the stored product name happen only when no stored pairing still uses
						// it.
						if (!Z41DataHandler.getInstance().existsPairingZ41Id(
								pairing.getZ41Id())) {
							APIPool.send(new APIDeletePairing(pairing.getZ41Id()));

							AppPrefs.prefs.edit().remove(key).apply();
						}

						finishWithResult(1);
					}
				});

		alert.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		alert.create().show();
	}

	/**
	 * Checks the name, then the device name (a new pairing's only: an edit hides its row), then
	 * the pairing code. The first empty one gets the error and focus, and fields checked before it
	 * lose theirs. A name that existsPairing reports also fails.
	 */
	protected boolean validatePairing(ConnectionKey pairing) {
		// Set only on the failing branches that reach showFieldError.
		EditText editText;
		int labelId;

		boolean valid = false;

		if (pairing.getName().isEmpty()) {
			editText = nameEdit;
			labelId = R.string.EDIT_NAME;
		} else {
			nameEdit.setError(null);

			if (!editMode && deviceEdit.getText().toString().isEmpty()) {
				editText = deviceEdit;
				labelId = R.string.EDIT_DEVNAME;
			} else {
				deviceEdit.setError(null);
				if (pairing.getPairingCode().isEmpty()) {
					editText = codeEdit;
					labelId = R.string.EDIT_PAIRINGCODE;
				} else {
					codeEdit.setError(null);
					valid = true;

					if (Z41DataHandler.getInstance().existsPairing(pairing.getId(), pairing.getName())) {
						valid = false;
						nameEdit.setError(UiThread
								.getString(R.string.EDIT_ALERT_NAME));
						nameEdit.requestFocus();
					}

					// Returning here keeps showFieldError for empty fields only; a duplicate name
					// has already set its own error.
					return valid;
				}
			}
		}

		showFieldError(editText, labelId);
		return valid;
	}

	public void connect() {
		CommManager2.startConnection(this, false);
	}

	public void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.svMain);

		deviceLayout = (LinearLayout) findViewById(R.id.llDeviceDevice);
		lastAccessLayout = (LinearLayout) findViewById(R.id.llDeviceLastAccess);
		productNameLayout = (LinearLayout) findViewById(R.id.llDeviceProductName);
		codeLayout = (LinearLayout) findViewById(R.id.llDeviceCode);

		lastAccessText = (TextView) findViewById(R.id.tvDeviceLastAccess);
		productNameText = (TextView) findViewById(R.id.tvDeviceProductName);

		nameEdit = (EditText) findViewById(R.id.etDeviceName);
		noteEdit = (EditText) findViewById(R.id.etDeviceNote);
		// Stops the scroll view from taking the touch so the note field can scroll its own text,
		// and returning false leaves normal touch handling to the field.
		noteEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		deviceEdit = (EditText) findViewById(R.id.etDeviceDevice);
		codeEdit = (EditText) findViewById(R.id.etDeviceCode);
		codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The keyboard's Done key on the code field saves like the menu item, and
				// returning false lets the default action run too.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					save();
				}

				return false;
			}
		});

		deleteButton = (Button) findViewById(R.id.bDeviceDelete);
	}

	public void prepareNewPairing() {
		deleteButton.setVisibility(View.GONE);
		lastAccessLayout.setVisibility(View.GONE);
		productNameLayout.setVisibility(View.GONE);

		// The default name is made unique among stored pairings, and the device name defaults to
		// manufacturer and model.
		String baseName = UiThread.getString(R.string.DEVICE_NAME_VALUE);
		baseName = Z41DataHandler.getInstance().makeUniqueName(baseName);

		nameEdit.setText(baseName);
		deviceEdit.setText(Build.MANUFACTURER + " " + Build.MODEL);
	}

	public void showExistingPairing() {
		// The device and code rows are hidden because buildPairing takes the code from
		// existingPairing when editing. The product name row shows only when a non-empty name is
		// stored for this Z41 id.
		deviceLayout.setVisibility(View.GONE);
		codeLayout.setVisibility(View.GONE);
		lastAccessLayout.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);

		String prodKey = UiThread.productNameKey(existingPairing.getZ41Id());
		String curValue = AppPrefs.prefs.getString(prodKey, "");

		if (curValue.equals("")) {
			productNameLayout.setVisibility(View.GONE);
		} else {
			productNameLayout.setVisibility(View.VISIBLE);
		}

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmDelete();
			}
		});
	}

	protected void save() {
		ConnectionKey pairing = buildPairing();

		if (validatePairing(pairing)) {
			// After a validation failure no dialog appears. Once shown, it is closed by
			// savePairing, showErrorMessage, notifyCommError or finishWithResult.
			progressHelper.show();

			if (editMode) {
				savePairing(pairing);
			} else {
				pendingPairing = pairing;

				if (CommManager2.isConnected()) {
					sendPairing();
				} else {
					connect();
				}
			}
		}
	}

	@Override
	public void notifyCommError(CommListener.CommError error) {
		Object[] msgArgs = new Object[1];
		msgArgs[0] = error.toString();
		progressHelper.dismiss();
		// When the network is unreachable, the dialog shows the unreachable message and its
		// callback finishes the activity; other errors only show the dialog and leave the form
		// open.
		if (!NetworkUtils.isReachable()) {
			FragmentActivityWithPassword.stateListener.setCallback(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
			FragmentActivityWithPassword.stateListener.showDialog(
					R.string.COMM_ERROR_ALERT_MSG,
					CommListener.CommError.UNREACHABLE.getErrorMessageId());
		} else {
			FragmentActivityWithPassword.stateListener.showDialog(R.string.COMM_ERROR_ALERT_MSG, error.getErrorMessageId());
		}
	}

	@Override
	public void notifyCommInit() {
		// Sends the request held in pendingPairing, which save stores before calling connect.
		sendPairing();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.device, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		progressHelper.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.menu_save:
			save();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (FragmentActivityWithPassword.passwordPending) {
			ListActivityWithPassword.skipLock = false;
			MainActivity.restartApp();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restores this activity as the current context, as onCreate does, since another screen
		// may have set it in between.
		AppContext.setContext(this);
	}
}
