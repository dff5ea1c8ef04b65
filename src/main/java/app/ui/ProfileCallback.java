/*
 * Turns the outcome of a ProfileScreen load into views appended to screen.root. On success it
 * clears the status, adds a photo pager when at least one photo URL is set, then the name title, a
 * card of label rows, an action status line and the interest, message and package actions, in that
 * order. All photo controls, including the buttons, swipes and the tap action, share one IntRef
 * index, the photo list and the same image and counter views, so they always agree on the current
 * photo. Any failure is shown in screen.status.
 */
package app.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

import ui.font.FormatUtilsKt;
import android.view.ViewGroup;
import android.view.Gravity;
import android.graphics.Color;

/**
 * ProfileScreen's load callbacks: kind 0 builds the page from the /profiles/{id} answer (photos,
 * information rows, interest, message and package buttons), kind 1 shows the error.
 */
public final class ProfileCallback implements Function1 {
    public final ProfileScreen screen;
    public final int kind;

    public ProfileCallback(ProfileScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        ProfileScreen screen = this.screen;
        MainActivity app = screen.app;
        UiFactory ui = app.getAppTheme();
        // Any kind other than 0 takes this path, not only 1, and result must then be an Exception.
        if (this.kind != 0) {
            ErrorDisplay.showError(app, (Exception) result, ui, screen.status, true);
            return Unit.INSTANCE;
        }
        JSONObject profile = (JSONObject) result;
        // Empty text clears the loading status once the data has arrived.
        ui.bindStatus(screen.status, "", false);
        ArrayList photos = new ArrayList();
        // Keys are checked in this order and blank or missing ones skipped, so a profile with only
        // photo_url_3 gives a one-photo list.
        for (String key : CollectionsKt.listOf("photo_url", "photo_url_2", "photo_url_3")) {
            String url = FormatUtilsKt.optNonBlankString(key, profile);
            if (url != null) {
                photos.add(url);
            }
        }
        if (!photos.isEmpty()) {
            // Buttons and swipes share one position; a tap opens the full-screen viewer there.
            Ref.IntRef index = new Ref.IntRef();
            FrameLayout frame = new FrameLayout(app);
            ImageView photo = new ImageView(app);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setBackground(ui.createShapeDrawable(ui.brandLightColor, null, 14));
            photo.setClipToOutline(true);
            // The photo spans the width at a fixed 340dp height. CENTER_CROP fills that box, and
            // clipToOutline trims it to the rounded background.
            frame.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(340)));
            TextView counter = UiFactory.createText(ui, "", 13.0f, Color.WHITE, 8);
            // Alpha 0x99 is 153 of 255, about 60 percent black behind white counter text.
            counter.setBackground(ui.createShapeDrawable(0x99000000, null, 20));
            counter.setPadding(ui.dp(10), ui.dp(4), ui.dp(10), ui.dp(4));
            FrameLayout.LayoutParams counterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            counterParams.bottomMargin = ui.dp(12);
            frame.addView(counter, counterParams);
            // Arrows appear only with two or more photos: PageStepTask kind 0 sits on the
            // start-side button and kind 1 on the end-side one.
            if (photos.size() > 1) {
                FrameLayout.LayoutParams previousParams = new FrameLayout.LayoutParams(ui.dp(44), ui.dp(52), Gravity.START | Gravity.CENTER_VERTICAL);
                previousParams.setMarginStart(ui.dp(8));
                frame.addView(ProfileScreen.createOverlayButton(screen, "‹", "আগের ছবি", new PageStepTask(index, photos, screen, photo, counter, 0)), previousParams);
                FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(ui.dp(44), ui.dp(52), Gravity.END | Gravity.CENTER_VERTICAL);
                nextParams.setMarginEnd(ui.dp(8));
                frame.addView(ProfileScreen.createOverlayButton(screen, "›", "পরের ছবি", new PageStepTask(index, photos, screen, photo, counter, 1)), nextParams);
            }
            // Swipes use kinds 2 and 3, and BackgroundTask kind 7 handles the tap. All of them get
            // the same index, list and views.
            app.setSwipeListener(photo, new PageStepTask(index, photos, screen, photo, counter, 2), new PageStepTask(index, photos, screen, photo, counter, 3), new BackgroundTask(screen, photos, index, 7));
            // Draws photo 0 and sets the counter before the frame is attached to root.
            ProfileScreen.showPhoto(index, photos, screen, photo, counter, 0);
            screen.root.addView(frame, UiFactory.createLayoutParams(ui, 0, 8, 3));
        }
        // optString returns an empty string when full_name is missing, so the title and the
        // message action get "" rather than null.
        String name = profile.optString("full_name");
        screen.root.addView(ui.createTitle(name));
        LinearLayout card = ui.createCard();
        // Each row gets either a looked-up label or null. Gender, religion and marital status
        // codes go through the Options maps, and division and district go through findLabel and
        // findSubLabel.
        ProfileScreen.row(card, screen, "পাত্র / পাত্রী", Options.GENDERS.get(profile.optString("gender")));
        Integer age = FormatUtilsKt.optInteger("age", profile);
        // A present age is converted to Bengali digits and given a fixed suffix; a missing age
        // passes null.
        ProfileScreen.row(card, screen, "বয়স", age != null ? FormatUtilsKt.toBengaliDigits(age).concat(" বছর") : null);
        ProfileScreen.row(card, screen, "ধর্ম", Options.RELIGIONS.get(profile.optString("religion")));
        ProfileScreen.row(card, screen, "বৈবাহিক অবস্থা", Options.MARITAL_STATUSES.get(profile.optString("marital_status")));
        ProfileScreen.row(card, screen, "বিভাগ", Options.findLabel(FormatUtilsKt.optNonBlankString("division", profile)));
        ProfileScreen.row(card, screen, "জেলা", Options.findSubLabel(FormatUtilsKt.optNonBlankString("district", profile)));
        Integer height = FormatUtilsKt.optInteger("height_cm", profile);
        // Height in cm divided by 30.48 gives feet: 170 becomes 5.577…, formatted as "5.6" before
        // the digits are converted. Locale.US keeps the decimal separator a dot whatever the
        // device locale.
        ProfileScreen.row(card, screen, "উচ্চতা", height != null ? FormatUtilsKt.toBengaliDigits(String.format(Locale.US, "%.1f", height / 30.48)).concat(" ফুট") : null);
        ProfileScreen.row(card, screen, "সর্বোচ্চ শিক্ষা", FormatUtilsKt.optNonBlankString("highest_education", profile));
        ProfileScreen.row(card, screen, "পেশা", FormatUtilsKt.optNonBlankString("profession", profile));
        ProfileScreen.row(card, screen, "নিজের সম্পর্কে", FormatUtilsKt.optNonBlankString("about", profile));
        ProfileScreen.row(card, screen, "সঙ্গীর প্রত্যাশা", FormatUtilsKt.optNonBlankString("partner_expectations", profile));
        screen.root.addView(card);
        // A separate status line under the card is handed to the interest action, so that action
        // reports in its own view and leaves screen.status unchanged.
        TextView actionStatus = ui.createEmptyText();
        screen.root.addView(actionStatus);
        screen.root.addView(ui.createButton("আগ্রহ পাঠান", new BackgroundTask2(screen, actionStatus, 9)));
        // Kind 10 receives the same name shown in the title above.
        screen.root.addView(ui.createOutlineButton("মেসেজ করুন", new BackgroundTask2(screen, name, 10)));
        screen.root.addView(ui.createHint("চ্যাট ও ফোন নম্বর মাসিক প্যাকেজে"));
        // ProfileAction kind 1 is the package button's action.
        screen.root.addView(ui.createOutlineButton("মাসিক প্যাকেজ দেখুন", new ProfileAction(screen, 1)));
        return Unit.INSTANCE;
    }
}
