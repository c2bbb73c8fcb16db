/*
 * Maps rows of the product table to Book objects and back. Each method opens the static database2
 * read-write on databasePath, runs one query or statement and closes it before returning.
 * readProduct reads by position, so it depends on the column order of the SELECT prefix that the
 * queries use. update rewrites every column from toValues, while updateCompletion writes only the
 * completion flag. Building an instance runs DatabaseBase's constructor, which copies the database
 * file into place first.
 */
package com.pelvevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvevio.model.Book;

import java.util.ArrayList;
import java.util.List;

public class ProductDao extends DatabaseBase {
	/**
	 * The 31 columns are read by index 0 to 30 in readProduct, so their order here must match the
	 * getter calls there.
	 */
	public String columns = "SELECT product.id,product.status,product.datetime,product.title,product.summary,"
			+ "product.text,product.price,product.picture,product.rate,product.ratecount,product.deleted,product.pubid,"
			+ "product.isspecial,product.priority,product.filelike,product.filelink,product.narrator,product.author,"
			+ "product.groupid,product.length,product.picture2,product.viewed,product.played,product.userid,product.lan,"
			+ "product.pubdate,product.isorder,product.trackcount,product.iscomplate,product.urlpic,product.urltrack";

	public String columnsAlt = "SELECT product.id,product.status,product.datetime,product.title,product.summary,"
			+ "product.text,product.price,product.picture,product.rate,product.ratecount,product.deleted,product.pubid,"
			+ "product.isspecial,product.priority,product.filelike,product.filelink,product.narrator,product.author,"
			+ "product.groupid,product.length,product.picture2,product.viewed,product.played,product.userid,product.lan,"
			+ "product.pubdate,product.isorder,product.trackcount,product.iscomplate,product.urlpic,product.urltrack";

	public ProductDao(Context ctx) {
		super(ctx);
	}

	public Book readProduct(Cursor cursor) {
		Book product = new Book();

		// The product id goes into the Book's code field, and toValues and the id-matched
		// statements read it back from there.
		product.setCode(cursor.getInt(0));
		product.setStatus(cursor.getInt(1) != 0);
		product.setDatetime(cursor.getString(2));
		product.setTitle(cursor.getString(3));
		product.setSummary(cursor.getString(4));
		product.setText(cursor.getString(5));
		product.setPrice(cursor.getString(6));
		product.setImageUrl(cursor.getString(7));
		product.setRating(cursor.getFloat(8));
		product.setRateCount(cursor.getInt(9));

		product.setDeleted(cursor.getInt(10) != 0);
		// pubid, priority, filelike, played, userid and lan are read as text and parsed, so each
		// must hold integer text; Integer.valueOf throws NumberFormatException otherwise.
		product.setPublisherId(Integer.valueOf(cursor.getString(11)));
		product.setSpecial(cursor.getInt(12) != 0);
		product.setPriority(Integer.valueOf(cursor.getString(13)));
		product.setFileLike(Integer.valueOf(cursor.getString(14)));
		product.setFileLink(cursor.getString(15));
		product.setNarrator(cursor.getString(16));
		product.setAuthor(cursor.getString(17));
		product.setGroupId(cursor.getString(18));
		product.setLength(cursor.getString(19));
		product.setPicture2(cursor.getString(20));
		// viewed is read with getInt, so a NULL or non-numeric value gives 0 here instead of a
		// parse error.
		product.setViewed(Integer.valueOf(cursor.getInt(21)));
		product.setPlayed(Integer.valueOf(cursor.getString(22)));
		product.setUserId(Integer.valueOf(cursor.getString(23)));
		product.setLanguageId(Integer.valueOf(cursor.getString(24)));
		product.setPubDate(cursor.getString(25));

		// String.valueOf turns a NULL isorder into "null", which is not "0", so a NULL reads as a
		// favorite; a stored false (0) reads back as not a favorite.
		if (String.valueOf(cursor.getString(26)).equals("0")) {
			product.setFavorite(false);
		} else {
			product.setFavorite(true);
		}

		product.setTrackCount(cursor.getString(27));

		// A stored false from toValues is integer 0, which getString returns as "0", so it reads
		// back as not complete.
		if (cursor.getString(28).equals("0")) {
			product.setComplete(false);

		} else {
			product.setComplete(true);
		}

		product.setImageFileName(cursor.getString(29));
		product.setAudioFileName(cursor.getString(30));

		return product;
	}

