/*
 * Turns each transaction object into a Banner in TransactionListFragment.transactions, then
 * refreshes the list view and hides the progress bar.
 */
package com.pelvevio.rasabook;

import android.util.Log;

import com.pelvevio.model.Banner;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransactionsResponseListener implements Response.Listener<JSONArray> {

    @Override
    public void onResponse(JSONArray response) {

        // Parsing json
    	parseTransactions(response);
    }

    public void parseTransactions(JSONArray response) {
        Log.d(MainActivity.TAG, response.toString());
        // Clearing first means a reload replaces the previous entries instead of adding to them.
        TransactionListFragment.transactions.clear();
        for (int i = 0; i < response.length(); i++) {
            try {
            	JSONObject obj = response.getJSONObject(i);
				Banner transaction = new Banner();
				transaction.setTransactionId(obj.getInt("Transactionid"));
				transaction.setPrice(obj.getString("Price"));
				transaction.setDatetime(obj.getString("_Datetime"));
				// Boolean.parseBoolean ignores letter case, so "true" or "TRUE" gives true and any
				// other string gives false.
				transaction.setSuccess(Boolean.parseBoolean(obj.getString("Success")));
				TransactionListFragment.transactions.add(transaction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TransactionListFragment.refreshAdapter();
        MainActivity.hideProgress(TransactionListFragment.progressBar);
    }

  

}
