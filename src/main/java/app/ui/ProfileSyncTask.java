/*
 * Gathers the zero-argument actions of BiodataEditScreen into one Kotlin Function0, and kind picks
 * the action. Kind 0 fetches and returns /profiles/me. Kinds 1 to 3 open the image picker with
 * ProfileFormCallback kinds 6, 5 and 2. Any other kind validates the form and saves it. Saving
 * reads the screen's late-initialised form and status, builds a JSONObject payload, and hands it
 * to app.runAsync together with the screen's three photo byte arrays. Any Throwable raised along
 * the way leaves invoke unchanged through sneakyThrow.
 */
package app.ui;

import android.widget.TextView;
import kotlin.collections.CollectionsKt;

import com.biyebari.android.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;

/**
 * Only the screen and the kind are stored. Form values, the profile and the photo bytes are
 * therefore read when invoke runs, not when the task is created.
 */
public final class ProfileSyncTask implements Function0 {
    public final int kind;
    public final BiodataEditScreen screen;

    public ProfileSyncTask(BiodataEditScreen editScreen, int kind) {
        this.kind = kind;
        this.screen = editScreen;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // Returns whatever api.getObject yields for the current user's profile. A
                    // failed request propagates as its exception.
                    return this.screen.app.api.getObject("/profiles/me");
                case 1: {
                    BiodataEditScreen editScreen = this.screen;
                    // Each picker kind hands the chosen image to a different ProfileFormCallback
                    // kind.
                    editScreen.app.pickImage(new ProfileFormCallback(editScreen, 6));
                    return Unit.INSTANCE;
                }
                case 2: {
                    BiodataEditScreen editScreen = this.screen;
                    editScreen.app.pickImage(new ProfileFormCallback(editScreen, 5));
                    return Unit.INSTANCE;
                }
                case 3: {
                    BiodataEditScreen editScreen = this.screen;
                    editScreen.app.pickImage(new ProfileFormCallback(editScreen, 2));
                    return Unit.INSTANCE;
                }
                default: {
                    BiodataEditScreen editScreen = this.screen;
                    MainActivity app = editScreen.app;
                    // These nine keys must be non-blank before anything is saved.
                    List required = CollectionsKt.listOf(new String[]{"full_name", "gender", "age", "religion", "division", "district", "highest_education", "profession", "marital_status"});
                    if (!required.isEmpty()) {
                        Iterator it = required.iterator();
                        while (it.hasNext()) {
                            FormBuilder form = editScreen.form;
                            if (form == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                throw null;
                            }
                            // The first blank required field, in list order, shows one status
                            // message covering all of them. The method then returns without
                            // building or sending a payload. Values made only of whitespace count
                            // as blank.
                            if (StringsKt.isBlank(form.getValue((String) it.next()))) {
                                UiFactory ui = app.getAppTheme();
                                TextView statusView = editScreen.status;
                                // status is also late-initialised. If it is unset, the
                                // uninitialised-property exception naming status is thrown.
                                if (statusView != null) {
                                    ui.bindStatus(statusView, "\u09a8\u09be\u09ae, \u09aa\u09be\u09a4\u09cd\u09b0/\u09aa\u09be\u09a4\u09cd\u09b0\u09c0, \u09ac\u09af\u09bc\u09b8, \u09a7\u09b0\u09cd\u09ae, \u09ac\u09bf\u09ad\u09be\u0997, \u099c\u09c7\u09b2\u09be, \u09b6\u09bf\u0995\u09cd\u09b7\u09be, \u09aa\u09c7\u09b6\u09be \u0993 \u09ac\u09c8\u09ac\u09be\u09b9\u09bf\u0995 \u0985\u09ac\u09b8\u09cd\u09a5\u09be \u09aa\u09c2\u09b0\u09a3 \u0995\u09b0\u09c1\u09a8\u0964", true);
                                    return Unit.INSTANCE;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("status");
                                throw null;
                            }
                        }
                    }
                    // A loaded profile marks this save as an update. That changes how blank fields
                    // are sent, and the flag is also passed on to ProfileSaver.
                    boolean hasProfile = editScreen.profile != null;
                    JSONObject payload = new JSONObject();
                    // The payload adds the optional keys about and partner_expectations to the
                    // nine required ones.
                    for (String key : CollectionsKt.listOf(new String[]{"full_name", "gender", "age", "religion", "division", "district", "highest_education", "profession", "marital_status", "about", "partner_expectations"})) {
                        FormBuilder form = editScreen.form;
                        if (form == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("form");
                            throw null;
                        }
                        String value = form.getValue(key);
                        Object jsonValue = value;
                        if (StringsKt.isBlank(value)) {
                            // Blank fields are only cleared when a profile already exists
                            if (!hasProfile) {
                                continue;
                            }
                            jsonValue = JSONObject.NULL;
                        }
                        payload.put(key, jsonValue);
                    }
                    FormBuilder form = editScreen.form;
                    if (form == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                    }
                    // height_feet is typed in feet, and the value is converted to centimetres and
                    // stored under height_cm.
                    String heightText = form.getValue("height_feet");
                    Double feet;
                    try {
                        // Only well-formed numbers are parsed
                        Double parsed = StringsKt.toDoubleOrNull(heightText);
                        if (parsed != null) {
                            feet = Double.parseDouble(heightText);
                        } else {
                            feet = null;
                        }
                    } catch (NumberFormatException unused) {
                        feet = null;
                    }
                    // An empty or unparsable height sets height_cm to JSON null on an existing
                    // profile and leaves it out on a new one, like the other optional fields.
                    if (feet != null) {
                        // Uses 30.48 cm per foot. For example, 5.5 feet gives 167.64, which
                        // Math.round turns into 168.
                        double heightCm = feet * 30.48d;
                        // A NaN product stops the save with an IllegalArgumentException.
                        // Infinities and values beyond the int range are clamped to
                        // Integer.MAX_VALUE or Integer.MIN_VALUE instead.
                        if (Double.isNaN(heightCm)) {
                            throw new IllegalArgumentException("Cannot round NaN value.");
                        }
                        payload.put("height_cm",
                                heightCm > 2.147483647E09 ? Integer.MAX_VALUE
                                : heightCm < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(heightCm));
                    } else if (hasProfile) {
                        payload.put("height_cm", JSONObject.NULL);
                    }
                    UiFactory ui = app.getAppTheme();
                    TextView statusView = editScreen.status;
                    if (statusView != null) {
                        // The status text is set before the async work starts, so it shows while
                        // the save runs.
                        ui.bindStatus(statusView, "\u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
                        // ProfileSaver receives the update flag, the screen, the payload and the
                        // three photo byte arrays as they are at this moment. ProfileFormCallback
                        // kinds 0 and 1 are passed as runAsync's other two arguments.
                        app.runAsync(new ProfileSaver(hasProfile, editScreen, payload, editScreen.photo1Bytes, editScreen.photo2Bytes, editScreen.photo3Bytes), new ProfileFormCallback(editScreen, 0), new ProfileFormCallback(editScreen, 1));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
            }
        } catch (Throwable e) {
            // T is inferred as RuntimeException here, so the compiler accepts the call without a
            // throws clause. sneakyThrow itself throws e, so this outer throw never completes.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable, checked or not, is thrown
        // as it is.
        throw (T) thrown;
    }
}
