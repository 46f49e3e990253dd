/*
 * Turns recognized text into a licence plate string. When a PlateRuleSet instance is loaded, both
 * entry points defer to its search, and parse also tries per-character alternatives from the rule
 * set's alias and index maps. Without one, extractPlate matches the plate pattern on each text
 * segment, and parse falls back to swapping look-alike letters and digits, scored by the number of
 * changes. isNeighbor is a separate geometric test on two text boxes.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/** Reads licence plates from recognized text. */
public abstract class PlateTextParser {

    /**
     * The groups are a two-digit prefix, one to three letters and two to four digits, with spaces,
     * dots or dashes allowed between them. The outer classes need a non-alphanumeric character on
     * each side, so a plate embedded in a longer run of letters or digits does not match.
     */
    public static final Regex plateRegex = new Regex("[^A-Z0-9]([0-9]{2})[ .-]*([A-Z]{1,3})[ .-]*([0-9]{2,4})[^A-Z0-9]");

    /**
     * Returns the plate in the text: an exact hit of the search index when one is loaded,
     * otherwise the first line that matches the plate pattern and passes validation.
     */
    public static String extractPlate(String rawText) {
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        PlateRuleSet searchIndex = PlateRuleSet.instance;
        // With an index loaded, only its search result counts; the pattern path below is not tried
        // even when the search finds nothing.
        if (searchIndex != null) {
            Hit hit = searchIndex.search(rawText);
            return hit != null ? hit.plate : null;
        }
        List<String> splitText = StringsKt.split(rawText, new char[0], false, 0);
        for (String question : splitText) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String upper = question.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            // After upper-casing, two non-ASCII code points are mapped to I, because the pattern
            // accepts only A-Z.
            String x = StringsKt.replace(upper, (char) 304, 'I', false);
            String cleanText = StringsKt.replace(x, (char) 305, 'I', false);
            String trimmed = StringsKt.trim(cleanText).toString();
            // A leading TR is dropped together with the spaces after it; since this runs after
            // upper-casing it also catches lower case, e.g. "tr 34 abc 123" becomes "34 ABC 123".
            if (StringsKt.startsWith(trimmed, "TR", false)) {
                String drop = trimmed.substring(2);
                Intrinsics.checkNotNullExpressionValue(drop, "substring(...)");
                trimmed = StringsKt.trim(drop).toString();
            }
            String safeText = trimmed;
            // The padding spaces give the pattern's boundary classes a character to match at the
            // start and end of the segment.
            String input = " " + safeText + " ";
            Intrinsics.checkNotNullParameter(input, "input");
            Matcher matcher = plateRegex.toPattern().matcher(input);
            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
            y5.e_2 matchGroups;
            if (!matcher.find(0)) {
                matchGroups = null;
            } else {
                matchGroups = new y5.e_2(matcher, input);
            }
            if (matchGroups != null) {
                Object x1 = matchGroups.a().get(1);
                Object x2 = matchGroups.a().get(2);
                Object x3 = matchGroups.a().get(3);
                // The three captured groups are joined without separators, e.g. " 34 ABC 123 "
                // yields "34ABC123".
                String plate = "" + x1 + x2 + x3;
                // A match that fails PlateUtils.isValid does not end the loop; the next segment is
                // tried, and the first valid one wins.
                if (PlateUtils.isValid(plate)) {
                    return plate;
                }
            }
        }
        return null;
    }

    /**
     * Returns the best plate reading of the text together with the number of corrected
     * characters: through the search index when one is loaded, otherwise by the plate
     * pattern and, failing that, by swapping look-alike letters and digits.
     */
    public static ExtractionResult parse(String rawText) {
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        PlateRuleSet searchIndex = PlateRuleSet.instance;
        if (searchIndex != null) {
            String str = rawText;
            Hit hit = searchIndex.search(str);
            // bestHit is a mutable holder that expandCombinations fills across all candidates, so
            // after the loop it holds whatever that method kept, or null.
            if (hit == null) {
                Ref.ObjectRef bestHit = new Ref.ObjectRef();
                ArrayList buildCandidates = searchIndex.buildCandidates(str);
                int size = buildCandidates.size();
                int i = 0;
                while (i < size) {
                    Object next = buildCandidates.get(i);
                    i++;
                    String candidate = (String) next;
                    // Each character's alternatives are the distinct non-null entries for it in
                    // the alias map and the index map; a character found in neither map gets an
                    // empty list.
                    ArrayList distinct = new ArrayList(candidate.length());
                    for (int i2 = 0; i2 < candidate.length(); i2++) {
                        char cc = candidate.charAt(i2);
                        distinct.add(CollectionsKt.distinct(kotlin.collections.ArraysKt.filterNotNull(new Character[]{(Character) searchIndex.aliases.get(cc), (Character) searchIndex.index.get(cc)})));
                    }
                    int lastIndex = distinct.size() - 1;
                    IntRange indices = new IntRange(0, lastIndex);
                    ArrayList dynamic = new ArrayList();
                    Iterator iterator = indices.iterator();
                    while (true) {
                        IntIterator progressionIterator = (IntIterator) iterator;
                        if (!progressionIterator.hasNext()) {
                            break;
                        }
                        Object i3 = progressionIterator.next();
                        int i4 = ((Number) i3).intValue();
                        // contains is true when the position has no alternatives; such positions
                        // are skipped, so dynamic lists only positions that can vary.
                        boolean contains = ((Collection) distinct.get(i4)).isEmpty();
                        if (contains) {
                            continue;
                        }
                        dynamic.add(i3);
                    }
                    char[] candChars = candidate.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(candChars, "toCharArray(...)");
                    // expandCombinations receives the varying positions, the per-position
                    // alternatives and the candidate's characters, and records its best result in
                    // bestHit.
                    PlateRuleSet.expandCombinations(dynamic, searchIndex, bestHit, distinct, 0, candChars, 0);
                }
                hit = (Hit) bestHit.element;
            }
            if (hit != null) {
                int cost = hit.cost;
                String plate = hit.plate;
                boolean fuzzy = hit.cost > 0;
                return new ExtractionResult(cost, plate, fuzzy);
            }
            // Null means neither the exact search nor any expansion found a plate; the non-index
            // path below is not tried.
            return null;
        }

        // No index loaded: try the plate pattern first, then look-alike character substitutions.
        String plainPlate = PlateTextParser.extractPlate(rawText);
        // A plain pattern match costs nothing and is returned before any substitution is
        // attempted.
        if (plainPlate != null) {
            return new ExtractionResult(0, plainPlate, false);
        }
        ExtractionResult bestHit = null;
        List<String> splitText = StringsKt.split(rawText, new char[0], false, 0);
        for (String question : splitText) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            String upper = question.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
            String x = StringsKt.replace(upper, (char) 304, 'I', false);
            String cleanText = StringsKt.replace(x, (char) 305, 'I', false);
            Pattern compile = Pattern.compile("[^A-Z0-9]+");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            // Every run of characters outside A-Z and 0-9 becomes one space, so all separator
            // kinds look the same before trimming.
            String replace = compile.matcher(cleanText).replaceAll(" ");
            Intrinsics.checkNotNullExpressionValue(replace, "replaceAll(...)");
            String trimmed = StringsKt.trim(replace).toString();
            if (StringsKt.startsWith(trimmed, "TR", false)) {
                String drop = trimmed.substring(2);
                Intrinsics.checkNotNullExpressionValue(drop, "substring(...)");
                trimmed = StringsKt.trim(drop).toString();
            }
            String qText = PlateUtils.normalize(trimmed);
            int wordLen = qText.length();
            // Only normalized texts of six to nine characters are framed; shorter or longer
            // segments are skipped.
            if (6 <= wordLen) {
                wordLen = qText.length();
                if (wordLen < 10) {
                    String normalized = PlateUtils.normalize(qText);
                    NormalizedPlate bestFrame = null;
                    // Each pair's first value is the letter count after the two leading digits,
                    // and its second is the number of trailing digits, as the zone test below uses
                    // them.
                    l: for (Pair p : (List<Pair>) PlateUtils.validPairs) {
                        int aBefore = ((Number) p.getFirst()).intValue();
                        int aAfter = ((Number) p.getSecond()).intValue();
                        int l = normalized.length();
                        int r = aBefore + 2;
                        // Only pairs whose total of 2 + letters + digits equals the text length
                        // are tried; e.g. an eight-character text would fit a pair (3, 3) but not
                        // (2, 3).
                        if (l != aAfter + r) {
                            continue;
                        }
                        StringBuilder map = new StringBuilder(normalized.length());
                        int cost = 0;
                        int i5 = 0;
                        for (int len = normalized.length(); i5 < len; i5++) {
                            char ch = normalized.charAt(i5);
                            // the first two characters and those after the letter group are digits
                            boolean digitZone = i5 < 2 || i5 >= r;
                            if (digitZone && !Character.isDigit(ch)) {
                                // A non-digit in a digit zone is replaced through letterToDigit at
                                // a cost of 1; with no mapping, the whole frame is abandoned and
                                // the next pair is tried.
                                Character digit = (Character) ((Map) PlateUtils.letterToDigit).get(ch);
                                if (digit == null) {
                                    continue l;
                                }
                                ch = digit;
                                cost++;
                            } else if (!digitZone && Character.isDigit(ch)) {
                                // This is the mirror case: a digit in the letter zone must map
                                // through digitToLetter, again costing 1 per change.
                                Character letter = (Character) ((Map) PlateUtils.digitToLetter).get(ch);
                                if (letter == null) {
                                    continue l;
                                }
                                ch = letter;
                                cost++;
                            }
                            map.append(ch);
                        }
                        String candidatePlate = map.toString();
                        Intrinsics.checkNotNullExpressionValue(candidatePlate, "toString(...)");
                        // Within a segment, the lowest-cost valid frame wins; on a tie, the
                        // earlier pair in validPairs is kept because the comparison is strict.
                        if (PlateUtils.isValid(candidatePlate) && (bestFrame == null || cost < bestFrame.cost)) {
                            bestFrame = new NormalizedPlate(cost, candidatePlate);
                        }
                    }
                    // Across segments, the same strict comparison keeps the first segment that
                    // reached the lowest cost.
                    if (bestFrame != null && (bestHit == null || bestFrame.cost < bestHit.cost)) {
                        int cost = bestFrame.cost;
                        String plate = bestFrame.plate;
                        boolean fuzzy = bestFrame.cost > 0;
                        bestHit = new ExtractionResult(cost, plate, fuzzy);
                    }
                }
            }
        }
        return bestHit;
    }
    /** Two boxes belong to the same plate if they are vertically adjacent and horizontally overlap. */
    public static final boolean isNeighbor(TextBox a, TextBox b) {
        int bb = b.top;
        int cc = b.left;
        int dd = b.right;
        int aa = a.bottom;
        int ff = a.left;
        int gg = a.right;
        int atop = a.top;
        // ab is the gap from the bottom of a to the top of b; it is negative when b starts above
        // a's bottom, which always passes the distance test. Swapping the arguments changes the
        // result.
        int ab = bb - aa;
        int aa1 = aa - atop;
        // Heights and widths are clamped to at least 1, so degenerate boxes still give positive
        // thresholds.
        if (aa1 < 1) {
            aa1 = 1;
        }
        int baa1 = b.bottom - bb;
        if (baa1 < 1) {
            baa1 = 1;
        }
        int dy = aa1;
        // The allowed gap is 1.6 times the taller height: heights 20 and 30 allow a gap of up to
        // 48.
        float f = Math.max(dy, baa1) * 1.6F;
        int ff1 = Math.min(gg, dd) - Math.max(ff, cc);
        if (ab > f) {
            return false;
        }
        int aa2 = gg - ff;
        if (aa2 < 1) {
            aa2 = 1;
        }
        int bf1 = dd - cc;
        if (bf1 < 1) {
            bf1 = 1;
        }
        // The overlap must reach 30% of the narrower width: widths 100 and 80 need at least 24.
        // Boxes that do not overlap give a negative value and fail.
        if ((float) ff1 < 0.3F * (float) Math.min(aa2, bf1)) {
            return false;
        }
        return true;
    }



}
