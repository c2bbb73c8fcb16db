/*
 * Robolectric tests of the home screen and the navigation drawer, plus static helpers that
 * NavigationTest imports and the other tests call. The helpers wait for the shown fragment, draw
 * frames so sliding views move, wait out progress threads, click list rows or exact text, and read
 * the text handed to a share chooser. The startup test checks the home lists filled for a
 * logged-in user, then opens each drawer entry and checks where it leads. The share test compares
 * the shared link with a key fetched separately from the server's web service.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {
	static Fragment shown(MainActivity main) {
		// Waits until the fragment in frame_container is the one MainActivity recorded as current,
		// so a replace has been committed before the caller inspects it.
		waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_container) == main.currentFragment);
		return main.currentFragment;
	}

	/** Runs the loopers and draws frames (so that drawers and panels slide) until the condition holds. */
	static void drawnUntil(MainActivity main, java.util.function.BooleanSupplier condition) {
		// A 1x1 bitmap is enough, because the pixels are never read; drawing the decor view only
		// runs the draw pass that advances the drawer and panel slides.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
		// Each check draws one frame first, so the condition is tested again after the slide has
		// moved on.
		waitFor(() -> {
			main.getWindow().getDecorView().draw(canvas);
			return condition.getAsBoolean();
		});
	}

	/** The progress loops running now each count to 100 once, in about 5 s, and end, while the UI thread shows each step at once. */
	static void progressLoopsEnd() {
		// Snapshots the live threads whose stack holds a frame of a class ending in
		// ProgressRunnable, ProgressBarAnimator or ProgressBarRunnable; loops started after this
		// moment are not waited for.
		java.util.List<Thread> loops = new java.util.ArrayList<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (java.util.Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().matches(".*Progress(Runnable|BarAnimator|BarRunnable)")))
				loops.add(t);
		// At least one loop must already be running, so calling this after the loops have ended
		// fails here.
		assertFalse(loops.isEmpty());
		// Ten seconds is twice the expected run of about 5 s; past it the assertion fails instead
		// of spinning forever.
		long end = System.currentTimeMillis() + 10000;
		while (loops.stream().anyMatch(Thread::isAlive)) {
			assertTrue("a progress loop runs on", System.currentTimeMillis() < end);
			// Runs the steps the loop threads posted to the main looper, so each is shown as it
			// comes and the queue does not pile up.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(View root, int id) {
		// Casts without a check: id must name a TextView under root, or this throws.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void click(AdapterView<?> list, int position) {
		// Builds a fresh row from the adapter, because the row may not be laid out yet. The click
		// passes id 0. In an ExpandableListView the position counts group and child rows together.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** Clicks the view with exactly this text under root. */
	static void clickText(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		// FIND_VIEWS_WITH_TEXT matches any view containing the text, ignoring case, so the next
		// line keeps only exact matches.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
		// Throws IndexOutOfBoundsException when nothing matches exactly; of several exact matches
		// the first one is clicked.
		found.get(0).performClick();
	}

	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static String sharedText() {
		// Consumes the next activity started anywhere in the application, which must be a chooser;
		// the text is read from the intent it wraps.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void startHomeAndDrawer() {
		// 13 is a book the seed user owns, which is why bookProducts below holds exactly that one
		// book.
		loggedIn(server, 13);
		MainActivity main = launch();
		// Startup runs progress loops, and they are waited out before the fragment is read.
		progressLoopsEnd();
		HomeFragment home = (HomeFragment) shown(main);
		waitFor(() -> home.banners.size() == 2 && home.newProducts.size() == 5 && home.sellingProducts.size() == 5 && home.bookProducts.size() == 1);
		// galleryLayout is static; after this startup it holds one child for each of the 2
		// banners.
		assertEquals(2, HomeFragment.galleryLayout.getChildCount());
		assertEquals(15, ((com.pelvevio.model.Book) home.newProductList.getAdapter().getItem(0)).getCode());
		assertEquals(13, ((com.pelvevio.model.Book) home.sellingProductList.getAdapter().getItem(0)).getCode());
		assertEquals(13, ((com.pelvevio.model.Book) home.bookProductList.getAdapter().getItem(0)).getCode());
		// The login sub-header is hidden because the user is logged in.
		assertEquals(View.GONE, home.getView().findViewById(R.id.subHeaderLeftLogin).getVisibility());

		// The drawer: "منو" opens it; each child goes where ExpandableChildClickListener says.
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Each pair is a flat drawer position and its expected result: either the fragment class
		// shown, or the data URL of the activity started for it.
		Object[][] items = { { 2, ItemListFragment.class }, { 3, BookListFragment.class }, { 1, HomeFragment.class },
				{ 7, ProfileFragment.class }, { 9, ContactUsFragment.class }, { 10, "http://www.audiostore.example/" },
				{ 11, "http://audiostore-ir.example/Home/AudiobookList" }, { 12, "http://www.audiostore.example/Home/Content?pagekey=registerhelp" } };
		for (Object[] item : items) {
			// Every round ends with the drawer closed, so it is opened again by its label.
			clickText(main.getWindow().getDecorView(), "منو");
			drawnUntil(main, () -> drawer.isDrawerOpen(MainActivity.menuLayout));
			click(MainActivity.menuList, (Integer) item[0]);
			if (item[1] instanceof Class)
				assertEquals(item[1], shown(main).getClass());
			else
				assertEquals(item[1], shadowOf(main).getNextStartedActivity().getDataString());
			// The library starts progress loops of its own, and they must end before the next item
			// is tried.
			if (item[1] == BookListFragment.class)
				progressLoopsEnd();
			// Waiting until the drawer is fully hidden, not just closing, keeps the next open from
			// overlapping the close slide.
			drawnUntil(main, () -> !drawer.isDrawerVisible(MainActivity.menuLayout));
		}
		// Position 6 is clicked without opening the drawer, and it opens a dialog instead of a
		// page.
		click(MainActivity.menuList, 6);
		assertEquals("خروج از حساب کاربری", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void shareAppWithDownloadKey() throws Exception {
		// A logged-in user who owns no books.
		loggedIn(server);
		MainActivity main = launch();
		HomeFragment home = (HomeFragment) shown(main);
		home.getView().findViewById(R.id.btn_shareRasabook).performClick();
		// The share key is filled in after the click; the chooser is read only once it is set.
		waitFor(() -> !home.shareKey.isEmpty());
		// The same download share key is fetched through the web service for this user, and the
		// first object's key must end the shared text.
		String key = new org.json.JSONArray(get(MainActivity.wsUrl + "&key=sharekey&id=0&username=" + USER + "&sharekey=download")).getJSONObject(0).getString("key");
		assertTrue(sharedText().endsWith("دانلود رسابوک: " + System.lineSeparator() + "http://www.audiobooks.example/?sharekey=" + key));
	}
}
