/*
 * Encodes exactly one value for the current field, then rejects any further value with j4.b_2.
 * type picks the target: 0 sends to the encoder as r0_2, and any other value as z3.f, each
 * receiving field, the value and inline.
 */
package app.util;

import java.io.IOException;

public final class ValueEncoderContext implements j4.g_2 {
    public final int type;
    public boolean written;
    public boolean inline;
    public final j4.e_2 encoder;
    /**
     * The constructor leaves this null; b and c pass whatever is set here to the encoder.
     */
    public j4.c field;

    public ValueEncoderContext(j4.e_2 encoder, int i) {
        this.type = i;

        // Both flags start false, and nothing in this class resets written, so each context
        // accepts one value.
        this.written = false;
        this.inline = false;
        this.encoder = encoder;
    }

    @Override // j4.g_2
    public final j4.g_2 b(String value) throws IOException {
        int i = this.type;
        j4.e_2 target = this.encoder;
        switch (i) {
            case 0:
                // written is set before delegating, so a second call is rejected even if the
                // encoder throws.
                if (this.written) {
                    throw new j4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.written = true;
                ((r0_2) target).b(this.field, value, this.inline);
                return this;
            default:
                if (this.written) {
                    throw new j4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.written = true;
                ((z3.f) target).b(this.field, value, this.inline);
                return this;
        }
    }

    @Override // j4.g_2
    public final j4.g_2 c(boolean value) throws IOException {
        int i = this.type;
        j4.e_2 target = this.encoder;
        switch (i) {
            case 0:
                if (this.written) {
                    throw new j4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.written = true;
                ((r0_2) target).c(this.field, value ? 1 : 0, this.inline);
                return this;
            default:
                if (this.written) {
                    throw new j4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.written = true;
                ((z3.f) target).c(this.field, value ? 1 : 0, this.inline);
                return this;
        }
    }
}
