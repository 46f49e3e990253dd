// Stands for firebase-encoders-proto's @Protobuf annotation type, the key of a field descriptor's tag property.
package app.util;

public @interface o0_2 {}
