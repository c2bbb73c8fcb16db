package com.pelvevio.rasabook;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.squareup.picasso.Callback;

class ProductImageCallback implements Callback {
    final ProductDetailResponseListener listener;

    ProductImageCallback(ProductDetailResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Bitmap mBitmap = ((BitmapDrawable) listener.fragment.detailImage.getDrawable()).getBitmap();
        listener.fragment.coverBitmap = mBitmap;
    }

    @Override
    public void onError() {

    }
}
