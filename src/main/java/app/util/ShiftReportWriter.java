/*
 * Renders a shift report as a PDF into a given file. The report holds a header, summary counts,
 * blacklisted plates, audit photos taken in the period, guests still inside with their time spent,
 * residents inside, weighbridge passes and a table of every read. Each text is built in both
 * languages, and LocalizedText.choose picks one. Layout runs through PdfPageWriter, whose y cursor
 * is advanced between sections. If building or writing the PDF fails, the same file is overwritten
 * with a plain-text note from ParkingUtils.buildShiftNote, and the PdfDocument is closed whether
 * or not the PDF succeeds.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import app.ui.PlateEvent;
import app.ui.DataSnapshot;
import app.ui.GuestRecord;
import app.ui.ParkingUtils;
import app.ui.PdfPageWriter;
import app.ui.PhotoStore;
import app.ui.Resident;
import app.ui.TripEntry;
import app.ui.TripSummary;
import app.ui.VehicleRecord2;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public abstract class ShiftReportWriter {
   /**
    * Writes the report to out. startMs and endMs bound the shift in epoch milliseconds and are
    * used both for display and for filtering photos and weighbridge passes. reads are cast to
    * VehicleRecord2 throughout, data may be null, and unknownSeen must be non-null since isEmpty
    * is called on it.
    */
   public static void writeShiftReport(Context context, File out, String siteTitle, long startMs, long endMs, String handedOverBy, String notes, List reads, DataSnapshot data, int residentLimitMinutes, List unknownSeen) {
      // Declared outside the try so the failure handler can still close a document that was
      // created before the error.
      PdfDocument doc = null;
      try {
         doc = new PdfDocument();
         PdfPageWriter pw = new PdfPageWriter(doc);
         Paint body = pw.body;
         pw.startNewPage();
         pw.writeParagraph(siteTitle + " \u2014 " + LocalizedText.choose("Vardiya / g\u00fcn sonu raporu", "Shift / end-of-day report"), pw.title, 8.0F);
         String periodLabel = LocalizedText.choose("D\u00f6nem: ", "Period: ");
         Locale locale = Locale.US;
         // Start and end use a fixed US-locale pattern in the default time zone, giving
         // zero-padded day.month.year hours:minutes.
         String startStr = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale).format(new Date(startMs));
         String endStr = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale).format(new Date(endMs));
         PdfPageWriter.writeParagraphDefault(pw, periodLabel + startStr + " \u2014 " + endStr, body, 4);
         // Blank or whitespace-only handover and note values are omitted; other values are trimmed
         // before printing.
         if (!StringsKt.isBlank(handedOverBy)) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Teslim eden: ", "Handed over by: ") + StringsKt.trim(handedOverBy).toString(), body, 4);
         }

         if (!StringsKt.isBlank(notes)) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Not: ", "Note: ") + StringsKt.trim(notes).toString(), body, 4);
         }

         // Adds 4 points of space before the summary heading; later sections are separated by the
         // same kind of cursor bump.
         pw.y += 4.0F;
         // Counts are looked up below by the keys res, guest, unk and blk, and a key absent from
         // the map counts as 0.
         LinkedHashMap counts = ParkingUtils.countByKind(reads);
         PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("\u00d6zet", "Summary"), pw.getLabel(), 4);
         int readCount = reads.size();
         // Distinct plates come from turning the plate list into a set; for example, reads with
         // plates A, B, A print as 3 reads with 2 distinct plates.
         ArrayList plates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reads, 10));
         Iterator plateIterator = reads.iterator();
         while(plateIterator.hasNext()) {
            plates.add(((VehicleRecord2)plateIterator.next()).plate);
         }

         String totalReadsTr = "Toplam okuma: " + readCount + " (" + CollectionsKt.toSet(plates).size() + " farkl\u0131 plaka)";
         // The English variant recomputes the same counts on its own, and both strings are always
         // built because choose receives finished strings.
         int readCountEn = reads.size();
         ArrayList platesEn = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reads, 10));
         Iterator plateIteratorEn = reads.iterator();
         while(plateIteratorEn.hasNext()) {
            platesEn.add(((VehicleRecord2)plateIteratorEn.next()).plate);
         }

         PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose(totalReadsTr, "Total reads: " + readCountEn + " (" + CollectionsKt.toSet(platesEn).size() + " distinct plates)"), null, 6);
         Integer resValue = (Integer)counts.get("res");
         int resi = resValue != null ? resValue : 0;
         Integer guestValue = (Integer)counts.get("guest");
         int guest = guestValue != null ? guestValue : 0;
         Integer unkValue = (Integer)counts.get("unk");
         int unk = unkValue != null ? unkValue : 0;
         Integer blkValue = (Integer)counts.get("blk");
         int blk = blkValue != null ? blkValue : 0;
         String countsTr = "Site arac\u0131 " + resi + " \u00b7 Misafir/servis " + guest + " \u00b7 Tan\u0131ms\u0131z " + unk + " \u00b7 Kara liste " + blk;
         Integer resValueEn = (Integer)counts.get("res");
         int resiEn = resValueEn != null ? resValueEn : 0;
         Integer guestValueEn = (Integer)counts.get("guest");
         int guestEn = guestValueEn != null ? guestValueEn : 0;
         Integer unkValueEn = (Integer)counts.get("unk");
         int unkEn = unkValueEn != null ? unkValueEn : 0;
         Integer blkValueEn = (Integer)counts.get("blk");
         int blkEn = blkValueEn != null ? blkValueEn : 0;
         PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose(countsTr, "Resident " + resiEn + " \u00b7 Guest/service " + guestEn + " \u00b7 Unknown " + unkEn + " \u00b7 Blacklisted " + blkEn), null, 6);
         // Unknown plates are joined with commas and a limit of -1, so the whole list is printed
         // without truncation.
         if (!unknownSeen.isEmpty()) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Eklenmemi\u015f tan\u0131ms\u0131z plakalar: ", "Unknown plates not added: ") + CollectionsKt.joinToString(unknownSeen, ", ", "", "", -1, "...", null), null, 6);
         }

         // Only reads whose category equals blk are kept; areEqual also tolerates a null category.
         ArrayList blacklistedReads = new ArrayList<>();
         Iterator readIterator = reads.iterator();
         while(readIterator.hasNext()) {
            Object read = readIterator.next();
            if (Intrinsics.areEqual(((VehicleRecord2)read).category, "blk")) {
               blacklistedReads.add(read);
            }
         }

         ArrayList blacklistedPlates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blacklistedReads, 10));
         int blacklistedCount = blacklistedReads.size();
         int index = 0;
         while(index < blacklistedCount) {
            Object read = blacklistedReads.get(index);
            index++;
            blacklistedPlates.add(((VehicleRecord2)read).plate);
         }

         // distinct drops repeat arrivals of the same plate while keeping first-seen order, so a
         // plate read three times is listed once.
         Collection blacklisted = CollectionsKt.distinct(blacklistedPlates);
         if (!blacklisted.isEmpty()) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Kara listedeki ara\u00e7(lar) geldi: ", "Blacklisted vehicle(s) came: ") + CollectionsKt.joinToString(blacklisted, ", ", "", "", -1, "...", null), null, 6);
         }

         // Only photos taken within the shift are counted.
         List photos = PhotoStore.instance.loadPhotos(context);
         int photoCount;
         if (!photos.isEmpty()) {
            Iterator photoIterator = photos.iterator();
            photoCount = 0;
            while(photoIterator.hasNext()) {
               // A photo's id is treated as its capture time in epoch milliseconds and counted
               // only when it lies inside the shift, with both ends inclusive.
               long takenAt = ((PlateEvent)photoIterator.next()).id;
               // The pre-increment test fires only if the int count wraps past its maximum, in
               // which case the Kotlin helper throws.
               if (startMs <= takenAt && takenAt <= endMs && ++photoCount < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
               }
            }
         } else {
            photoCount = 0;
         }

         // The audit-photo line is printed only when at least one photo falls within the shift.
         if (photoCount > 0) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Denetim foto\u011fraf\u0131: " + photoCount, "Audit photos: " + photoCount), null, 6);
         }

         Iterable guests;
         List insideGuests;
         // When data or its guest list is null, an empty list is used and no guest rows are written.
         if (data != null && (guests = data.guests) != null) {
            ArrayList filtered = new ArrayList<>();
            insideGuests = filtered;
            for (Object guestItem : guests) {
               // Only guests still flagged inside are handed over; those who have left are not
               // listed.
               if (((GuestRecord)guestItem).inside) {
                  filtered.add(guestItem);
               }
            }
         } else {
            insideGuests = CollectionsKt.emptyList();
         }

         pw.y += 6.0F;
         // The heading reports the handed-over count even when it is zero, so this section always
         // appears.
         PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Devredilen: i\u00e7eride " + insideGuests.size() + " misafir / servis / nakil ta\u015f\u0131t\u0131", "Handed over: " + insideGuests.size() + " guest / service / transport vehicles inside"), pw.getLabel(), 4);

         for (GuestRecord record : (List<GuestRecord>)insideGuests) {
            String enteredAt = record.entry;
            String note = record.note;
            Long minutesInside;
            try {
               // The first 19 characters of the entry are parsed as yyyy-MM-dd HH:mm:ss; a shorter
               // or malformed value ends in the catch and leaves the duration unknown.
               Date entered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(StringsKt.take(enteredAt, 19));
               if (entered != null) {
                  // Minutes inside are whole minutes from entry to shift end, rounded down and
                  // clamped at 0. For example, entry 10:00:00 with the shift ending at 12:30:45
                  // gives 150, while an entry after the end gives 0.
                  minutesInside = Math.max(0L, (endMs - entered.getTime()) / 60000L);
               } else {
                  minutesInside = null;
               }
            } catch (Exception e) {
               minutesInside = null;
            }

            // Visitor and visited unit are each kept only when non-blank and then joined with a
            // middle dot, so one missing field leaves no stray separator.
            Iterable details = CollectionsKt.listOf(new String[]{record.visitor, record.visitedUnit});
            ArrayList nonBlankDetails = new ArrayList<>();
            for (Object detail : details) {
               if (!StringsKt.isBlank((String)detail)) {
                  nonBlankDetails.add(detail);
               }
            }

            String joinedDetails = CollectionsKt.joinToString(nonBlankDetails, " \u00b7 ", "", "", -1, "...", null);
            String plate = record.plate;
            String visitorType = record.kind;
            String detailsPart = !StringsKt.isBlank(joinedDetails) ? " \u00b7 " + joinedDetails : "";
            String notePart = !StringsKt.isBlank(note) ? " \u00b7 " + note : "";
            // The first 16 characters keep the entry time down to the minute.
            String entryTime = StringsKt.take(record.entry, 16);
            String durationPart;
            if (minutesInside != null) {
               durationPart = " (" + DurationFormat.format(minutesInside) + ")";
            } else {
               durationPart = "";
            }

            String limitPart;
            // The flag needs a known duration and a positive residentLimitMinutes, and it trips
            // once minutes inside reach that value times 60; for example, 4 gives 240, and 0 or
            // less switches the flag off.
            if (minutesInside != null && residentLimitMinutes > 0 && minutesInside >= residentLimitMinutes * 60L) {
               limitPart = LocalizedText.choose(" \u2014 s\u00fcre s\u0131n\u0131r\u0131 a\u015f\u0131ld\u0131", " \u2014 time limit exceeded");
            } else {
               limitPart = "";
            }

            // An empty trip description becomes null so the trip segment is left out; otherwise
            // its leading scale symbol and space are removed.
            String trip = WeighbridgeDialogs.describeTrip(record);
            if (trip.length() <= 0) {
               trip = null;
            }

            String tripPart;
            if (trip != null) {
               tripPart = " \u00b7 " + StringsKt.removePrefix(trip, "\u2696 ");
            } else {
               tripPart = "";
            }

            // Each guest row gives plate, kind, optional details and note, and entry time, then
            // the optional duration, limit warning and trip, in that order.
            PdfPageWriter.writeParagraphDefault(pw, "\u2022 " + plate + " \u00b7 " + visitorType + detailsPart + notePart + " \u00b7 " + entryTime + durationPart + limitPart + tripPart, null, 6);
         }

         List residents;
         int residentsInside;
         if (data != null && (residents = data.residents) != null && !residents.isEmpty()) {
            Iterator residentIterator = residents.iterator();
            residentsInside = 0;
            while(residentIterator.hasNext()) {
               // Uses the same overflow guard as the photo count; residents with inside false are
               // skipped.
               if (((Resident)residentIterator.next()).inside && ++residentsInside < 0) {
                  CollectionsKt.throwCountOverflow();
                  throw null;
               }
            }
         } else {
            residentsInside = 0;
         }

         if (residentsInside > 0) {
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Sitede g\u00f6r\u00fcnen malik / site arac\u0131: " + residentsInside, "Owner / resident vehicles shown inside: " + residentsInside), null, 6);
         }

         // startDay is the date part of startStamp and endDay is formatted as date only, so
         // buildRecordsBetween works on whole days.
         String startStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(startMs));
         String startDay = StringsKt.take(startStamp, 10);
         String endDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(endMs));
         ArrayList trips = WeighbridgeDialogs.buildRecordsBetween(data, startDay, endDay);
         ArrayList shiftTrips = new ArrayList<>();
         int tripCount = trips.size();
         int tripIndex = 0;
         while(tripIndex < tripCount) {
            Object trip = trips.get(tripIndex);
            tripIndex++;
            // Trips from the start day that began before the shift are dropped by comparing entry
            // strings with startStamp. This ordering holds only when entry uses the same
            // zero-padded yyyy-MM-dd HH:mm:ss layout, and no end-time filter is applied beyond the
            // end day.
            if (((TripEntry)trip).record.entry.compareTo(startStamp) >= 0) {
               shiftTrips.add(trip);
            }
         }

         if (!shiftTrips.isEmpty()) {
            // loadingKg feeds the loading figure and unloadingKg the unloading one, and the
            // heading lists unloading first.
            TripSummary summary = WeighbridgeDialogs.summarizeRecords(shiftTrips);
            double inKg = summary.loadingKg;
            double outKg = summary.unloadingKg;
            int n = summary.passes;
            pw.y += 6.0F;
            PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Kantar ge\u00e7i\u015fleri (" + n + ") \u2014 Bo\u015faltma " + WeighbridgeDialogs.formatKg(outKg) + " \u00b7 Y\u00fckleme " + WeighbridgeDialogs.formatKg(inKg), "Weighbridge passes (" + n + ") \u2014 Unloading " + WeighbridgeDialogs.formatKg(outKg) + " \u00b7 Loading " + WeighbridgeDialogs.formatKg(inKg)), pw.getLabel(), 4);
            // These are the left x positions, in page points, of the six columns: plate, note, in,
            // out, net and direction.
            List cols2 = CollectionsKt.listOf(new Float[]{36.0F, 92.0F, 190.0F, 262.0F, 334.0F, 410.0F});
            pw.writeColumns(cols2, CollectionsKt.listOf(new String[]{LocalizedText.choose("Plaka", "Plate"), LocalizedText.choose("A\u00e7\u0131klama", "Note"), LocalizedText.choose("Giri\u015f kg", "In kg"), LocalizedText.choose("\u00c7\u0131k\u0131\u015f kg", "Out kg"), LocalizedText.choose("Net kg", "Net kg"), LocalizedText.choose("Y\u00f6n", "Dir")}), pw.getLabel());
            int shiftTripCount = shiftTrips.size();
            int rowIndex = 0;
            while(rowIndex < shiftTripCount) {
               TripEntry entry = (TripEntry)shiftTrips.get(rowIndex);
               rowIndex++;
               String plate = entry.record.plate;
               String note = entry.record.note;
               // When the note is blank, the visitor is shown in its place.
               if (StringsKt.isBlank(note)) {
                  note = entry.record.visitor;
               }

               String scaleIn = WeighbridgeDialogs.formatKg(entry.record.scaleIn);
               String scaleOut = WeighbridgeDialogs.formatKg(entry.record.scaleOut);
               Number net = WeighbridgeDialogs.netWeight(entry.record);
               String netKg;
               // A missing net weight, or one that formatKg turns into null, prints as an em dash.
               if (net == null || (netKg = WeighbridgeDialogs.formatKg(net.doubleValue())) == null) {
                  netKg = "\u2014";
               }

               String direction = WeighbridgeDialogs.directionLabel(entry.record);
               pw.writeColumns(cols2, CollectionsKt.listOf(new String[]{plate, note, scaleIn, scaleOut, netKg, direction}), body);
            }
         }

         pw.y += 6.0F;
         // Every read is listed, and its id is formatted as dd.MM HH:mm, so the same id is treated
         // as a millisecond timestamp.
         PdfPageWriter.writeParagraphDefault(pw, LocalizedText.choose("Okumalar (" + reads.size() + ")", "Reads (" + reads.size() + ")"), pw.getLabel(), 4);
         List readColumns = CollectionsKt.listOf(new Float[]{36.0F, 96.0F, 176.0F, 270.0F});
         pw.writeColumns(readColumns, CollectionsKt.listOf(new String[]{LocalizedText.choose("Zaman", "Time"), LocalizedText.choose("Plaka", "Plate"), LocalizedText.choose("Durum", "Status"), LocalizedText.choose("Ayr\u0131nt\u0131", "Detail")}), pw.getLabel());
         DateFormat timeFormat = new SimpleDateFormat("dd.MM HH:mm", Locale.US);
         Iterator rowIterator = reads.iterator();
         while(rowIterator.hasNext()) {
            VehicleRecord2 read = (VehicleRecord2)rowIterator.next();
            pw.writeColumns(readColumns, CollectionsKt.listOf(new String[]{timeFormat.format(new Date(read.id)), read.plate, read.label, read.detail}), body);
         }

         // The footer is drawn and the current page finished before the document is written,
         // because PdfDocument refuses to write while a page is still open.
         pw.writeFooter();
         pw.doc.finishPage(pw.getPage());
         // If writeTo throws, closeFinally closes the stream and attaches any close failure to the
         // write error; the error then reaches the outer catch and triggers the text fallback.
         FileOutputStream stream = new FileOutputStream(out);
         try {
            doc.writeTo(stream);
         } catch (Throwable writeError) {
            kotlin.io.CloseableKt.closeFinally(stream, writeError);
            throw writeError;
         }

         kotlin.io.CloseableKt.closeFinally(stream, null);
         // Errors while closing the finished document are ignored, since the file has already been
         // written.
         try {
            doc.close();
         } catch (Throwable ignored) {
         }
      } catch (Throwable failure) {
         // The PDF could not be produced, so a plain-text report is written instead.
         try {
            // Any failure above, including one while writing the PDF, leads here; the text from
            // buildShiftNote overwrites out as UTF-8 and replaces any partial PDF.
            FilesKt.writeText(out, ParkingUtils.buildShiftNote(reads, data, residentLimitMinutes, siteTitle, endMs), Charsets.UTF_8);
         } catch (Throwable fallbackError) {
            // If the fallback also fails, the document is closed and the fallback's error is
            // rethrown, so the original PDF failure is not propagated.
            if (doc != null) {
               try {
                  doc.close();
               } catch (Throwable ignored) {
               }
            }

            throw fallbackError;
         }

         // After a successful fallback the document, if it was created, is closed with any errors
         // ignored.
         if (doc != null) {
            try {
               doc.close();
            } catch (Throwable ignored) {
            }
         }
      }
   }
}
