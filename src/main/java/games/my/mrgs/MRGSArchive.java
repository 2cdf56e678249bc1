/*
 * Turns nested maps, lists and scalars into a tagged, big-endian byte stream and reads them back.
 * Each value is one tag byte and then its payload: a four-byte count and the entries, recursively,
 * for maps and lists; four or eight bytes for numbers; one byte for a boolean; length-prefixed
 * UTF-8 for a string. Writing appends to data. Reading walks data from position, so the header
 * must be written with a length prefix before the root. readObject starts at the current position.
 */
package games.my.mrgs;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Binary archive of MRGSMap/MRGSList trees (strings, numbers, booleans inside). A stream starts
 * with a header string, written with {@link #writeString(String, boolean)}; {@link #readObject()}
 * skips it and reads the root.
 */
public final class MRGSArchive {
    private static final String HEADER = "MRGSArchive AKEB 2012";
    /**
     * Each tag is a printable letter, so a zero byte matches no tag, and reading past the end
     * fails in readValue.
     */
    private static final byte NULL = 'N', MAP = 'M', LIST = 'L', STRING = 'S', INT = 'I', LONG = 'J',
            DOUBLE = 'D', FLOAT = 'F', BOOLEAN = 'Z';

    /** The object written or read. */
    public Object root;
    /** Bytes written so far, or the bytes to read. */
    public byte[] data = new byte[0];
    /** The bytes the archive was opened with. */
    public byte[] source = new byte[0];
    /** Read position in data. */
    public int position;

    /** Appends s; with a length prefix when prefixed is true. */
    public void writeString(String s, boolean prefixed) {
        // The prefix counts UTF-8 bytes, not characters: "é" gives a length of 2.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (prefixed) {
            writeInt(bytes.length);
        }
        append(bytes);
    }

    public void writeObject(Object object) {
        // A null value is stored as its tag alone, with no payload.
        if (object == null) {
            append(new byte[]{NULL});
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            append(new byte[]{MAP});
            // The entry count comes first, then key and value pairs, each written as a full tagged
            // value.
            writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeObject(entry.getKey());
                writeObject(entry.getValue());
            }
        } else if (object instanceof List) {
            List<?> list = (List<?>) object;
            append(new byte[]{LIST});
            writeInt(list.size());
            for (Object item : list) {
                writeObject(item);
            }
        } else if (object instanceof Integer || object instanceof Short || object instanceof Byte) {
            append(new byte[]{INT});
            writeInt(((Number) object).intValue());
        } else if (object instanceof Long) {
            append(new byte[]{LONG});
            writeLong((Long) object);
        } else if (object instanceof Double) {
            append(new byte[]{DOUBLE});
            // A double is stored as its IEEE bit pattern in a long, so it reads back exactly, NaN
            // and signs included.
            writeLong(Double.doubleToLongBits((Double) object));
        } else if (object instanceof Float) {
            append(new byte[]{FLOAT});
            writeInt(Float.floatToIntBits((Float) object));
        } else if (object instanceof Boolean) {
            append(new byte[]{BOOLEAN, (byte) ((Boolean) object ? 1 : 0)});
        } else {
            // Any other type is stored as its toString text and is read back as a String, not as
            // the original type.
            append(new byte[]{STRING});
            writeString(object.toString(), true);
        }
    }

    /** Reads the root after the header; null when the header is missing or the data is cut. */
    public Serializable readObject() {
        try {
            // The header is read as a length prefix and then that many bytes of text. A mismatch
            // returns null and leaves root unchanged.
            int length = readInt();
            String header = new String(data, position, length, StandardCharsets.UTF_8);
            position += length;
            if (!HEADER.equals(header)) {
                MRGSLog.error("MRGSArchive: unknown header");
                return null;
            }
            Object value = readValue();
            root = value;
            return (Serializable) value;
        } catch (RuntimeException e) {
            MRGSLog.error("MRGSArchive: cannot read", e);
            return null;
        }
    }

    private Object readValue() {
        // The tag is read at position and position moves past it before the payload is read.
        byte tag = at(position++);
        switch (tag) {
            case NULL:
                return null;
            case MAP: {
                int size = readInt();
                // Any map comes back as an MRGSMap, and any list as an MRGSList, whatever Map or
                // List type was written.
                MRGSMap map = new MRGSMap();
                for (int i = 0; i < size; i++) {
                    Object key = readValue();
                    map.put(key, readValue());
                }
                return map;
            }
            case LIST: {
                int size = readInt();
                MRGSList list = new MRGSList();
                for (int i = 0; i < size; i++) {
                    list.add(readValue());
                }
                return list;
            }
            case INT:
                return readInt();
            case LONG:
                return readLong();
            case DOUBLE:
                return Double.longBitsToDouble(readLong());
            case FLOAT:
                return Float.intBitsToFloat(readInt());
            case BOOLEAN:
                // Any nonzero byte reads as true, not only the 1 that writeObject writes.
                return at(position++) != 0;
            case STRING: {
                int length = readInt();
                String s = new String(data, position, length, StandardCharsets.UTF_8);
                position += length;
                return s;
            }
            default:
                throw new IllegalStateException("unknown tag " + tag);
        }
    }

    private void append(byte[] bytes) {
        // Every append copies the whole buffer into a new array that is bytes.length longer.
        byte[] grown = Arrays.copyOf(data, data.length + bytes.length);
        System.arraycopy(bytes, 0, grown, data.length, bytes.length);
        data = grown;
    }

    private void writeInt(int v) {
        // The high byte comes first: 258 is written as 00 00 01 02.
        append(new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v});
    }

    private void writeLong(long v) {
        // The high 32 bits are written first, to match readLong.
        writeInt((int) (v >>> 32));
        writeInt((int) v);
    }

    private int readInt() {
        // Masking with 0xff stops bytes above 127 from sign-extending into the higher bits.
        int v = ((at(position) & 0xff) << 24) | ((at(position + 1) & 0xff) << 16)
                | ((at(position + 2) & 0xff) << 8) | (at(position + 3) & 0xff);
        position += 4;
        return v;
    }

    /** Bytes past the end read as 0: a decrypting reader may have cut trailing zero bytes. */
    private byte at(int index) {
        return index < data.length ? data[index] : 0;
    }

    private long readLong() {
        // Without the mask, a low word of 0xFFFFFFFF, read as int -1, would widen to all ones and
        // wipe out the high word in the OR.
        long high = readInt() & 0xffffffffL;
        long low = readInt() & 0xffffffffL;
        return (high << 32) | low;
    }
}
