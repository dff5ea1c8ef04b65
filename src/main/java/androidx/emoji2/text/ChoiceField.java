/*
 * Keeps options, the (value, label) pairs, and labels, an adapter of just the labels, in the same
 * order, so one spinner position indexes both. setOptions refills the two together, and the
 * constructor runs it with no value so the first option starts chosen.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/** A form's choice field: a spinner over (value, label) pairs. */
public final class ChoiceField extends Spinner {
    public final List<Pair> options = new ArrayList<>();
    public final ArrayAdapter<String> labels;

    public ChoiceField(Context context, List options) {
        super(context);
        labels = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        labels.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(labels);
        setOptions(null, options);
    }

    /** The chosen value. */
    public String getValue() {
        int position = getSelectedItemPosition();
        // Returns "" for no selection (-1) or for a position past the list, as when options is
        // empty.
        return position >= 0 && position < options.size() ? (String) options.get(position).getFirst() : "";
    }

    /** Chooses the option with that value. */
    public void select(String value) {
        // Compares with equals, so a null or unknown value matches nothing and the current
        // selection stays.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).getFirst().equals(value)) {
                setSelection(i);
                return;
            }
        }
    }

    /** Refills the options and chooses value. */
    public void setOptions(String value, List options) {
        this.options.clear();
        // Copies the caller's list, so later changes to that list do not reach the spinner.
        this.options.addAll(options);
        labels.clear();
        for (Pair option : this.options) {
            labels.add((String) option.getSecond());
        }
        // Choosing position 0 first makes an unmatched value fall back to the first option. With
        // [(a,A),(b,B)], value "b" selects 1 while "z" leaves 0.
        setSelection(0);
        select(value);
    }
}
