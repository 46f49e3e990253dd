// Stands for firebase-encoders' EncoderConfig (registerEncoder = registerHandler).
package app.encoderconfig;

import app.encoder.ErrorSink;

public interface HandlerConfig {
    HandlerConfig registerHandler(Class type, ErrorSink encoder);
}
