/*
 * Zero-argument callback tied to an admin panel screen; its kind picks the work: kind 0 loads
 * admin data, kind 1 opens a search list, any other kind opens a messaging page.
 */
package app.ui;

import ui.font.FormatUtilsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.Triple;

public final class AdminTask implements Function0 {
    public final int kind;
    public final AdminPanelScreen owner;

    public AdminTask(final AdminPanelScreen owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 returns fetched data; every other kind navigates and returns Unit.INSTANCE.
        switch (this.kind) {
        case 0:
            // The three requests run one after another on the calling thread, and the Triple keeps
            // summary, pending profiles and pending nids in that order.
            return new Triple(this.owner.app.api.getObject("/admin/summary"), FormatUtilsKt.toJsonObjectList(this.owner.app.api.getArray("/admin/profiles/pending")), FormatUtilsKt.toJsonObjectList(this.owner.app.api.getArray("/admin/nids/pending")));
        case 1:
            owner.app.pushScreen(new SearchListScreen(owner.app, 0));
            break;
        default: {
            owner.app.pushScreen(new MessagingPage(owner.app, 0));
            break;
        }
        }
        return Unit.INSTANCE;
    }

}
