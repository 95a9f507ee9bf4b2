/*
 * Holds requests that must survive until the server confirms them, in a synchronized set that can
 * be written to and reloaded from the `Z41DataHandler` key-value store. Each request is stored
 * under `request_<op>_<id>` as its op JSON and data JSON joined by `|||`. Loading splits the key
 * to get the op name, picks the subclass whose static `OP_NAME` matches, and rebuilds the request
 * with Gson and `initFromPool`. The subclass list is filled once by scanning the app's dex file.
 * Requests leave through `remove`, called from `APIBaseRequest.onRequestSuccess`, or through the
 * clean methods, which also delete the stored copies.
 */
package com.selletra.z41.comm.api.base;

import com.selletra.z41.AppContext;
import com.selletra.z41.comm.api.APIDeletePairing;
import com.selletra.z41.db.Z41DataHandler;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

public class APIPool {
	/**
	 * Runs reloading and resending on its own thread, off the caller's thread.
	 */
	private static class APIPoolExecutePending extends Thread {

		private final boolean loadFromDatabase;

		public APIPoolExecutePending(boolean loadFromDatabase) {
			this.loadFromDatabase = loadFromDatabase;
			String message = "APIPoolExecutePending: loadFromDatabase: "
					+ loadFromDatabase;
		}

		@Override
		public void run() {
			if (loadFromDatabase) {
				APIPool.loadFromDatabase();
			}

			sendPendingRequests();
		}
	}

	private static final String KEY_PREFIX = "request_";
	private static final String KEY_SEP = "_";
	/**
	 * `loadFromDatabase` splits each stored value at the first occurrence of this separator, so
	 * the op JSON must not contain it.
	 */
	private static final String VALUE_SEP = "|||";
	private static final Set<APIBaseRequest> requests = Collections
			.synchronizedSet(new HashSet<APIBaseRequest>());

	private static final List<Class<? extends APIBaseRequest>> operations = new ArrayList<Class<? extends APIBaseRequest>>();
	/**
	 * Read only by `sendPendingRequests`; it starts true.
	 */
	private static boolean enable;

	static {
		// If scanning fails, `operations` stays empty, so no stored request can be matched to a
		// class when loading.
		try {
			operations.addAll(getSubClasses(
					"com.selletra.z41.comm.api", APIBaseRequest.class));
		} catch (Throwable e) {
		}

		String message = "Operations: " + operations;
		enable = true;
	}

	public static void DisableExecutePendingRequest() {
		enable = false;
	}

	public static void EnableExecutePendingRequest() {
		enable = true;
	}

	/**
	 * Deduplicates by op name, not by `equals`: with a `setPushToken` already pooled, a second one
	 * with a different id is not added.
	 */
	public static void addIfNotExists(APIBaseRequest req) {
		boolean exists = false;

		for (APIBaseRequest r : requests) {
			if (r.op.equals(req.op)) {
				exists = true;
				break;
			}
		}

		if (!exists) {
			requests.add(req);
		}
	}

	public static void cleanAll() {
		synchronized (requests) {
			for (APIBaseRequest r : requests) {
				String keyDb = generateKeyDB(r);
				Z41DataHandler.getInstance().deleteInfo(keyDb);
			}

			requests.clear();
		}
	}

	public static void cleanAllForPairing(String z41Id) {
		synchronized (requests) {
			
			List<APIBaseRequest> toRemove = new ArrayList<APIBaseRequest>();
			
            for (APIBaseRequest r : requests) {
                try {
                    // Every `syncListPairing` request goes; a `deletePairing` goes only when its
                    // data targets `z41Id`, and one whose data cannot be read is kept because the
                    // exception is caught.
                    boolean remove = r.op.equals("syncListPairing");

                    if (!remove && r.op.equals("deletePairing")) {
                        remove = ((APIDeletePairing.APIDeletePairingData) r.data.data).z41Id.equals(z41Id);
                    }

                    if (remove) {
                        String message = "cleanAllForPairing:: remove request: " + r;
                        toRemove.add(r);
                        String keyDb = generateKeyDB(r);
                        Z41DataHandler.getInstance().deleteInfo(keyDb);
                    }
                } catch (Exception e) {
                    String message = "cleanAllForPairing:: z41Id: " + z41Id;
                }
            }
			
			// Removal waits until after the loop so the set is not changed while being iterated.
			requests.removeAll(toRemove);
		}
	}

	/**
	 * For `request_setPushToken_<uuid>`, splitting on `_` gives `request`, `setPushToken`,
	 * `<uuid>`, and index 1 is the op, so op names must not contain `_`.
	 */
	private static String decoupleKeyDb(String keyDb) {
		String[] split = keyDb.split(KEY_SEP);
		String operation = split[1];
		return operation;
	}

