package app.component;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/**
 * The Class ConcatFileInputStream.
 */
public final class ConcatFileInputStream extends InputStream
{
  /** The files. */
  public final Enumeration<File> files;

  /** The current. */
  public InputStream current;

  /**
   * Instantiates a new concat file input stream.
   *
   * @param files
   *           the files
   * @throws IOException
   *            Signals that an I/O exception has occurred.
   */
  public ConcatFileInputStream(Enumeration<File> files) throws IOException
  {
    // An empty enumeration leaves current null, so every read returns -1 at once.
    this.files = files;
    // move to the first file
    openNextFile();
  }

  /**
   * Open a next file.
   *
   * @throws IOException
   *            Signals that an I/O exception has occurred.
   */
  public final void openNextFile() throws IOException
  {
    // The previous file is closed before the next is opened, so at most one file is open at a
    // time.
    if (current != null)
      current.close();
    current = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
  }

  @Override
  public final void close() throws IOException
  {
    super.close();

    if (current != null)
    {
      current.close();
      current = null;
    }
  }

  @Override
  public final int read() throws IOException
  {
    // Loops so that an empty file is skipped instead of ending the stream early.
    while (true)
    {
      if (current == null)
        return -1;

      int result = current.read();
      if (result == -1)
        openNextFile();
      else
        return result;
    }
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException
  {
    // At end of stream, -1 is returned before the arguments are checked.
    if (current == null)
      return -1;

    Objects.requireNonNull(buffer);

    if (offset < 0 || length < 0 || length > buffer.length - offset)
      throw new IndexOutOfBoundsException();

    if (length == 0)
      return 0;

    // Returns bytes from one file only, so a read can be short at a file boundary even when more
    // files follow.
    do
    {
      int count = current.read(buffer, offset, length);

      if (count > 0)
        return count;

      openNextFile();
    } while (current != null);

    return -1;
  }
}
