/*
 * Accepts a file name only if the whole name matches FilePatterns.PATTERN; the directory argument
 * is ignored.
 */
package app.component;

import java.io.File;
import java.io.FilenameFilter;

public final class PatternFileFilter implements FilenameFilter {

  public static final FilenameFilter FILTER = new PatternFileFilter();

  @Override
  public final boolean accept(File dir, String name) {
    return FilePatterns.PATTERN.matcher(name).matches();
  }
}
