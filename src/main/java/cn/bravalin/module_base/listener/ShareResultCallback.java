/*
 * Marker interface for share results; it declares no methods.
 */
package cn.bravalin.module_base.listener;

public interface ShareResultCallback {

}
