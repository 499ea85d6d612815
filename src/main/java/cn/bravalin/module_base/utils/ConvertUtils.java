/*
 * Converts between byte counts and readable memory sizes: one method multiplies a size by a
 * caller-given unit factor, and the other picks B, KB, M or G by powers of 1024 and formats the
 * value with a chosen number of decimals.
 */
package cn.bravalin.module_base.utils;

public class ConvertUtils {

	/**
	 * 用于计算单位到byte值的一个转换
	 *
	 * @param memorySize 内存大小
	 * @param unit       单位类型
	 * @return 返回byte值
	 */
	public static long memorySize2Byte(final double memorySize, final int unit) {
		// A negative size returns -1 instead of a byte count; otherwise the product is truncated
		// toward zero, so 1.5 with unit 1024 gives 1536.
		if (memorySize < 0) return -1;
		return new Double(memorySize * unit).longValue();
	}


	/**
	 * byte单位转合适的内存大小
	 *
	 * @param byteNum   byte数值
	 * @param precision 保留的小数位数
	 * @return 合适的内存大小
	 */
	public static String byte2FitMemorySize(final long byteNum, final int precision) {
		if (precision < 0) {
			throw new IllegalArgumentException("precision shouldn't be less than zero!");
		}
		if (byteNum < 0) {
			throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
		} else if (byteNum < 1024L) {
			// The precision is spliced into the format pattern, so precision 2 gives "%.2fB"; 1536
			// bytes falls in the next branch and prints "1.50KB".
			return String.format("%." + precision + "fB", (double) byteNum);
		} else if (byteNum < 1048576L) {
			return String.format("%." + precision + "fKB", (double) byteNum / 1024.0);
		} else if (byteNum < 1073741824L) {
			return String.format("%." + precision + "fM", (double) byteNum / 1048576.0);
		} else {
			return String.format("%." + precision + "fG", (double) byteNum / 1073741824.0);
		}
	}
}
