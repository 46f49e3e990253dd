/*
 * Gathers small shared routines: hash-combining steps, StringBuilder append sequences, string
 * concatenation, date formatting, showing a dialog with an OK button, and building the one-entry
 * property maps and exceptions used for field descriptors. Each group has one working method plus
 * one-line aliases that forward to it, so each group's behaviour is defined in one place. The
 * class holds no fields; every method works only on its arguments and on what it calls.
 */
package app.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.metrics.ChainHelper;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Code sequences R8 outlined from many places: the steps of data-class hashCode() and toString(),
 * string joins, date formatting and the OK button of a message dialog.
 */
public final class HashUtils {
    /** One hashCode() step: (h + x.hashCode()) * m (0 for null). */
    public static int hashString(int h, int m, Object x) { return (h + Objects.hashCode(x)) * m; }
    /**
     * Example of the base step: hashString(7, 31, "a") is (7 + 97) * 31 = 3224, and with a null
     * object it is (7 + 0) * 31 = 217. int arithmetic wraps silently on overflow.
     */
    public static int mixString(int h, int m, Object x) { return hashString(h, m, x); }
    public static int mix(int h, int m, Object x) { return hashString(h, m, x); }
    public static int addStringHash(int h, int m, Object x) { return hashString(h, m, x); }
    public static int mixHash(int h, int m, Object x) { return hashString(h, m, x); }
    public static int hashStep(int h, int m, Object x) { return hashString(h, m, x); }
    public static int combineString(int h, int m, Object x) { return hashString(h, m, x); }
    public static int combineHash(int h, int m, Object x) { return hashString(h, m, x); }

    /** One hashCode() step for a long: (h + Long.hashCode(v)) * m. */
    public static int hashLong(long v, int h, int m) { return (h + Long.hashCode(v)) * m; }
    /**
     * Long.hashCode XORs the high and low halves of v, so hashLong(5, 1, 31) is (1 + 5) * 31 =
     * 186.
     */
    public static int mixLong(long v, int h, int m) { return hashLong(v, h, m); }
    public static int addLongHash(long v, int h, int m) { return hashLong(v, h, m); }
    public static int combineLong(long v, int h, int m) { return hashLong(v, h, m); }
    public static int mixLongHash(long v, int h, int m) { return hashLong(v, h, m); }
    public static int hashStepLong(long v, int h, int m) { return hashLong(v, h, m); }

