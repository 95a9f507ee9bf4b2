package com.selletra.z41.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.selletra.z41.AppContext;
import com.selletra.z41.AssetPaths;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import unnamed.ConnectionKey;
import unnamed.Log2;

/**
 * Encrypted database holding the pairings and the app info.
 */
public class Z41DataHandler extends SQLiteOpenHelper {
	static final String       databaseName = AssetPaths.assetPathSlot3.getDecodedPath();
	/**
	 * Indexed by the stored version index. The constructor opens with
	 * dbNames[currentVersionIndex], and updateDbVersion rekeys to dbNames[targetVersionIndex].
	 */
	static final String[]     dbNames      = {"", com.selletra.z41.AssetPaths.assetPathSlot4.getDecodedPath(), com.selletra.z41.AssetPaths.assetPathSlot5.getDecodedPath()};
	/**
	 * The last entry is the schema version given to the helper. Index 1 onwards names the
	 * upgrade_toV methods onUpgrade looks for.
	 */
	static final int[]        upgradeVersions      = {1, 2};

	/**
	 * Arguments are bound in order: the excluded _id first, then the name.
	 */
	private static final String whereNameNotIdClause = String.format("%s != ? and %s = ?", "_id", PairingColumn.NAME.name());
	private static final String whereNameClause      = String.format("%s = ?", PairingColumn.NAME.name());
	private static final String whereZ41IdClause = String.format("%s = ?", PairingColumn.Z41ID.name());
	private static final String[] z41IdColumns = {PairingColumn.Z41ID.name()};

	private SQLiteDatabase database;

	private static Z41DataHandler instance;

	protected Z41DataHandler(Context context, String[] dbNames, int currentVersionIndex) {
		// The helper version is the last upgradeVersions entry, currently 2.
		super(context, databaseName, null, upgradeVersions[upgradeVersions.length - 1]);
		final Object[] args = new Object[]{
			databaseName,
			dbNames[currentVersionIndex],
			currentVersionIndex
		};
		// SQLCipher's native libraries must be loaded before the first open.
		SQLiteDatabase.loadLibs(context);
		// Opening here is what makes the helper run onCreate or onUpgrade.
		database = getWritableDatabase(dbNames[currentVersionIndex]);
		// Passes the last upgradeVersions value as the target index into dbNames.
		updateDbVersion(context, currentVersionIndex, upgradeVersions[upgradeVersions.length - 1], dbNames);
	}

	/**
	 * Converts a cursor location to a pairing instance
	 *
	 * @param cursor Data objects.
	 * @return A pairing instance.
	 */
	private ConnectionKey readPairing(Cursor cursor) {
		final ConnectionKey pairing = new ConnectionKey();
		// Every column is read as a string. Columns not listed here are ignored.
		for (int i = 0, iLen = cursor.getColumnCount(); i < iLen; i++) {
			final String value = cursor.getString(i);
			if (i == cursor.getColumnIndex(PairingColumn.CODE.name())) {
				pairing.setPairingCode(value);
			} else if (i == cursor.getColumnIndex(PairingColumn.LAST_USAGE.name())) {
				pairing.setLastAccess(value);
			} else if (i == cursor.getColumnIndex(PairingColumn.NAME.name())) {
				pairing.setName(value);
			} else if (i == cursor.getColumnIndex(PairingColumn.NOTE.name())) {
				pairing.setNote(value);
			} else if (i == cursor.getColumnIndex(PairingColumn.Z41ID.name())) {
				pairing.setZ41Id(value);
			} else if (i == cursor.getColumnIndex("_id")) {
				pairing.setId(value);
			} else if (i == cursor.getColumnIndex(PairingColumn.PSK.name())) {
				pairing.setKey(value);
			}
		}
		return pairing;
	}

	/**
	 * Obtains a list of SQL columns names from a enum.
	 *
	 * @param enm Enumeration defining columns.
	 * @param <T> Enumeration type.
	 * @return A list with each SQL column name.
	 */
	static <T extends Enum<T>> ArrayList<String> enumNames(Class<T> enm) {
		// Constant order becomes column order in createTable. toString is used, which equals
		// name() for these enums.
		final ArrayList<String> ret = new ArrayList<>();
		for (final Enum<T> e : enm.getEnumConstants()) {
			ret.add(e.toString());
		}
		return ret;
	}

