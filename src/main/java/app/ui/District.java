/*
 * Holds a District as an immutable pair of a value string and a display label; toString, hashCode
 * and equals all use both fields, so equal pairs act as the same map key or set member.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class District {
    public final String value;
    public final String label;

    public District(String value, String label) {
        super();
        this.value = value;
        this.label = label;
    }

    @Override
    public String toString() {
        return "District(value=" + this.value + ", label=" + this.label + ")";
    }

    @Override
    public int hashCode() {
        int valueHash = this.value.hashCode();
        // Combines the two hashes as 31 times the value hash plus the label hash, so hashes 2 and
        // 5 give 67; both fields must be non-null here.
        int result = 31 * valueHash + this.label.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof District)) {
            return false;
        } else {
            District district = (District) other;
            // Intrinsics.areEqual accepts null fields, unlike hashCode.
            if (!Intrinsics.areEqual(this.value, district.value)) {
                return false;
            } else if (!Intrinsics.areEqual(this.label, district.label)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
