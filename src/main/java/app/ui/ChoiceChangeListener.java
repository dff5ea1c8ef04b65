/*
 * Spinner selection listener that passes the ChoiceField's value, not the position or id, to a
 * Kotlin function, so the listener sees the same value the field reports. onNothingSelected is
 * left empty, so clearing the selection sends nothing.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.functions.Function1;
import android.widget.AdapterView;
import androidx.emoji2.text.ChoiceField;

/**
 * Forwards the field's current value, not the spinner position, to the listener whenever an item
 * is selected.
 */
public final class ChoiceChangeListener implements AdapterView.OnItemSelectedListener {
   public final Function1 listener;
   public final ChoiceField formField;

   public ChoiceChangeListener(Function1 listener, ChoiceField formField) {
      this.listener = listener;
      this.formField = formField;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      Function1 callback = this.listener;
      // A null listener is allowed, in which case selections are ignored.
      if (callback != null) {
         // getValue is read at selection time, after the spinner has moved, so the listener
         // receives the newly chosen value.
         callback.invoke(this.formField.getValue());
      }
   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
