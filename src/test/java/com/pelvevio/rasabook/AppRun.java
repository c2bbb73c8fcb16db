/*
 * Base class of the Robolectric tests. Before each test it starts a StoreServer and publishes the
 * server's base URL in a system property for the app. After each test it stops the server and
 * clears the Google test account. waitFor runs the paused main looper and the background loopers
 * until a condition holds or 15 s pass. settle, launch and started all build on waitFor, and
 * loggedIn prepares a session before launch.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import baseclass.SessionManager;
import server.StoreServer;

/** Starts the replacement server and points the app at it; runs the main looper while the app's requests come back. */
public abstract class AppRun {
	/**
	 * A new server for each test; tests read and change its users and orders directly.
	 */
	protected StoreServer server;

	/** One port for the whole run: the app keeps the address it first reads in a static final (GcmRegistration). */
	static int port;

	@Before
	public void startServer() throws Exception {
		// port is 0 before the first test. After that, the port read back from the first server is
		// passed in, so every server of the run sits at the address the app first read.
		server = StoreServer.start(port);
		port = new java.net.URL(server.baseUrl()).getPort();
		// Set before any activity is built, so the app finds the address when it first reads it.
		System.setProperty("rasabook.server", server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		com.google.android.gms.auth.api.signin.GoogleSignInApi.setSignedInAccountForTest(null);
	}

	/** Runs the main looper (and its delayed posts) until the condition holds, for at most 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		// A wall-clock limit: the assertion inside the loop fails once 15000 ms have passed
		// without the condition holding.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Advances the paused clock by 50 ms each round, so the splash's 1500 ms post needs
			// about 30 rounds. Live background loopers are then idled too, because their delayed
			// messages wait on the same clock.
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			// Background loopers (Picasso's dispatcher) run their delayed messages on the same paused clock.
			for (Looper looper : ShadowLooper.getAllLoopers())
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive())
					shadowOf(looper).idle();
			try {
				// A real sleep gives the network threads and the server wall time to answer
				// between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last idle, after the condition holds, runs anything that was already queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the loopers for about that many milliseconds, so that images and late answers arrive. */
	public static void settle(long millis) {
		// The condition tests the wall clock, so the loopers keep running for about that long;
		// settle(500) runs about 500 ms.
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	static final String USER = "09121234567";

	/** The seed user logged in; with book ids, the user has bought them (a paid order on the server). */
	static void loggedIn(StoreServer server, Integer... owned) {
		// Writes a login session for USER before launch, so the app starts logged in.
		new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(USER, USER);
		// With book ids, adds a paid order "T1" holding them; for example loggedIn(server, 12)
		// makes book 12 owned, as CheckoutTest relies on.
		if (owned.length > 0) {
			StoreServer.Order o = new StoreServer.Order();
			o.code = "T1";
			o.username = USER;
			o.paid = true;
			o.books.addAll(java.util.Arrays.asList(owned));
			server.orders.add(o);
		}
	}

	/** The activity that the app has just started, created as the system would. */
	static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
		// Takes the intent the activity started, checks its class and builds that activity with
		// the same intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The launcher's way in: SplashActivity, then the MainActivity it starts. */
	public static MainActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Two seconds covers the splash's 1500 ms delay, so SplashNavigator has run and started
		// MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		// MainActivity is built from the intent that the splash started, as the launcher path
		// would do.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	public static void screenshot(android.app.Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The activity must be laid out already: Bitmap.createBitmap rejects a width or height of
		// 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
