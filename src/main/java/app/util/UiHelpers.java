/*
 * Thin wrappers. Two forward unchanged to ParkingUtils dialog helpers. appendNumber joins a prefix
 * and a number. setPositiveButtonAndShow localizes the button label through LocalizedText.pick
 * before showing the dialog.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ui.ParkingUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Other names of ParkingUtils' dialog helpers, plus two small text/dialog shortcuts. */
public final class UiHelpers {
    private UiHelpers() {
    }

    /**
     * Arguments pass through in the same order, mask included; the wrapper adds no behaviour of
     * its own.
     */
    public static void showConfirm(Activity activity, String title, String message, String confirmLabel, boolean destructive,
                                   Function0 onCancel, Function0 onConfirm, int mask) {
        ParkingUtils.showMessageDialogDefault(activity, title, message, confirmLabel, destructive, onCancel, onConfirm, mask);
    }

    public static void showOptions(Activity activity, String title, String body, List options, Function0 onDismiss, Function1 onPick) {
        ParkingUtils.showButtonDialog(activity, title, body, options, onDismiss, onPick);
    }

    /** prefix + number, e.g. "İndiriliyor... %" + 40. */
    public static String appendNumber(int number, String prefix) {
        // Plain string concatenation, so a negative number keeps its sign: ("%", -3) gives "%-3".
        return prefix + number;
    }

    /** Sets the localized positive button and shows the dialog. */
    public static void setPositiveButtonAndShow(String tr, String en, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(LocalizedText.pick(tr, en), listener);
        builder.show();
    }
}
