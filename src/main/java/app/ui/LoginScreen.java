/*
 * Builds a sign-in screen with several steps, whose content depends on the current AuthStep.
 * createView makes the root layout, and renderStage clears it and fills it with the title, hints,
 * form fields and buttons for the current stage. Each stage wires its buttons to action objects
 * that get this screen; submit buttons also get that stage's form and a fresh message view. The
 * phone and message fields hold values that later stages show as hint text. onLoginResult checks a
 * login reply for a token and saves it with the user's admin flag.
 */
package app.ui;

import android.widget.LinearLayout;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;
import android.text.InputType;

public final class LoginScreen extends BaseScreen {
    public final String title;
    /**
     * Assigned only in createView, and renderStage dereferences it at once, so calling renderStage
     * before createView fails with a null reference.
     */
    public LinearLayout rootLayout;

    public LoginScreen(MainActivity app) {
        super(app);
        this.title = "লগইন / অ্যাকাউন্ট";
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final LinearLayout createView() {
        rootLayout = app.getAppTheme().createVerticalLayout(0);
        renderStage();
        return rootLayout;
    }

    /**
     * renderStage switches on this value's ordinal, so reordering the AuthStep constants changes
     * which form each step shows.
     */
    public AuthStep stage = AuthStep.LOGIN;
    /**
     * Read only by the phone verification stage, where it is put in front of the hint text; while
     * still empty, that hint begins with no number.
     */
    public String phone = "";
    /**
     * Hint text for the email code stage; each case declares a local TextView also named message,
     * which is why that stage reads this.message explicitly.
     */
    public String message = "";

    public final void renderStage() {
        // Clearing first keeps a re-render from adding a second form under the old one.
        rootLayout.removeAllViews();
        // The cases follow AuthStep's declaration order; an ordinal with no case leaves the layout
        // empty, since there is no default branch.
        switch (stage.ordinal()) {
        case 0: {
            // login form
            rootLayout.addView(app.getAppTheme().createTitle("লগইন করুন"));
            final FormBuilder form = new FormBuilder(app.getAppTheme());
            FormBuilder.addTextWithDefaults(form, "phone", "মোবাইল নম্বর", "01XXXXXXXXX", InputType.TYPE_CLASS_PHONE, 16);
            FormBuilder.addTextWithDefaults(form, "password", "পাসওয়ার্ড", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);
            rootLayout.addView(form.layout);
            // A new view on each render, and the same instance is handed to the submit action
            // below.
            final TextView message = app.getAppTheme().createEmptyText();
            rootLayout.addView(message);
            // The trailing numbers given to SubmitAction and StateAction are read by those
            // classes, not by this switch.
            rootLayout.addView(app.getAppTheme().createButton("লগইন", new SubmitAction(form, this, message, 1)));
            rootLayout.addView(app.getAppTheme().createOutlineButton("নতুন অ্যাকাউন্ট খুলুন", new StateAction(this, 3)));
            rootLayout.addView(app.getAppTheme().createOutlineButton("পাসওয়ার্ড ভুলে গেছেন?", new StateAction(this, 4)));
            break;
        }
        case 1: {
            // account registration
            rootLayout.addView(app.getAppTheme().createTitle("ফ্রি অ্যাকাউন্ট খুলুন"));
            rootLayout.addView(app.getAppTheme().createHint("নিজের জন্য অথবা অভিভাবক হিসেবে ছেলে-মেয়ের জন্য অ্যাকাউন্ট খুলুন।"));
            final FormBuilder form = new FormBuilder(app.getAppTheme());
            form.addChoice("account_type", "অ্যাকাউন্টটি কার জন্য", CollectionsKt.listOf(new Pair[]{new Pair("self", "নিজের জন্য"), new Pair("guardian", "আমার সন্তানের জন্য (অভিভাবক)")}), null);
            FormBuilder.addTextWithDefaults(form, "guardian_relation", "আপনার সম্পর্ক (শুধু অভিভাবকের জন্য)", "যেমন: বাবা, মা, ভাই বা বোন", 0, 24);
            FormBuilder.addTextWithDefaults(form, "phone", "মোবাইল নম্বর", "01XXXXXXXXX", InputType.TYPE_CLASS_PHONE, 16);
            FormBuilder.addTextWithDefaults(form, "email", "ইমেইল ঠিকানা (ঐচ্ছিক)", "", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 16);
            FormBuilder.addTextWithDefaults(form, "password", "পাসওয়ার্ড (কমপক্ষে ৮ অক্ষর)", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);
            rootLayout.addView(form.layout);
            final TextView message = app.getAppTheme().createEmptyText();
            rootLayout.addView(message);
            rootLayout.addView(app.getAppTheme().createButton("অ্যাকাউন্ট খুলুন", new SubmitAction(form, this, message, 0)));
            rootLayout.addView(app.getAppTheme().createOutlineButton("আগে থেকেই সদস্য? লগইন করুন", new StateAction(this, 2)));
            break;
        }
        case 2: {
            // phone verification with the code sent by SMS
            rootLayout.addView(app.getAppTheme().createTitle("ফোন যাচাই"));
            rootLayout.addView(app.getAppTheme().createHint(phone + " নম্বরে পাঠানো ৬ সংখ্যার কোড দিন।"));
            final FormBuilder form = new FormBuilder(app.getAppTheme());
            FormBuilder.addTextWithDefaults(form, "otp", "যাচাই কোড", "", InputType.TYPE_CLASS_NUMBER, 16);
            rootLayout.addView(form.layout);
            final TextView message = app.getAppTheme().createEmptyText();
            rootLayout.addView(message);
            // Verification uses the SubmitAction constructor that takes no numeric code, with the
            // message view first.
            rootLayout.addView(app.getAppTheme().createButton("যাচাই করুন", new SubmitAction(message, form, this)));
            // Resending takes the message view and the code 6 but no form, so it reads no field
            // values from this stage.
            rootLayout.addView(app.getAppTheme().createOutlineButton("নতুন কোড পাঠান", new BackgroundTask2(this, message, 6)));
            break;
        }
        case 3: {
            // password reset request
            rootLayout.addView(app.getAppTheme().createTitle("পাসওয়ার্ড রিসেট"));
            rootLayout.addView(app.getAppTheme().createHint("অ্যাকাউন্টে আগে থেকে যাচাইকৃত ইমেইলে কোড পাঠানো হবে। ইমেইল না থাকলে হেল্পলাইনে যোগাযোগ করুন: 09600000000"));
            final FormBuilder form = new FormBuilder(app.getAppTheme());
            FormBuilder.addTextWithDefaults(form, "phone", "অ্যাকাউন্টের মোবাইল নম্বর", "01XXXXXXXXX", InputType.TYPE_CLASS_PHONE, 16);
            rootLayout.addView(form.layout);
            final TextView message = app.getAppTheme().createEmptyText();
            rootLayout.addView(message);
            rootLayout.addView(app.getAppTheme().createButton("ইমেইলে কোড পাঠান", new SubmitAction(form, this, message, 4)));
            rootLayout.addView(app.getAppTheme().createOutlineButton("লগইনে ফিরে যান", new StateAction(this, 0)));
            break;
        }
        case 4: {
            // email code and new password
            rootLayout.addView(app.getAppTheme().createTitle("ইমেইল OTP যাচাই"));
            // this.message, not the local view, supplies the first hint; if it is still empty the
            // hint is blank.
            rootLayout.addView(app.getAppTheme().createHint(this.message));
            rootLayout.addView(app.getAppTheme().createHint("কোড না এলে অ্যাকাউন্টে যাচাইকৃত ইমেইল আছে কি না দেখুন। ইমেইল না থাকলে হেল্পলাইনে যোগাযোগ করুন: 09600000000"));
            final FormBuilder form = new FormBuilder(app.getAppTheme());
            FormBuilder.addTextWithDefaults(form, "otp", "ইমেইলে পাঠানো ৬ সংখ্যার কোড", "", InputType.TYPE_CLASS_NUMBER, 16);
            FormBuilder.addTextWithDefaults(form, "password", "নতুন পাসওয়ার্ড (কমপক্ষে ৮ অক্ষর)", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);
            FormBuilder.addTextWithDefaults(form, "password_confirmation", "নতুন পাসওয়ার্ড আবার লিখুন", "", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);
            rootLayout.addView(form.layout);
            final TextView message = app.getAppTheme().createEmptyText();
            rootLayout.addView(message);
            rootLayout.addView(app.getAppTheme().createButton("পাসওয়ার্ড পরিবর্তন করুন", new SubmitAction(form, this, message, 3)));
            rootLayout.addView(app.getAppTheme().createOutlineButton("অন্য নম্বর দিন", new StateAction(this, 5)));
            break;
        }
        }
    }

    /**
     * optString yields an empty string when token is missing, so a missing or blank token throws
     * before anything is saved.
     */
    public final void onLoginResult(JSONObject result) {
        String token = result.optString("token");
        if (StringsKt.isBlank(token))
            throw sneakyThrow(new ApiException("সার্ভার লগইন টোকেন দেয়নি।", 200, false));
        // A missing or non-object user leaves isAdmin false, and optBoolean also gives false when
        // is_admin is absent.
        JSONObject user = result.optJSONObject("user");
        boolean isAdmin = false;
        if (user != null) {
            isAdmin = user.optBoolean("is_admin");
        }
        // Reached only with a non-blank token.
        app.saveLogin(token, isAdmin);
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast does no check, so
        // the compiler accepts the throw without a throws clause.
        throw (T) thrown;
    }
}
