/*
 * Hosts the audiobook store's single screen: a right-side drawer menu, a content frame whose
 * fragment is chosen by index, a sliding-up player panel, a shopping cart, and a background
 * download queue for offline books. Nearly all state lives in static fields, so static helpers
 * reach the views, player, DAOs and cart through them; they work only after onCreate has set
 * instance, appContext and the views. Playback is two-staged: startPlayback chooses the book file
 * or a track from currentTrackList, sets the cover, title and playbackUrl, and preparePlayer hands
 * that URL to the MediaPlayer and saves resume keys in SharedPreferences. The download queue is
 * driven by repeated downloadNextBook calls that set AppConfig's static fields and start a fresh
 * DownloadTask for each file. Server calls are Volley JsonArrayRequests built from wsUrl or
 * apiKeyUrl and handled by separate listener classes.
 */
package com.pelvevio.rasabook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import baseclass.AppController;
import baseclass.ButtonFont;
import baseclass.ConnectionDetector;
import baseclass.MyToast;
import baseclass.SessionManager;
import baseclass.TextViewFont;
import baseclass.setListViewHeightBasedOnChildren;

import com.pelvevio.db.AudioTrackDao;
import com.pelvevio.db.ProductDao;
import com.pelvevio.model.AppConfig;
import com.pelvevio.model.AppUtils;
import com.pelvevio.model.Book;
import com.pelvevio.model.Bookmark;
import com.pelvevio.model.ItemDetail;
import com.pelvevio.model.Publisher;
import com.pelvevio.model.UserProfile;
import com.pelvevio.ui.CartListAdapter;
import com.pelvevio.ui.ExpandableMenuAdapter;

import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own audio-focus listener and its own Google API client callback, so onCreate
 * passes this (through instance) to requestAudioFocus and enableAutoManage.
 */
