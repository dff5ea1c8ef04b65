/*
 * Action bound to a ProfileScreen whose kind decides the effect of invoke: kinds 0 and 2 call the
 * API for that screen's account and return the call's result, while kind 1 and every other kind
 * push a new screen and return Unit.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.emoji2.text.ApiClient;

public final class ProfileAction implements Function0 {
   public final int kind;
   public final ProfileScreen profileRef;

   public ProfileAction(ProfileScreen profileScreen, int kind) {
      this.kind = kind;
      this.profileRef = profileScreen;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               MainActivity app = this.profileRef.app;
               app.pushScreen(new BiodataEditScreen(app));
               return Unit.INSTANCE;
            }

            ProfileScreen profile = this.profileRef;
            // For accountId 42 this posts to /matches/42/send with no request body.
            return ApiClient.postWithoutBody(profile.app.api, "/matches/" + profile.accountId + "/send");
         }

         MainActivity app = this.profileRef.app;
         app.pushScreen(new ContentPage(app, 2));
         return Unit.INSTANCE;
      } else {
         ProfileScreen profile = this.profileRef;
         return profile.app.api.getObject("/profiles/" + profile.accountId);
      }
   }
}
