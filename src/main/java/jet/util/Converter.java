/*
 * Converts text between simplified and traditional Chinese one character at a time, using two
 * lookup tables filled from resource/ConvertTable.txt on first use. convertString calls init
 * whenever needsInit finds either table empty, then picks a table from the source and target type
 * codes.
 */
package jet.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Chinese Conversion Tools
 */
public class Converter {

    public static int UNKNOWN = -1;
    public static int GB2312 = 0;
    public static int GBK = 1;
    public static int BIG5 = 2;
    public static int CNS11643 = 3;
    public static int TYPES = 4;

    public static Hashtable s2t = new Hashtable();
    public static Hashtable t2s = new Hashtable();

    private final static String RESOURCE_PATH = "resource/ConvertTable.txt";
    
    public static synchronized void init() {
        try (InputStream is = ClassLoader.getSystemResourceAsStream(RESOURCE_PATH);
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF8"))) {
            String line = null;
            while( (line = br.readLine()) != null) {
                if( line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                // A line ABC maps A to B in s2t and maps both B and C back to A in t2s. Blank
                // lines and lines starting with # were skipped above.
                s2t.put(line.substring(0, 1).intern(), line.substring(1, 2));
                for(int i = 1; i < line.length(); i++ ) {
                    t2s.put(line.substring(i, i + 1).intern(), line.substring(0, 1));
                }
            }
        } catch (Exception ex) {
            // Errors are printed and swallowed. If the tables are left empty, needsInit is true
            // again, so the next conversion retries the load.
            ex.printStackTrace();
        }
    }

    private static synchronized boolean needsInit() {
        if (s2t.size() == 0 || t2s.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Converts a string between simplified and traditional Chinese.
     * @param fromString String
     * @param fromType int
     * @param toType int
     * @return String
     */
    public static String convertString(String fromString, int fromType,
            int toType) {

        StringBuffer toString = new StringBuffer();
        if (needsInit())
            init();

        String temp;

        for (int i = 0; i < fromString.length(); i++) {
            temp = fromString.substring(i, i + 1);
            // Characters missing from the chosen table are copied as they are. The reverse table
            // is used only when the target is GB2312, and any other combination copies the input
            // unchanged.
            if ( (fromType == GB2312 || fromType == GBK) &&
                 (toType == BIG5 || toType == CNS11643)) {
                if (s2t.containsKey(temp)) {
                    toString.append(s2t.get(temp.intern()));
                } else {
                    toString.append(temp);
                }
            } else if ( (fromType == BIG5 || fromType == CNS11643) &&
                       toType == GB2312) {
                if (t2s.containsKey(temp)) {
                    toString.append(t2s.get(temp.intern()));
                } else {
                    toString.append(temp);
                }
            } else {
                toString.append(temp);
            }
        }

        return toString.toString();
    }



}
