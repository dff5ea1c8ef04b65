package app.ui;

import e4.f_2;
import n4.l_2;
import o4.d_2;

import org.json.JSONObject;

/**
 * Only checks its argument: kinds 0 and 1 cast it to JSONObject, any other kind to Exception.
 */
public final class ResultCheck implements l_2 {
    public final int kind;

    public ResultCheck(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object b(Object result) {
        switch (this.kind) {
            case 0:
                d_2.e((JSONObject) result, "it");
                break;
            case 1:
                d_2.e((JSONObject) result, "it");
                break;
            default:
                d_2.e((Exception) result, "it");
                break;
        }
        return f_2.c;
    }
}
