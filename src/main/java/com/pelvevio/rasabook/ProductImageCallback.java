/*
 * Captures the cover bitmap once Picasso has placed it in detailImage, so sharing can attach it.
 * On error, coverBitmap stays null and sharing sends text only.
 */
package com.pelvevio.rasabook;

import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Callback;

class ProductImageCallback implements Callback {
    final ProductDetailResponseListener listener;

    ProductImageCallback(ProductDetailResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.fragment.coverBitmap = ((BitmapDrawable) listener.fragment.detailImage.getDrawable()).getBitmap();
    }

    @Override
    public void onError() {

    }
}
