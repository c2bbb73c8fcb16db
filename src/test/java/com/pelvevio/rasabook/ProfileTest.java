/*
 * Robolectric tests of the profile screens against a StoreServer running in the same JVM. Each
 * test starts from a logged-in user and launches MainActivity. It then reaches a screen through
 * the drawer, the home popup or the profile's buttons, and checks both what is shown and what the
 * server recorded. MainActivity.currentUser and MainActivity.menuList are static, so they are read
 * across activities; loggedIn() clears the user before every test.
 */
package com.pelvevio.rasabook;

import static com.pelvevio.rasabook.AccountTest.*;
import static com.pelvevio.rasabook.CheckoutTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvevio.ui.EntitySpinnerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppRun {
	MainActivity main;

	@Before
	public void loggedIn() {
		loggedIn(server);
		// currentUser is static and would otherwise keep a user from an earlier test, letting
		// profile() go on before this launch has fetched its own details.
		MainActivity.currentUser = null;
	}

	static void drawer(int group, int child) {
		ExpandableListView menu = MainActivity.menuList;
		// The drawer is an ExpandableListView, so (group, child) is packed and turned into the
		// flat row that performItemClick takes. In these tests drawer(1, 1) gives the profile and
		// drawer(2, 0) gives the contact screen.
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	/** The profile from the drawer's account group, once the user's details have come. */
	void profile() {
		main = launch();
		waitFor(() -> MainActivity.currentUser != null);
		drawer(1, 1);
		shown(main, ProfileFragment.class);
	}

	/** Back to the profile, then a button to a list screen: the list once its answer has come. */
	ListView openList(int button, Class<?> screen, int listId) {
		// Every list screen is opened from the profile, so later calls first go back one step;
		// shown() then fails if a single back press did not reach the profile.
		if (!(main.currentFragment instanceof ProfileFragment))
			main.onBackPressed();
		shown(main, ProfileFragment.class);
		click(main, button);
		shown(main, screen);
		ListView list = (ListView) view(main, listId);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void popupMenu() {
		main = launch();
		shown(main, HomeFragment.class);
		main.findViewById(R.id.profile).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(popup).isShowing());
		Menu menu = popup.getMenu();
		Class<?>[] screens = { ProfileFragment.class, ProfileInfoFragment.class, TransactionListFragment.class,
				MessageFragment.class, BookListFragment.class, ChangePasswordFragment.class };
		assertEquals(screens.length, menu.size());
		for (int i = 0; i < screens.length; i++) {
			// The popup's listener is called with each item in turn, each time from the screen the
			// previous item opened, and must report every item as handled.
			assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i)));
			shown(main, screens[i]);
		}
	}

	@Test
	public void shareScoreAndDetails() {
		profile();
		assertEquals("دریافت رایگان کتاب صوتی (امتیاز شما 3)", text(main, R.id.btnShareScoreProfile));
		click(main, R.id.btnShareScoreProfile);
		// Robolectric only records started activities, so the sharing dialog is built here from
		// the recorded intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		DialogSharingContent sharing = Robolectric.buildActivity(DialogSharingContent.class, intent).setup().get();
		assertEquals("امتیاز شما: 3", sharing.scoreText.getText().toString());
		sharing.shareButton.performClick();
		waitFor(() -> shadowOf(sharing).peekNextStartedActivity() != null);
		// The share goes through a chooser whose EXTRA_INTENT carries the real share text.
		// StoreServer's sharekey answer makes the key a base-36 number, which \w+ matches; (?s)
		// lets the text span lines before the key.
		Intent share = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*\\?sharekey=\\w+"));

		// The form is opened twice and checked only after the second visit, so the checks cover
		// coming back to a screen already shown once.
		for (int visit = 0; visit < 2; visit++) {
			main.showFragment(14);
			shown(main, ProfileFragment.class);
			click(main, R.id.btnInformationProfile);
			shown(main, ProfileInfoFragment.class);
			waitFor(() -> ProfileInfoFragment.citySpinner.getCount() > 0);
			settle(300);
		}
		EntitySpinnerAdapter cities = (EntitySpinnerAdapter) ProfileInfoFragment.citySpinner.getAdapter();
		assertEquals(5, ProfileInfoFragment.citySpinner.getCount());
		assertEquals("تهران", cities.getEntityAt(0).getName());
		assertEquals("سارا", text(main, R.id.EditTextInformationProfileName));
		type(main, R.id.EditTextInformationProfileFamily, "رضایی");
		click(main, R.id.btnRegister);
		waitToast("ذخیره شد");
		StoreServer.User user = server.users.get(USER);
		assertEquals("رضایی", user.family);
		// StoreServer's updateuser overwrites every field with what the request carries, or blank
		// when a field is absent, so these kept values show that the form sent its untouched
		// fields back too.
		assertEquals("سارا", user.name);
		assertEquals("02188776655", user.telphone);
		assertEquals("1990/04/21", user.birthdate);
		// a save that the server does not answer is not reported as saved
		server.stop();
		click(main, R.id.btnRegister);
		waitToast("با خطا مواجه شد");
		// before the user has loaded, the fields that the form does not show are not known yet
		MainActivity.currentUser = null;
		click(main, R.id.btnRegister);
	}

	@Test
	public void changePassword() {
		profile();
		click(main, R.id.btnChangePasswoardProfile);
		shown(main, ChangePasswordFragment.class);
		type(main, R.id.EditTextchangeOldPasswoard, "0000");
		// The ampersand and the space make the stored password depend on escaping: a raw & would
		// cut the value at StoreServer's parameter split.
		type(main, R.id.EditTextchangePasswoard, "ab&c d");
		type(main, R.id.EditTextchangeConfirm, "ab&c d");
		click(main, R.id.btnChange);
		waitToast("با خطا مواجه شد");
		type(main, R.id.EditTextchangeOldPasswoard, "1234");
		click(main, R.id.btnChange);
		waitToast("با موفقیت تغییر یافت");
		shown(main, ProfileFragment.class);
		assertEquals("ab&c d", server.users.get(USER).password);
	}

	@Test
	public void transactionsAndMessages() {
		// The order is added straight to the server with the id and code newOrder would give a
		// first order, and marked paid, so transactionlist returns it for USER with Success True.
		StoreServer.Order order = new StoreServer.Order();
		order.id = 1001;
		order.code = "RB1001";
		order.username = USER;
		order.price = 25000;
		order.date = "2016/09/10 12:00";
		order.paid = true;
		server.orders.add(order);
		profile();
		ListView list = null, messages = null;
		for (int visit = 0; visit < 2; visit++) {
			list = openList(R.id.btnTrnasactionProfile, TransactionListFragment.class, R.id.listViewTransaction);
			messages = openList(R.id.btnMessageProfile, MessageFragment.class, R.id.listViewMessage);
		}
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("25000", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("موفق", ((TextView) row.findViewById(R.id.Active)).getText().toString());
		assertEquals("2016/09/10 12:00", ((TextView) row.findViewById(R.id.date)).getText().toString());
		assertEquals(2, messages.getAdapter().getCount());
		messages.performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		DialogMessage dialog = Robolectric.buildActivity(DialogMessage.class, intent).setup().get();
		// StoreServer's messagelist answers from the last seed entry backwards, so row 0 is the
		// last message in store.json meant for everyone or for USER.
		assertEquals("هدیه", dialog.titleText.getText().toString());
		assertEquals("کد تخفیف RASA10 برای خرید بعدی شما فعال است.", dialog.descriptionText.getText().toString());
		dialog.closeButton.performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void contactUs() {
		main = launch();
		drawer(2, 0);
		shown(main, ContactUsFragment.class);
		assertEquals("سرویس مشتریان", text(main, R.id.txtSubMenu));
	}
}
