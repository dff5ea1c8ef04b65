/*
 * Chat screen for one match. createView builds an action row with a contact button and a package
 * button, a hidden list-item row, a weighted scrolling message list, a hidden status line and a
 * composer with a send button; each action is a TaskRunner whose kind picks the job. onShow marks
 * the screen active and starts both a background load and a message poll through app.runAsync,
 * each with ChatUiCallback handlers for success and failure; onHide clears active and drops any
 * handler posts. The static patterns recognise phone numbers, emails and links in text, and
 * showError routes failures to a dialog or a toast.
 */
package app.ui;

import android.app.AlertDialog;
import kotlin.text.StringsKt;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import com.biyebari.android.MainActivity;

// ---------------------------------------------------------------------------
// Conversation screen with phone-number and monthly-package actions and a
// message composer.
// ---------------------------------------------------------------------------

public final class ChatScreen extends BaseScreen {

    /**
     * Matches local mobile numbers. The number may start with 88 (with or without +), then an
     * optional 0, then 1, a digit from 3 to 9 and eight more digits. Spaces, dots, dashes or
     * brackets may sit between digits, so "01712345678" and "+88 017-1234-5678" both match. The
     * digit lookarounds stop a match inside a longer digit run.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile("(?<!\\d)(?:(?:\\+?[\\s().-]*8[\\s().-]*8[\\s().-]*0?[\\s().-]*)?0?[\\s().-]*1[\\s().-]*[3-9](?:[\\s().-]*\\d){8})(?!\\d)");
    /**
     * A plus sign, then 6 to 25 digits or separators ending in a digit, with no letter or digit
     * touching either end. "+1 555 0100" matches.
     */
    public static final Pattern PLUS_PHONE_PATTERN = Pattern.compile("(?<![\\p{L}\\p{N}])\\+[\\d\\s().-]{5,24}\\d(?![\\p{L}\\p{N}])");
    /**
     * Each domain label is 1 to 63 characters and cannot start or end with a hyphen. The last
     * label needs at least two letters.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "(?<![\\p{L}\\p{N}._%+-])[\\p{L}\\p{N}.!#$%&'*+/=?^_`{|}~-]+@"
                    + "(?:[\\p{L}\\p{N}](?:[\\p{L}\\p{N}-]{0,61}[\\p{L}\\p{N}])?\\.)+[\\p{L}]{2,}"
                    + "(?![\\p{L}\\p{N}-])",
            0);
    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?:\\b[a-z][a-z0-9+.-]{1,31}://|www\\.)\\S+"
                    + "|(?<![\\p{L}\\p{N}@.-])(?:[\\p{L}\\p{N}-]+\\.)+[\\p{L}]{2,}(?::\\d{2,5})?(?:[/?#][^\\s]*)?",
            0);

    /**
     * Fixed at construction for the life of the screen.
     */
    public final long matchId;
    public final String title;

    public ScrollView scroll;
    public LinearLayout messageList;
    public TextView statusText;
    public EditText messageInput;
    public Button viewContactButton;
    public Button packageButton;
    public LinearLayout phonePackageAction;
    /**
     * Reset to 0 each time createView runs, and passed as is to the DeferredLoader built by
     * pollMessages.
     */
    public long lastMessageId;
    /**
     * True only between onShow and onHide; pollMessages does nothing while it is false.
     */
    public boolean active;
    public boolean hasLoaded;
    public boolean hasActivePackage;
    public final Handler handler;

