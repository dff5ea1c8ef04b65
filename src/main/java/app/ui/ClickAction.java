/*
 * Wraps one of several small UI actions in a Kotlin Function0 so it can be passed as a callback.
 * The kind picks the action, and target is cast to the type that action needs. Kinds 0 to 2 return
 * a value and the rest return Unit.
 */
package app.ui;

import android.app.Dialog;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import androidx.emoji2.text.ChoiceField;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Any kind above 4 reaches default, which also casts target to MessagingPage; a target of
        // the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((MessagingPage) this.target).app.api.getObject("/matches");
            case 1:
                // Returns the field's text with outer whitespace removed, so "  abc " gives "abc".
                return StringsKt.trim(((EditText) this.target).getText().toString()).toString();
            case 2:
                return ((ChoiceField) this.target).getValue();
            case 3:
                ((HomeScreen) this.target).loadPage(true);
                return Unit.INSTANCE;
            case 4:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return Unit.INSTANCE;
            default:
                ((MessagingPage) this.target).app.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:09600000000")));
                return Unit.INSTANCE;
        }
    }
}
