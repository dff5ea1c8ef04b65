package app.ui;

import com.biyebari.android.MainActivity;

/**
 * Both types run the action the same way. Reading DEFAULT_TAB has no effect on what runs.
 */
public final class DelayedAction implements Runnable {
  public final int type;
  public final n4.a_2 action;

  public DelayedAction(n4.a_2 action, int type) {
    this.type = type;
    this.action = action;
  }

  @Override
  public final void run() {
    int type = this.type;
    n4.a_2 action = this.action;
    switch (type) {
      case 0: {
        int defaultTab = MainActivity.DEFAULT_TAB;
        action.a();
        return;
      }
      default: {
        int defaultTab = MainActivity.DEFAULT_TAB;
        action.a();
        return;
      }
    }
  }
}
