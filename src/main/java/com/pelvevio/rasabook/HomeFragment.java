/*
 * Builds the home screen. It inflates the layout, sets click listeners on three horizontal product
 * lists and on the share buttons, and queues four Volley requests for banners, isnew items,
 * isorder items and the user's ordered books. Each request's progress bar is made visible before
 * queuing, and the shown list listeners later hide theirs through the hide methods after filling
 * the matching Book list and adapter. A background ProgressRunnable animates every bar still set,
 * and a Timer repeatedly hands a slider task to a handler. Sharing either reuses a share key kept
 * from an earlier ShareResponseListener reply or requests one first.
 */
package com.pelvevio.rasabook;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.HorizontalListView;
import baseclass.TextViewFont;

import com.pelvevio.model.Attribute;
import com.pelvevio.model.Book;
import com.pelvevio.ui.ProductImageAdapter;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends Fragment implements View.OnClickListener
{
    public static LinearLayout loginHeaderLayout, guestHeaderLayout;
    ProgressBar slidingProgress, newProgress, sellingProgress, bookProgress;
    HorizontalListView newProductList, sellingProductList, bookProductList;
    ProductImageAdapter listAdapter, newProductsAdapter;
    static ImageView[] sliderDots;
    static LinearLayout galleryLayout;
    ImageView slidingImage;
    MainActivity activity;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that creates it.
     * ProgressRunnable posts its UI updates through it.
     */
    Handler handler = new Handler();
    /**
     * Marked volatile because ProgressRunnable writes it on a background thread, while
     * ProgressUpdateRunnable reads it and resets it to 0 on the UI thread.
     */
    volatile int progressValue = 0;
    /**
     * Grows without bound. showNextBanner reduces it modulo banners.size() to pick the dot and the
     * image.
     */
    public int sliderIndex = 0;
    List<Book> featuredBooks = new ArrayList<>();
    List<Book> newProducts = new ArrayList<>();
    /**
     * sellingProducts is cleared and refilled by both selling listeners. SellingItemClickListener
     * indexes it by tapped position, as the other click listeners do with their lists.
     */
    List<Book> sellingProducts = new ArrayList<>();
    List<Book> bookProducts = new ArrayList<>();
    List<Attribute> banners = new ArrayList<>();
    static int sliderCount;
    Book placeholderBook = new Book();
    /**
     * Kept so onDestroy can cancel it. It stays null until onCreateView schedules it.
     */
    Timer slideTimer = null;
    String shareText = "";
    /**
     * shareResult, shareMessage and shareKey are filled by ShareResponseListener and kept on the
     * fragment, so later share calls can skip the key request.
     */
    String shareResult = "";
    String shareMessage = "";
    String shareKey = "";
    Button shareRasabookButton, shareScoreButton;
    ButtonFont pelvevioLink;
    TextViewFont productButton;
    protected static final String logTag = MainActivity.class.getSimpleName();

    public HomeFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.home, container, false);
        // The cast throws ClassCastException if the host is not MainActivity. The click listeners
        // and share depend on this field.
        activity = (MainActivity) getActivity();
        MainActivity.backTarget = -1;

        pelvevioLink = (ButtonFont) rootView.findViewById(R.id.Pelvevio);
        productButton = (TextViewFont) rootView.findViewById(R.id.btnProduct);
        productButton.setOnClickListener(this);
        pelvevioLink.setOnClickListener(this);

        loginHeaderLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftLogin);
        guestHeaderLayout = (LinearLayout) rootView.findViewById(R.id.subHeaderLeftNotLogin);

        // When logged in, subHeaderLeftLogin is hidden; otherwise subHeaderLeftNotLogin is hidden.
        // The other header keeps its layout visibility.
        if (activity.sessionManager.isLoggedIn())
            loginHeaderLayout.setVisibility(View.GONE);
        else
            guestHeaderLayout.setVisibility(View.GONE);

        newProductList = (HorizontalListView) rootView.findViewById(R.id.newProductListView);
        sellingProductList = (HorizontalListView) rootView.findViewById(R.id.sellingProductListView);
        bookProductList = (HorizontalListView) rootView.findViewById(R.id.bookProductListView);

        newProductList.setOnItemClickListener(new NewProductItemClickListener((this)));

        // Starts one background thread that raises progressValue from its current value to 100 in
        // 50 ms steps, about five seconds from zero. It drives every bar together.
        startProgress();

        sellingProductList.setOnItemClickListener(new SellingItemClickListener(this));
        bookProductList.setOnItemClickListener(new BookItemClickListener(this));

        slidingImage = (ImageView) rootView.findViewById(R.id.imgSliding);
        galleryLayout = (LinearLayout) rootView.findViewById(R.id.galleryCount);

        String wsRequest = MainActivity.wsUrl + "&key=bannerlist";
        JsonArrayRequest bannerListRequest = new JsonArrayRequest(wsRequest, new SliderResponseHandler(this), new SliderErrorListener(this));
        slidingProgress = (ProgressBar) rootView.findViewById(R.id.Sliding_progress_bar);
        slidingProgress.setVisibility(View.VISIBLE);
        // The bar is made visible before the request is queued. The handler therefore finds
        // slidingProgress set when the reply arrives on the UI thread.
        AppController.getInstance().addToRequestQueue(bannerListRequest);

        final Handler handler = new Handler();
        final Runnable Update = new SliderAutoScrollTask(this);
        slideTimer = new Timer();
        // The first run comes after 1000 ms and later runs follow every 8000 ms at a fixed rate.
        // The task gets its own local handler and the SliderAutoScrollTask to use, and onDestroy
        // cancels the timer.
        slideTimer.scheduleAtFixedRate(new HandlerTimerTask(this, handler, Update) , 1000, 8 * 1000);

        wsRequest = MainActivity.wsUrl + "&key=audiobooklistparam&ismain=true&isnew=true";
        // This request and the next differ only in the isnew or isorder flag and in the listener
        // pair that takes the reply.
        JsonArrayRequest newListRequest = new JsonArrayRequest(wsRequest, new ProductListResponseHandler(this), new ProductListErrorListener(this));
        newProgress = (ProgressBar) rootView.findViewById(R.id.new_progress_bar);
        newProgress.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(newListRequest);

        wsRequest = MainActivity.wsUrl + "&key=audiobooklistparam&ismain=true&isorder=true";
        JsonArrayRequest sellingListRequest = new JsonArrayRequest(wsRequest, new SellingProductsListener(this), new SellingProductsErrorListener(this));
        sellingProgress = (ProgressBar) rootView.findViewById(R.id.selling_progress_bar);
        sellingProgress.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(sellingListRequest);

        // Loads the current user's ordered books.
        wsRequest = MainActivity.wsUrl + "&key=userorderbooklist&username=" + Uri.encode(MainActivity.getUserName());
        // BookProductsListener fills bookProducts and hides bookProgress;
        // BookProductsErrorListener only hides the bar.
        JsonArrayRequest bookListRequest = new JsonArrayRequest(wsRequest, new BookProductsListener(this), new BookProductsErrorListener(this));
        bookProgress = (ProgressBar) rootView.findViewById(R.id.book_progress_bar);
        bookProgress.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(bookListRequest);

        shareRasabookButton = (Button) rootView.findViewById(R.id.btn_shareRasabook);
        shareRasabookButton.setOnClickListener(new ShareRasabookClickListener(this));

        shareScoreButton = (Button) rootView.findViewById(R.id.btn_sharescore);
        shareScoreButton.setOnClickListener(new ShareScoreClickListener(this));

        // Reset each time the view is created, so the first showNextBanner call highlights dot 0.
        sliderIndex = 0;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the banner bar and cancels the timer so no further slider runs are scheduled once
        // the fragment is destroyed. Timer.cancel lets a task that is already running finish.
        hideSlidingProgress();
        if (slideTimer != null)
            slideTimer.cancel();
    }

    /**
     * Each hide method sets its bar to GONE and then nulls the field. Repeated calls do nothing,
     * and ProgressUpdateRunnable stops touching that bar. For example, once the new list loads,
     * newProgress is null and later ticks update only the bars still set.
     */
    final void hideSlidingProgress()
    {
        if (slidingProgress != null)
        {
            slidingProgress.setVisibility(View.GONE);
            slidingProgress = null;
        }
    }

    final void hideNewProgress()
    {
        if (newProgress != null)
        {
            newProgress.setVisibility(View.GONE);
            newProgress = null;
        }
    }

    final void hideSellingProgress()
    {
        if (sellingProgress != null)
        {
            sellingProgress.setVisibility(View.GONE);
            sellingProgress = null;
        }
    }

    final void hideBookProgress()
    {
        if (bookProgress != null)
        {
            bookProgress.setVisibility(View.GONE);
            bookProgress = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        // Only btnProduct and the Pelvevio link register this listener. btnProduct shows fragment
        // 1 and the link opens a web page through ACTION_VIEW.
        switch (v.getId())
        {
            case R.id.btnProduct:
                activity.showFragment(1);
                break;
            case R.id.Pelvevio:
                intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://developer.example/"));
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Resets the first sliderCount dots to slider_black, then highlights dot sliderIndex %
     * banners.size() and loads that banner into slidingImage, with default_banner as placeholder
     * and error image. For example, with 3 banners and sliderIndex 7, dot 1 and banner 1 are shown
     * and sliderIndex becomes 8. Nothing changes while banners is empty.
     */
    final void showNextBanner()
    {
        // Any exception skips the increment, so the next call tries the same index again.
        try
        {
            if (banners.size() > 0)
            {
                for (int i = 0; i < sliderCount; i++)
                {
                    if (sliderDots[i] != null)
                        sliderDots[i].setImageResource(R.drawable.slider_black);
                }

                if (sliderDots[sliderIndex % banners.size()] != null)
                    sliderDots[sliderIndex % banners.size()].setImageResource(R.drawable.slider_hover);
                // A banner with a null or empty URL leaves the current image in place but still
                // advances the index.
                if (slidingImage != null && banners.get(sliderIndex % banners.size()).getImageUrl() != null && !banners.get(sliderIndex % banners.size()).getImageUrl().equals(""))
                    Picasso.with(activity).load(banners.get(sliderIndex % banners.size()).getImageUrl()).error(R.drawable.default_banner).placeholder(R.drawable.default_banner).into(slidingImage);

                sliderIndex++;
            }
        }
        catch (Exception e)
        {
        }
    }

    public void startProgress()
    {
        // Each call starts a new thread, and that thread ends once its count reaches 100.
        new Thread(new ProgressRunnable(this)).start();
    }

    /**
     * If an earlier reply left shareResult equal to "true" in any case and shareKey non-empty, the
     * chooser opens at once. Otherwise a sharekey request is queued, and ShareResponseListener
     * opens the chooser when the reply arrives. The intent steps match
     * ShareResponseListener.handleShareResponse.
     */
    public void share()
    {
        if (shareResult.toLowerCase().equals("true") && !shareKey.equals(""))
        {
            shareText = "رسابوک، فروشگاه کتاب  صوتی اندروید و آی او اس";
            try
            {
                Intent intent =  new Intent(android.content.Intent.ACTION_SEND);
                // Appends the line separator, a download label and a link carrying shareKey to the
                // fixed share text.
                shareText += System.getProperty("line.separator") + "دانلود رسابوک: " + System.getProperty("line.separator") + "http://www.audiobooks.example/?sharekey=" + shareKey;
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                // When the drawable decodes, it is written as a JPEG at quality 100 into a new
                // MediaStore image row titled with the share text, and that row is attached as
                // EXTRA_STREAM. Otherwise the intent goes out as plain text.
                Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.product_image_home);
                if (image != null)
                {
                    intent.setType("image/jpeg");

                    ContentValues content = new ContentValues();
                    content.put(MediaStore.Images.ImageColumns.TITLE, shareText);
                    content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    Uri screenshotUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                    try
                    {
                        OutputStream outstream = activity.getContentResolver().openOutputStream(screenshotUri);
                        image.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                        outstream.close();
                    }
                    catch (Exception e)
                    {
                        // A failed write is only printed, and the intent still carries the row's
                        // URI.
                        System.err.println(e.toString());
                    }

                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                }
                else
                    intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share RasaBook App..."));
                // The progress bar is hidden on both the success path and the failure path.
                MainActivity.hideProgress(slidingProgress);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                MainActivity.hideProgress(slidingProgress);
            }
        }
        else
        {
            String wsRequest = MainActivity.wsUrl + "&key=sharekey&id=0&username=" + Uri.encode(MainActivity.getUserName()) + "&sharekey=download";
            JsonArrayRequest shareRequest = new JsonArrayRequest(wsRequest, new ShareResponseListener(this), new ShareErrorListener(this));
            // The bar is shown only on this request path. ShareResponseListener or
            // ShareErrorListener hides it again.
            MainActivity.showProgress(slidingProgress);
            AppController.getInstance().addToRequestQueue(shareRequest);
        }
    }

    public void refreshSellingProducts()
    {
        // Asks for the same isorder list as onCreateView but uses the refresh listener pair, which
        // clears sellingProducts before refilling it.
        String wsRequest = MainActivity.wsUrl + "&key=audiobooklistparam&ismain=true&isorder=true";
        JsonArrayRequest sellingListRequest = new JsonArrayRequest(wsRequest, new SellingProductsRefreshListener(this), new SellingProductsRefreshErrorListener(this));
        // the progress bar is released once the first selling list has loaded
        if (sellingProgress != null)
            sellingProgress.setVisibility(View.VISIBLE);
        AppController.getInstance().addToRequestQueue(sellingListRequest);
    }
}
