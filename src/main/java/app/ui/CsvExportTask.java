/*
 * Builds a semicolon-separated CSV report of weighbridge trips and passes it to the activity for
 * sharing. The activity, date pattern, timestamp and entry list are captured when the task is
 * constructed, and invoke does all the work later. invoke writes a header, one row per TripEntry
 * and three summary rows, then calls shareTextFile with a dated file name and the "text/csv" type.
 */
package app.ui;

import app.util.HashUtils;

import com.bradetor.otoparkkolay.GateReportActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CsvExportTask implements Function0 {
	public final GateReportActivity activity;

	public final SimpleDateFormat format;

	public final long timestamp;

	public final ArrayList entries;

	public CsvExportTask(GateReportActivity activity, SimpleDateFormat format, long timestamp, ArrayList entries) {
		this.activity = activity;
		this.format = format;
		this.timestamp = timestamp;
		this.entries = entries;
	}

	@Override
	public final Object invoke() {
		// The file name is "KantarRaporu_" followed by the timestamp in the supplied pattern and
		// then ".csv", so reports made under the same formatted time get the same name.
		String name = HashUtils.concat("KantarRaporu_", this.format.format(new Date(this.timestamp)), ".csv");
		StringBuilder sb = new StringBuilder("\ufeffplaka;aciklama;tarih;giris_saat;cikis_saat;giris_kantar_kg;cikis_kantar_kg;net_kg;yon;firma;arac_turu;dorse;irsaliye;tur;ziyaret_edilen;kisi;sofor;sure_dk\n");
		for (Object entry : this.entries) {
			TripEntry tripEntry = (TripEntry) entry;
			GuestRecord rec = tripEntry.record;
			// Free-text fields pass through sanitizeCell. Date and time fields are appended
			// unchanged.
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.plate)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.note)).append(';');
			sb.append(tripEntry.date).append(';');
			sb.append(tripEntry.entryTime).append(';');
			sb.append(tripEntry.exitTime).append(';');
			sb.append(app.util.WeighbridgeDialogs.formatWeight(rec.scaleIn)).append(';');
			sb.append(app.util.WeighbridgeDialogs.formatWeight(rec.scaleOut)).append(';');
			// When netWeight returns null, the net_kg cell is left empty rather than printing
			// "null". A missing duration is handled the same way at the end of the row.
			Number net = app.util.WeighbridgeDialogs.netWeight(rec);
			sb.append(net != null ? app.util.WeighbridgeDialogs.formatWeight(net.doubleValue()) : "").append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(app.util.WeighbridgeDialogs.directionLabel(rec))).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.company)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.vehicleType)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.trailer)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.waybill)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.kind)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.visitedUnit)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.visitedOwner)).append(';');
			sb.append(app.util.WeighbridgeDialogs.sanitizeCell(rec.visitor)).append(';');
			Long sureDk = tripEntry.durationMinutes;
			sb.append(sureDk != null ? String.valueOf(sureDk.longValue()) : "");
			sb.append('\n');
		}
		// The totals come from the same entry list that produced the rows above.
		TripSummary summary = app.util.WeighbridgeDialogs.summarizeRecords(this.entries);
		double load = summary.loadingKg;
		double unload = summary.unloadingKg;
		// Each summary row puts its label in column 2 and "<count> gecis" in column 3. Five
		// semicolons follow, so the weight lands in column 8, which is net_kg. The first row's
		// weight is unloading plus loading; for example, 1200 and 800 give 2000.
		sb.append(";TOPLAM;").append(summary.passes).append(" gecis;;;;;");
		sb.append(app.util.WeighbridgeDialogs.formatWeight(unload + load)).append("\n;Bosaltma toplami;");
		sb.append(summary.unloadingCount);
		sb.append(" gecis;;;;;").append(app.util.WeighbridgeDialogs.formatWeight(unload));
		sb.append("\n;Yukleme toplami;").append(summary.loadingCount);
		sb.append(" gecis;;;;;");
		sb.append(app.util.WeighbridgeDialogs.formatWeight(load));
		sb.append("\n");
		String content = sb.toString();
		Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
		this.activity.shareTextFile(name, content, "text/csv");
		return Unit.INSTANCE;
	}
}
