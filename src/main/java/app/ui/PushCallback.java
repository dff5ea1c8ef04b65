package app.ui;

import android.widget.Toast;

import com.biyebari.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Activity callbacks: run a task on the UI thread (0), show an error toast (1),
 * run a task on the executor (2), or store and send a new FCM token (other types).
 */
public final class PushCallback implements Function1 {

	public final int type;

	public final MainActivity app;

	public PushCallback(MainActivity app, int type) {

		this.type = type; this.app = app;
	}

	@Override
	public Object invoke(Object input) {

		// The type decides what the input is: a Function0 for 0 and 2, an Exception for 1, a
		// String token otherwise.
		switch (type) {

			case 0: {

				Function0 task = (Function0) input;

				// Type 0 runs the task on the UI thread, while type 2 hands it to the executor.
				app.runOnUiThread(new DelayedAction(task, 1));

				break;
			}

			case 1: {

				Exception error = (Exception) input;

				Toast.makeText(app, MainActivity.getErrorMessage(error), Toast.LENGTH_LONG).show();

				break;
			}

			case 2: {

				Function0 task = (Function0) input;

				app.executor.execute(new DelayedAction(task, 0));

				break;
			}

			default: {

				String token = (String) input;

				// The token is saved before it is sent, so it stays stored even if the send fails.
				app.getPrefs().edit().putString("fcm_token", token).apply();

				app.runAsync(new BackgroundTask2(app, token, 11), new ResultCheck(1), new ResultCheck(2));

				break;
			}

		}

		return Unit.INSTANCE;

	}

}
