/*
 * Hashes a byte array with MD5 and returns the digest as 32 upper-case hex characters; if the
 * platform has no MD5 provider, it logs the exception and returns null.
 */
package app.util;

import app.util.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(byte[] input){
        byte[] digest;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(input);
            digest = m.digest();

            StringBuffer buf = new StringBuffer("");
            int i;

            for (int offset = 0; offset < digest.length; offset++)
            {
                i = digest[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as ff, later FF.
                if (i < 0)
                    i += 256;
                // Pads values below 16 so each byte gives two characters, e.g. 10 prints as 0a.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e);
        }
        return null;
    }
}
