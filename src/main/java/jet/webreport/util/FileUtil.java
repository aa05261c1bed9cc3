/*
 * Static helpers that split a file name into its directory and name parts, resolve . and ..
 * segments in a path, and copy files while counting bytes. Each path helper uses '/' when the
 * input contains it and the platform separator otherwise, and returns null for null input.
 */
package jet.webreport.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileUtil {

    public static String getFilePath(String filename) {
        if (filename == null)
            return filename;

        char sc = '/';
        if (filename.indexOf(sc) == -1)
            sc = File.separatorChar;

        // Keeps everything up to and including the last separator; for example, a/b/c.txt gives
        // a/b/.
        int pos = filename.lastIndexOf(new String(new char[] { sc }));

        return (pos == -1 ? filename : filename.substring(0, pos + 1));
    }

    public static String getFileName(String filename) {
        if (filename == null)
            return filename;

        String path = getFilePath(filename);
        // Example: a/b/c.txt has the path a/b/, so the name is c.txt.
        return filename.substring(path.length());
    }

    public static String getCanonicalPath(String path) {
        if (path == null)
            return path;

        char separatorChar = '/';
        if (path.indexOf(separatorChar) == -1)
            separatorChar = File.separatorChar;

        List list = new ArrayList();
        List dirs = StringUtil.split(path, separatorChar);
        final int dirSize = dirs.size();

        String dir = (String) dirs.get(0);
        String nextDir = (dirSize > 1 ? (String) dirs.get(1) : "");

        // Looks one segment ahead. A segment is kept unless it is empty, . or .., and a following
        // .. drops the last kept one; for example, segments a, b, .., c keep [a, c].
        for (int i = 1; i <= dirSize; i++) {
            if (!(dir.equals("") || dir.equals("..") || dir.equals(".")))
                list.add(dir);

            if (nextDir.equals("..") && list.size() > 0)
                list.remove(list.size() - 1);

            dir = nextDir;
            nextDir = (i + 1 < dirSize ? (String) dirs.get(i + 1) : "");
        }

        StringBuffer sb = new StringBuffer();
        Iterator it = list.iterator();

        while (it.hasNext()) {
            String s = (String) it.next();
            // A segment containing a colon, such as a drive letter, gets no leading separator.
            // Every other kept segment gets one, so [a, c] gives /a/c.
            if (s.indexOf(":") == -1)
                sb.append(separatorChar);
            sb.append(s);
        }

        return sb.toString();
    }

    /**
     * Copies the file from one location to another.
     * <P>
     * 
     * @param srcFile
     *            the source file.
     * @param tgFile
     *            the destination file.
     * @return the bytes copyed from source file to the destination file.
     */
    public static long copyFile(String srcFile, String tgFile) {
        long copybytes = 0;
        try {
            copybytes = FileUtil.copyFile(new File(srcFile), new File(tgFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copybytes;
    }

    /**
     * Copies the file from one location to another.
     * <P>
     * 
     * @param srcFile
     *            the source file.
     * @param tgFile
     *            the destination file.
     * @return the bytes copyed from source file to the destination file.
     */
    public static long copyFile(File srcFile, File tgFile) throws IOException {
        // Try-with-resources closes both streams even if copying fails, and the target is created
        // or truncated. Copies 1024 bytes at a time and sums the bytes written.
        try (InputStream fis = new FileInputStream(srcFile);
                OutputStream fos = new FileOutputStream(tgFile)) {
            long copybytes = 0;
            byte[] databuf = new byte[1024];

            int size = -1;
            while ((size = fis.read(databuf)) > 0) {
                fos.write(databuf, 0, size);
                copybytes += size;
            }

            return copybytes;
        }
    }

}
