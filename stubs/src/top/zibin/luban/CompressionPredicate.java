// Replacement for Luban (top.zibin:Luban, not served by any registry here): says whether a path is to be compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
