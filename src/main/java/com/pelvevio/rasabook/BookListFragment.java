/*
 * Builds a screen with two horizontal lists. One shows the books stored through
 * MainActivity.bookDao and is filled at once. For the other, a web request keyed by the user name
 * is sent, and its answer goes to listeners built with this fragment. Many members are static so
 * that listeners and static methods can reach the current view, adapter and list without a
 * fragment reference, and each onCreateView overwrites them. removeBook is the deletion path: it
 * stops a running download of that book, removes each track's files and row, then the book's own
 * files, row and list entry, and finally rebuilds the adapter.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import baseclass.AppController;
import baseclass.HorizontalListView;

import com.pelvevio.model.AppUtils;
import com.pelvevio.model.Book;
import com.pelvevio.model.ItemDetail;
import com.pelvevio.ui.BookAdapter;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookListFragment extends Fragment implements View.OnClickListener {
	ProgressBar progressBar;
	HorizontalListView buyListView;
	public static HorizontalListView downloadListView;
	/**
	 * Replaced, not refilled, by onCreateView and reloadBooks with the list returned by
	 * bookDao.getAll.
	 */
	public static List<Book> downloadedBooks = new ArrayList<Book>();
	List<Book> buyBooks = new ArrayList<Book>();
    Book selectedBook = new Book();
	ProductImageAdapter buyAdapter;
	public static BookAdapter downloadAdapter;
	static MainActivity mainActivity;
	public static LayoutInflater inflater;

	Handler handler = new Handler();
	volatile int counter = 0;

	@Override
	public View onCreateView(LayoutInflater inflateMain, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateMain.inflate(R.layout.book, container, false);

		MainActivity.backTarget = -1;
		// Stored statically because removeBook, deleteFile and reloadBooks are static and still
		// need an inflater for new adapters and the activity for downloads and file removal.
		BookListFragment.inflater = inflateMain;
		mainActivity = (MainActivity) getActivity();

		downloadListView = (HorizontalListView) view.findViewById(R.id.bookDownloadListView);
		buyListView = (HorizontalListView) view.findViewById(R.id.bookBuyListView);
		downloadedBooks = MainActivity.bookDao.getAll();

		buyListView.setOnItemClickListener(new BookBuyItemClickListener(this));

		// Uri.encode keeps characters such as spaces or & in the name from breaking the query
		// string.
		String requestedUrl = MainActivity.wsUrl + "&key=userorderbooklist&username="+Uri.encode(MainActivity.getUserName());

		JsonArrayRequest booksJsonObjRequest = new JsonArrayRequest(
				requestedUrl, new BannerListListener(this),
				new BannerListErrorListener(this));

		progressBar = (ProgressBar) view
				.findViewById(R.id.book_progress_bar);

		startUpdateThread();

		progressBar.setVisibility(View.VISIBLE);

		AppController.getInstance()
				.addToRequestQueue(booksJsonObjRequest);
		downloadAdapter = new BookAdapter(inflateMain, downloadedBooks);

		downloadListView.setAdapter(downloadAdapter);

		return view;
	}

	final void hideProgress() {
		// Hides the progress bar once and drops the reference.
		if (progressBar != null) {

			progressBar.setVisibility(View.GONE);
			progressBar = null;
		}
	}

	@Override
	public void onClick(View v) {

	}
	public void startUpdateThread()
	{
		new Thread(new BannerProgressRunnable(this)).start();
	}
	
	/**
	 * code is the book id as text, and position is its index in the given list. Both must refer to
	 * the same book, because position alone picks whose files and row are removed. For example,
	 * position 2 removes the third entry.
	 */
	public static void removeBook(String code,int position, List<Book> downloadedBooks)
	{
		// Only when this book heads the pending queue and a download task exists is the task
		// cancelled, both queues emptied and the next download started. Otherwise downloads are
		// left alone.
		if(MainActivity.pendingBooks !=null && MainActivity.pendingBooks.size()>0) {
			if (MainActivity.pendingBooks.get(0).getCode() == (Integer.valueOf(code))) {
				if (MainActivity.downloadTask != null) {
					MainActivity.downloadTask.cancel(true);
					MainActivity.pendingBooks.clear();
					MainActivity.pendingTracks.clear();
					MainActivity.downloadActive = false;
					mainActivity.downloadNextBook();
				}
			}
		}
		List<ItemDetail> downloadItems = MainActivity.trackDao.getTracksByAudiobookId(code);
		int countDownload = downloadItems.size() ;
		// Each track's audio file, image file and row go first, and the list is cleared after the
		// last one. With no tracks the loop is skipped and the list is already empty, so the check
		// below passes in both cases.
		for(int i = 0 ; i< countDownload ; i++)
		{
			BookListFragment.deleteFile(MainActivity.fileDir + AppUtils.decodeBase64(downloadItems.get(i).getAudioFileName()));
			BookListFragment.deleteFile(MainActivity.imageDir + AppUtils.decodeBase64(downloadItems.get(i).getImageFileName()));
			MainActivity.trackDao.delete(downloadItems.get(i));
			if (i+1 == countDownload) {
				downloadItems.clear();
			}
		}

		if(downloadItems.size() == 0) {

			BookListFragment.deleteFile(MainActivity.fileDir+AppUtils.decodeBase64(downloadedBooks.get(position).audioFileName));
			BookListFragment.deleteFile(MainActivity.imageDir + AppUtils.decodeBase64(downloadedBooks.get(position).imageFileName));
			MainActivity.bookDao.delete(downloadedBooks.get(position));
			downloadedBooks.remove(position);
			// A new adapter on the shared downloadListView makes the removed entry disappear from
			// the screen.
			downloadAdapter = new BookAdapter(inflater, downloadedBooks);
			downloadListView.setAdapter(downloadAdapter);

		}	
	}
	/**
	 * Tries up to three ways and stops once the file is gone. It deletes the path, then its
	 * canonical form, then asks the app context to delete a private file with the same name.
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
	
		file.delete();
		if (file.exists()) {
			try {
				file.getCanonicalFile().delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (file.exists()) {
				mainActivity.getApplicationContext().deleteFile(file.getName());
			}
		}
	}
	/**
	 * Does nothing until onCreateView has set downloadListView. After that, it re-reads every
	 * stored book and swaps in a new adapter.
	 */
	public static void reloadBooks()
	{
		if(downloadListView!=null)
		{
			downloadedBooks = MainActivity.bookDao.getAll();
			downloadAdapter = new BookAdapter(inflater, downloadedBooks);
			downloadListView.setAdapter(downloadAdapter);
		}
	}
}
