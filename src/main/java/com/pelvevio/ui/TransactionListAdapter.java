/*
 * Lists payment transactions, each held as a Banner object, through an inflater supplied by the
 * caller. Every getView inflates row_transaction_list. It then fills in a status text chosen by
 * isSuccess, the date, the price and the transaction id.
 */
package com.pelvevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import baseclass.TextViewFont;

import com.pelvevio.model.Banner;
import com.pelvevio.rasabook.R;

import java.util.List;

public class TransactionListAdapter extends BaseAdapter {

	private List<Banner> transactions;
	LayoutInflater inflater;

	@Override
	public Object getItem(int arg0) {
		return getTransactionAt(arg0);
	}

	public TransactionListAdapter(LayoutInflater inflater,
			List<Banner> transactions) {
		this.transactions = transactions;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return transactions.size();
	}

	public Banner getTransactionAt(int position) {
		return transactions.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// Every transaction reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder = new TransactionViewHolder();
		try {
			// No view reuse; each bind inflates a fresh row.
			convertView = inflater.inflate(R.layout.row_transaction_list, null);
			holder.statusText = (TextViewFont) convertView
					.findViewById(R.id.Active);
			holder.dateText = (TextViewFont) convertView.findViewById(R.id.date);
			holder.priceText = (TextViewFont) convertView
					.findViewById(R.id.price);
			holder.numberText = (TextViewFont) convertView
					.findViewById(R.id.numberTrnsaction);

			// One of two fixed labels is shown: the first when isSuccess is true, the second
			// otherwise.
			if (transactions.get(position).isSuccess() == true) {
				holder.statusText.setText("موفق");
			} else {
				holder.statusText.setText("نا موفق");
			}

			holder.dateText.setText(transactions.get(position).getDatetime());

			holder.priceText.setText(transactions.get(position).getPrice());
			// The id goes through String.valueOf before display; for example, an id of 1024
			// becomes the text 1024.
			String number = String.valueOf(transactions.get(position)
					.getTransactionId());

			holder.numberText.setText(number);

		} catch (NullPointerException e) {

		} catch (Exception e) {
			;
		}
		// setTag runs after the try block, so even a partly filled row gets its holder.
		convertView.setTag(holder);
		return convertView;
	}

}
