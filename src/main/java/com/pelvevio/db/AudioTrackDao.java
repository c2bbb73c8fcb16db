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

	public String columns = "SELECT audiotrack.id,audiotrack.status,audiotrack.datetime,audiotrack.title,"
			+ "audiotrack.summary,audiotrack.text,audiotrack.picture,audiotrack.rate,audiotrack.ratecount,audiotrack.row,"
			+ "audiotrack.filelink,audiotrack.audiobookid,audiotrack.length,audiotrack.iscomplate,audiotrack.urlpic,audiotrack.urltrack";

	public String columnsAlt = "SELECT audiotrack.id,audiotrack.status,audiotrack.datetime,audiotrack.title,"
			+ "audiotrack.summary,audiotrack.text,audiotrack.picture,audiotrack.rate,audiotrack.ratecount,audiotrack.row,"
			+ "audiotrack.filelink,audiotrack.audiobookid,audiotrack.length,audiotrack.iscomplate,audiotrack.urlpic,audiotrack.urltrack";

	public ItemDetail readAudioTrack(Cursor cursor) {
		ItemDetail audio = new ItemDetail();

		audio.setSortOrder(cursor.getInt(0));
		audio.setVisible(cursor.getInt(1) != 0);
		audio.setType(cursor.getString(2));
		audio.setColor(cursor.getString(3));
		audio.setSize(cursor.getString(4));
		audio.setBrand(cursor.getString(5));
		audio.setNote(cursor.getString(6));
		audio.setScore(cursor.getFloat(7));
		audio.setLevel(cursor.getInt(8));
		audio.setQuantity(cursor.getInt(9));
		audio.setUrl(cursor.getString(10));
		audio.setVersion(cursor.getInt(11));
		audio.setLabel(cursor.getString(12));
		if (cursor.getString(13).equals("0")) {
			audio.setActive(false);
		} else {
			audio.setActive(true);
		}
		audio.setCaption(cursor.getString(14));
		audio.setFooter(cursor.getString(15));

		return audio;
	}

	public ContentValues toValues(ItemDetail track) {
		ContentValues values = new ContentValues();
		values.put("id", track.getSortOrder());
		values.put("status", track.isVisible());
		values.put("datetime", track.getType());
		values.put("title", track.getColor());
		values.put("summary", track.getSize());
		values.put("text", track.getBrand());
		values.put("picture", track.getNote());
		values.put("rate", track.getScore());
		values.put("ratecount", track.getLevel());
		values.put("row", track.getQuantity());
		values.put("filelink", track.getUrl());
		values.put("audiobookid", track.getVersion());
		values.put("length", track.getLabel());
		values.put("iscomplate", track.isActive());
		values.put("urlpic", track.getCaption());
		values.put("urltrack", track.getFooter());

		return values;
	}

	public ContentValues toPartialValues(ItemDetail track) {
		ContentValues values = new ContentValues();
		values.put("id", track.getSortOrder());
		values.put("picture", track.getNote());
		values.put("filelink", track.getUrl());
		values.put("iscomplate", track.isActive());
		values.put("urlpic", track.getCaption());
		values.put("urltrack", track.getFooter());
		return values;
	}

	public void insertAll(List<ItemDetail> audios) {
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		for (ItemDetail s : audios)

		{
			ContentValues values = toValues(s);
			database2.insert("audiotrack", null, values);
		}
		database2.close();

	}

	public List<ItemDetail> getIncompleteTracks(String audiobookid) {
		List<ItemDetail> audios = new ArrayList<ItemDetail>();

		String query = columns + " From audiotrack where  audiotrack.audiobookid=? and audiotrack.iscomplate=0 "
				+ " order by row asc";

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

	public void delete(ItemDetail track) {
		toValues(track);
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.delete("audiotrack", "id = ?", new String[] { String.valueOf(track.getSortOrder()) });
		database2.close();

	}

	public void update(ItemDetail track) {
		ContentValues values = toPartialValues(track);
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("audiotrack", values, "id = ?", new String[] { String.valueOf(track.getSortOrder()) });
		database2.close();

	}

}
