/*
 * Returns a value chosen by type: type 0 gives the string back unchanged, type 1 fetches through
 * the messaging service, and any other type uses its fallback fetch.
 */
package app.ui;

import com.biyebari.android.BiyebariMessagingService;

import kotlin.jvm.functions.Function0;

public final class ValueAction implements Function0 {

	public final int type;

	public final String value;

	public ValueAction(String value, int type) {

		this.type = type;

		this.value = value;

	}

	@Override
	public Object invoke() {

		switch (type) {

			case 0:
				return value;

			case 1:
				return BiyebariMessagingService.fetch(value);

			default:
				return BiyebariMessagingService.fetchFallback(value);

		}

	}

}
