package app.ui;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ScreenHolder;
import errors.ErrorDisplay;

import com.biyebari.android.MainActivity;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import ui.font.FormatUtilsKt;

/**
 * Result callback for the package screen. kind picks the role: 0 shows an error, 1 renders the
 * subscription JSON, and any other value shows an error and keeps polling. The argument is cast
 * without a check, so callers must pass an Exception or a JSONObject to match the kind.
 */
public final class PackageCallback implements Function1 {
    public final int kind;
    public final TextView statusView;
    public final ContentPage presenter;

    public PackageCallback(ContentPage contentPage, TextView textView, int i) {
        this.kind = i;
        this.presenter = contentPage;
        this.statusView = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = this.statusView;
        ContentPage contentPage = this.presenter;
        switch (this.kind) {
            case 0: {
                Exception it = (Exception) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                MainActivity mainActivity = contentPage.app;
                // The error goes into the shared status view rather than replacing the page
                // content.
                ErrorDisplay.showError(mainActivity, it, mainActivity.getAppTheme(), textView, true);
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject sub = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(sub, "sub");
                MainActivity mainActivity2 = contentPage.app;
                UiFactory appTheme = mainActivity2.getAppTheme();
                // Clears the status text before the page is rebuilt.
                appTheme.bindStatus(textView, "", false);
                LinearLayout root = (LinearLayout) contentPage.content;
                if (root == null) {
                    // root is a late-initialised property, so using it before it is set throws
                    // here rather than later with a null pointer.
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The whole page is rebuilt on every response, so repeated calls never duplicate
                // cards.
                root.removeAllViews();
                LinearLayout root2 = (LinearLayout) contentPage.content;
                if (root2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                root2.addView(appTheme.createTitle("\u099a\u09cd\u09af\u09be\u099f \u0993 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0\u09c7\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c"));
                LinearLayout root3 = (LinearLayout) contentPage.content;
                if (root3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                root3.addView(appTheme.createHint("\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u0993 \u099b\u09ac\u09bf \u09ab\u09cd\u09b0\u09bf\u0964 \u09ae\u09c7\u09b8\u09c7\u099c\u09c7 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0/\u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a8\u09cb \u098f\u09ac\u0982 \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09be \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u0964"));
                if (sub.optBoolean("active")) {
                    // An active package ends any pending-payment wait, so the refreshing flag and
                    // counter are reset before the card is built.
                    mainActivity2.refreshing = false;
                    mainActivity2.pendingCount = 0;
                    ViewGroup createCard = appTheme.createCard();
                    createCard.addView(appTheme.createTextView("\u2705 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09b8\u0995\u09cd\u09b0\u09bf\u09af\u09bc", 17.0f, appTheme.brandColor, true));
                    String optString = sub.optString("expires_at");
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    StringBuilder sb = new StringBuilder("\u09ae\u09c7\u09af\u09bc\u09be\u09a6 \u09b6\u09c7\u09b7: ");
                    // Only the first 10 characters of expires_at are shown, which is the date part
                    // of an ISO timestamp, with its digits converted. A missing key gives an empty
                    // string and an empty date line.
                    sb.append(FormatUtilsKt.toBengaliDigits(StringsKt.take(optString, 10)));
                    createCard.addView(appTheme.createHint(sb.toString()));
                    String optString2 = sub.optString("expires_at");
                    Object parse = optString2;
                    Intrinsics.checkNotNullExpressionValue(parse, "optString(...)");
                    try {
                        // A timestamp that carries an offset parses here. Without one the parse
                        // throws and the fallback below is used.
                        parse = OffsetDateTime.parse(optString2).toInstant();
                    } catch (Exception unused) {
                        try {
                            // The fallback keeps the first 19 characters, dropping fractional
                            // seconds or trailing text, and reads that local time in the
                            // Asia/Dhaka zone. If this also fails, parse is null and the countdown
                            // row is skipped.
                            parse = LocalDateTime.parse(StringsKt.take(optString2, 19)).atZone(ZoneId.of("Asia/Dhaka")).toInstant();
                        } catch (Exception unused2) {
                            parse = null;
                        }
                    }
                    if (parse != null) {
                        TextView createTextView = appTheme.createTextView("", 15.0f, appTheme.brandColor, true);
                        createCard.addView(createTextView, UiFactory.createLayoutParams(appTheme, 0, 8, 3));
                        ScreenHolder screenHolder = new ScreenHolder(parse, createTextView, contentPage, 3);
                        ((Handler) contentPage.state).removeCallbacksAndMessages(null);
                        screenHolder.run();
                    }
                    createCard.addView(appTheme.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(contentPage, 1)));
                    LinearLayout root4 = (LinearLayout) contentPage.content;
                    if (root4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    root4.addView(createCard);
                } else if (mainActivity2.refreshing) {
                    LinearLayout root5 = (LinearLayout) contentPage.content;
                    if (root5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    root5.addView(appTheme.createTextView("\u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7\u0964 \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u09a8\u09be \u09b9\u0993\u09af\u09bc\u09be \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u0986\u09ac\u09be\u09b0 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u0995\u09b0\u09ac\u09c7\u09a8 \u09a8\u09be\u0964", 16.0f, appTheme.brandColor, true));
                    LinearLayout root6 = (LinearLayout) contentPage.content;
                    if (root6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    root6.addView(appTheme.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(contentPage, 2)));
                    contentPage.schedulePoll();
                } else {
                    if (sub.optBoolean("expired")) {
                        LinearLayout root7 = (LinearLayout) contentPage.content;
                        if (root7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("root");
                            throw null;
                        }
                        root7.addView(appTheme.createTextView("\u0986\u0997\u09c7\u09b0 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c\u09c7\u09b0 \u09ae\u09c7\u09af\u09bc\u09be\u09a6 \u09b6\u09c7\u09b7 \u09b9\u09af\u09bc\u09c7\u099b\u09c7", 16.0f, appTheme.maroonColor, true));
                    }
                    // Defaults of 99 and 30 apply when the response lacks price or days.
                    contentPage.showPackageOffer(sub.optInt("price", 99), sub.optInt("days", 30), textView, "\u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8");
                    LinearLayout root8 = (LinearLayout) contentPage.content;
                    if (root8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }
                    root8.addView(appTheme.createOutlineButton("\u0985\u09ac\u09b8\u09cd\u09a5\u09be \u0986\u09ac\u09be\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new SubscriptionAction(contentPage, 3)));
                }
                LinearLayout root9 = (LinearLayout) contentPage.content;
                if (root9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // The status view is added last so it sits below whichever branch ran.
                // removeAllViews above had detached it.
                root9.addView(textView);
                return Unit.INSTANCE;
            }
            default: {
                Exception it2 = (Exception) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                MainActivity mainActivity3 = contentPage.app;
                ErrorDisplay.showError(mainActivity3, it2, mainActivity3.getAppTheme(), textView, true);
                // Unlike kind 0, a failure here keeps the status poll going.
                contentPage.schedulePoll();
                return Unit.INSTANCE;
            }
        }
    }
}
