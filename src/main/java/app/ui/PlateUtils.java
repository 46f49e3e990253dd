/*
 * Normalizes and checks vehicle plate strings. normalize is the shared first step: isValid and
 * fixLookalikes both run their input through it, so spacing, separators and letter case never
 * affect their results. isValid defers to a loaded PlateRuleSet when there is one and otherwise
 * applies a built-in pattern. fixLookalikes rewrites easily confused letters into one canonical
 * letter per group.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class PlateUtils {
    /**
     * Three disjoint groups of similar-looking letters; the first letter of each group is the one
     * fixLookalikes keeps.
     */
    public static final List letterGroups = CollectionsKt.listOf(new String[]{"IJLTV", "OQDG", "EF"});
    public static final Object digitToLetter;
    public static final Object letterToDigit;
    public static final List validPairs;

    static {
        // letterToDigit maps letters that resemble digits to those digits, such as O, Q and D to
        // 0; digitToLetter maps back with one letter per digit, so 0 gives only O.
        letterToDigit = MapsKt.mapOf(new Pair[]{new Pair('O', '0'), new Pair('Q', '0'), new Pair('D', '0'), new Pair('I', '1'), new Pair('L', '1'), new Pair('Z', '2'), new Pair('S', '5'), new Pair('G', '6'), new Pair('B', '8')});
        digitToLetter = MapsKt.mapOf(new Pair[]{new Pair('0', 'O'), new Pair('1', 'I'), new Pair('2', 'Z'), new Pair('5', 'S'), new Pair('6', 'G'), new Pair('8', 'B')});
        validPairs = CollectionsKt.listOf(new Pair[]{new Pair(1, 4), new Pair(1, 3), new Pair(2, 3), new Pair(2, 4), new Pair(3, 2), new Pair(3, 3)});
    }

    public static String normalize(String str) {
        Intrinsics.checkNotNullParameter(str, "raw");
        String replaced = StringsKt.replace(StringsKt.replace(StringsKt.trim(str).toString(), '\u0130', 'I', false), '\u0131', 'i', false);
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
        String upperCase = replaced.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Example: " 34 ab-1.23 " becomes "34AB123".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(upperCase, " ", "", false), "-", "", false), ".", "", false);
    }

    /**
     * When a PlateRuleSet is loaded, its filters alone decide, and an empty filter list rejects
     * every plate. Without one, the built-in pattern is used.
     */
    public static boolean isValid(String str) {
        Intrinsics.checkNotNullParameter(str, "plate");
        PlateRuleSet searchIndex = PlateRuleSet.instance;
        if (searchIndex != null) {
            String normalized = normalize(str);
            ArrayList filters = searchIndex.filters;
            if (filters.isEmpty()) {
                return false;
            }
            int size = filters.size();
            int i = 0;
            while (i < size) {
                Object filter = filters.get(i);
                i++;
                if (((Regex) filter).matches(normalized)) {
                    return true;
                }
            }
            return false;
        }
        String normalized = normalize(str);
        // Two digits from 01 to 81, then one to three letters, then two to four digits; "34AB123"
        // matches, while "82AB123" and "34AB1" do not.
        Pattern pattern = Pattern.compile("^(0[1-9]|[1-7][0-9]|8[01])[A-Z]{1,3}[0-9]{2,4}$");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        return pattern.matcher(normalized).matches();
    }

    public static String fixLookalikes(String str) {
        char result;
        Intrinsics.checkNotNullParameter(str, "plate");
        String normalized = normalize(str);
        StringBuilder sb = new StringBuilder(normalized.length());
        int length = normalized.length();
        for (int i = 0; i < length; i++) {
            char current = normalized.charAt(i);
            Iterator it = letterGroups.iterator();
            int groupIndex = 0;
            while (true) {
                if (!it.hasNext()) {
                    groupIndex = -1;
                    break;
                }
                // A character outside all groups, such as a digit, leaves groupIndex at -1 and is
                // copied unchanged.
                if (StringsKt.contains((String) it.next(), current, false)) {
                    break;
                }
                groupIndex++;
            }
            // letters of one look-alike group collapse to the group's first letter
            if (groupIndex >= 0) {
                result = ((String) letterGroups.get(groupIndex)).charAt(0);
            } else {
                result = current;
            }
            sb.append(result);
        }
        // Example: "34 dg 12" normalizes to "34DG12" and returns "34OO12".
        return sb.toString();
    }
}
