/*
 * Builds a one-page, A4-sized receipt for a parking record in the app's cache folder and shares it
 * with other apps through a chooser. createReceiptPdf opens a PdfDocument page and has
 * drawReceiptPage lay out the sections from top to bottom using a running y coordinate. If
 * rendering or writing throws, buildReceiptText writes a plain-text receipt into the same file
 * instead. Both renderers read the business name from the "ayarlar" shared preferences and work
 * out the total the same way. sharePdf takes the returned file and exposes it through a
 * FileProvider URI.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ui.Checklist;
import app.ui.ParkingRecord;
import app.ui.ParkingResult;
import app.ui.ServiceRecord;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public abstract class PdfReceipt {

    /**
     * Always returns the target file: it holds the PDF on success, or the text receipt if any
     * Throwable occurs while rendering or writing. Only a failure of that fallback write reaches
     * the caller. The file name combines recordId and plateNorm, so a later receipt for the same
     * record and plate overwrites the earlier one.
     */
    public static File createReceiptPdf(Context ctx, ParkingRecord rec, ArrayList<ServiceRecord> services, Checklist cl, ParkingResult parkingRes) {
        File dir = new File(ctx.getCacheDir(), "paylasim");
        // mkdirs does nothing when the folder already exists, and its result is not checked, so a
        // folder that cannot be created shows up later as a write exception.
        dir.mkdirs();
        File outputFile = new File(dir, "makbuz_" + rec.recordId + "_" + rec.plateNorm + ".pdf");

        PdfDocument doc = null;
        try {
            doc = new PdfDocument();
            // 595 x 842 points is A4 at 72 points per inch; every x coordinate in drawReceiptPage
            // keeps content between the 40-point margins, from 40 to 555.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(595, 842, 1).create();
            PdfDocument.Page page = doc.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            drawReceiptPage(ctx, canvas, rec, services, cl, parkingRes);

            // The page has to be finished before writeTo, because PdfDocument refuses to write
            // while a page is still open.
            doc.finishPage(page);
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                doc.writeTo(fos);
            }
        } catch (Throwable t) {
            // If the PDF cannot be rendered or written, the same file gets a plain-text receipt instead.
            FilesKt.writeText(outputFile, buildReceiptText(ctx, rec, services, cl, parkingRes), Charsets.UTF_8);
        } finally {
            try {
                // close releases the document's native resources; it is guarded so that a failing
                // close cannot replace the returned file with an exception.
                if (doc != null) doc.close();
            } catch (Throwable ignored) {}
        }

        return outputFile;
    }

    /**
     * Each optional block (contact line, brand, customer, services, parking, checklist) is skipped
     * entirely when its data is absent and then uses no vertical space. Rows are neither wrapped
     * nor paginated, so everything shares one page, and the signature block is fixed at y=750
     * however far the sections above reach.
     */
    public static void drawReceiptPage(Context ctx, Canvas c, ParkingRecord rec, ArrayList<ServiceRecord> services, Checklist cl, ParkingResult parkingRes) {
        Paint pTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        pTitle.setColor(Color.rgb(15, 23, 42));
        pTitle.setTextSize(20);
        pTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Paint pSubtitle = new Paint(Paint.ANTI_ALIAS_FLAG);
        pSubtitle.setColor(Color.rgb(71, 85, 105));
        pSubtitle.setTextSize(11);

        Paint pHeading = new Paint(Paint.ANTI_ALIAS_FLAG);
        pHeading.setColor(Color.rgb(15, 23, 42));
        pHeading.setTextSize(12);
        pHeading.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        Paint pText = new Paint(Paint.ANTI_ALIAS_FLAG);
        pText.setColor(Color.rgb(51, 65, 85));
        pText.setTextSize(11.5f);

        Paint pLine = new Paint();
        pLine.setColor(Color.rgb(226, 232, 240));
        pLine.setStrokeWidth(1);

        // y is the text baseline in points from the top of the page; each increment below is the
        // gap to the next row.
        int y = 50;
        // A missing or empty business name falls back to the default title, while phone and
        // address are simply left out when blank.
        String isletme = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
        if (isletme == null) isletme = "";
        if (isletme.length() == 0) isletme = "OTOPARK & YIKAMA KOLAY";
        c.drawText(isletme, 40, y, pTitle);
        y += 18;
        String tel = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_tel", "");
        if (tel == null) tel = "";
        String adres = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme_adres", "");
        if (adres == null) adres = "";
        ArrayList<String> contactLines = new ArrayList<>();
        if (!StringsKt.isBlank(tel)) contactLines.add(tel);
        if (!StringsKt.isBlank(adres)) contactLines.add(adres);
        // Only the non-blank contact parts are joined with a bullet, for example a phone and an
        // address give "phone • address". With neither, the row is skipped and y does not advance.
        String line2 = TextUtils.join(" \u2022 ", contactLines);
        if (line2.length() > 0) {
            c.drawText(line2, 40, y, pSubtitle);
            y += 16;
        }
        String headerForm = LocalizedText.pick("H\u0130ZMET & TESL\u0130MAT B\u0130LG\u0130LEND\u0130RME FORMU", "SERVICE & DELIVERY RECEIPT");
        c.drawText(headerForm, 40, y, pSubtitle);
        y += 24;

        c.drawLine(40, y, 555, y, pLine);
        y += 20;

        // The layout uses two columns: labels at x=40 and x=320, with their values at x=150 and
        // x=415.
        c.drawText(LocalizedText.pick("Kay\u0131t No:", "Record No:"), 40, y, pHeading);
        c.drawText("#" + rec.recordId, 150, y, pText);

        c.drawText(LocalizedText.pick("Giri\u015f Zaman\u0131:", "Entry Time:"), 320, y, pHeading);
        c.drawText(TimeFormat.formatDateTime(rec.entryTime), 415, y, pText);
        y += 18;

        c.drawText(LocalizedText.pick("Ara\u00e7 Plakas\u0131:", "Plate:"), 40, y, pHeading);
        c.drawText(rec.plateNorm, 150, y, pHeading);

        // A record with exitTime 0 or less, meaning it has not yet exited, shows the current time
        // as its exit time, so the receipt reflects the moment it is generated.
        long endTime = rec.exitTime > 0 ? rec.exitTime : System.currentTimeMillis();
        String timeStr = TimeFormat.formatDateTime(endTime);
        c.drawText(LocalizedText.pick("\u00c7\u0131k\u0131\u015f Zaman\u0131:", "Exit Time:"), 320, y, pHeading);
        c.drawText(timeStr, 415, y, pText);
        y += 18;

        // brandModel is read without a null check, so it must be non-null; an empty value hides
        // the row.
        if (rec.brandModel.length() > 0) {
            c.drawText(LocalizedText.pick("Marka / Model:", "Brand / Model:"), 40, y, pHeading);
            c.drawText(rec.brandModel, 150, y, pText);
            y += 18;
        }

        if (rec.customerName != null && rec.customerName.length() != 0) {
            c.drawText(LocalizedText.pick("M\u00fc\u015fteri:", "Customer:"), 40, y, pHeading);
            // The phone is added in parentheses only when it is non-null and non-empty, for
            // example a name alone prints without empty brackets.
            String custInfo = rec.customerName + ((rec.customerPhone != null && rec.customerPhone.length() != 0) ? " (" + rec.customerPhone + ")" : "");
            c.drawText(custInfo, 150, y, pText);
            y += 18;
        }

        y += 10;
        c.drawLine(40, y, 555, y, pLine);
        y += 22;

        // services must be non-null; an empty list leaves out the whole table, including its
        // heading and closing rule.
        if (!services.isEmpty()) {
            c.drawText(LocalizedText.pick("YAPILAN \u0130\u015eLEMLER VE H\u0130ZMETLER", "SERVICES PERFORMED"), 40, y, pHeading);
            y += 18;
            Paint pTableBg = new Paint();
            pTableBg.setColor(Color.rgb(241, 245, 249));
            // The shaded band runs from 12 points above the baseline to 4 points below it, so it
            // sits behind the column headings.
            c.drawRect(40, y - 12, 555, y + 4, pTableBg);
            c.drawText(LocalizedText.pick("Hizmet Tan\u0131m\u0131", "Service Description"), 46, y, pHeading);
            c.drawText(LocalizedText.pick("Tutar", "Amount"), 480, y, pHeading);
            y += 18;

            for (ServiceRecord s : services) {
                c.drawText(s.serviceName, 46, y, pText);
                c.drawText(MoneyFormat.format(s.priceKurus), 470, y, pText);
                y += 16;
            }
            y += 10;
            c.drawLine(40, y, 555, y, pLine);
            y += 20;
        }

        // The parking section appears only when a result exists and its duration is positive, so a
        // zero-minute stay leaves it out.
        if (parkingRes != null && parkingRes.durationMinutes > 0) {
            c.drawText(LocalizedText.pick("OTOPARK H\u0130ZMET DETAYI", "PARKING DETAILS"), 40, y, pHeading);
            y += 18;
            c.drawText(LocalizedText.pick("Kal\u0131\u015f S\u00fcresi:", "Duration:"), 40, y, pHeading);
            c.drawText(TimeFormat.formatDuration(parkingRes.durationMinutes), 150, y, pText);
            y += 18;
            c.drawText(LocalizedText.pick("Tarife / Durum:", "Tariff / Status:"), 40, y, pHeading);
            c.drawText(parkingRes.summary, 150, y, pText);
            y += 18;
            c.drawText(LocalizedText.pick("Otopark Tutar\u0131:", "Parking Fee:"), 40, y, pHeading);
            c.drawText(MoneyFormat.format(parkingRes.feeKurus), 150, y, pText);
            y += 22;
            c.drawLine(40, y, 555, y, pLine);
            y += 20;
        }

        if (cl != null) {
            c.drawText(LocalizedText.pick("KONTROL VE SIVI SEV\u0130YELER\u0130 FORMU", "CHECKLIST & FLUID LEVELS"), 40, y, pHeading);
            y += 18;
            // Empty tire readings print as "-" so that the row keeps its shape.
            String tf = cl.tireFront.length() > 0 ? cl.tireFront : "-";
            String tr = cl.tireRear.length() > 0 ? cl.tireRear : "-";
            c.drawText(LocalizedText.pick("Lastik Bas\u0131n\u00e7lar\u0131:", "Tire Pressures:"), 40, y, pHeading);
            c.drawText(LocalizedText.pick("\u00d6n: " + tf + "  \u2022  Arka: " + tr, "Front: " + tf + "  \u2022  Rear: " + tr), 150, y, pText);
            y += 18;

            // Only windshieldWater == 1 counts as topped up; any other value prints as not
            // checked.
            String wg = (cl.windshieldWater == 1) ? LocalizedText.pick("Tamamland\u0131", "Topped Up") : LocalizedText.pick("Kontrol Edilmedi", "Not Checked");
            c.drawText(LocalizedText.pick("Cam Suyu:", "Windshield Water:"), 40, y, pHeading);
            c.drawText(wg, 150, y, pText);
            y += 18;

            String oil;
            // oilStatus 1 means normal and 2 means low; every other value, including 0, prints as
            // not checked.
            if (cl.oilStatus == 1) oil = LocalizedText.pick("Normal", "Normal");
            else if (cl.oilStatus == 2) oil = LocalizedText.pick("Eksik / \u0130lave Gerektirir", "Low / Needs Top Up");
            else oil = LocalizedText.pick("Kontrol Edilmedi", "Not Checked");

            c.drawText(LocalizedText.pick("Motor Ya\u011f\u0131:", "Engine Oil:"), 40, y, pHeading);
            c.drawText(oil, 150, y, pText);
            y += 22;
            c.drawLine(40, y, 555, y, pLine);
            y += 20;
        }

        y += 10;
        Paint pBox = new Paint();
        pBox.setColor(Color.rgb(248, 250, 252));
        // The box is drawn before the total text so that the text appears on top of it; it spans
        // from 10 points above y to 60 points below.
        c.drawRoundRect(40, y - 10, 555, y + 60, 8, 8, pBox);

        Paint pTotal = new Paint(Paint.ANTI_ALIAS_FLAG);
        pTotal.setColor(Color.rgb(2, 132, 199));
        pTotal.setTextSize(17);
        pTotal.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Uses the record total when it is positive, otherwise the parking fee, otherwise 0. For
        // example, totalKurus 0 with parkingRes.feeKurus 4500 prints 4500 formatted by
        // MoneyFormat.
        long total = rec.totalKurus > 0 ? rec.totalKurus : (parkingRes != null ? parkingRes.feeKurus : 0L);
        c.drawText(LocalizedText.pick("TOPLAM TUTAR:", "TOTAL AMOUNT:"), 56, y + 18, pHeading);
        c.drawText(MoneyFormat.format(total), 410, y + 18, pTotal);
        y += 42;

        // paymentType must be non-null; when it is empty the fixed default label is printed, in
        // the same wording for both languages.
        String pType = rec.paymentType.length() > 0 ? rec.paymentType : "NAK\u0130T";
        c.drawText(LocalizedText.pick("\u00d6deme \u015eekli: " + pType, "Payment: " + pType), 56, y, pSubtitle);
        y += 43;

        Paint pDisclaimer = new Paint(Paint.ANTI_ALIAS_FLAG);
        pDisclaimer.setColor(Color.rgb(100, 116, 139));
        pDisclaimer.setTextSize(10.0f);
        pDisclaimer.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // This first disclaimer line is always printed in Turkish, while the second one goes
        // through LocalizedText.
        c.drawText("Bu belge mali fi\u015f ya da fatura de\u011fildir. Durum ve teslim bilgilendirme d\u00f6k\u00fcm\u00fcd\u00fcr.", 40, y, pDisclaimer);
        y += 14;
        c.drawText(LocalizedText.pick("Kay\u0131t foto\u011fraflar\u0131 teslim an\u0131 durum tespitidir; garanti i\u00e7ermez.", "Photos reflect handover state; no legal guarantee implied."), 40, y, pDisclaimer);
        // The signature lines are pinned near the bottom of the page, independent of where the
        // content above ended.
        y = 750;
        c.drawLine(40, y, 220, y, pLine);
        c.drawLine(375, y, 555, y, pLine);
        c.drawText(LocalizedText.pick("Teslim Eden (\u0130\u015fletme)", "Delivered By"), 65, y + 16, pSubtitle);
        c.drawText(LocalizedText.pick("Teslim Alan (M\u00fc\u015fteri)", "Received By"), 400, y + 16, pSubtitle);
    }

    /**
     * The file is wrapped in a content URI whose authority is the package name plus ".files". The
     * FileProvider must declare that authority and cover the cache folder; otherwise getUriForFile
     * throws IllegalArgumentException and the catch shows a toast.
     */
    public static void sharePdf(Context ctx, File file, String title) {
        try {
            Uri uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("application/pdf");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.SUBJECT", title);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
            // content URI.
            intent.addFlags(1);
            Intent chooser = Intent.createChooser(intent, title);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires when ctx is not an
            // Activity.
            chooser.addFlags(268435456);
            ctx.startActivity(chooser);
        } catch (Exception e) {
            Log.e("PdfReceipt", "sharePdf failed", e);
            String message = e.getMessage();
            // Duration 0 is Toast.LENGTH_SHORT; an exception with no message shows only the
            // localized prefix.
            Toast.makeText(ctx, LocalizedText.pick("PDF payla\u015f\u0131lamad\u0131: ", "Could not share PDF: ") + (message == null ? "" : message), 0).show();
        }
    }

    /**
     * Follows the same section order and the same total rule as drawReceiptPage. Most labels here
     * are fixed Turkish text rather than localized, and dates use a fixed dd.MM.yyyy HH:mm pattern
     * instead of TimeFormat. The business phone and address are not included.
     */
    public static String buildReceiptText(Context ctx, ParkingRecord rec, ArrayList<ServiceRecord> services, Checklist cl, ParkingResult parkingRes) {
        StringBuilder sb = new StringBuilder();
        String isletme = ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getString("isletme", "");
        if (isletme == null) isletme = "";
        if (isletme.length() == 0) isletme = "OTOPARK & YIKAMA KOLAY";

        sb.append("==========================================\n");
        sb.append(isletme).append("\n");
        sb.append(LocalizedText.pick("H\u0130ZMET & TESL\u0130MAT B\u0130LG\u0130LEND\u0130RME D\u00d6K\u00dcM\u00dc", "SERVICE & DELIVERY RECEIPT")).append("\n");
        sb.append("==========================================\n");
        sb.append("Kay\u0131t No: #").append(rec.recordId).append("\n");
        // brandModel is always put in parentheses, so an empty value yields "()".
        sb.append("Plaka: ").append(rec.plateNorm).append(" (").append(rec.brandModel).append(")\n");
        String entryStr = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(rec.entryTime));
        sb.append("Giri\u015f: ").append(entryStr).append("\n");
        // The exit line is written only when exitTime is positive; the PDF instead substitutes the
        // current time.
        if (rec.exitTime > 0) {
            String exitStr = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(rec.exitTime));
            sb.append("\u00c7\u0131k\u0131\u015f: ").append(exitStr).append("\n");
        }
        if (rec.customerName != null && rec.customerName.length() != 0) {
            String phone = rec.customerPhone;
            if (phone == null) phone = "";
            // A missing phone still prints the brackets, for example "Name ()".
            sb.append("M\u00fc\u015fteri: ").append(rec.customerName).append(" (").append(phone).append(")").append("\n");
        }
        sb.append("------------------------------------------\n");

        if (!services.isEmpty()) {
            sb.append("YAPILAN H\u0130ZMETLER:\n");
            for (ServiceRecord serv : services) {
                sb.append("\u2022 ").append(serv.serviceName).append(": ").append(MoneyFormat.format(serv.priceKurus)).append("\n");
            }
            sb.append("------------------------------------------\n");
        }

        if (parkingRes != null && parkingRes.durationMinutes > 0) {
            sb.append("OTOPARK DETAYI:\n");
            sb.append("\u2022 Kal\u0131\u015f: ").append(TimeFormat.formatDuration(parkingRes.durationMinutes)).append(" (").append(parkingRes.summary).append(")\n");
            sb.append("\u2022 Otopark Tutar\u0131: ").append(MoneyFormat.format(parkingRes.feeKurus)).append("\n");
            sb.append("------------------------------------------\n");
        }

        if (cl != null) {
            sb.append("KONTROL L\u0130STES\u0130:\n");
            // Tire readings are written as they are, with no "-" substitute for empty values.
            sb.append("\u2022 Lastik \u00d6n: ").append(cl.tireFront).append(" \u2022 Arka: ").append(cl.tireRear).append("\n");
            sb.append("\u2022 Cam Suyu: ").append(cl.windshieldWater == 1 ? "Tamamland\u0131" : "Bak\u0131lmad\u0131").append("\n");
            String oil = cl.oilStatus == 1 ? "Normal" : (cl.oilStatus == 2 ? "Eksik" : "Bak\u0131lmad\u0131");
            sb.append("\u2022 Motor Ya\u011f\u0131: ").append(oil).append("\n");
            sb.append("------------------------------------------\n");
        }

        // Same fallback chain as the PDF: record total, then parking fee, then 0.
        long totalRec = rec.totalKurus > 0 ? rec.totalKurus : (parkingRes != null ? parkingRes.feeKurus : 0L);
        sb.append("TOPLAM TUTAR: ").append(MoneyFormat.format(totalRec)).append("\n");
        sb.append("\u00d6deme: ").append(rec.paymentType.length() > 0 ? rec.paymentType : "NAK\u0130T").append("\n");
        sb.append("==========================================\n");
        sb.append("Bu belge mali fi\u015f ya da fatura de\u011fildir. Durum ve teslim bilgilendirme d\u00f6k\u00fcm\u00fcd\u00fcr.\n");
        sb.append(LocalizedText.pick("Kay\u0131t foto\u011fraflar\u0131 teslim an\u0131 durum tespitidir; garanti i\u00e7ermez.", "Photos reflect handover state; no legal guarantee implied.")).append("\n");

        return sb.toString();
    }
}
