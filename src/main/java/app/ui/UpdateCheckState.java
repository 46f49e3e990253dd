/*
 * Handles the result of an app update check, which arrives as version info or null plus a message,
 * and returns at once if the activity is finishing or destroyed. With no info, a silent check
 * resets SizeFormatter's last-run time and a visible one shows a toast. With info, it compares the
 * offered code with the installed version code and either reports the current version or builds an
 * update dialog, setting SizeFormatter.disabled before showing it.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import app.util.HashUtils;
import app.util.LocalizedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class UpdateCheckState implements Function2 {
    public final Activity activity;
    /**
     * When true, failures and the up-to-date result appear as toasts. When false, only a newer
     * version produces any UI.
     */
    public final boolean showErrors;

    public UpdateCheckState(Activity activity, boolean z) {
        this.activity = activity;
        this.showErrors = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long installedCode;
        Activity activity = this.activity;
        boolean showErrors = this.showErrors;
        VersionInfo versionInfo = (VersionInfo) obj;
        String message = (String) obj2;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        if (versionInfo == null) {
            // A silent check that failed may be retried right away
            if (!showErrors) {
                SizeFormatter.lastRunMillis = 0L;
            }
            if (showErrors) {
                Activity activity2 = activity;
                if (message == null) {
                    message = LocalizedText.pick("Kontrol edilemedi", "Could not check");
                }
                Toast.makeText(activity2, message, 1).show();
            }
        } else {
            try {
                // If the package lookup fails, the installed code is taken as 0, so any offered
                // code above 0 counts as newer.
                installedCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            } catch (Exception unused) {
                installedCode = 0;
            }
            // Equal codes count as current: an offered 42 against an installed 42 gives the
            // up-to-date toast.
            if (versionInfo.code <= installedCode) {
                if (showErrors) {
                    Toast.makeText(activity, LocalizedText.pick(HashUtils.joinText("Güncel sürümü kullanıyorsunuz (", SizeFormatter.getAppVersion(activity), ")"), "You're on the latest version (" + SizeFormatter.getAppVersion(activity) + ")"), 1).show();
                }
            } else {
                // Versions below the minimum code must update
                boolean required = installedCode < versionInfo.minCode;
                e.g_2 builder = new e.g_2(activity);
                String pick = LocalizedText.pick("Yeni Sürüm: ".concat(versionInfo.name), "New version: ".concat(versionInfo.name));
                builder.b.d = pick;
                // The message joins the release notes with a blank line after them if the notes
                // are not blank, then the current version, then the required-update note when it
                // applies.
                String format = HashUtils.joinParts(!StringsKt.isBlank(versionInfo.notes) ? versionInfo.notes.concat("\n\n") : "", LocalizedText.pick("Mevcut sürüm: ".concat(SizeFormatter.getAppVersion(activity)), "Current version: ".concat(SizeFormatter.getAppVersion(activity))), required ? LocalizedText.pick("\n\nBu güncelleme zorunludur.", "\n\nThis update is required.") : "");
                builder.b.f = format;
                builder.setPositiveButton(LocalizedText.pick("Güncelle", "Update"), new ActionClickListener(activity, 3, versionInfo));
                // A required update gets no cancel button, and builder.b.l is set to false
                // instead. For example, minCode 40 is required for installed 39 but not for
                // installed 40.
                if (required) {
                    builder.b.l = false;
                } else {
                    String pick2 = LocalizedText.pick("Vazgeç", "Cancel");
                    builder.b.i = pick2;
                }
                // disabled is set before show and cleared here only if show throws. The dismiss
                // listener set below is attached to the builder.
                SizeFormatter.disabled = true;
                DismissResetListener dismissListener = new DismissResetListener();
                builder.b.m = dismissListener;
                try {
                    builder.show();
                } catch (Exception unused2) {
                    SizeFormatter.disabled = false;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
