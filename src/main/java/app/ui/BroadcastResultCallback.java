package app.ui;

import android.widget.TextView;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import ui.font.FormatUtilsKt;

import org.json.JSONObject;

/**
 * kind 0 handles the broadcast's success response, any other kind its exception. Both write to the
 * same status TextView.
 */
public final class BroadcastResultCallback implements n4.l_2 {
    public final MessagingPage page;
    public final TextView view;
    public final int kind;

    public BroadcastResultCallback(MessagingPage messagingPage, TextView textView, int i) {
        this.kind = i;
        this.page = messagingPage;
        this.view = textView;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                o4.d_2.e(jSONObject, "it");
                // A missing recipient_count reads as 0 and is shown in Bengali digits.
                this.page.app.getAppTheme().bindStatus(this.view, FormatUtilsKt.toBengaliDigits(jSONObject.optInt("recipient_count")) + " জনের জন্য ইমেইল কিউতে যোগ হয়েছে।", false);
                return e4.f_2.c;
            default:
                Exception exc = (Exception) obj;
                o4.d_2.e(exc, "it");
                MainActivity mainActivity = this.page.app;
                ErrorDisplay.show(mainActivity, exc, mainActivity.getAppTheme(), this.view, true);
                return e4.f_2.c;
        }
    }
}
