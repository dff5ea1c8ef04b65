/*
 * One screen class serves three page kinds, chosen by `type`: an account page filled by an async
 * load, a payment page that shows a WebView for an https URL on one host, and a package page that
 * shows an offer card or an async subscription status and can poll. The fields `type`, `text`,
 * `state` and `content` are reused per kind, so each method switches on `type` and casts `state`
 * and `content` to what that kind stored. `createView` must run before `onShow` and the loaders,
 * because it builds the views they cast and fill.
 */
package app.ui;

import android.graphics.Color;
import kotlin.text.StringsKt;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import ui.font.FormatUtilsKt;
import androidx.emoji2.text.PackagePoll;
import android.view.ViewGroup;
import android.view.Gravity;
import android.webkit.WebSettings;

public final class ContentPage extends BaseScreen {
  // 0: account page, 1: payment web page, 2: monthly package page.
  public final int type;
  // Title for pages 0 and 2, payment URL for page 1.
  public final String text;
  // Status view (0), web view (1) or polling handler (2).
  public Object state;
  // Root layout (0 and 2) or title (1).
  public Object content;

  /**
   * Any type other than 2 takes the default branch and gets the account title, with `state` and
   * `content` left null until `createView`. Type 2 also creates the main-looper Handler that
   * `loadPackagePage` and `schedulePoll` cast `state` to.
   */
  public ContentPage(MainActivity app, int type) {
    super(app);
    this.type = type;
    switch (type) {
      case 2:
        text = "\u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c";
        state = new Handler(Looper.getMainLooper());
        return;
      default:
        text = "\u0986\u09ae\u09be\u09b0 \u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f";
        return;
    }
  }

  /**
   * Always builds a type 1 page. `content` holds the fixed title string that `getTitle` returns,
   * and `state` stays null until `createView` makes the WebView.
   */
  public ContentPage(MainActivity app, String url) {
    super(app);
    this.type = 1;
    this.text = url;
    this.content = "\u09a8\u09bf\u09b0\u09be\u09aa\u09a6 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f";
  }

  // Adds a label and its value below it, unless the value is blank.
  public static void addInfoRow(LinearLayout layout, ContentPage page, String label, String value) {
    // Null, empty and whitespace-only values add nothing. The label uses `createText` defaults 8,
    // which sets neither bit 2 nor bit 4, so it keeps 12sp and the secondary color. The value uses
    // defaults 12, where bit 4 swaps color 0 for the primary text color.
    if (value != null && !StringsKt.isBlank(value)) {
      MainActivity app = page.app;
      TextView labelView = UiFactory.createText(app.getAppTheme(), label, 12.0F, app.getAppTheme().textSecondaryColor, 8);
      labelView.setPadding(0, app.getAppTheme().dp(8), 0, 0);
      layout.addView(labelView);
      layout.addView(UiFactory.createText(app.getAppTheme(), value, 15.0F, 0, 12));
    }
  }

  @Override
  public void onHide() {
    switch (this.type) {
      case 1: {
        WebView webView = (WebView) this.state;
        // `state` is null if the page is hidden before `createView` built the WebView.
        if (webView != null) {
          webView.stopLoading();
        }
        return;
      }
      // A null token removes every pending callback and message, which cancels a poll posted by
      // `schedulePoll`.
      case 2:
        ((Handler) this.state).removeCallbacksAndMessages(null);
        return;
      default:
        return;
    }
  }

  @Override
  public void onShow() {
    switch (this.type) {
      case 1: {
        String url = this.text;
        Uri uri = Uri.parse(url);
        // `Uri.getScheme` returns null for a URL with no scheme, so such input fails the equals
        // check and is rejected. Only https on the exact host in this check reaches the WebView,
        // and the rejection path shows a toast and calls `popScreen`.
        if ("https".equals(uri.getScheme()) && "checkout.example".equals(uri.getHost())) {
          ((WebView) this.state).loadUrl(url);
        } else {
          MainActivity app = this.app;
          app.showToast("\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09a0\u09bf\u0995\u09be\u09a8\u09be\u099f\u09bf \u09a8\u09bf\u09b0\u09be\u09aa\u09a6 \u09a8\u09af\u09bc\u0964");
          app.popScreen();
        }
        return;
      }
      default:
        return;
    }
  }

