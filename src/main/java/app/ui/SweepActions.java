/*
 * Runs one of four sweep-screen actions chosen by kind: return the camera frame's aspect ratio,
 * build and show a sweep summary, clear the scanner's running flag, or open a plate lookup dialog.
 * The summary compares the activity's scannedPlates map with the database's open records. The
 * map's Boolean values split plates into registered (true) and unregistered (false). Kind 1 and
 * the default set scanner.running to true before showing a dialog, and the lookup dialog is given
 * kind 2 as a callback, which sets it back to false.
 */
package app.ui;

import data.AppDatabase;
import app.util.HashUtils;
import app.util.LocalizedText;

import com.bradetor.otoparkkolay.ParkSweepActivity;

import format.StringFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SweepActions implements Function0 {
    public final int kind;
    public final ParkSweepActivity activity;

    public SweepActions(ParkSweepActivity parkSweepActivity, int i) {
        this.kind = i;
        this.activity = parkSweepActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScanFrameOverlay scanFrameOverlay = this.activity.cameraFrame;
                // Unlike the other kinds this returns a boxed Float, which is 0.0f when
                // cameraFrame is not set.
                return Float.valueOf(scanFrameOverlay != null ? scanFrameOverlay.getAspectRatio() : 0.0f);
            case 1:
                ParkSweepActivity activity = this.activity;
                AppDatabase parkingDatabase = activity.database;
                if (parkingDatabase != null) {
                    // database is checked first, so a missing one throws before any summary work.
                    List<ParkingRecord> openRecords = AppDatabase.listOpenRecords(parkingDatabase);
                    LinkedHashMap linkedHashMap = activity.scannedPlates;
                    LinkedHashMap registeredMap = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                        if ((Boolean) entry.getValue()) {
                            registeredMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Set registered = registeredMap.keySet();
                    // An open record counts as unseen when its plateNorm is not among the
                    // true-valued keys, so a plate scanned but flagged false is also unseen.
                    // Example: scannedPlates {A=true, B=false, C=true} with open records A and D
                    // gives Scanned 3, Registered 2, Unregistered 1 (B), and one unseen record, D.
                    ArrayList<ParkingRecord> unseen = new ArrayList<ParkingRecord>();
                    for (ParkingRecord record : openRecords) {
                        if (!registered.contains(record.plateNorm)) {
                            unseen.add(record);
                        }
                    }
                    LinkedHashMap scannedPlates = activity.scannedPlates;
                    LinkedHashMap unregisteredMap = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) scannedPlates.entrySet()) {
                        if (!(Boolean) entry.getValue()) {
                            unregisteredMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Set unregistered = unregisteredMap.keySet();
                    StringBuilder sb = new StringBuilder();
                    sb.append(LocalizedText.pick("Taranan: " + activity.scannedPlates.size() + "  ·  Kayıtlı: " + registered.size() + "  ·  Kayıtsız: " + unregistered.size() + "\n", "Scanned: " + activity.scannedPlates.size() + " · Registered: " + registered.size() + " · Unregistered: " + unregistered.size() + "\n"));
                    if (!unregistered.isEmpty()) {
                        // joinToString with limit -1 means no limit, so every unregistered plate
                        // is listed and the "..." truncation text never applies.
                        sb.append(StringFormat.join("\n⛔ ", LocalizedText.pick("Kayıtsız plakalar:", "Unregistered plates:"), "\n", CollectionsKt.joinToString(unregistered, ", ", "", "", -1, "...", null), "\n"));
                    }
                    sb.append("\n" + LocalizedText.pick(HashUtils.withCount(unseen.size(), "İçeride görünüp bu taramada GÖRÜLMEYEN: "), "Inside but NOT seen in this sweep: " + unseen.size()) + "\n");
                    // Only the first 40 unseen records get a line; 55 unseen records print 40
                    // lines followed by "… +15".
                    for (ParkingRecord record : CollectionsKt.take(unseen, 40)) {
                        // Each line shows the plate, then the parking spot in parentheses when it
                        // is not blank, then the entry time as dd.MM.yyyy HH:mm.
                        sb.append(StringFormat.joinToBuilder("• ", record.plateNorm, (!StringsKt.isBlank(record.parkingSpot)) ? HashUtils.join3(" (", record.parkingSpot, ")") : "", " · ", HashUtils.formatTime(record.entryTime, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)")).append("\n").toString());
                    }
                    if (unseen.size() > 40) {
                        sb.append("… +" + (unseen.size() - 40) + "\n");
                    }
                    CameraController cameraController = activity.scanner;
                    // The scanner is checked only after the summary text is built, so a missing
                    // scanner throws at this point.
                    if (cameraController != null) {
                        cameraController.running = true;
                        e.g_2 alertBuilder = new e.g_2(activity);
                        e.c alertParams = alertBuilder.b;
                        alertParams.d = LocalizedText.pick("Tarama Özeti", "Sweep Summary");
                        alertParams.f = sb.toString();
                        // OK has no listener; the reset label is paired with ResetSweepListener(3,
                        // activity), and a ScannerDismissListener for the activity is attached as
                        // well.
                        alertBuilder.setPositiveButton(LocalizedText.pick("Tamam", "OK"), null);
                        String resetLabel = LocalizedText.pick("Taramayı Sıfırla", "Reset sweep");
                        e.c alertParams2 = alertBuilder.b;
                        alertParams2.j = resetLabel;
                        alertParams2.k = new ResetSweepListener(3, activity);
                        alertParams2.m = new ScannerDismissListener(activity, 2);
                        alertBuilder.show();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("scanner");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                break;
            case 2:
                // Only clears running; this is the callback the lookup dialog below receives.
                CameraController cameraController2 = this.activity.scanner;
                if (cameraController2 != null) {
                    cameraController2.running = false;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                break;
            default:
                ParkSweepActivity parkSweepActivity = this.activity;
                CameraController cameraController3 = parkSweepActivity.scanner;
                if (cameraController3 != null) {
                    cameraController3.running = true;
                    // No plate is preset (null), the single field's label is the sample 34 ABC
                    // 123, and ActionHandler kind 6 handles the submitted lookup.
                    ParkingUtils.showPlateDialog(parkSweepActivity, LocalizedText.pick("Plaka Sorgula", "Look up Plate"), CollectionsKt.listOf(new Notice(524289, 28, "34 ABC 123", null, null)), LocalizedText.pick("Sorgula", "Look up"), null, new SweepActions(parkSweepActivity, 2), null, false, new ActionHandler(6, parkSweepActivity), 464);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scanner");
                    throw null;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
