/*
 * Handles the results of the chat screen's asynchronous calls, with kind choosing which result:
 * showing a contact, reporting contact and send errors, resetting the input after a send, setting
 * the package and contact buttons from the subscription state, and appending polled messages as
 * bubbles. Every branch reads and writes fields of the shared ChatScreen, mainly its views,
 * lastMessageId, active flag and handler. After each poll result, success or error, the next poll
 * is queued 8 seconds later while the screen is active. Polling therefore continues as a chain of
 * delayed ScrollToBottom kind 0 runnables.
 */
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
import androidx.core.view.GravityCompat;

/**
 * Kind is fixed at construction and selects the branch of invoke. Several instances can share the
 * same ChatScreen and update the same views.
 */
public final class ChatUiCallback implements Function1 {
    public final int kind;
    public final ChatScreen owner;

    public ChatUiCallback(ChatScreen screen, int kind) {
        this.kind = kind;
        this.owner = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        List messages;
        ChatScreen screen = this.owner;
        // Each branch casts obj to the type its call delivers: JSONObject for kinds 0, 2 and 4,
        // List for 6, and Exception for the rest. A kind paired with the wrong argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                JSONObject contact = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(contact, "it");
                // The positive button has no listener, so tapping it only dismisses the dialog.
                // optString gives an empty string for a missing name or phone, so the dialog still
                // opens.
                new AlertDialog.Builder(screen.app).setTitle(contact.optString("name")).setMessage("ফোন: ".concat(FormatUtilsKt.toBengaliDigits(contact.optString("phone")))).setPositiveButton("ঠিক আছে", null).show();
                return Unit.INSTANCE;
            case 1:
                Exception contactError = (Exception) obj;
                Intrinsics.checkNotNullParameter(contactError, "it");
                // A failed contact lookup goes to the screen's own error display, and no view or
                // field changes.
                screen.showError(contactError);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter((JSONObject) obj, "it");
                TextView inputToClear = screen.messageInput;
                // messageInput is null until the screen builds its views. The Kotlin intrinsic
                // then throws UninitializedPropertyAccessException, so the throw null after it
                // never runs. The same guard protects every view field read below.
                if (inputToClear == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                inputToClear.setText("");
                TextView inputToEnable = screen.messageInput;
                if (inputToEnable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                inputToEnable.setEnabled(true);
                // Clamps a negative lastMessageId to 0, so -1 becomes 0 while 42 stays 42. The
                // following poll then still skips ids that are already shown.
                screen.lastMessageId = Math.max(0L, screen.lastMessageId);
                // Drops everything pending on the handler, including a queued delayed poll, before
                // polling at once. The sent message then shows without the 8-second wait, and the
                // older delayed poll does not also fire.
                screen.handler.removeCallbacksAndMessages(null);
                screen.pollMessages();
                return Unit.INSTANCE;
            case 3:
                Exception sendError = (Exception) obj;
                Intrinsics.checkNotNullParameter(sendError, "it");
                TextView inputToRetry = screen.messageInput;
                if (inputToRetry == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // Re-enables the input after a failed send. Unlike the success branch, this keeps
                // the typed text, so the same message can be sent again.
                inputToRetry.setEnabled(true);
                screen.showError(sendError);
                return Unit.INSTANCE;
            case 4:
                JSONObject subscription = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(subscription, "sub");
                // optBoolean gives false when active is absent, so a missing flag counts as an
                // inactive package.
                screen.hasLoaded = true;
                boolean packageActive = subscription.optBoolean("active");
                screen.hasActivePackage = packageActive;
                View contactButton = screen.viewContactButton;
                if (contactButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewContactButton");
                    throw null;
                }
                int packageVisibility = View.GONE;
                // An active subscription shows the view-contact button and hides both purchase
                // actions, and an inactive one does the reverse.
                contactButton.setVisibility(packageActive ? View.VISIBLE : View.GONE);
                View packageAction = screen.phonePackageAction;
                if (packageAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phonePackageAction");
                    throw null;
                }
                packageAction.setVisibility(packageActive ? View.GONE : View.VISIBLE);
                View packageButton = screen.packageButton;
                if (packageButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("packageButton");
                    throw null;
                }
                // packageVisibility starts as GONE and becomes VISIBLE only for an inactive
                // package, matching phonePackageAction above.
                if (!packageActive) {
                    packageVisibility = View.VISIBLE;
                }
                packageButton.setVisibility(packageVisibility);
                return Unit.INSTANCE;
            case 5:
                Intrinsics.checkNotNullParameter((Exception) obj, "it");
                // A failed subscription lookup gives the same layout as an active package: the
                // contact button is shown and both purchase actions are hidden. hasLoaded and
                // hasActivePackage keep their earlier values.
                View shownContactButton = screen.viewContactButton;
                if (shownContactButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewContactButton");
                    throw null;
                }
                shownContactButton.setVisibility(View.VISIBLE);
                View hiddenPackageAction = screen.phonePackageAction;
                if (hiddenPackageAction == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("phonePackageAction");
                    throw null;
                }
                hiddenPackageAction.setVisibility(View.GONE);
                View hiddenPackageButton = screen.packageButton;
                if (hiddenPackageButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("packageButton");
                    throw null;
                }
                hiddenPackageButton.setVisibility(View.GONE);
                return Unit.INSTANCE;
            case 6:
                messages = (List) obj;
                Intrinsics.checkNotNullParameter(messages, "items");
                MainActivity app = screen.app;
                UiFactory ui = app.getAppTheme();
                TextView status = screen.statusText;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                // Runs on every successful poll, even an empty one, and resets the status view
                // that the poll-error branch below writes into.
                ui.bindStatus(status, "", false);
                if (!messages.isEmpty()) {
                    Iterator it = messages.iterator();
                    while (it.hasNext()) {
                        JSONObject message = (JSONObject) it.next();
                        long id = message.optLong("id");
                        // Only messages newer than the highest id seen so far are appended, so
                        // overlapping poll results add no duplicates. Example: with lastMessageId 12
                        // and ids 11, 12, 13, only 13 is added and lastMessageId becomes 13. This
                        // relies on ids arriving in ascending order. A lower id listed after a
                        // higher one is skipped.
                        if (id > screen.lastMessageId) {
                            screen.lastMessageId = id;
                            boolean mine = message.optBoolean("mine");
                            LinearLayout bubble = app.getAppTheme().createVerticalLayout(10);
                            // Own messages get a brand-colour fill and no border. Other messages
                            // get a white fill, since -1 is opaque white as an ARGB int, with the
                            // card stroke colour as their border.
                            bubble.setBackground(ui.createShapeDrawable(mine ? app.getAppTheme().brandColor : -1, mine ? null : Integer.valueOf(app.getAppTheme().cardStrokeColor), 14));
                            String body = message.optString("body");
                            Intrinsics.checkNotNullExpressionValue(body, "optString(...)");
                            // Body text is white on own messages and the primary text colour
                            // otherwise. A missing body becomes an empty string.
                            bubble.addView(UiFactory.createText(ui, body, 15.0f, mine ? -1 : app.getAppTheme().textPrimaryColor, 8));
                            // The time line is added only when created_at is present and non-blank
                            // and timeAgo returns a value. Otherwise the bubble holds only the
                            // body.
                            String timeAgo = FormatUtilsKt.timeAgo(FormatUtilsKt.optNonBlankString("created_at", message));
                            if (timeAgo != null) {
                                bubble.addView(UiFactory.createText(app.getAppTheme(), timeAgo, 11.0f, mine ? Color.parseColor("#C7DACF") : app.getAppTheme().textSecondaryColor, 8));
                            }
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Own bubbles sit at the end edge and others at the start edge. Each
                            // gets a 48 dp margin on the opposite side, so no bubble spans the
                            // full width. START and END follow the layout direction.
                            layoutParams.gravity = mine ? GravityCompat.END : GravityCompat.START;
                            layoutParams.topMargin = app.getAppTheme().dp(6);
                            if (mine) {
                                layoutParams.setMarginStart(app.getAppTheme().dp(48));
                            } else {
                                layoutParams.setMarginEnd(app.getAppTheme().dp(48));
                            }
                            ViewGroup messageList = screen.messageList;
                            if (messageList != null) {
                                messageList.addView(bubble, layoutParams);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("messages");
                                throw null;
                            }
                        }
                    }
                    View scrollView = screen.scroll;
                    if (scrollView != null) {
                        // The scroll is posted instead of run at once, so it happens after the new
                        // bubbles are laid out. It runs for any non-empty list, even when every id
                        // was already shown and nothing was added.
                        scrollView.post(new ScrollToBottom(screen, 1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                }
                // The next poll is queued only while active is true. Once the screen is no longer
                // active, the chain stops after the current poll.
                if (screen.active) {
                    screen.handler.postDelayed(new ScrollToBottom(screen, 0), 8000);
                }
                return Unit.INSTANCE;
            default:
                // A poll failure is shown in the status view through ErrorDisplay. Polling then
                // continues on the same 8-second schedule as after a success.
                Exception pollError = (Exception) obj;
                Intrinsics.checkNotNullParameter(pollError, "it");
                MainActivity activity = screen.app;
                UiFactory theme = activity.getAppTheme();
                TextView statusView = screen.statusText;
                if (statusView != null) {
                    ErrorDisplay.showError(activity, pollError, theme, statusView, true);
                    if (screen.active) {
                        screen.handler.postDelayed(new ScrollToBottom(screen, 0), 8000);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
        }
    }
}
