// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): privacy consent switch; the
// plain map stand-in has nothing to start, so the consent is only kept.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {

    private static boolean sAgreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }
}
