/*
 * Runs the checkout screen: it shows the cart total, checks an optional discount code, lets the
 * user choose a payment method and submits the order. Code checks go out as Volley requests whose
 * handlers update the static price view and close the offer dialog. Submitting builds saveUrl and
 * runs SaveOrderTask, which fills result, paymentUrl and orderCode. After a successful save
 * orderPaid turns true, and the next button then checks the saved order instead of submitting
 * again.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Spinner;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.ConnectionDetector;
import baseclass.EditTextFont;
import baseclass.MyToast;
import baseclass.TextViewFont;

import com.pelvevio.model.Shelf;
import com.pelvevio.ui.StringSpinnerAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayShopFragment extends Fragment implements View.OnClickListener {

	TextViewFont subMenuText;
	ButtonFont backButton, nextButton;
	static boolean requestSucceeded;
	MainActivity mainActivity;
	public static boolean offerEnabled = false;
	/**
	 * False makes the next button submit a new order and true makes it check orderCode;
	 * SaveOrderTask sets it after a successful save.
	 */
	public static boolean orderPaid=false;
	EditTextFont offerEdit;
	ButtonFont offerButton;
	CheckBox payCheckBox;
	ConnectionDetector connectionDetector;
	static ProgressDialog saveProgress;
	/**
	 * Shows the cart total or the discounted price; written by the offer checkbox and the offer
	 * reply handler.
	 */
	static TextViewFont priceView;
	/**
	 * Holds the accepted discount's type and value, read by computeDiscountedPrice.
	 */
	Shelf offerInfo = new Shelf();
	/**
	 * Created for each code check and nulled on dismissal, so a second dismissal does nothing.
	 */
	private static ProgressDialog offerProgress;
	JSONArray response;
	SaveOrderTask paymentTask = new SaveOrderTask(this);
	/**
	 * Filled by SaveOrderTask from the save reply; paymentUrl holds its message field.
	 */
	String result = "", orderCode="", saveUrl, lastMessage, paymentUrl;

	Context context;
	static Spinner bankSpinner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.pay_shop, container, false);
		context = getActivity();
		// Clears the previous order so a recreated view starts unsubmitted.
		result = "";
		saveUrl = "";
		lastMessage = "";
		paymentUrl = "";
		orderCode = "";
		orderPaid=false;
		mainActivity = (MainActivity)getActivity();

		subMenuText = (TextViewFont) rootView.findViewById(R.id.txtSubMenu);
		subMenuText.setText("پرداخت ");
		connectionDetector = new ConnectionDetector(mainActivity);

		bankSpinner = (Spinner) rootView.findViewById(R.id.SpinnerPayBank);
		offerEdit = (EditTextFont) rootView.findViewById(R.id.EditTextPayShopOffer);
		offerButton = (ButtonFont) rootView.findViewById(R.id.btnPayShopOffer);
		offerButton.setOnClickListener(this);

		priceView = (TextViewFont) rootView.findViewById(R.id.txtPayShopPriceDes);
		priceView.setText(String.valueOf(MainActivity.cartTotal));
		backButton = (ButtonFont) rootView.findViewById(R.id.btnBack);
		nextButton = (ButtonFont) rootView.findViewById(R.id.btnNext);
		
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		MainActivity.backTarget = 11;
		offerEdit.setEnabled(false);
		payCheckBox = (CheckBox) rootView.findViewById(R.id.payCheckBox);
		payCheckBox.setOnCheckedChangeListener(new OfferCheckListener(this));

		// Order matters: submitOrder maps spinner positions 0 to 3 onto the bank codes it sends.
		String[] banks = new String[4];
		banks[0] = "صادرات";
		banks[1] = "سینا";
		
		banks[2] = "شهر";
		banks[3] = "کیف پول";
		StringSpinnerAdapter spinnerAdapter=new StringSpinnerAdapter(inflater, banks);
		bankSpinner.setAdapter(spinnerAdapter);

		return rootView;
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnBack:
			
			mainActivity.showFragment(11);
			break;

		case R.id.btnNext:
			
			if(orderPaid==true){
				checkOrder();
			}
			else{
				submitOrder();
			}
			break;

		case R.id.btnPayShopOffer:
			if (offerEnabled) {
				if (!offerEdit.getText().toString().equals("")) {
					checkOfferCode();
				} else {
					MyToast.show(mainActivity, "کد تخفیف را وارد کنید", false);
				}
			} else {
				MyToast.show(mainActivity, "برای استفاده از تخفیف چک مربوط را فعال کنید", false);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * Sends the trimmed, encoded code and the user name to the offerstatus endpoint, and shows a
	 * dialog that either reply handler dismisses.
	 */
	public void checkOfferCode() {
		String code = encodeParam(offerEdit.getText().toString().trim());
		String newUrl = MainActivity.wsUrl + "&key=offerstatus&offer=" + code + "&username=" + encodeParam(MainActivity.getUserName());
		JsonArrayRequest req = new JsonArrayRequest(newUrl, new OfferResponseHandler(this), new OfferErrorListener(this));
		offerProgress = new ProgressDialog(getActivity());
		offerProgress.setMessage("Loading...");
		offerProgress.show();
		AppController.getInstance().addToRequestQueue(req);
	}

	// Type 1 subtracts a fixed amount, type 2 a percentage (capped at 100); never below zero.
	public int computeDiscountedPrice() {
		// Example: price 1000, type 2, value 15 gives 1000 - 15*1000/100 = 850; type 1, value 1200
		// gives 0. The value must be an integer string.
		int price = MainActivity.cartTotal;
		// Any other value type leaves the cart total unchanged.
		if (offerInfo.getValueType() == 1) {
			String text = offerInfo.getValue();
			price -= Integer.valueOf(text);
			if (price < 0) {
				price = 0;
			}
		} else if (offerInfo.getValueType() == 2) {
			// The cap is written back into offerInfo, so later calls also see 100.
			if(Integer.valueOf(offerInfo.getValue())>100){
				offerInfo.setValue("100");
			}
			// Integer division truncates: price 999 at 15 percent loses 149, giving 850.
			price -= (Integer.valueOf(offerInfo.getValue()) * price / 100);
			if (price < 0) {
				price = 0;
			}
		}
		return price;
	}

	/**
	 * Builds the save-order query from the offer code, cart product codes, customer details and
	 * chosen bank, then runs a SaveOrderTask; an empty code field sends an empty offer parameter.
	 */
	public void submitOrder() {
		String code = "";
		if (!offerEdit.getText().toString().equals("")) 
		{
			code = encodeParam(offerEdit.getText().toString().trim());
		}
		if (context != null) 
		{
			saveProgress = new ProgressDialog(context);
			saveProgress.setTitle("");
			saveProgress.setMessage("صبر کنید ...");
			saveProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			saveProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
			saveProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			saveProgress.setCanceledOnTouchOutside(false);
		}

		String products = "";
		// Joins product codes with commas and no trailing comma: codes 5, 8 and 13 give "5,8,13".
		for (int i = 0; i < MainActivity.cartList.size(); i++) {
			try {
				products += MainActivity.cartList.get(i).getCode();
				if (i < MainActivity.cartList.size() - 1) {
					products = products + ",";
				}
			} catch (Exception ex) {
			}
		}
		String username = MainActivity.getUserName().trim();
		String fname = MainActivity.customerName.trim();
		String lname = MainActivity.customerFamily.trim();
		String phone = MainActivity.customerMobile.trim();

		username = encodeParam(username);
		fname = encodeParam(fname);
		lname = encodeParam(lname);
		phone = encodeParam(phone);
		// Positions 1 to 3 pick other codes; position 0 keeps this default.
		String bank="saderat";
		if(bankSpinner.getSelectedItemPosition()==1){
			bank = "sina";
		}
		
		else if(bankSpinner.getSelectedItemPosition()==2){
			bank = "shahr";
		}else if(bankSpinner.getSelectedItemPosition()==3){
			bank = "wallet";
		}
		saveUrl = MainActivity.wsUrl + "&key=saveorder&username=" + username + "&offer=" + code + "&pids=" + products + "&name=" + fname + "&family=" + lname + "&mobile=" + phone + "&bank=" + bank;
		if (saveProgress != null)
			saveProgress.show();
		// A fresh task is created each time, since an AsyncTask instance can run only once.
		paymentTask = new SaveOrderTask(this);
		paymentTask.execute();
	}

	/**
	 * Encodes as UTF-8 and turns '+' into %20, so "a b" becomes "a%20b"; every Java platform must
	 * support UTF-8, so the catch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static void dismissOfferProgress() {
		if (offerProgress != null) {
			offerProgress.dismiss();
			offerProgress = null;
		}
	}
	
	
	/**
	 * Queries checkorder with the saved orderCode; OrderCheckResponseHandler then returns home or
	 * reopens the payment page. No progress dialog is shown.
	 */
	public void checkOrder() {
		String newUrl = MainActivity.wsUrl + "&key=checkorder&ordercode=" + encodeParam(orderCode);
		JsonArrayRequest req = new JsonArrayRequest(newUrl, new OrderCheckResponseHandler(this), new OrderCheckErrorListener(this));
		AppController.getInstance().addToRequestQueue(req);
	}
}
