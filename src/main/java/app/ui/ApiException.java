/*
 * An IOException that also carries an integer code and a retryable flag, both fixed at
 * construction; the message must be non-null.
 */
package app.ui;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends IOException {
    public final int code;
    public final boolean retryable;

    public ApiException(String msg, int code, boolean retryable) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "message");
        this.code = code;
        this.retryable = retryable;
    }
}
