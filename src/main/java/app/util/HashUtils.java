package app.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * Code sequences R8 outlined from many places: the steps of data-class hashCode() and toString(),
 * string joins, date formatting and the OK button of a message dialog.
 */
public final class HashUtils {
    /** One hashCode() step: (h + x.hashCode()) * m (0 for null). */
    public static int hashString(int h, int m, Object x) { return (h + Objects.hashCode(x)) * m; }
    public static int mixString(int h, int m, Object x) { return hashString(h, m, x); }
    public static int mix(int h, int m, Object x) { return hashString(h, m, x); }
    public static int addStringHash(int h, int m, Object x) { return hashString(h, m, x); }
    public static int mixHash(int h, int m, Object x) { return hashString(h, m, x); }
    public static int hashStep(int h, int m, Object x) { return hashString(h, m, x); }
    public static int combineString(int h, int m, Object x) { return hashString(h, m, x); }
    public static int combineHash(int h, int m, Object x) { return hashString(h, m, x); }

    /** One hashCode() step for a long: (h + Long.hashCode(v)) * m. */
    public static int hashLong(long v, int h, int m) { return (h + Long.hashCode(v)) * m; }
    public static int mixLong(long v, int h, int m) { return hashLong(v, h, m); }
    public static int addLongHash(long v, int h, int m) { return hashLong(v, h, m); }
    public static int combineLong(long v, int h, int m) { return hashLong(v, h, m); }
    public static int mixLongHash(long v, int h, int m) { return hashLong(v, h, m); }
    public static int hashStepLong(long v, int h, int m) { return hashLong(v, h, m); }

    /** toString() steps: sb.append(a).append(b).append(c).append(d). */
    public static void appendFields(StringBuilder sb, Object a, Object b, Object c, Object d) { sb.append(a).append(b).append(c).append(d); }
    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    public static void appendStrings(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    public static void appendPairs(StringBuilder sb, Object a, Object b, Object c, Object d) { appendFields(sb, a, b, c, d); }
    /** The last toString() step: sb.append(a).append(b).toString(). */
    public static String finish(StringBuilder sb, Object a, Object b) { return sb.append(a).append(b).toString(); }
    public static String finishItem(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }
    public static String appendAndClose(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }
    public static String appendAndBuild(StringBuilder sb, Object a, Object b) { return finish(sb, a, b); }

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
    public static String withPageNumber(int n, String prefix) { return prefix + n; }
    /** prefix + a + sep + b, e.g. "aylik_rapor_2025_3". */
    public static String join(int a, int b, String prefix, String sep) { return prefix + a + sep + b; }

    /** fmt.format(new Date(ms)); the last argument is Kotlin's null-check text. */
    public static String formatDate(long ms, DateFormat fmt, String what) { return fmt.format(new Date(ms)); }
    public static String formatTime(long ms, DateFormat fmt, String what) { return formatDate(ms, fmt, what); }
    public static String format(long ms, DateFormat fmt, String what) { return formatDate(ms, fmt, what); }

    /** Adds the OK button (its text picked from tr / en) and shows the dialog. */
    public static void showWithButton(String tr, String en, AlertDialog.Builder builder, DialogInterface.OnClickListener onClick) {
        builder.setPositiveButton(LocalizedText.pick(tr, en), onClick);
        builder.show();
    }

    public static void showAlert(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void showWithPositive(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void showWithOkButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void setOkButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void setButton(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
    public static void addButtonAndShow(String tr, String en, AlertDialog.Builder b, DialogInterface.OnClickListener l) { showWithButton(tr, en, b, l); }
}
