package com.pelvevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

/**
 * Database connectivity class using SQLite
 */
public class DatabaseBase {
	protected static String hiddenDbDir = Environment.getExternalStorageDirectory() + "/data/rsbbilim/rsb/.rsb000db";
	protected static String dbDir = Environment.getExternalStorageDirectory() + "/data/rsbbilim/rsb/db";
	SQLiteDatabase database = null;
	Context context;

	protected final String databaseName = "bilimrsb.db";
	protected final int version = 1;
	protected final String databasePath = hiddenDbDir + databaseName;
	static SQLiteDatabase database2;

	public DatabaseBase(Context context) {
		this.context = context;
		AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(this, context);
		dbHelper.prepare();

	}

}
