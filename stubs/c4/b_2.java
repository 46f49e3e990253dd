// Stands for a play-services-auth API key object (R8 name; kind 0 is the sign-in API's).
package c4;

public final class b_2 {
    public final int kind;

    public b_2(int kind) { this.kind = kind; }
}
