/*
 * Declares a public class with no fields or methods.
 */
package cn.bravalin.trafficapp.util;

public class MapSymbolUtil {
}
