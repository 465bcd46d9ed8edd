/*
 * Opens the local friend.db file. SQLiteOpenHelper calls onCreate on the first open and onUpgrade
 * when DB_VERSION is higher than the stored version.
 */
package net.miriria.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 好友缓存数据库：表contact(id, nicheng, nichenglogo)
 */
public class FriendDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "friend.db";
	private static final int DB_VERSION = 1;

	public FriendDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS contact(id TEXT, nicheng TEXT, nichenglogo TEXT)");
	}

	/**
	 * An upgrade drops and rebuilds the table, so every cached friend row is lost and has to be
	 * filled again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contact");
		onCreate(db);
	}
}
