// Stands for an R8-merged lambda class; kind 1 is firebase-encoders-proto's default fallback encoder.
package app.util;

public final class PrinterPickListener {
    public final int kind;

    public PrinterPickListener(int kind) { this.kind = kind; }
}
