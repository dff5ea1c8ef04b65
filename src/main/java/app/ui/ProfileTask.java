/*
 * Gathers AdminMemberScreen's zero-argument actions into one Kotlin Function0, and kind picks the
 * action. Kind 0 builds an update payload from the admin edit form and starts saving it. Kind 1
 * loads the member from /admin/users/ followed by accountId and returns it. Kinds 2 and 3 open the
 * image picker for the nid or the profile image through ResultHandler2. The save path reads the
 * late-initialised form and status, compares the form against the stored member JSON in data, and
 * adds a nested profile object when one exists. Exceptions leave invoke unchanged through
 * sneakyThrow.
 */
package app.ui;

import android.widget.TextView;
import kotlin.collections.CollectionsKt;

import com.biyebari.android.MainActivity;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import ui.font.FormatUtilsKt;
import com.google.firebase.messaging.FormBuilder;

public final class ProfileTask implements Function0 {
    public final int kind;
    public final AdminMemberScreen screen;

    public ProfileTask(AdminMemberScreen memberScreen, int kind) {
        this.kind = kind;
        this.screen = memberScreen;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    AdminMemberScreen memberScreen = this.screen;
                    MainActivity app = memberScreen.app;
                    JSONObject payload = new JSONObject();
                    // basicFields is a list of Pairs whose first element is the form key. The
                    // second element is not used here.
                    for (Object element : memberScreen.basicFields) {
                        String key = (String) ((Pair) element).getFirst();
                        FormBuilder form = memberScreen.form;
                        if (form == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("form");
                            throw null;
                        }
                        String value = form.getValue(key);
                        Object jsonValue = value;
                        // Any blank key other than name is sent as JSON null, which clears it.
                        if (StringsKt.isBlank(value)) {
                            // A blank name is left out instead of being cleared
                            if (key.equals("name")) {
                                continue;
                            }
                            jsonValue = JSONObject.NULL;
                        }
                        payload.put(key, jsonValue);
                    }
                    FormBuilder emailVerifiedForm = memberScreen.form;
                    if (emailVerifiedForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // These fields hold text, so only the exact string true becomes a JSON true.
                    // Anything else, including a blank value or a different capitalisation,
                    // becomes false.
                    payload.put("email_verified", emailVerifiedForm.getValue("email_verified").equals("true"));
                    FormBuilder phoneVerifiedForm = memberScreen.form;
                    if (phoneVerifiedForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    payload.put("phone_verified", phoneVerifiedForm.getValue("phone_verified").equals("true"));
                    FormBuilder accountTypeForm = memberScreen.form;
                    if (accountTypeForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // account_type and nid_status are copied as they are, even when blank.
                    payload.put("account_type", accountTypeForm.getValue("account_type"));
                    FormBuilder nidStatusForm = memberScreen.form;
                    if (nidStatusForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    payload.put("nid_status", nidStatusForm.getValue("nid_status"));
                    FormBuilder passwordForm = memberScreen.form;
                    if (passwordForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // A blank password field leaves the password key out of the payload. The key
                    // is sent only when something is typed.
                    if (!StringsKt.isBlank(passwordForm.getValue("password"))) {
                        FormBuilder form = memberScreen.form;
                        if (form == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("form");
                            throw null;
                        }
                        payload.put("password", form.getValue("password"));
                    }
                    FormBuilder emailForm = memberScreen.form;
                    if (emailForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    String email = emailForm.getValue("email");
                    // optNonBlankString gives null for a missing or blank stored email. That null
                    // is then compared as an empty string.
                    String storedEmail = FormatUtilsKt.optNonBlankString("email", memberScreen.data);
                    // Any difference between the form email and the stored email overrides the
                    // flag put above. email_verified is then sent as false even if the form said
                    // true.
                    if (!email.equals(storedEmail != null ? storedEmail : "")) {
                        payload.put("email_verified", false);
                    }
                    FormBuilder phoneForm = memberScreen.form;
                    if (phoneForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    String phone = phoneForm.getValue("phone");
                    String storedPhone = FormatUtilsKt.optNonBlankString("phone", memberScreen.data);
                    // Phone follows the same rule: any difference from the stored phone forces
                    // phone_verified to false.
                    if (!phone.equals(storedPhone != null ? storedPhone : "")) {
                        payload.put("phone_verified", false);
                    }
                    // The nested profile object is built only when the member has a profile. Its
                    // form keys carry a p. prefix.
                    if (memberScreen.hasProfile) {
                        JSONObject profileJson = new JSONObject();
                        for (Object element : memberScreen.profileFields) {
                            String key = (String) ((Pair) element).getFirst();
                            FormBuilder form = memberScreen.form;
                            if (form == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            String value = form.getValue("p." + key);
                            // A blank profile field is cleared with JSON null, unless it is listed
                            // in textFields. In that case it is left out.
                            if (StringsKt.isBlank(value)) {
                                if (!memberScreen.textFields.contains(key)) {
                                    profileJson.put(key, JSONObject.NULL);
                                }
                            } else if (memberScreen.numericFields.contains(key)) {
                                // Base-10 integer parse; stays null on malformed input or overflow
                                Object number = null;
                                // The parser accumulates the value as a negative int so that
                                // Integer.MIN_VALUE fits. Every break leaves number null.
                                parse: {
                                    int length = value.length();
                                    if (length == 0) {
                                        break parse;
                                    }
                                    char firstChar = value.charAt(0);
                                    // limit is the most negative result allowed: -2147483647 for a
                                    // positive number, or Integer.MIN_VALUE after a minus sign.
                                    int limit = -2147483647;
                                    int start;
                                    boolean negative;
                                    // A first character that sorts below 0 can only be a sign. A
                                    // lone sign, or any other character there, fails.
                                    if (firstChar < '0') {
                                        if (length == 1) {
                                            break parse;
                                        }
                                        start = 1;
                                        if (firstChar == '-') {
                                            negative = true;
                                            limit = Integer.MIN_VALUE;
                                        } else if (firstChar == '+') {
                                            negative = false;
                                        } else {
                                            break parse;
                                        }
                                    } else {
                                        start = 0;
                                        negative = false;
                                    }
                                    // limitBeforeMul starts at a preset bound. The first time
                                    // result drops below it, the bound is tightened to limit / 10.
                                    // A second drop below the tightened bound means the next
                                    // multiply would overflow, so parsing fails.
                                    int limitBeforeMul = -59652323;
                                    int result = 0;
                                    for (int index = start; index < length; index++) {
                                        int digit = Character.digit((int) value.charAt(index), 10);
                                        if (digit < 0) {
                                            break parse;
                                        }
                                        if (result < limitBeforeMul) {
                                            if (limitBeforeMul != -59652323) {
                                                break parse;
                                            }
                                            limitBeforeMul = limit / 10;
                                            if (result < limitBeforeMul) {
                                                break parse;
                                            }
                                        }
                                        int multiplied = result * 10;
                                        // Checks that subtracting digit from result times ten
                                        // stays at or above limit.
                                        if (multiplied < limit + digit) {
                                            break parse;
                                        }
                                        // Trace for 42: result goes 0, then -4, then -42, and the
                                        // sign flip below returns 42. For 2147483648, the last
                                        // step has multiplied at -2147483640, which is below limit
                                        // plus digit at -2147483639, so number stays null.
                                        result = multiplied - digit;
                                    }
                                    // A negative input keeps the accumulated value. A positive
                                    // input is negated back.
                                    number = negative ? Integer.valueOf(result) : Integer.valueOf(-result);
                                }
                                if (number == null) {
                                    // An unparsable numeric field is sent as JSON null, which
                                    // clears it.
                                    number = JSONObject.NULL;
                                }
                                profileJson.put(key, number);
                            } else {
                                // All other non-blank profile fields are sent as text.
                                profileJson.put(key, value);
                            }
                        }
                        // These five keys are always sent as their raw form values, blanks
                        // included. JSONObject.put replaces anything the loop above stored under
                        // the same key.
                        for (String key : CollectionsKt.listOf(new String[]{"gender", "religion", "marital_status", "photo_privacy", "status"})) {
                            FormBuilder form = memberScreen.form;
                            if (form == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            profileJson.put(key, form.getValue("p." + key));
                        }
                        // religiosity and complexion are put again with blanks sent as JSON null,
                        // again overriding any earlier entries.
                        for (String key : CollectionsKt.listOf(new String[]{"religiosity", "complexion"})) {
                            FormBuilder form = memberScreen.form;
                            if (form == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            String value = form.getValue("p." + key);
                            Object jsonValue = value;
                            if (StringsKt.isBlank(value)) {
                                jsonValue = JSONObject.NULL;
                            }
                            profileJson.put(key, jsonValue);
                        }
                        payload.put("profile", profileJson);
                    }
                    UiFactory ui = app.getAppTheme();
                    TextView statusView = memberScreen.status;
                    if (statusView != null) {
                        ui.bindStatus(statusView, "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
                        // BackgroundTask2 kind 3 receives the screen and the payload.
                        // AdminMemberCallback kinds 3 and 4 are runAsync's other two arguments.
                        app.runAsync(new BackgroundTask2(memberScreen, payload, 3), new AdminMemberCallback(memberScreen, 3), new AdminMemberCallback(memberScreen, 4));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                case 1: {
                    AdminMemberScreen memberScreen = this.screen;
                    // The account id is joined onto the path by plain string concatenation.
                    return memberScreen.app.api.getObject("/admin/users/" + memberScreen.accountId);
                }
                case 2: {
                    BaseScreen screen = this.screen;
                    // Both picker kinds use ResultHandler2 kind 1 and differ only in the nid or
                    // profile tag.
                    screen.app.pickImage(new ResultHandler2(screen, "nid", 1));
                    return Unit.INSTANCE;
                }
                default: {
                    BaseScreen screen = this.screen;
                    screen.app.pickImage(new ResultHandler2(screen, "profile", 1));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable e) {
            // The caught Throwable leaves invoke without being wrapped, because T is inferred as
            // RuntimeException at this call.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the Throwable exactly as it was caught.
        throw (T) thrown;
    }
}
