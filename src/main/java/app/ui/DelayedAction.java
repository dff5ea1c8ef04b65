/*
 * Adapts a Kotlin Function0 to Runnable so it can go wherever a Runnable is expected; each `run`
 * call invokes the action once and discards its return value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Both types run the action the same way.
 */
public final class DelayedAction implements Runnable {
  public final int type;
  public final Function0 action;

  public DelayedAction(Function0 action, int type) {
    this.type = type;
    this.action = action;
  }

  @Override
  public final void run() {
    int type = this.type;
    Function0 action = this.action;
    switch (type) {
      case 0: {
        action.invoke();
        return;
      }
      default: {
        action.invoke();
        return;
      }
    }
  }
}
