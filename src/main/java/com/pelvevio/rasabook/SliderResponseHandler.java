/*
 * Turns the slider reply into banners and indicator dots. Each element becomes an Attribute
 * appended to the owner's banner list, and one dot image per banner is added to the gallery
 * layout, with the first dot highlighted. The first banner's picture is loaded into the sliding
 * image with Picasso, and the progress indicator is hidden at the end.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageView;

import com.pelvevio.model.Attribute;
import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SliderResponseHandler implements Response.Listener<JSONArray> {
	  final HomeFragment owner;
      SliderResponseHandler(HomeFragment owner)
      {
    	  this.owner = owner;
      }

	@Override
	public void onResponse(JSONArray response) {
		loadSliders(response);
	}
	
	public void loadSliders(JSONArray response) {
		Log.d(HomeFragment.logTag, response.toString());
		for (int i = 0; i < response.length(); i++) 
		{
			try 
			{
				JSONObject jobj = response.getJSONObject(i);
				Attribute banner = new Attribute();
				banner.setId(jobj.getInt("ID"));
				banner.setTitle(jobj.getString("Title"));
				banner.setImageUrl(jobj.getString("Picture"));
				// Banners are appended, not replaced, so the count below includes any loaded
				// earlier.
				owner.banners.add(banner);
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

		}

		HomeFragment.sliderCount = owner.banners.size();
		HomeFragment.sliderDots = null;
		// The array is sized before the activity check, so when the fragment is detached it holds
		// nulls, which the first-dot check below guards against.
		HomeFragment.sliderDots = new ImageView[HomeFragment.sliderCount];
		Activity activity = owner.getActivity();
		for (int i = 0; i < HomeFragment.sliderCount; i++) 
		{
			if(activity != null)
			{
				HomeFragment.sliderDots[i] = new ImageView(activity);
				HomeFragment.sliderDots[i].setImageResource(R.drawable.slider_black);
				HomeFragment.galleryLayout.addView(HomeFragment.sliderDots[i]);
			}
		}

		// the first dot marks the banner currently shown
		if(HomeFragment.sliderDots.length > 0 && HomeFragment.sliderDots[0] != null)
			HomeFragment.sliderDots[0].setImageResource(R.drawable.slider_hover);

		if (owner.slidingImage != null
				&& owner.banners.size() > 0
				&& owner.banners.get(0).getImageUrl() != null
				&& !owner.banners.get(0).getImageUrl().equals("")) 
		{
			// The default banner drawable is shown both while loading and if the load fails.
			Picasso.with(owner.activity).load(owner.banners.get(0).getImageUrl()).error(R.drawable.default_banner).placeholder(R.drawable.default_banner).into(owner.slidingImage);
		}

		owner.hideSlidingProgress();
	}
}
