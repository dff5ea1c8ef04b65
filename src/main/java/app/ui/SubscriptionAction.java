/*
 * Bundles subscription-page callbacks behind Function0, with the kind fixed at construction. Kinds
 * 0 and default return the API result, while the others return Unit.
 */
package app.ui;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.emoji2.text.ApiClient;

/**
 * Kind 0 fetches /subscription and kinds 1 to 3 all call loadPackagePage. Any other kind starts a
 * monthly-plan payment.
 */
public final class SubscriptionAction implements Function0 {
    public final int kind;
    public final ContentPage owner;

    public SubscriptionAction(ContentPage owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The catch lets JSONException from put, and any checked exception from the API calls,
        // leave invoke, which cannot declare them.
        try {
            switch (this.kind) {
                case 0:
                    return this.owner.app.api.getObject("/subscription");
                case 1:
                    this.owner.loadPackagePage();
                    return Unit.INSTANCE;
                case 2:
                    this.owner.loadPackagePage();
                    return Unit.INSTANCE;
                case 3:
                    this.owner.loadPackagePage();
                    return Unit.INSTANCE;
                default:
                    ApiClient api = this.owner.app.api;
                    // The request body is {"plan":"monthly"}.
                    JSONObject body = new JSONObject().put("plan", "monthly");
                    return api.post("/payments/bdgate/create", body);
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally. The throw keyword only tells Java that this
            // path ends; the original exception propagates, not a wrapper.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no throws clause is needed. The
        // cast is erased at run time, so it never throws ClassCastException.
        throw (T) thrown;
    }
}
