package app.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biyebari.android.MainActivity;

import kotlin.Unit;
import errors.ErrorDisplay;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ui.font.FormatUtilsKt;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Callbacks for the contact/chat screen, one per request outcome and chosen by kind.
 */
public final class ChatUiCallback implements Function1 {
    public final int kind;
    public final ChatScreen owner;

    public ChatUiCallback(ChatScreen chatScreen, int i) {
        this.kind = i;
        this.owner = chatScreen;
    }

    @Override
    public final Object invoke(Object obj) {
        List list;
        ChatScreen chatScreen = this.owner;
        switch (this.kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "it");
                // The phone number is shown with Bengali digits. The dialog has a single dismiss
                // button.
                new AlertDialog.Builder(chatScreen.app).setTitle(jSONObject.optString("name")).setMessage("ফোন: ".concat(FormatUtilsKt.toBengaliDigits(jSONObject.optString("phone")))).setPositiveButton("ঠিক আছে", null).show();
                return Unit.INSTANCE;
            case 1:
                Exception exc = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc, "it");
                chatScreen.showError(exc);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((JSONObject) obj, "it");
                TextView textView = chatScreen.messageInput;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                textView.setText("");
                TextView textView2 = chatScreen.messageInput;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                textView2.setEnabled(true);
                // This keeps the last-seen message id non-negative, so the id comparison in kind 6
                // starts from at least 0.
                chatScreen.lastMessageId = Math.max(0L, chatScreen.lastMessageId);
                // Drops every queued callback on this handler, including the delayed poll. The
                // immediate refresh below then does not run alongside an older scheduled one.
                chatScreen.handler.removeCallbacksAndMessages(null);
                chatScreen.pollMessages();
                return Unit.INSTANCE;
            case 3:
                Exception exc2 = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc2, "it");
                TextView textView3 = chatScreen.messageInput;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // After a failed send, the input is re-enabled so the user can retry. The typed
                // text is kept.
                textView3.setEnabled(true);
                chatScreen.showError(exc2);
                return Unit.INSTANCE;
            case 4:
                JSONObject jSONObject2 = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject2, "sub");
                chatScreen.hasLoaded = true;
                boolean optBoolean = jSONObject2.optBoolean("active");
                chatScreen.hasActivePackage = optBoolean;
                View view = chatScreen.viewContactButton;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewContactButton");
                    throw null;
                }
                int i = View.GONE;
                // An active subscription shows the view-contact button and hides both purchase
                // actions, and an inactive one does the reverse.
                view.setVisibility(optBoolean ? View.VISIBLE : View.GONE);
                View view2 = chatScreen.phonePackageAction;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phonePackageAction");
                    throw null;
                }
                view2.setVisibility(optBoolean ? View.GONE : View.VISIBLE);
                View view3 = chatScreen.packageButton;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("packageButton");
                    throw null;
                }
                if (!optBoolean) {
                    i = View.VISIBLE;
                }
                view3.setVisibility(i);
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((Exception) obj, "it");
                View view4 = chatScreen.viewContactButton;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewContactButton");
                    throw null;
                }
                // When the status cannot be loaded, only the view-contact button is left visible.
                view4.setVisibility(View.VISIBLE);
                View view5 = chatScreen.phonePackageAction;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phonePackageAction");
                    throw null;
                }
                view5.setVisibility(View.GONE);
                View view6 = chatScreen.packageButton;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("packageButton");
                    throw null;
                }
                view6.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 6:
                list = (List) obj;
                Intrinsics.checkNotNullParameter(list, "items");
                MainActivity mainActivity = chatScreen.app;
                UiFactory appTheme = mainActivity.getAppTheme();
                TextView textView4 = chatScreen.statusText;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                appTheme.bindStatus(textView4, "", false);
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        JSONObject jSONObject3 = (JSONObject) it.next();
                        long optLong = jSONObject3.optLong("id");
                        // Only messages newer than the highest id seen so far are appended, so
                        // overlapping poll results add no duplicates. Example: with lastMessageId 12
                        // and ids 11, 12, 13, only 13 is added and lastMessageId becomes 13. This
                        // relies on ids arriving in ascending order. A lower id listed after a
                        // higher one is skipped.
                        if (optLong > chatScreen.lastMessageId) {
                            chatScreen.lastMessageId = optLong;
                            boolean optBoolean2 = jSONObject3.optBoolean("mine");
                            LinearLayout createVerticalLayout = mainActivity.getAppTheme().createVerticalLayout(10);
                            // Own messages get a brand-coloured bubble with no stroke. Others get
                            // a white (-1) bubble with the card stroke colour.
                            createVerticalLayout.setBackground(appTheme.createShapeDrawable(optBoolean2 ? mainActivity.getAppTheme().brandColor : -1, optBoolean2 ? null : Integer.valueOf(mainActivity.getAppTheme().cardStrokeColor), 14));
                            String optString = jSONObject3.optString("body");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            createVerticalLayout.addView(UiFactory.createText(appTheme, optString, 15.0f, optBoolean2 ? -1 : mainActivity.getAppTheme().textPrimaryColor, 8));
                            String timeAgo = FormatUtilsKt.timeAgo(FormatUtilsKt.optNonBlankString("created_at", jSONObject3));
                            if (timeAgo != null) {
                                createVerticalLayout.addView(UiFactory.createText(mainActivity.getAppTheme(), timeAgo, 11.0f, optBoolean2 ? Color.parseColor("#C7DACF") : mainActivity.getAppTheme().textSecondaryColor, 8));
                            }
                            // Both -2 values are WRAP_CONTENT, so a bubble is only as wide as its
                            // text.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = optBoolean2 ? androidx.core.view.GravityCompat.END : androidx.core.view.GravityCompat.START;
                            layoutParams.topMargin = mainActivity.getAppTheme().dp(6);
                            // The 48dp margin on the opposite side keeps own bubbles right-leaning
                            // and others left-leaning, in layout direction.
                            if (optBoolean2) {
                                layoutParams.setMarginStart(mainActivity.getAppTheme().dp(48));
                            } else {
                                layoutParams.setMarginEnd(mainActivity.getAppTheme().dp(48));
                            }
                            ViewGroup viewGroup = chatScreen.messageList;
                            if (viewGroup != null) {
                                viewGroup.addView(createVerticalLayout, layoutParams);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("messages");
                                throw null;
                            }
                        }
                    }
                    // The scroll is posted so it runs after the new bubbles are laid out. It
                    // happens whenever the list is non-empty, even if nothing new was added.
                    View view7 = chatScreen.scroll;
                    if (view7 != null) {
                        view7.post(new ScrollToBottom(chatScreen, 1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                }
                // The next poll is scheduled 8000 ms later, and only while the screen is active.
                if (chatScreen.active) {
                    chatScreen.handler.postDelayed(new ScrollToBottom(chatScreen, 0), 8000);
                }
                return Unit.INSTANCE;
            default:
                Exception exc3 = (Exception) obj;
                Intrinsics.checkNotNullParameter(exc3, "it");
                MainActivity mainActivity2 = chatScreen.app;
                UiFactory appTheme2 = mainActivity2.getAppTheme();
                TextView textView5 = chatScreen.statusText;
                if (textView5 != null) {
                    ErrorDisplay.showError(mainActivity2, exc3, appTheme2, textView5, true);
                    // Polling continues after an error, so a transient failure is retried on the
                    // next cycle.
                    if (chatScreen.active) {
                        chatScreen.handler.postDelayed(new ScrollToBottom(chatScreen, 0), 8000);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
        }
    }
}