	/**
	 * Creates a table given an SQLiteDatabase, table name and a list of columns.
	 *
	 * @param db         SQLiteDatabase.
	 * @param table      Table's name.
	 * @param columnList Columns list.
	 */
	private void createTable(SQLiteDatabase db, String table, List<String> columnList) {
		// Every table gets an autoincrement _id, and each listed column is TEXT.
		final StringBuilder sb = new StringBuilder(Log2.concat("CREATE TABLE ", table, "(", "_id", " INTEGER PRIMARY KEY AUTOINCREMENT"));
		for (String i : columnList) {
			sb.append(", ");
			sb.append(i);
			sb.append(" TEXT");
		}
		sb.append(")");
		db.execSQL(sb.toString());
	}

	/**
	 * {@link ContentValues} from a pairing.
	 *
	 * @param pairing Pairing data to be converted.
	 * @return A {@link ContentValues} instance.
	 */
	private ContentValues pairingToValues(ConnectionKey pairing) {
		final ContentValues ret = new ContentValues();
		ret.put(PairingColumn.NAME.name(), pairing.getName());
		ret.put(PairingColumn.LAST_USAGE.name(), pairing.getLastAccess());
		ret.put(PairingColumn.NOTE.name(), pairing.getNote());
		ret.put(PairingColumn.Z41ID.name(), pairing.getZ41Id());
		ret.put(PairingColumn.CODE.name(), pairing.getPairingCode());
		ret.put(PairingColumn.PSK.name(), pairing.getKey());
		return ret;
	}

	/**
	 * Gets the singleton instance of the data handler, creating it on first use.
	 *
	 * @return The current instance of the data handler or a new one if it was not yet.
	 */
	public static Z41DataHandler getInstance() {
		if (instance == null) {
			synchronized (Z41DataHandler.class) {
				if (instance == null) {
					// "DB_Version" defaults to 1 when unset, which selects dbNames[1].
					instance = new Z41DataHandler(AppContext.getContext(), dbNames, PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getInt("DB_Version", 1));
					(new Object[1])[0] = instance != null;
				}
			}
		}
		return instance;
	}

	/**
	 * Counts all the saved pairings.
	 *
	 * @return The number of pairing within the database.
	 */
	public int countPairings() {
		final List<ConnectionKey> list = new ArrayList<>();

		final String orderBy = PairingColumn.LAST_USAGE.name() + " DESC";
		// The ordering has no effect on the count.
		final Cursor cursor = database.query(Table.PAIRING.name(), null, null, null, null, null, orderBy);
		final int ret = cursor.getCount();
		cursor.close();

		return ret;
	}

	public int deleteInfo(String key) {
		return database.delete(Table.INFO.name(), InfoColumn.KEY.name() + " = ?", new String[]{String.valueOf(key)});
	}