	/**
	 * The id is written back unchanged on the matched row; only iscomplate actually changes.
	 */
	public ContentValues toCompletionValues(Book product) {
		ContentValues values = new ContentValues();
		values.put("id", product.getCode());
		values.put("iscomplate", product.isComplete());
		return values;

	}

	public ContentValues toValues(Book product) {
		ContentValues values = new ContentValues();
		values.put("id", product.getCode());
		values.put("status", product.isStatus());
		values.put("datetime", product.getDatetime());
		values.put("title", product.getTitle());
		values.put("summary", product.getSummary());
		values.put("text", product.getText());
		values.put("price", product.getPrice());
		values.put("picture", product.getImageUrl());
		values.put("rate", product.getRating());
		values.put("ratecount", product.getRateCount());
		values.put("deleted", product.isDeleted());
		values.put("pubid", product.getPublisherId());
		values.put("isspecial", product.isSpecial());
		values.put("priority", product.getPriority());
		values.put("filelike", product.getFileLike());
		values.put("filelink", product.getFileLink());
		values.put("narrator", product.getNarrator());
		values.put("author", product.getAuthor());
		values.put("groupid", product.getGroupId());
		values.put("length", product.getLength());
		values.put("picture2", product.getPicture2());
		values.put("viewed", product.getViewed());
		values.put("played", product.getPlayed());
		values.put("userid", product.getUserId());
		values.put("lan", product.getLanguageId());
		values.put("pubdate", product.getPubDate());
		values.put("isorder", product.isFavorite());
		values.put("trackcount", product.getTrackCount());
		values.put("iscomplate", product.isComplete());
		values.put("urlpic", product.getImageFileName());
		values.put("urltrack", product.getAudioFileName());

		return values;
	}

	/**
	 * insert returns -1 instead of throwing on a constraint failure, so one rejected Book does not
	 * stop the rest of the list.
	 */
	public void insertAll(List<Book> products) {

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		for (Book s : products)

		{
			ContentValues values = toValues(s);
			database2.insert("product", null, values);
		}
		database2.close();

	}

	/**
	 * Returns null when no row has this id; if several rows matched, only the first would be read.
	 */
	public Book getById(String id) {

		Book product = null;

		String query = columns + " FROM product  where product.id=?";
		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database2.rawQuery(query, new String[] { String.valueOf(id) });

		if (cursor.moveToFirst()) {
			product = readProduct(cursor);

		}
		cursor.close();
		database2.close();

		return product;

	}

	public List<Book> getAll() {
		List<Book> products = new ArrayList<Book>();

		// Higher priority comes first; ties keep whatever order SQLite returns.
		String query = columns + " From product order by priority desc";

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database2.rawQuery(query, null);

		// moveToFirst is false on an empty table, so the list comes back empty.
		if (cursor.moveToFirst()) {
			do {
				Book product = readProduct(cursor);
				products.add(product);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database2.close();

		return products;

	}

	public List<Book> getIncomplete() {
		List<Book> products = new ArrayList<Book>();

		// Uses columnsAlt, which selects the same columns in the same order as columns, so
		// readProduct's indexes still apply.
		String query = columnsAlt + " From product where product.iscomplate='0' order by priority desc";

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = database2.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Book product = readProduct(cursor);
				products.add(product);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database2.close();

		return products;

	}

	/**
	 * Deletes by the Book's code, which holds the row id; no row changes if the code matches
	 * nothing.
	 */
	public void delete(Book product) {

		toValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.delete("product", "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}

	public void update(Book product) {

		// Every column, the id included, is overwritten from the Book, so fields left unset on the
		// object replace the stored values.
		ContentValues values = toValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("product", values, "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}

	/**
	 * Use this instead of update when only the completion flag has changed, so the rest of the row
	 * keeps its stored values.
	 */
	public void updateCompletion(Book product) {

		ContentValues values = toCompletionValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("product", values, "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}
}
