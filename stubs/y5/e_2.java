// Stands for kotlin.text.MatcherMatchResult (a = getGroupValues), built from a matcher that has just found a match.
package y5;

import java.util.List;
import java.util.regex.Matcher;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class e_2 {
    private final MatchResult result;

    public e_2(Matcher matcher, CharSequence input) {
        result = new Regex(matcher.pattern()).find(input, matcher.start());
    }

    public List a() { return result.getGroupValues(); }
}
