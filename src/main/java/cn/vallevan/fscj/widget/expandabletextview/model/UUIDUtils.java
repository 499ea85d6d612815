package cn.vallevan.fscj.widget.expandabletextview.model;

import java.util.UUID;

/**
 * Random ids made of hex digits.
 */
public class UUIDUtils {
    /** A random id of length hex digits (at most 32). */
    public static String getRandomId(int length) {
        return UUID.randomUUID().toString().replace("-", "").substring(0, Math.min(length, 32));
    }
}
