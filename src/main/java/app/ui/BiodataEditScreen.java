/*
 * Builds the profile edit screen in two stages. createView assigns root and status, puts the
 * loading status into root, starts ProfileSyncTask through app.runAsync with ProfileFormCallback
 * kinds 3 and 4 as the outcome handlers, and returns root at once. The callbacks later write into
 * the same root and status, so createView has to run before either fires. The form, profile,
 * district and photo fields start null and are not assigned by the methods here.
 */
package app.ui;

import android.view.ViewGroup;
import kotlin.jvm.internal.Intrinsics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;

/**
 * Profile create/edit screen. The view fields stay null until createView runs, and the form is
 * built later, when the load callback fires.
 */
public final class BiodataEditScreen extends BaseScreen {
   /**
    * Fixed screen title returned by getTitle.
    */
   public final String title = "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be";
   public FormBuilder form;
   public byte[] photo1Bytes;
   public TextView photoLabel1;
   public byte[] photo2Bytes;
   public TextView photoLabel2;
   public byte[] photo3Bytes;
   public TextView photoLabel3;
   public JSONObject profile;
   public LinearLayout root;
   public String selectedDistrict;
   public TextView status;

   public BiodataEditScreen(MainActivity app) {
      super(app);
   }

   @Override
   public final LinearLayout createView() {
      MainActivity app = this.app;
      // Root and status are created first because the load callbacks write into both.
      this.root = app.getAppTheme().createVerticalLayout(0);
      this.status = app.getAppTheme().createEmptyText();
      UiFactory ui = app.getAppTheme();
      TextView statusView = this.status;
      // Each null check mirrors Kotlin lateinit access: a null field raises
      // UninitializedPropertyAccessException naming that field. Both fields were assigned just
      // above from the theme's factories, so the checks fire only if one of those returned null.
      if (statusView != null) {
         // The status starts with fixed loading text, and the false flag goes to bindStatus as is;
         // the load callbacks later replace this text.
         ui.bindStatus(statusView, "\u09a4\u09a5\u09cd\u09af \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026", false);
         ViewGroup rootView = this.root;
         if (rootView != null) {
            TextView addedStatus = this.status;
            if (addedStatus == null) {
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            }

            // The status is added to root before the load starts, so it is the first child and the
            // only one until a callback adds more.
            rootView.addView(addedStatus);
            // Starts the profile load. Kind 3 builds the form on success and kind 4 shows the
            // error. The root is returned immediately, holding only the loading status until then.
            app.runAsync(new ProfileSyncTask(this, 0), new ProfileFormCallback(this, 3), new ProfileFormCallback(this, 4));
            LinearLayout result = this.root;
            if (result != null) {
               return result;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("root");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("status");
         throw null;
      }
   }

   @Override
   public final String getTitle() {
      return this.title;
   }
}
