/*
 * Provides a static helper that packs a dotted version string into one long.
 */
package com.evvidor.advert.sdk.utils;

public class CommonUtils {

    // Packs a four-part version name into one long (8/16/16/24 bits); 0 if it cannot be parsed
    public static long transform(String verName){
        long verno = 0;
        try {
            String[] tmpArray = verName.split("\\.");
            int major = Integer.valueOf(tmpArray[0]);
            verno <<= 8;
            // Masking wraps out-of-range parts, so major 256 packs as 0.
            verno += (major & 0xff);
            int minor = Integer.valueOf(tmpArray[1]);
            verno <<= 16;
            verno += (minor & 0xffff);
            int patch = Integer.valueOf(tmpArray[2]);
            verno <<= 16;
            verno += (patch & 0xffff);
            int build = Integer.valueOf(tmpArray[3]);
            verno <<= 24;
            verno += (build & 0xffffff);
        }catch (Exception e){
            // Reached on null, non-numeric parts or fewer than four parts.
            verno = 0;
        }
        return verno;
    }
}
