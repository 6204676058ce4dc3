/*
 * Writes text dumps into a Stalker_log folder on external storage. saveToLogDir checks that
 * storage is mounted, then tries writeFile under the external storage root and, if that returns
 * false, again under /sdcard. writeFile creates missing parent folders, replaces any existing file
 * and reports success as a boolean.
 */
package sen5.com.tvclublib.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileSaver {

  private static final String LOG_TAG = FileSaver.class.getSimpleName();
  /**
   * Resolved once when the class loads and ends with a separator, so a bare file name can be
   * appended directly.
   */
  private static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Stalker_log" + File.separator;

  private static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public static void saveToLogDir(String input, String fileName) {
    if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
      Logger.warn(LOG_TAG, "Can't save file: " + fileName + "\n" + "No sd card!");
      return;
    }

    if (!writeFile(input, new File(LOG_DIR + fileName))) {
      writeFile(input, new File("/sdcard/" + "Stalker_log" + File.separator + fileName));
    }

  }

  public static boolean writeFile(String str, File file) {
    BufferedWriter bw = null;
    OutputStreamWriter o = null ;
    FileOutputStream fileOutputStream = null;
    // Refuses when the parent path exists but is a file, since no folder can be made there.
    if (file == null || (file.getParentFile().exists() && !file.getParentFile().isDirectory())) {
      Logger.info(LOG_TAG, "can't save file " + (file == null ? " null == file" : file.getAbsolutePath()));
      return false;
    }
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }
    try {
      fileOutputStream = new FileOutputStream(file);
      o =new OutputStreamWriter(fileOutputStream);
      bw = new BufferedWriter(o);
      bw.write(str);
      Logger.info(LOG_TAG, String.format("Save %1$s success!", file.getAbsolutePath()));
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return false;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      // Closed outermost first so the BufferedWriter flushes its text before the underlying stream
      // closes; errors while closing are only printed and do not change the returned value.
      closeQuietly(bw);
      closeQuietly(o);
      closeQuietly(fileOutputStream);
    }
    return true;
  }
}
