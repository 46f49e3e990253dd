/*
 * Locates the "meta" block through a big-endian table directory, then an "Emji" or "emji" entry
 * inside it. The little-endian data at that entry is wrapped in a new i1.b_2. Every path that does
 * not reach such an entry ends in an IOException. All reads go through a duplicate, so the
 * caller's buffer position is left unchanged.
 */
package app.util;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/**
 * Tablo dizinli bir dosyadan "meta" bloğundaki veri tablosunu okuyan sınıf
 */
public abstract class MetadataReader {

    /**
     * Caps the directory's record count before scanning; any larger 16-bit count is rejected
     * outright.
     */
    private static final int MAX_RECORDS = 100;

    /**
     * Verilen veriyi i1.b_2 olarak okumaya çalışır.
     *
     * @param map İç veri
     */
    public static i1.b_2 readMetadata(MappedByteBuffer map) throws IOException {
        final i1.b_2 metadata;
        ByteBuffer byteBuffer = map.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
        // Masked with 0xFFFF so the count reads as unsigned, 0 to 65535.
        int recordCount = byteBuffer.getShort() & 0xFFFF;
        if (recordCount > MAX_RECORDS) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) byteBuffer).position(byteBuffer.position() + 6);
        // -1 marks the block as not found; real offsets are unsigned 32-bit values held in a long,
        // so they are never negative.
        long metadataEntriesBlock = -1;
        // Each record is 16 bytes: a tag, a skipped int, the block offset, and another skipped
        // int.
        for (int i = 0; i < recordCount; i++) {
            int id = byteBuffer.getInt();
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            long offset = ((long) byteBuffer.getInt()) & 0xFFFFFFFFL;
            ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
            if (0x6D657461 == id) { // "meta"
                metadataEntriesBlock = offset;
                break;
            }
        }
        if (metadataEntriesBlock != -1) {
            ((Buffer) byteBuffer).position(byteBuffer.position() + (int) (metadataEntriesBlock - byteBuffer.position()));
            ((Buffer) byteBuffer).position(byteBuffer.position() + 12);
            // Read as unsigned; each entry is 12 bytes: a tag, an offset from the block start, and
            // an ignored int.
            long entryCount = byteBuffer.getInt() & 0xFFFFFFFFL;
            for (int i = 0; i < entryCount; i++) {
                int id = byteBuffer.getInt();
                long offset = ((long) byteBuffer.getInt()) & 0xFFFFFFFFL;
                byteBuffer.getInt();
                if (0x456D6A69 == id || 0x656D6A69 == id) { // "Emji", "emji"
                    ((Buffer) byteBuffer).position((int) (metadataEntriesBlock + offset));
                    metadata = new i1.b_2();
                    ByteBuffer data = byteBuffer;
                    data.order(ByteOrder.LITTLE_ENDIAN);
                    int stringTableSize = data.getInt(data.position());
                    // Example: at position 200, an int of 12 gives a start of 212. An int of 8
                    // stored at 212 then puts L at 204, and M is the short read at 204.
                    int stringTableStart = data.position() + stringTableSize;
                    metadata.N = data;
                    metadata.K = stringTableStart;
                    metadata.L = stringTableStart - data.getInt(stringTableStart);
                    metadata.M = data.getShort(metadata.L);
                    return metadata;
                }
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
