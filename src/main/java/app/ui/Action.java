/*
 * The constructor used decides the branch in invoke, through the runtime type of screen: a
 * ContentPage means phone verification, a MessagingPage means the admin email. Both branches only
 * gather input and hand the work to runAsync with a task plus success and failure callbacks, so
 * invoke returns at once. run lets a dialog confirmation take the same path.
 */
package app.ui;

import android.widget.TextView;

import com.google.firebase.messaging.FormBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Two sends that need a form: the admin's email to members (audience, subject, body; the selected
 * member ids for audience "selected") and the account page's phone verification code.
 */
public final class Action implements Function0, Runnable {
    public final Object first;
    public final BaseScreen screen;
    public final FormBuilder form;
    public final TextView statusView;

    /** The admin email of BackgroundTask kind 3. */
    public Action(String audience, FormBuilder form, MessagingPage page, TextView statusView) {
        this.first = audience;
        this.screen = page;
        this.form = form;
        this.statusView = statusView;
    }

    /** The phone verification of the account page. */
    public Action(JSONObject user, ContentPage page, FormBuilder otpForm, TextView statusView) {
        this.first = user;
        this.screen = page;
        this.form = otpForm;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke() {
        if (screen instanceof ContentPage) {
            ContentPage page = (ContentPage) screen;
            // The phone is read from the user JSON when invoke runs; a missing phone gives an
            // empty string.
            String phone = ((JSONObject) first).optString("phone");
            page.app.runAsync(new BackgroundTask(page, phone, form, 1), new ProfileResponseHandler(page, 0), new StatusCallback(page, statusView, 0));
            return Unit.INSTANCE;
        }
        MessagingPage page = (MessagingPage) screen;
        try {
            // Form values are read at invoke time, so edits made up to the confirmation are the
            // ones sent.
            JSONObject payload = new JSONObject().put("audience", first).put("subject", form.getValue("subject")).put("body", form.getValue("body"));
            // Comparing from the literal is null-safe; only audience "selected" attaches the
            // shared SelectedMembers ids.
            if ("selected".equals(first)) {
                payload.put("user_ids", new JSONArray(SelectedMembers.ids));
            }
            page.app.runAsync(new BackgroundTask2(page, payload, 2), new BroadcastResultCallback(page, statusView, 0), new BroadcastResultCallback(page, statusView, 1));
        } catch (JSONException error) {
            // Function0.invoke cannot throw checked exceptions, so the JSONException is wrapped.
            throw new IllegalStateException(error);
        }
        return Unit.INSTANCE;
    }

    /** DialogClickHandler's confirmation runs the send. */
    @Override
    public final void run() {
        invoke();
    }
}
