/*
 * Lists Book products with a title, a price and a thumbnail loaded by Picasso. The inflater is
 * fetched from the activity on first use. convertView is reused when given, and every field is
 * bound again on each call, because a recycled row still shows the previous product. The holder
 * fields are static, so all holders share one name, price and image view. Exceptions while binding
 * are swallowed, and the row is returned anyway.
 */
package com.pelvevio.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import baseclass.TextViewFont;

import com.pelvevio.model.Book;
import com.pelvevio.rasabook.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    /**
     * Null until the first getView gets it from the activity's layout inflater service.
     */
    LayoutInflater inflater;
    Activity activity;
    /**
     * Read by position on every bind; getProduct indexes it directly.
     */
    private List<Book> products;

    public ProductAdapter(Activity activity, List<Book> products) {
        this.products = products;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int location) {
        return getProduct(location);
    }

    public Book getProduct(int position) {

        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ProductViewHolder holder = new ProductViewHolder();
        try {
            if (inflater == null) {
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // A recycled row shows the placeholder when the new product has no image URL.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.row_conformation_shop_list, null);
            }

            // The views are looked up again on every call, recycled rows included, because the
            // holder stored in the tag is never read back.
            holder.name = (TextViewFont) vi.findViewById(R.id.txtNameRowProductList); // title
            holder.price = (TextViewFont) vi.findViewById(R.id.txtPriceRowProductList); // product price
            holder.image = (ImageView) vi.findViewById(R.id.imgRowProductList); // thumb image

            holder.name.setText(products.get(position).getTitle());
            holder.price.setText(products.get(position).getPrice());

            // A null or empty URL loads nothing and shows the placeholder. The same drawable is
            // the placeholder while loading and the fallback on error.
            if (products.get(position).getImageUrl() != null && !products.get(position).getImageUrl().equals("")) {

                Picasso.with(activity)
                        .load(products.get(position).getImageUrl())
                        .error(R.drawable.product_image_home)
                        .placeholder(R.drawable.product_image_home)
                        .into(holder.image);

            } else {
                // Stops a pending load started for an earlier product on this recycled view, so
                // that load cannot overwrite the placeholder.
                Picasso.with(activity).cancelRequest(holder.image);
                holder.image.setImageResource(R.drawable.product_image_home);
            }
        } catch (NullPointerException ignored) {
        } catch (Exception ignored) {
        }

        // Set even when an exception above was swallowed.
        vi.setTag(holder);

        return vi;
    }
}
