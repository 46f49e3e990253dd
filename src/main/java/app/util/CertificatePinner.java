/*
 * Builds a certificate pin string by hashing the encoded public key with SHA-256 and
 * Base64-encoding the digest by hand against Base64Alphabet.MAP. The key bytes are range-checked
 * and copied, then wrapped in a ByteBlock whose size sets how many bytes are digested. The digest
 * is encoded in groups of three bytes, and the tail is padded.
 */
package app.util;

import app.bytes.Base64Alphabet;
import app.bytes.ByteBlock;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.ArraysKt;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

public abstract class CertificatePinner {
    // Returns "sha256/" followed by the Base64 of the SHA-256 digest of the certificate's public key.
    public static String sha256Pin(X509Certificate certificate) throws NoSuchAlgorithmException {
        StringBuilder builder = new StringBuilder("sha256/");
        byte[] encoded = certificate.getPublicKey().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "publicKey.encoded");
        int length = encoded.length;
        long longLength = encoded.length;
        int index = 0;
        // Checks offset 0 and count length against the array length; for the full range of the
        // array this check always passes.
        RangeChecks.checkOffsetAndCount(longLength, 0, length);
        byte[] keyBytes = ArraysKt.copyOfRange(encoded, 0, length);
        ByteBlock keyBlock = new ByteBlock(keyBytes);
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // The digest input length comes from keyBlock.size(), read from the block that wraps
        // keyBytes.
        messageDigest.update(keyBytes, 0, keyBlock.size());
        byte[] hash = messageDigest.digest();
        Intrinsics.checkNotNull(hash);
        new ByteBlock(hash);
        byte[] map = Base64Alphabet.MAP;
        Intrinsics.checkNotNullParameter(map, "map");
        // Output gets four characters for every started group of three input bytes; for the
        // 32-byte SHA-256 digest that is (32 + 2) / 3 * 4 = 44 bytes.
        byte[] out = new byte[(hash.length + 2) / 3 * 4];
        // fullEnd marks where whole three-byte groups stop: 32 - 32 % 3 = 30, so the loop encodes
        // ten groups into 40 characters.
        int fullEnd = hash.length - hash.length % 3;
        int outIndex = 0;
        while (index < fullEnd) {
            byte b0 = hash[index];
            int thirdIndex = index + 2;
            byte b1 = hash[index + 1];
            index += 3;
            byte b2 = hash[thirdIndex];
            // The group's 24 bits are split into four 6-bit indexes into map, high bits first.
            out[outIndex] = map[(b0 & 0xff) >> 2];
            out[outIndex + 1] = map[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
            int lastOut = outIndex + 3;
            out[outIndex + 2] = map[(b1 & 0xf) << 2 | (b2 & 0xff) >> 6];
            outIndex += 4;
            out[lastOut] = map[b2 & 0x3f];
        }
        // Two leftover bytes, the SHA-256 case, give three characters and one padding byte 61,
        // which brings the output to 44. One leftover byte gives two characters and two padding
        // bytes, and none adds nothing.
        int remainder = hash.length - fullEnd;
        if (remainder != 1) {
            if (remainder == 2) {
                byte b0 = hash[index];
                byte b1 = hash[index + 1];
                out[outIndex] = map[(b0 & 0xff) >> 2];
                int thirdOut = outIndex + 2;
                out[outIndex + 1] = map[(b0 & 3) << 4 | (b1 & 0xff) >> 4];
                outIndex += 3;
                out[thirdOut] = map[(b1 & 0xf) << 2];
                out[outIndex] = 61;
            }
        } else {
            byte b0 = hash[index];
            out[outIndex] = map[(b0 & 0xff) >> 2];
            int thirdOut = outIndex + 2;
            out[outIndex + 1] = map[(b0 & 3) << 4];
            outIndex += 3;
            out[thirdOut] = 61;
            out[outIndex] = 61;
        }
        // The encoded bytes are read back as UTF-8 text and appended after the prefix.
        Charset charset = Charsets.UTF_8;
        return builder.append(new String(out, charset)).toString();
    }
}
