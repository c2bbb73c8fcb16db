/*
 * Robolectric tests of back navigation and of the drawer's account entries. One test descends from
 * home through groups, a group's book list, a book page and its comments. It then presses back at
 * each level, including a first press that only collapses an expanded player panel and the
 * two-press exit from home. Another checks that a book page with an empty group id goes back to
 * group 0. The last checks that the account entries switch after a login.
 */
package com.pelvevio.rasabook;

import static com.pelvevio.rasabook.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppRun {
	@Test
	public void backTargetsThenTwoPressesExit() {
		MainActivity main = launch();
		shown(main).getView().findViewById(R.id.btnProduct).performClick();
		ItemListFragment groups = (ItemListFragment) shown(main);
		// Four groups must load before the first is clicked.
		waitFor(() -> groups.items.size() == 4);
		click(groups.listView, 0);
		// Only waits for the group's book list to be shown before its rows are checked.
		shown(main);
		BrowseTest.showsRows("شازده کوچولو", "بوف کور", "پیرمرد و دریا", "قصه‌های مجید");
		click(ProductListFragment.productListView, 3);
		ProductDetailFragment page = (ProductDetailFragment) shown(main);
		waitFor(() -> page.product != null);
		// An expanded player panel is collapsed first.
		MainActivity.slidingLayout.setPanelState(PanelState.EXPANDED);
		drawnUntil(main, () -> MainActivity.slidingLayout.getPanelState() == PanelState.EXPANDED);
		// This press only collapses the panel, and the same page stays shown.
		main.onBackPressed();
		drawnUntil(main, () -> MainActivity.slidingLayout.getPanelState() == PanelState.COLLAPSED);
		assertSame(page, shown(main));
		page.commentLayout.performClick();
		assertTrue(shown(main) instanceof CommentFragment);
		main.onBackPressed();
		ProductDetailFragment again = (ProductDetailFragment) shown(main);
		waitFor(() -> again.product != null);
		// From the book page (قصه‌های مجید, groups 3,1) back opens the list of the book's first group.
		main.onBackPressed();
		assertTrue(shown(main) instanceof ProductListFragment);
		// These rows differ from the list browsed first: back opened the book's first group, not
		// the group it was reached from.
		BrowseTest.showsRows("شازده کوچولو", "قصه‌های مجید", "کلیله و دمنه");
		main.onBackPressed();
		assertTrue(shown(main) instanceof ItemListFragment);
		main.onBackPressed();
		assertTrue(shown(main) instanceof HomeFragment);

		// On top: the first press warns; a second press after 2 s only warns again; one within 2 s exits.
		main.onBackPressed();
		assertEquals("برای خروج دوبار کلیک کنید", ShadowToast.getTextOfLatestToast());
		// 2100 ms is just past the 2 s window, so the next press counts as a new first press and
		// only shows a second toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		// 1500 ms after the second press is inside the window, so this press finishes the
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backFromABookWithNoGroup() {
		MainActivity main = launch();
		// Opens the book page directly by id through showFragment(3), with no group browsed first.
		MainActivity.currentProductId = 12;
		main.showFragment(3);
		ProductDetailFragment page = (ProductDetailFragment) shown(main);
		waitFor(() -> page.product != null);
		// Clearing the group id after the page has loaded makes back fall to group 0.
		page.product.setGroupId("");
		main.onBackPressed();
		assertTrue(shown(main) instanceof ProductListFragment);
		assertEquals(0, MainActivity.currentGroupId);
	}

	/**
	 * Builds a fresh child view of drawer group 1 on each call, so the label follows the current
	 * login state.
	 */
	static String account(int child) {
		ExpandableListView menu = MainActivity.menuList;
		return text(menu.getExpandableListAdapter().getChildView(1, child, false, null, menu), R.id.lblListItem);
	}

	@Test
	public void menuFollowsLoginState() {
		MainActivity main = launch();
		assertEquals("ورود ثبت نام", account(0) + " " + account(1));
		// While logged out, flat position 7 is the second account child and 6 is the first.
		click(MainActivity.menuList, 7);
		assertTrue(shown(main) instanceof RegisterFragment);
		click(MainActivity.menuList, 6);
		LoginFragment login = (LoginFragment) shown(main);
		login.emailEdit.setText(USER);
		login.passwordEdit.setText("1234");
		login.loginButton.performClick();
		// After login the two account entries take their logged-in labels, and home is shown
		// again.
		waitFor(() -> account(0).equals("خروج"));
		assertEquals("پروفایل", account(1));
		assertTrue(shown(main) instanceof HomeFragment);
	}
}
