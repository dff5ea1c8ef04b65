package app.ui;

import android.widget.TextView;

import org.json.JSONObject;

import errors.ErrorDisplay;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shows a request result in a status view: the server's "message" for types 1, 3 and 5
 * (type 5 also reloads the page), the error for all other types.
 */
public final class StatusCallback implements Function1 {

	public final int type;

	public final ContentPage page;

	public final TextView statusView;

	public StatusCallback(ContentPage page, TextView statusView, int type) {

		this.type = type;

		this.page = page;

		this.statusView = statusView;

	}

	@Override
	public Object invoke(Object input) {

		// The type decides what the input is: a JSONObject for 1, 3 and 5, an Exception otherwise.
		// A mismatched input throws ClassCastException.
		switch (type) {

			case 1:
			case 3: {

				JSONObject response = (JSONObject) input;

				// optString yields "" when "message" is missing, so the status goes blank instead
				// of failing.
				page.app.getAppTheme().bindStatus(statusView, response.optString("message"), false);

				break;
			}

			case 5: {

				JSONObject response = (JSONObject) input;

				ContentPage page = this.page;

				page.app.getAppTheme().bindStatus(statusView, response.optString("message"), false);

				// The message is bound before the reload is started.
				page.loadAccount();

				break;
			}

			default: {

				Exception error = (Exception)input;

				final UiFactory ui = page.app.getAppTheme();

				ErrorDisplay.showError(page.app, error, ui, statusView, true);

				break;
			}

		}

		return Unit.INSTANCE;

	}

}
