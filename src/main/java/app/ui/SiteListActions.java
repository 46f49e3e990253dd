/*
 * Callbacks for the site list screen, chosen by kind. Kind 0 reads a menu index and then does one
 * of the following: shares a JSON backup, starts cameraLauncher, offers a trip-count report,
 * exports guests as CSV, or asks for a deletion day threshold. Kind 1 stores a pending plate on
 * the activity. Kind 2 validates a plate and passes it to removeFromBlacklist. Any other kind
 * turns a chosen day index into a confirmation dialog whose action is a SiteListTask.
 */
package app.ui;

import com.bradetor.otoparkkolay.SiteListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

// Site listesi ekranındaki menü ve diyalog seçimlerinin geri çağrıları
public final class SiteListActions implements Function1<Object, Object> {
    public final int kind;
    public final SiteListActivity activity;

    public SiteListActions(SiteListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // Menu index mapping: 0 is the backup, 1 the launcher, 3 the report and 4 the CSV
                // export. Index 2, and any other value, falls through to the deletion prompt.
                int intValue = ((Number) obj).intValue();
                if (intValue == 0) {
                    try {
                        // Locale.US keeps the date digits independent of the device language. With
                        // minute precision in the name, two backups made in the same minute write
                        // to the same cache file.
                        String fileName = "SiteListesi_yedek_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmm", java.util.Locale.US).format(new java.util.Date()) + ".json";
                        File file = new File(activity.getCacheDir(), fileName);
                        ParkingUtils parkingUtils = ParkingUtils.siteHub;
                        String json;
                        // Loading and serialising happen under the siteHub lock. SiteListTask
                        // holds that same lock while it filters and saves guests, so its cleanup
                        // cannot interleave with this read.
                        synchronized (parkingUtils) {
                            json = ParkingUtils.buildSiteJson(parkingUtils.loadSiteState(activity));
                        }
                        kotlin.io.FilesKt.writeText(file, json, kotlin.text.Charsets.UTF_8);
                        android.content.Intent intent = new android.content.Intent("android.intent.action.SEND");
                        intent.setType("application/json");
                        // The authority is the package name plus ".files". If no matching
                        // FileProvider is declared, getUriForFile throws and the catch below shows
                        // a toast.
                        intent.putExtra("android.intent.extra.STREAM", androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file));
                        // Lets the receiving app read the cached file.
                        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(android.content.Intent.createChooser(intent, app.util.LocalizedText.pick("Yedeği paylaş", "Share backup")));
                    } catch (Exception e) {
                        String message = e.getMessage();
                        android.widget.Toast.makeText(activity, message == null ? "" : message, android.widget.Toast.LENGTH_LONG).show();
                    }
                } else if (intValue != 1) {
                    if (intValue == 3) {
                        java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
                        java.util.List options = kotlin.collections.CollectionsKt.listOf(new String[]{app.util.LocalizedText.pick("Bugün", "Today"), app.util.LocalizedText.pick("Dün", "Yesterday"), app.util.LocalizedText.pick("Son 7 gün", "Last 7 days")});
                        ParkingUtils.showChoiceDialog(this.activity, app.util.LocalizedText.pick("Sefer sayım raporu", "Trip count report"), options, null, new MultiActionHandler(activity, options, simpleDateFormat));
                    } else if (intValue == 4) {
                        ParkingUtils parkingUtils2 = ParkingUtils.siteHub;
                        SiteListActivity siteListActivity = this.activity;
                        StringBuilder sb = new StringBuilder("\ufeffgiris;cikis;plaka;tur;firma;arac_turu;dorse;irsaliye;ziyaret_edilen;kisi;ziyaretci;not\n");
                        // RecordComparator kind 18 falls to its default case, which orders guests
                        // ascending by entry.
                        java.util.Iterator<GuestRecord> it = kotlin.collections.CollectionsKt.sortedWith(parkingUtils2.loadSiteState(siteListActivity).guests, new RecordComparator(18)).iterator();
                        while (it.hasNext()) {
                            GuestRecord logEntry = it.next();
                            // Entry and exit are written as they are, while the other ten fields
                            // pass through csvEscape.
                            sb.append(logEntry.entry);
                            sb.append(';');
                            sb.append(logEntry.exit);
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.plate));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.kind));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.company));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.vehicleType));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.trailer));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.waybill));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.visitedUnit));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.visitedOwner));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.visitor));
                            sb.append(';');
                            sb.append(ParkingUtils.csvEscape(logEntry.note));
                            sb.append('\n');
                        }
                        String csv = sb.toString();
                        try {
                            // The CSV file name is fixed, so each export overwrites the previous
                            // file in the cache directory.
                            File csvFile = new File(siteListActivity.getCacheDir(), "GecisKayitlari.csv");
                            kotlin.io.FilesKt.writeText(csvFile, csv, kotlin.text.Charsets.UTF_8);
                            android.content.Intent intent2 = new android.content.Intent("android.intent.action.SEND");
                            intent2.setType("text/csv");
                            intent2.putExtra("android.intent.extra.STREAM", androidx.core.content.FileProvider.getUriForFile(siteListActivity, siteListActivity.getPackageName() + ".files", csvFile));
                            // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, the same flag the
                            // backup branch adds by name.
                            intent2.addFlags(1);
                            siteListActivity.startActivity(android.content.Intent.createChooser(intent2, app.util.LocalizedText.pick("Paylaş", "Share")));
                        } catch (Exception e2) {
                            String message2 = e2.getMessage();
                            android.widget.Toast.makeText(siteListActivity, message2 == null ? "" : message2, 1).show();
                        }
                    } else {
                        // Silinecek kayıtlar için gün eşiğini sor
                        String title = app.util.LocalizedText.pick("Şu günden eski çıkmış misafir kayıtları silinsin", "Delete guest records older than");
                        // These four day counts must stay in the same order as the list read in
                        // the default case, because only the index of the chosen label comes back
                        // to that case.
                        Iterable<Integer> dayOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{30, 90, 180, 365});
                        ArrayList<String> labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(dayOptions, 10));
                        Iterator<Integer> dayIterator = dayOptions.iterator();
                        while (dayIterator.hasNext()) {
                            labels.add(dayIterator.next().intValue() + " " + app.util.LocalizedText.pick("gün", "days"));
                        }
                        // Picking a label leads into this class with kind 3, which is handled by
                        // the default case.
                        ParkingUtils.showChoiceDialog(this.activity, title, labels, null, new SiteListActions(this.activity, 3));
                    }
                } else {
                    this.activity.cameraLauncher.launch(new String[]{"application/json", "*/*"});
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                String str4 = (String) obj;
                // Only stores the plate; nothing else happens here.
                this.activity.pendingPlate = str4;
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                java.util.List values = (java.util.List) obj;
                // values must hold at least two strings: the plate at index 0 and a second value
                // at index 1 that is trimmed before use. A list with fewer than two entries
                // throws.
                String normalize = PlateUtils.normalize((String) values.get(0));
                // A plate shorter than four characters after normalising, for example a
                // three-character input, is rejected with a message, and the list is not
                // refreshed.
                if (normalize.length() < 4) {
                    return app.util.LocalizedText.pick("Geçerli bir plaka girin", "Enter a valid plate");
                }
                ParkingUtils.siteHub.removeFromBlacklist(this.activity, normalize, kotlin.text.StringsKt.trim((String) values.get(1)).toString());
                // null is returned on success, and a message string is returned on rejection.
                this.activity.refreshList();
                return null;
            }
            default: {
                int index = ((Number) obj).intValue();
                // The index maps into 30, 90, 180 and 365, so index 2 gives 180 days. An index
                // outside 0 to 3 throws IndexOutOfBoundsException.
                int days = ((Number) kotlin.collections.CollectionsKt.listOf(new Integer[]{30, 90, 180, 365}).get(index)).intValue();
                // This only opens a confirmation dialog. SiteListTask kind 1 is passed as its
                // action, carrying the chosen day count.
                ParkingUtils.showMessageDialogDefault(this.activity, app.util.LocalizedText.pick("Misafir kayıtları silinsin mi?", "Delete guest records?"), app.util.LocalizedText.pick(days + " günden eski ve çıkış yapmış misafir/kurye kayıtları kalıcı olarak silinir. İçerideki misafirler silinmez.", "Guest/courier records older than " + days + " days that have left will be deleted permanently. Guests still inside are kept."), app.util.LocalizedText.pick("Sil", "Delete"), true, null, new SiteListTask(this.activity, days, 1), 32);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
