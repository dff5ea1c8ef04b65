/*
 * Feeds results from BiodataEditScreen's asynchronous steps back into that screen, with the kind
 * given at construction choosing the branch. Kind 0 reacts to a save result with a toast and a tab
 * switch, and kinds 1 and 4 render an exception in the screen's status view. Kind 3 builds the
 * whole biodata form from a loaded response, and kinds 2, 5 and the default store picked photo
 * bytes and report their size. Every branch works on the screen's own fields (status, root, form,
 * profile, selectedDistrict, photo labels and byte arrays) rather than on state of its own. The
 * photo branches write to labels that the kind 3 branch creates, so they rely on it having run
 * first.
 */
package app.ui;

import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import ui.font.FormatUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.json.JSONObject;
import com.google.firebase.messaging.FormBuilder;
import android.text.InputType;
import androidx.emoji2.text.ChoiceField;

/**
 * Single callback type whose behaviour depends on kind. BiodataEditScreen passes kind 3 for a
 * successful profile load and kind 4 for a failed one. Kinds 2 and 5 store photo 3 and photo 2,
 * and every other kind stores photo 1.
 */
public final class ProfileFormCallback implements Function1 {
   /**
    * Selects the branch in invoke and stays fixed for the life of the instance, so one instance
    * always handles one kind of result.
    */
   public final int kind;
   /**
    * The screen whose fields every branch reads and writes; apart from kind, the callback keeps
    * nothing else.
    */
   public final BiodataEditScreen screen;

   public ProfileFormCallback(BiodataEditScreen editScreen, int kind) {
      this.kind = kind;
      this.screen = editScreen;
   }

