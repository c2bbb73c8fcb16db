/*
 * Turns the book-detail reply into a Book and fills the detail page with it. Each array element
 * replaces fragment.product with a new Book, so with several elements the last one is shown, and
 * an element with a missing key leaves a partly filled Book in place. The book is then published
 * as MainActivity.currentBook, and Picasso loads its cover with a ProductImageCallback that keeps
 * the bitmap for sharing. The rating, labels and button visibility are set next, and the page is
 * re-enabled with its progress bar hidden last.
 */
package com.pelvevio.rasabook;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.pelvevio.model.Book;
import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailResponseListener implements Response.Listener {

    /**
     * The fragment whose fields this listener writes; ProductImageCallback reaches the fragment
     * through this field too.
     */
    final ProductDetailFragment fragment;

    ProductDetailResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleProductResponse((JSONArray) response);
    }

    public void handleProductResponse(JSONArray response) {
        Log.d(ProductDetailFragment.logTag, response.toString());
        for (int i = 0; i < response.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = response.getJSONObject(i);

                // A fresh Book is assigned before any key is read, so a failing element still
                // replaces the previous one.
                fragment.product = new Book();
                fragment.product.setCode(jsonObject.getInt("ID"));
                fragment.product.setImageUrl(jsonObject.getString("Picture"));
                fragment.product.setAuthor(jsonObject.getString("Author"));
                fragment.product.setPublisherId(jsonObject.getInt("Pubid"));
                fragment.product.setDatetime(jsonObject.getString("_Datetime"));
                fragment.product.setRating(jsonObject.getInt("Rate"));
                fragment.product.setPrice(jsonObject.getString("Price"));
                fragment.product.setSummary(jsonObject.getString("Summary"));
                fragment.product.setText(jsonObject.getString("Text"));
                fragment.product.setNarrator(jsonObject.getString("Narrator"));
                fragment.product.setGroupId(jsonObject.getString("_Groupid"));
                fragment.product.setTitle(jsonObject.getString("Title"));
                fragment.product.setLength(jsonObject.getString("Length"));
                fragment.product.setFileLink(jsonObject.getString("Filelink"));
                fragment.product.setTrackCount(jsonObject.getString("_Trackcount"));
                fragment.product.setEdition(jsonObject.getString("Bazarid"));
                // parseBoolean is true only for "true" in any letter case, so "True" gives true,
                // while "1" or any other text gives false.
                fragment.product.setFavorite(Boolean.parseBoolean(jsonObject.getString("_Isorder")));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // No book in the answer: the page stays empty, as when the request fails.
        if (fragment.product == null) {
            MainActivity.hideProgress(ProductDetailFragment.progressBar);
            return;
        }
        // Set only after a book was parsed, so on an empty reply currentBook keeps its previous
        // value.
        MainActivity.currentBook = fragment.product;
        // The same drawable is shown while the cover loads and when loading fails; only a
        // successful load makes the callback capture the bitmap.
        Picasso.with(fragment.activity)
                .load(fragment.product.getImageUrl())
                .placeholder(R.drawable.product_image_home) // optional
                .error(R.drawable.product_image_home)
                .into(fragment.detailImage, new ProductImageCallback(this));

        // Show rating bar
        fragment.ratingBar.setRating(fragment.product.getRating());
        // Casting assumes the progress drawable is a LayerDrawable with at least three layers.
        // Layer 0 is tinted white and layers 1 and 2 black; SRC_ATOP keeps each layer's shape and
        // replaces its colour.
        LayerDrawable stars = (LayerDrawable) fragment.ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#000000"),
                PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(Color.parseColor("#000000"),
                PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.parseColor("#FFFFFF"),
                PorterDuff.Mode.SRC_ATOP);

        // Show book description:
        fragment.nameText.setText(fragment.product.getTitle());
        // A linear search of MainActivity.publishers by id. With no match, the label shows its
        // prefix followed by an empty name.
        String publisherName = "";
        for (int i = 0; i < MainActivity.publishers.size(); i++) {
            if (MainActivity.publishers.get(i).getId() == fragment.product
                    .getPublisherId()) {
                publisherName = MainActivity.publishers.get(i).getName();
                break;
            }
        }
        fragment.publisherText.setText("ناشر : " + publisherName);
        fragment.priceText.setText(fragment.product.getPrice() + " ریال");
        fragment.authorText.setText("نویسنده : " + fragment.product.getAuthor());
        fragment.dateText.setText("تاریخ : " + fragment.product.getDatetime());
        fragment.timeText.setText("زمان : " + fragment.product.getLength());
        // Text is parsed as HTML, so its tags are rendered instead of being shown as text.
        fragment.descriptionText.setText(Html.fromHtml(fragment.product.getText()));
        fragment.trackCountText.setText("تعداد تراک : " + fragment.product.getTrackCount());

        fragment.mainLayout.setEnabled(true);
        // Hidden only here, after everything is filled; the early return above hides it when no
        // book was parsed.
        MainActivity.hideProgress(ProductDetailFragment.progressBar);

        // Looks up the local entry for the current id; null means bookDao has nothing for this id.
        Book myProduct = MainActivity.bookDao
                .getById(String.valueOf(MainActivity.currentProductId));
        boolean available = false;
        if (myProduct != null)
            available = myProduct.isComplete();

        // There are three outcomes. With no local entry and _Isorder true, the download button
        // shows and the cart button hides. With _Isorder false, the cart button shows and the
        // download button hides. With a local entry and _Isorder true, neither branch runs and
        // both buttons keep their layout visibility.
        if (myProduct == null && !available && fragment.product.isFavorite()) {
            fragment.downloadButton.setVisibility(View.VISIBLE);
            fragment.cartButton.setVisibility(View.GONE);
        } else if (!fragment.product.isFavorite()) {
            fragment.downloadButton.setVisibility(View.GONE);
            fragment.cartButton.setVisibility(View.VISIBLE);
        }

    }
}
