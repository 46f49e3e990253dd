package app.util;

/** Amounts are kept in kuruş (long); 123450 is shown as "1.234,50 TL". */
public final class MoneyFormat {
    /** "1.234,50 TL" (negative: "-1.234,50 TL"). */
    public static String format(long kurus) {
        long abs = Math.abs(kurus);
        return (kurus < 0 ? "-" : "") + String.format(java.util.Locale.ROOT, "%,d", abs / 100).replace(',', '.')
                + "," + String.format(java.util.Locale.ROOT, "%02d", abs % 100) + " TL";
    }

    public static String formatKurus(long kurus) {
        return format(kurus);
    }

    /** For an input field: "1234,50" ("1234" when there are no kuruş). */
    public static String formatPlain(long kurus) {
        long abs = Math.abs(kurus);
        return (kurus < 0 ? "-" : "") + abs / 100 + (abs % 100 == 0 ? "" : String.format(java.util.Locale.ROOT, ",%02d", abs % 100));
    }

    public static String formatForInput(long kurus) {
        return formatPlain(kurus);
    }

    /**
     * Typed lira to kuruş: "12,50", "12.5", "1.234,50", "1234 TL" and "₺25" are read; null when the
     * text is no amount. A lone "." before exactly three digits groups thousands ("1.250" = 1250 TL).
     */
    public static Long parse(String text) {
        if (text == null) return null;
        String s = text.replace("TL", "").replace("₺", "").replace(" ", "").trim();
        int comma = s.lastIndexOf(','), dot = s.lastIndexOf('.');
        int sep = Math.max(comma, dot);
        if (sep >= 0 && comma < 0 && (s.indexOf('.') != dot || s.length() - dot - 1 == 3)) sep = -1;
        String whole = (sep < 0 ? s : s.substring(0, sep)).replace(".", "").replace(",", "");
        String frac = sep < 0 ? "" : s.substring(sep + 1);
        if (!whole.matches("-?\\d*") || !frac.matches("\\d{0,2}") || whole.replace("-", "").isEmpty() && frac.isEmpty()) return null;
        long lira;
        try {
            lira = whole.replace("-", "").isEmpty() ? 0 : Long.parseLong(whole.replace("-", ""));
        } catch (NumberFormatException tooLong) {
            return null;
        }
        long kurus = lira * 100 + (frac.isEmpty() ? 0 : Long.parseLong(frac) * (frac.length() == 1 ? 10 : 1));
        return whole.startsWith("-") ? -kurus : kurus;
    }

    public static Long parseKurus(String text) {
        return parse(text);
    }

    public static Long parseAmount(String text) {
        return parse(text);
    }
}
