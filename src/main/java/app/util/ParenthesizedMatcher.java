/*
 * Tests whether a string equals an expected one, either directly or after removing one pair of
 * outer parentheses that encloses the whole string and trimming the inside.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ParenthesizedMatcher {
    public static boolean matches(String current, String expected) {
        Intrinsics.checkNotNullParameter(current, "current");
        if (current.equals(expected)) {
            return true;
        }
        if (current.length() == 0) {
            return false;
        }
        int parenthesesCount;

        int index = 0;
        int depth = 0;
        // The first character must be '(' and depth may reach 0 only at the last character, so
        // "(a)(b)" fails at its first ')' and "((x)" ends with depth 1.
        while (index < current.length()) {
            char character = current.charAt(index);
            if (index == 0 && character != '(') {
                return false;
            }
            if (character == '(') {
                depth += 1;
            } else if (character == ')') {
                depth -= 1;
                if (depth == 0 && index != current.length() - 1) {
                    return false;
                }
            }
            index++;
        }
        parenthesesCount = depth;
        if (parenthesesCount == 0) {
            // Only one layer is stripped: "( x )" matches "x", but "((x))" gives "(x)" and does
            // not.
            String current2 = current.substring(1, current.length() - 1);
            Intrinsics.checkNotNullExpressionValue(current2, "this as java.lang.String…ing(startIndex, endIndex)");
            return Intrinsics.areEqual(StringsKt.trim(current2).toString(), expected);
        }
        return false;
    }

}
