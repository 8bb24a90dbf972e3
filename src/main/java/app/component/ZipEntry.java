package app.component;

/**
 * One ZIP local file header as ZipEntryParser read it: the entry's name, compressed size and
 * method, whether only part of the header was read, whether its sizes follow the data (streaming), and the
 * header's raw bytes.
 */
public final class ZipEntry {
  public final String name;
  public final long compressedSize;
  public final int method;
  public final boolean partial;
  public final boolean streaming;
  public final byte[] headerBytes;

  public ZipEntry(String name, long compressedSize, int method, boolean partial, boolean streaming, byte[] headerBytes) {
    this.name = name;
    this.compressedSize = compressedSize;
    this.method = method;
    this.partial = partial;
    this.streaming = streaming;
    this.headerBytes = headerBytes;
  }
}
