/*
 * Robolectric tests of the audio player. They cover streaming a bought book and its tracks,
 * pausing on audio focus loss, 30-second skips, the track list and the sleep timer; resuming a
 * downloaded track from where it stopped; and moving between tracks with seeks kept inside the
 * track. ShadowMediaPlayer only prepares sources registered through media, so each test registers
 * its URLs or file paths with a duration first. The player is driven through its buttons, and its
 * state is read from MainActivity's static mediaPlayer, playerName and preferences.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevio.model.Book;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppRun {

	/** Audio sources the player can open, each that long. */
	static void media(int millis, String... urls) {
		// MediaInfo takes the duration in ms and a preparation delay of 0, so each source prepares
		// at once.
		for (String url : urls)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(millis, 0));
	}

	/** The seek bar moved by the user to a position, then a player button pressed; where the player then is. */
	static int seekThenPress(int position, int button) {
		// fromUser true simulates a drag. The asserted results show the skip counts from this
		// position: 600000 plus 30000 gives 630000.
		shadowOf(MainActivity.seekBar).getOnSeekBarChangeListener().onProgressChanged(MainActivity.seekBar, position, true);
		MainActivity.instance.findViewById(button).performClick();
		// Runs the posted work so getCurrentPosition reflects the skip.
		shadowOf(Looper.getMainLooper()).idle();
		return MainActivity.mediaPlayer.getCurrentPosition();
	}

	static void playing(String title) {
		// Waits for both: playback running and the title shown.
		waitFor(() -> MainActivity.mediaPlayer.isPlaying() && title.equals(MainActivity.playerName.getText().toString()));
	}

	static String title(ListView list, int row) {
		// Waits until the row is laid out before reading its title.
		waitFor(() -> list.getChildCount() > row);
		return ((TextView) list.getChildAt(row).findViewById(R.id.txtRowTitleTrack)).getText().toString();
	}

	@Test
	public void playsABoughtBookAndItsTracksOnline() {
		LibraryTest.loggedInOwning(server, 11);
		MainActivity main = launch();
		// a call that the player's state does not allow on a device fails here
		shadowOf(MainActivity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		String audio = server.baseUrl() + "files/audio/";
		// Book 11 and tracks 111 to 113, each 7200000 ms (two hours) long, so the 10-minute seeks
		// below fall well inside.
		media(7200000, audio + "11.wav", audio + "111.wav", audio + "112.wav", audio + "113.wav");
		MainActivity.currentProductId = 11;
		main.showFragment(3);
		ProductDetailFragment page = (ProductDetailFragment) main.currentFragment;
		waitFor(() -> page.product != null);
		page.playButton.performClick();
		playing("شازده کوچولو");

		// The player's play button toggles: the first press pauses and the second resumes.
		MainActivity.playButton.performClick();
		assertFalse(MainActivity.mediaPlayer.isPlaying());
		MainActivity.playButton.performClick();
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		// A transient focus loss pauses playback, and regaining focus resumes it.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertFalse(MainActivity.mediaPlayer.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		// From 600000 ms, +30 s gives 630000 and -30 s gives 570000.
		assertEquals(630000, seekThenPress(600000, R.id.next30Player));
		assertEquals(570000, seekThenPress(600000, R.id.previous30Player));

		// The track list fills asynchronously; only then does the player button read as the track
		// list.
		waitFor(() -> MainActivity.currentTrackList.size() == 3);
		assertEquals("لیست تراک ها", MainActivity.playerButton.getText().toString());
		MainActivity.playerButton.performClick();
		TrackDialog tracks = started(main, TrackDialog.class);
		assertEquals("فصل دوم", title(tracks.trackListView, 1));
		// Choosing row 1 closes the dialog and plays that track.
		tracks.trackListView.performItemClick(tracks.trackListView.getChildAt(1), 1, 1);
		assertTrue(tracks.isFinishing());
		playing("فصل دوم");
		// Next and previous step one track along the list.
		MainActivity.nextButton.performClick();
		playing("فصل سوم");
		MainActivity.previousButton.performClick();
		playing("فصل دوم");

		main.findViewById(R.id.timeStop).performClick();
		started(main, StopTimePlyerDialog.class).findViewById(R.id.btnStopTime15).performClick();
		assertEquals("پخش پس از 15 دقیقه متوقف می شود", ShadowToast.getTextOfLatestToast());
		// the 100 ms progress loop is not under test here: 15 minutes of it would take long
		MainActivity.progressHandler.removeCallbacks(MainActivity.progressUpdater);
		// With a 15-minute timer, playback is still running after 14 minutes and stopped once the
		// 15th has passed.
		shadowOf(Looper.getMainLooper()).idleFor(14, TimeUnit.MINUTES);
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
		assertFalse(MainActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void resumesADownloadedTrackWhereItStopped() throws Exception {
		LibraryTest.loggedInOwning(server);
		// Book 12 is complete and both of its tracks are downloaded, so it plays from local files.
		LibraryTest.seed(12, "بوف کور", 1, true, "c12.png", "a12.apk", -121, -122);
		MainActivity main = launch();
		// Creates fileDir so the empty files can be written; the shadow player uses the registered
		// durations, not the file content.
		main.createDataDirs();
		for (String file : new String[] { "a12.apk", "t121.apk", "t122.apk" }) {
			new FileOutputStream(MainActivity.fileDir + file).close();
			media(7200000, MainActivity.fileDir + file);
		}
		// the drawer's setting keeps the playback state of downloaded books
		MainActivity.menuList.performItemClick(null, 4, 3);
		// The positive button turns the setting on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainActivity.menuList.performItemClick(null, 3, 2);
		LibraryTest.row(main, 0, R.id.play).performClick();
		playing("بوف کور");
		// isoffline12 equal to 1 marks book 12's saved state as offline playback.
		assertEquals(1, MainActivity.prefs.getInt("isoffline12", 0));

		MainActivity.playerButton.performClick();
		TrackDialog tracks = started(main, TrackDialog.class);
		assertEquals("track 122", title(tracks.trackListView, 1));
		tracks.trackListView.performItemClick(tracks.trackListView.getChildAt(1), 1, 1);
		playing("track 122");
		// Track 122 plays for 20 s before the book is started again.
		shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);

		LibraryTest.row(main, 0, R.id.play).performClick();
		// Playing the book again asks whether to resume; the prompt is recognized by its positive
		// button label.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().equals("بله"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !prompt.isShowing());
		playing("track 122");
		int position = MainActivity.mediaPlayer.getCurrentPosition();
		// The resumed position must lie between 16 and 19 s of the 20 s played; on failure the
		// message shows the actual value.
		assertTrue(String.valueOf(position), position > 16000 && position < 19000);
	}

	@Test
	public void tracksWrapForwardStopBackAndSeekingStaysInside() {
		LibraryTest.loggedInOwning(server, 12);
		MainActivity main = launch();
		String audio = server.baseUrl() + "files/audio/";
		media(70000, audio + "121.wav", audio + "122.wav");
		Book book = new Book();
		book.setCode(12);
		book.setFavorite(true);
		// The player's static state is set by hand: book 12, streamed, with no tracks loaded.
		MainActivity.currentAudiobook = book;
		MainActivity.isOffline = false;
		MainActivity.currentTrackList.clear();
		// the last track chosen before the track list has come: it is fetched, then played
		MainActivity.trackIndex = 1;
		MainActivity.isBookPlayback = false;
		// Playback of track index 1 begins even though the list is empty.
		MainActivity.startPlayback(true);
		playing("بخش دوم");
		// Next on the last of the two tracks wraps to the first.
		MainActivity.nextButton.performClick();
		playing("بخش یکم");
		// Previous on the first track does not wrap: the index stays 0 and playback goes on.
		MainActivity.previousButton.performClick();
		settle(1000);
		assertEquals(0, MainActivity.trackIndex);
		assertTrue(MainActivity.mediaPlayer.isPlaying());
		// The state saved for book 12 is book id, track 121, position 0 and isoffline 0. The
		// defaults of -1 would show a key that was never written.
		assertEquals(12, MainActivity.prefs.getInt("audiobookid12", 0));
		assertEquals(121, MainActivity.prefs.getInt("audiotrackid12", 0));
		assertEquals(0, MainActivity.prefs.getInt("audiotrackpos12", -1));
		assertEquals(0, MainActivity.prefs.getInt("isoffline12", -1));

		// 70 s long: +30 s from 45 s and -30 s from exactly 30 s are both left out
		assertEquals(45000, seekThenPress(45000, R.id.next30Player));
		// 30000 - 30000 = 0 is refused too, so a skip back needs more than 30 s played.
		assertEquals(30000, seekThenPress(30000, R.id.previous30Player));
	}
}
