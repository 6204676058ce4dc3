// Stand-in for the bundled com.eric.xlee.lib FileUtils (not served): written from its callers
// (utils/IptvDataManager), only the members they use; the work is done by commons-io.
package com.eric.xlee.lib.io;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static String readFile(File file) throws IOException {
        return org.apache.commons.io.FileUtils.readFileToString(file, "UTF-8");
    }

    public static void writeFile(File file, StringBuilder content) throws IOException {
        org.apache.commons.io.FileUtils.write(file, content, "UTF-8");
    }
}
