package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.biyebari.android.MainActivity;

import errors.ErrorDisplay;
import ui.font.FormatUtilsKt;

import org.json.JSONObject;

/**
 * kind 0 handles the broadcast's success response, any other kind its exception. Both write to the
 * same status TextView.
 */
public final class BroadcastResultCallback implements Function1 {
    public final MessagingPage page;
    public final TextView view;
    public final int kind;

    public BroadcastResultCallback(MessagingPage messagingPage, TextView textView, int i) {
        this.kind = i;
        this.page = messagingPage;
        this.view = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "it");
                // A missing recipient_count reads as 0 and is shown in Bengali digits.
                this.page.app.getAppTheme().bindStatus(this.view, FormatUtilsKt.toBengaliDigits(jSONObject.optInt("recipient_count")) + " জনের জন্য ইমেইল কিউতে যোগ হয়েছে।", false);
                return Unit.INSTANCE;
            default:
                Exception exc = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc, "it");
                MainActivity mainActivity = this.page.app;
                ErrorDisplay.showError(mainActivity, exc, mainActivity.getAppTheme(), this.view, true);
                return Unit.INSTANCE;
        }
    }
}
