// Stands for Guava's Function as shaded into ML Kit (f = apply).
package com.google.android.gms.internal.mlkit_vision_text_bundled_common;

public interface i7 {
    Object f(Object input);
}
