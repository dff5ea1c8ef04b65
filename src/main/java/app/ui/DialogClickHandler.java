package app.ui;

import android.content.DialogInterface;

import com.biyebari.android.MainActivity;

/**
 * Which button was pressed is ignored. Type 0 runs target as an Action. Any other type treats
 * target as a ChatScreen and opens the monthly package page.
 */
public final class DialogClickHandler
implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                ((Action)this.target).run();
                return;
            }
            default: {
                MainActivity app = ((ChatScreen)this.target).app;
                app.pushScreen(new ContentPage(app, 2));
                return;
            }
        }
    }
}
