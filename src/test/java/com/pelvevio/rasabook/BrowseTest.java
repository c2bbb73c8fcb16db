/*
 * Tests browsing. It covers groups, the product list of a group, sorting through OrderDialog,
 * filtering by publisher and language, search with an empty and a found result, and opening the
 * found book. It also checks that three adapters reset a recycled row's image when the book has no
 * cover. rows() renders every row of ProductListFragment's list so titles can be compared in
 * order.
 */
package com.pelvevio.rasabook;

import static com.pelvevio.rasabook.HomeTest.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvevio.model.Book;
import com.pelvevio.model.Publisher;
import com.pelvevio.ui.GroupAdapter;
import com.pelvevio.ui.ProductAdapter;
import com.pelvevio.ui.ProductImageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppRun {
	static List<String> rows() {
		// The empty-result row is itself a TextView, built in ProductListAdapter's mode 1; other
		// rows give their title view. A missing adapter yields an empty list.
		ListView list = ProductListFragment.productListView;
		List<String> titles = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
		{
			android.view.View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.txtNameRowProductList))).getText().toString());
		}
		return titles;
	}

	static void showsRows(String... titles) {
		// Waits until the titles match exactly, order included, so a late answer or a different
		// sort keeps the loop running.
		waitFor(() -> rows().equals(Arrays.asList(titles)));
	}

	@Test
	public void groupsThenSortFilterSearch() {
		// These static settings persist between tests in one run, so they are reset here. The
		// chained assignment sets both fields to "".
		MainActivity.sortBy = MainActivity.language = "";
		MainActivity.sortOrder = "asc";
		MainActivity.publisherId = 0;
		MainActivity.publishers.clear();
		MainActivity main = launch();
		shown(main).getView().findViewById(R.id.btnProduct).performClick();
		ItemListFragment groups = (ItemListFragment) shown(main);
		waitFor(() -> groups.listView.getAdapter() != null && groups.listView.getAdapter().getCount() == 4);
		assertEquals("داستان", text(groups.listView.getAdapter().getView(0, null, groups.listView), R.id.txtRowGroupList));
		click(groups.listView, 0);
		ProductListFragment products = (ProductListFragment) shown(main);
		// No page parameter is sent: the one answer holds the whole group.
		showsRows("شازده کوچولو", "بوف کور", "پیرمرد و دریا", "قصه‌های مجید");

		products.orderButton.performClick();
		OrderDialog order = started(main, OrderDialog.class);
		// Picking the second sort option closes the dialog and reorders the list.
		click(order.orderListView, 1);
		assertTrue(order.isFinishing());
		showsRows("پیرمرد و دریا", "بوف کور", "شازده کوچولو", "قصه‌های مجید");

		products.filterButton.performClick();
		FilterDialog filter = started(main, FilterDialog.class);
		// Waits for four entries in the publisher spinner before choosing index 2.
		waitFor(() -> filter.publisherSpinner.getCount() == 4);
		filter.publisherSpinner.setSelection(2);
		filter.languageSpinner.setSelection(1);
		filter.filterButton.performClick();
		showsRows("بوف کور", "قصه‌های مجید");

		// The first query matches nothing and gives the empty row. The second has surrounding
		// spaces and still finds one book.
		for (String[] find : new String[][] { { "هیچ", "کتابی یافت نشد" }, { " مجید ", "قصه‌های مجید" } }) {
			products.searchButton.performClick();
			DialogShearch search = started(main, DialogShearch.class);
			search.searchInput.setText(find[0]);
			search.searchButton.performClick();
			assertTrue(search.isFinishing());
			showsRows(find[1]);
		}
		// Clicking the one found row opens its page, book 15.
		click(ProductListFragment.productListView, 0);
		assertTrue(shown(main) instanceof ProductDetailFragment);
		assertEquals(15, MainActivity.currentProductId);
	}

	@Test
	public void aRecycledRowWithNoImageShowsNoEarlierCover() {
		MainActivity main = launch();
		ListView parent = new ListView(main);
		List<Book> books = Arrays.asList(new Book());
		// Each adapter is paired with the id of its image view in the row.
		Object[][] adapters = { { new ProductAdapter(main, books), R.id.imgRowProductList }, { new ProductImageAdapter(main, books), R.id.imgRow },
				{ new GroupAdapter(main, Arrays.asList(new Publisher())), R.id.imgRowGroupList } };
		for (Object[] a : adapters) {
			BaseAdapter adapter = (BaseAdapter) a[0];
			android.view.View row = adapter.getView(0, null, parent);
			ImageView image = (ImageView) row.findViewById((Integer) a[1]);
			// the cover of the row's earlier book
			image.setImageBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
			adapter.getView(0, row, parent);
			assertEquals(R.drawable.product_image_home, shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}
}
