// Stands for R8's outlined string concatenations (b = a + i + b, c..e = joined pieces, f = a StringBuilder of five pieces).
package o;

public final class s_2 {
    public static String b(int i, String a, String b) { return a + i + b; }
    public static String c(Object a, Object b) { return "" + a + b; }
    public static String d(Object a, Object b, Object c, Object d) { return "" + a + b + c + d; }
    public static String e(Object a, Object b, Object c, Object d, Object e) { return "" + a + b + c + d + e; }
    public static StringBuilder f(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
