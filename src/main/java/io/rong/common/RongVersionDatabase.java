/*
 * SQLite store of app versions, in one table keyed by package name. init opens the helper and
 * makes the shared VersionDao; getVersionDao returns null until init has run. Calling init again
 * closes the previous helper and replaces both. The DAO's methods synchronize on the DAO, so reads
 * and writes from several threads run one at a time.
 */
package io.rong.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.rong.imlib.model.AppVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * The push service versions of the apps on this device, one row per package, as the last version
 * sync found them.
 */
public class RongVersionDatabase extends SQLiteOpenHelper {

	private static RongVersionDatabase instance;
	private static VersionDao versionDao;

	private RongVersionDatabase(Context context) {
		super(context, "rong_push_version.db", null, 1);
	}

	/** Opens the database of the given context's app; the push context does this once at its start. */
	public static synchronized void init(Context context) {
		if (instance != null) {
			// Closes the old helper's database before the replacement is made.
			instance.close();
		}
		instance = new RongVersionDatabase(context.getApplicationContext());
		versionDao = new VersionDao(instance);
	}

	public static VersionDao getVersionDao() {
		return versionDao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// package_name is the primary key, so there is at most one row per package.
		db.execSQL("CREATE TABLE app_version (package_name TEXT PRIMARY KEY, app_id TEXT, version INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static class VersionDao {
		private final SQLiteOpenHelper helper;

		VersionDao(SQLiteOpenHelper helper) {
			this.helper = helper;
		}

		public synchronized void insertOrReplace(AppVersion version) {
			ContentValues values = new ContentValues();
			values.put("package_name", version.getPackageName());
			values.put("app_id", version.getAppId());
			values.put("version", version.getVersion());
			// replace deletes any row with the same package_name and inserts this one, so a newer
			// sync overwrites the stored version.
			helper.getWritableDatabase().replace("app_version", null, values);
		}

		public synchronized List<AppVersion> loadAll() {
			List<AppVersion> versions = new ArrayList<AppVersion>();
			Cursor cursor = helper.getReadableDatabase().query("app_version",
					new String[] { "app_id", "package_name", "version" }, null, null, null, null, "package_name");
			try {
				while (cursor.moveToNext()) {
					versions.add(new AppVersion(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
				}
			} finally {
				cursor.close();
			}
			return versions;
		}

		public synchronized void deleteAll() {
			helper.getWritableDatabase().delete("app_version", null, null);
		}
	}
}
