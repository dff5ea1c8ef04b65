/*
 * A callback that only checks its argument: kinds 0 and 1 cast it to JSONObject and any other kind
 * to Exception. A wrong type throws ClassCastException, and null fails the not-null check.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import org.json.JSONObject;

public final class ResultCheck implements Function1 {
    public final int kind;

    public ResultCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((JSONObject) result, "it");
                break;
            case 1:
                Intrinsics.checkNotNullParameter((JSONObject) result, "it");
                break;
            default:
                Intrinsics.checkNotNullParameter((Exception) result, "it");
                break;
        }
        return Unit.INSTANCE;
    }
}