   @Override
   public final Object invoke(Object value) {
      // The incoming value is cast per branch, so its runtime type must match the kind: Boolean
      // for 0, Exception for 1 and 4, JSONObject for 3, and byte[] for every other kind. A
      // mismatch throws ClassCastException.
      switch (this.kind) {
         case 0: {
            // Unboxing throws NullPointerException on a null value; true picks the first of the
            // two toast texts and false the second, and tab 3 is selected in both cases.
            boolean saved = (Boolean) value;
            MainActivity app = this.screen.app;
            app.showToast(saved
                  ? "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964"
                  : "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09af\u09be\u099a\u09be\u0987\u09af\u09bc\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964");
            app.selectTab(3);
            return Unit.INSTANCE;
         }
         case 1: {
            Exception error = (Exception) value;
            // A null exception fails here with the parameter name it, before the screen is
            // touched.
            Intrinsics.checkNotNullParameter(error, "it");
            BiodataEditScreen current = this.screen;
            MainActivity app = current.app;
            UiFactory ui = app.getAppTheme();
            // status is read when the callback runs, not when it was created, so it targets
            // whichever view the screen holds at that moment.
            TextView statusView = current.status;
            if (statusView != null) {
               ErrorDisplay.showError(app, error, ui, statusView, true);
               return Unit.INSTANCE;
            } else {
               // A null status means the property was never assigned; Intrinsics throws
               // UninitializedPropertyAccessException, so the throw null after it is never
               // reached. Every similar pair below works the same way.
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            }
         }
         // Receives picked image bytes for photo 3; a null array fails the parameter check before
         // anything is stored.
         case 2: {
            byte[] bytes = (byte[]) value;
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            BiodataEditScreen current = this.screen;
            // The bytes replace any earlier third photo on the screen, so only the latest pick is
            // kept.
            current.photo3Bytes = bytes;
            TextView label = current.photoLabel3;
            if (label != null) {
               StringBuilder text = new StringBuilder("\u099b\u09ac\u09bf \u09e9 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7 (");
               // Size is shown in whole kilobytes by integer division and passed through
               // toBengaliDigits: 150000 bytes gives 146, and anything under 1024 bytes shows as
               // 0.
               text.append(FormatUtilsKt.toBengaliDigits(Integer.valueOf(bytes.length / 1024)));
               text.append(" KB)");
               label.setText(text.toString());
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("photoLabel3");
               throw null;
            }
         }
         // Builds the screen's content after whatever root already holds, with most choices driven
         // by whether the response carries a profile object.
         case 3: {
            JSONObject response = (JSONObject) value;
            Intrinsics.checkNotNullParameter(response, "it");
            BiodataEditScreen current = this.screen;
            // optJSONObject yields null when the key is missing or is not an object; that null
            // selects the new-biodata layout for the rest of this branch and is also kept on the
            // screen.
            current.profile = response.optJSONObject("profile");
            MainActivity app = current.app;
            UiFactory ui = app.getAppTheme();
            TextView statusView = current.status;
            if (statusView != null) {
               // Clears the status text shown while loading; current.status is later pointed at a
               // new view lower in the layout.
               ui.bindStatus(statusView, "", false);
               JSONObject profile = current.profile;
               String heading;
               // A null profile picks the first heading text and an existing profile picks the
               // second.
               if (profile == null) {
                  heading = "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09a4\u09c8\u09b0\u09bf \u0995\u09b0\u09c1\u09a8";
               } else {
                  heading = "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09b8\u09ae\u09cd\u09aa\u09be\u09a6\u09a8\u09be";
               }

               // root, like form and status, is a screen property that may be unset, so it is
               // re-read and checked before each use.
               LinearLayout layout = current.root;
               if (layout == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("root");
                  throw null;
               }

               // Views are appended to root in build order: heading, optional hint, the form,
               // photo hints and buttons, then the new status view and the submit button.
               layout.addView(app.getAppTheme().createTitle(heading));
               // The extra hint is added only when the response had no profile.
               if (profile == null) {
                  layout = current.root;
                  if (layout == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("root");
                     throw null;
                  }

                  layout.addView(app.getAppTheme().createHint("\u099c\u09ae\u09be \u09a6\u09c7\u0993\u09af\u09bc\u09be\u09b0 \u09aa\u09b0 \u0985\u09cd\u09af\u09be\u09a1\u09ae\u09bf\u09a8 \u09af\u09be\u099a\u09be\u0987 \u0995\u09b0\u09c7 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8 \u0995\u09b0\u09b2\u09c7 \u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u09aa\u09cd\u09b0\u0995\u09be\u09b6\u09bf\u09a4 \u09b9\u09ac\u09c7\u0964"));
               }

               // Each run creates a new FormBuilder and stores it on the screen; the fields below
               // are added to it in the order they appear on screen.
               FormBuilder newForm = new FormBuilder(app.getAppTheme());
               current.form = newForm;
               FormBuilder.addTextWithDefaults(newForm, "full_name", "\u09aa\u09c2\u09b0\u09cd\u09a3 \u09a8\u09be\u09ae", null, 0, 28);
               FormBuilder form = current.form;
               if (form == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("form");
                  throw null;
               }

               // Gender choices come from Options.GENDERS, with no selection handler passed.
               form.addChoice("gender", "\u09aa\u09be\u09a4\u09cd\u09b0 / \u09aa\u09be\u09a4\u09cd\u09b0\u09c0", Options.toOptionList(null, Options.GENDERS), null);
               form = current.form;
               if (form != null) {
                  // Age uses the numeric input class, so the keyboard offers digits.
                  FormBuilder.addTextWithDefaults(form, "age", "\u09ac\u09af\u09bc\u09b8 (\u09af\u09c7\u09ae\u09a8: \u09e8\u09eb)", "", InputType.TYPE_CLASS_NUMBER, 16);
                  form = current.form;
                  if (form != null) {
                     ChoiceField religionField = form.addChoice("religion", "\u09a7\u09b0\u09cd\u09ae", Options.toOptionList(null, Options.RELIGIONS), null);
                     // Only a new biodata gets islam preselected; an existing profile gets its
                     // religion from the value loop further down.
                     if (profile == null) {
                        religionField.select("islam");
                     }

                     // holds the district field so the division handler can refill it
                     Ref.ObjectRef districtRef = new Ref.ObjectRef();
                     form = current.form;
                     if (form != null) {
                        // Division options come from DivisionCatalog.divisions, the same list that
                        // is searched later when the profile's division is applied.
                        Iterable divisionItems = DivisionCatalog.divisions;
                        // collectionSizeOrDefault uses the size when the catalog is a Collection
                        // and 10 otherwise, only as the list's starting capacity.
                        ArrayList divisionOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(divisionItems, 10));
                        Iterator divisionIterator = divisionItems.iterator();

                        // Each division becomes a (value, label) pair in catalog order for the
                        // division choice field.
                        while (divisionIterator.hasNext()) {
                           Division division = (Division) divisionIterator.next();
                           divisionOptions.add(new Pair(division.value, division.label));
                        }

                        // The division handler receives districtRef before the district field
                        // exists. districtRef.element is only assigned further down, once the district
                        // field is created.
                        ChoiceField divisionField = form.addChoice("division", "\u09ac\u09bf\u09ad\u09be\u0997", divisionOptions, new ResultHandler2(districtRef, current, 4));
                        form = current.form;
                        if (form != null) {
                           List divisions = DivisionCatalog.divisions;
                           Intrinsics.checkNotNullParameter(divisions, "<this>");
                           // The district field starts with the districts of the first catalog
                           // division; an empty catalog throws NoSuchElementException before the
                           // district field is created.
                           if (!divisions.isEmpty()) {
                              Iterable firstDistricts = ((Division) divisions.get(0)).districts;
                              ArrayList districtOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(firstDistricts, 10));
                              Iterator districtIterator = firstDistricts.iterator();

                              while (districtIterator.hasNext()) {
                                 District district = (District) districtIterator.next();
                                 districtOptions.add(new Pair(district.value, district.label));
                              }

                              // From here on districtRef holds this field, the same instance that
                              // is rebuilt later for an existing profile's division.
                              districtRef.element = form.addChoice("district", "\u099c\u09c7\u09b2\u09be", districtOptions, null);
                              form = current.form;
                              if (form != null) {
                                 FormBuilder.addTextWithDefaults(form, "highest_education", "\u09b8\u09b0\u09cd\u09ac\u09cb\u099a\u09cd\u099a \u09b6\u09bf\u0995\u09cd\u09b7\u09be", null, 0, 28);
                                 form = current.form;
                                 if (form != null) {
                                    FormBuilder.addTextWithDefaults(form, "profession", "\u09aa\u09c7\u09b6\u09be", null, 0, 28);
                                    form = current.form;
                                    if (form != null) {
                                       form.addChoice("marital_status", "\u09ac\u09c8\u09ac\u09be\u09b9\u09bf\u0995 \u0985\u09ac\u09b8\u09cd\u09a5\u09be", Options.toOptionList(null, Options.MARITAL_STATUSES), null);
                                       form = current.form;
                                       if (form != null) {
                                          // Height is entered in feet with the decimal flag so
                                          // values such as 5.5 can be typed; it is filled from
                                          // height_cm below, not from the value loop.
                                          FormBuilder.addTextWithDefaults(form, "height_feet", "\u0989\u099a\u09cd\u099a\u09a4\u09be (\u09ab\u09c1\u099f, \u09af\u09c7\u09ae\u09a8 \u09eb.\u09eb)", "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 16);
                                          form = current.form;
                                          if (form != null) {
                                             // about and partner_expectations use the plain text
                                             // input class and get their values from the loop
                                             // further down.
                                             form.addText("about", "\u09a8\u09bf\u099c\u09c7\u09b0 \u09b8\u09ae\u09cd\u09aa\u09b0\u09cd\u0995\u09c7", "", InputType.TYPE_CLASS_TEXT, 3);
                                             form = current.form;
                                             if (form != null) {
                                                form.addText("partner_expectations", "\u09b8\u0999\u09cd\u0997\u09c0\u09b0 \u09aa\u09cd\u09b0\u09a4\u09cd\u09af\u09be\u09b6\u09be", "", InputType.TYPE_CLASS_TEXT, 3);
                                                layout = current.root;
                                                if (layout != null) {
                                                   form = current.form;
                                                   if (form == null) {
                                                      Intrinsics.throwUninitializedPropertyAccessException("form");
                                                      throw null;
                                                   }

                                                   // The form's layout is attached to root only after
                                                   // all fields have been added to it.
                                                   layout.addView(form.layout);
                                                   // Stored values are applied only for an existing
                                                   // profile; a new biodata keeps defaults such as the
                                                   // preselected religion.
                                                   if (profile != null) {
                                                      // selectedDistrict is set before the division value
                                                      // is written in the loop below and is cleared again
                                                      // once the district list has been rebuilt for a
                                                      // matching division.
                                                      current.selectedDistrict = FormatUtilsKt.optNonBlankString("district", profile);
                                                      // district and height_feet are left out of these
                                                      // keys: the district is set through its option list
                                                      // below, and height is converted from height_cm.
                                                      List<String> keys = CollectionsKt.listOf(new String[]{"full_name", "gender", "age", "religion", "division", "highest_education", "profession", "marital_status", "about", "partner_expectations"});
                                                      Iterator keyIterator = keys.iterator();

                                                      while (keyIterator.hasNext()) {
                                                         String key = (String) keyIterator.next();
                                                         form = current.form;
                                                         if (form == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("form");
                                                            throw null;
                                                         }

                                                         // setValue receives the profile's string for each
                                                         // key, which may be null when the profile lacks that
                                                         // key.
                                                         form.setValue(key, FormatUtilsKt.optNonBlankString(key, profile));
                                                      }

                                                      // Height is stored in centimetres and shown in feet:
                                                      // 165 gives 165 / 30.48 = 5.41, formatted as 5.4.
                                                      // Locale.US keeps the decimal separator a dot
                                                      // whatever the device locale.
                                                      Number heightCm = FormatUtilsKt.optInteger("height_cm", profile);
                                                      if (heightCm != null) {
                                                         int centimetres = heightCm.intValue();
                                                         FormBuilder heightForm = current.form;
                                                         if (heightForm != null) {
                                                            heightForm.setValue("height_feet", String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(centimetres / 30.48)}, 1)));
                                                         } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("form");
                                                            throw null;
                                                         }
                                                      }

                                                      // The district list is rebuilt only when the
                                                      // division field ended up holding the profile's
                                                      // division; otherwise this step is skipped and
                                                      // selectedDistrict stays set.
                                                      if (divisionField.getValue().equals(FormatUtilsKt.optNonBlankString("division", profile))) {
                                                         ChoiceField districtField = (ChoiceField) districtRef.element;
                                                         // Linear search for the catalog division whose value
                                                         // equals the field's value; if none matches,
                                                         // NoSuchElementException is thrown.
                                                         Iterator divisionSearch = DivisionCatalog.divisions.iterator();
                                                         Division selected;

                                                         do {
                                                            if (!divisionSearch.hasNext()) {
                                                               throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                                            }

                                                            Object candidate = divisionSearch.next();
                                                            if (((Division) candidate).value.equals(divisionField.getValue())) {
                                                               selected = (Division) candidate;
                                                               break;
                                                            }
                                                         } while (true);

                                                         // The selected division's districts become (value,
                                                         // label) pairs in catalog order, the same way the
                                                         // initial district list was built.
                                                         Iterable selectedDistricts = selected.districts;
                                                         ArrayList districtChoices = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedDistricts, 10));
                                                         Iterator choiceIterator = selectedDistricts.iterator();

                                                         while (choiceIterator.hasNext()) {
                                                            District district = (District) choiceIterator.next();
                                                            districtChoices.add(new Pair(district.value, district.label));
                                                         }

                                                         // Replaces the district field's options with the
                                                         // selected division's districts, passing the
                                                         // profile's district as the first argument.
                                                         districtField.setOptions(FormatUtilsKt.optNonBlankString("district", profile), districtChoices);
                                                         current.selectedDistrict = null;
                                                      }
                                                   }

                                                   String photoUrl;
                                                   // photoUrl is null for a new biodata, which picks
                                                   // the second hint text for photo 1; any photo_url
                                                   // value picks the first.
                                                   if (profile != null) {
                                                      photoUrl = FormatUtilsKt.optNonBlankString("photo_url", profile);
                                                   } else {
                                                      photoUrl = null;
                                                   }

                                                   String photoHint;
                                                   if (photoUrl != null) {
                                                      photoHint = "\u099b\u09ac\u09bf \u09e7 \u0986\u099b\u09c7\u0964 \u09a8\u09a4\u09c1\u09a8 \u099b\u09ac\u09bf \u09ac\u09be\u099b\u09b2\u09c7 \u09ac\u09a6\u09b2\u09c7 \u09af\u09be\u09ac\u09c7\u0964";
                                                   } else {
                                                      photoHint = "\u099b\u09ac\u09bf \u09e7 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09a8\u09bf";
                                                   }

                                                   // The photo 1 hint is kept on the screen so the
                                                   // default branch can overwrite it with the picked
                                                   // file's size.
                                                   current.photoLabel1 = app.getAppTheme().createHint(photoHint);
                                                   layout = current.root;
                                                   if (layout != null) {
                                                      layout.addView(current.photoLabel1, UiFactory.createLayoutParams(app.getAppTheme(), 0, 12, 3));
                                                      layout = current.root;
                                                      if (layout != null) {
                                                         // The photo buttons carry ProfileSyncTask kinds 1, 2
                                                         // and 3 in the order they are added; the submit
                                                         // button at the end uses kind 4.
                                                         layout.addView(app.getAppTheme().createOutlineButton("\u099b\u09ac\u09bf \u09e7 \u09ac\u09be\u099b\u09c1\u09a8", new ProfileSyncTask(current, 1)));
                                                         // Photo 2 and 3 hints and buttons are added only for
                                                         // an existing profile, and photoLabel2 and
                                                         // photoLabel3 are assigned only on this path.
                                                         if (profile != null) {
                                                            // The hint text depends on whether photo_url_2 is
                                                            // present; photo 3 below follows the same rule with
                                                            // photo_url_3.
                                                            current.photoLabel2 = app.getAppTheme().createHint(FormatUtilsKt.optNonBlankString("photo_url_2", profile) != null ? "\u099b\u09ac\u09bf \u09e8 \u0986\u099b\u09c7\u0964 \u09a8\u09a4\u09c1\u09a8 \u099b\u09ac\u09bf \u09ac\u09be\u099b\u09b2\u09c7 \u09ac\u09a6\u09b2\u09c7 \u09af\u09be\u09ac\u09c7\u0964" : "\u099b\u09ac\u09bf \u09e8 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09a8\u09bf (\u0990\u099a\u09cd\u099b\u09bf\u0995)");
                                                            layout = current.root;
                                                            if (layout != null) {
                                                               layout.addView(current.photoLabel2, UiFactory.createLayoutParams(app.getAppTheme(), 0, 8, 3));
                                                               layout = current.root;
                                                               if (layout != null) {
                                                                  layout.addView(app.getAppTheme().createOutlineButton("\u099b\u09ac\u09bf \u09e8 \u09ac\u09be\u099b\u09c1\u09a8", new ProfileSyncTask(current, 2)));
                                                                  current.photoLabel3 = app.getAppTheme().createHint(FormatUtilsKt.optNonBlankString("photo_url_3", profile) != null ? "\u099b\u09ac\u09bf \u09e9 \u0986\u099b\u09c7\u0964 \u09a8\u09a4\u09c1\u09a8 \u099b\u09ac\u09bf \u09ac\u09be\u099b\u09b2\u09c7 \u09ac\u09a6\u09b2\u09c7 \u09af\u09be\u09ac\u09c7\u0964" : "\u099b\u09ac\u09bf \u09e9 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09a8\u09bf (\u0990\u099a\u09cd\u099b\u09bf\u0995)");
                                                                  layout = current.root;
                                                                  if (layout != null) {
                                                                     layout.addView(current.photoLabel3, UiFactory.createLayoutParams(app.getAppTheme(), 0, 8, 3));
                                                                     layout = current.root;
                                                                     if (layout != null) {
                                                                        layout.addView(app.getAppTheme().createOutlineButton("\u099b\u09ac\u09bf \u09e9 \u09ac\u09be\u099b\u09c1\u09a8", new ProfileSyncTask(current, 3)));
                                                                     } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("root");
                                                                        throw null;
                                                                     }
                                                                  } else {
                                                                     Intrinsics.throwUninitializedPropertyAccessException("root");
                                                                     throw null;
                                                                  }
                                                               } else {
                                                                  Intrinsics.throwUninitializedPropertyAccessException("root");
                                                                  throw null;
                                                               }
                                                            } else {
                                                               Intrinsics.throwUninitializedPropertyAccessException("root");
                                                               throw null;
                                                            }
                                                         }
                                                      } else {
                                                         Intrinsics.throwUninitializedPropertyAccessException("root");
                                                         throw null;
                                                      }
                                                   } else {
                                                      Intrinsics.throwUninitializedPropertyAccessException("root");
                                                      throw null;
                                                   }

                                                   layout = current.root;
                                                   if (layout == null) {
                                                      Intrinsics.throwUninitializedPropertyAccessException("root");
                                                      throw null;
                                                   }

                                                   // A new status view replaces the one used during
                                                   // loading, so later errors from kinds 1 and 4 appear
                                                   // just above the submit button.
                                                   current.status = app.getAppTheme().createEmptyText();
                                                   layout.addView(current.status);
                                                   UiFactory buttonFactory = app.getAppTheme();
                                                   String action;
                                                   // The submit button text depends only on whether a
                                                   // profile was loaded, with the first literal used
                                                   // for a new biodata.
                                                   if (profile == null) {
                                                      action = "\u09ac\u09be\u09af\u09bc\u09cb\u09a1\u09be\u099f\u09be \u099c\u09ae\u09be \u09a6\u09bf\u09a8";
                                                   } else {
                                                      action = "\u09aa\u09b0\u09bf\u09ac\u09b0\u09cd\u09a4\u09a8 \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09a3 \u0995\u09b0\u09c1\u09a8";
                                                   }

                                                   // Added last, so the submit button sits below the
                                                   // status view in root.
                                                   layout.addView(buttonFactory.createButton(action, new ProfileSyncTask(current, 4)));
                                                   return Unit.INSTANCE;
                                                } else {
                                                   Intrinsics.throwUninitializedPropertyAccessException("root");
                                                   throw null;
                                                }
                                             } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("form");
                                                throw null;
                                             }
                                          } else {
                                             Intrinsics.throwUninitializedPropertyAccessException("form");
                                             throw null;
                                          }
                                       } else {
                                          Intrinsics.throwUninitializedPropertyAccessException("form");
                                          throw null;
                                       }
                                    } else {
                                       Intrinsics.throwUninitializedPropertyAccessException("form");
                                       throw null;
                                    }
                                 } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("form");
                                    throw null;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("form");
                                 throw null;
                              }
                           } else {
                              // Reached only when DivisionCatalog.divisions is empty; nothing
                              // after the division field gets built in that case.
                              throw new NoSuchElementException("List is empty.");
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("form");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("form");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("form");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("form");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            }
         }
         // Same handling as kind 1: the exception is shown in whatever view status holds when the
         // callback runs.
         case 4: {
            Exception error = (Exception) value;
            Intrinsics.checkNotNullParameter(error, "it");
            BiodataEditScreen current = this.screen;
            MainActivity app = current.app;
            UiFactory ui = app.getAppTheme();
            TextView statusView = current.status;
            if (statusView != null) {
               ErrorDisplay.showError(app, error, ui, statusView, true);
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            }
         }
         // Photo 2 counterpart of the kind 2 branch, writing photo2Bytes and photoLabel2 instead.
         case 5: {
            byte[] bytes = (byte[]) value;
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            BiodataEditScreen current = this.screen;
            // Replaces any earlier second-photo pick; the label text follows the same kilobyte
            // rule as photo 3.
            current.photo2Bytes = bytes;
            TextView label = current.photoLabel2;
            if (label != null) {
               StringBuilder text = new StringBuilder("\u099b\u09ac\u09bf \u09e8 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7 (");
               text.append(FormatUtilsKt.toBengaliDigits(Integer.valueOf(bytes.length / 1024)));
               text.append(" KB)");
               label.setText(text.toString());
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("photoLabel2");
               throw null;
            }
         }
         // Any kind other than 0 to 5 lands here and stores photo 1.
         default: {
            byte[] bytes = (byte[]) value;
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            BiodataEditScreen current = this.screen;
            current.photo1Bytes = bytes;
            TextView label = current.photoLabel1;
            if (label != null) {
               StringBuilder text = new StringBuilder("\u099b\u09ac\u09bf \u09e7 \u09ac\u09be\u099b\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7 (");
               // A 2048-byte file shows 2 KB, while a 2047-byte file shows 1 KB because the
               // division truncates.
               text.append(FormatUtilsKt.toBengaliDigits(Integer.valueOf(bytes.length / 1024)));
               text.append(" KB)");
               label.setText(text.toString());
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("photoLabel1");
               throw null;
            }
         }
      }
   }
}
