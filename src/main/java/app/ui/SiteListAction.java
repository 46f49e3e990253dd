/*
 * Runs one of six site-list actions chosen by the kind fixed at construction, each returning Unit
 * so the object can serve as a no-argument Kotlin callback. The actions are: picking a file after
 * a licence check, sharing the site list as CSV, a backup-and-cleanup menu, a blacklist dialog,
 * the vehicle form, and a plate scan. The menu, the dialog and the scan pass their results to
 * SiteListActions objects of different kinds.
 */
package app.ui;

import app.util.ActivityHolder;
import app.util.LocalizedText;

import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bradetor.otoparkkolay.ScanActivity;
import com.bradetor.otoparkkolay.SiteListActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Callbacks created from anonymous helpers in Site listesi sayfasi. */
public final class SiteListAction implements Function0 {

    public final int kind;
    public final SiteListActivity activity;

    public SiteListAction(SiteListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        SiteListActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (LicenseManager.requireLicense(activity, 6)) {
                    activity.fileLauncher.launch(new String[]{
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                            "text/*", "application/vnd.ms-excel", "*/*"
                    });
                }
                return unit;
            case 1: {
                try {
                    // The CSV goes to the cache directory under a fixed name, so each export
                    // overwrites the previous file.
                    File file = new File(activity.getCacheDir(), "site_araclari.csv");
                    FilesKt.writeText(file, ParkingUtils.siteHub.exportSiteCsv(activity), Charsets.UTF_8);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/csv");
                    // The file is shared as a content URI from the FileProvider whose authority is
                    // the package name plus .files, not as a raw file path.
                    intent.putExtra("android.intent.extra.STREAM",
                            FileProvider.getUriForFile(
                                    activity, activity.getPackageName() + ".files", file));
                    intent.addFlags(1);
                    activity.startActivity(Intent.createChooser(
                            intent, LocalizedText.select("Paylaş", "Share")));
                } catch (Exception ex) {
                    // Any failure in writing the file, building the URI or starting the chooser
                    // shows a long toast with the exception message, or empty text if there is
                    // none.
                    String msg = ex.getMessage();
                    Toast.makeText(activity, msg != null ? msg : "", Toast.LENGTH_LONG).show();
                }
                return unit;
            }
            case 2:
                // The five options appear in this order, and the selection is handled by
                // SiteListActions of kind 0.
                ParkingUtils.showChoiceDialog(
                        activity,
                        LocalizedText.select("Yedek ve temizlik", "Backup and cleanup"),
                        CollectionsKt.listOf(new String[]{
                                LocalizedText.select("Site listesini yedekle (dosyayı paylaş)", "Back up the site list (share file)"),
                                LocalizedText.select("Yedekten geri yükle", "Restore from backup"),
                                LocalizedText.select("Eski misafir kayıtlarını temizle", "Delete old guest records"),
                                LocalizedText.select("Sefer sayım raporu (gün/firma/araç türü)", "Trip count report (day/company/vehicle type)"),
                                LocalizedText.select("Geçiş kayıtları (CSV paylaş)", "Pass records (share CSV)")
                        }),
                        null,
                        new SiteListActions(activity, 0)
                );
                return unit;
            case 3:
                // The dialog shows two input fields, plate and optional reason, and its Add action
                // goes to SiteListActions of kind 2.
                ParkingUtils.showPlateDialog(
                        activity,
                        LocalizedText.select("Kara listeye ekle", "Add to blacklist"),
                        CollectionsKt.listOf(new Notice[]{
                                new Notice(524289, 28, LocalizedText.select("Plaka", "Plate"), null, null),
                                new Notice(0, 30, LocalizedText.select("Neden (isteğe bağlı)", "Reason (optional)"), null, null)
                        }),
                        LocalizedText.select("Ekle", "Add"),
                        null, null, null, true,
                        new SiteListActions(activity, 2),
                        240
                );
                return unit;
            case 4:
                activity.showVehicleForm(null, "");
                return unit;
            default:
                // The scan handler, SiteListActions of kind 1 wrapped in PlateActionFunction, is
                // stored in the static ActivityHolder.listener before ScanActivity is started,
                // replacing any listener already there.
                SiteListActions actionViewModel = new SiteListActions(activity, 1);
                ActivityHolder.listener = new PlateActionFunction(4, actionViewModel);
                activity.startActivity(new Intent(activity, ScanActivity.class));
                return unit;
        }
    }
}
