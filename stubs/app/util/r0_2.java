// Stands for a second (shaded) copy of firebase-encoders-proto's ProtobufDataEncoderContext, the same as z3.f.
package app.util;

public interface r0_2 extends z3.f {}