  @Override
  public final LinearLayout createView() {
    switch (this.type) {
      case 0: {
        MainActivity app = this.app;
        this.content = app.getAppTheme().createVerticalLayout(0);
        this.state = app.getAppTheme().createEmptyText();
        // The status starts as a non-error loading message, so `bindStatus` makes it visible in
        // the brand color before the async load starts.
        app.getAppTheme().bindStatus((TextView) this.state, "\u09a4\u09a5\u09cd\u09af \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
        ((LinearLayout) this.content).addView((TextView) this.state);
        loadAccount();
        return (LinearLayout) this.content;
      }
      case 1: {
        MainActivity app = this.app;
        LinearLayout layout = app.getAppTheme().createVerticalLayout(0);
        layout.addView(app.getAppTheme().createHint("\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u098f\u0996\u09be\u09a8\u09c7\u0987 \u09b8\u09ae\u09cd\u09aa\u09a8\u09cd\u09a8 \u0995\u09b0\u09c1\u09a8; \u09b6\u09c7\u09b7 \u09b9\u09b2\u09c7 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09aa\u09be\u09a4\u09be\u09af\u09bc \u09ab\u09bf\u09b0\u09ac\u09c7\u09a8\u0964"));
        WebView webView = new WebView(app);
        // JavaScript and DOM storage are on for the payment page, while file and content URL
        // access are off and mixed content is never allowed, so the https page cannot load http
        // resources.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new PremiumWebViewClient(this));
        this.state = webView;
        // Height 0 with weight 1 makes the WebView fill whatever height the hint leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return layout;
      }
      default: {
        // Any type other than 0 and 1 lands here. `loadPackagePage` casts `state` to Handler,
        // which only the type 2 constructor stores.
        this.content = this.app.getAppTheme().createVerticalLayout(0);
        loadPackagePage();
        return (LinearLayout) this.content;
      }
    }
  }

  @Override
  public final String getTitle() {
    switch (this.type) {
      case 0:
        return this.text;
      case 1:
        return (String) this.content;
      default:
        return this.text;
    }
  }

  @Override
  public boolean canGoBack() {
    switch (this.type) {
      case 1:
        return false;
      default:
        return super.canGoBack();
    }
  }

  public void loadAccount() {
    ActionRunner onStart = new ActionRunner(this, 3);
    ProfileResponseHandler onSuccess = new ProfileResponseHandler(this, 4);
    ProfileResponseHandler onError = new ProfileResponseHandler(this, 5);
    // Hands a start action plus success and error handlers, each built with this page and its own
    // type code, to `app.runAsync`.
    app.runAsync(onStart, onSuccess, onError);
  }

  /**
   * Can run again on the same page. Pending handler callbacks are cleared first, so a poll
   * scheduled before the rebuild does not run afterwards, and then every view in the root is
   * removed.
   */
  public void loadPackagePage() {
    ((Handler) this.state).removeCallbacksAndMessages(null);
    LinearLayout root = (LinearLayout) this.content;
    root.removeAllViews();
    MainActivity app = this.app;
    TextView status = app.getAppTheme().createEmptyText();
    root.addView(app.getAppTheme()
        .createTitle("\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0\u09c7\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c"));
    root.addView(app.getAppTheme()
        .createHint("\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u0993 \u099b\u09ac\u09bf \u09ab\u09cd\u09b0\u09bf\u0964 \u09ae\u09c7\u09b8\u09c7\u099c\u09c7 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0/\u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u098f\u09ac\u0982 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09be \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u0964"));
    // Logged-out users get the offer with price 99 and 30 days. The status view lands below the
    // offer's button because `showPackageOffer` appends the card and the button first.
    if (!app.isLoggedIn()) {
      showPackageOffer(99, 30, status,
          "\u09b2\u0997\u0987\u09a8 \u0995\u09b0\u09c7 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8");
      root.addView(status);
      return;
    }
    // When logged in, the status view is added before anything else, bound to a loading message,
    // and passed to both PackageCallback instances.
    root.addView(status);
    app.getAppTheme().bindStatus(status, "\u09a4\u09a5\u09cd\u09af \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
    app.runAsync(new SubscriptionAction(this, 0), new PackageCallback(this, status, 1), new PackageCallback(this, status, 2));
  }

  // Polls every 5 seconds while polling is on, at most 72 times.
  public void schedulePoll() {
    // The counter and the flag live on MainActivity, so every page instance shares them, and
    // nothing here resets the count.
    MainActivity app = this.app;
    if (!app.awaitingPayment) {
      return;
    }
    // Pre-increment: the call that brings paymentPollCount to 72 turns polling off instead of scheduling
    // another poll.
    if (++app.paymentPollCount >= 72) {
      app.awaitingPayment = false;
      return;
    }
    ((Handler) this.state).postDelayed(new PackagePoll(12, this), 5000L);
  }

  /**
   * Price and days are passed through `toBengaliDigits` before display. Each child uses layout
   * defaults 3: full width, wrapped height and the given top margin in dp.
   */
  public void showPackageOffer(int price, int days, TextView status, String buttonText) {
    LinearLayout root = (LinearLayout) this.content;
    MainActivity app = this.app;
    LinearLayout card = app.getAppTheme().createVerticalLayout(20);
    card.setBackground(app.getAppTheme().createShapeDrawable(app.getAppTheme().brandColor, null, 20));
    card.setGravity(Gravity.CENTER_HORIZONTAL);
    card.addView(app.getAppTheme()
        .createTextView("\u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c", 18.0F, Color.WHITE, true));
    card.addView(app.getAppTheme().createTextView("\u09f3".concat(FormatUtilsKt.toBengaliDigits(Integer.valueOf(price))), 46.0F, Color.rgb(246, 236, 212), true),
        UiFactory.createLayoutParams(app.getAppTheme(), 0, 6, 3));
    card.addView(app.getAppTheme()
        .createTextView(FormatUtilsKt.toBengaliDigits(Integer.valueOf(days)).concat(" \u09a6\u09bf\u09a8\u09c7\u09b0 \u099c\u09a8\u09cd\u09af"),
            22.0F, Color.WHITE, true), UiFactory.createLayoutParams(app.getAppTheme(), 0, 4, 3));
    card.addView(UiFactory.createText(app.getAppTheme(),
        "\u2714 \u099a\u09cd\u09af\u09be\u099f\u09c7 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0, \u0987\u09ae\u09c7\u0987\u09b2 \u0993 \u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a8",
        15.0F, Color.WHITE, 8), UiFactory.createLayoutParams(app.getAppTheme(), 0, 14, 3));
    card.addView(UiFactory.createText(app.getAppTheme(),
        "\u2714 \u09aa\u09cd\u09b0\u09cb\u09ab\u09be\u0987\u09b2\u09c7\u09b0 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8",
        15.0F, Color.WHITE, 8), UiFactory.createLayoutParams(app.getAppTheme(), 0, 6, 3));
    // The card goes into `content` with an 8dp top margin, then the button is added below it,
    // outside the card, with its task given the status view and type code 8.
    root.addView(card, UiFactory.createLayoutParams(app.getAppTheme(), 0, 8, 3));
    ((LinearLayout) this.content).addView(app.getAppTheme().createButton(buttonText, new BackgroundTask2(this, status, 8)));
  }
}
