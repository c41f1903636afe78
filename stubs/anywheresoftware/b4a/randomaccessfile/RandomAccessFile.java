// Working replacement for the B4A RandomAccessFile library, written from this project's callers, on
// java.io.RandomAccessFile: each read takes its position and leaves CurrentPosition after it.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RandomAccessFile {
    public long CurrentPosition;
    private java.io.RandomAccessFile file;
    private ByteOrder order;

    /** Opens the file in little endian order. */
    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        Initialize2(dir, fileName, readOnly, true);
    }

    public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
        CurrentPosition = 0;
    }

    public long getSize() throws IOException {
        return file.length();
    }

    /** Reads up to length bytes into buffer at start; returns the count read (fewer at the end). */
    public int ReadBytes(byte[] buffer, int start, int length, long position) throws IOException {
        file.seek(position);
        int total = 0;
        for (int count; total < length && (count = file.read(buffer, start + total, length - total)) > 0; ) {
            total += count;
        }
        CurrentPosition = position + total;
        return total;
    }

    public int ReadInt(long position) throws IOException {
        byte[] bytes = new byte[4];
        ReadBytes(bytes, 0, 4, position);
        return ByteBuffer.wrap(bytes).order(order).getInt();
    }

    /** The byte at position, 0..255, or -1 past the end. */
    public int ReadUnsignedByte(long position) throws IOException {
        file.seek(position);
        int value = file.read();
        CurrentPosition = position + 1;
        return value;
    }

    public void Close() throws IOException {
        file.close();
    }
}
