package app.util;

import android.app.Activity;
import android.os.Build;
import alert.AlertBuilder;
import alert.AlertParams;
import app.lang.Preconditions;
import app.ui.DialogClickHandler;

public abstract class UnsupportedPhoneDialog {
    // Shows a blocking dialog on phones below Android 12 (API 31); returns whether it was shown.
    public static boolean showUnsupportedPhoneDialog(Activity act) {
        Preconditions.checkParameterNotNull(act, "act");
        // Returns before building anything, so supported phones never create a dialog.
        if (Build.VERSION.SDK_INT >= 31) {
            return false;
        }
        String str = Build.VERSION.RELEASE;
        // pick receives the Turkish text first and the English second. Both embed the same release
        // string, e.g. "11".
        String message = LocalizedText.pick(HashUtils.concat("Telefonunuzun Android s\u00FCr\u00FCm\u00FC: ", str, ".\n\nG\u00FCvenlik Kolay Mobil Android 12 veya \u00FCst\u00FC gerektirir; bu telefonda g\u00FCvenilir \u00E7al\u0131\u015Fmaz. Uygulama bozuk de\u011Fil, telefonunuzun Android s\u00FCr\u00FCm\u00FC eski.\n\nAndroid 12 veya \u00FCst\u00FC bir telefonda kullan\u0131n. S\u00FCr\u00FCm\u00FCn\u00FCz\u00FC Ayarlar > Telefon hakk\u0131nda b\u00F6l\u00FCm\u00FCnden g\u00F6rebilirsiniz."),
                "Your phone's Android version: " + str
                + ".\n\nG\u00FCvenlik Kolay Mobil requires Android 12 or later and won't run reliably on this phone. The app isn't broken; your phone's Android version is too old.\n\nUse it on a phone with Android 12 or later. You can check your version under Settings > About phone.");
        AlertBuilder builder = new AlertBuilder(act);
        AlertParams params = builder.params;
        params.title = LocalizedText.pick("Bu telefon desteklenmiyor", "This phone isn't supported");
        params.message = message;
        // Not cancelable, so the dialog is left through one of its two buttons.
        params.cancelable = false;
        builder.setNegativeButton(LocalizedText.pick("Kapat", "Close"), new DialogClickHandler(act, 0));
        String positiveText = LocalizedText.pick("WhatsApp'tan yaz", "Write on WhatsApp");
        // Codes 0 and 1 tell the shared DialogClickHandler which button it serves.
        DialogClickHandler positiveListener = new DialogClickHandler(act, 1);
        // The positive button is set directly on params, not through a builder method.
        params.positiveButtonText = positiveText;
        params.positiveButtonListener = positiveListener;
        builder.show();
        return true;
    }
}
