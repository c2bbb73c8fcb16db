/*
 * Tests the cart and checkout against the store server. It covers adding to the cart from the
 * product page, owned books, removing from the cart and the result screen. It also covers the
 * steps from cart through shipping details, confirmation and payment: a discount code, an external
 * payment page that the test completes, a wallet payment and the failures. Helpers come from
 * AccountTest by static import; text here reads a view of the current fragment.
 */
package com.pelvevio.rasabook;

import static com.pelvevio.rasabook.AccountTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvevio.model.Book;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends AppRun {
	@Before
	public void loggedIn() {
		loggedIn(server);
		MainActivity.cartList.clear();
		MainActivity.currentUser = null;
	}

	static String text(MainActivity main, int id) {
		return ((TextView) view(main, id)).getText().toString();
	}

	/**
	 * Sets only the code and the price string, which is all the cart total needs.
	 */
	static Book book(int code, String price) {
		Book b = new Book();
		b.setCode(code);
		b.setPrice(price);
		return b;
	}

	static void openBook(MainActivity main, int code) {
		MainActivity.currentProductId = code;
		main.showFragment(3);
		shown(main, ProductDetailFragment.class);
		// showFragment(3) is the product page; the wait ends when the page's book has this code.
		waitFor(() -> MainActivity.currentBook != null && MainActivity.currentBook.getCode() == code);
	}

	@Test
	public void addToCartAndCart() {
		// Book 12 is owned through a paid order.
		loggedIn(server, 12);
		MainActivity main = launch();
		HomeFragment home = (HomeFragment) main.currentFragment;
		waitFor(() -> home.newProducts.size() > 4);
		// Looks up the position of book 11 among the new books rather than relying on their order.
		int at = 0;
		while (home.newProducts.get(at).getCode() != 11)
			at++;
		home.newProductList.performItemClick(null, at, 0);
		shown(main, ProductDetailFragment.class);
		waitFor(() -> MainActivity.currentBook != null && MainActivity.currentBook.getCode() == 11);
		click(main, R.id.btnShopingCartDetail);
		AlertDialog dialog = waitDialog();
		assertEquals("این کتاب با موفقیت به سبد خرید اضافه شد", message(dialog));
		// The negative button stays on the page. A second add reports that the book is already in
		// the cart, and the header count stays 1.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		click(main, R.id.btnShopingCartDetail);
		assertEquals("این کتاب در سبد خرید شما موجود است", message(waitDialog()));
		assertEquals("1", MainActivity.shopHeaderText.getText().toString());

		openBook(main, 12);
		// The cart button is hidden for the owned book 12. With hasTracks false, the player button
		// reports the earlier purchase and the cart still holds one book.
		assertEquals(View.GONE, view(main, R.id.btnShopingCartDetail).getVisibility());
		MainActivity.hasTracks = false;
		main.findViewById(R.id.btnPlayer).performClick();
		assertEquals("قبلا این کتاب خریداری شده است", ShadowToast.getTextOfLatestToast());
		assertEquals(1, MainActivity.cartList.size());

		openBook(main, 13);
		click(main, R.id.btnShopingCartDetail);
		// The positive button goes to the cart. It holds 25000 + 45000 = 70000; deleting row 0,
		// book 11, leaves 45000, with book 13 first.
		waitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shown(main, ShoppingCartFragment.class);
		assertEquals("70000", text(main, R.id.txtShoppingPayDes));
		ListView list = (ListView) view(main, R.id.listViewShoppngCart);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnRowDelShopping).performClick();
		assertEquals("45000", text(main, R.id.txtShoppingPayDes));
		assertEquals(13, ((Book) list.getAdapter().getItem(0)).getCode());
		assertEquals("1", MainActivity.shopHeaderText.getText().toString());

		// Screen 13 is ShopResultFragment, showing the remaining book and 45000 in its pay line.
		main.showFragment(13);
		shown(main, ShopResultFragment.class);
		assertEquals("سفارش شما", text(main, R.id.txtShopResult));
		assertEquals("مبلغ قابل پرداخت : 45000 ریال", text(main, R.id.txtShopResultPay));
		assertEquals(1, ((ListView) view(main, R.id.listViewShopResult)).getAdapter().getCount());
	}

	@Test
	public void checkoutAndPay() throws Exception {
		// The cart is filled before launch, so the app opens with two books totalling 70000.
		MainActivity.cartList.add(book(11, "25000"));
		MainActivity.cartList.add(book(13, "45000"));
		MainActivity main = launch();
		// Waits for the profile so that the shipping form below is prefilled; the click after it
		// opens the cart from the header count's parent view.
		waitFor(() -> MainActivity.currentUser != null);
		((View) MainActivity.shopHeaderText.getParent()).performClick();
		shown(main, ShoppingCartFragment.class);
		click(main, R.id.btnShoppingCart);
		shown(main, ShopInfoFragment.class);
		assertEquals("سارا", text(main, R.id.EditTextInformationShopName));
		assertEquals("09121234567", text(main, R.id.EditTextInformationShopMobile));
		click(main, R.id.btnNext);
		shown(main, ConformationShopFragment.class);
		assertEquals("احمدی", text(main, R.id.txtConformationFamilyDes));
		assertEquals("70000", text(main, R.id.txtShoppingPayDes));
		click(main, R.id.btnNext);
		shown(main, PayShopFragment.class);
		click(main, R.id.payCheckBox);
		type(main, R.id.EditTextPayShopOffer, "RASA10");
		click(main, R.id.btnPayShopOffer);
		// The code RASA10 lowers 70000 to 63000, that is 10% off. The order stored on the server
		// is unpaid and holds books 11 and 13, and the payment page is opened with ACTION_VIEW.
		waitFor(() -> text(main, R.id.txtPayShopPriceDes).equals("63000"));
		click(main, R.id.btnNext);
		waitToast("با موفقیت ثبت شد. ");
		StoreServer.Order order = server.orders.get(0);
		assertEquals(63000, order.price);
		assertEquals("RASA10", order.offer);
		assertEquals("سارا", order.name);
		assertEquals("[11, 13]", order.books.toString());
		assertFalse(order.paid);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(server.baseUrl() + "pay?ordercode=" + order.code, page.getDataString());
		assertTrue(MainActivity.cartList.isEmpty());

		// Pressing next again while the order is unpaid opens the same payment page.
		click(main, R.id.btnNext);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(page.getData(), shadowOf(main).getNextStartedActivity().getData());
		// Requests the server's pay URL with result=ok, which marks the order paid; the next press
		// then reports the earlier payment and returns home.
		new URL(page.getDataString() + "&result=ok").openStream().readAllBytes();
		assertTrue(order.paid);
		click(main, R.id.btnNext);
		waitToast("قبلا این پرداخت با موفقیت انجام شده");
		shown(main, HomeFragment.class);

		MainActivity.cartList.add(book(14, "35000"));
		main.showFragment(12);
		shown(main, PayShopFragment.class);
		((Spinner) view(main, R.id.SpinnerPayBank)).setSelection(3);
		// With bank option 3 chosen above, the new order for book 14 is paid at once and the
		// user's wallet on the server is lowered.
		click(main, R.id.btnNext);
		shown(main, HomeFragment.class);
		assertTrue(ShadowToast.showedToast("با موفقیت ثبت و پرداخت شد"));
		assertEquals(165000, server.users.get(USER).wallet);
		assertTrue(server.orders.get(1).paid);

		// Checkout has emptied the cart, so the result screen shows only its message.
		main.showFragment(13);
		shown(main, ShopResultFragment.class);
		assertEquals("سبد خرید شما خالی است", text(main, R.id.txtShopResult));
	}

	@Test
	public void paymentErrors() {
		MainActivity.cartList.add(book(11, "25000"));
		MainActivity main = launch();
		main.showFragment(12);
		shown(main, PayShopFragment.class);
		click(main, R.id.payCheckBox);
		type(main, R.id.EditTextPayShopOffer, "OLD50");
		click(main, R.id.btnPayShopOffer);
		// An unknown code is rejected with a toast.
		waitToast("کد تخفیف نا معتبر");
		// With the server stopped, the order cannot be sent; the cart keeps its book.
		server.stop();
		click(main, R.id.btnNext);
		waitToast("ثبت نا موفق دوباره امتحان کنید.");
		assertEquals(1, MainActivity.cartList.size());
	}
}
