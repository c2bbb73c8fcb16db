package com.pelvevio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvevio.model.Book;

import java.util.ArrayList;
import java.util.List;

public class ProductDao extends DatabaseBase {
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

		product.setCode(cursor.getInt(0));
		product.setFeatured(cursor.getInt(1) != 0);
		product.setIsbn(cursor.getString(2));
		product.setTitle(cursor.getString(3));
		product.setCategory(cursor.getString(4));
		product.setLanguage(cursor.getString(5));
		product.setPrice(cursor.getString(6));
		product.setImageUrl(cursor.getString(7));
		product.setRating(cursor.getFloat(8));
		product.setPages(cursor.getInt(9));

		product.setDiscounted(cursor.getInt(10) != 0);
		product.setPublisherId(Integer.valueOf(cursor.getString(11)));
		product.setNewRelease(cursor.getInt(12) != 0);
		product.setPublishYear(Integer.valueOf(cursor.getString(13)));
		product.setVolume(Integer.valueOf(cursor.getString(14)));
		product.setDescription(cursor.getString(15));
		product.setThumbnail(cursor.getString(16));
		product.setAuthor(cursor.getString(17));
		product.setIllustrator(cursor.getString(18));
		product.setSeries(cursor.getString(19));
		product.setBarcode(cursor.getString(20));
		product.setDuration(Integer.valueOf(cursor.getInt(21)));
		product.setWeight(Integer.valueOf(cursor.getString(22)));
		product.setStock(Integer.valueOf(cursor.getString(23)));
		product.setRank(Integer.valueOf(cursor.getString(24)));
		product.setNotes(cursor.getString(25));

		if (String.valueOf(cursor.getString(26)).equals("0")) {
			product.setFavorite(false);
		} else {
			product.setFavorite(true);
		}

		product.setTrackCount(cursor.getString(27));

		if (cursor.getString(28).equals("0")) {
			product.setAvailable(false);

		} else {
			product.setAvailable(true);
		}

		product.setSubtitle(cursor.getString(29));
		product.setTranslator(cursor.getString(30));

		return product;
	}

	public ContentValues toCompletionValues(Book product) {
		ContentValues values = new ContentValues();
		values.put("id", product.getCode());
		values.put("iscomplate", product.isAvailable());
		return values;

	}

	public ContentValues toValues(Book product) {
		ContentValues values = new ContentValues();
		values.put("id", product.getCode());
		values.put("status", product.isFeatured());
		values.put("datetime", product.getIsbn());
		values.put("title", product.getTitle());
		values.put("summary", product.getCategory());
		values.put("text", product.getLanguage());
		values.put("price", product.getPrice());
		values.put("picture", product.getImageUrl());
		values.put("rate", product.getRating());
		values.put("ratecount", product.getPages());
		values.put("deleted", product.isDiscounted());
		values.put("pubid", product.getPublisherId());
		values.put("isspecial", product.isNewRelease());
		values.put("priority", product.getPublishYear());
		values.put("filelike", product.getVolume());
		values.put("filelink", product.getDescription());
		values.put("narrator", product.getThumbnail());
		values.put("author", product.getAuthor());
		values.put("groupid", product.getIllustrator());
		values.put("length", product.getSeries());
		values.put("picture2", product.getBarcode());
		values.put("viewed", product.getDuration());
		values.put("played", product.getWeight());
		values.put("userid", product.getStock());
		values.put("lan", product.getRank());
		values.put("pubdate", product.getNotes());
		values.put("isorder", product.isFavorite());
		values.put("trackcount", product.getTrackCount());
		values.put("iscomplate", product.isAvailable());
		values.put("urlpic", product.getSubtitle());
		values.put("urltrack", product.getTranslator());

		return values;
	}

	public void insertAll(List<Book> products) {

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		for (Book s : products)

		{
			ContentValues values = toValues(s);
			database2.insert("product", null, values);
		}
		database2.close();

	}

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

		String query = columns + " From product order by priority desc";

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

	public List<Book> getIncomplete() {
		List<Book> products = new ArrayList<Book>();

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

	public void delete(Book product) {

		toValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.delete("product", "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}

	public void update(Book product) {

		ContentValues values = toValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("product", values, "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}

	public void updateCompletion(Book product) {

		ContentValues values = toCompletionValues(product);

		database2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		database2.update("product", values, "id = ?", new String[] { String.valueOf(product.getCode()) });
		database2.close();

	}
}
