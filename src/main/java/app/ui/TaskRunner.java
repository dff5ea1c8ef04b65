/*
 * Groups the chat screen's background jobs and its send action behind one Function0, with the work
 * chosen by the kind fixed at construction. Kinds 0 and 4 start work through app.runAsync, pairing
 * a background Function0 with two ChatUiCallback kinds: 0 and 1 for the contact fetch, 2 and 3 for
 * sending. Kind 1 and any unlisted kind fetch JSON from the api and return it, while kinds 2 and 3
 * post PackageTabOpener to the UI thread. Kind 4 blocks contact details for users without an
 * active package, then disables the input and hands the text to BackgroundTask2.
 */
package app.ui;

import android.view.View;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.EditText;

import com.biyebari.android.MainActivity;

import java.util.regex.Pattern;
import java.util.regex.Matcher;

/**
 * Each kind is one step of the chat screen. Kind 0 queues kind 1 through runAsync,
 * and kind 1 makes the request to "/matches/{matchId}/contact".
 */
public final class TaskRunner implements Function0 {
    public final int kind;
    public final ChatScreen screen;

    public TaskRunner(ChatScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns Unit right away; the fetch runs only when runAsync invokes the kind 1
                // runner it was given.
                screen.app.runAsync(new TaskRunner(screen, 1), new ChatUiCallback(screen, 0), new ChatUiCallback(screen, 1));
                return Unit.INSTANCE;
            case 1:
                // Example: matchId 12 requests "/matches/12/contact".
                return screen.app.api.getObject("/matches/" + screen.matchId + "/contact");
            case 2: {
                MainActivity app = screen.app;
                app.runOnUiThread(new PackageTabOpener(app, 2));
                return Unit.INSTANCE;
            }
            // This does the same as kind 2: both run PackageTabOpener kind 2 on the UI thread.
            case 3: {
                MainActivity app = screen.app;
                app.runOnUiThread(new PackageTabOpener(app, 2));
                return Unit.INSTANCE;
            }
            case 4: {
                ChatScreen screen = this.screen;
                EditText input = screen.messageInput;
                // Trimmed first, so text made only of whitespace counts as empty and the method
                // returns without sending or showing a dialog.
                String text = StringsKt.trim(input.getText().toString()).toString();
                if (text.length() != 0) {
                    allowed: {
                        // Checks run only after the screen has loaded and found no active package;
                        // otherwise the labelled block is skipped and any text is sent. Inside,
                        // "break allowed" means send, and falling out of the block's checks
                        // reaches the warning.
                        if (screen.hasLoaded && !screen.hasActivePackage) {
                            // Bengali digits are mapped to ASCII digits before matching
                            StringBuilder builder = new StringBuilder(text.length());
                            int length = text.length();
                            for (int i = 0; i < length; i++) {
                                char ch = text.charAt(i);
                                // The character's position in this ten-character string is added
                                // to 48, the code of '0', so position 3 becomes '3'. A character
                                // not in the string gives -1 and is kept as it is.
                                int digit = "\u09e6\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef".indexOf(ch, 0);
                                if (digit >= 0) {
                                    ch = (char) (digit + 48);
                                }
                                builder.append(ch);
                            }
                            String normalized = builder.toString();
                            // A PHONE_PATTERN hit skips the remaining checks and goes straight to
                            // the warning dialog.
                            if (!ChatScreen.PHONE_PATTERN.matcher(normalized).find()) {
                                if (normalized.length() < 0) {
                                    throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: "
                                            + normalized.length());
                                }
                                Matcher matches =
                                        ChatScreen.PLUS_PHONE_PATTERN.matcher(normalized);
                                int digitCount;
                                // a run of 7 to 15 digits counts as a phone number
                                do {
                                    // When no PLUS_PHONE_PATTERN match is left, an email or URL
                                    // hit breaks out of the loop to the warning; with neither, the
                                    // text is allowed.
                                    if (!matches.find()) {
                                        if (ChatScreen.EMAIL_PATTERN.matcher(normalized).find()
                                                || ChatScreen.URL_PATTERN.matcher(normalized).find()) {
                                            break;
                                        }
                                        break allowed;
                                    }
                                    String group = matches.group();
                                    digitCount = 0;
                                    for (int index = 0; index < group.length(); index++) {
                                        if (Character.isDigit(group.charAt(index))) {
                                            digitCount++;
                                        }
                                    }
                                } while (7 > digitCount || digitCount >= 16);
                            }
                            // Returns without disabling the input or sending, so the typed text
                            // stays in the field.
                            screen.showMessageDialog("ফোন নম্বর, ইমেইল বা লিংক পাঠাতে মাসিক প্যাকেজ নিন।");
                            return Unit.INSTANCE;
                        }
                    }
                    View inputView = screen.messageInput;
                    // Disabled before the async send starts, so the text cannot be edited while
                    // BackgroundTask2 kind 7 works with the trimmed copy.
                    inputView.setEnabled(false);
                    screen.app.runAsync(new BackgroundTask2(text, screen, 7), new ChatUiCallback(screen, 2), new ChatUiCallback(screen, 3));
                }
                return Unit.INSTANCE;
            }
            default:
                // Any kind above 4, or a negative one, fetches "/subscription".
                return screen.app.api.getObject("/subscription");
        }
    }
}
