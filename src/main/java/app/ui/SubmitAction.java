/*
 * Each invoke checks one auth form's fields, posts a status message, and on valid input hands a
 * request with its success and failure handlers to runAsync; invalid input only shows an error
 * status. The reset-code path stores the trimmed phone on the controller, and the password change
 * later sends that stored phone with the code.
 */
package app.ui;

import android.widget.TextView;

import com.biyebari.android.MainActivity;
import com.google.firebase.messaging.FormBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Validates and submits the auth forms: register (0), login (1), verification (2),
 * password change (3) and the code request for a password reset (other types).
 */
public final class SubmitAction implements Function0 {

	public final int type;

	public final LoginScreen controller;

	public final TextView statusView;

	public final FormBuilder form;

	/**
	 * This constructor always builds the verification action, type 2, which does no local field
	 * checks.
	 */
	public SubmitAction(TextView statusView, FormBuilder form, LoginScreen controller) {

		this.type = 2;

		this.controller = controller;

		this.statusView = statusView;

		this.form = form;

	}

	public SubmitAction(FormBuilder form, LoginScreen controller, TextView statusView, int type) {

		this.type = type;

		this.form = form;

		this.controller = controller;

		this.statusView = statusView;

	}

	@Override
	public Object invoke() {

		try {

			switch (type) {

				case 0: {

					MainActivity app = controller.app;

					boolean guardian = form.getValue("account_type").equals("guardian");

					boolean phoneBlank = StringsKt.isBlank(form.getValue("phone"));

					// Register needs a non-blank phone, a password of at least 8 characters, and a
					// relation when the account type is guardian; a guardian account with a blank
					// relation fails even if phone and password are fine.
					if (!phoneBlank && form.getValue("password").length() >= 8 && (!guardian || !StringsKt.isBlank(form.getValue("guardian_relation")))) {

						JSONObject payload = new JSONObject().put("phone", form.getValue("phone"))
							.put("password", form.getValue("password")).put("account_type", form.getValue("account_type"));

						if (guardian) {

							payload.put("guardian_relation", form.getValue("guardian_relation"));
						}

						// Email is optional and is left out of the payload when blank.
						if (!StringsKt.isBlank(form.getValue("email"))) {

							payload.put("email", form.getValue("email"));
						}

						app.getAppTheme().bindStatus(statusView, "অ্যাকাউন্ট তৈরি হচ্ছে…", false);

						app.runAsync(new AuthRequest(controller, payload, 0), new ResultHandler2(controller, form, 2), new ResultHandler(controller, statusView, 2));
					}
					else {

						app.getAppTheme().bindStatus(statusView, "সব তথ্য ঠিকভাবে দিন (পাসওয়ার্ড কমপক্ষে ৮ অক্ষর)।", true);
					}

					return Unit.INSTANCE;
				}

				case 1: {

					MainActivity app = controller.app;

					boolean phoneBlank = StringsKt.isBlank(form.getValue("phone"));

					if (!phoneBlank && !StringsKt.isBlank(form.getValue("password"))) {

						app.getAppTheme().bindStatus(statusView, "লগইন হচ্ছে…", false);

						app.runAsync(new LoginRequest(controller, form, 0), new ResponseHandler(controller, 0), new ConversationListCallback(statusView, form, controller));
					}
					else {

						app.getAppTheme().bindStatus(statusView, "মোবাইল নম্বর ও পাসওয়ার্ড দিন।", true);
					}

					return Unit.INSTANCE;
				}

				// No local checks here; the status is set before the request is started.
				case 2: {

					MainActivity app = controller.app;

					UiFactory ui = app.getAppTheme();

					ui.bindStatus(statusView, "যাচাই হচ্ছে…", false);

					app.runAsync(new LoginRequest(controller, form, 1), new ResponseHandler(controller, 1), new ResultHandler(controller, statusView, 3));

					return Unit.INSTANCE;
				}

				case 3: {

					MainActivity app = controller.app;

					int otpLength = form.getValue("otp").length();

					// The code must be exactly 6 characters (a length check, not a digit check)
					// and the password at least 8 and equal to its confirmation; a 6-character
					// code with passwords abc12345 and abc12346 is rejected.
					if (otpLength == 6 && form.getValue("password").length() >= 8
							&& form.getValue("password").equals(form.getValue("password_confirmation"))) {

						// The phone comes from controller.phone, set by the reset-code request,
						// not from this form.
						JSONObject payload = new JSONObject().put("phone", controller.phone).put("otp", form.getValue("otp"))
							.put("password", form.getValue("password"))
							.put("password_confirmation", form.getValue("password_confirmation"));

						app.getAppTheme().bindStatus(statusView, "পাসওয়ার্ড পরিবর্তন হচ্ছে…", false);

						app.runAsync(new AuthRequest(controller, payload, 1), new ResponseHandler(controller, 3), new ResultHandler(controller, statusView, 5));
					}
					else {

						app.getAppTheme().bindStatus(statusView, "৬ সংখ্যার কোড দিন এবং দুটি পাসওয়ার্ড মিলিয়ে লিখুন (কমপক্ষে ৮ অক্ষর)।", true);
					}

					return Unit.INSTANCE;
				}

				default: {

					UiFactory ui = controller.app.getAppTheme();

					// Trimmed so a phone of only spaces counts as blank and the stored number
					// carries no padding.
					String phone = StringsKt.trim(form.getValue("phone")).toString();

					if (StringsKt.isBlank(phone)) {

						ui.bindStatus(statusView, "অ্যাকাউন্টের মোবাইল নম্বর দিন।", true);

						return Unit.INSTANCE;

					}

					// Stored before the request so a later resend or password change uses the same
					// number.
					controller.phone = phone;

					ui.bindStatus(statusView, "কোড পাঠানো হচ্ছে…", false);

					controller.app.runAsync(new BackgroundTask2(controller, phone, 5), new ResponseHandler(controller, 2), new ResultHandler(controller, statusView, 4));

					return Unit.INSTANCE;
				}

			}

		}
		catch (JSONException error) {

			// JSONObject.put declares JSONException, which invoke cannot declare, so it is
			// rethrown unchecked.
			throw sneakyThrow(error);
		}

	}

	/** Rethrows a checked exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

		throw (T) thrown;
	}

}
