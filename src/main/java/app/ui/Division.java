/*
 * Immutable value holder that pairs a division's value and label with its list of districts.
 * equals, hashCode and toString each cover value, label and districts in that order, so two
 * instances with equal lists count as equal.
 */
package app.ui;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Division {
   public final String value;
   public final String label;
   public final List<District> districts;

   public Division(String value, String label, List<District> districts) {
      this.value = value;
      this.label = label;
      this.districts = districts;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Division) {
            Division division = (Division) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals, so the
            // districts lists are compared by the List equality contract.
            if (Intrinsics.areEqual(this.value, division.value) && Intrinsics.areEqual(this.label, division.label) && Intrinsics.areEqual(this.districts, division.districts)) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return (this.value.hashCode() * 31 + this.label.hashCode()) * 31 + this.districts.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder text = new StringBuilder("Division(value=");
      text.append(this.value);
      text.append(", label=");
      text.append(this.label);
      text.append(", districts=");
      text.append(this.districts);
      text.append(')');
      return text.toString();
   }
}
