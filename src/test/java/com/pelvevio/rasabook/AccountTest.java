/*
 * Robolectric tests of the account flows, run through MainActivity against the store server that
 * AppRun starts. They cover login after a password reset, login errors, Google sign-in by button
 * and silently, registration with activation, logout, and LoginActivity's Google status. The
 * static helpers find views in the current fragment, type into them, click them and wait for
 * screens, toasts or dialogs. CheckoutTest imports these helpers statically. Tests read the
 * server's users map directly to check what the app sent.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.pelvevio.model.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppRun {
	/**
	 * Searches only the current fragment's view, so it needs a fragment whose view already exists;
	 * shown waits for that.
	 */
	static View view(MainActivity main, int id) {
		return main.currentFragment.getView().findViewById(id);
	}

	static void type(MainActivity main, int id, String text) {
		((TextView) view(main, id)).setText(text);
	}

	static void click(MainActivity main, int id) {
		view(main, id).performClick();
	}

	/** Waits until the fragment of that class is shown. */
	static void shown(MainActivity main, Class<?> fragment) {
		// Waits on both the class and the view, since currentFragment can change before its
		// onCreateView has run.
		waitFor(() -> fragment.isInstance(main.currentFragment) && main.currentFragment.getView() != null);
	}

	static void waitToast(String text) {
		// Only the latest toast counts. When the same text may already be the latest, a test
		// resets ShadowToast first, as loginErrors does.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The latest dialog shown, once it is not a "Loading..." one. */
	static AlertDialog waitDialog() {
		// ProgressDialog is a subclass of AlertDialog, so without the last check a showing loading
		// dialog would end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** The login screen, from the home header. */
	static MainActivity loginScreen() {
		// Goes in through launch, so the splash screen and the home header are exercised as well.
		MainActivity main = launch();
		shown(main, HomeFragment.class);
		assertTrue(main.findViewById(R.id.login).performClick());
		shown(main, LoginFragment.class);
		return main;
	}

	@Test
	public void forgottenPasswordThenLogin() {
		MainActivity main = loginScreen();
		type(main, R.id.EditTextLoginEmail, USER);
		click(main, R.id.btnForght);
		assertEquals("رمز عبور جدید برای " + USER + " ارسال شد", message(waitDialog()));
		// The reset writes a new password on the server. The test reads it back from there, checks
		// it differs from the earlier value and logs in with it.
		String password = server.users.get(USER).password;
		assertNotEquals("1234", password);
		type(main, R.id.EditTextLoginPasswoard, password);
		click(main, R.id.btnLogin);
		shown(main, HomeFragment.class);
		assertTrue(MainActivity.isLoggedIn());
		assertEquals(USER, MainActivity.getUserName());
		// Child 0 of menu group 1 changes its label on login; logout checks that it changes back.
		assertEquals("خروج", MainActivity.menuAdapter.getChild(1, 0));
	}

	@Test
	public void loginErrors() {
		MainActivity main = loginScreen();
		type(main, R.id.EditTextLoginEmail, USER);
		// With no password the error toast is checked at once, with no wait, so this case is
		// rejected before any request is made.
		click(main, R.id.btnLogin);
		assertEquals("با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید", ShadowToast.getTextOfLatestToast());
		// Reset so that waitToast below waits for the second error, which comes from the server's
		// answer to the wrong password.
		ShadowToast.reset();
		type(main, R.id.EditTextLoginPasswoard, "9999");
		click(main, R.id.btnLogin);
		waitToast("با خطا مواجه شد لطفا اطلاعات ورودی خود را بررسی کنید");
		assertFalse(MainActivity.isLoggedIn());
		assertTrue(main.currentFragment instanceof LoginFragment);
	}

	@Test
	public void googleSignIn() {
		MainActivity main = loginScreen();
		// Set before the click, so the account is what the app reads back after sign-in.
		GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("Ali Rezaei", "ali@example.com", null));
		click(main, R.id.btnLoginGoogle);
		Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
		// The started sign-in intent is fed back as its own result with RESULT_OK, which runs the
		// app's result handler for the account set above.
		shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, signIn);
		shown(main, HomeFragment.class);
		assertEquals("ali@example.com", MainActivity.getUserName());
		// The server has registered the Google user under its email, with the account's display
		// name.
		assertEquals("Ali Rezaei", server.users.get("ali@example.com").name);
	}

	@Test
	public void googleSilentSignInWhenLoginOpens() {
		// Set before launch, so merely opening the login screen signs in without a button click.
		GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("Ali Rezaei", "ali@example.com", null));
		MainActivity main = launch();
		shown(main, HomeFragment.class);
		assertTrue(main.findViewById(R.id.login).performClick());
		waitFor(MainActivity::isLoggedIn);
		shown(main, HomeFragment.class);
		assertEquals("ali@example.com", MainActivity.getUserName());
		assertEquals("Ali Rezaei", server.users.get("ali@example.com").name);
	}

	@Test
	public void googleSilentSignInWhenRegisterOpensWithAnAccountWithoutName() {
		// The account has a null display name; registration must still log in under the email.
		GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount(null, "ali@example.com", null));
		MainActivity main = launch();
		shown(main, HomeFragment.class);
		assertTrue(main.findViewById(R.id.register).performClick());
		waitFor(MainActivity::isLoggedIn);
		assertEquals("ali@example.com", MainActivity.getUserName());
	}

	@Test
	public void registerThenActivate() {
		MainActivity main = loginScreen();
		click(main, R.id.btnLoginRegister);
		shown(main, RegisterFragment.class);
		type(main, R.id.EditTextLoginEmail, "09351112233");
		type(main, R.id.EditTextLoginName, "Ali Rezaei");
		type(main, R.id.EditTextLoginPasswoard, "abcd");
		// The confirmation differs by one letter. The app shows a dialog and clears the password
		// field, as the next two lines check.
		type(main, R.id.EditTextLoginConfirm, "abce");
		click(main, R.id.btnRegister);
		assertEquals("لطفا رمز عبور را دوباره وارد کنید.", message(waitDialog()));
		assertEquals("", ((TextView) view(main, R.id.EditTextLoginPasswoard)).getText().toString());
		// The '&' checks that the password reaches the server unchanged through the request.
		type(main, R.id.EditTextLoginPasswoard, "ab&cd");
		type(main, R.id.EditTextLoginConfirm, "ab&cd");
		click(main, R.id.btnRegister);
		// After registering, the activation screen is hosted in ActionHost.
		shown(main, ActionHost.class);
		assertEquals("ثبت نام انجام شد، کد فعالسازی ارسال شد", message(waitDialog()));
		StoreServer.User user = server.users.get("09351112233");
		assertEquals("Ali Rezaei", user.name);
		assertEquals("ab&cd", user.password);
		assertFalse(user.active);
		String first = user.code;
		// Resending produces a new code on the server; the test then activates with whatever code
		// the server holds now.
		click(main, R.id.btnSendCode);
		waitToast("کد فعالسازی ارسال شد");
		assertNotEquals(first, user.code);
		type(main, R.id.EditTextActiveCode, user.code);
		click(main, R.id.btnActive);
		shown(main, HomeFragment.class);
		assertEquals("با موفقیت فعال شد", ShadowToast.getTextOfLatestToast());
		assertTrue(user.active);
		assertEquals("09351112233", MainActivity.getUserName());
	}

	@Test
	public void logout() {
		// The session is written before launch, with one book in the cart, so logout has a cart
		// and a Google account to clear.
		loggedIn(server);
		GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("Ali", "ali@example.com", null));
		MainActivity.cartList.clear();
		MainActivity.cartList.add(new Book());
		MainActivity main = launch();
		shown(main, HomeFragment.class);
		// Waits for the profile to load, so logout starts from a loaded user.
		waitFor(() -> MainActivity.currentUser != null);
		assertTrue(main.findViewById(R.id.logout).performClick());
		waitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shown(main, HomeFragment.class);
		assertFalse(MainActivity.isLoggedIn());
		// After logout the cart is empty, the header count reads 0, and the next line checks that
		// the Google sign-in intent no longer carries an email.
		assertTrue(MainActivity.cartList.isEmpty());
		assertEquals("0", MainActivity.shopHeaderText.getText().toString());
		assertNull(Auth.GoogleSignInApi.getSignInIntent(null).getStringExtra("email"));
		assertEquals("ورود", MainActivity.menuAdapter.getChild(1, 0));
		assertEquals(View.VISIBLE, HomeFragment.loginHeaderLayout.getVisibility());
		// a guest sees no score, though the last user's profile is still loaded
		assertEquals("", Robolectric.buildActivity(DialogSharingContent.class).setup().get().scoreText.getText().toString());
	}

	@Test
	public void loginActivityGoogle() {
		// Built alone, outside MainActivity; its status text and button visibility follow sign-in
		// and sign-out.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("با حساب گوگل وارد نشده اید", activity.statusText.getText().toString());
		GoogleSignInApi.setSignedInAccountForTest(new GoogleSignInAccount("Ali", "ali@example.com", null));
		activity.signInButton.performClick();
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, signIn);
		assertEquals("وارد شده با ali@example.com", activity.statusText.getText().toString());
		assertEquals(View.GONE, activity.signInButton.getVisibility());
		activity.signOutButton.performClick();
		assertEquals("با حساب گوگل وارد نشده اید", activity.statusText.getText().toString());
		assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
	}
}
