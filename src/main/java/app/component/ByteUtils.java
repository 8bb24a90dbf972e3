package app.component;

/**
 * Little-endian reads of the unsigned fields of ZIP headers.
 */
final class ByteUtils {

  private ByteUtils() {
  }

  static long readUInt32(byte[] bytes, int offset) {
    return ((long) readUInt16(bytes, offset + 2) << 16) | readUInt16(bytes, offset);
  }

  static int readUInt16(byte[] bytes, int offset) {
    return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8);
  }
}
