/*
 * Makes sure the bundled database file sits under DatabaseBase.hiddenDbDir before any DAO opens
 * it. prepare first probes for the file with a read-only open. If that fails it lets
 * SQLiteOpenHelper create its own empty database, then copies the asset of the same name into
 * place, but only when no file is at that path yet. The probe stores its handle in owner.database,
 * and close also shuts the static DatabaseBase.database2 that every DAO shares.
 */
package com.pelvevio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class AssetDatabaseHelper extends SQLiteOpenHelper {
	final DatabaseBase owner;
	Context context;

	public AssetDatabaseHelper(DatabaseBase owner, Context context) {
		super(context, owner.databaseName, null, owner.version);
		this.owner = owner;
		this.context = context;

	}

	/**
	 * Returns true only when the read-only open succeeds; the handle is kept in owner.database and
	 * closed at once, so after a hit owner.database stays non-null but closed.
	 */
	private boolean databaseExists() {
		boolean exists = true;
		try {

			SQLiteDatabase database = SQLiteDatabase.openDatabase(DatabaseBase.hiddenDbDir + owner.databaseName, null,
					SQLiteDatabase.OPEN_READONLY);
			owner.database = database;

		} catch (final SQLiteException e) {

			/*
			 * Couldn't open the Database. Doesn't exist yet, no need to log
			 */
		}
		if (owner.database != null) {
			owner.database.close();
		}
		if (owner.database == null) {
			exists = false;
		}
		return exists;
	}

	private void copyDatabaseFromAssets() throws IOException {
		String name = owner.databaseName;

		InputStream assestInput = context.getAssets().open(name);
		File DirStore = new File(DatabaseBase.hiddenDbDir);
		if (!DirStore.exists()) {
			DirStore.mkdirs();
		}

		File DirStoreEx = new File(DatabaseBase.hiddenDbDir + owner.databaseName);

		// An existing file is never overwritten, so a newer asset is not copied over a database
		// already in place.
		if (!DirStoreEx.exists()) {
			FileOutputStream sdOutput = new FileOutputStream(DatabaseBase.hiddenDbDir + owner.databaseName);

			byte[] mBuffer = new byte[1024];
			int mLength;
			// read returns -1 at end of stream, which ends the loop; each write covers at most the
			// 1024 bytes just read.
			while ((mLength = assestInput.read(mBuffer)) > 0) {
				sdOutput.write(mBuffer, 0, mLength);
			}

			sdOutput.flush();
			sdOutput.close();
			assestInput.close();
		} else {
			assestInput.close();
			File dbr = new File(DatabaseBase.dbDir);
			if (!dbr.exists()) {
				dbr.mkdirs();
			}

		}

	}

	@Override
	public void close() {

		// Closes the handle shared by all DAOs as well as the helper's own, since DAO methods keep
		// reassigning that static field.
		if (DatabaseBase.database2 != null) {
			DatabaseBase.database2.close();
		}

		super.close();
	}

	public void prepare() {
		if (!databaseExists()) {

			// Creates an empty database in the application's default path.

			this.getReadableDatabase();

		}
		// The copy runs whether or not the probe found a file; copyDatabaseFromAssets itself skips
		// the write when the target exists.
		try {
			copyDatabaseFromAssets();
			this.close();
		} catch (IOException e) {
			Log.e("Copying db", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * No tables are created here; the schema that the DAOs query comes only from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
