package app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the field's current value, not the spinner position, to the listener whenever an item
 * is selected.
 */
public final class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {
   public final n4.l_2 listener;
   public final androidx.emoji2.text.r_2 formField;

   public DistrictSpinnerListener(n4.l_2 listener, androidx.emoji2.text.r_2 formField) {
      this.listener = listener;
      this.formField = formField;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      n4.l_2 callback = this.listener;
      // A null listener is allowed, in which case selections are ignored.
      if (callback != null) {
         callback.b(this.formField.q());
      }
   }

   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
