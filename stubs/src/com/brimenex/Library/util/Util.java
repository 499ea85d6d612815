// Replacement for the bank SDK's own util library (not served by any registry): its bitmapToBase64 (a bitmap as
// Base64 JPEG text) is the app's own cn.vallevan.fscj.utils.BitmapUtil.bitmapToBase64.
package com.brimenex.Library.util;

import cn.vallevan.fscj.utils.BitmapUtil;

public class Util extends BitmapUtil {
}