    /** toString() steps: sb.append(a).append(b).append(c).append(d). */
    public static void appendFields(StringBuilder sb, Object a, Object b, Object c, Object d) { sb.append(a).append(b).append(c).append(d); }
    /**
     * StringBuilder.append(Object) writes "null" for a null argument, so null fields appear as
     * that text.
     */
    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    public static void appendStrings(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    public static void appendPairs(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    /** The last toString() step: sb.append(a).append(b).toString(). */
    public static String finish(StringBuilder sb, Object a, Object b) { return sb.append(a).append(b).toString(); }
    /**
     * finish appends the last two parts and returns the whole text; the builder keeps its content
     * afterwards.
     */
    public static String finishItem(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }
    public static String appendAndClose(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }
    public static String appendAndBuild(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }

    /**
     * The empty-string start forces string concatenation even for numbers, e.g. concat(1, 2) is
     * "12" rather than 3.
     */
    public static String concat(Object a, Object b) { return "" + a + b; }
    public static String concat(Object a, Object b, Object c) { return "" + a + b + c; }
    public static String concat2(Object a, Object b) { return concat(a, b); }
    public static String concat3(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String joinNames(Object a, Object b) { return concat(a, b); }
    public static String join3(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String joinText(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String joinParts(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String fileName(Object a, Object b, Object c) { return concat(a, b, c); }
    public static String appendTwo(Object a, Object b, Object c) { return concat(a, b, c); }
    /** prefix + n. */
    public static String withCount(int n, String prefix) { return prefix + n; }
    /**
     * Behaves the same as withCount: withPageNumber(2, "p") gives "p2".
     */
    public static String withPageNumber(int n, String prefix) { return prefix + n; }
    /** prefix + a + sep + b, e.g. "aylik_rapor_2025_3". */
    public static String join(int a, int b, String prefix, String sep) { return prefix + a + sep + b; }
    /**
     * Overloading picks this form for int, int, String, String arguments; it forwards to join, not
     * to the Object versions of concat above.
     */
    public static String concat(int a, int b, String prefix, String sep) { return join(a, b, prefix, sep); }

    /** fmt.format(new Date(ms)); the last argument is Kotlin's null-check text. */
    public static String formatDate(long ms, DateFormat fmt, String what) { return fmt.format(new Date(ms)); }
    public static String formatTime(long ms, DateFormat fmt, String what) { return formatDate(ms, fmt, what); }
    /**
     * The output depends only on fmt's pattern and time zone; ms 0 renders the epoch in that zone.
     */
    public static String format(long ms, DateFormat fmt, String what) { return formatDate(ms, fmt, what); }

    /** Adds the OK button (its text picked from tr / en) and shows the dialog. */
    public static void showWithButton(String tr, String en, AlertDialog.Builder builder, DialogInterface.OnClickListener onClick) {
        // The button is added before show(), so the dialog appears with it. Pressing it calls
        // onClick, if given, and closes the dialog.
        builder.setPositiveButton(LocalizedText.pick(tr, en), onClick);
        builder.show();
    }

    public static void showAlert(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void showWithPositive(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void showWithOkButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void setOkButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void setButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void addButtonAndShow(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }

    /** The encoders' field-descriptor steps (firebase-encoders): a one-entry property map {annotation type: tag}. */
    public static HashMap entry(Class key, Object tag) { HashMap m = new HashMap(); m.put(key, tag); return m; }
    /**
     * Every call builds a new map, so one descriptor's properties never share a map with
     * another's.
     */
    public static HashMap link(Class key, Object tag) { return entry(key, tag); }
    public static HashMap singleEntry(Class key, Object tag) { return entry(key, tag); }
    public static HashMap annotate(Class key, Object tag) { return entry(key, tag); }
    public static HashMap withKey(Class key, Object tag) { return entry(key, tag); }
    public static HashMap describe(Class key, Object tag) { return entry(key, tag); }
    public static HashMap bind(Class key, Object tag) { return entry(key, tag); }
    public static HashMap withProperty(Class key, Object tag) { return entry(key, tag); }
    /** ChainHelper.wrap: one descriptor built from map, then the tag of the next. */
    public static Object withIndex(HashMap map, int n) { return ChainHelper.wrap(map, n); }
    public static Object withTag(HashMap map, int n) { return withIndex(map, n); }
    public static Object then(HashMap map, int n) { return withIndex(map, n); }
    /** A field descriptor's properties: an unmodifiable copy of map. */
    public static Map build(HashMap map) { return Collections.unmodifiableMap(new HashMap(map)); }
    /** What the encoders that never encode throw for value. */
    public static RuntimeException toException(Object value) { return new UnsupportedOperationException(String.valueOf(value)); }
    /**
     * Each of these returns a new UnsupportedOperationException whose message is
     * String.valueOf(value), "null" for null; the caller has to throw it.
     */
    public static RuntimeException error(Object value) { return toException(value); }
    public static RuntimeException unsupported(Object value) { return toException(value); }
    public static RuntimeException toThrowable(Object value) { return toException(value); }
    public static RuntimeException fail(Object value) { return toException(value); }
    public static RuntimeException asThrowable(Object value) { return toException(value); }
    public static RuntimeException toError(Object value) { return toException(value); }
    public static RuntimeException asException(Object value) { return toException(value); }
    /**
     * concatTo ends a StringBuilder as finish does, and concatNumber builds prefix + n as
     * withCount does.
     */
    public static String concatTo(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }
    public static String concatNumber(int n, String prefix) { return withCount(n, prefix); }
}
