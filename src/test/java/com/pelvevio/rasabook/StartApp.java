/*
 * Launches MainActivity and waits until home's new, best-selling and banner lists are filled. It
 * then lets drawing settle and saves a screenshot. NATIVE graphics mode makes the image hold real
 * pixels at the configured 360x640dp xhdpi size.
 */
package com.pelvevio.rasabook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: surefire's pattern leaves it out): the app from its launcher, against the
 * replacement server, until home has loaded its lists; the screen goes to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppRun {
	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		// The cast assumes the launcher opens on home.
		HomeFragment home = (HomeFragment) main.currentFragment;
		waitFor(() -> home.newProducts.size() > 0 && home.sellingProducts.size() > 0 && home.banners.size() > 0);
		settle(1500);
		screenshot(main, "target/start-screen.png");
	}
}
