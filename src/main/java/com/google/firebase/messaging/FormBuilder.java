/*
 * Builds a vertical form in which each field is a hint label followed by its input, both added to
 * layout in call order. Every field is registered under its key twice: in values as a getter for
 * its current text or choice, and in fields as the widget itself. getValue reads through values,
 * while setValue works on fields. Adding a key again replaces both map entries, keeps the key's
 * original map position, and leaves the old widget in layout.
 */
package com.google.firebase.messaging;

import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.emoji2.text.ChoiceField;

import java.util.LinkedHashMap;
import java.util.List;

import app.ui.ClickAction;
import app.ui.ChoiceChangeListener;
import app.ui.UiFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The form builder: labelled text and choice fields in a column, read back by key. */
public final class FormBuilder {
    public final UiFactory theme;
    public final LinearLayout layout;
    /** The value getter of each field: ClickAction 1 for text fields, 2 for choice fields. */
    public final LinkedHashMap<String, Function0> values = new LinkedHashMap<>();
    /**
     * Widgets by key, always a ChoiceField or an EditText, and setValue relies on those being the
     * only two types stored.
     */
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public FormBuilder(UiFactory theme) {
        this.theme = theme;
        this.layout = theme.createVerticalLayout(0);
    }

    /** Adds a choice field over (value, label) pairs. */
    public ChoiceField addChoice(String key, String label, List options, Function1 onChange) {
        addLabel(label);
        ChoiceField field = new ChoiceField(theme.context, options);
        // The key doubles as the view's tag.
        field.setTag(key);
        // onChange may be null. It is handed to ChoiceChangeListener as it is, together with the
        // field.
        field.setOnItemSelectedListener(new ChoiceChangeListener(onChange, field));
        layout.addView(field, UiFactory.createLayoutParams(theme, 0, 4, 3));
        values.put(key, new ClickAction(2, field));
        fields.put(key, field);
        return field;
    }

    /** Adds a text field. */
    public EditText addText(String key, String label, String hint, int inputType, int lines) {
        addLabel(label);
        EditText field = new EditText(theme.context);
        field.setTag(key);
        field.setHint(hint);
        // Only a lines value above 1 makes a multi-line field: the flag is OR-ed into the given
        // input type, at least that many lines are shown, and text starts at the top start corner.
        if (lines > 1) {
            field.setInputType(inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            field.setMinLines(lines);
            field.setGravity(Gravity.TOP | Gravity.START);
        } else {
            field.setInputType(inputType);
        }
        layout.addView(field, UiFactory.createLayoutParams(theme, 0, 4, 3));
        values.put(key, new ClickAction(1, field));
        fields.put(key, field);
        return field;
    }

    /** addText() where each set bit of defaults (4 hint, 8 inputType, 16 lines) takes that argument's default. */
    public static EditText addTextWithDefaults(FormBuilder form, String key, String label, String hint, int inputType, int defaults) {
        // For example, defaults 12 (4 | 8) gives an empty hint and TYPE_CLASS_TEXT. lines becomes
        // 1 with bit 16 and 0 without it, and both stay single-line because addText needs more
        // than 1.
        return form.addText(key, label, (defaults & 4) != 0 ? "" : hint, (defaults & 8) != 0 ? InputType.TYPE_CLASS_TEXT : inputType, (defaults & 16) != 0 ? 1 : 0);
    }

    /** The value of a field ("" for a key the form does not have). */
    public String getValue(String key) {
        Function0 value = values.get(key);
        // A missing key gives an empty string. Otherwise the getter's result is cast to String.
        return value != null ? (String) value.invoke() : "";
    }

    /** Sets the value of a field. */
    public void setValue(String key, String value) {
        // A null value clears a text field but is passed unchanged to a choice field's select, and
        // an unknown key does nothing.
        Object field = fields.get(key);
        if (field instanceof ChoiceField) {
            ((ChoiceField) field).select(value);
        } else if (field != null) {
            ((EditText) field).setText(value == null ? "" : value);
        }
    }

    private void addLabel(String label) {
        layout.addView(theme.createHint(label), UiFactory.createLayoutParams(theme, 0, 10, 3));
    }
}
