/*
 * Robolectric tests of three outside services as the app uses them: push registration, an in-app
 * purchase through the billing library, and the bank page in Pay's web view. Each test checks what
 * StoreServer recorded or what the screen shows.
 */
package com.pelvevio.rasabook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.a.a.a.a.d;
import com.a.a.a.a.r;
import com.google.android.gcm.GCMRegistrar;
import com.pelvevio.model.Book;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppRun {

	@Test
	public void theNextStartSendsTheDeviceIdToTheServer() throws Exception {
		launch();
		String id = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
		// The first start only obtains the id; the test expects it to reach the server on a later
		// start.
		assertTrue(server.devices.isEmpty());
		// unanswered, the registration is tried again at the next start
		server.stop();
		launch();
		settle(500);
		assertFalse(GCMRegistrar.isRegisteredOnServer(RuntimeEnvironment.getApplication()));
		// The server is restarted on the same port, where the app still sends its requests. start
		// binds with address reuse, so the port can be taken again right after stop.
		server = StoreServer.start(port);
		launch();
		waitFor(() -> server.devices.contains(id) && GCMRegistrar.isRegisteredOnServer(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void bazarPurchaseIsSavedOnlyOncePaid() {
		LibraryTest.loggedInOwning(server);
		launch();
		Book book = new Book();
		book.setCode(13);
		book.setTitle("دیوان حافظ");
		book.setEdition("rasabook_13");
		MainActivity.selectedBook = book;
		BazarDialog bazar = Robolectric.buildActivity(BazarDialog.class).setup().get();
		assertEquals("دیوان حافظ", bazar.titleText.getText().toString());
		// With no purchase set, the billing flow reports a cancel, so the dialog must stay open
		// and nothing may be recorded.
		bazar.buyButton.performClick();
		settle(300);
		assertFalse(book.isFavorite() || bazar.isFinishing());
		assertTrue(server.orders.isEmpty());

		// The sku equals the book's edition, which is what the billing flow compares against the
		// product it is asked for.
		d.setPurchaseForTest(new r("rasabook_13", "BZ-1"));
		try {
			bazar.buyButton.performClick();
			assertEquals("خرید موفق - جهت مشاهده کتابها به صفحه کتابخانه من مراجعه کنید", ShadowToast.getTextOfLatestToast());
			waitFor(bazar::isFinishing);
		} finally {
			// The purchase is static, so it is cleared even when an assertion fails.
			d.setPurchaseForTest(null);
		}
		assertTrue(book.isFavorite());
		StoreServer.Order order = server.orders.get(0);
		assertEquals("BZ-1 bazar " + USER + " [13] true", order.code + " " + order.bank + " " + order.username + " " + order.books + " " + order.paid);
	}

	@Test
	public void payPageLoadsTheBankAddressAndReportsCertificateErrors() {
		String url = server.baseUrl() + "pay?ordercode=RB1001";
		Pay pay = Robolectric.buildActivity(Pay.class, new Intent().putExtra("url", url)).setup().get();
		assertEquals(url, shadowOf(pay.payWebView).getLastLoadedUrl());
		boolean[] cancelled = { false };
		// The cast picks the SslError constructor that takes a certificate.
		SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url);
		shadowOf(pay.payWebView).getWebViewClient().onReceivedSslError(pay.payWebView, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, error);
		assertTrue(cancelled[0]);
		assertEquals(error.toString(), ShadowToast.getTextOfLatestToast());
	}
}
