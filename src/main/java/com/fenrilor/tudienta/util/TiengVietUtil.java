/*
 * Detects and removes Vietnamese diacritics by looking up each character in tvChars and, for
 * conversion, taking the character at the same index in tvKhongDauChars.
 */
package com.fenrilor.tudienta.util;

public class TiengVietUtil {
	// Chuyen cac chu co dau thanh khong dau
	
    private static String tvChars = 
        "\u00e0\u00c0\u1ea3\u1ea2\u00e3\u00c3\u00e1\u00c1\u1ea1\u1ea0\u0103\u0102\u1eb1\u1eb0\u1eb3\u1eb2\u1eb5\u1eb4\u1eaf\u1eae\u1eb7\u1eb6\u00e2\u00c2\u1ea7\u1ea6\u1ea9\u1ea8\u1eab\u1eaa\u1ea5\u1ea4\u1ead\u1eac\u0111\u0110\u00e8\u00c8\u1ebb\u1eba\u1ebd\u1ebc\u00e9\u00c9\u1eb9\u1eb8\u00ea\u00ca\u1ec1\u1ec0\u1ec3\u1ec2\u1ec5\u1ec4\u1ebf\u1ebe\u1ec7\u1ec6\u00ec\u00cc\u1ec9\u1ec8\u0129\u0128\u00ed\u00cd\u1ecb\u1eca\u00f2\u00d2\u1ecf\u1ece\u00f5\u00d5\u00f3\u00d3\u1ecd\u1ecc\u00f4\u00d4\u1ed3\u1ed2\u1ed5\u1ed4\u1ed7\u1ed6\u1ed1\u1ed0\u1ed9\u1ed8\u01a1\u01a0\u1edd\u1edc\u1edf\u1ede\u1ee1\u1ee0\u1edb\u1eda\u1ee3\u1ee2\u00f9\u00d9\u1ee7\u1ee6\u0169\u0168\u00fa\u00da\u1ee5\u1ee4\u01b0\u01af\u1eeb\u1eea\u1eed\u1eec\u1eef\u1eee\u1ee9\u1ee8\u1ef1\u1ef0\u00fd\u00dd\u1ef3\u1ef2\u1ef7\u1ef6\u1ef9\u1ef8\u1ef5\u1ef4";
    /**
     * Parallel to tvChars by position: the character at index i here replaces the character at
     * index i there.
     */
    public static String tvKhongDauChars =
        "aAaAaAaAaAaAaAaAaAaAaAaAaAaAaAaAaAdDeEeEeEeEeEeEeEeEeEeEeEiIiIiIiIiIoOoOoOoOoOoOoOoOoOoOoOoOoOoOoOoOoOuUuUuUuUuUuUuUuUuUuUuUyYyYyYyYyY";
    
    /**
     * Returns true at the first character found in tvChars; a null or empty string gives false.
     */
    public static boolean isTiengViet(String str){
        if(str == null) return false;

        char[] charSet = str.toCharArray();
        for(char oneChar : charSet){
            if(tvChars.contains(String.valueOf(oneChar))){
                return true;
            }
        }

        return false;
    }
    
    /**
     * A null argument throws NullPointerException from toCharArray.
     */
    public static String convertToKhongDau(String tiengVietStr){
        char[] charSet = tiengVietStr.toCharArray();
        char[] convertCharSet = new char[charSet.length];
        
        for(int i = 0; i < charSet.length; i++){
            // Characters not found in the table give -1 and are copied unchanged.
            int pos = tvChars.indexOf(charSet[i]);
            if(pos > -1){
                convertCharSet[i] = tvKhongDauChars.charAt(pos);
            }
            else{
                convertCharSet[i] = charSet[i];
            }
        }
        String khongDauStr = new String(convertCharSet);

        // The whole result is lowercased with the default locale, including characters that were
        // never accented, so "Xyz" comes back as "xyz".
        return khongDauStr.toLowerCase();
    }
    
}
