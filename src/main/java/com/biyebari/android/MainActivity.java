/*
 * Builds the whole window in onCreate: a header with back arrow, title and helpline chip, a body
 * frame, and a five-item tab bar, with a separate list of BaseScreen objects as each tab's stack.
 * selectTab, pushScreen and popScreen change a stack and then call display, which swaps the shown
 * screen and builds its view. Background work runs on a four-thread pool through runAsync, and its
 * result comes back to the given handlers through AsyncJob. Lifecycle callbacks hide and show the
 * current screen, and they treat the payment and package pages specially.
 */
package com.biyebari.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.threads.NamedThreadFactory;
import app.ui.ApiException;
import app.ui.AppProvider;
import app.ui.AsyncJob;
import app.ui.BaseScreen;
import app.ui.ContentPage;
import app.ui.HomeScreen;
import app.ui.ImageCacheHolder;
import app.ui.ImageDecodeJob;
import app.ui.InsetsListener;
import app.ui.LoginScreen;
import app.ui.MainClickListener;
import app.ui.MessagingPage;
import app.ui.NotificationRefresher;
import app.ui.PushCallback;
import app.ui.ResultCheck;
import app.ui.SearchListScreen;
import app.ui.SwipeGestureListener;
import app.ui.TabClickListener;
import app.ui.UiFactory;
import app.ui.ValueAction;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import ui.font.FormatUtilsKt;

/** The start: header, the screen stacks of the five bottom tabs, background work and images. */
public class MainActivity extends Activity {
    /**
     * Index into TABS, so 0 is the home tab.
     */
    public static final int DEFAULT_TAB = 0;
    /**
     * Request code that onActivityResult compares against, so only the image picker's result is
     * handled.
     */
    private static final int PICK_IMAGE = 41;
    /**
     * TABS and TAB_ICONS are parallel arrays read by the same index in onCreate, which also makes
     * one stack per entry, so both arrays must keep the same length.
     */
    private static final String[] TABS = {"হোম", "খুঁজুন", "বার্তা", "অ্যাকাউন্ট", "প্যাকেজ"};
    private static final String[] TAB_ICONS = {"🏠", "🔍", "💬", "👤", "📦"};
    /** The started app, which the push service refreshes. */
    public static MainActivity running;

    public ApiClient api;
    public ExecutorService executor;
    /** The tab to come back to after logging in, or null. */
    public Integer cachedTabIndex;
    /** The payment return's wait: ContentPage.schedulePoll polls while this is on. */
    public boolean awaitingPayment;
    /**
     * Reset to 0 together with awaitingPayment when the user logs out.
     */
    public int paymentPollCount;

