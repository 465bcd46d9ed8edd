/*
 * Stores and reads friend rows (id, nicheng, nichenglogo) in SQLite tables whose names the caller
 * passes in. The constructor opens one writable database through FriendDbHelper and keeps it for
 * every later call until close(). Table names are concatenated into SQL text, while row values and
 * the name looked up in tableExists are bound as parameters. queryFriends, tableExists and hasRows
 * close their own cursors on their normal path. The cursor from selectAll goes to the caller, who
 * must close it.
 */
package net.miriria.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.miriria.model.FriendModel;

public class ContactCache {

	private FriendDbHelper dbHelper;

	private SQLiteDatabase db;

	public ContactCache(Context context) {
		dbHelper = new FriendDbHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	public List<FriendModel> queryFriends(String tableName) {
		List<FriendModel> models = new ArrayList<FriendModel>();
		Cursor c = selectAll(tableName);
		// Columns are looked up by name, so the table must have id, nicheng and nichenglogo
		// columns.
		while (c.moveToNext()) {
			FriendModel model = new FriendModel();
			model.setId(c.getString(c.getColumnIndex("id")));
			model.setNicheng(c.getString(c.getColumnIndex("nicheng")));
			model.setNichenglogo(c.getString(c.getColumnIndex("nichenglogo")));
			models.add(model);
		}
		c.close();
		return models;
	}

	public void close() {
		db.close();
	}

	public void insertFriends(List<FriendModel> list, String table) {
		db.beginTransaction();
		try {
			for (FriendModel model : list) {
				// VALUES has three positional placeholders, so the table must have exactly three
				// columns, in the order id, nicheng, nichenglogo.
				db.execSQL("INSERT INTO " + table + " VALUES( ?, ?, ?)",
						new Object[] { model.getId(), model.getNicheng(),
								model.getNichenglogo() });
			}

			// All inserts share one transaction. If any insert throws, this line is skipped and
			// endTransaction rolls back every row of the batch.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取数据库对象是否打开
	 * 
	 * @return 数据库对象是否打开
	 */
	public boolean isOpen() {
		return db.isOpen();
	}

	/**
	 * 判断表格是否存在
	 * 
	 * @param tableName
	 *            表格名称
	 * @return 表格是否存在
	 */
	public boolean tableExists(String tableName) {
		// Any exception, including one from a null tableName, is swallowed and reported as false.
		boolean flag = false;

		try {

			String sql = "select count(*) as c from Sqlite_master where type='table' and name =?";

			Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });

			if (cursor.moveToNext() && cursor.getInt(0) > 0) {

				flag = true;

			}

			cursor.close();
		} catch (Exception ex) {
		}

		return flag;

	}

	/**
	 * 清空数据表中所有数据
	 * 
	 * @param tableName
	 *            要清空的表格
	 */
	public void clearTable(String tableName) {
		if (tableExists(tableName))
			db.execSQL("delete from " + tableName);
	}

	/**
	 * 查询数据表所有数据
	 * 
	 * @return 查询后的Cursor对象
	 */
	public Cursor selectAll(String tableName) {
		Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
		return cursor;
	}

	/**
	 * 判断数据表中是否有数据
	 * 
	 * @return 是否存在数据
	 */
	public boolean hasRows(String tableName) {
		Cursor cursor = selectAll(tableName);
		// Runs the full SELECT * and counts the rows; any count above zero means true.
		int count = cursor.getCount();
		cursor.close();
		if (count > 0)
			return true;
		return false;
	}

}
