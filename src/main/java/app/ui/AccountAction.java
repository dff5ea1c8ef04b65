/*
 * Runs one of three account jobs chosen by type: type 0 posts a code resend for the payload's
 * phone, type 1 sends the whole payload as a PUT to /account, and any other type opens the profile
 * for the payload's id. Request results are returned as the call's value, and the screen push
 * returns Unit.
 */
package app.ui;

import androidx.emoji2.text.ApiClient;

import com.biyebari.android.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountAction implements Function0 {

	public final int type;

	public final ContentPage page;

	public final JSONObject payload;

	public AccountAction(ContentPage page, JSONObject payload, int type) {

		this.type = type;

		this.page = page;

		this.payload = payload;

	}

	@Override
	public Object invoke() {

		try {

			switch (type) {

				case 0: {

					ApiClient requests = page.app.api;

					// optString yields an empty string when phone is absent, so the request still
					// goes out.
					JSONObject body = new JSONObject().put("phone", payload.optString("phone"));

					return requests.post("/resend-otp", body);
				}

				case 1: {

					MainActivity app = page.app;

					return app.api.put("/account", payload);
				}

				default: {

					MainActivity app = page.app;

					app.pushScreen(new ProfileScreen(app, payload.getLong("id")));

					return Unit.INSTANCE;
				}

			}

		}
		catch (JSONException error) {

			// JSONObject.put and getLong declare JSONException, which invoke cannot declare, so it
			// is rethrown unchecked.
			throw sneakyThrow(error);
		}

	}

	/** Rethrows a checked exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

		throw (T) thrown;
	}

}
