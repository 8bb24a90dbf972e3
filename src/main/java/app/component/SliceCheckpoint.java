/*
 * A mutable value object for one file's extraction position: status, path, offset, remaining bytes
 * and previous chunk. Two instances are equal when all five fields are equal, and hashCode
 * combines the same five fields.
 */
package app.component;

public final class SliceCheckpoint {
  public int fileExtractionStatus;

  public String filePath;

  public long fileOffset;

  public long remainingBytes;

  public int previousChunk;

  public SliceCheckpoint(
      int fileExtractionStatus,
      String filePath,
      long fileOffset,
      long remainingBytes,
      int previousChunk) {
    this.fileExtractionStatus = fileExtractionStatus;
    this.filePath = filePath;
    this.fileOffset = fileOffset;
    this.remainingBytes = remainingBytes;
    this.previousChunk = previousChunk;
  }

  /**
   * Leaves every field at its default: numbers 0 and filePath null.
   */
  public SliceCheckpoint() {
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SliceCheckpoint) {
      SliceCheckpoint other = (SliceCheckpoint) o;
      if (fileExtractionStatus == other.fileExtractionStatus) {
        String filePath = this.filePath;
        // Null paths compare equal to each other, so two empty checkpoints are equal.
        if ((filePath == null ? other.filePath == null : filePath.equals(other.filePath))
            && fileOffset == other.fileOffset
            && remainingBytes == other.remainingBytes
            && previousChunk == other.previousChunk) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by XOR and then multiplied by 1000003. Each long is folded by XORing
    // its high and low halves: for fileOffset 2^32+5 that gives 1 XOR 5, which is 4.
    int h = (fileExtractionStatus ^ 1000003) * 1000003;
    String filePath = this.filePath;
    int pathHash = filePath == null ? 0 : filePath.hashCode();
    long fileOffset = this.fileOffset;
    long remainingBytes = this.remainingBytes;
    return (((h ^ pathHash) * 1000003 ^ (int) (fileOffset ^ fileOffset >>> 32)) * 1000003
        ^ (int) (remainingBytes >>> 32 ^ remainingBytes)) * 1000003 ^ previousChunk;
  }

  @Override
  public String toString() {
    int fileExtractionStatus = this.fileExtractionStatus;
    String filePath = this.filePath;
    long fileOffset = this.fileOffset;
    long remainingBytes = this.remainingBytes;
    int previousChunk = this.previousChunk;
    // String.valueOf turns a null path into "null", so this length is always defined. The extra
    // 157 only sizes the builder's initial capacity.
    int length = String.valueOf(filePath).length();
    return new StringBuilder(length + 157).append("SliceCheckpoint{fileExtractionStatus=").append(fileExtractionStatus)
        .append(", filePath=").append(filePath).append(", fileOffset=").append(fileOffset)
        .append(", remainingBytes=").append(remainingBytes)
        .append(", previousChunk=").append(previousChunk).append("}").toString();
  }
}
