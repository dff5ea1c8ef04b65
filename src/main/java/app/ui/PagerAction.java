/*
 * Button action for SearchListScreen whose kind, fixed at construction, decides what invoke does:
 * reload page one, open a messaging page, step back one page, or step forward one page; it always
 * returns Unit.
 */
package app.ui;

import com.biyebari.android.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PagerAction implements Function0 {
   public final int kind;
   public final SearchListScreen pager;

   public PagerAction(SearchListScreen searchListScreen, int kind) {
      this.kind = kind;
      this.pager = searchListScreen;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               SearchListScreen next = this.pager;
               next.loadPage(next.page + 1);
            } else {
               SearchListScreen previous = this.pager;
               int page = previous.page;
               // Stepping back stops at the first page: at page 1 nothing loads, and at page 3
               // page 2 loads.
               if (page > 1) {
                  previous.loadPage(page - 1);
               }
            }
         } else {
            MainActivity app = this.pager.app;
            app.pushScreen(new MessagingPage(app, 0));
         }
      } else {
         this.pager.loadPage(1);
      }

      return Unit.INSTANCE;
   }
}
