/*
 * Binds the books in the shopping cart to rows of a ListView. getView inflates a row or reuses
 * one, then fills in the title, publisher name, price and cover image of the book at that
 * position. It also attaches a CartItemRemoveListener that holds this adapter and the position.
 * The listener reads items and listView from this adapter. The constructor keeps the caller's list
 * reference, so changes made through the listener act on that same list.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import baseclass.TextViewFont;

import com.pelvevio.model.Book;
import com.pelvevio.rasabook.MainActivity;
import com.pelvevio.rasabook.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CartListAdapter extends BaseAdapter {
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	List<Book> items;
	ListView listView;
	Activity activity;

	public CartListAdapter(Activity activity, List<Book> books,
			ListView listView) {
		super();
		this.items = books;
		this.listView = listView;
		this.activity = activity;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Book getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so rows are told apart only by position and getItem.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartViewHolder holder=new CartViewHolder();

		try {
			// The inflater is fetched from the activity on the first getView call and kept for all
			// later rows.
			if (inflater == null) {
				inflater = (LayoutInflater) activity
						.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			}
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_shopping_cart_list,
						null);
			}
			// remove button
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.btnRowDelShopping);
			// product label
			holder.nameText = (TextViewFont) convertView
					.findViewById(R.id.txtNameRowProductList);
			// product publisher
			holder.publisherText = (TextViewFont) convertView
					.findViewById(R.id.txtPubRowProductList);
			// price label
			holder.priceText = (TextViewFont) convertView
					.findViewById(R.id.txtPriceRowProductList);
			// image
			holder.productImage = (ImageView) convertView
					.findViewById(R.id.imgRowProductList);
			
			holder.nameText.setText(items.get(position).getTitle());
			// look up the publisher name by the book's publisher id
			String pub="";
			// Linear scan over MainActivity.publishers that matches on the book's publisher id.
			// The first match wins. With no match, the publisher text stays empty.
			for(int i=0;i<MainActivity.publishers.size();i++){
				if(MainActivity.publishers.get(i).getId()==items.get(position).getPublisherId()){
					pub=MainActivity.publishers.get(i).getName();
					break;
				}
			}
			
			holder.publisherText.setText(pub);
			holder.priceText.setText(items.get(position).getPrice());
			// Picasso is called only for a non-null, non-empty URL. product_image_home is shown
			// while loading, on error and with no URL.
			if (items.get(position).getImageUrl() != null
					&& !items.get(position).getImageUrl().equals("")) {
				Picasso.with(activity)
						.load(items.get(position).getImageUrl())
						.error(R.drawable.product_image_home)
						.placeholder(R.drawable.product_image_home)
						.into(holder.productImage);
			} else {
				Picasso.with(activity).cancelRequest(holder.productImage);
				holder.productImage.setImageResource(R.drawable.product_image_home);
			}

			// A new listener is set on each bind, so a recycled row's button uses the row's
			// current position, not the one it was first built for.
			holder.deleteButton.setOnClickListener(new CartItemRemoveListener(
					this, position));
		} catch (NullPointerException e) {

		} catch (Exception e) {

		}

		convertView.setTag(holder);
		return convertView;
	}

}
