/*
 * Backs the product list with a list of Book. getView has two paths. In mode 1 it returns a new
 * centred text row. Otherwise it inflates or reuses the row layout, looks its views up into
 * ProductDetailHolder's static fields and fills them from the book at that position. Covers are
 * loaded with Picasso when the book has a URL; otherwise the default drawable is set directly. The
 * inflater is created on the first real row.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;

import baseclass.TextViewFont;

import com.pelvevio.model.Book;
import com.pelvevio.rasabook.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The rows of the product list. Mode 1 is the empty result: the list then holds one blank book,
 * shown as a single row that says nothing was found.
 */
public class ProductListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Activity activity;
    /**
     * getCount and getItem index straight into this list, so its size decides how many rows the
     * list asks for.
     */
    private List<Book> products;
    /**
     * 1 means the empty result; any other value shows product rows.
     */
    private int mode;

    public ProductListAdapter(Activity activity, List<Book> products, int mode) {
        this.products = products;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int location) {
        return products.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets id 0, so ids never tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored here and a new view is built on each call. Because the list then
        // holds one blank book, getCount is 1 and exactly one message row appears.
        if (mode == 1) {
            TextViewFont emptyText = new TextViewFont(activity);
            emptyText.setText("کتابی یافت نشد");
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setPadding(0, 40, 0, 40);
            return emptyText;
        }

        // Fetched from the activity the first time a product row is needed, so a mode-1 adapter
        // never asks for it.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View vi = convertView;
        if (convertView == null) {
            // A recycled row is reused as it is; a row is inflated only when none is passed in.
            vi = inflater.inflate(R.layout.row_product_list_adapter, null);
        }

        // The views are looked up again on every call and written into ProductDetailHolder's
        // static fields, which the lines below fill. After each call those fields point at the row
        // just built.
        ProductDetailHolder.titleText = (TextViewFont) vi.findViewById(R.id.txtNameRowProductList);
        ProductDetailHolder.authorText = (TextViewFont) vi.findViewById(R.id.txtAuthorRowProductList);
        ProductDetailHolder.priceText = (TextViewFont) vi.findViewById(R.id.txtPriceRowProductList);
        ProductDetailHolder.summaryText = (TextViewFont) vi.findViewById(R.id.txtSummaryRowProductList);
        ProductDetailHolder.dateText = (TextViewFont) vi.findViewById(R.id.txtDateRowProductList);
        ProductDetailHolder.ratingBar = (RatingBar) vi.findViewById(R.id.ratingBarRowProductList);
        ProductDetailHolder.coverImage = (ImageView) vi.findViewById(R.id.imgRowProductList);

        Book product = products.get(position);
        ProductDetailHolder.titleText.setText(product.getTitle());
        ProductDetailHolder.authorText.setText("نویسنده : " + product.getAuthor());
        ProductDetailHolder.priceText.setText(product.getPrice() + " ریال");
        ProductDetailHolder.summaryText.setText(product.getSummary());
        ProductDetailHolder.dateText.setText("تاریخ : " + product.getDatetime());
        ProductDetailHolder.ratingBar.setRating(product.getRating());

        // A null or empty URL takes the else branch, so Picasso is never asked to load an empty
        // path.
        if (product.getImageUrl() != null && !product.getImageUrl().equals("")) {
            // Uses the same drawable as placeholder and on error, so a row shows the default cover
            // while loading and when the load fails.
            Picasso.with(activity)
                    .load(product.getImageUrl())
                    .error(R.drawable.product_image_home)
                    .placeholder(R.drawable.product_image_home)
                    .into(ProductDetailHolder.coverImage);
        } else {
            // Cancels first because a recycled row may still have a load pending for its earlier
            // book, which would land after the default cover. BrowseTest checks that such a row
            // ends on the default drawable.
            Picasso.with(activity).cancelRequest(ProductDetailHolder.coverImage);
            ProductDetailHolder.coverImage.setImageResource(R.drawable.product_image_home);
        }

        return vi;
    }
}
