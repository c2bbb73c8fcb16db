/*
 * Handles the sharekey reply that HomeFragment.share requests. It copies result, message and key
 * into the fragment's share fields, then either opens a share chooser with text and an image or
 * shows the server message as a toast. Because these fields stay on the fragment, a later share
 * call with a true result and a non-empty key skips the request. Each of the three outcome
 * branches hides the sliding progress bar.
 */
package com.pelvevio.rasabook;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import baseclass.MyToast;

import com.android.volley.Response;

import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareResponseListener implements Response.Listener<JSONArray>
{
    final HomeFragment home;

    ShareResponseListener(HomeFragment homeParam)
    {
        home = homeParam;
    }

    @Override
    public void onResponse(JSONArray response)
    {
        handleShareResponse(response);
    }

    public void handleShareResponse(JSONArray responseArray)
    {
        // Every element overwrites the three fields, so with several objects the last one to parse
        // wins. An element missing a later key throws part-way and can leave fields taken from
        // different elements. With an empty array the fields keep their earlier values.
        for (int i = 0; i < responseArray.length(); i++)
        {
            try
            {
                JSONObject obj = responseArray.getJSONObject(i);
                home.shareResult = obj.getString("result");
                home.shareMessage = obj.getString("message");
                home.shareKey = obj.getString("key");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // result is compared without regard to case, so True or TRUE also pass. An empty key falls
        // to the toast branch even when result is true.
        if (home.shareResult.toLowerCase().equals("true") && !home.shareKey.equals(""))
        {
            home.shareText = "رسابوک، فروشگاه کتاب  صوتی اندروید و آی او اس";
            try
            {
                Intent intent =  new Intent(android.content.Intent.ACTION_SEND);
                home.shareText += System.getProperty("line.separator") + "دانلود رسابوک: " + System.getProperty("line.separator") + "http://www.audiobooks.example/?sharekey=" + home.shareKey;
                intent.putExtra(android.content.Intent.EXTRA_TEXT, home.shareText);
                // Uses the same image steps as HomeFragment.share: the JPEG is written into a new
                // MediaStore row, or the intent falls back to plain text when the drawable does
                // not decode.
                Bitmap image = BitmapFactory.decodeResource(home.activity.getResources(), R.drawable.product_image_home);
                if (image != null)
                {
                    intent.setType("image/jpeg");

                    ContentValues content = new ContentValues();
                    content.put(MediaStore.Images.ImageColumns.TITLE, home.shareText);
                    content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri screenshotUri = home.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                    try
                    {
                        OutputStream outstream = home.activity.getContentResolver().openOutputStream(screenshotUri);
                        image.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                        outstream.close();
                    }
                    catch (Exception e)
                    {
                        System.err.println(e.toString());
                    }

                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                }
                else
                    intent.setType("text/plain");
                home.startActivity(Intent.createChooser(intent, "Share RasaBook App..."));
                MainActivity.hideProgress(home.slidingProgress);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MainActivity.hideProgress(home.slidingProgress);
            }
        }
        else
        {
            // An empty server message is replaced with a fixed fallback text before the toast is
            // shown.
            if (home.shareMessage.equals(""))
                home.shareMessage = "با خطا مواجه شد";
            MyToast.show(home.activity, home.shareMessage, true);
            MainActivity.hideProgress(home.slidingProgress);
        }
    }
}
