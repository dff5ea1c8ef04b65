/*
 * Saves a biodata profile and up to three photos in one no-argument call. When existing is true it
 * updates the profile whose id the edit screen already holds. Otherwise it creates one and reads
 * the new id from the response's "profile" object. Each non-null photo is then uploaded to that id
 * in slot order 1, 2, 3, and the call returns existing, so the caller can tell an update from a
 * creation. Any failure, checked or not, propagates unchanged, and requests sent before it stay
 * sent.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.collections.MapsKt;
import kotlin.Pair;

import org.json.JSONObject;

public final class ProfileSaver implements Function0 {
    public final boolean existing;
    public final byte[] photo1;
    public final byte[] photo2;
    public final byte[] photo3;
    public final JSONObject profileToSave;
    public final BiodataEditScreen screen;

    public ProfileSaver(boolean existing, BiodataEditScreen editScreen, JSONObject profileToSave, byte[] photo1, byte[] photo2, byte[] photo3) {
        this.existing = existing;
        this.screen = editScreen;
        this.profileToSave = profileToSave;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
    }

    @Override
    public final Object invoke() {
        try {
            long profileId;
            boolean existing = this.existing;
            BiodataEditScreen editScreen = this.screen;
            MainActivity app = editScreen.app;
            if (existing) {
                JSONObject profile = editScreen.profile;
                // An update needs a profile already loaded on the screen; a null throws here
                // before any request goes out.
                Intrinsics.checkNotNull(profile);
                profileId = profile.getLong("id");
                app.api.put("/profiles/" + profileId, this.profileToSave);
            } else {
                // If the response lacks profile.id, getJSONObject or getLong throws JSONException
                // even though the post itself returned.
                profileId = app.api.post("/profiles", this.profileToSave).getJSONObject("profile").getLong("id");
            }
            byte[] photo1 = this.photo1;
            // A null photo skips that slot; e.g. with only photo2 set, one upload goes to
            // /profiles/<id>/photo with slot "2".
            if (photo1 != null) {
                app.api.upload("/profiles/" + profileId + "/photo", "photo", photo1, "photo1.jpg", MapsKt.mapOf(new Pair("slot", "1")));
            }
            byte[] photo2 = this.photo2;
            if (photo2 != null) {
                app.api.upload("/profiles/" + profileId + "/photo", "photo", photo2, "photo2.jpg", MapsKt.mapOf(new Pair("slot", "2")));
            }
            byte[] photo3 = this.photo3;
            if (photo3 != null) {
                app.api.upload("/profiles/" + profileId + "/photo", "photo", photo3, "photo3.jpg", MapsKt.mapOf(new Pair("slot", "3")));
            }
            // Boxed because invoke returns Object; true means an update, false a creation.
            return Boolean.valueOf(existing);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Passes checked exceptions through the interface method unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