	public static void dumpToDatabase() {
		synchronized (APIPool.class) {
			Z41DataHandler db = Z41DataHandler.getInstance();

			for (APIBaseRequest r : requests) {
				String keyDb = generateKeyDB(r);
				// Writing again under the same key replaces the stored entry, so repeated dumps do
				// not multiply entries.
				String valueDb = r.toString() + VALUE_SEP + r.data.toString();
				db.setInfo(keyDb, valueDb);
			}
		}
	}

	public static void executePendingRequest() {
		// Each call starts a new thread.
		new APIPoolExecutePending(true).start();
	}

	private static String generateKeyDB(APIBaseRequest r) {
		return new StringBuilder(KEY_PREFIX).append(r.op).append(KEY_SEP)
				.append(r.id).toString();
	}

	private static Class<? extends APIBaseRequest> getOperationClass(
			String operation) {
		for (Class<? extends APIBaseRequest> op : operations) {
			// Each candidate's static `OP_NAME` is read by reflection; a class without it never
			// matches.
			if (operation.equals(getStringVariableValue(op, "OP_NAME"))) {
				return op;
			}
		}

		return null;
	}

	/**
	 * Returns the static field's value, or the initial default when the field is missing or cannot
	 * be read; `f.get(null)` works only for static fields.
	 */
	private static String getStringVariableValue(Class<?> clazz,
			String variableName) {
		String value = "";

		try {
			Field f = clazz.getDeclaredField(variableName);
			f.setAccessible(true);

			if (f.isAccessible()) {
				value = (String) f.get(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	@SuppressWarnings({ "unchecked" })
	private static List<Class<? extends APIBaseRequest>> getSubClasses(
			String packageName, Class<?> superClass)
			throws ClassNotFoundException {
		List<Class<? extends APIBaseRequest>> classes = new ArrayList<Class<? extends APIBaseRequest>>();
		Enumeration<String> entries;

		try {
			String packageCodePath = AppContext.getContext()
					.getPackageCodePath();
			DexFile df = new DexFile(packageCodePath);

			for (entries = df.entries(); entries.hasMoreElements();) {
				String className = entries.nextElement();

				// `contains` also accepts subpackages, and the equality check below leaves out
				// `APIBaseRequest` itself.
				if (className.contains(packageName)) {
					Class<?> clazz = Class.forName(className);

					if (superClass.isAssignableFrom(clazz)
							&& !superClass.equals(clazz)) {
						classes.add((Class<? extends APIBaseRequest>) clazz);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return classes;
	}

	public static boolean isEnablePendingRequest() {
		return enable;
	}

	public static void loadFromDatabase() {
		synchronized (APIPool.class) {
			Z41DataHandler db = Z41DataHandler.getInstance();
			Map<String, String> requestsDb = db.getInfoMatching(KEY_PREFIX);

			for (Map.Entry<String, String> r : requestsDb.entrySet()) {
				try {
					String value = r.getValue();
					// Values with no separator, or starting with it, are skipped.
					int sepIdx = r.getValue().indexOf(VALUE_SEP);

					if (sepIdx > 0) {
						String opStr = value.substring(0, sepIdx);
						sepIdx += VALUE_SEP.length();
						String dataStr = value.substring(sepIdx, value.length());

						String operation = decoupleKeyDb(r.getKey());
						Class<? extends APIBaseRequest> opClass = getOperationClass(operation);
						// Gson restores the stored `id`, so the rebuilt request keeps its database
						// key and still matches success events for that id.
						APIBaseRequest op = new Gson().fromJson(opStr, opClass);
						op.initFromPool(op.id, dataStr);
						// If a request with the same op is already pooled, this one is dropped,
						// but its stored entry stays in the database.
						addIfNotExists(op);
					}
				} catch (Throwable e) {
					// Ignore
				}
			}

			String message = "APIPool loadFromDatabase: requests:" + requests.size();
		}

	}

	public static void remove(APIBaseRequest request) {
		synchronized (requests) {
			// Matches by `id` and `op` through `equals`, then deletes the stored copy under the
			// same key.
			requests.remove(request);
			Z41DataHandler db = Z41DataHandler.getInstance();
			String keyDb = generateKeyDB(request);
			db.deleteInfo(keyDb);
		}
	}

	public static void send(APIBaseRequest request) {
		synchronized (requests) {
			// enablePool must come before send so that a success removes the request from the
			// pool; another request's success heard before this point ended its subscription.
			addIfNotExists(request);
			request.enablePool();
			request.subscribeEvents();
			// The request is sent even when `addIfNotExists` left it out of the pool.
			request.send();
		}
	}

	private static void sendPendingRequests() {
		synchronized (requests) {
			for (APIBaseRequest r : requests) {
				// Checked before each send, so disabling while the loop runs stops the remaining
				// sends.
				if (enable) {
					r.enablePool();
					r.subscribeEvents();
					r.send();
				}
			}
		}
	}
}
