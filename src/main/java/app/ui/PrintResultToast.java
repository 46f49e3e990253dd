/*
 * Reports a print job's outcome as a toast when invoked with a success flag and an error message.
 * A success shows a short "completed" toast, and a failure shows a long toast that includes the
 * error text. The kind code selects a branch, but both branches show the same toasts.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.util.LocalizedText;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PrintResultToast implements Function2 {
    public final int kind;
    public final Activity activity;

    public PrintResultToast(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object success, Object message) {
        int kind = this.kind;
        // The arguments arrive untyped and are cast, the first to Boolean and the second to
        // String; any other type throws ClassCastException.
        boolean succeeded = ((Boolean) success).booleanValue();
        String error = (String) message;
        switch (kind) {
            case 0:
                Activity activity = this.activity;
                if (succeeded) {
                    Toast.makeText(activity, LocalizedText.pick("Yazdırma tamamlandı!", "Print completed!"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, LocalizedText.pick(o.s_2.c("Yazdırma başarısız: ", error), "Print failed: " + error), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                Activity printActivity = this.activity;
                if (succeeded) {
                    Toast.makeText(printActivity, LocalizedText.pick("Yazdırma tamamlandı!", "Print completed!"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(printActivity, LocalizedText.pick(o.s_2.c("Yazdırma başarısız: ", error), "Print failed: " + error), Toast.LENGTH_LONG).show();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
