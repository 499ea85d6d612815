// Replacement for EasyFloat (not served by any registry here): where a float goes after it has been dragged.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** stays where it was dropped */
    DEFAULT,
    /** moves to the right edge when dropped */
    RESULT_RIGHT
}
