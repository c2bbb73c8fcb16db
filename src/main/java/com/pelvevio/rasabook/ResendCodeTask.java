/*
 * Background task that asks the server to resend an activation code and reports to the user. It
 * reads owner.resendCodeUrl off the UI thread and stores the JSON in owner.response. On the UI
 * thread it copies result and message from the reply, marks the owner activated, shows a toast and
 * cancels the owner's progress dialog.
 */
package com.pelvevio.rasabook;

import android.os.AsyncTask;

import baseclass.JSONParser;
import baseclass.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works on an ActionHost's shared fields, so the owner must have context, resendCodeUrl and
 * progressDialog set before execute().
 */
class ResendCodeTask extends AsyncTask<String, Integer, Boolean> {
	  final ActionHost owner;
	   ResendCodeTask(ActionHost owner)
     {
       this.owner = owner;
     }
	
	/**
	 * Always returns true. When offline, owner.response keeps whatever it held before.
	 */
	protected Boolean doInBackground(String... args)
	{
		// With no connection, no request is made.
		if (MainActivity.connectionDetector.isConnectingToInternet())
		{
			JSONParser jParser = new JSONParser();
			// Stored on the owner so onPostExecute, on the UI thread, can read it.
			owner.response = jParser.getJSONFromUrl(owner.resendCodeUrl);
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// Set before the response is checked, so it holds even when nothing was fetched.
		owner.activated=true;
		
		if (owner.response != null)
		{
			// Each item overwrites result and message, so the last item in the array wins.
			for (int i = 0; i < owner.response.length(); i++)
			{
				try
				{
					JSONObject listitem = owner.response.getJSONObject(i);
					owner.result = listitem.getString("result");
					owner.message = listitem.getString("message");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Shown whatever the response said, even when the request was skipped.
		MyToast.show(owner.context, "کد فعالسازی ارسال شد", true);
		// Cancelled only if still showing, which avoids acting on a dialog already closed.
		if(owner.progressDialog.isShowing())
		{
			owner.progressDialog.cancel();
		}
	}
}
