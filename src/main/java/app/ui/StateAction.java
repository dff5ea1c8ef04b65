/*
 * Auth-screen actions keyed by type: most set the controller's stage and re-render it, while type
 * 1 posts a code resend for the phone the controller already holds.
 */
package app.ui;

import androidx.emoji2.text.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Switches the auth screen to another stage, or (type 1) requests a new code for the stored phone.
 */
public final class StateAction implements Function0 {

	public final int type;

	public final LoginScreen controller;

	public StateAction(LoginScreen controller, int type) {

		this.type = type;

		this.controller = controller;

	}

	@Override
	public Object invoke() {

		try {

			switch (type) {

				case 0:
				case 2:

					// Types 0 and 2 both return to the login stage; the stage is assigned before
					// renderStage, which takes no argument.
					controller.stage = AuthStep.LOGIN;

					controller.renderStage();

					return Unit.INSTANCE;

				case 1: {

					ApiClient requests = controller.app.api;

					// controller.phone is the number stored by the reset-code request in
					// SubmitAction, so the resend uses it rather than reading a form.
					JSONObject body = new JSONObject().put("phone", controller.phone);

					return requests.post("/resend-otp", body);
				}

				case 3:

					controller.stage = AuthStep.REGISTER;

					controller.renderStage();

					return Unit.INSTANCE;

				default:

					controller.stage = AuthStep.PASSWORD_RESET_PHONE;

					controller.renderStage();

					return Unit.INSTANCE;

			}

		}
		catch (JSONException error) {

			throw sneakyThrow(error);
		}

	}

	/** Rethrows a checked exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

		throw (T) thrown;
	}

}
