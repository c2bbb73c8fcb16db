/*
 * Tests the product page reached from home: its details, the share key, sample playback, liked
 * books, a missing book, and comments with rating and posting, including an offline failure.
 * openBook11 is the shared way in. The other helpers come from HomeTest by static import. The
 * server is queried through the app's web-service URL to check what the app stored.
 */
package com.pelvevio.rasabook;

import static com.pelvevio.rasabook.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class BookPageTest extends AppRun {
	/** Home, then the third new book (شازده کوچولو, 11): its page once loaded. */
	ProductDetailFragment openBook11(MainActivity main) {
		// Waits for the five new books before clicking the third, at index 2. It then waits for
		// both the product and five liked books, so callers get a fully loaded page.
		HomeFragment home = (HomeFragment) shown(main);
		waitFor(() -> home.newProducts.size() == 5);
		click(home.newProductList, 2);
		ProductDetailFragment page = (ProductDetailFragment) shown(main);
		waitFor(() -> page.product != null && page.likedBooks.size() == 5);
		return page;
	}

	@Test
	public void detailsLikedSharePlay() throws Exception {
		loggedIn(server);
		MainActivity.publishers.clear();
		MainActivity main = launch();
		ProductDetailFragment page = openBook11(main);
		View v = page.getView();
		assertEquals("شازده کوچولو", text(v, R.id.txtNameDetail));
		assertEquals("ناشر : نشر آوا", text(v, R.id.txtPubDetail));
		assertEquals("25000 ریال", text(v, R.id.txtPriceDetail));
		assertEquals("تعداد تراک : 3", text(v, R.id.txtTrackCountDetail));
		// Hidden because the logged-in user owns no books here: loggedIn was given no ids.
		assertEquals(View.GONE, page.downloadButton.getVisibility());

		page.shareButton.performClick();
		waitFor(() -> !page.shareKey.isEmpty());
		// Asks the server for the share key of book 11 for this user, then checks that the shared
		// text ends with the book's page link carrying that key.
		String key = new JSONArray(get(MainActivity.wsUrl + "&key=sharekey&id=11&username=" + USER + "&sharekey=book")).getJSONObject(0).getString("key");
		assertTrue(sharedText().endsWith("/Home/Audiobook/11/?sharekey=" + key));

		String sample = server.baseUrl() + "files/audio/11.wav";
		// Robolectric's ShadowMediaPlayer needs media info registered for a data source before it
		// can play it. Here the info gives a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sample), new ShadowMediaPlayer.MediaInfo(60000, 0));
		page.playButton.performClick();
		drawnUntil(main, () -> MainActivity.slidingLayout.getPanelState() == PanelState.EXPANDED && MainActivity.isPlaying);
		assertEquals(DataSource.toDataSource(sample), shadowOf(MainActivity.mediaPlayer).getDataSource());
		assertEquals("شازده کوچولو", MainActivity.playerName.getText().toString());
		// The player offers the purchase because the book is not owned.
		assertEquals("خرید", MainActivity.playerButton.getText().toString());

		// Buyers also liked: books sharing a group come first; opening one shows its page.
		click(page.likeListView, 0);
		ProductDetailFragment liked = (ProductDetailFragment) shown(main);
		waitFor(() -> liked.product != null);
		assertEquals("بوف کور", text(liked.getView(), R.id.txtNameDetail));

		// A book that the store no longer has: the page stays empty, with no spinner.
		MainActivity.currentProductId = 99;
		main.showFragment(3);
		shown(main);
		waitFor(() -> ProductDetailFragment.progressBar.getVisibility() == View.GONE);
	}

	static String firstComment() {
		ListView list = CommentFragment.commentList;
		// Builds row 0 fresh from the adapter, with null convertView, so the text read is what the
		// adapter produces now.
		View row = list.getAdapter().getView(0, null, list);
		return text(row, R.id.txtRowTitleComment) + ": " + text(row, R.id.txtRowDescriptonComment);
	}

	@Test
	public void commentsRateAndPost() throws Exception {
		MainActivity main = launch();
		openBook11(main).commentLayout.performClick();
		CommentFragment comments = (CommentFragment) shown(main);
		// Waits for the two comments already on the server before reading the first.
		waitFor(() -> CommentFragment.commentList.getAdapter() != null && CommentFragment.commentList.getAdapter().getCount() == 2);
		assertEquals("نا مشخص: برای کودکان عالی است.", firstComment());
		// A guest who rates or posts is asked to log in or register.
		comments.ratingBar.setRating(1);
		started(main, InformationDialog.class);
		comments.postButton.performClick();
		started(main, InformationDialog.class);

		// The session is written mid-test, so the next rating is sent as the logged-in user.
		loggedIn(server);
		comments.ratingBar.setRating(2);
		waitFor(() -> "با موفقیت ارسال شد.".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the book's stored rate back from the server after this rating.
		assertEquals(4, new JSONArray(get(MainActivity.wsUrl + "&key=audiobook&id=11")).getJSONObject(0).getInt("Rate"));

		comments.postButton.performClick();
		PostCommentFragment post = (PostCommentFragment) shown(main);
		// The comment has a newline. The line at the end of the test expects it shown with a space
		// in its place.
		PostCommentFragment.commentInput.setText("صدای گرمی دارد\nممنون");
		post.postButton.performClick();
		// An emptied input marks a successful post.
		waitFor(() -> PostCommentFragment.commentInput.getText().length() == 0);
		// offline, a second comment is reported as not sent
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		// A null active network makes the app treat the device as offline.
		network.setActiveNetworkInfo(null);
		PostCommentFragment.commentInput.setText("دوباره");
		post.postButton.performClick();
		waitFor(() -> "ارسال نا موفق دوباره امتحان کنید.".equals(ShadowToast.getTextOfLatestToast()));
		// The network is restored before going back, so the comment list reloads with the new
		// comment first, three in all.
		network.setActiveNetworkInfo(connected);
		main.onBackPressed();
		assertTrue(shown(main) instanceof CommentFragment);
		waitFor(() -> CommentFragment.commentList.getAdapter() != null && CommentFragment.commentList.getAdapter().getCount() == 3);
		assertEquals("سارا احمدی: صدای گرمی دارد ممنون", firstComment());
	}
}