    /**
     * Lazy holders built by AppProvider kinds 0, 1 and 4 on first use. getPrefs and getAppTheme
     * unwrap the first two, and loadImage unwraps the third.
     */
    private final Lazy prefs = LazyKt.lazy(new AppProvider(this, 0));
    private final Lazy theme = LazyKt.lazy(new AppProvider(this, 1));
    private final Lazy images = LazyKt.lazy(new AppProvider(this, 4));
    /** One screen stack per tab; the top of the selected tab's stack is shown. */
    private final List<ArrayList<BaseScreen>> stacks = new ArrayList<>();
    /**
     * Tab label views in tab order, which selectTab recolours.
     */
    private final List<TextView> tabLabels = new ArrayList<>();
    /**
     * Holds -1 until the first selectTab, so the first selection never counts as reselecting the
     * shown tab.
     */
    private int tab = -1;
    /**
     * The screen whose view is in body. It is null only before the first display, and the
     * lifecycle callbacks rely on that display having happened in onCreate.
     */
    private BaseScreen shown;
    private TextView titleView;
    private TextView backView;
    private TextView badgeView;
    private FrameLayout body;
    /**
     * Callback of the pending image pick, cleared once a result is taken.
     */
    private Function1 onPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the push service can reach this instance from the start.
        running = this;
        api = new ApiClient(new AppProvider(this, 2), new AppProvider(this, 3));
        // Four fixed threads with an unbounded queue, so extra tasks wait instead of being
        // rejected. With core time-out allowed, idle threads end after 30 seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory("biyebari-worker"));
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        UiFactory ui = getAppTheme();

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(getColor(R.color.page));
        FrameLayout frame = new FrameLayout(this);
        LinearLayout column = ui.createVerticalLayout(0);
        LinearLayout header = ui.createHorizontalLayout();
        backView = UiFactory.createText(ui, "‹", 28, ui.brandColor, 8);
        backView.setContentDescription("পেছনে");
        backView.setPadding(0, 0, ui.dp(12), 0);
        backView.setOnClickListener(new MainClickListener(this, 0));
        header.addView(backView);
        titleView = ui.createTitle("");
        // Zero width with weight 1 lets the title take all the space between the back arrow and
        // the chip.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView helpline = ui.createChip("☎ হেল্পলাইন");
        helpline.setOnClickListener(new MainClickListener(this, 1));
        header.addView(helpline);
        column.addView(header);
        body = new FrameLayout(this);
        // Zero height with weight 1 makes the body fill whatever the header leaves.
        column.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        frame.addView(column);
        // The same weighting gives the frame all the height above the tab bar, which keeps the bar
        // at the bottom.
        page.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = ui.createHorizontalLayout();
        bar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TABS.length; i++) {
            LinearLayout item = ui.createVerticalLayout(6);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setOnClickListener(new TabClickListener(this, i));
            LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.addView(UiFactory.createText(ui, TAB_ICONS[i], 18, ui.textSecondaryColor, 8), wrap);
            TextView label = UiFactory.createText(ui, TABS[i], 12, ui.textSecondaryColor, 8);
            item.addView(label, wrap);
            tabLabels.add(label);
            // Only the messages item, at index 2, gets the badge chip that setUnreadCount updates.
            if (i == 2) {
                badgeView = ui.createChip("");
                badgeView.setVisibility(View.GONE);
                item.addView(badgeView, wrap);
            }
            bar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // One empty stack per tab, index-aligned with tabLabels. selectTab fills a stack when
            // its tab is first chosen.
            stacks.add(new ArrayList<>());
        }
        page.addView(bar);
        InsetsListener insets = new InsetsListener(this, frame, bar);
        page.setOnApplyWindowInsetsListener(insets);
        // The margins stand from the start; a host that dispatches window insets updates them.
        insets.onApplyWindowInsets(page, new WindowInsetsCompat.Builder().build().toWindowInsets());
        setContentView(page);

        // Must run after setContentView and after the loop, because display needs the stacks,
        // titleView, backView and body.
        selectTab(DEFAULT_TAB);
        // Fetches the unread notifications at start, the same job that refreshData queues.
        executor.execute(new NotificationRefresher(this, 1));
        // The stored push token, which may be null, is given to the background job, and
        // PushCallback kind 3 receives the result on success, just as in saveLogin and onNewToken.
        runAsync(new ValueAction(getPrefs().getString("fcm_token", null), 1), new PushCallback(this, 3), new ResultCheck(2));
    }

    /**
     * The shown screen is hidden while the app is in the background (or under the image picker) and shown
     * again as it was when it comes back; the package page checks the payment again. The payment page's
     * checkout is left as it is, so that it doesn't load again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!showsPage(1)) {
            shown.onHide();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!showsPage(1)) {
            shown.onShow();
        }
        if (showsPage(2)) {
            ((ContentPage) shown).loadPackagePage();
        }
    }

    private boolean showsPage(int type) {
        // Gives false when nothing is shown yet or the shown screen is not a ContentPage.
        return shown instanceof ContentPage && ((ContentPage) shown).type == type;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced running, so only this instance's own
        // reference is cleared.
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    public UiFactory getAppTheme() {
        return (UiFactory) theme.getValue();
    }

    public SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }

    /** Stores the login; a null token logs out: token and admin flag go, every tab starts again. */
    public void saveLogin(String token, boolean isAdmin) {
        if (token == null) {
            // Both keys are removed in one editor, so a single apply drops them together.
            getPrefs().edit().remove("api_token").remove("is_admin_v2").apply();
            awaitingPayment = false;
            paymentPollCount = 0;
            setUnreadCount(0);
            // Emptying every stack makes each tab build its first screen again, for example a
            // LoginScreen on the account tab.
            for (ArrayList<BaseScreen> stack : stacks) {
                stack.clear();
            }
            // Reselecting the current tab also meets selectTab's index == tab condition, so the
            // shown tab is rebuilt at once.
            selectTab(tab);
            return;
        }
        getPrefs().edit().putString("api_token", token).putBoolean("is_admin_v2", isAdmin).apply();
        // The push token stored earlier goes to the same PushCallback that a fresh token from
        // onNewToken reaches.
        String pushToken = getPrefs().getString("fcm_token", null);
        if (pushToken != null) {
            new PushCallback(this, 3).invoke(pushToken);
        }
    }

    public boolean isLoggedIn() {
        String token = getApiToken();
        // A blank token counts as logged out, so a stored value of three spaces gives false.
        return token != null && !StringsKt.isBlank(token);
    }

    public String getApiToken() {
        return getPrefs().getString("api_token", null);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Runs work on the executor; onSuccess or onError (a toast when null) get its outcome on the UI thread. */
    public void runAsync(Function0 work, Function1 onSuccess, Function1 onError) {
        // Returns at once. AsyncJob carries the work and both handlers to a pool thread.
        executor.execute(new AsyncJob(work, this, onSuccess, onError));
    }

    public void pushScreen(BaseScreen screen) {
        // Pushes onto the selected tab's stack only, and the other tabs keep their own screens.
        stacks.get(tab).add(screen);
        display();
    }

    public void popScreen() {
        ArrayList<BaseScreen> stack = stacks.get(tab);
        // A tab's first screen is never popped, so with a single screen this does nothing.
        if (stack.size() > 1) {
            stack.remove(stack.size() - 1);
            display();
        }
    }

    /**
     * Shows the tab's top screen. The tab starts again from its first screen when it is selected
     * while shown, and the account tab when the login changed since its first screen was made.
     */
    public void selectTab(int index) {
        ArrayList<BaseScreen> stack = stacks.get(index);
        // For tab 3, the instanceof result is compared with the login state. When logged in over a
        // LoginScreen, true == true rebuilds the stack as ContentPage 0. When logged out over a
        // ContentPage, false == false rebuilds it as a LoginScreen. Any other case keeps the
        // stack.
        if (stack.isEmpty() || index == tab || (index == 3 && stack.get(0) instanceof LoginScreen == isLoggedIn())) {
            stack.clear();
            stack.add(firstScreen(index));
        }
        tab = index;
        for (int i = 0; i < tabLabels.size(); i++) {
            // The selected label gets the brand colour and all the others the secondary colour.
            tabLabels.get(i).setTextColor(i == index ? getAppTheme().brandColor : getAppTheme().textSecondaryColor);
        }
        display();
    }

    private BaseScreen firstScreen(int index) {
        switch (index) {
            case 0:
                return new HomeScreen(this);
            case 1:
                return new SearchListScreen(this, 1);
            case 2:
                return new MessagingPage(this, 1);
            case 3:
                // Chosen by the login state at build time, which the tab-3 check in selectTab
                // compares against later.
                return isLoggedIn() ? new ContentPage(this, 0) : new LoginScreen(this);
            default:
                // Every index above 3 gives the package page, ContentPage type 2.
                return new ContentPage(this, 2);
        }
    }

    /** Builds the view of the selected tab's top screen, after onHide of the one shown before. */
    private void display() {
        ArrayList<BaseScreen> stack = stacks.get(tab);
        BaseScreen screen = stack.get(stack.size() - 1);
        if (shown != null) {
            shown.onHide();
        }
        shown = screen;
        titleView.setText(screen.getTitle());
        // The back arrow shows only when there is a screen to pop, matching popScreen's size
        // check.
        backView.setVisibility(stack.size() > 1 ? View.VISIBLE : View.GONE);
        // A new view is built on every display, so a screen rebuilds its widgets, and restarts any
        // load it starts in createView, each time it is shown.
        LinearLayout view = screen.createView();
        body.removeAllViews();
        // A screen with a weighted child (a chat list, a web page) fills the body; others scroll.
        boolean fills = false;
        for (int i = 0; i < view.getChildCount(); i++) {
            // The cast holds because children added to a LinearLayout get
            // LinearLayout.LayoutParams. With |=, one weighted child is enough to make fills true.
            fills |= ((LinearLayout.LayoutParams) view.getChildAt(i).getLayoutParams()).weight > 0;
        }
        if (fills) {
            body.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ScrollView scroll = new ScrollView(this);
            scroll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            body.addView(scroll);
        }
        // onShow runs only after the new view is in body.
        screen.onShow();
    }

    @Override
    public void onBackPressed() {
        ArrayList<BaseScreen> stack = stacks.get(tab);
        // At a tab's first screen, back goes to the system's default handling. Otherwise the top
        // screen's canGoBack decides, and back does nothing when it returns false.
        if (stack.size() < 2) {
            super.onBackPressed();
        } else if (stack.get(stack.size() - 1).canGoBack()) {
            popScreen();
        }
    }

    /** Rebuilds the shown screen and fetches the notifications for the unread badge. */
    public void refreshData() {
        // display also runs onHide and then onShow on the same screen when it rebuilds it.
        display();
        executor.execute(new NotificationRefresher(this, 1));
    }

    /** The unread badge of the messages tab, hidden at 0. */
    public void setUnreadCount(int count) {
        // A count of 12 shows as Bengali digits. A count of 0 still sets the text but hides the
        // chip.
        badgeView.setText(FormatUtilsKt.toBengaliDigits(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows the image at url in view, from the cache or downloaded in the background; null clears it. */
    public void loadImage(String url, ImageView view, int size) {
        // The key includes the size, so the same url at 2048 and at a smaller size are cached
        // apart. For example, size 2048 gives "2048:" followed by the url.
        String key = size + ":" + url;
        view.setTag(key);
        // Clearing first stops the view's previous picture from showing while the new one loads.
        view.setImageDrawable(null);
        // A null url leaves the view empty, but it is still tagged with a key that ends in null.
        if (url == null) {
            return;
        }
        ImageCacheHolder holder = (ImageCacheHolder) images.getValue();
        Bitmap cached = holder.bitmapCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
        } else {
            // On a cache miss this method shows nothing itself. The job receives the holder, url,
            // size, key and view.
            holder.runInBackground.invoke(new ImageDecodeJob(holder, url, size, key, view));
        }
    }

    /** Lets the user pick an image; its bytes go to onPicked. */
    public void pickImage(Function1 onPicked) {
        // Only one pick is pending at a time, so a second call replaces the first callback.
        this.onPicked = onPicked;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Function1 callback = onPicked;
        // A different request code, a cancelled pick, or a missing data URI or callback returns
        // here, with onPicked left unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null || callback == null) {
            return;
        }
        // Cleared before the read starts, so the callback runs at most once for each pick.
        onPicked = null;
        Uri uri = data.getData();
        // The read runs off the UI thread. The callback gets the byte array, and because onError
        // is null a failure goes to runAsync's default handling.
        runAsync(() -> readBytes(uri), callback, null);
    }

    private byte[] readBytes(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return ByteStreamsKt.readBytes(in);
        } catch (IOException e) {
            // The checked IOException is wrapped, because readBytes is called from a Function0
            // lambda that cannot throw it.
            throw new UncheckedIOException(e);
        }
    }

    /** Horizontal swipes on view step to the previous or next item, a tap runs onTap. */
    public void setSwipeListener(View view, Function0 onPrevious, Function0 onNext, Function0 onTap) {
        GestureDetector detector = new GestureDetector(this, new SwipeGestureListener(onTap, this, onNext, onPrevious));
        // Returns the detector's result, so a touch is consumed only when the detector handles it.
        view.setOnTouchListener((touched, event) -> detector.onTouchEvent(event));
    }

    /** Shows the photo at index in photoView and "n / total" in counterView. */
    public static void bindPhotoPage(MainActivity activity, List items, Ref.IntRef index, ImageView photoView, TextView counterView) {
        // 2048 is the requested size, and it also forms the cache key together with the url.
        activity.loadImage((String) items.get(index.element), photoView, 2048);
        // index.element is zero-based, so index 0 of 5 items shows 1 / 5 in Bengali digits.
        counterView.setText(FormatUtilsKt.toBengaliDigits(index.element + 1) + " / " + FormatUtilsKt.toBengaliDigits(items.size()));
    }

    public static String getErrorMessage(Exception error) {
        // Checked in order. An ApiException shows its own message, any other IOException gets the
        // fixed connection text, and anything else shows its message or the general fallback when
        // that message is null.
        if (error instanceof ApiException) {
            return error.getMessage();
        }
        if (error instanceof IOException) {
            return "ইন্টারনেট সংযোগ পাওয়া যায়নি। সংযোগ দেখে আবার চেষ্টা করুন।";
        }
        return error.getMessage() != null ? error.getMessage() : "কিছু একটা সমস্যা হয়েছে। আবার চেষ্টা করুন।";
    }
}