    public ChatScreen(MainActivity app, long matchId, String name) {
        super(app);
        this.matchId = matchId;
        // When name is blank, a fixed title is used instead.
        this.title = StringsKt.isBlank(name)
                ? "\u09ae\u09c7\u09b8\u09c7\u099c"
                : name;
        // Bound to the main looper, so posted work runs on the UI thread. onHide clears it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final LinearLayout createView() {
        MainActivity activity = app;
        LinearLayout layout = activity.getAppTheme().createVerticalLayout(8);

        ViewGroup actionRow = activity.getAppTheme().createHorizontalLayout();
        // TaskRunner kinds map to this screen's actions: 0 is the contact button, 2 the package
        // button, 3 the list-item row, 4 send and 5 the load started in onShow.
        viewContactButton = activity.getAppTheme().createOutlineButton("\ud83d\udcde \u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09c1\u09a8", new TaskRunner(this, 0));
        // Zero width with weight 1 on both buttons makes them split the row equally.
        LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        viewContactButton.setLayoutParams(contactParams);
        packageButton = activity.getAppTheme().createOutlineButton("\ud83d\udce6 \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8", new TaskRunner(this, 2));
        LinearLayout.LayoutParams packageParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        packageButton.setLayoutParams(packageParams);
        phonePackageAction = UiFactory.createListItem(
                activity.getAppTheme(),
                "📞",
                "\u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0 \u09a6\u09c7\u0996\u09a4\u09c7 \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8",
                new TaskRunner(this, 3));

        // Both start hidden, so the row first shows only packageButton.
        viewContactButton.setVisibility(View.GONE);
        phonePackageAction.setVisibility(View.GONE);

        actionRow.addView(viewContactButton);
        actionRow.addView(packageButton);
        layout.addView(actionRow);
        layout.addView(phonePackageAction);

        scroll = new ScrollView(activity);
        messageList = activity.getAppTheme().createVerticalLayout(4);
        // Each showing builds a new, empty list, so the messages load again from the first.
        lastMessageId = 0;
        scroll.addView(messageList);
        // Zero height with weight 1 lets the list take the leftover height, keeping the status
        // line and composer below it.
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Sits between the message list and the composer and starts hidden, so it takes no space
        // until made visible.
        statusText = activity.getAppTheme().createEmptyText();
        statusText.setVisibility(View.GONE);
        layout.addView(statusText);

        ViewGroup composer = activity.getAppTheme().createHorizontalLayout();
        messageInput = new EditText(activity);
        messageInput.setHint("\u09ac\u09be\u09b0\u09cd\u09a4\u09be \u09b2\u09bf\u0996\u09c1\u09a8\u2026");
        // The multi-line flag allows line breaks inside a message.
        messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The field grows to four lines, then scrolls inside itself.
        messageInput.setMaxLines(4);
        // White background with the theme's card stroke, rounded with 20 passed to
        // createShapeDrawable, and padded through dp so the spacing scales with screen density.
        messageInput.setBackground(activity.getAppTheme().createShapeDrawable(Color.WHITE, activity.getAppTheme().cardStrokeColor, 20));
        messageInput.setPadding(
                activity.getAppTheme().dp(14),
                activity.getAppTheme().dp(8),
                activity.getAppTheme().dp(14),
                activity.getAppTheme().dp(8));
        // Zero width with weight 1 lets the input take whatever width the send button leaves.
        composer.addView(messageInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        View send = activity.getAppTheme().createButton("\u09aa\u09be\u09a0\u09be\u09a8", new TaskRunner(this, 4));
        send.setLayoutParams(UiFactory.createLayoutParams(activity.getAppTheme(), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 4));
        composer.addView(send);
        layout.addView(composer);

        return layout;
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final void onHide() {
        active = false;
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after the screen is hidden.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onShow() {
        // This must be set before pollMessages, which returns early while the screen is inactive.
        active = true;

        TaskRunner loader = new TaskRunner(this, 5);
        // Kinds 4 and 5 handle the load's result and failure, while pollMessages pairs its request
        // with kinds 6 and 7.
        ChatUiCallback onSuccess = new ChatUiCallback(this, 4);
        ChatUiCallback onError = new ChatUiCallback(this, 5);
        // The load runs alongside the status poll started below.
        app.runAsync(loader, onSuccess, onError);

        pollMessages();
    }

    /**
     * Errors that are not an ApiException with code 402 go to a long toast, with the text produced
     * by MainActivity.getErrorMessage.
     */
    public final void showError(Exception e) {
        // 402: a monthly package is needed before contact details can be sent
        if (e instanceof ApiException && ((ApiException) e).code == 402) {
            String msg = e.getMessage();
            // A 402 without a message falls back to fixed text so the dialog still has something
            // to show.
            if (msg == null) {
                msg = "\u09ab\u09cb\u09a8 \u09a8\u09ae\u09cd\u09ac\u09b0, \u0987\u09ae\u09c7\u0987\u09b2 \u09ac\u09be \u09b2\u09bf\u0982\u0995 \u09aa\u09be\u09a0\u09be\u09a4\u09c7 \u09ae\u09be\u09b8\u09bf\u0995 \u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a8\u09bf\u09a8\u0964";
            }
            showMessageDialog(msg);
            return;
        }
        Toast.makeText(app, MainActivity.getErrorMessage(e), Toast.LENGTH_LONG).show();
    }

    /**
     * Each call starts one background request from the current lastMessageId. Once onHide has
     * cleared active a later call sends nothing.
     */
    public final void pollMessages() {
        if (!active) return;
        // Uses the current lastMessageId, which is 0 until assigned.
        DeferredLoader poller = new DeferredLoader(this, lastMessageId, 1);
        ChatUiCallback onSuccess = new ChatUiCallback(this, 6);
        ChatUiCallback onError = new ChatUiCallback(this, 7);
        app.runAsync(poller, onSuccess, onError);
    }

    /**
     * The positive button hands the choice to DialogClickHandler kind 1 with this screen, and the
     * dialog uses app as its context.
     */
    public final void showMessageDialog(String message) {
        // The negative button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(app)
                .setMessage(message)
                .setPositiveButton("\u09aa\u09cd\u09af\u09be\u0995\u09c7\u099c \u09a6\u09c7\u0996\u09c1\u09a8", new DialogClickHandler(1, this))
                .setNegativeButton("\u09ac\u09a8\u09cd\u09a7", null)
                .show();
    }
}
