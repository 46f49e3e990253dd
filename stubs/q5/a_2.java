// Stands for kotlin.jvm.functions.Function0 (R8 name a() = invoke()). Kept only for the licence
// file app/ui/LicenseAction, which implements it and is left as it is; the rest of the app uses
// the real Function0.
package q5;

import kotlin.jvm.functions.Function0;

public interface a_2 extends Function0 {
    Object a();

    @Override
    default Object invoke() { return a(); }
}
