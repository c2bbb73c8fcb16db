/*
 * Profile-completion screen: it shows the name, family name, mobile and two checkboxes, fills them
 * from MainActivity.currentUser, and saves through an "updateuser" request. Most views and lists
 * are static so that static helpers and other classes can reach them. CityListResponseListener
 * fills cities and refreshes citySpinner, and ProfileUpdateTask reads requestUrl, context and
 * connectionDetector, writes response/result/message and closes the static progressDialog. On
 * save, the fields not on the form are copied from currentUser, so a save requires currentUser to
 * be loaded.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import baseclass.SessionManager;
import baseclass.TextViewFont;

import com.pelvevio.baseClass.SubCITY;
import com.pelvevio.model.Genre;
import com.pelvevio.model.UserProfile;
import com.pelvevio.ui.EntitySpinnerAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ProfileInfoFragment extends Fragment implements View.OnClickListener
{
    /**
     * Static view references point at the views of the most recently created instance. They are
     * null until onCreateView has run once.
     */
    static EditTextFont nameField;
    static EditTextFont familyField;
    static EditTextFont birthDateField;
    static EditTextFont mobileField;
    static EditTextFont marriageDateField;

    static CheckBox marriageCheckBox;
    static CheckBox sexCheckBox;

    static Spinner citySpinner;
    Spinner subCitySpinner;

    ButtonFont registerButton;
    static MainActivity mainActivity;
    ConnectionDetector connectionDetector;
    static ProgressDialog progressDialog;

    Context context;
    /**
     * Replaced by a new task before each save, because an AsyncTask instance can be executed only
     * once.
     */
    ProfileUpdateTask updateTask = new ProfileUpdateTask(this);
    /**
     * Set by updateProfile just before the task starts. ProfileUpdateTask fetches this URL on its
     * background thread.
     */
    String requestUrl = "";
    String result = "";
    String message;
    MyToast toast;
    /**
     * Raw reply written by ProfileUpdateTask.doInBackground and read back in onPostExecute.
     */
    JSONArray response;

    /**
     * Static and shared with CityListResponseListener, which clears and refills this same list
     * object, so the spinner adapter built on it sees the new contents.
     */
    static List<Genre> cities = new ArrayList<Genre>();
    static List<SubCITY> subCities = new ArrayList<SubCITY>();
    static List<UserProfile> infoItems = new ArrayList<UserProfile>();
    protected static final String LOG_TAG = MainActivity.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.infoarmation_profile, container,false);

        // Sets the back-navigation target for this screen.
        MainActivity.backTarget = 14;
        TextViewFont textTile = (TextViewFont) v.findViewById(R.id.txtSubMenu);
        textTile.setText("تکمیل اطلاعات");
        nameField = (EditTextFont) v.findViewById(R.id.EditTextInformationProfileName);
        familyField = (EditTextFont) v.findViewById(R.id.EditTextInformationProfileFamily);
        birthDateField = (EditTextFont) v.findViewById(R.id.EditTextInformationProfileBirthDate);
        mobileField = (EditTextFont) v.findViewById(R.id.EditTextInformationProfileMobile);
        marriageDateField = (EditTextFont) v.findViewById(R.id.EditTextInformationProfileMarriageDate);
        registerButton = (ButtonFont) v.findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(this);
        marriageCheckBox = (CheckBox) v.findViewById(R.id.informationProfileCheckBox);
        citySpinner = (Spinner) v.findViewById(R.id.SpinnerInformationProfileCity);
        subCitySpinner = (Spinner) v.findViewById(R.id.SpinnerInformationProfileSubCity);
        sexCheckBox = (CheckBox) v.findViewById(R.id.informationProfileCheckBoxSex);

        connectionDetector = new ConnectionDetector(getActivity());
        context = getActivity();
        mainActivity = (MainActivity) getActivity();

        // The request is asynchronous: the cities arrive after onCreateView returns, once the
        // adapter below is attached, and the listener then calls notifyDataSetChanged on it.
        loadCities();

        // The adapter is bound to the shared cities list itself, so the spinner shows whatever
        // that list holds at the time.
        EntitySpinnerAdapter cityAdapter = new EntitySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, cities);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0);
        citySpinner.setOnItemSelectedListener(new CitySelectionListener(this));

        SessionManager sessionManager = new SessionManager(mainActivity.getApplicationContext());
        // The user name comes from MainActivity's shared session manager.
        HashMap<String, String> user = MainActivity.sessionManager.getUserDetails();
        String userName = user.get("name");
        MainActivity.fetchUser(userName);

        // The form is pre-filled only if a user is already held. Otherwise the fields start empty.
        if (MainActivity.currentUser != null)
            fillProfile(MainActivity.currentUser);

        return v;

    }

    /**
     * Static so it can run without an instance. The results go to the static cities list and
     * citySpinner.
     */
    public static void loadCities()
    {
        String url = MainActivity.wsUrl + "&key=citylist";
        JsonArrayRequest req = new JsonArrayRequest(url, new CityListResponseListener(), new CityListErrorListener());
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Requires onCreateView to have run so the static fields are assigned. It writes into the most
     * recently inflated form, and it does not touch the date fields or the spinners.
     */
    public static void fillProfile(UserProfile user)
    {
        nameField.setText(user.getName());
        familyField.setText(user.getFamily());
        mobileField.setText(user.getMobile());
        marriageCheckBox.setChecked(user.isMarried());
        sexCheckBox.setChecked(user.isSex());
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnRegister:
                // The fields that the form does not show come from the user, once it has loaded.
                if (MainActivity.currentUser != null)
                    updateProfile();
                break;
            default:
                break;

        }

    }

    /**
     * If the device is online, it checks that name, family and mobile are non-empty after
     * trimming, builds requestUrl and runs a new ProfileUpdateTask. If any is empty it shows a
     * toast, and if offline it shows an alert. The caller must make sure currentUser is non-null,
     * because the other fields are read from it.
     */
    public void updateProfile()
    {

        if (connectionDetector.isConnectingToInternet())
        {
            String name = nameField.getText().toString().trim();
            String family = familyField.getText().toString().trim();
            String mobile = mobileField.getText().toString().trim();
            boolean married = marriageCheckBox.isChecked();
            boolean sex = sexCheckBox.isChecked();
            // Telephone, address, postcode, dates, city and subcity are not edited on this form,
            // so the user's stored values are sent back unchanged.
            String telephone = MainActivity.currentUser.getTelephone();
            String address = MainActivity.currentUser.getAddress();
            String postcode = MainActivity.currentUser.getPostcode();
            String birthdate = MainActivity.currentUser.getBirthDate();
            String marriageDate = MainActivity.currentUser.getMarriageDate();
            int cityid = MainActivity.currentUser.getCityId();
            int subcityid = MainActivity.currentUser.getSubCityId();

            // The check uses the trimmed values, so a field holding only spaces counts as empty.
            if(!name.equals("") && !family.equals("") && !mobile.equals("") )
            {
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("");
                progressDialog.setMessage("صبر کنید ..." );
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // No title bar, a transparent background and no dismissal on outside touch leave
                // only the spinner visible until the task cancels it.
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCanceledOnTouchOutside(false);

                // The three typed values are encoded here. The values taken from currentUser are
                // encoded inline in the URL below.
                name = Uri.encode(name);
                family = Uri.encode(family);
                mobile = Uri.encode(mobile);

                progressDialog.show();
                // The booleans are appended as "true" or "false" and the ids as decimal integers.
                // For example, sex checked and city 3 gives "&sex=true&cityid=3".
                requestUrl = MainActivity.wsUrl + "&key=updateuser&username="+ Uri.encode(MainActivity.getUserName()) +
                        "&name=" + name + "&family="+ family + "&mobile=" + mobile + "&telphone=" + Uri.encode(telephone) +
                        "&address=" + Uri.encode(address) + "&postcode=" + Uri.encode(postcode) + "&birthdate=" +
                        Uri.encode(birthdate) + "&marriagedate=" + Uri.encode(marriageDate) + "&sex=" + sex + "&cityid=" + cityid + "&subcityid=" + subcityid +
                        "&marriage=" + married;

                // The answer of an earlier save must not stand for this one.
                response = null;
                result = "";
                updateTask = new ProfileUpdateTask(this);
                // The task reads requestUrl and writes the reply back into this fragment's fields.
                updateTask.execute();
            }
            else
            {
                // Shown when at least one of name, family or mobile is empty.
                toast = new MyToast();
                toast.show(context, "موارد  خالی می باشد", true);
            }

        }
        else
        {
            // When offline, an alert is shown instead of a request, and the task never runs.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("پیام");
            alertDialogBuilder.setMessage("ارتباط اینترنتی وجود ندارد");
            alertDialogBuilder.setPositiveButton("بستن", new DismissDialogListener(this));
            alertDialogBuilder.show();


        }
    }

}
