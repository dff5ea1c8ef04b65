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

/**
 * Deferred action for the admin profile editor. kind 0 builds and sends the save request, 1
 * fetches the user by accountId, 2 picks an NID image, and any other value picks a profile image.
 */
public final class ProfileTask implements Function0 {
    public final int kind;
    public final AdminMemberScreen screen;

    public ProfileTask(AdminMemberScreen memberScreen, int i) {
        this.kind = i;
        this.screen = memberScreen;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    AdminMemberScreen memberScreen = this.screen;
                    MainActivity mainActivity = memberScreen.app;
                    // The top-level payload holds basic fields, verification flags, account type,
                    // NID status, an optional password and, when a profile exists, a nested
                    // profile object.
                    JSONObject jSONObject = new JSONObject();
                    for (Object element : memberScreen.basicFields) {
                        String str = (String) ((Pair) element).getFirst();
                        FormBuilder formFields = memberScreen.form;
                        if (formFields == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("form");
                            throw null;
                        }
                        String value = formFields.getValue(str);
                        Object obj = value;
                        if (StringsKt.isBlank(value)) {
                            // A blank name is left out instead of being cleared
                            if (str.equals("name")) {
                                continue;
                            }
                            // Other blank basic fields are sent as JSON null, which clears the
                            // stored value.
                            obj = JSONObject.NULL;
                        }
                        jSONObject.put(str, obj);
                    }
                    FormBuilder formFields2 = memberScreen.form;
                    if (formFields2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // A flag is true only for the exact string "true". Any other value, including
                    // blank, becomes false.
                    jSONObject.put("email_verified", formFields2.getValue("email_verified").equals("true"));
                    FormBuilder formFields3 = memberScreen.form;
                    if (formFields3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    jSONObject.put("phone_verified", formFields3.getValue("phone_verified").equals("true"));
                    FormBuilder formFields4 = memberScreen.form;
                    if (formFields4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    jSONObject.put("account_type", formFields4.getValue("account_type"));
                    FormBuilder formFields5 = memberScreen.form;
                    if (formFields5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    jSONObject.put("nid_status", formFields5.getValue("nid_status"));
                    FormBuilder formFields6 = memberScreen.form;
                    if (formFields6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // A blank password is left out, so an empty field never replaces the stored
                    // one.
                    if (!StringsKt.isBlank(formFields6.getValue("password"))) {
                        FormBuilder formFields7 = memberScreen.form;
                        if (formFields7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("form");
                            throw null;
                        }
                        jSONObject.put("password", formFields7.getValue("password"));
                    }
                    FormBuilder formFields8 = memberScreen.form;
                    if (formFields8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    String value2 = formFields8.getValue("email");
                    // A missing or blank stored email counts as "", so a blank form value matches
                    // it.
                    String optNonBlankString = FormatUtilsKt.optNonBlankString("email", memberScreen.data);
                    if (!value2.equals(optNonBlankString != null ? optNonBlankString : "")) {
                        // Changing the address resets its verified flag. This must come after the
                        // copy above, because put replaces the earlier value.
                        jSONObject.put("email_verified", false);
                    }
                    FormBuilder formFields9 = memberScreen.form;
                    if (formFields9 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    String value3 = formFields9.getValue("phone");
                    String optNonBlankString2 = FormatUtilsKt.optNonBlankString("phone", memberScreen.data);
                    if (!value3.equals(optNonBlankString2 != null ? optNonBlankString2 : "")) {
                        // The same rule applies to the phone number.
                        jSONObject.put("phone_verified", false);
                    }
                    // The nested profile object is sent only when the user already has one.
                    // Otherwise the profile fields are ignored.
                    if (memberScreen.hasProfile) {
                        JSONObject jSONObject2 = new JSONObject();
                        for (Object element2 : memberScreen.profileFields) {
                            String str2 = (String) ((Pair) element2).getFirst();
                            FormBuilder formFields10 = memberScreen.form;
                            if (formFields10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            // Profile fields are read under keys prefixed with "p.".
                            String value4 = formFields10.getValue("p." + str2);
                            if (StringsKt.isBlank(value4)) {
                                // Blank text fields are left out entirely, while other blank
                                // fields are sent as null.
                                if (!memberScreen.textFields.contains(str2)) {
                                    jSONObject2.put(str2, JSONObject.NULL);
                                }
                            } else if (memberScreen.numericFields.contains(str2)) {
                                // Base-10 integer parse; stays null on malformed input or overflow
                                Object obj2 = null;
                                // Digits are accumulated as a negative number so that
                                // Integer.MIN_VALUE, which has no positive counterpart, can still
                                // be represented.
                                parse: {
                                    int length = value4.length();
                                    if (length == 0) {
                                        break parse;
                                    }
                                    char charAt = value4.charAt(0);
                                    // This is the bound for a positive result, equal to
                                    // -Integer.MAX_VALUE. A leading '-' widens it to
                                    // Integer.MIN_VALUE.
                                    int limit = -2147483647;
                                    int start;
                                    boolean negative;
                                    // Any first character below '0' is treated as a sign. A lone
                                    // sign, or any other such character (including a space), gives
                                    // null.
                                    if (charAt < '0') {
                                        if (length == 1) {
                                            break parse;
                                        }
                                        start = 1;
                                        if (charAt == '-') {
                                            negative = true;
                                            limit = Integer.MIN_VALUE;
                                        } else if (charAt == '+') {
                                            negative = false;
                                        } else {
                                            break parse;
                                        }
                                    } else {
                                        start = 0;
                                        negative = false;
                                    }
                                    // First-stage bound, equal to -2147483647 / 36 truncated. Once
                                    // result falls below it, the exact bound limit / 10 is
                                    // computed once. Falling below that bound means the next
                                    // multiply would overflow.
                                    int limitBeforeMul = -59652323;
                                    int result = 0;
                                    for (int index = start; index < length; index++) {
                                        // Any non-digit gives null. Character.digit also accepts
                                        // decimal digits from other scripts.
                                        int digit = Character.digit((int) value4.charAt(index), 10);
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
                                        // For "2147483648" the result reaches -214748364,
                                        // multiplied is -2147483640, and limit + 8 is -2147483639,
                                        // so the value overflows and gives null. "-2147483648"
                                        // passes because its limit is Integer.MIN_VALUE.
                                        if (multiplied < limit + digit) {
                                            break parse;
                                        }
                                        result = multiplied - digit;
                                    }
                                    // Negates the result back for positive input.
                                    obj2 = negative ? Integer.valueOf(result) : Integer.valueOf(-result);
                                }
                                if (obj2 == null) {
                                    obj2 = JSONObject.NULL;
                                }
                                jSONObject2.put(str2, obj2);
                            } else {
                                jSONObject2.put(str2, value4);
                            }
                        }
                        // These choice fields are copied even when blank, and they replace any
                        // value the loop above put under the same key.
                        for (String str3 : CollectionsKt.listOf(new String[]{"gender", "religion", "marital_status", "photo_privacy", "status"})) {
                            FormBuilder formFields11 = memberScreen.form;
                            if (formFields11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            jSONObject2.put(str3, formFields11.getValue("p." + str3));
                        }
                        // These two fields become null when blank.
                        for (String str4 : CollectionsKt.listOf(new String[]{"religiosity", "complexion"})) {
                            FormBuilder formFields12 = memberScreen.form;
                            if (formFields12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            String value5 = formFields12.getValue("p." + str4);
                            Object obj3 = value5;
                            if (StringsKt.isBlank(value5)) {
                                obj3 = JSONObject.NULL;
                            }
                            jSONObject2.put(str4, obj3);
                        }
                        jSONObject.put("profile", jSONObject2);
                    }
                    UiFactory appTheme = mainActivity.getAppTheme();
                    TextView textView = memberScreen.status;
                    if (textView != null) {
                        // The status text is set before the request starts. A status view that is
                        // still unset throws below instead.
                        appTheme.bindStatus(textView, "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
                        mainActivity.runAsync(new BackgroundTask2(memberScreen, jSONObject, 3), new AdminMemberCallback(memberScreen, 3), new AdminMemberCallback(memberScreen, 4));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                case 1: {
                    AdminMemberScreen memberScreen = this.screen;
                    // accountId is appended to the path as is.
                    return memberScreen.app.api.getObject("/admin/users/" + memberScreen.accountId);
                }
                case 2: {
                    BaseScreen baseScreen = this.screen;
                    baseScreen.app.pickImage(new ResultHandler2(baseScreen, "nid", 1));
                    return Unit.INSTANCE;
                }
                default: {
                    BaseScreen baseScreen2 = this.screen;
                    baseScreen2.app.pickImage(new ResultHandler2(baseScreen2, "profile", 1));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unwrapped, so the checked JSONException from put
            // reaches the caller unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
