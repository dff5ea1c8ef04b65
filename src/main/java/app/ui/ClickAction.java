package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

/**
 * Runs one action chosen by kind. target must be the type that kind casts to, or a
 * ClassCastException is thrown.
 */
public final class ClickAction implements n4.a_2 {
    public final int kind;
    public final Object target;

    public ClickAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return ((MessagingPage) this.target).app.requestQueue.n("/matches");
            case 1:
                String text = r4.g_2.r0(((EditText) this.target).getText().toString()).toString();
                return text;
            case 2:
                return ((androidx.emoji2.text.r_2) this.target).q();
            case 3:
                ((ConversationTabFragment) this.target).loadPage(true);
                return e4.f_2.c;
            case 4:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return e4.f_2.c;
            // Any kind other than 0 to 4 lands here. ACTION_DIAL only opens the dialer with the
            // number filled in, and the user still places the call.
            default:
                ((MessagingPage) this.target).app.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:09600000000")));
                return e4.f_2.c;
        }
    }
}
