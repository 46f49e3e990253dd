// Stands for firebase-encoders-proto's @Protobuf annotation type, the key of a field descriptor's tag property.
package app.metrics;

public @interface ChainKey {}
