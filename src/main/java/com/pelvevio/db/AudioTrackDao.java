/*
 * Maps rows of the audiotrack table to ItemDetail objects and back. Each read or write method
 * opens the static database2 read-write on databasePath, does one query or statement and closes it
 * before returning, so no connection outlives a call. Reads select the columns string, whose order
 * readAudioTrack relies on by index. Full inserts use toValues, while update writes only the
 * narrower set from toPartialValues. Building an instance runs DatabaseBase's constructor, which
 * prepares the database file before any of these methods can run.
 */
package com.pelvevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvevio.model.ItemDetail;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackDao extends DatabaseBase {

	public AudioTrackDao(Context ctx) {
		super(ctx);
	}

	/**
	 * Column order here fixes the cursor indexes used in readAudioTrack; adding or moving a column
	 * means shifting those indexes too.
	 */
	public String columns = "SELECT audiotrack.id,audiotrack.status,audiotrack.datetime,audiotrack.title,"
			+ "audiotrack.summary,audiotrack.text,audiotrack.picture,audiotrack.rate,audiotrack.ratecount,audiotrack.row,"
			+ "audiotrack.filelink,audiotrack.audiobookid,audiotrack.length,audiotrack.iscomplate,audiotrack.urlpic,audiotrack.urltrack";

	public String columnsAlt = "SELECT audiotrack.id,audiotrack.status,audiotrack.datetime,audiotrack.title,"
			+ "audiotrack.summary,audiotrack.text,audiotrack.picture,audiotrack.rate,audiotrack.ratecount,audiotrack.row,"
			+ "audiotrack.filelink,audiotrack.audiobookid,audiotrack.length,audiotrack.iscomplate,audiotrack.urlpic,audiotrack.urltrack";

	public ItemDetail readAudioTrack(Cursor cursor) {
		ItemDetail audio = new ItemDetail();

		audio.setId(cursor.getInt(0));
		// Any non-zero status value reads as true, so 1 or 2 both give true.
		audio.setStatus(cursor.getInt(1) != 0);
		audio.setDatetime(cursor.getString(2));
		audio.setTitle(cursor.getString(3));
		audio.setSummary(cursor.getString(4));
		audio.setText(cursor.getString(5));
		audio.setImageUrl(cursor.getString(6));
		audio.setRate(cursor.getFloat(7));
		audio.setRateCount(cursor.getInt(8));
		audio.setRow(cursor.getInt(9));
		audio.setUrl(cursor.getString(10));
		audio.setAudiobookId(cursor.getInt(11));
		audio.setLength(cursor.getString(12));
		// toValues stores the Boolean as integer 1 or 0, and getString on integer 0 gives "0", so
		// a stored false reads back as false and any other value as true.
		if (cursor.getString(13).equals("0")) {
			audio.setComplete(false);
		} else {
			audio.setComplete(true);
		}
		audio.setImageFileName(cursor.getString(14));
		audio.setAudioFileName(cursor.getString(15));

		return audio;
	}

	/**
	 * Boolean fields go in as Boolean, which SQLite stores as 1 or 0; the iscomplate=0 filter in
	 * getIncompleteTracks relies on that.
	 */
	public ContentValues toValues(ItemDetail track) {
		ContentValues values = new ContentValues();
		values.put("id", track.getId());
		values.put("status", track.isStatus());
		values.put("datetime", track.getDatetime());
		values.put("title", track.getTitle());
		values.put("summary", track.getSummary());
		values.put("text", track.getText());
		values.put("picture", track.getImageUrl());
		values.put("rate", track.getRate());
		values.put("ratecount", track.getRateCount());
		values.put("row", track.getRow());
		values.put("filelink", track.getUrl());
		values.put("audiobookid", track.getAudiobookId());
		values.put("length", track.getLength());
		values.put("iscomplate", track.isComplete());
		values.put("urlpic", track.getImageFileName());
		values.put("urltrack", track.getAudioFileName());

		return values;
	}

	/**
	 * Holds only the id, link, file-name and completion columns, so update leaves the title, text,
	 * rating and other columns as they were. The id is included but written back to the same row
	 * it matches.
	 */
	public ContentValues toPartialValues(ItemDetail track) {
		ContentValues values = new ContentValues();
		values.put("id", track.getId());
		values.put("picture", track.getImageUrl());
		values.put("filelink", track.getUrl());
		values.put("iscomplate", track.isComplete());
		values.put("urlpic", track.getImageFileName());
		values.put("urltrack", track.getAudioFileName());
		return values;
	}

	/**
	 * insert, unlike insertOrThrow, returns -1 on a constraint failure instead of throwing, so a
	 * rejected row does not stop the remaining inserts.
	 */
	public void insertAll(List<ItemDetail> audios) {
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		for (ItemDetail s : audios)

		{
			ContentValues values = toValues(s);
			database2.insert("audiotrack", null, values);
		}
		database2.close();

	}

	/**
	 * Returns the tracks of one audiobook whose iscomplate is 0, in ascending row order; an empty
	 * list when none match.
	 */
	public List<ItemDetail> getIncompleteTracks(String audiobookid) {
		List<ItemDetail> audios = new ArrayList<ItemDetail>();

		String query = columns + " From audiotrack where  audiotrack.audiobookid=? and audiotrack.iscomplate=0 "
				+ " order by row asc";

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database2.rawQuery(query, new String[] { String.valueOf(audiobookid) });

		// moveToFirst is false on an empty result, so the do-while body never reads a missing row.
		if (cursor.moveToFirst()) {
			do {
				ItemDetail audio = readAudioTrack(cursor);
				audios.add(audio);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database2.close();

		return audios;
	}

	/**
	 * Same as getIncompleteTracks but without the completion filter, giving every track of the
	 * audiobook in row order.
	 */
	public List<ItemDetail> getTracksByAudiobookId(String audiobookid) {

		List<ItemDetail> audios = new ArrayList<ItemDetail>();

		String query = columns + " From audiotrack where audiotrack.audiobookid=? order by row asc";

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database2.rawQuery(query, new String[] { String.valueOf(audiobookid) });

		if (cursor.moveToFirst()) {
			do {
				ItemDetail audio = readAudioTrack(cursor);
				audios.add(audio);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database2.close();

		return audios;

	}

	/**
	 * Removes the row whose id equals the track's id; a track with no matching row deletes
	 * nothing.
	 */
	public void delete(ItemDetail track) {
		toValues(track);
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.delete("audiotrack", "id = ?", new String[] { String.valueOf(track.getId()) });
		database2.close();

	}

	/**
	 * Matches on id, so the id is the only field that must be right for the intended row to
	 * change.
	 */
	public void update(ItemDetail track) {
		ContentValues values = toPartialValues(track);
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("audiotrack", values, "id = ?", new String[] { String.valueOf(track.getId()) });
		database2.close();

	}

}
