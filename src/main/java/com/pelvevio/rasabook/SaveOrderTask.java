/*
 * Sends the save-order request off the main thread and applies the reply on it. doInBackground
 * fetches saveUrl into the fragment's response field only when a connection is reported, and
 * returns true. onPostExecute reads result, message and order code from the reply. On "True" it
 * records the customer details, marks the order paid, empties the cart, and either opens the
 * payment page or, for the wallet, returns home. Any other result shows the server message or a
 * default text, and the save dialog is cancelled if it is still showing.
 */
package com.pelvevio.rasabook;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import baseclass.ConnectionDetector;
import baseclass.JSONParser;
import baseclass.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

class SaveOrderTask extends AsyncTask<String, Integer, Boolean> {
	  final PayShopFragment owner;
	  SaveOrderTask(PayShopFragment owner)
    {
      this.owner = owner;
    }
	
	protected Boolean doInBackground(String... args)
	{
		if (owner.connectionDetector == null)
		{
			owner.connectionDetector = new ConnectionDetector(owner.context);
		}

		if (owner.connectionDetector.isConnectingToInternet())
		{
			try
			{
				JSONParser jParser = new JSONParser();
				// A failure here is swallowed and leaves response unchanged.
				owner.response = jParser.getJSONFromUrl(owner.saveUrl);
			}
			catch (Exception ex)
			{
				
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (owner.response != null)
		{
			// When the array has several elements, the fields of the last one win.
			for (int i = 0; i < owner.response.length(); i++)
			{
				try
				{
					JSONObject listitem = owner.response.getJSONObject(i);
					owner.result = listitem.getString("result");
					owner.paymentUrl = listitem.getString("message");
					owner.orderCode=listitem.getString("ordercode");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		if (owner.result.equals("True"))
		   {
			try{
				MainActivity.currentUser.setName(MainActivity.customerName);
				MainActivity.currentUser.setFamily(MainActivity.customerFamily);
				MainActivity.currentUser.setMobile(MainActivity.customerMobile);
				
				PayShopFragment.orderPaid=true;
					
					MainActivity.cartList.clear();
				    MainActivity.shopHeaderText.setText("0");
				    String myPayId = owner.paymentUrl;
					// the message is either a payment page address or "wallet"
					if(!myPayId.equals("wallet")){
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(myPayId));
						owner.startActivity(i);
				    }
					else{
						MyToast.show(owner.mainActivity.getApplicationContext(), "با موفقیت ثبت و پرداخت شد", false);
				    
					    
					     owner.mainActivity.showFragment(0);
					     owner.mainActivity.refreshCurrentFragment();
					}
			   }catch(Exception inex){}
			   // Shown after the try block, so it appears on both the payment-page path and the
			   // wallet path.
			   MyToast.show(owner.getActivity().getApplicationContext(), "با موفقیت ثبت شد. ", false);			   
		   }
		else
		{
			if(owner.paymentUrl.equals(""))
			{
				owner.paymentUrl = "ثبت نا موفق دوباره امتحان کنید.";
			}
			MyToast.show(owner.getActivity().getApplicationContext(), owner.paymentUrl, false);
		}
			if(PayShopFragment.saveProgress != null && PayShopFragment.saveProgress.isShowing())
		{
			PayShopFragment.saveProgress.cancel();
		}
	}
}
