/*
 * Returns the MD5 digest of a string's bytes, taken in the platform default charset, as lowercase
 * hex, or an empty string if MD5 is unavailable.
 */
package sen5.com.tvclublib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

  private static final String LOG_TAG = Md5Util.class.getSimpleName();

  public static final String md5(String s) {
    try {

      // Create MD5 Hash
      MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
      digest.update(s.getBytes());
      byte messageDigest[] = digest.digest();

      // Create Hex String
      StringBuilder hexString = new StringBuilder();
      for (byte aMessageDigest : messageDigest) {
        // Masking stops sign extension and the padding keeps two digits per byte: byte -1 becomes
        // "ff", byte 10 becomes "a" and then "0a".
        String h = Integer.toHexString(0xFF & aMessageDigest);
        while (h.length() < 2)
          h = "0" + h;
        hexString.append(h);
      }
      return hexString.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }
}
