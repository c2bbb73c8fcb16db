/*
 * Robolectric tests of the library's download flow against the local database and data files: the
 * bought and downloaded lists, the download queue, the per-track progress dialog, completion and
 * deletion. loggedInOwning clears the database, free-space stats and MainActivity's static
 * download state, and must run before launch. seed writes books and tracks into the database the
 * way a finished or partial download leaves them. The first test downloads a bought book from its
 * detail page and then deletes it. The second checks that the queue is built from the database in
 * priority order and fetches only unfinished tracks.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.pelvevio.db.AudioTrackDao;
import com.pelvevio.db.DatabaseBase;
import com.pelvevio.db.ProductDao;
import com.pelvevio.model.AppUtils;
import com.pelvevio.model.Book;
import com.pelvevio.model.ItemDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest extends AppRun {
	/** The seed user logged in, room on the storage, no download running; with book ids, the user has bought them. */
	static void loggedInOwning(StoreServer server, Integer... owned) {
		// start from the app's empty database
		new DatabaseBase(RuntimeEnvironment.getApplication()) {
			{
				// An anonymous subclass reads databasePath from inside DatabaseBase. The file is
				// deleted before any DAO opens it, so no rows from an earlier run remain.
				new File(databasePath).delete();
			}
		};
		loggedIn(server, owned);
		// Registers ample free blocks on external storage so the free-space check lets downloads
		// start. The queue test resets these stats to show the opposite case.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// The download flag and both queues are static, so they are cleared here to start with no
		// download running and nothing pending.
		MainActivity.downloadActive = false;
		MainActivity.pendingBooks.clear();
		MainActivity.pendingTracks.clear();
	}

	/** Puts a book and its tracks in the local database, as a download leaves them; names "" mean not yet downloaded. */
	static void seed(int id, String title, int priority, boolean complete, String cover, String audio, int... tracks) {
		Book book = new Book();
		book.setCode(id);
		book.setTitle(title);
		book.setPriority(priority);
		// Every flag except complete is set true; the queue test later checks that status, deleted
		// and special are still set after the library has loaded.
		book.setFavorite(true);
		book.setStatus(true);
		book.setDeleted(true);
		book.setSpecial(true);
		book.setComplete(complete);
		// Names are stored encoded with AppUtils.encodeBase64, and the tests decode them the same
		// way before building file paths.
		book.setImageFileName(AppUtils.encodeBase64(cover));
		book.setAudioFileName(AppUtils.encodeBase64(audio));
		new ProductDao(RuntimeEnvironment.getApplication()).insertAll(Collections.singletonList(book));
		List<ItemDetail> rows = new ArrayList<>();
		for (int i = 0; i < tracks.length; i++) {
			// a negative id: a track already downloaded
			int t = Math.abs(tracks[i]);
			ItemDetail track = new ItemDetail();
			track.setId(t);
			track.setTitle("track " + t);
			track.setAudiobookId(id);
			track.setRow(i + 1);
			track.setComplete(tracks[i] < 0);
			// An unfinished track gets an empty name, not an encoded one. The queue test expects
			// the name to be non-empty once the track is fetched.
			track.setAudioFileName(tracks[i] < 0 ? AppUtils.encodeBase64("t" + t + ".apk") : "");
			rows.add(track);
		}
		new AudioTrackDao(RuntimeEnvironment.getApplication()).insertAll(rows);
	}

	/** A view of a row of the library's downloaded books, once it is laid out. */
	static View row(MainActivity main, int index, int id) {
		// Captures the fragment current at the call, so the wait keeps watching it even if another
		// replaces it.
		Fragment library = main.currentFragment;
		// index is a child position among laid-out rows; the wait ends once the list has more than
		// index children.
		waitFor(() -> library.getView() != null && ((ViewGroup) library.getView().findViewById(R.id.bookDownloadListView)).getChildCount() > index);
		return ((ViewGroup) library.getView().findViewById(R.id.bookDownloadListView)).getChildAt(index).findViewById(id);
	}

	@Test
	public void downloadsABoughtBookAndDeletesIt() throws Exception {
		loggedInOwning(server, 11);
		MainActivity main = launch();
		// Drawer position 3 opens the library; the view is null because only the position matters
		// here.
		MainActivity.menuList.performItemClick(null, 3, 2);
		BookListFragment library = (BookListFragment) main.currentFragment;
		// The bought list loads asynchronously. It holds exactly book 11, and nothing is
		// downloaded yet.
		waitFor(() -> library.buyBooks.size() == 1);
		assertEquals(11, library.buyBooks.get(0).getCode());
		assertEquals(0, BookListFragment.downloadedBooks.size());

		library.buyListView.performItemClick(null, 0, 0);
		ProductDetailFragment page = (ProductDetailFragment) main.currentFragment;
		waitFor(() -> page.product != null && page.downloadButton.getVisibility() == View.VISIBLE);
		// Starting the download shows a toast and switches to the library, where the new book is
		// the first downloaded row.
		page.downloadButton.performClick();
		assertEquals("در حال دانلود", ShadowToast.getTextOfLatestToast());
		// Kept so the test can see when the completion dialog's button replaces this fragment.
		Fragment downloading = main.currentFragment;
		// the row's progress shows the book's tracks and how far each is
		row(main, 0, R.id.progressBarBook).performClick();
		assertEquals("شازده کوچولو", BookListFragment.downloadedBooks.get(0).getTitle());
		// The progress click starts DownloadTrackDialog. Its intent is kept and built later to
		// check the finished state.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadTrackDialog.class.getName(), intent.getComponent().getClassName());

		// The download runs on its own, and the completion dialog is the signal that it has
		// finished.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("دانلود کتاب 'شازده کوچولو' پایان یافت", shadowOf(done).getMessage().toString());
		Book book = MainActivity.bookDao.getById("11");
		assertTrue(book.isComplete());
		// The cover goes under imageDir and the book's audio under fileDir, each named by its
		// decoded file name.
		assertTrue(new File(MainActivity.imageDir + AppUtils.decodeBase64(book.getImageFileName())).isFile());
		assertTrue(new File(MainActivity.fileDir + AppUtils.decodeBase64(book.getAudioFileName())).isFile());
		List<ItemDetail> saved = MainActivity.trackDao.getTracksByAudiobookId("11");
		// Book 11 has three tracks. Each must be marked with status and complete and have its own
		// file.
		assertEquals(3, saved.size());
		for (ItemDetail track : saved)
			assertTrue(track.isStatus() && track.isComplete() && new File(MainActivity.fileDir + AppUtils.decodeBase64(track.getAudioFileName())).isFile());
		// the database is the app's own: none on the shared storage
		try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(Environment.getExternalStorageDirectory().toPath())) {
			// Files.walk keeps directory handles open until its stream is closed, hence the
			// try-with-resources.
			assertFalse(files.anyMatch(f -> f.toString().endsWith(".db")));
		}
		// opened once the download has finished, it shows every track done
		DownloadTrackDialog tracks = Robolectric.buildActivity(DownloadTrackDialog.class, intent).setup().get();
		waitFor(() -> tracks.trackListView.getChildCount() == 3);
		assertEquals("دانلود کامل شد", ((TextView) tracks.trackListView.getChildAt(0).findViewById(R.id.txtRowDownloadTrack)).getText().toString());
		assertEquals("فصل دوم", ((TextView) tracks.trackListView.getChildAt(1).findViewById(R.id.txtRowTitleTrack)).getText().toString());

		// The positive button brings a fresh library, where the row now shows play and hides its
		// progress.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.currentFragment != downloading);
		assertEquals(View.VISIBLE, row(main, 0, R.id.play).getVisibility());
		assertEquals(View.GONE, row(main, 0, R.id.progressBarBook).getVisibility());

		row(main, 0, R.id.delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ایا می خواهید این کتاب را حذف کنید", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !confirm.isShowing());
		// Deleting removes the book row, its track rows, the book's audio and its first track's
		// file. The book and saved objects read earlier still hold the names.
		assertEquals(0, MainActivity.bookDao.getAll().size());
		assertEquals(0, MainActivity.trackDao.getTracksByAudiobookId("11").size());
		assertFalse(new File(MainActivity.fileDir + AppUtils.decodeBase64(book.getAudioFileName())).exists());
		assertFalse(new File(MainActivity.fileDir + AppUtils.decodeBase64(saved.get(0).getAudioFileName())).exists());
		// The downloaded list empties asynchronously after the confirmation.
		waitFor(() -> BookListFragment.downloadListView.getChildCount() == 0);
	}

	@Test
	public void downloadQueueFollowsTheDatabase() {
		loggedInOwning(server);
		// reset drops the registered stats, so storage reports no room when launch checks it.
		ShadowStatFs.reset();
		// Book 12 has priority 1, neither file, and tracks 122 then 121 both pending. Book 13 has
		// priority 5, track 131 done and 132 pending. Book 16 has priority 9 and is complete, so
		// it is never queued.
		seed(12, "بوف کور", 1, false, "", "", 122, 121);
		seed(13, "دیوان حافظ", 5, false, "c13.png", "a13.apk", -131, 132);
		seed(16, "کلیله و دمنه", 9, true, "c16.png", "a16.apk", -161);
		MainActivity main = launch();
		// no room on the storage: nothing is fetched
		assertTrue(ShadowToast.showedToast("فضای خالی برای ذخیره ی فایل ها وجود ندارد"));
		assertFalse(MainActivity.downloadActive);
		MainActivity.menuList.performItemClick(null, 3, 2);
		// Row 2 is book 12 and row 0 is book 16; the unfinished book 12 has no play button.
		assertEquals(View.GONE, row(main, 2, R.id.play).getVisibility());
		// book 12's row, bound again to the finished book 16 and back
		View row12 = BookListFragment.downloadListView.getChildAt(2);
		// Reusing the same view as convertView checks that binding sets play and progress
		// visibility both ways, not only on a new view.
		BookListFragment.downloadListView.getAdapter().getView(0, row12, BookListFragment.downloadListView);
		assertEquals(View.VISIBLE, row12.findViewById(R.id.play).getVisibility());
		BookListFragment.downloadListView.getAdapter().getView(2, row12, BookListFragment.downloadListView);
		assertEquals(View.VISIBLE, row12.findViewById(R.id.progressBarBook).getVisibility());
		Book book16 = MainActivity.bookDao.getById("16");
		// The flags seeded as true are read back from the database.
		assertTrue(book16.isStatus() && book16.isDeleted() && book16.isSpecial());

		// With room again, downloadNextBook works through the queue, and downloadActive turns
		// false once no book is left.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		main.downloadNextBook();
		waitFor(() -> !MainActivity.downloadActive);
		// the higher priority first; of book 13 only its unfinished track
		List<String> finished = new ArrayList<>();
		// The dialogs are collected in the order they were shown, which is the order the books
		// finished.
		for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs())
			finished.add(shadowOf((AlertDialog) dialog).getMessage().toString());
		assertEquals("[دانلود کتاب 'دیوان حافظ' پایان یافت, دانلود کتاب 'بوف کور' پایان یافت]", finished.toString());
		// Track 131 keeps the name seed gave it, so a finished track is not fetched again.
		assertEquals(AppUtils.encodeBase64("t131.apk"), MainActivity.trackDao.getTracksByAudiobookId("13").get(0).getAudioFileName());
		for (String id : new String[] { "12", "13" }) {
			assertTrue(MainActivity.bookDao.getById(id).isComplete());
			for (ItemDetail track : MainActivity.trackDao.getTracksByAudiobookId(id))
				assertTrue(track.isComplete() && !track.getAudioFileName().isEmpty());
		}
		// book 12's tracks go in row order: 122, then 121
		assertEquals(121, MainActivity.downloadingTrackOrder);

		// "انصراف" refreshes the library, where book 12 can now be played
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The refresh is asynchronous, so the row is waited on until its play button appears.
		waitFor(() -> row(main, 2, R.id.play).getVisibility() == View.VISIBLE);
	}
}
