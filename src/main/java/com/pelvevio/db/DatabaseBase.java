/*
 * Base for the DAOs: each constructor recomputes the shared static directory paths from the
 * Context, fixes databasePath and runs AssetDatabaseHelper.prepare, so the database file is in
 * place before any query.
 */
package com.pelvevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database connectivity class using SQLite
 */
public class DatabaseBase {
	protected static String hiddenDbDir;
	protected static String dbDir;
	SQLiteDatabase database = null;
	Context context;

	protected final String databaseName = "bilimrsb.db";
	protected final int version = 1;
	protected final String databasePath;
	/**
	 * A single static handle shared by every DAO instance; each DAO method reopens it and closes
	 * it before returning.
	 */
	static SQLiteDatabase database2;

	public DatabaseBase(Context context) {
		this.context = context;
		// The app's own storage, which other apps can neither read nor change.
		hiddenDbDir = context.getFilesDir() + "/data/rsbbilim/rsb/.rsb000db";
		dbDir = context.getFilesDir() + "/data/rsbbilim/rsb/db";
		databasePath = hiddenDbDir + databaseName;
		AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(this, context);
		dbHelper.prepare();

	}

}
