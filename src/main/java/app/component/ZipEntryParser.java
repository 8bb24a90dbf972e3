/*
 * Gathers a ZIP local file header from input that arrives in pieces. readInto first fills the
 * fixed 30-byte part, then checks the signature, reads size, method and lengths, and collects the
 * rest of the header. buildEntry turns the bytes gathered so far into a ZipEntry and resets once
 * the header is complete.
 */
package app.component;

import java.util.Arrays;

public final class ZipEntryParser
{
  private static final int BUFFER_SIZE = 4096; 

  /**
   * Marks that no signature has been read yet for the current header.
   */
  private static final int ZIP_SIGNATURE_XZ = -1;

  private static final int signiture = 'P' | ('K' << 8) | (0x03 << 16) | (0x04 << 24); // LOCSIG

  public int bufferPos;

  public byte[] buffer;

  public long signature;

  public String name;

  public long compressedSize;

  public int method;

  public int nameLength;

  public boolean streaming;

  public int entryEnd;

  {
    buffer = new byte[BUFFER_SIZE];
    reset();
  }

  public final int readInto(final byte[] in, final int offset, final int length)
  {
	  // fillBuffer returns -1 while the input runs out before 30 bytes are gathered, so readInto
	  // keeps returning -1 until a later call completes them.
	  int pos = fillBuffer(30, in, offset , length);
    if (pos != -1)
    {
      if (signature == ZIP_SIGNATURE_XZ)
      {
        signature = ByteUtils.readUInt32(buffer, 0);
        if (signature == signiture)
        {
          streaming = false;

          compressedSize = ByteUtils.readUInt32(buffer, 18);

          method = ByteUtils.readUInt16(buffer, 8);

          nameLength = ByteUtils.readUInt16(buffer, 26);

          int extraLength = ByteUtils.readUInt16(buffer, 28);

          // A name of 8 bytes and an extra field of 4 give 30+8+4=42; for a non-matching signature
          // entryEnd stays at 30.
          entryEnd = nameLength + 30 + extraLength;
         
          // expand buffer as required
          int newSize = buffer.length;
          if (newSize < entryEnd)
          {
            // Doubling 4096 to cover an entryEnd of 5000 yields 8192; copyOf keeps the bytes
            // already read.
            while (newSize < entryEnd)
              newSize += newSize;
            buffer = Arrays.copyOf(buffer, newSize);
          }
        }
        else
          streaming = true;
      }

      int available = fillBuffer(entryEnd, in, offset + pos, length - pos);
      if (available == -1)
        return -1;
      pos += available;

      if (!streaming && name == null)
        name = new String(buffer, 30, nameLength);

    }
    else
      pos = -1;

    return pos;
  }

  public final int fillBuffer(final int size, final byte[] source, final int start, final int length)
  {
    int remaining = size - bufferPos;
    if (remaining > 0)
    {
      remaining = Math.min(length, remaining);
      System.arraycopy(source, start, buffer, bufferPos, remaining);
      bufferPos += remaining;
      if (bufferPos < size)
        return -1;
      return remaining;
    }
    return 0;
  }

  public final ZipEntry buildEntry()
  {
    if (bufferPos < entryEnd)
    {
      // header not fully read yet, return a partial entry
      return new ZipEntry(name, compressedSize, method, true, streaming, Arrays.copyOf(buffer, bufferPos));
    }

    ZipEntry entry = new ZipEntry(name, compressedSize, method, false, streaming, Arrays.copyOf(buffer, entryEnd));
    reset();

    return entry;
  }

  public final void reset()
  {
    signature = ZIP_SIGNATURE_XZ;
    nameLength = -1;
    entryEnd = 0x1e;
    name = null;
    bufferPos = 0;
    streaming = false;
    compressedSize = method = -1;
  }
}