public class MainActivity extends FragmentActivity implements AudioManager.OnAudioFocusChangeListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Menu state is rebuilt from scratch by buildMenuData on every refreshMenu; the child lists
	 * are keyed by the group title strings.
	 */
	static ExpandableMenuAdapter menuAdapter;
	static ExpandableListView menuList;
	static List<String> menuGroups;
	static HashMap<String, List<String>> menuChildren;

	/**
	 * At the end of the queue, downloadNextBook shows a warning when this count is above 2, then
	 * resets it to 0.
	 */
	static int downloadRetries = 0;

	/**
	 * Built in onCreate to end in "&key=", so callers append a key name and its parameters, such
	 * as "audiobookimage&id=" plus a code.
	 */
	static String apiKeyUrl = "";

	static List<Book> cartBooks = new ArrayList<>();

	static LinearLayout menuLayout;

	private static DrawerLayout drawerLayout;

	/**
	 * Created by submitRating; dismissProgress dismisses it and nulls it, so a second dismiss does
	 * nothing.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * The player panel; showFragment, onBackPressed and the comment button collapse it when it is
	 * expanded.
	 */
	public static SlidingUpPanelLayout slidingLayout;
	public static ProductDao bookDao;
	public static AudioTrackDao trackDao;
	public static SessionManager sessionManager;
	public static TextViewFont shopHeaderText;
	public static MediaPlayer mediaPlayer;
	/**
	 * Used for the cart, comments and the back-navigation group id, while currentAudiobook drives
	 * playback and the resume keys.
	 */
	public static Book currentBook;
	public static ImageView playerImage;
	public static ImageView playerHeaderImage;
	public static ProgressBar playerProgress;
	public static TextViewFont playerName;
	public static ButtonFont playerButton;
	public static ImageButton previousButton;
	public static ImageButton previous30Button;
	public static ImageButton playButton;
	public static ImageButton next30Button;
	public static ImageButton nextButton;
	public static ImageButton headerPlayButton;
	public static TextView timeEnd;
	public static TextView timeStart;
	public static Typeface appTypeface;
	public static UserProfile currentUser;
	/**
	 * The four directories are the external storage root plus AppUtils suffixes; createDataDirs
	 * appends ".nomedia" directly to each string without adding a separator.
	 */
	public static String fileDir;
	public static String imageDir;
	public static String dataDir;
	public static String tempDir;
	public static Book currentAudiobook;
	public static ItemDetail currentTrack;
	public static ConnectionDetector connectionDetector;

	public static Book selectedBook;

	/**
	 * Set in onCreate; refreshMenu, showFragmentById, addToCart and preparePlayer dereference it,
	 * so they must not run before onCreate.
	 */
	public static MainActivity instance;
	public static DownloadTask downloadTask;
	public static List<Publisher> publisherList;
	/**
	 * loadPublishers adds an entry with id 0 to this list before it requests the server list.
	 */
	public static List<Bookmark> publishers = new ArrayList<Bookmark>();
	public static String searchKey = "";
	public static int lastBookId = 0;
	public static int selectedIndex = -1;

	public static String baseUrl = "";
	public static String wsUrl = "";
	public static int sortIndex = 0;
	public static int filterIndex = 0;
	public static int currentGroupId = 0;
	public static int tabIndex = 0;
	public static int cartIndex = 0;
	public static String pendingSearch = "";
	public static String sortOrder = "asc";
	public static String filterValue = "";
	public static String sortBy = "";
	public static String language = "";
	public static int publisherId = 0;
	/**
	 * The product id that submitRating sends and that addCurrentBook looks up in bookDao.
	 */
	public static int currentProductId = 2139;
	public static int productType = 0;
	/**
	 * -1 makes a back press arm the double-press exit; any other value is a showFragment index
	 * that onBackPressed opens.
	 */
	public static int backTarget = -1;
	/**
	 * Written by startPlayback and read by preparePlayer; when it is empty, preparePlayer only
	 * resets it to the default and prepares nothing.
	 */
	public static String playbackUrl = "";
	protected static final String TAG = MainActivity.class.getSimpleName();
	public static final int RC_SIGN_IN = 9001;
	protected static int themeColor = 4270967;
	static Context appContext;
	/**
	 * Positions in milliseconds held as doubles; seekForward30 and seekBack30 compare against them
	 * and move them in 30000 ms steps.
	 */
	static double playbackPosition = 0.0;
	static int bufferedPosition = 0;

	static double playbackDuration = 0.0;

	static Handler mainHandler = new Handler();

	static List<Book> cartList = new ArrayList<Book>();
	/**
	 * recalcCartTotal fills these from cartList; it leaves the discount at 0, so the total equals
	 * the subtotal.
	 */
	public static int cartSubtotal = 0;
	public static int cartDiscount = 0;
	public static int cartTotal = 0;

	public static String searchQuery = "";
	public static String searchSort = "";
	public static String searchFilter = "";

	public static String customerName = "";
	public static String customerFamily = "";
	public static String customerMobile = "";

	static List<UserProfile> userProfiles = new ArrayList<UserProfile>();

	/**
	 * Re-measures the cart ListView after removeFromCart installs a new adapter, so the list keeps
	 * its full height inside its scrolling parent.
	 */
	static setListViewHeightBasedOnChildren heightHelper = new setListViewHeightBasedOnChildren();

	/**
	 * The offline load replaces this list object, while the online load clears it in place before
	 * the response arrives.
	 */
	public static List<ItemDetail> currentTrackList = new ArrayList<>();

	static List<ItemDetail> onlineTracks = new ArrayList<>();

	public static boolean isPlaying = false;

	public static boolean isOffline = false;

	/**
	 * true plays the current audiobook's own file; false plays currentTrackList at trackIndex.
	 */
	public static boolean isBookPlayback = true;

	/**
	 * Decides what btnPlayer does: false adds the current book to the cart, true opens the track
	 * list dialog.
	 */
	static boolean hasTracks = false;

	/**
	 * -1 in book mode; startPlayback and playNext wrap a value equal to the list size back to 0.
	 */
	public static int trackIndex = -1;

	public static int offlineIndex = 0;

	public static int resumePosition = 0;

	public static boolean resumeSaved = false;

	/**
	 * startPlayback clears it; the header play button ignores taps until it is true again.
	 */
	public static boolean playerReady = false;

	public static boolean trackListLoaded = false;

	static AppUtils appUtils;

	/**
	 * The download queue; downloadNextBook only ever works on element 0 of each list.
	 */
	static List<Book> pendingBooks = new ArrayList<Book>();

	static List<ItemDetail> pendingTracks = new ArrayList<ItemDetail>();

	static AppConfig appConfig = new AppConfig();

	public static String currentImageFileName = "";

	public static String currentAudioFileName = "";

	public static boolean audioRequested = false;

	public static boolean downloadActive = false;

	public static int downloadingTrackOrder = 0;

	public static int downloadPercent = 0;

	/**
	 * The decoded offline cover; it is recycled before each replacement, so only one such bitmap
	 * is held at a time.
	 */
	static Bitmap currentCover = null;

	/**
	 * Registered in onCreate only on the connected path; onDestroy unregisters it inside a try, so
	 * the not-registered case is caught and logged.
	 */
	private final BroadcastReceiver messageReceiver = new MessageBroadcastReceiver(this);

	/**
	 * The server registration task; onDestroy cancels it if it was started.
	 */
	AsyncTask<Void, Void, Void> serverTask;

	public static SharedPreferences prefs = null;

	BroadcastReceiver mediaButtonReceiver;

	public static boolean playerActive = false;

	public static String trackImageUrl = "";

	public static String trackFileUrl = "";

	private AudioManager audioManager;

	boolean exitPending = false;

	/**
	 * Both seek steps are 30000 ms, that is 30 seconds.
	 */
	private int seekForwardMs = 30000;
	private int seekBackMs = 30000;

	/**
	 * startPlayback removes pending posts of this runnable before it resets the player.
	 */
	static Runnable progressUpdater = new PlaybackProgressUpdater();

	static Handler progressHandler = new Handler();

	/**
	 * volatile, so a write from one thread is visible to reads on others.
	 */
	static volatile int progressTick = 0;

	static SeekBar seekBar;

	public static String pendingUrl = "";

	public static String requestUrl = "";

	public static String registeredUser = "";

	Bitmap placeholderBitmap = null;

	/**
	 * Reset to 0 at the start of every downloadNextBook call.
	 */
	int fileRetries = 0;

	/**
	 * Loaded from the app's assets in onCreate; createFromAsset throws when the asset cannot be
	 * found.
	 */
	public String fontFileName = "Droid.ttf";

	/**
	 * profileMenu(View) nulls this after each show, so each tap builds the menu again.
	 */
	static PopupMenu profileMenu;

	/**
	 * The fragment most recently committed by showFragment; onActivityResult forwards results to
	 * it and refreshCurrentFragment casts it.
	 */
	Fragment currentFragment = null;

	Activity activity;

	Intent dialogIntent;

	int frameIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getAvailableStorage();
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		connectionDetector = new ConnectionDetector(this);
		File sdCard = Environment.getExternalStorageDirectory();

		// appContext must be set before refreshMenu(), because isLoggedIn() builds a
		// SessionManager from it.
		MainActivity.appContext = this;
		appUtils = new AppUtils();

		// Each directory is an absolute path on external storage, built once here and shared
		// through static fields.
		imageDir = sdCard.getAbsolutePath() + appUtils.getImageDir();
		fileDir = sdCard.getAbsolutePath() + appUtils.getFileDir();
		tempDir = sdCard.getAbsolutePath() + appUtils.getTempDir();
		dataDir = sdCard.getAbsolutePath() + appUtils.getDataDir();
		prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
		// The shared typeface for the custom text views and dialogs.
		appTypeface = Typeface.createFromAsset(this.getAssets(), fontFileName);

		activity = this;

		// The server root is read from a system property with a default that ends in "/", so paths
		// like "product.mp3" are appended with no separator.
		baseUrl = System.getProperty("rasabook.server", "https://audiostore.example/");
		// wsUrl already carries a query string, so each request adds its own "&key=..." part;
		// apiKeyUrl stops right after "&key=".
		wsUrl = baseUrl + "ws?user=USERNAME_PLACEHOLDER" + "&pass=PASSWORD_PLACEHOLDER";
		apiKeyUrl = baseUrl + "WS?user=USERNAME_PLACEHOLDER" + "&pass=PASSWORD_PLACEHOLDER&key=";

		bookDao = new ProductDao(this);
		trackDao = new AudioTrackDao(this);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Requests music-stream focus with this activity as listener; later changes arrive in
		// onAudioFocusChange.
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// instance must be set before the DownloadTask below and before refreshMenu, which uses it
		// to build the adapter and show a fragment.
		MainActivity.instance = this;

		downloadTask = new DownloadTask(this, instance);

		// Books whose download has not finished, as stored in bookDao.
		pendingBooks = bookDao.getIncomplete();

		// session manager; downloadNextBook() below puts the user name in the queued URLs.
		sessionManager = new SessionManager(getApplicationContext());

		// Clearing sends downloadNextBook into its empty-queue branch, which reloads the same
		// books and sets AppConfig and pendingTracks for the first; with the list left full it
		// would take the pending-book branch with no tracks and mark that book complete.
		if (pendingBooks.size() > 0) {
			pendingBooks.clear();
			downloadNextBook();
		}

		shopHeaderText = (TextViewFont) findViewById(R.id.shopHeaderTextView);

		// Default source URL; startPlayback overwrites it with the chosen book or track.
		playbackUrl = baseUrl + "product" + ".mp3";

		slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
		slidingLayout.setPanelSlideListener(new PanelSlideListener(this));

		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		menuList = (ExpandableListView) findViewById(R.id.lvExp);
		// With force false this also opens the home fragment (0) when online or the library list
		// (8) when offline.
		refreshMenu(false);
		// Requests the profile of the user name stored in the session; UserInfoResponseListener
		// handles the reply.
		fetchUser(getUserName());

		playerImage = (ImageView) findViewById(R.id.mainPalyerImage);
		playerHeaderImage = (ImageView) findViewById(R.id.PLayerHeaderImage);
		playerProgress = (ProgressBar) findViewById(R.id.progressBarPlayer);
		playerName = (TextViewFont) findViewById(R.id.namePlayer);
		playerButton = (ButtonFont) findViewById(R.id.btnPlayer);
		previousButton = (ImageButton) findViewById(R.id.previousPlayer);
		previous30Button = (ImageButton) findViewById(R.id.previous30Player);
		playButton = (ImageButton) findViewById(R.id.playPlayer);
		next30Button = (ImageButton) findViewById(R.id.next30Player);
		nextButton = (ImageButton) findViewById(R.id.nextPlayer);
		headerPlayButton = (ImageButton) findViewById(R.id.PlayBtnPLayerHeader);

		timeEnd = (TextView) findViewById(R.id.timeEnd);
		timeStart = (TextView) findViewById(R.id.timeStart);
		// initPlayer uses seekBar, so it must be found before the call below.
		seekBar = (SeekBar) findViewById(R.id.seekBarPlayer);

		initPlayer();
		// Drawer submenu taps are routed through ExpandableChildClickListener.
		menuList.setOnChildClickListener(new ExpandableChildClickListener(this));
		loadPublishers();

		// Replaces the detector made at the top with one bound to the application context.
		connectionDetector = new ConnectionDetector(getApplicationContext());
		if (connectionDetector.isConnectingToInternet() && (GcmRegistration.baseUrl != null
				|| "SENDER_ID_PLACEHOLDER" != null || GcmRegistration.baseUrl.length() > 0)) {

			Intent notiIntent = getIntent();
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);

			// Receives broadcasts with the DISPLAY_MESSAGE action while the activity lives.
			registerReceiver(messageReceiver,
					new IntentFilter("com.pelvevio.rasabook.DISPLAY_MESSAGE"));
			final String regId = GCMRegistrar.getRegistrationId(this);
			if (regId.equals("")) // Not registered yet: register with the sender id.
			{
				GCMRegistrar.register(this, "SENDER_ID_PLACEHOLDER");
			} else {

				// An existing registration id is passed on through GcmRegistration.register.
				GcmRegistration.register(appContext, "", "", regId);

				// Nothing more is done when the registration is already known on the server;
				// otherwise ServerCallTask runs the server call off the main thread.
				if (GCMRegistrar.isRegisteredOnServer(this)) {

				} else {
					final Context context = this;
					serverTask = new ServerCallTask(this, context, regId);
					serverTask.execute(null, null, null);
				}
			}
		}

		// Google AutoLogin
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail().build();
		// enableAutoManage ties the client to this activity and reports failures to
		// onConnectionFailed; onStart connects it and onStop disconnects it.
		googleApiClient = new GoogleApiClient.Builder(instance).enableAutoManage(instance, instance)
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();

	}

	/**
	 * Rebuilds the drawer menu, which also refreshes the account group's login state; with force
	 * true it returns before switching fragments, so the current screen stays.
	 */
	public static void refreshMenu(boolean force) {
		buildMenuData();
		menuAdapter = new ExpandableMenuAdapter(instance, menuGroups, menuChildren);
		menuList.setAdapter(menuAdapter);
		// Indices 0 to 2 match the three groups added in buildMenuData, and all of them start
		// expanded.
		menuList.expandGroup(0);
		menuList.expandGroup(1);
		menuList.expandGroup(2);
		if (force) {
			return;
		}
		if (connectionDetector.isConnectingToInternet()) {

			instance.showFragment(0);
		} else {
			instance.showFragment(8);
		}
	}

	/**
	 * The second group's two children depend on isLoggedIn, so this needs appContext to be set;
	 * group titles are the map keys and must stay distinct.
	 */
	private static void buildMenuData() {
		menuGroups = new ArrayList<String>();
		menuChildren = new HashMap<String, List<String>>();

		menuGroups.add("منوی اصلی");
		menuGroups.add("حساب");
		menuGroups.add("هاب ارتباطی");

		List<String> tahrir = new ArrayList<String>();
		tahrir.add("صفحه ی اصلی");
		tahrir.add("محصولات");
		tahrir.add("کتابخانه");
		tahrir.add("تنظیم وضعیت پخش");

		List<String> kargozar = new ArrayList<String>();

		if (isLoggedIn()) {
			kargozar.add("خروج");
			kargozar.add("پروفایل");
		} else {
			kargozar.add("ورود");
			kargozar.add("ثبت نام");
		}

		List<String> manabea = new ArrayList<String>();
		manabea.add("سرویس مشتریان");
		manabea.add("وبسایت آواکتاب");
		manabea.add("فروشگاه محصولات آواکتاب");
		manabea.add("آموزش عضویت و دانلود");

		menuChildren.put(menuGroups.get(0), tahrir);
		menuChildren.put(menuGroups.get(1), kargozar);
		menuChildren.put(menuGroups.get(2), manabea);
	}

	/**
	 * Maps a screen index to a new fragment instance, e.g. 0 home, 6 login, 9 cart, 14 profile. An
	 * index outside 0–20 keeps the previous currentFragment, so the error branch is reached only
	 * when none was set before.
	 */
	public void showFragment(int index) {

		switch (index) {

		case 0:
			currentFragment = new HomeFragment();
			break;
		case 1:
			currentFragment = new ItemListFragment();
			break;
		case 2:
			currentFragment = new ProductListFragment();
			break;
		case 3:
			currentFragment = new ProductDetailFragment();
			break;
		case 4:
			currentFragment = new CommentFragment();
			break;
		case 5:
			currentFragment = new PostCommentFragment();
			break;
		case 6:
			currentFragment = new LoginFragment();
			break;
		case 7:
			currentFragment = new RegisterFragment();
			break;
		case 8:
			currentFragment = new BookListFragment();
			break;
		case 9:
			currentFragment = new ShoppingCartFragment();
			break;
		case 10:
			currentFragment = new ShopInfoFragment();
			break;
		case 11:
			currentFragment = new ConformationShopFragment();
			break;
		case 12:
			currentFragment = new PayShopFragment();
			break;
		case 13:
			currentFragment = new ShopResultFragment();
			break;
		case 14:
			currentFragment = new ProfileFragment();
			break;
		case 15:
			currentFragment = new ProfileInfoFragment();
			break;
		case 16:
			currentFragment = new ChangePasswordFragment();
			break;
		case 17:
			currentFragment = new TransactionListFragment();
			break;
		case 18:
			currentFragment = new MessageFragment();
			break;
		case 19:
			currentFragment = new ContactUsFragment();
			break;

		case 20:
			currentFragment = new ActionHost();
			break;

		default:
			break;
		}

		if (currentFragment != null) {

			FragmentManager frgManager = getFragmentManager();
			// replace() swaps out whatever fragment is in frame_container, and commit() schedules
			// the transaction rather than running it at once.
			frgManager.beginTransaction().replace(R.id.frame_container, currentFragment).commit();
			// The new screen is made visible by collapsing the player panel and closing the
			// drawer.
			if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			}
			drawerLayout.closeDrawer(menuLayout);
		} else {
			Log.e("Rezarvation", "Error in creating fragment");
		}
	}

	/**
	 * Opens the drawer anchored to the right edge; closeDrawer closes it through the menuLayout
	 * view.
	 */
	public void ClickMenu(View v) {
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(menuLayout);
	}

	static void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void initPlayer() {
		// A player left by an earlier instance of this activity is released before it is replaced.
		if (mediaPlayer != null)
			mediaPlayer.release();
		// A new player starts in the idle state, ready for setDataSource in preparePlayer.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		seekBar.setClickable(true);

		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(Intent.ACTION_MEDIA_BUTTON);

		registerReceiver(mediaButtonReceiver, commandFilter);

		// Seek bar drags are handled by PlayerSeekBarListener.
		seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

	}

	/**
	 * Maps login, register and book submenu views to fragments 6, 7 and 8, and logout to the
	 * confirm dialog; other view ids do nothing.
	 */
	public void ClickLogin(View v) {
		switch (v.getId()) {

		case R.id.login:
			showFragment(6);
			break;
		case R.id.register:
			showFragment(7);
			break;
		case R.id.logout:
			showLogoutDialog();
			break;
		case R.id.bookSubMenu:
			showFragment(8);
			break;

		}
	}

	/**
	 * The dialog cannot be cancelled with back but closes on an outside touch; styleDialog runs
	 * after show() because the dialog's views exist only once it is shown.
	 */
	public static void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
		builder.setTitle("خروج از حساب کاربری");
		builder.setMessage("آیا مطمئنید؟").setCancelable(false).setPositiveButton("خروج", new LogoutClickListener())
				.setNegativeButton("انصراف", new CancelClickListener());
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
		AppUtils.styleDialog(alert, appTypeface, instance);
	}

	/**
	 * Builds a new SessionManager from appContext on each call, so it needs onCreate to have set
	 * appContext.
	 */
	public static boolean isLoggedIn() {
		return new SessionManager(MainActivity.appContext).isLoggedIn();
	}

	/**
	 * Reads the static sessionManager; any exception gives "", while a details map without a
	 * "name" key gives null.
	 */
	public static String getUserName() {
		String username = "";
		new SessionManager(MainActivity.appContext);
		try {
			HashMap<String, String> user = sessionManager.getUserDetails();
			username = user.get("name");
		} catch (Exception ex) {
		}

		return username;
	}

	public void backClick(View v) {
		onBackPressed();
	}

	/**
	 * A back press goes through three stages: with exitPending set it finishes normally; an
	 * expanded panel is collapsed; with backTarget -1 it sets exitPending, shows a toast and posts
	 * ResetFlagRunnable for 2000 ms later. A second press while exitPending is still true reaches
	 * super.onBackPressed().
	 */
	@Override
	public void onBackPressed() {
		if (this.exitPending) {
			super.onBackPressed();
		} else {
			if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
				slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				return;
			} else if (MainActivity.backTarget == -1) {
				this.exitPending = true;
				MyToast.show(this, "برای خروج دوبار کلیک کنید", false);
				new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
			} else {

				if (MainActivity.currentBook != null) {
					// The first comma-separated field of getGroupId() must be an integer, e.g.
					// "3,12" gives group 3. A book with no group ("" or only commas) gives group 0.
					String[] groupIds = MainActivity.currentBook.getGroupId().split("[,]");
					if (groupIds.length > 0 && groupIds[0].length() > 0) {
						MainActivity.currentGroupId = Integer.parseInt(groupIds[0]);
					} else {
						MainActivity.currentGroupId = 0;
					}
				}

				// Any other backTarget is a fragment index, opened after currentGroupId is updated
				// from the current book.
				showFragment(backTarget);
			}
		}
	}

	/**
	 * Static entry to showFragment through instance.
	 */
	public static void showFragmentById(int id) {
		instance.showFragment(id);
	}

	/**
	 * The cart header opens the shopping cart fragment (9).
	 */
	public void shopHeaderClick(View v) {
		showFragment(9);
	}

	/**
	 * Logged in, it adds selectedBook unless a cart entry has the same code or the book's
	 * isFavorite() is true, then shows the result dialog. The dialog appears in every logged-in
	 * case, so with selectedBook null or a favorite book its message stays empty. Logged out, it
	 * opens InformationDialog instead.
	 */
	public static void addToCart() {
		if (isLoggedIn()) {
			boolean canpass = true;
			String message = "";
			if (selectedBook != null) {

				if (!selectedBook.isFavorite()) {
					for (int i = 0; i < cartList.size(); i++) {
						if (cartList.get(i).getCode() == selectedBook.getCode()) {

							message = "این کتاب در سبد خرید شما موجود است";
							canpass = false;

							break;
						}
					}
				} else {
					MyToast.show(MainActivity.appContext, "قبلا این کتاب خریداری شده است", false);
					canpass = false;
				}

				if (canpass) {
					cartList.add(selectedBook);
					// The cart header shows the number of books in the cart.
					shopHeaderText.setText(String.valueOf(cartList.size()));
					message = "این کتاب با موفقیت به سبد خرید اضافه شد";
				}
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.instance);
			builder.setTitle("اضافه به سبد خرید");
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("ادامه خرید", new ExitDialogConfirmListener())
					.setNegativeButton("انتخاب محصول", new DialogDismissListener());
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
			AppUtils.styleDialog(alert, appTypeface, instance);
		} else {
			Intent intent = new Intent(instance, InformationDialog.class);
			instance.startActivity(intent);
		}
	}

	/**
	 * Removes only the first entry whose code equals bookId; the break makes the index shift after
	 * remove() harmless. With no match the cart and list are left unchanged.
	 */
	public static void removeFromCart(ListView cartBooksListView, int bookId) {
		for (int i = 0; i < cartList.size(); i++) {
			if (cartList.get(i).getCode() == bookId) {
				// The list gets a new adapter over the changed cart and is re-measured, and the
				// header count is updated.
				cartList.remove(i);
				shopHeaderText.setText(String.valueOf(cartList.size()));
				cartBooksListView.setAdapter(new CartListAdapter(instance, cartList, cartBooksListView));
				heightHelper.set(cartBooksListView);
				break;
			}
		}
	}

	/**
	 * Resets the player and picks the next source. fromStart becomes playerActive; when it is
	 * false, the state returns to book mode with no tracks and trackIndex -1.
	 */
	public static void startPlayback(boolean fromStart) {
		playerActive = fromStart;
		bufferedPosition = 0;
		isPlaying = false;
		playerReady = false;
		if (!playerActive) {
			isBookPlayback = true;
			hasTracks = false;
			trackIndex = -1;
		}

		// The spinner replaces the play button until the player reports it is prepared.
		playButton.setVisibility(View.GONE);
		playerProgress.setVisibility(View.VISIBLE);

		// reset() returns the player to its idle state, which setDataSource() in preparePlayer()
		// requires; pause() is valid only before it, while playing. The progress loop, which reads
		// the duration, waits for the next onPrepared.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			progressHandler.removeCallbacks(progressUpdater);
			mediaPlayer.reset();
		}
		seekBar.setMax(0);
		seekBar.setProgress(0);
		timeStart.setText("00:00:00");
		timeEnd.setText("00:00:00");

		// Track mode with an empty list first loads the list; loadTrackList calls back into
		// startPlayback when callPlay is true and tracks exist.
		if (isBookPlayback == false && currentTrackList.size() == 0) {
			loadTrackList(MainActivity.currentAudiobook.getCode(), true);
		} else {
			// Clears the old cover so a stale image is not shown while the new one loads.
			MainActivity.playerImage.setImageResource(android.R.color.transparent);
			MainActivity.playerImage.setBackgroundResource(android.R.color.transparent);
			MainActivity.playerHeaderImage.setImageResource(android.R.color.transparent);
			MainActivity.playerHeaderImage.setBackgroundResource(android.R.color.transparent);
			if (isBookPlayback) {
				if (MainActivity.currentAudiobook != null) {
					// A book whose isFavorite() is false shows the purchase label and hides
					// previous/next; otherwise it gets track controls and its track list loads
					// without starting playback.
					if (!MainActivity.currentAudiobook.isFavorite()) {
						previousButton.setVisibility(View.GONE);
						nextButton.setVisibility(View.GONE);
						playerButton.setText("خرید");
						hasTracks = false;
					} else {
						previousButton.setVisibility(View.VISIBLE);
						nextButton.setVisibility(View.VISIBLE);
						playerButton.setText("لیست تراک ها");
						hasTracks = true;
						loadTrackList(MainActivity.currentAudiobook.getCode(), false);
					}

					String imageUrl = null;
					String url = null;

					// Offline names are stored Base64-encoded and are resolved under imageDir and
					// fileDir. A missing or unnamed audio file falls back to the fileLink URL,
					// with a toast.
					if (isOffline == true) {
						imageUrl = imageDir + AppUtils.decodeBase64(currentAudiobook.getImageFileName());
						url = fileDir + AppUtils.decodeBase64(currentAudiobook.getAudioFileName());
						File imgObj = new File(imageUrl);
						if (currentAudiobook.getImageFileName().equals("") == false && imgObj.exists() == true) {

							if (currentCover != null) {
								currentCover.recycle();
							}

							currentCover = BitmapFactory.decodeFile(imgObj.getAbsolutePath());
							playerImage.setImageBitmap(currentCover);
							playerHeaderImage.setImageBitmap(currentCover);

						} else {
							// A missing local cover falls back to the server image URL for this
							// audiobook's code.
							imageUrl = apiKeyUrl + "audiobookimage&id=" + currentAudiobook.getCode();

						}
						File fileObj = new File(url);
						if (currentAudiobook.getAudioFileName().equals("") || fileObj.exists() == false) {
							Toast.makeText(MainActivity.appContext, "فایل وجود ندارد", Toast.LENGTH_SHORT).show();
							url = currentAudiobook.getFileLink();
						}
					} else {
						imageUrl = currentAudiobook.getImageUrl();
						url = currentAudiobook.getFileLink();
					}

					if (isOffline == false) {

						if (imageUrl != null && imageUrl.equals("") == false) {
							Picasso.with(MainActivity.instance).load(imageUrl).error(R.drawable.product_image_home)
									.placeholder(R.drawable.product_image_home).into(playerImage);
						}
						if (imageUrl != null && imageUrl.equals("") == false) {
							Picasso.with(MainActivity.instance).load(imageUrl).error(R.drawable.product_image_home)
									.placeholder(R.drawable.product_image_home).into(playerHeaderImage);
						}
					} else {
						Picasso.with(appContext).load(new File(imageUrl)).into(playerImage);
						Picasso.with(appContext).load(new File(imageUrl)).into(playerHeaderImage);
					}

					// The title and source URL are set before the delayed runnable fires 500 ms
					// later.
					playerName.setText(MainActivity.currentAudiobook.getTitle());
					playbackUrl = url;

					Handler handler = new Handler();
					handler.postDelayed(new ResetBackgroundRunnable(), 500);

				}
			} else {

				// An index one past the end wraps to the first track, e.g. with 5 tracks index 5
				// becomes 0.
				if (trackIndex == currentTrackList.size()) {
					trackIndex = 0;
				}

				currentTrack = new ItemDetail();

				// An index beyond the list size leaves currentTrack null, and then nothing further
				// happens here.
				if (trackIndex < currentTrackList.size()) {
					currentTrack = currentTrackList.get(trackIndex);
				} else {
					currentTrack = null;
				}

				if (currentTrack != null) {

					previousButton.setVisibility(View.VISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					playerButton.setText("لیست تراک ها");
					hasTracks = true;

					if (isOffline == true) {
						// Offline track names are Base64-encoded like the book's and resolve under
						// imageDir and fileDir.
						trackImageUrl = imageDir + AppUtils.decodeBase64(currentTrack.getImageFileName());
						trackFileUrl = fileDir + AppUtils.decodeBase64(currentTrack.getAudioFileName());
						File imgObj = new File(trackImageUrl);

						if (currentTrack.getImageFileName().equals("") == false && imgObj.exists() == true) {

							if (currentCover != null) {
								currentCover.recycle();
							}

							currentCover = BitmapFactory.decodeFile(imgObj.getAbsolutePath());
							playerImage.setImageBitmap(currentCover);
							playerHeaderImage.setImageBitmap(currentCover);

						} else {
							trackImageUrl = apiKeyUrl + "audiotrackimage&id=" + currentTrack.getId();

							if (isOffline == false) {

								if (trackImageUrl != null && trackImageUrl.equals("") == false) {
									Picasso.with(MainActivity.instance).load(trackImageUrl)
											.error(R.drawable.product_image_home).placeholder(R.drawable.product_image_home)
											.into(playerImage);
								}
								if (trackImageUrl != null && trackImageUrl.equals("") == false) {
									Picasso.with(MainActivity.instance).load(trackImageUrl)
											.error(R.drawable.product_image_home).placeholder(R.drawable.product_image_home)
											.into(playerHeaderImage);
								}
							} else {
								Picasso.with(appContext).load(new File(trackImageUrl)).into(playerImage);
								Picasso.with(appContext).load(new File(trackImageUrl)).into(playerHeaderImage);
							}
						}

						File fileObj = new File(trackFileUrl);
						if (currentTrack.getAudioFileName().equals("") || fileObj.exists() == false) {
							Toast.makeText(MainActivity.appContext, "فایل وجود ندارد", Toast.LENGTH_SHORT).show();
							// A missing local track file falls back to the server URL keyed by the
							// track's id.
							trackFileUrl = apiKeyUrl + "audiotrackfile&id=" + currentTrack.getId();
						}

					} else {
						// online
						trackImageUrl = currentTrack.getImageUrl();
						trackFileUrl = currentTrack.getUrl();

						if (isOffline == false) {

							if (trackImageUrl != null && trackImageUrl.equals("") == false) {
								Picasso.with(MainActivity.instance).load(trackImageUrl)
										.error(R.drawable.product_image_home).placeholder(R.drawable.product_image_home)
										.into(playerImage);
							}
							if (trackImageUrl != null && trackImageUrl.equals("") == false) {
								Picasso.with(MainActivity.instance).load(trackImageUrl)
										.error(R.drawable.product_image_home).placeholder(R.drawable.product_image_home)
										.into(playerHeaderImage);
							}
						} else {
							Picasso.with(appContext).load(new File(trackImageUrl)).into(playerImage);
							Picasso.with(appContext).load(new File(trackImageUrl)).into(playerHeaderImage);
						}
					}

					// As for a book, the title and playbackUrl are set before the runnable posted
					// for 500 ms later.
					playerName.setText(currentTrack.getTitle());
					playbackUrl = trackFileUrl;

					Handler handler = new Handler();
					handler.postDelayed(new RefreshRunnable(), 500);
				}
			}
		}
	}

	/**
	 * Offline, the list is read synchronously from trackDao and marked loaded, and callPlay then
	 * starts playback as the online listener does. Online, it is cleared now and filled by the
	 * request's listener.
	 */
	public static void loadTrackList(int bId, boolean callPlay) {

		if (isOffline) {
			if (currentTrackList != null) {
				currentTrackList.clear();
			}
			// The DAO result replaces the list object rather than filling the cleared one.
			currentTrackList = trackDao.getTracksByAudiobookId(String.valueOf(currentAudiobook.getCode()));
			trackListLoaded = true;
			// An empty list does not restart playback, so a book with no stored tracks cannot loop
			// back into loadTrackList through startPlayback.
			if (callPlay && currentTrackList.size() > 0) {
				// Passing playerActive keeps the current mode when playback restarts.
				startPlayback(playerActive);
			}

		} else {
			// The track list request carries the book id and the encoded user name.
			String url = wsUrl + "&key=audiotracklist&id=" + bId + "&username=" + Uri.encode(getUserName());
			if (currentTrackList != null) {
				currentTrackList.clear();
			}

			// The listener receives callPlay and fills currentTrackList when the response arrives.
			JsonArrayRequest req = new JsonArrayRequest(url, new BookListResponseListener(callPlay),
					new BookListErrorListener());

			AppController.getInstance().addToRequestQueue(req);
		}

	}

	/**
	 * Dispatches the player panel buttons by view id; btnPlayer either adds currentBook to the
	 * cart or opens TrackDialog, but only after trackListLoaded is true.
	 */
	public void clickPlayer(View v) {
		switch (v.getId()) {

		case R.id.btnPlayer:

			if (!hasTracks) {
				MainActivity.selectedBook = MainActivity.currentBook;
				addToCart();
			} else {
				if (trackListLoaded == true) {
					dialogIntent = new Intent(MainActivity.this, TrackDialog.class);
					startActivity(dialogIntent);
				} else {
					MyToast.show(MainActivity.appContext, "در حال لود اطلاعات تراک ها", false);
				}
			}
			break;

		case R.id.PlayBtnPLayerHeader:
			// The header button ignores taps until the player has been prepared.
			if (MainActivity.playerReady) {
				if (!isPlaying) {
					mediaPlayer.start();
					playButton.setBackgroundResource(R.drawable.pause_player_hover);
					headerPlayButton.setBackgroundResource(R.drawable.pause_white_bg);
					isPlaying = true;
				} else {
					pausePlayer();
					playButton.setBackgroundResource(R.drawable.play_selector);
					headerPlayButton.setBackgroundResource(R.drawable.play_white_bg);
					isPlaying = false;
				}
			}
			break;

		case R.id.previousPlayer:
			playPrevious();
			break;

		case R.id.previous30Player:
			seekBack30();
			break;

		case R.id.playPlayer:
			togglePlayPause();
			break;

		case R.id.next30Player:
			seekForward30();
			break;

		case R.id.nextPlayer:
			playNext();
			break;
		// Opens the dialog for the playback stop timer.
		case R.id.timeStop:
			dialogIntent = new Intent(MainActivity.this, StopTimePlyerDialog.class);
			startActivity(dialogIntent);
			break;
		// Comments open only when a current book is set, and the panel is collapsed so the
		// fragment is visible.
		case R.id.commentBtn:
			if (MainActivity.currentBook != null) {
				showFragment(4);
				if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
					slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				}
			}
			break;
		}
	}

	/**
	 * Toggles on isPlaying alone and updates both the panel and the header drawables so the two
	 * play buttons agree.
	 */
	public void togglePlayPause() {
		if (!isPlaying) {
			mediaPlayer.start();
			playButton.setBackgroundResource(R.drawable.pause_player_hover);
			headerPlayButton.setBackgroundResource(R.drawable.pause_white_bg);
			isPlaying = true;
		} else {
			pausePlayer();
			playButton.setBackgroundResource(R.drawable.play_selector);
			headerPlayButton.setBackgroundResource(R.drawable.play_white_bg);
			isPlaying = false;
		}
	}

	/**
	 * Steps back only from index 1 or higher, so the first track does not wrap; playback restarts
	 * in track mode with playerActive true.
	 */
	public static void playPrevious() {
		if (playerActive && trackIndex > 0) {
			trackIndex--;
			currentTrack = currentTrackList.get(trackIndex % currentTrackList.size());
			currentTrack = currentTrackList.get(trackIndex);
			isBookPlayback = false;
			startPlayback(true);
		}
	}

	/**
	 * Steps forward and wraps at the end, e.g. with 4 tracks index 3 becomes 4 and then 0.
	 */
	public static void playNext() {
		if (playerActive && trackIndex < currentTrackList.size() + 0) {
			trackIndex++;

			if (trackIndex == currentTrackList.size()) {
				trackIndex = 0;
			}

			currentTrack = currentTrackList.get(trackIndex % currentTrackList.size());
			currentTrack = currentTrackList.get(trackIndex);
			isBookPlayback = false;
			startPlayback(true);
		}
	}

	/**
	 * Loads playbackUrl into the reset player and starts asynchronous preparation, then saves the
	 * resume keys and attaches the player listeners. An empty URL only restores the default and
	 * prepares nothing.
	 */
	public static void preparePlayer() {
		if (playbackUrl.equals("")) {
			playbackUrl = baseUrl + "product" + ".mp3";
		} else {

			try {
				// Each failure of setDataSource is only printed; prepareAsync below then throws
				// IllegalStateException, which is also printed.
				mediaPlayer.setDataSource(playbackUrl);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				mediaPlayer.prepareAsync();

			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

			// An index equal to the list size means there is no valid track, so both saved ids for
			// the current book are reset to 0.
			if (trackIndex == currentTrackList.size()) {
				prefs.edit().putInt("audiobookid" + instance.currentBookId(), 0).commit();
				prefs.edit().putInt("audiotrackid" + instance.currentBookId(), 0).commit();
			} else {

				// Saved state is keyed by the audiobook code. For example, book 42 playing the
				// track with id 7 at index 3 online stores audiobookid42=42,
				// audiotrackid42=7, audiotrackpos42=3 and isoffline42=0.
				if (isBookPlayback) {
					prefs.edit().putInt("audiobookid" + instance.currentBookId(), MainActivity.currentAudiobook.getCode())
							.commit();
					prefs.edit().putInt("audiotrackid" + instance.currentBookId(), 0).commit();
				} else {
					prefs.edit()
							.putInt("audiobookid" + instance.currentBookId(), MainActivity.currentAudiobook.getCode()).commit();
					prefs.edit().putInt("audiotrackid" + instance.currentBookId(), currentTrack.getId()).commit();
					prefs.edit().putInt("audiotrackpos" + instance.currentBookId(), trackIndex).commit();
				}

				// Records whether this book was last played from local files.
				if (isOffline) {
					prefs.edit().putInt("isoffline" + instance.currentBookId(), 1).commit();
				} else {
					prefs.edit().putInt("isoffline" + instance.currentBookId(), 0).commit();
				}
			}

			// Seek, prepare, completion and buffering events go to their listener classes.
			mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener());

			mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());

			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());

			mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener());
		}
	}

	public static void pausePlayer() {
		mediaPlayer.pause();
	}

	/**
	 * Key suffix for the saved playback state; with no current audiobook it is "0", giving keys
	 * such as "audiobookid0".
	 */
	public String currentBookId() {
		return currentAudiobook != null ? String.valueOf(MainActivity.currentAudiobook.getCode()) : "0";
	}

	/**
	 * Seeks only while the target stays within the duration, e.g. at 100000 of 120000 ms the
	 * target 130000 is refused.
	 */
	public void seekForward30() {
		if (playbackPosition + seekForwardMs <= playbackDuration) {
			playbackPosition += seekForwardMs;
			mediaPlayer.seekTo((int) playbackPosition);
		}
	}

	/**
	 * Seeks only when the result stays above 0, e.g. 45000 becomes 15000, while 30000 would give 0
	 * and is refused.
	 */
	public void seekBack30() {
		if (playbackPosition - seekBackMs > 0) {
			playbackPosition -= seekBackMs;
			mediaPlayer.seekTo((int) playbackPosition);
		}
	}

	/**
	 * The entry with id 0 is added before the request; the server list is handled by
	 * CategoryResponseListener and failures by CategoryErrorListener.
	 */
	public void loadPublishers() {
		String url = wsUrl + "&key=publist";

		Bookmark book = new Bookmark();
		book.setId(0);
		book.setName("ناشر");
		book.setImageUrl("");

		publishers.add(book);

		JsonArrayRequest req = new JsonArrayRequest(url, new CategoryResponseListener(this),
				new CategoryErrorListener(this));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req);
	}

	/**
	 * Sends the rating for currentProductId, e.g. 3.5 becomes "&score=3.5", and shows a progress
	 * dialog until dismissProgress is called.
	 */
	public static void submitRating(float rVal) {
		String url = wsUrl + "&key=saverate&username=" + Uri.encode(getUserName()) + "&score=" + rVal + "&id=" + currentProductId;

		JsonArrayRequest req = new JsonArrayRequest(url, new SendResultResponseListener(), new SendResultErrorListener());

		progressDialog = new ProgressDialog(MainActivity.appContext);
		progressDialog.setMessage("Loading...");
		progressDialog.show();

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req);
	}

	/**
	 * The user name is URI-encoded and sent in the "Username" parameter.
	 */
	public static void fetchUser(String user) {

		String url = wsUrl + "&key=getuser&Username=" + Uri.encode(user);

		JsonArrayRequest req = new JsonArrayRequest(url, new UserInfoResponseListener(), new UserInfoErrorListener());

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req);
	}

	/**
	 * Adds every cart price converted with Integer.valueOf, e.g. prices 12000 and 8000 give a
	 * subtotal and total of 20000.
	 */
	public static void recalcCartTotal() {
		cartDiscount = 0;
		cartTotal = 0;
		cartSubtotal = 0;
		for (int i = 0; i < cartList.size(); i++) {
			cartSubtotal += Integer.valueOf(cartList.get(i).getPrice());
		}

		cartTotal += cartSubtotal;
	}

	// Utility
	public static void hideProgress(final ProgressBar progressBar) {

		// A null bar is ignored, as in showProgress.
		if (progressBar != null) {

			progressBar.setVisibility(View.GONE);
		}
	}

	public static void showProgress(final ProgressBar progressBar) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
			// Animation runs on a new thread through ProgressBarAnimator.
			new Thread(new ProgressBarAnimator(progressBar)).start();
		}
	}

	@Override
	public void onAudioFocusChange(int focusState) {
		// Focus gains are positive and losses negative. A loss pauses without clearing isPlaying,
		// so a later gain resumes playback the user had not paused.
		if (focusState > 0) {
			if (isPlaying) {
				mediaPlayer.start();
			}
		} else {
			pausePlayer();
		}
	}

	/**
	 * Hides the soft keyboard for whichever view has focus; with no focused view it does nothing.
	 */
	public static void hideKeyboard(Activity act) {
		View view = act.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Anchors the popup to the profile view of the current layout and inflates R.menu.menu; item
	 * taps go to MainMenuClickListener.
	 */
	public static void buildProfileMenu() {
		profileMenu = new PopupMenu(MainActivity.instance,
				MainActivity.instance.findViewById(R.id.profile));
		android.view.MenuInflater inflater = profileMenu.getMenuInflater();
		inflater.inflate(R.menu.menu, profileMenu.getMenu());
		profileMenu.setOnMenuItemClickListener(new MainMenuClickListener());
	}

	/**
	 * Builds the menu when needed and shows it; clearing the field afterwards makes the next tap
	 * build a fresh one.
	 */
	public void profileMenu(View v) {
		if (profileMenu == null) {
			buildProfileMenu();
		}
		profileMenu.show();
		profileMenu = null;

	}

	/**
	 * Clears onlineTracks and requests the book's track list for it; AudiobookListResponseListener
	 * handles the reply.
	 */
	public void loadOnlineTrackList(int bId) {

		String url = wsUrl + "&key=audiotracklist&id=" + bId + "&username=" + Uri.encode(getUserName());
		if (onlineTracks != null) {
			onlineTracks.clear();
		}

		JsonArrayRequest req = new JsonArrayRequest(url, new AudiobookListResponseListener(this),
				new VolleyErrorListener(this));
		AppController.getInstance().addToRequestQueue(req);
	}

	/**
	 * Only when bookDao has no row for currentProductId is currentBook stored, with its text
	 * cleared, and its track list requested; an existing row leaves everything as is.
	 */
	public void addCurrentBook() {
		Book newBook = null;
		newBook = bookDao.getById(String.valueOf(currentProductId));
		List<Book> bList = new ArrayList<Book>();

		if (newBook == null) {
			currentBook.setText("");
			bList.add(currentBook);
			bookDao.insertAll(bList);

			loadOnlineTrackList(currentProductId);
		}
	}

	/**
	 * Drives the offline download queue one file per call, re-entering itself when a step needs no
	 * network work. With no pending books it loads the first incomplete book from bookDao and
	 * fetches its cover image if imageFileName is empty, or its audio (the fileLink URL) if
	 * audioFileName is empty. If both are set, it recurses into the pending-book branch. That branch
	 * downloads the first pending track, or, with no tracks left, marks the book complete and
	 * moves on to the next incomplete book.
	 */
	public void downloadNextBook() {

		long availableSize = getAvailableStorage();

		// The free-space check runs on every call, including the recursive ones; below this many
		// bytes the queue stops with a toast and downloadActive keeps its value.
		if (availableSize < 70857600L) {
			MyToast.show(MainActivity.appContext, "فضای خالی برای ذخیره ی فایل ها وجود ندارد", false);
			return;
		}

		fileRetries = 0;
		downloadActive = true;
		audioRequested = false;

		if (pendingBooks.size() > 0) {
			if (pendingTracks.size() > 0) {

				// AppConfig fields are static and are set before the task starts; the task itself
				// receives only the image URL. A track is keyed by getId() here, while a
				// book is keyed by getCode() below.
				AppConfig.itemId = pendingTracks.get(0).getId();
				AppConfig.itemIsBook = false;
				AppConfig.imageUrl = apiKeyUrl + "audiotrackimage&id=" + pendingTracks.get(0).getId()
						+ "&username=" + Uri.encode(getUserName());

				AppConfig.audioUrl = apiKeyUrl + "audiotrackfile&id=" + pendingTracks.get(0).getId() + "&username="
						+ Uri.encode(getUserName());

				AppConfig.audioStep = false;
				AppConfig.audioDone = false;

				// A new DownloadTask is made for every file because an AsyncTask can be executed
				// only once.
				downloadTask = new DownloadTask(this, instance);
				downloadTask.execute(AppConfig.imageUrl);
			} else {
				// No tracks are left for the first pending book, so its stored row is marked
				// complete.
				Book finishedBook = bookDao.getById(String.valueOf(pendingBooks.get(0).getCode()));
				if (finishedBook != null) {
					finishedBook.setComplete(true);
					bookDao.updateCompletion(finishedBook);
				}
				// The finished-book dialog lets the user open the library or dismiss it.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext);
				alertDialogBuilder.setMessage("دانلود کتاب '" + pendingBooks.get(0).getTitle() + "' پایان یافت");
				alertDialogBuilder.setCancelable(true);
				alertDialogBuilder.setPositiveButton("کتابخانه", new BookDialogClickListener(this));
				alertDialogBuilder.setNegativeButton("انصراف", new ConfirmDialogClickListener(this));
				alertDialogBuilder.create().show();
				// Emptying both lists makes the recursive call reload the remaining incomplete
				// books from bookDao.
				pendingBooks.clear();
				pendingTracks.clear();
				downloadNextBook();
			}
		} else {
			pendingBooks = bookDao.getIncomplete();
			if (pendingBooks.size() > 0) {

				AppConfig.itemId = pendingBooks.get(0).getCode();
				AppConfig.itemIsBook = true;
				AppConfig.imageUrl = apiKeyUrl + "audiobookimage&id=" + pendingBooks.get(0).getCode() + "&username="
						+ Uri.encode(getUserName());
				AppConfig.audioUrl = pendingBooks.get(0).getFileLink();
				AppConfig.audioStep = false;
				AppConfig.audioDone = false;

				// The book's incomplete tracks are loaded now, so the pending-book branch can work
				// through them on later calls.
				pendingTracks = trackDao.getIncompleteTracks(String.valueOf(pendingBooks.get(0).getCode()));

				// The cover is fetched first, then the audio from fileLink; audioStep and
				// audioRequested record that the audio step was started.
				if (pendingBooks.get(0).getImageFileName().equals("")) {

					downloadTask = new DownloadTask(this, instance);
					downloadTask.execute(AppConfig.imageUrl);
					audioRequested = false;
				} else if (pendingBooks.get(0).getAudioFileName().equals("")) {

					downloadTask = new DownloadTask(this, instance);
					downloadTask.execute(AppConfig.audioUrl);
					AppConfig.audioStep = true;
					audioRequested = true;
				} else {
					// Both files are already named, and pendingBooks is now non-empty, so this
					// call goes straight to the track branch.
					downloadNextBook();
				}
			} else {
				if (downloadRetries > 2) {
					MyToast.show(appContext, "دانلود برخی از فایلها با مشکل مواجه شد"
							+ "، لطفا دوباره اقدام به دانلود نمایید", true);
				}
				// The failures are counted over the whole queue, which ends here.
				downloadRetries = 0;
				// The queue is empty: the last task is cancelled and the queue is marked inactive.
				downloadTask.cancel(true);
				downloadActive = false;
			}
		}
	}

	/**
	 * Creates the four storage directories and puts an empty ".nomedia" file in each, which tells
	 * the media scanner to skip them; an exception in either block stops the rest of that block.
	 */
	public void createDataDirs() {
		File imgDir = new File(imageDir);
		File fileDir = new File(MainActivity.fileDir);
		File tmpDir = new File(MainActivity.tempDir);
		File ddir = new File(MainActivity.dataDir);

		try {
			if (!imgDir.exists())
				imgDir.mkdirs();
			if (!fileDir.exists())
				fileDir.mkdirs();
			if (!tmpDir.exists())
				tmpDir.mkdirs();
			if (!ddir.exists())
				ddir.mkdirs();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			File nmfile = new File(MainActivity.imageDir + ".nomedia");
			File fnmfile = new File(MainActivity.fileDir + ".nomedia");
			File tnfile = new File(MainActivity.tempDir + ".nomedia");
			File dnfile = new File(MainActivity.dataDir + ".nomedia");

			if (!nmfile.exists()) {
				// Zero bytes are written, so each marker file is empty.
				byte[] bt = new byte[4096];
				FileOutputStream fos = new FileOutputStream(nmfile);
				fos.write(bt, 0, 0);
				fos.close();
			}

			if (!fnmfile.exists()) {
				byte[] bt = new byte[4096];
				FileOutputStream fos = new FileOutputStream(fnmfile);
				fos.write(bt, 0, 0);
				fos.close();
			}

			if (!tnfile.exists()) {
				byte[] bt = new byte[4096];
				FileOutputStream fos = new FileOutputStream(tnfile);
				fos.write(bt, 0, 0);
				fos.close();
			}

			if (!dnfile.exists()) {
				byte[] bt = new byte[4096];
				FileOutputStream fos = new FileOutputStream(dnfile);
				fos.write(bt, 0, 0);
				fos.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		// Stops the server registration task so it does not outlive the activity.
		if (serverTask != null) {
			serverTask.cancel(true);
		}

		try {
			unregisterReceiver(messageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}

		super.onDestroy();
	}

	/**
	 * Free bytes on external storage; the cast to long before the multiply avoids int overflow,
	 * e.g. 4096-byte blocks times 1000000 gives 4096000000.
	 */
	public long getAvailableStorage() {

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		int availableBlocks = stat.getAvailableBlocks();
		return (long) stat.getBlockSize() * availableBlocks;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are forwarded to the fragment most recently shown.
		currentFragment.onActivityResult(requestCode, resultCode, data);

	}

	static GoogleApiClient googleApiClient;

	/**
	 * Tries silent Google sign-in; a cached result is available at once through get(), otherwise
	 * SignInResultCallback receives it later. Exceptions are swallowed.
	 */
	@Override
	public void onConnected(Bundle bundle) {
		try {
			OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
			if (opr.isDone()) {
				GoogleSignInResult result = opr.get();
			} else {

				opr.setResultCallback(new SignInResultCallback(this));

			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects right away after a suspension.
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Connects here to match the disconnect in onStop.
		googleApiClient.connect();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}

	/**
	 * Only a HomeFragment can refresh its selling products; any other fragment type throws
	 * ClassCastException, which is caught, so the call then does nothing.
	 */
	public void refreshCurrentFragment() {
		if (currentFragment != null) {

			try {

				((HomeFragment) currentFragment).refreshSellingProducts();
			} catch (Exception e) {
			}
		}

	}
}
