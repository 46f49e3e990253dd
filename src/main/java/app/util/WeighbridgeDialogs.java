/*
 * Weighbridge helpers for vehicle records: entry and exit dialogs ask for an optional weight, and
 * text weights are parsed and formatted. Trip records are filtered and summarized for reports.
 * Throughout, a negative weight means none was recorded. A net weight and a loading or unloading
 * direction exist only when both entry and exit weights are non-negative.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;

import app.ui.DataSnapshot;
import app.ui.GuestRecord;
import app.ui.Notice;
import app.ui.ParkingUtils;
import app.ui.RecordComparator;
import app.ui.TripEntry;
import app.ui.TripSummary;
import app.ui.WeightValidator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import format.StringFormat;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class WeighbridgeDialogs {
    /**
     * When the "kantar" flag in the "ayarlar" preferences is off, the callback gets -1.0 at once
     * and no dialog appears. Otherwise the plate dialog shows one optional field, and
     * WeightValidator in mode 1 handles the input.
     */
    public static void showEntryWeighbridge(Activity act, String plate, Function1 callback) {
        Intrinsics.checkNotNullParameter(plate, "plate");
        SharedPreferences sp = act.getSharedPreferences("ayarlar", 0);
        if (!sp.getBoolean("kantar", false)) {
            callback.invoke(-1.0);
            return;
        }
        Notice notice = new Notice(8194, 28, LocalizedText.pick("Giriş kantarı (kg) — boş bırakılabilir", "Entry weight (kg) — optional"), null, null);
        List fields = Labels.of(notice);
        String title = LocalizedText.pick("Giriş kantarı", "Entry weighbridge");
        String okText = LocalizedText.pick("Girişi kaydet", "Save entry");
        Function1 validator = new WeightValidator(callback, 1);
        ParkingUtils.showPlateDialog(act, title, fields, okText, plate, null, null, false, validator, 480);
    }

    /**
     * Same flow as the entry dialog, but with exit texts and WeightValidator in mode 0.
     */
    public static void showExitWeighbridge(Activity act, String plate, Function1 callback) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(plate, "plate");
        SharedPreferences sp = act.getSharedPreferences("ayarlar", 0);
        if (!sp.getBoolean("kantar", false)) {
            callback.invoke(-1.0);
            return;
        }

        Notice notice = new Notice(8194, 28, LocalizedText.pick("Çıkış kantarı (kg) — boş bırakılabilir", "Exit weight (kg) — optional"), null, null);
        List fields = Labels.of(notice);
        String title = LocalizedText.pick("Çıkış kantarı", "Exit weighbridge");
        String okText = LocalizedText.pick("Çıkış ver", "Check out");
        Function1 validator = new WeightValidator(callback, 0);
        ParkingUtils.showPlateDialog(act, title, fields, okText, plate, null, null, false, validator, 480);
    }

    /**
     * Returns empty unless both weights are recorded and differ. Example: in 12000, out 4000 gives
     * Unloading, since the vehicle left lighter.
     */
    public static String directionLabel(GuestRecord g) {
        Intrinsics.checkNotNullParameter(g, "g");
        if (g.scaleIn < 0.0 || g.scaleOut < 0.0 || g.scaleIn == g.scaleOut) return "";
        String label = (g.scaleIn > g.scaleOut)
                ? LocalizedText.pick("Boşaltma", "Unloading")
                : LocalizedText.pick("Yükleme", "Loading");
        return label;
    }
    /**
     * The Turkish locale groups with dots and uses a decimal comma, keeping at most one decimal.
     * Example: 12345.67 gives "12.345,7 kg"; a negative value gives a dash.
     */
    public static String formatKg(double v) {
        if (v < 0.0) return "—";
        Locale loc = new Locale("tr");
        NumberFormat nf = NumberFormat.getNumberInstance(loc);
        nf.setMaximumFractionDigits(1);
        String formatted = nf.format(v);
        return HashUtils.concat2(formatted, " kg");
    }

    public static String describeTrip(GuestRecord g) {
        // Returns empty only when neither weight is recorded. If only one exists, the other shows
        // as a dash and no net part is added.
        if (!(g.scaleIn >= 0.0) && !(g.scaleOut >= 0.0)) return "";
        Double net = netWeight(g);
        String inLabel = LocalizedText.pick("giriş ", "in ");
        String inKg = formatKg(g.scaleIn);
        String outLabel = LocalizedText.pick("çıkış ", "out ");
        String outKg = formatKg(g.scaleOut);
        String netLine = "";
        if (net != null) {
            String netLabel = LocalizedText.pick("net ", "net ");
            String netKg = formatKg(net);
            String dir = directionLabel(g);
            // The direction is wrapped in parentheses only when directionLabel returns non-empty
            // text, which is never the case for equal weights.
            String dirPart = (dir.length() > 0) ? HashUtils.concat3(" (", dir, ")") : "";
            netLine = StringFormat.concat4(" = ", netLabel, netKg, dirPart);
        }
        return HashUtils.appendTwo(StringFormat.concat5("⚖ ", inLabel, inKg, " → ", outLabel), outKg, netLine);
    }

    /**
     * Returns null unless both weights are non-negative; NaN also fails the test. The absolute
     * difference makes the net positive for both loading and unloading.
     */
    public static Double netWeight(GuestRecord g) {
        Intrinsics.checkNotNullParameter(g, "g");
        if (!(g.scaleIn >= 0.0) || !(g.scaleOut >= 0.0)) return null;
        return Math.abs(g.scaleIn - g.scaleOut);
    }

    /**
     * Uses US locale with one decimal and no grouping, then drops a trailing ".0". Examples:
     * 1200.0 gives "1200" and 1200.5 stays "1200.5"; a negative value gives empty text.
     */
    public static String formatWeight(double v) {
        if (v < 0.0) return "";
        String formatted = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{v}, 1));
        String without0s = StringsKt.removeSuffix(formatted, ".0");
        return without0s;
    }

    /**
     * Turns semicolons into commas and newlines into spaces, so a value cannot add a field or line
     * break to a semicolon-delimited row.
     */
    public static String sanitizeCell(String v) {
        String replacedSemicolon = StringsKt.replace(v, ';', ',', false);
        String replacedNewline = StringsKt.replace(replacedSemicolon, '\n', ' ', false);
        return replacedNewline;
    }

    /**
     * Accepts Turkish and plain forms with an optional "kg" suffix and spaces. "1.234,5 kg"
     * becomes "1234.5", "12.500" becomes 12500, and "12.5" stays 12.5. Empty, unparseable and
     * out-of-range input all give null.
     */
    public static Double parseWeight(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String trimmed = StringsKt.trim(text).toString();
        Locale loc = new Locale("tr");
        String lc = trimmed.toLowerCase(loc);
        Intrinsics.checkNotNullExpressionValue(lc, "toLowerCase(...)");
        String noKg = StringsKt.removeSuffix(lc, "kg");
        String trimmed2 = StringsKt.trim(noKg).toString();
        // Removing inner spaces lets "1 234" parse as 1234.
        String noSpaces2 = StringsKt.replace(trimmed2, " ", "", false);
        if (noSpaces2.length() == 0) return null;
        // A comma is taken as the decimal separator, so every dot in the text counts as a
        // thousands separator and is removed.
        if (StringsKt.contains(noSpaces2, ',', false)) {
            noSpaces2 = StringsKt.replace(noSpaces2, ".", "", false);
            noSpaces2 = StringsKt.replace(noSpaces2, ',', '.', false);
        } else {
            // Matches only one to three digits followed by one or more groups of a dot and three
            // digits. "1.234.567" matches, while "12.34" is left as a decimal.
            Pattern pattern = Pattern.compile("^\\d{1,3}(\\.\\d{3})+$");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            boolean isDotGrouped = pattern.matcher(noSpaces2).matches();
            if (isDotGrouped) {
                noSpaces2 = StringsKt.replace(noSpaces2, ".", "", false);
            }
        }
        Double parsed = StringsKt.toDoubleOrNull(noSpaces2);
        if (parsed == null) return null;
        double v = parsed.doubleValue();
        // Keeps only values from 0 up to but not including 1,000,000. Negative, NaN and infinite
        // values all fail this test.
        if (!(v >= 0.0 && v < 1000000.0)) return null;
        return parsed;
    }

    /**
     * A null snapshot gives an empty list. Records with at least one weight and an entry date
     * within dFrom to dTo, both ends included, are sorted by RecordComparator(11). Each is then
     * mapped to a TripEntry with its date, times and duration.
     */
    public static ArrayList buildRecordsBetween(DataSnapshot snap, String dFrom, String dTo) {
        Object iterable;
        if (snap != null) {
            iterable = snap.guests;
        } else {
            iterable = CollectionsKt.emptyList();
        }
        ArrayList filtered = new ArrayList();
        for (Object element : (Iterable) iterable) {
            GuestRecord g = (GuestRecord) element;
            Intrinsics.checkNotNullParameter(g, "g");
            boolean hasWeight = g.scaleIn >= 0.0 || g.scaleOut >= 0.0;
            if (hasWeight) {
                // The first ten characters are the yyyy-MM-dd part, so comparing strings gives
                // chronological order, provided dFrom and dTo use the same zero-padded form.
                String date = StringsKt.take(g.entry, 10);
                boolean afterFrom = date.compareTo(dFrom) >= 0;
                boolean beforeTo = date.compareTo(dTo) <= 0;
                if (afterFrom && beforeTo) {
                    filtered.add(element);
                }
            }
        }
        List sorted = CollectionsKt.sortedWith(filtered, new RecordComparator(11));
        Iterable source = sorted;
        int size = CollectionsKt.collectionSizeOrDefault(source, 10);
        ArrayList trips = new ArrayList(size);
        for (Object item : source) {
            GuestRecord g = (GuestRecord) item;
            String entryTime = g.entry;
            String exitTime = g.exit;

            String useDate = StringsKt.take(entryTime, 10);
            // Skips the ten date characters and the separator, then takes five characters for
            // HH:mm.
            String inHM = StringsKt.take(StringsKt.drop(entryTime, 11), 5);
            String outHM = "";
            // An exit shorter than 16 characters has no full hour and minute, so the exit time
            // stays empty.
            if (exitTime.length() >= 16) {
                outHM = StringsKt.take(StringsKt.drop(exitTime, 11), 5);
            }

            // Stays null when the exit is blank or either timestamp fails to parse, since the
            // exception is swallowed. Otherwise whole minutes are floored and clamped at zero: 90
            // seconds gives 1, and an exit before the entry gives 0.
            Long durMin = null;
            if (!StringsKt.isBlank(exitTime)) {
                try {
                    Locale us = Locale.US;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", us);
                    // Only the first 19 characters are parsed, so any fractional seconds or suffix
                    // is ignored.
                    String entrySub = StringsKt.take(entryTime, 19);
                    Date dIn = sdf.parse(entrySub);
                    String exitSub = StringsKt.take(exitTime, 19);
                    Date dOut = sdf.parse(exitSub);
                    if (dIn != null && dOut != null) {
                        long diff = dOut.getTime() - dIn.getTime();
                        durMin = Math.max(0L, diff / 60000L);
                    }
                } catch (Exception e) {
                }
            }
            trips.add(new TripEntry(g, useDate, inHM, outHM, durMin));
        }
        return trips;
    }

    /**
     * Counts all trips and those with a net weight, then splits the weighed ones into unloading
     * and loading and sums the net kilograms of each. Equal weights count as weighed but fall in
     * neither group. Example: (1000,400), (300,900), (500,500) and (-1,200) give total 4, weighed
     * 3, unloading 1 trip of 600 kg and loading 1 trip of 600 kg.
     */
    public static TripSummary summarizeRecords(ArrayList records) {

        int withWeightSizeLocal;
        ArrayList withWeightList = new ArrayList();
        for (Object entry : records) {
            TripEntry e = (TripEntry) entry;
            Double nw = netWeight(e.record);
            if (nw != null) {
                withWeightList.add(entry);
            }
        }
        ArrayList unloadingList = new ArrayList();
        for (Object entry : withWeightList) {
            TripEntry e = (TripEntry) entry;
            boolean isUnload = e.record.scaleIn > e.record.scaleOut;
            if (isUnload) {
                unloadingList.add(entry);
            }
        }
        ArrayList loadingList = new ArrayList();
        for (Object entry : withWeightList) {
            TripEntry e = (TripEntry) entry;
            boolean isLoad = e.record.scaleIn < e.record.scaleOut;
            if (isLoad) {
                loadingList.add(entry);
            }
        }
        int totalCount = records.size();
        withWeightSizeLocal = withWeightList.size();
        double unloadingKg = 0.0;
        for (Object entry : unloadingList) {
            TripEntry e = (TripEntry) entry;
            Double nw = netWeight(e.record);
            double val = (nw != null) ? nw.doubleValue() : 0.0;
            unloadingKg += val;
        }
        double loadingKg = 0.0;
        for (Object entry : loadingList) {
            TripEntry e = (TripEntry) entry;
            Double nw = netWeight(e.record);
            double val = (nw != null) ? nw.doubleValue() : 0.0;
            loadingKg += val;
        }
        int unloadingCount = unloadingList.size();
        int loadingCount = loadingList.size();

        return new TripSummary(totalCount, withWeightSizeLocal, unloadingKg, loadingKg, unloadingCount, loadingCount);
    }
}
