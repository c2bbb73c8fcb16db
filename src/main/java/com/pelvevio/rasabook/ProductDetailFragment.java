/*
 * Shows the detail page for the audiobook in MainActivity.currentProductId. onCreateView binds the
 * views and sends two Volley requests: one for the book itself, handled by
 * ProductDetailResponseListener, and one for related books shown in the horizontal list, each with
 * its own progress bar. onClick then handles comments, playback, sharing, downloading and adding
 * to the cart, using the product and cover bitmap that the callbacks store in fields. Sharing
 * needs shareResult equal to "true" and a non-empty shareKey; until both hold, a tap asks the
 * server for a key through ShareKeyResponseListener instead.
 */
package com.pelvevio.rasabook;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.ExpandableTextView;
import baseclass.HorizontalListView;
import baseclass.MyToast;
import baseclass.TextViewFont;

import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends Fragment implements View.OnClickListener {
    // Fields
    ImageView detailImage, backgroundImage;
    TextViewFont nameText, publisherText, priceText, authorText, dateText, timeText, trackCountText;
    ExpandableTextView descriptionText;
    RatingBar ratingBar;
    ButtonFont playButton, downloadButton, shareButton, cartButton;
    LinearLayout mainLayout;
    LinearLayout commentLayout;
    List<Book> likedBooks = new ArrayList<Book>();
    /**
     * Null until the detail response has been handled. The share and cart actions read it, so they
     * depend on that response having arrived.
     */
    Book product;
    /**
     * Static so the listeners and ProgressBarRunnable can reach them; each new view replaces both
     * references.
     */
    static ProgressBar progressBar, likeProgressBar;
    HorizontalListView likeListView;
    ProductImageAdapter likeAdapter;
    /**
     * Reset in onCreateView and set true once a download starts, so later taps on the download
     * button do nothing.
     */
    public boolean downloaded = false;
    /**
     * Filled by ProductImageCallback when the cover loads. While it is null, sharing sends text
     * only.
     */
    Bitmap coverBitmap = null;
    String shareText = "";
    MainActivity activity;
    /**
     * onClick checks these: sharing goes ahead only when shareResult equals "true" in any letter
     * case and shareKey is non-empty.
     */
    String shareResult = "", shareMessage = "", shareKey = "";
    protected static final String logTag = MainActivity.class.getSimpleName(); // LogCat
    // tag
    public static LinearLayout loginHeader, notLoginHeader;
    // Increment progress quantity
    static Handler handler = new Handler();
    /**
     * Shared by every ProgressBarRunnable. It is volatile so the counting thread and the UI thread
     * see each other's writes.
     */
    static volatile int progressCounter = 0;

    // Methods
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_product, container, false);

        // Reset on every view creation, so a fresh page accepts one download tap again.
        downloaded = false;

        // enable false for main layout
        mainLayout = (LinearLayout) view.findViewById(R.id.main);
        // Disabled until the book details arrive; ProductDetailResponseListener re-enables it
        // after every label is filled.
        mainLayout.setEnabled(false);

        activity = ((MainActivity) getActivity());

        loginHeader = (LinearLayout) view.findViewById(R.id.subHeaderLeftLogin);
        notLoginHeader = (LinearLayout) view.findViewById(R.id.subHeaderLeftNotLogin);
        // Exactly one header stays visible: subHeaderLeftLogin is hidden for a logged-in session,
        // and subHeaderLeftNotLogin otherwise.
        if (MainActivity.sessionManager.isLoggedIn()) {
            loginHeader.setVisibility(View.GONE);
        } else {
            notLoginHeader.setVisibility(View.GONE);
        }

        MainActivity.backTarget = 2;
        commentLayout = (LinearLayout) view.findViewById(R.id.clickToComment);
        commentLayout.setOnClickListener(this);
        backgroundImage = (ImageView) view.findViewById(R.id.bgImg);
        detailImage = (ImageView) view.findViewById(R.id.imgDetail);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBarDetail);

        nameText = (TextViewFont) view.findViewById(R.id.txtNameDetail);
        publisherText = (TextViewFont) view.findViewById(R.id.txtPubDetail);
        priceText = (TextViewFont) view.findViewById(R.id.txtPriceDetail);
        authorText = (TextViewFont) view.findViewById(R.id.txtAuthorDetail);
        dateText = (TextViewFont) view.findViewById(R.id.txtDateDetail);
        timeText = (TextViewFont) view.findViewById(R.id.txtTimeDetail);
        descriptionText = (ExpandableTextView) view.findViewById(R.id.txtDescriptionDetail);
        trackCountText = (TextViewFont) view.findViewById(R.id.txtTrackCountDetail);

        cartButton = (ButtonFont) view.findViewById(R.id.btnShopingCartDetail);
        cartButton.setOnClickListener(this);

        playButton = (ButtonFont) view.findViewById(R.id.btnPlayDetail);
        downloadButton = (ButtonFont) view.findViewById(R.id.btnDownloadDetail);
        shareButton = (ButtonFont) view.findViewById(R.id.btnSharingDetail);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        likeListView = (HorizontalListView) view.findViewById(R.id.likeProductListView);
        ratingBar.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        // Only the username is encoded; the product id is appended as it is.
        String url = MainActivity.wsUrl + "&key=audiobook&id="
                + MainActivity.currentProductId + "&username=" + Uri.encode(MainActivity.getUserName());


        // Both listeners receive this fragment so they can set product and fill its views when the
        // reply comes back.
        JsonArrayRequest req = new JsonArrayRequest(url, new ProductDetailResponseListener(this), new ProductDetailErrorListener(this));

        // We first start to show progress
        MainActivity.showProgress(progressBar);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);

        // Get liked products
        String likedUrl = MainActivity.wsUrl + "&key=audiobooklistlike&id=" + MainActivity.currentProductId;
        // Creating volley request obj
        JsonArrayRequest likedRequest = new JsonArrayRequest(likedUrl, new LikedBooksResponseListener(this), new LikedBooksErrorListener(this));

        // Set before the related-books request is queued, so taps are handled as soon as rows
        // appear.
        likeListView.setOnItemClickListener(new LikedBookClickListener(this));

        likeProgressBar = (ProgressBar) view.findViewById(R.id.like_progress_bar);
        // Uses this class's own showProgress, not MainActivity's, so a ProgressBarRunnable thread
        // starts animating the related-books bar.
        showProgress(likeProgressBar);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(likedRequest);

        // Cleared so the first Share tap on every new page always asks the server for a key.
        shareResult = "";
        shareKey = "";

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clickToComment:
                activity.showFragment(4);
                break;
            case R.id.btnPlayDetail:
                // Playback is not started directly: DelayedPlayRunnable is posted to run 500 ms
                // after the panel is asked to expand.
                MainActivity.slidingLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
                new Handler().postDelayed(new DelayedPlayRunnable(this), 500);
                break;
            case R.id.btnSharingDetail:
                // toLowerCase lets "True" and "TRUE" pass as well as "true". product is read
                // below, so this path also expects the detail response to have been handled.
                if (shareResult.toLowerCase().equals("true") && !shareKey.equals("")) {
                    shareText = "آوانما، فروشگاه کتاب  صوتی اندروید و آی او اس";
                    shareText = shareText + System.getProperty("line.separator")
                            + product.getTitle();
                    try {
                        // Text and an optional image go into one ACTION_SEND intent, and the MIME
                        // type set below tells the receiving apps which to expect.
                        Intent share = new Intent(Intent.ACTION_SEND);

                        shareText = shareText + System.getProperty("line.separator") + "دانلود آوانما: "
                                + System.getProperty("line.separator")
                                + "http://www.avanama.example/?sharekey=" + shareKey;

                        shareText = shareText + System.getProperty("line.separator") + "مشاهده این کتاب در آوانما: "
                                + System.getProperty("line.separator")
                                + "http://www.avanama.example/Home/Audiobook/" + String.valueOf(product.getCode()) + "/?sharekey="
                                + shareKey;

                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        // With a cover, the JPEG is written into a new MediaStore image entry and
                        // that entry's content URI is attached as EXTRA_STREAM. Without one, the
                        // type is text/plain.
                        if (coverBitmap != null) {
                            share.setType("image/jpeg");
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, shareText);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            Uri uri = activity.getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            try {
                                // If opening the stream or compressing fails, the exception is
                                // only printed, and the intent is still sent with the same URI.
                                OutputStream outstream = activity // This
                                        .getContentResolver() // may
                                        // throw
                                        // a
                                        // FileNotFoundException
                                        .openOutputStream(uri);
                                // A quality of 100 is the highest JPEG setting and produces the
                                // largest file.
                                coverBitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, outstream); // outstream
                                // may
                                // throw
                                // an
                                // IOException
                                outstream.close();
                            } catch (Exception e) {
                                // indicate problem to user
                                System.err.println(e.toString());
                            }
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                        } else
                            share.setType("text/plain");

                        // createChooser always shows the app picker, titled with the given text,
                        // even when only one app can receive the intent.
                        startActivity(Intent.createChooser(share,
                                "Share Avanama AudioBook..."));

                        // Hides the page bar on success and on failure.
                        MainActivity.hideProgress(progressBar);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MainActivity.hideProgress(progressBar);
                    }
                } else {
                    // Looing for sharekey from server
                    String url = MainActivity.wsUrl + "&key=sharekey&id="
                            + MainActivity.currentProductId + "&username="
                            + Uri.encode(MainActivity.getUserName()) + "&sharekey=book";
                    JsonArrayRequest req = new JsonArrayRequest(url,
                            new ShareKeyResponseListener(this),
                            new ShareKeyErrorListener(this));
                    // We first start to show progress
                    MainActivity.showProgress(progressBar);
                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(req);
                }
                break;
            case R.id.btnDownloadDetail:
                // downloaded is set to true below, so only the first tap that passes the storage
                // check queues the book.
                if (!downloaded) {
                    // The threshold is 100 * 1024 * 1024 = 104,857,600, which fits in an int.
                    // Below it, only an alert is shown and nothing is queued.
                    if (activity.getAvailableStorage() < (100 * 1024 * 1024)) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                activity);
                        dialog.setMessage("فضای خالی برای ذخیره ی فایل ها وجود ندارد");
                        dialog.setCancelable(true);
                        dialog.setPositiveButton("بستن",
                                new DialogInterface.OnClickListener() {

                                    // Empty on purpose: the positive button only closes the
                                    // dialog.
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                });
                        dialog.create().show();
                    } else {
                        // The book is added before the flag and the button change, and fragment 8
                        // is shown last.
                        activity.addCurrentBook();
                        MyToast.show(activity, "در حال دانلود", false);
                        downloaded = true;
                        downloadButton.setVisibility(View.GONE);
                        activity.showFragment(8);
                    }
                }
                break;
            case R.id.btnShopingCartDetail:
                // product is still null if the detail response has not been handled yet, so an
                // early tap sets selectedBook to null.
                MainActivity.selectedBook = product;
                MainActivity.addToCart();
                break;
            default:
                break;
        }

    }

    /**
     * Tolerates null, because the static bars stay null until a view has been created.
     */
    public static void hideProgress(ProgressBar pb) {
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Every call starts a new thread, and all these threads share the one static progressCounter.
     */
    public static void showProgress(ProgressBar pb) {
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
            // Start lengthy operation in a background thread
            new Thread(new ProgressBarRunnable(pb)).start();
        }
    }

}
