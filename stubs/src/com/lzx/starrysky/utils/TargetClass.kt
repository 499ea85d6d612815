// Stand-in for StarrySky (not served by any registry here): its Kotlin top-level helper.
package com.lzx.starrysky.utils

/** The class of that name, or null when there is none. */
fun getTargetClass(className: String): Class<*>? =
    try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        null
    }
