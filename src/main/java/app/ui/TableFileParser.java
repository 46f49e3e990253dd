/*
 * Turns an uploaded table file into rows of cell strings. readRows reads the whole stream, treats
 * data starting with PK as an xlsx archive and anything else as delimited UTF-8 text. For xlsx it
 * collects the shared-string table through readSharedStrings along with the raw sheet XML, picks
 * one sheet, and walks its XML with a pull parser, placing each value at the column its cell
 * reference names. For text it splits each line on whichever of semicolon, tab or comma occurs
 * most. columnKeys and columnAliases list eight column keys and the header spellings recognised
 * for each; readRows itself does not consult them.
 */
package app.ui;

import android.util.Xml;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class TableFileParser {

    /**
     * The eight keys, in this order, are the same strings the alias map below is keyed by.
     */
    public static final List columnKeys = CollectionsKt.arrayListOf(new String[]{"plaka", "daire", "malik", "telefon", "tur", "arac", "renk", "not"});

    /** Her sütun anahtarı için başlık satırında tanınan adlar. */
    public static final Object columnAliases;

    static {
        // Sized for exactly one Pair per column key; adding a key means growing this array and
        // filling the new slot.
        Pair[] pairs = new Pair[8];
        List plateAliases = CollectionsKt.arrayListOf(new String[]{"plaka", "plakano", "plate", "platenumber", "licenseplate", "registration", "reg", "numaralevha", "رقماللوحة", "اللوحة", "لوحة", "رقمالسيارة"});
        pairs[0] = new Pair("plaka", plateAliases);
        List unitAliases = CollectionsKt.arrayListOf(new String[]{"daire", "daireno", "blokdaire", "birim", "unit", "apartment", "flat", "room", "villa", "bina", "الشقة", "الوحدة", "رقمالشقة"});
        pairs[1] = new Pair("daire", unitAliases);
        List ownerAliases = CollectionsKt.arrayListOf(new String[]{"malik", "maliki", "sahip", "sahibi", "adsoyad", "isim", "ad", "kisi", "owner", "name", "resident", "tenant", "fullname", "المالك", "الاسم", "اسمالمالك", "الساكن"});
        pairs[2] = new Pair("malik", ownerAliases);
        List phoneAliases = CollectionsKt.arrayListOf(new String[]{"telefon", "tel", "gsm", "cep", "phone", "mobile", "contact", "الهاتف", "رقمالهاتف", "الجوال"});
        pairs[3] = new Pair("telefon", phoneAliases);
        List typeAliases = CollectionsKt.arrayListOf(new String[]{"tur", "turu", "tip", "tipi", "durum", "kind", "type", "category", "kiraci", "النوع", "الفئة"});
        pairs[4] = new Pair("tur", typeAliases);
        List vehicleAliases = CollectionsKt.arrayListOf(new String[]{"arac", "marka", "marka model", "markamodel", "model", "vehicle", "make", "car", "السيارة", "المركبة", "الماركة"});
        pairs[5] = new Pair("arac", vehicleAliases);
        List colorAliases = CollectionsKt.arrayListOf(new String[]{"renk", "color", "colour", "اللون"});
        pairs[6] = new Pair("renk", colorAliases);
        List noteAliases = CollectionsKt.arrayListOf(new String[]{"not", "notlar", "aciklama", "note", "notes", "remarks", "ملاحظة", "ملاحظات"});
        pairs[7] = new Pair("not", noteAliases);
        // Keyed by the same strings as columnKeys, so each of those keys has exactly one alias
        // list.
        columnAliases = MapsKt.mapOf(pairs);
    }

    /**
     * Returns a List of ArrayList<String> rows and never null; rows may differ in length, and a
     * header line comes back as an ordinary row. The whole stream is buffered before the size
     * check, so the 40,000,000-byte limit bounds what is parsed, not what is read.
     */
    public static List readRows(InputStream stream) {
        try {
            byte[] bytes = ByteStreamsKt.readBytes(stream);
            if (bytes.length > 40000000) {
                throw new IllegalArgumentException("dosya çok büyük");
            }
            // "PK" imzası: xlsx (zip) dosyası
            if (bytes.length > 4 && bytes[0] == 80 && bytes[1] == 75) {
                // TreeMap keeps sheet entries sorted by name as plain strings, so sheet10.xml
                // sorts before sheet2.xml; this order decides ties in the sheet choice below.
                TreeMap<String, byte[]> sheets = new TreeMap<>();
                ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(bytes));
                List sharedStrings;
                // Both start empty: without a sharedStrings entry every s cell resolves to an
                // empty string, and an archive with no sheet yields no rows.
                List emptyRows = sharedStrings = CollectionsKt.emptyList();
                try {
                    while (true) {
                        ZipEntry nextEntry = zipInputStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        }
                        // Sheets are only stored as bytes here and parsed after the loop, so it
                        // does not matter whether sharedStrings.xml comes before or after them in
                        // the archive.
                        if (Intrinsics.areEqual(nextEntry.getName(), "xl/sharedStrings.xml")) {
                            // readBytes stops at the end of the current entry, because
                            // ZipInputStream reports end of data at each entry boundary.
                            sharedStrings = readSharedStrings(ByteStreamsKt.readBytes(zipInputStream));
                            continue;
                        }
                        String name = nextEntry.getName();
                        // Keeps only names that begin with xl/worksheets/sheet and end with .xml;
                        // for example, xl/worksheets/_rels/sheet1.xml.rels fails the prefix test.
                        if (StringsKt.startsWith(name, "xl/worksheets/sheet", false)) {
                            String sheetName = nextEntry.getName();
                            if (StringsKt.endsWith(sheetName, ".xml", false)) {
                                sheets.put(nextEntry.getName(), ByteStreamsKt.readBytes(zipInputStream));
                            }
                        }
                    }
                } catch (Throwable e) {
                    // On any failure the stream is closed, with a close error attached as
                    // suppressed, and the original throwable propagates.
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(zipInputStream, e);
                    }
                }
                zipInputStream.close();

                // Sayfalar sıralama anahtarlarına göre karşılaştırılır, en küçüğü okunur
                Function1[] sortKeys = {new FormatterFunction(15), new FormatterFunction(16)};
                // Keeps the entry with the smallest key sequence. The second key is consulted only
                // when the first ties, and a candidate replaces best only on a strictly positive
                // comparison, so a full tie keeps the earlier name in TreeMap order. compareValues
                // orders null before any non-null key.
                Iterator iterator = sheets.entrySet().iterator();
                Object best;
                if (!iterator.hasNext()) {
                    best = null;
                } else {
                    best = iterator.next();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        int comparison = 0;
                        for (Function1 sortKey : sortKeys) {
                            comparison = ComparisonsKt.compareValues((Comparable) sortKey.invoke(best), (Comparable) sortKey.invoke(candidate));
                            if (comparison != 0) {
                                break;
                            }
                        }
                        if (comparison > 0) {
                            best = candidate;
                        }
                    }
                }
                // Null only when no sheet entry was found, in which case the method falls through
                // to the empty result.
                Map.Entry entry = (Map.Entry) best;
                if (entry != null) {
                    byte[] value = (byte[]) entry.getValue();
                    if (value != null) {
                        XmlPullParser parser = Xml.newPullParser();
                        parser.setInput(new ByteArrayInputStream(value), "UTF-8");
                        ArrayList<ArrayList<String>> rows = new ArrayList<>();
                        StringBuilder cellText = new StringBuilder();
                        int eventType = parser.getEventType();
                        // Parser state: text is collected only inside a v element or an
                        // inline-string t element, columnIndex is where the open cell will land,
                        // and currentRow is null outside a row element.
                        boolean inValue = false;
                        boolean inInlineText = false;
                        int columnIndex = 0;
                        String cellType = "";
                        ArrayList<String> currentRow = null;
                        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                            if (eventType == XmlPullParser.START_TAG) {
                                String name = parser.getName();
                                if (name != null) {
                                    switch (name) {
                                        case "c": {
                                            // A missing t attribute becomes an empty string, which
                                            // sends the cell to the numeric branch when it closes.
                                            cellType = parser.getAttributeValue(null, "t");
                                            if (cellType == null) {
                                                cellType = "";
                                            }
                                            // Hücre başvurusunun (ör. "B3") harflerinden sıfır tabanlı sütun numarası
                                            String reference = parser.getAttributeValue(null, "r");
                                            if (reference != null) {
                                                int length = reference.length();
                                                columnIndex = 0;
                                                for (int k = 0; k < length; k++) {
                                                    char ch = reference.charAt(k);
                                                    if (!Character.isLetter(ch)) {
                                                        break;
                                                    }
                                                    // Base 26 with A=1: for AB7, A gives 1, then B gives
                                                    // 1*26+2 = 28, and the decrement after the loop
                                                    // yields index 27; the loop stops at the first
                                                    // digit, and lowercase letters count the same.
                                                    columnIndex = columnIndex * 26 + (Character.toUpperCase(ch) - 64);
                                                    // Bir sayfada en çok 16384 sütun (XFD) bulunur
                                                    if (columnIndex > 16384) {
                                                        // Stopping early leaves a value of at least 16384
                                                        // after the decrement, so the cell is dropped when
                                                        // it closes.
                                                        break;
                                                    }
                                                }
                                                columnIndex--;
                                            } else if (currentRow != null) {
                                                // Without an r attribute, the cell goes right after
                                                // the last slot of the current row.
                                                columnIndex = currentRow.size();
                                            } else {
                                                // A cell outside any row gets index 0, but its value
                                                // is discarded on close because currentRow is null.
                                                columnIndex = 0;
                                            }
                                            // Clears text left over from the previous cell so
                                            // values never run together.
                                            cellText.setLength(0);
                                            break;
                                        }
                                        case "t":
                                            // A t element counts only in an inlineStr cell, and
                                            // several t runs in one inline cell are appended into
                                            // a single value.
                                            if (Intrinsics.areEqual(cellType, "inlineStr")) {
                                                inInlineText = true;
                                            }
                                            break;
                                        case "v":
                                            inValue = true;
                                            break;
                                        case "row":
                                            // Each row element starts a fresh list; cells placed
                                            // earlier belong to the previous row object.
                                            currentRow = new ArrayList<>();
                                            break;
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                String name = parser.getName();
                                if (name != null) {
                                    switch (name) {
                                        case "c": {
                                            String cellValue;
                                            switch (cellType) {
                                                case "s": {
                                                    // An s cell holds an index into the shared-string
                                                    // table: a value of 3 returns entry 3, while a
                                                    // non-numeric or out-of-range index gives an empty
                                                    // string rather than an exception.
                                                    Integer index = StringsKt.toIntOrNull(StringsKt.trim(cellText.toString()).toString());
                                                    int sharedIndex;
                                                    if (index != null) {
                                                        sharedIndex = index;
                                                    } else {
                                                        sharedIndex = -1;
                                                    }
                                                    cellValue = (String) (sharedIndex >= 0 && sharedIndex < sharedStrings.size()
                                                            ? sharedStrings.get(sharedIndex) : "");
                                                    break;
                                                }
                                                case "str":
                                                case "inlineStr":
                                                case "e":
                                                case "b":
                                                    // Text, error and boolean cells keep their raw text
                                                    // here, so a boolean stays 1 or 0; the trim below
                                                    // still applies.
                                                    cellValue = cellText.toString();
                                                    break;
                                                default:
                                                    cellValue = StringsKt.trim(cellText.toString()).toString();
                                                    if (cellValue.length() != 0) {
                                                        // Sayılar düz yazılır; kesirsiz değerler tam sayıya yuvarlanır
                                                        try {
                                                            // 12.50 has scale 2 and strips to 12.5 with scale 1,
                                                            // so 12.5 is kept. 100.0 strips to 1E+2 with scale
                                                            // -2, so setScale gives 100. 1E+3 has a negative
                                                            // scale and prints as 1000. Only integral values
                                                            // reach setScale, so HALF_UP never changes the
                                                            // amount.
                                                            BigDecimal decimal = new BigDecimal(cellValue);
                                                            // Zero is given scale 0 directly, so 0.00 ends as 0.
                                                            BigDecimal stripped = decimal.signum() == 0
                                                                    ? new BigDecimal(BigInteger.ZERO, 0)
                                                                    : decimal.stripTrailingZeros();
                                                            cellValue = (decimal.scale() > 0 && stripped.scale() > 0
                                                                    ? stripped
                                                                    : decimal.setScale(0, RoundingMode.HALF_UP))
                                                                    .toPlainString();
                                                        } catch (Exception ignored) {
                                                            // sayı değilse metin olduğu gibi kalır
                                                        }
                                                    }
                                                    break;
                                            }
                                            // Every cell type is trimmed before storage, so
                                            // leading and trailing spaces in text cells are lost.
                                            String trimmedValue = StringsKt.trim(cellValue).toString();
                                            // Cells outside a row, or at index 16384 or higher,
                                            // are dropped.
                                            if (currentRow != null && columnIndex < 16384) {
                                                // Pads skipped columns with empty strings, so a row
                                                // holding only A1 and C1 becomes a, empty, c; a
                                                // later cell with the same index overwrites the
                                                // earlier value.
                                                while (currentRow.size() <= columnIndex) {
                                                    currentRow.add("");
                                                }
                                                currentRow.set(columnIndex, trimmedValue);
                                            }
                                            break;
                                        }
                                        case "t":
                                            inInlineText = false;
                                            break;
                                        case "v":
                                            inValue = false;
                                            break;
                                        case "row":
                                            // Yalnızca en az bir dolu hücresi olan satırlar alınır
                                            if (currentRow != null && !currentRow.isEmpty()) {
                                                // Because all-empty rows are skipped, positions in
                                                // the result need not match sheet row numbers.
                                                for (String cell : currentRow) {
                                                    if (cell.length() > 0) {
                                                        rows.add(currentRow);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Reset so that cells appearing between rows are
                                            // discarded.
                                            currentRow = null;
                                            break;
                                    }
                                }
                            } else if (eventType == XmlPullParser.TEXT && (inValue || inInlineText)) {
                                // Appended rather than assigned, so several inline t runs join
                                // into one value.
                                cellText.append(parser.getText());
                            }
                        }
                        // Returns rows from the chosen sheet only; any other sheets are ignored.
                        return rows;
                    }
                }
                return emptyRows;
            }

            // Düz metin (CSV) dosyası
            String content = new String(bytes, Charsets.UTF_8);
            ArrayList<ArrayList<String>> rows = new ArrayList<>();
            // lineSequence splits on CR LF, LF or a lone CR.
            Iterator lineReader = StringsKt.lineSequence(content).iterator();
            while (lineReader.hasNext()) {
                // Trims whitespace, then strips byte order marks from the start of the line, which
                // in practice matters for the first line.
                String line = StringsKt.trimStart(StringsKt.trim((String) lineReader.next()).toString(), '\ufeff');
                // Blank lines produce no row.
                if (line.length() == 0) {
                    continue;
                }
                // Satırda en çok geçen ayırıcı seçilir
                char delimiter = ';';
                Iterator iterator = CollectionsKt.arrayListOf(new Character[]{';', '\t', ','}).iterator();
                Object best;
                if (!iterator.hasNext()) {
                    best = null;
                } else {
                    best = iterator.next();
                    if (iterator.hasNext()) {
                        char bestChar = (Character) best;
                        int bestCount = 0;
                        for (int k = 0; k < line.length(); k++) {
                            if (line.charAt(k) == bestChar) {
                                bestCount++;
                            }
                        }
                        do {
                            Object candidate = iterator.next();
                            char candidateChar = (Character) candidate;
                            int count = 0;
                            for (int k = 0; k < line.length(); k++) {
                                if (line.charAt(k) == candidateChar) {
                                    count++;
                                }
                            }
                            // Only a strictly larger count wins, so ties keep the earlier of
                            // semicolon, tab, comma. a,b;c,d has one semicolon and two commas and
                            // splits on comma, while a line with none stays one cell under
                            // semicolon.
                            if (bestCount < count) {
                                best = candidate;
                                bestCount = count;
                            }
                        } while (iterator.hasNext());
                    }
                }
                Character bestDelimiter = (Character) best;
                if (bestDelimiter != null) {
                    delimiter = bestDelimiter;
                }
                // Empty parts are kept, so a;;b gives three cells with an empty middle one;
                // splitting happens before quotes are removed, so a delimiter inside quotes still
                // splits the cell.
                Iterable parts = StringsKt.split(line, new char[]{delimiter}, false, 0);
                ArrayList<String> cells = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : (Iterable<String>) parts) {
                    String cell = StringsKt.trim(part).toString();
                    // Baştaki ve sondaki tırnaklar atılır
                    char[] quotes = {'"'};
                    // Two-pointer trim: start first moves past leading quotes, then end moves back
                    // past trailing ones. For "abc" in quotes, start stops at 1 and end at 3, and
                    // the increment after the loop makes end exclusive, giving abc; inner quotes
                    // stay, and an all-quote cell leaves start past end and yields an empty
                    // string.
                    int end = cell.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        boolean isQuote = ArraysKt.contains(quotes, cell.charAt(!startFound ? start : end));
                        if (!startFound) {
                            if (!isQuote) {
                                startFound = true;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (!isQuote) {
                            break;
                        }
                        end--;
                    }
                    end++;
                    cells.add(cell.subSequence(start, end).toString());
                }
                // Each non-blank line becomes a row, header included, with no padding to a common
                // width.
                rows.add(cells);
            }
            return rows;
        } catch (Throwable undeclared) {
            // Every failure, including a checked IOException or XmlPullParserException, leaves
            // unwrapped even though readRows declares no exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns one string per si item in document order, which is the order s cells index into.
     * Plain and rich-text items both come out as the untrimmed concatenation of their t runs, and
     * an item with no text gives an empty string.
     */
    public static ArrayList readSharedStrings(byte[] bytes) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(bytes), "UTF-8");
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        int eventType = parser.getEventType();
        boolean inText = false;
        boolean inItem = false;
        // Fonetik okunuşlar (rPh) metne katılmaz
        boolean inPhonetic = false;
        for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name == null) {
                    continue;
                }
                switch (name) {
                    case "t":
                        // A t element counts only inside an si and outside phonetic runs, so t
                        // elements elsewhere contribute nothing.
                        inText = inItem && !inPhonetic;
                        break;
                    case "si":
                        // Cleared at the start of each item so text from the previous item does
                        // not leak in.
                        builder.setLength(0);
                        inItem = true;
                        break;
                    case "rPh":
                        inPhonetic = true;
                        break;
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                String name = parser.getName();
                if (name == null) {
                    continue;
                }
                switch (name) {
                    case "t":
                        inText = false;
                        break;
                    case "si":
                        // Added at the end of each item, so index i in the list is the i-th si.
                        strings.add(builder.toString());
                        inItem = false;
                        break;
                    case "rPh":
                        inPhonetic = false;
                        break;
                }
            } else if (eventType == XmlPullParser.TEXT && inText) {
                builder.append(parser.getText());
            }
        }
        return strings;
    }

    /** İşaretli istisnaları bildirmeden yeniden fırlatır. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type lets callers write throw rethrow(e) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
