/*
 * Finds a plate number in recognised text by building candidate strings and testing them against a
 * list of regular expressions. buildCandidates splits the text into lines and whitespace-separated
 * words, drops stop words, and joins each line's words in three ways; search then returns the
 * first candidate that fully matches any filter, with cost 0. expandCombinations is a separate
 * recursive search that swaps characters at ambiguous positions and keeps, in a shared reference,
 * the lowest-cost variant that a filter accepts.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PlateRuleSet {
   public final String name;
   public final String code;
   /**
    * Each entry is cast to Kotlin Regex, and matches() requires the whole candidate to match, not
    * just a substring.
    */
   public final ArrayList filters;
   public final Set stopWords;
   /**
    * minLength and maxLength are inclusive bounds on a candidate's length after normalisation.
    */
   public final int minLength;
   public final int maxLength;
   public final HashMap aliases;
   public final HashMap index;
   public static volatile PlateRuleSet instance;

   public PlateRuleSet(String name, String code, ArrayList filters, Set stopWords, int minLength, int maxLength, HashMap aliases, HashMap index) {
      this.name = name;
      this.code = code;
      this.filters = filters;
      this.stopWords = stopWords;
      this.minLength = minLength;
      this.maxLength = maxLength;
      this.aliases = aliases;
      this.index = index;
   }

   // Tries the alternative characters at the ambiguous positions (at most two substitutions)
   // and keeps the matching text with the fewest substitutions in best.
   public static final void expandCombinations(ArrayList<Integer> ambIndices, PlateRuleSet ruleSet, Ref.ObjectRef best, ArrayList<List<Character>> choiceMap, int depth, char[] current, int cost) {
      // Prunes any branch that already has three or more substitutions, so a result has cost 1 or
      // 2.
      if (cost > 2) {
         return;
      } else if (depth == ambIndices.size()) {
         // A leaf with no substitutions is skipped, so the text exactly as read is never reported
         // here; search handles that case.
         if (cost <= 0) {
            return;
         } else {
            ArrayList filters = ruleSet.filters;
            if (filters.isEmpty()) {
               return;
            } else {
               int filterIndex = 0;

               for (int filterCount = filters.size(); filterIndex < filterCount; filterIndex++) {
                  Regex f = (Regex)filters.get(filterIndex);
                  if (f.matches(new String(current))) {
                     // The strict comparison keeps the first hit found among equal costs, and
                     // branches run with the original character before each alternative.
                     if (best.element == null || cost < ((Hit) best.element).cost) {
                        best.element = new Hit(cost, new String(current));
                     }
                     break;
                  }
               }

               return;
            }
         }
      } else {
         int idx = ((Number)ambIndices.get(depth)).intValue();
         char orig = current[idx];
         // Example: with two ambiguous positions and one alternative each, the leaves are
         // unchanged (skipped), one swap at either position (cost 1), and both swapped (cost 2).
         expandCombinations(ambIndices, ruleSet, best, choiceMap, depth + 1, current, cost);
         Iterator choices = ((List)choiceMap.get(idx)).iterator();

         while(choices.hasNext()) {
            char repl = ((Character)choices.next()).charValue();
            current[idx] = repl;
            expandCombinations(ambIndices, ruleSet, best, choiceMap, depth + 1, current, cost + 1);
         }

         // Restores the character so that current is unchanged when this call returns, which the
         // caller's later branches depend on.
         current[idx] = orig;
      }
   }

   // Splits the text into lines and words and collects the joined words as plate candidates.
   public final ArrayList buildCandidates(String rawText) {
      LinkedHashSet commit = new LinkedHashSet();
      Iterator lines = StringsKt.split(rawText, new char[]{'\n', '\r'}, false, 0).iterator();

      while(lines.hasNext()) {
         String line = (String)lines.next();
         String upperLine = StringsKt.replace(line.toUpperCase(Locale.ROOT), 'İ', 'I', false);
         Pattern whitespace = Pattern.compile("[\\s]+");
         StringsKt.requireNonNegativeLimit(0);
         Matcher matcher = whitespace.matcher(upperLine);
         Iterable parts;
         // When the line starts with whitespace, the first split piece is empty; the length check
         // below drops it.
         if (!matcher.find()) {
            parts = Collections.singletonList(upperLine.toString());
         } else {
            ArrayList split = new ArrayList(10);
            int start = 0;

            do {
               split.add(upperLine.subSequence(start, matcher.start()).toString());
               start = matcher.end();
            } while(matcher.find());

            split.add(upperLine.subSequence(start, upperLine.length()).toString());
            parts = split;
         }

         ArrayList tokens = new ArrayList();

         for(Object part : parts) {
            String token = (String)part;
            if (token.length() > 0 && !this.stopWords.contains(token)) {
               tokens.add(part);
            }
         }

         if (!tokens.isEmpty()) {
            // Example: tokens 34, ABC, 123 give 34ABC123, ABC123 (first word dropped) and 34ABC
            // (last word dropped).
            commit.add(PlateUtils.normalize(CollectionsKt.joinToString(tokens, "", "", "", -1, "...", null)));
            if (tokens.size() > 1) {
               commit.add(PlateUtils.normalize(CollectionsKt.joinToString(CollectionsKt.drop(tokens, 1), "", "", "", -1, "...", null)));
               commit.add(PlateUtils.normalize(CollectionsKt.joinToString(CollectionsKt.dropLast(tokens, 1), "", "", "", -1, "...", null)));
            }
         }
      }

      ArrayList out = new ArrayList();
      Iterator candidates = commit.iterator();

      // The LinkedHashSet removes duplicates while keeping insertion order, so earlier lines win
      // in search.
      label46:
      while(candidates.hasNext()) {
         Object candidate = candidates.next();
         String repl = (String)candidate;
         int length = repl.length();
         // A candidate is kept only if its length is in range and every character is a letter or
         // digit.
         if (this.minLength <= length && length <= this.maxLength) {
            for(int pos = 0; pos < repl.length(); ++pos) {
               if (!Character.isLetterOrDigit(repl.charAt(pos))) {
                  continue label46;
               }
            }

            out.add(candidate);
         }
      }

      return out;
   }

   public final Hit search(String raw) {
      ArrayList candidates = this.buildCandidates(raw);
      int candidateIndex = 0;

      for(int candidateCount = candidates.size(); candidateIndex < candidateCount; ++candidateIndex) {
         String candidate = (String)candidates.get(candidateIndex);
         ArrayList matchers = this.filters;
         // With no filters, no candidate can match and search returns null.
         if (matchers.isEmpty()) {
            matchers = null;
         }

         if (matchers != null) {
            int filterIndex = 0;

            for(int filterCount = matchers.size(); filterIndex < filterCount; ++filterIndex) {
               if (((Regex)matchers.get(filterIndex)).matches(candidate)) {
                  return new Hit(0, candidate);
               }
            }
         }
      }

      return null;
   }
}
