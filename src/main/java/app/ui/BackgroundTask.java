/*
 * Packs one of eight deferred actions into a single Function0: invoke switches on kind and casts
 * first, second and third to the types that kind expects, so each instance must be built with
 * matching objects. Kinds 0 and 2 hand an AccountAction and two StatusCallback instances to the
 * activity's runAsync. Kinds 1 and 4 return an ApiClient response, and kind 3 checks a message
 * form before sending. Kind 5 opens a ChatScreen, kind 6 sets a bitmap on an ImageView whose tag
 * still matches, and every other kind opens a full-screen photo pager. A throwable from any case
 * leaves invoke unchanged through sneakyThrow.
 */
package app.ui;

import android.app.AlertDialog;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.MapsKt;
import kotlin.Unit;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;
import androidx.emoji2.text.ApiClient;
import com.google.firebase.messaging.FormBuilder;
import android.view.ViewGroup;
import android.view.Gravity;

public final class BackgroundTask implements Function0 {
    /**
     * Per-kind arguments whose types depend on kind; for example kind 6 reads second as the
     * ImageView, first as the tag string and third as the Bitmap.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Takes second before first, so new BackgroundTask(view, key, bitmap, 6) stores the view in
     * second and the key in first, the order in which case 6 reads them back.
     */
    public BackgroundTask(Object second, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes kind 2 and stores the form, page and status view in the fields where case 2 casts
     * them.
     */
    public BackgroundTask(FormBuilder form, ContentPage page, TextView statusView) {
        this.kind = 2;
        this.first = form;
        this.second = page;
        this.third = statusView;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // Only schedules work: runAsync gets AccountAction kind 0 built on the payload
                    // plus StatusCallback kinds 1 and 2 bound to statusView, and invoke returns
                    // Unit at once.
                    ContentPage page = (ContentPage) this.second;
                    JSONObject payload = (JSONObject) this.first;
                    TextView statusView = (TextView) this.third;
                    page.app.runAsync(new AccountAction(page, payload, 0), new StatusCallback(page, statusView, 1), new StatusCallback(page, statusView, 2));
                    return Unit.INSTANCE;
                case 1:
                    BaseScreen otpPage = (ContentPage) this.second;
                    String phone = (String) this.first;
                    FormBuilder otpForm = (FormBuilder) this.third;
                    // Returns the post result instead of Unit, so whoever runs this task receives
                    // the server's reply to the OTP check.
                    ApiClient client = otpPage.app.api;
                    // JSONObject.put returns the same object, so body holds both the phone and otp
                    // keys.
                    JSONObject body = new JSONObject().put("phone", phone).put("otp", otpForm.getValue("otp"));
                    Intrinsics.checkNotNullExpressionValue(body, "put(...)");
                    return client.post("/verify-otp", body);
                case 2:
                    FormBuilder profileForm = (FormBuilder) this.first;
                    ContentPage formPage = (ContentPage) this.second;
                    TextView formStatus = (TextView) this.third;
                    JSONObject profile = new JSONObject();
                    String name = profileForm.getValue("name");
                    // name is sent only when StringsKt.isBlank(name) is false. email is always sent, as
                    // JSONObject.NULL in the other case, so its key is present either way.
                    if (!StringsKt.isBlank(name)) {
                        profile.put("name", name);
                    }
                    String email = profileForm.getValue("email");
                    profile.put("email", StringsKt.isBlank(email) ? JSONObject.NULL : email);
                    // phone is put as read, even when blank, unlike name and email.
                    profile.put("phone", profileForm.getValue("phone"));
                    // Scheduled the same way as kind 0, but with AccountAction kind 1 and
                    // StatusCallback kinds 5 and 6.
                    formPage.app.runAsync(new AccountAction(formPage, profile, 1), new StatusCallback(formPage, formStatus, 5), new StatusCallback(formPage, formStatus, 6));
                    return Unit.INSTANCE;
                case 3:
                    FormBuilder messageForm = (FormBuilder) this.second;
                    MessagingPage messagingPage = (MessagingPage) this.first;
                    MainActivity app = messagingPage.app;
                    TextView messageStatus = (TextView) this.third;
                    String audience = messageForm.getValue("audience");
                    // Checks run in order: subject and body first, then audience "selected" needs
                    // at least one member in SelectedMembers.ids, which SelectedIdListener
                    // fills.
                    if (StringsKt.isBlank(messageForm.getValue("subject")) || StringsKt.isBlank(messageForm.getValue("body"))) {
                        // Sets an error status through bindStatus with true as the last argument
                        // and sends nothing.
                        app.getAppTheme().bindStatus(messageStatus, "\u09ac\u09bf\u09b7\u09af\u09bc \u0993 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09b2\u09bf\u0996\u09c1\u09a8\u0964", true);
                    } else if (!audience.equals("selected") || !SelectedMembers.ids.isEmpty()) {
                        // Action holds the send step; for any audience other than "all" it runs at
                        // once.
                        Action action = new Action(audience, messageForm, messagingPage, messageStatus);
                        if (audience.equals("all")) {
                            // For "all" the send waits for the positive button, which runs the
                            // action through DialogClickHandler kind 0; the negative button has no
                            // listener, so it only closes the dialog.
                            new AlertDialog.Builder(app).setMessage("\u09af\u09be\u09a6\u09c7\u09b0 \u0987\u09ae\u09c7\u0987\u09b2 \u0986\u099b\u09c7, \u09b8\u0995\u09b2 \u09b8\u09a6\u09b8\u09cd\u09af\u0995\u09c7 \u098f\u0987 \u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09aa\u09be\u09a0\u09be\u09ac\u09c7\u09a8?").setPositiveButton("\u09b9\u09cd\u09af\u09be\u0981", new DialogClickHandler(0, action)).setNegativeButton("\u09a8\u09be", null).show();
                        } else {
                            action.invoke();
                        }
                    } else {
                        // Reached only when audience is "selected" and SelectedMembers.ids is
                        // empty; it sets an error status and sends nothing.
                        app.getAppTheme().bindStatus(messageStatus, "\u0986\u0997\u09c7 \u09b8\u09a6\u09b8\u09cd\u09af \u09a4\u09be\u09b2\u09bf\u0995\u09be \u09a5\u09c7\u0995\u09c7 \u0985\u09a8\u09cd\u09a4\u09a4 \u098f\u0995\u099c\u09a8\u0995\u09c7 \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09a8 \u0995\u09b0\u09c1\u09a8\u0964", true);
                    }
                    return Unit.INSTANCE;
                case 4:
                    AdminMemberScreen memberScreen = (AdminMemberScreen) this.second;
                    String imageSlot = (String) this.first;
                    byte[] imageBytes = (byte[]) this.third;
                    // With accountId 12 and slot "main" the path is "/admin/users/12/images/main";
                    // the bytes go under the "image" name with file name image.jpg, and an empty
                    // map is passed as the last argument.
                    return memberScreen.app.api.upload("/admin/users/" + memberScreen.accountId + "/images/" + imageSlot, "image", imageBytes, "image.jpg", MapsKt.emptyMap());
                case 5:
                    BaseScreen hostPage = (MessagingPage) this.second;
                    JSONObject match = (JSONObject) this.first;
                    JSONObject member = (JSONObject) this.third;
                    MainActivity hostActivity = hostPage.app;
                    MainActivity screenActivity = hostPage.app;
                    // optLong gives 0 when match has no "id" and optString gives "" when member
                    // has no "full_name", so ChatScreen still opens with those defaults.
                    long matchId = match.optLong("id");
                    String memberName = member.optString("full_name");
                    Intrinsics.checkNotNullExpressionValue(memberName, "optString(...)");
                    hostActivity.pushScreen(new ChatScreen(screenActivity, matchId, memberName));
                    return Unit.INSTANCE;
                case 6:
                    ImageView imageView = (ImageView) this.second;
                    String tag = (String) this.first;
                    Bitmap bitmap = (Bitmap) this.third;
                    // Intrinsics.areEqual is a null-safe equals; the bitmap is dropped when the
                    // view's tag no longer equals the key it was loaded for, such as when the view
                    // has since been given another key.
                    if (Intrinsics.areEqual(imageView.getTag(), tag)) {
                        imageView.setImageBitmap(bitmap);
                    }
                    return Unit.INSTANCE;
                default:
                    ProfileScreen profileScreen = (ProfileScreen) this.second;
                    ArrayList<String> photos = (ArrayList) this.first;
                    Ref.IntRef startRef = (Ref.IntRef) this.third;
                    MainActivity activity = profileScreen.app;
                    int startIndex = startRef.element;
                    // An empty photo list opens nothing and just returns Unit.
                    if (!photos.isEmpty()) {
                        // currentIndex is shared by every PagerNavigator and by bindPhotoPage, so
                        // buttons and swipes all move the same position.
                        Ref.IntRef currentIndex = new Ref.IntRef();
                        int size = photos.size();
                        int lastIndex = size - 1;
                        if (lastIndex < 0) {
                            StringBuilder message = new StringBuilder("Cannot coerce value to an empty range: maximum ");
                            message.append(lastIndex);
                            message.append(" is less than minimum 0.");
                            throw new IllegalArgumentException(message.toString());
                        }
                        // Clamps the start index into 0..size-1: with 3 photos, 5 becomes 2 and -1
                        // becomes 0.
                        currentIndex.element = startIndex < 0 ? 0 : startIndex > lastIndex ? lastIndex : startIndex;
                        FrameLayout frame = new FrameLayout(activity);
                        frame.setBackgroundColor(Color.BLACK);
                        // A full-screen dialog without a title hosts a black frame with the photo
                        // filling it, a counter near the bottom and a close button at the top end.
                        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
                        dialog.setContentView(frame);
                        dialog.setCancelable(true);
                        ImageView photoView = new ImageView(activity);
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        TextView counterView = new TextView(activity);
                        counterView.setTextColor(-1);
                        counterView.setTextSize(14.0f);
                        counterView.setGravity(Gravity.CENTER);
                        counterView.setBackground(activity.getAppTheme().createShapeDrawable(Color.parseColor("#99000000"), null, 20));
                        counterView.setPadding(activity.getAppTheme().dp(12), activity.getAppTheme().dp(7), activity.getAppTheme().dp(12), activity.getAppTheme().dp(7));
                        TextView closeButton = ProfileScreen.createOverlayButton(profileScreen, "\u00d7", "\u099b\u09ac\u09bf \u09ac\u09a8\u09cd\u09a7 \u0995\u09b0\u09c1\u09a8", new ClickAction(4, dialog));
                        closeButton.setTextSize(34.0f);
                        frame.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        counterParams.bottomMargin = activity.getAppTheme().dp(24);
                        frame.addView(counterView, counterParams);
                        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(activity.getAppTheme().dp(52), activity.getAppTheme().dp(52), Gravity.TOP | Gravity.END);
                        closeParams.setMargins(0, activity.getAppTheme().dp(20), activity.getAppTheme().dp(16), 0);
                        frame.addView(closeButton, closeParams);
                        // Previous and next buttons are added only when there are two or more
                        // photos, while swipes are wired for any count.
                        if (photos.size() > 1) {
                            TextView previousButton = ProfileScreen.createOverlayButton(profileScreen, "\u2039", "\u0986\u0997\u09c7\u09b0 \u099b\u09ac\u09bf", new PagerNavigator(currentIndex, photos, activity, photoView, counterView, 0));
                            FrameLayout.LayoutParams previousParams = new FrameLayout.LayoutParams(activity.getAppTheme().dp(48), activity.getAppTheme().dp(56), Gravity.START | Gravity.CENTER_VERTICAL);
                            previousParams.setMarginStart(activity.getAppTheme().dp(12));
                            frame.addView(previousButton, previousParams);
                            TextView nextButton = ProfileScreen.createOverlayButton(profileScreen, "\u203a", "\u09aa\u09b0\u09c7\u09b0 \u099b\u09ac\u09bf", new PagerNavigator(currentIndex, photos, activity, photoView, counterView, 1));
                            FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(activity.getAppTheme().dp(48), activity.getAppTheme().dp(56), Gravity.END | Gravity.CENTER_VERTICAL);
                            nextParams.setMarginEnd(activity.getAppTheme().dp(12));
                            frame.addView(nextButton, nextParams);
                        }
                        // Swipe handlers are PagerNavigator kinds 2 and 3, with a NoOpTask as the
                        // third handler.
                        activity.setSwipeListener(photoView, new PagerNavigator(photos, currentIndex, activity, photoView, counterView, 2), new PagerNavigator(photos, currentIndex, activity, photoView, counterView, 3), new NoOpTask());
                        // Fills photoView and counterView for the clamped index before the dialog
                        // is shown.
                        MainActivity.bindPhotoPage(activity, photos, currentIndex, photoView, counterView);
                        dialog.show();
                        // getWindow can return null, so the black background and full-screen size
                        // are applied only when a window exists.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword lets the catch end without a return
            // value while the original throwable propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Lets checked exceptions such as JSONException pass through invoke() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
