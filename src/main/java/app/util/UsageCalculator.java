/*
 * Turns entry and exit timestamps plus tariff values read through SettingsReader into a
 * ParkingResult, handling the cases in order: a backwards clock, then a subscriber, then the free
 * window, and finally slice pricing. Full days are priced at the daily cap, and only the remaining
 * minutes are sliced.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.ui.ParkingResult;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Otopark kullanım süresini ve ücretini hesaplar.
 */
public abstract class UsageCalculator {



	/**
	 * Giriş ve çıkış zamanından otopark ücretini hesaplar.
	 *
	 * şu temel kurallar uygulanır:
	 * - Geçerli abonelik ise İSTİSNASIZ ücretsiz.
	 * - İlk N dakika ücretsiz.
	 * - Sonrasında "başlangıç + dilimler" mantığı.
	 * - GÜNLÜK TAVAN üst sınır; aşan süreyi ücretlendirme.
	 */
	public static ParkingResult computeUsage(Context ctx, long entryTs, long exitTs, boolean hasValidSubscription) {
		Intrinsics.checkNotNull(ctx, "ctx");
		int freeMin = SettingsReader.getAutoFreeMinutes(ctx);
		long baseKurus = SettingsReader.getAutoFirstHourKurus(ctx);
		int sliceMin = SettingsReader.getAutoSliceMinutes(ctx);
		long sliceKurus = SettingsReader.getAutoSliceKurus(ctx);
		long dailyCapKurus = SettingsReader.getAutoDailyCapKurus(ctx);


		// An exit before the entry means the device clock went back, so the method logs both times
		// and returns a zero-fee result instead of a negative duration.
		if (exitTs < entryTs) {
			String uyari = "Cihaz saati geriye alınmış tespit edildi! Giriş: " + entryTs + " (" + HashUtils.formatDate(entryTs, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)") + "), Çıkış: " + exitTs + " (" + HashUtils.formatDate(exitTs, new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US), "format(...)") + ")";

			Intrinsics.checkNotNull(uyari, "msg");
			try {
				Log.w("SAAT_UYARISI", uyari);
			} catch (Throwable ignore) {
				System.err.println("[SAAT_UYARISI] " + uyari);
			}

			String uiMsg = "⚠️ " + app.util.LocalizedText.localize(
					"Cihaz saati geriye alınmış! Süre hesaplanamadı.",
					"Device clock moved backwards! Duration invalid."
			);

			return new ParkingResult(
					0L,
					true,
					hasValidSubscription,
					0L,
					0,
					uiMsg,
					true
			);
		}


		// Milliseconds are truncated to whole minutes, so 89,999 ms counts as 1 minute.
		long totalMin = Math.max(0L, exitTs - entryTs) / 60000L;


		if (hasValidSubscription) {
			int totalDays = (int)(totalMin / (24 * 60));
			return new ParkingResult(totalMin, true, true, 0L, totalDays, app.util.LocalizedText.localize("Geçerli abone (Ücretsiz)", "Active subscriber (Free)"), false);
		}


		// The bound is inclusive: with freeMin 15, a stay of exactly 15 minutes is free.
		if (totalMin <= freeMin) {
			return new ParkingResult(totalMin, true, false, 0L, 0, app.util.LocalizedText.localize(freeMin + " dk ücretsiz süre içinde ("+ app.util.TimeFormat.formatDuration(totalMin)+")", "Within "+freeMin+" min free window ("+ app.util.TimeFormat.formatDuration(totalMin)+")"), false);
		}


		final int daysFull = (int)(totalMin / (24 * 60));
		final long leftoverMin = totalMin % (24 * 60);


		// Clamping the slice length to at least 1 keeps the later divisions from dividing by zero
		// when the setting is 0 or negative.
		int unit = Math.max(1, sliceMin);

		long leftoverFee = 0L;
		if (daysFull == 0) {

			// As an example, take freeMin 15, unit 60, base 2000, slice 1000 and a stay of 150
			// minutes: extra is 135, giving ceil(2.25) = 3 slices, so the fee is 2000 + 2 × 1000 =
			// 4000, limited by the cap.
			long extra = totalMin - freeMin;
			long slices = (long)Math.ceil(extra / (double) unit);
			long first;
			if (slices <= 1) {
				first = baseKurus;
			} else {
				first = baseKurus + (slices - 1) * sliceKurus;
			}
			leftoverFee = Math.min(first, dailyCapKurus);
		} else {

			// After one or more full days, leftover minutes are charged per slice only, with no
			// base fee or free window; for example, 1500 minutes gives 1 day plus 60 leftover
			// minutes, which is 1 slice.
			if (leftoverMin > 0) {
				long slices = (long)Math.ceil(leftoverMin / (double) unit);
				leftoverFee = Math.min(slices * sliceKurus, dailyCapKurus);
			}
		}


		// daysFull is promoted to long here, so the product cannot overflow int.
		long ucretKurus = daysFull * dailyCapKurus + leftoverFee;

		String message;
		if (daysFull > 0) {
			message = app.util.LocalizedText.localize(
					daysFull + " gün, " + leftoverMin + " dk (" + app.util.TimeFormat.formatDuration(totalMin) + ")",
					daysFull + " day(s), " + leftoverMin + " min (" + app.util.TimeFormat.formatDuration(totalMin) + ")"
			);
		} else {
			message = app.util.TimeFormat.formatDuration(totalMin);
		}

		return new ParkingResult(totalMin, false, false, ucretKurus, daysFull, message, false);
	}
}
