package app.util;

public abstract class HashMixer {
    // Scrambles the bits of a hash code
    public static int mix(int code) {
        // The long products are truncated back to 32 bits, both before and after the 15-bit
        // rotation.
        return (int) (Integer.rotateLeft((int) (code * 3432918353L), 15) * 461845907L);
    }
}
