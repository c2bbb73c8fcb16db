/*
 * On a failed transaction request, logs the message and hides the progress bar that
 * loadTransactions showed.
 */
package com.pelvevio.rasabook;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class TransactionsErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d(MainActivity.TAG, "Error: " + error.getMessage());
        MainActivity.hideProgress(TransactionListFragment.progressBar);
    }
}