	protected void updateDbVersion(Context context, int currentVersionIndex, int targetVersionIndex, String[] dbNames) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Only moves forward. An index at or above the target leaves both the preference and the
		// key as they are. The preference is written after the rekey statement runs.
		if (currentVersionIndex < targetVersionIndex) {
			database.rawExecSQL("PRAGMA rekey = '" + dbNames[targetVersionIndex] + "';");
			SharedPreferences.Editor prefEdit = prefs.edit();
			prefEdit.putInt("DB_Version", targetVersionIndex);
			prefEdit.commit();
		}
	}

	void dropTable(SQLiteDatabase db, String table) {
		logMessage(Log2.concat("Removing table ", table, " from database"));
		db.execSQL("DROP TABLE IF EXISTS " + table);
	}

	/**
	 * Inserts a pairing without checking pre-existence
	 *
	 * @param pairing Pairing to be inserted.
	 * @return {@code true} all ok {@code false} if some error has occurred.
	 */
	public boolean insertPairing(ConnectionKey pairing) {
		String message = "Z41DataHandler: insertPairing: " + pairing;
		ContentValues values = pairingToValues(pairing);
		// insert returns -1 on failure. Nothing prevents duplicate names or ids.
		return database.insert(Table.PAIRING.name(), null, values) != -1;
	}

	/**
	 * Checks whether a pairing other than the given one has the given name.
	 *
	 * @param id Pairing's id to be excluded.
	 * @param pairingName Pairing's name.
	 * @return {@code true} if exactly one other pairing has that name, {@code false} otherwise.
	 */
	public boolean existsPairing(String id, String pairingName) {
		String[] selectionArgs = new String[]{id, pairingName};
		boolean exists;
		Cursor cursor = database.query(Table.PAIRING.name(), null, whereNameNotIdClause, selectionArgs, null, null, null);
		// True only for exactly one match; two or more other pairings with the name also give
		// false.
		exists = (cursor != null && cursor.getCount() == 1);
		if (cursor != null) {
			cursor.close();
		}
		String message = "Z41DataHandler: existsPairing: " + pairingName + " - " + exists;
		return exists;
	}

	/**
	 * Finds a pairing by the value of a column.
	 *
	 * @param columnName Column to be matched.
	 * @param code Value looked up.
	 * @return Pairing found or {@code null}.
	 */
	public ConnectionKey findPairing(String columnName, String code) {
		ConnectionKey ret = null;
		// Only the first matching row is read.
		final Cursor cursor = database.query(Table.PAIRING.name(), null, Log2.concat(columnName, " = ?"), new String[]{code}, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret = readPairing(cursor);
			}
			cursor.close();
		}
		return ret;
	}

	/**
	 * Finds all pairings.
	 *
	 * @return A list of pairings.
	 */
	public List<ConnectionKey> listPairings() {
		final List<ConnectionKey> list = new ArrayList<>();

		// Most recently used first. LAST_USAGE is TEXT, so values compare as strings.
		final String orderBy = PairingColumn.LAST_USAGE.name() + " DESC";
		final Cursor cursor = database.query(Table.PAIRING.name(), null, null, null, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					list.add(readPairing(cursor));
				}
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Removes a pairing from the database.
	 *
	 * @param id Pairing's {@code rowid}.
	 */
	public void deletePairing(String id) {
		database.delete(Table.PAIRING.name(), "_id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * Updates a pairing.
	 *
	 * @param pairing Pairing data to be saved.
	 * @return {@code true} if there were not any error saving the pairing. {@code false} otherwise.
	 */
	public boolean updatePairing(ConnectionKey pairing) {
		final ContentValues values = pairingToValues(pairing);
		// True when at least one row with that _id was changed.
		boolean update = database.update(Table.PAIRING.name(), values, "_id= ?", new String[]{String.valueOf(pairing.getId())}) != 0;
		String message = "Z41DataHandler: updatePairing: " + pairing;
		return update;
	}

	public boolean existsPairingName(String pairingName) {
		boolean exists;
		Cursor cursor = database.query(Table.PAIRING.name(), null, whereNameClause, new String[]{pairingName}, null, null, null);
		// As in existsPairing, duplicates of the name give false.
		exists = (cursor != null && cursor.getCount() == 1);
		if (cursor != null) {
			cursor.close();
		}
		String message = "Z41DataHandler: existsPairingName: " + pairingName + " - " + exists;
		return exists;
	}

	public String getSelfId() {
		return getInfo(SettingKey.SELF_ID.name());
	}

	public void setInfo(String key, String value) {
		final ContentValues v = new ContentValues();
		v.put(InfoColumn.VALUE.name(), value);
		// Acts as an upsert. The key is added to the values only when no existing row was updated.
		if (database.update(Table.INFO.name(), v, InfoColumn.KEY.name() + "= ?", new String[]{String.valueOf(key)}) == 0) {
			v.put(InfoColumn.KEY.name(), key);
			database.insert(Table.INFO.name(), null, v);
		}
	}

	public boolean existsPairingZ41Id(String z41Id) {
		boolean exists;
		Cursor cursor = database.query(Table.PAIRING.name(), null, whereZ41IdClause, new String[]{z41Id}, null, null, null);
		exists = (cursor != null && cursor.getCount() > 0);
		if (cursor != null) {
			cursor.close();
		}
		String message = "Z41DataHandler: Already exists any Z41is: " + z41Id + " - " + exists;
		return exists;
	}

	public String getInfo(String key) {
		String ret = null;
		// Null when no row has the key; if several do, the first is returned.
		final Cursor cursor = database.query(Table.INFO.name(), new String[]{InfoColumn.VALUE.name()}, InfoColumn.KEY.name() + "= ?", new String[]{String.valueOf(key)}, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				ret = cursor.getString(cursor.getColumnIndex(InfoColumn.VALUE.name()));
			}
			cursor.close();
		}
		return ret;
	}

	public Set<String> getZ41Ids() {
		Set<String> z41Ids = new HashSet<>();
		Cursor cursor = database.query(Table.PAIRING.name(), z41IdColumns, null, null, null, null, null);
		// The do-while only starts after moveToFirst succeeds, so an empty table gives an empty
		// set. The set drops repeated ids.
		if(cursor != null && cursor.moveToFirst()) {
			int z41IdColumn = cursor.getColumnIndex(PairingColumn.Z41ID.name());
			do {
				z41Ids.add(cursor.getString(z41IdColumn));
			} while(cursor.moveToNext());
		}
		if(cursor != null)
			cursor.close();
		return z41Ids;
	}

	public Map<String, String> getInfoMatching(String str) {
		// Substring match. A % or _ inside str acts as a LIKE wildcard.
		Cursor cursor = database.query(Table.INFO.name(), new String[]{InfoColumn.KEY.name(), InfoColumn.VALUE.name()}, InfoColumn.KEY.name() + " LIKE ?", new String[]{Log2.concat("%", str, "%")}, null, null, null);
		if (cursor != null) {
			final Map<String, String> ret = new HashMap<>(cursor.getCount());
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					ret.put(cursor.getString(cursor.getColumnIndex(InfoColumn.KEY.name())), cursor.getString(cursor.getColumnIndex(InfoColumn.VALUE.name())));
				}
			}
			cursor.close();
			return ret;
		} else {
			return new HashMap<>();
		}
	}

	/**
	 * The first candidate already carries the suffix 1, even when name itself is free. Suffixes go
	 * up to 999. If all of them exist, the 999 candidate is returned anyway.
	 */
	public String makeUniqueName(String name) {
		int i = 0;
		boolean exists = true;
		String newName = name;
		while (++i < 1000 && exists) {
			newName = Log2.concat(name, i);
			exists = existsPairingName(newName);
		}
		return newName;
	}

	void logMessage(String str) {
	}

	/**
	 * Stores the own id in the info table.
	 */
	public void setSelfId(String selfId) {
		setInfo(SettingKey.SELF_ID.name(), selfId);
	}

	@Override public void onCreate(SQLiteDatabase db) {
		// PairingColumn already includes PSK, so a fresh database needs no upgrade_toV2.
		createTable(db, Table.PAIRING.name(), enumNames(PairingColumn.class));
		createTable(db, Table.INFO.name(), enumNames(InfoColumn.class));
	}

	@Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		logMessage(Log2.concat("Upgrading database from version ", Integer.toString(oldVersion), " to ", Integer.toString(newVersion), ", which will destroy all old data"));

		// A downgrade drops every table and recreates them empty, losing all pairings and info.
		if (oldVersion > newVersion) {
			for (Table i : Table.values()) {
				dropTable(db, i.name());
			}
			onCreate(db);
		} else {
			// Runs every step from upgradeVersions[1] upward, whatever oldVersion is.
			for (int i = 1; i < upgradeVersions.length ; i++) {
				try {
					logMessage("Call to upgrade_toV" + upgradeVersions[i] + "(db);");
					// Call upgrade_toV<nextVersion>(db);
					Method upgrade_toVX = getClass().getMethod("upgrade_toV" + upgradeVersions[i], db.getClass());
					upgrade_toVX.setAccessible(true);
					upgrade_toVX.invoke(this, db);
				} catch (NoSuchMethodException ex) {
					// No migration to be applied, go to next version
				} catch (InvocationTargetException e) {
				} catch (IllegalAccessException e) {
				}
			}
		}
	}

	/**
	 * Must stay public to be found by onUpgrade. Rows created before this get '' in PSK.
	 */
	public void upgrade_toV2(SQLiteDatabase db) {
		for (Table i : Table.values()) {
			if (i.name().equals(Table.PAIRING.name())) {
				db.execSQL("ALTER TABLE " + i.name() + " ADD COLUMN " + PairingColumn.PSK.name() + " TEXT DEFAULT '';");
			}
		}
	}

	/**
	 * Application table names.
	 */
	enum Table {
		/**
		 * Constant names are the SQL table names, so renaming one changes the schema.
		 */
		PAIRING, INFO;
	}

	/**
	 * Pairing table columns.
	 */
	public enum PairingColumn {
		/**
		 * Constant names are the column names, and their order is the creation order. A new
		 * constant also needs an upgrade step for existing databases.
		 */
		NAME, LAST_USAGE, NOTE, Z41ID, CODE, PSK;
	}

	/**
	 * App info columns.
	 */
	enum InfoColumn {
		KEY, VALUE;
	}

	/**
	 * Constant names are stored as KEY values in the INFO table.
	 */
	enum SettingKey {
		SELF_ID, APP_PASSWORD;
	}
}
