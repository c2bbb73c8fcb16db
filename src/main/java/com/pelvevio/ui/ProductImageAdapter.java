/*
 * Shows only the cover image of each Book in a list, one row per book. getView fetches the
 * inflater from the activity once and reuses convertView when given. It loads the book's image URL
 * with Picasso and falls back to product_image_home when the URL is null or empty.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvevio.model.Book;
import com.pelvevio.rasabook.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductImageAdapter extends BaseAdapter {
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getProductAt(arg0);
	}

	private List<Book> products;
	Activity activity;

	public ProductImageAdapter(Activity activity, List<Book> products) {
		this.products = products;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	public Book getProductAt(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Every product reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductImageViewHolder holder = new ProductImageViewHolder();

		try {
			if (inflater == null) {
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			}

			// A recycled row is reused as it is; only its image is rebound.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row, null);
			}

			holder.image = (ImageView) convertView.findViewById(R.id.imgRow);
			// bind product image
			Book product = products.get(position);

			// Picasso runs only for a non-null, non-empty URL. product_image_home is shown while
			// loading, on error and with no URL.
			if (product.getImageUrl() != null
					&& !product.getImageUrl().equals("")) {
				Picasso.with(activity).load(product.getImageUrl())
						.error(R.drawable.product_image_home)
						.placeholder(R.drawable.product_image_home)
						.into(holder.image);

			} else {
				// Cancelling any pending Picasso request for this ImageView first stops an earlier
				// load from replacing the placeholder later.
				Picasso.with(activity).cancelRequest(holder.image);
				holder.image.setImageResource(R.drawable.product_image_home);
			}
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}

		convertView.setTag(holder);
		return convertView;
	}

}
