/*
 * Null and empty checks, where isEmpty treats a null sequence as empty before reading its length.
 */
package com.litesuits.common.util;

/**
 * 对象检查工具
 * 
 */
public class CheckUtils {
	/** 判断对象是否为null **/
	public static boolean isNull(Object o) {
		return o == null;
	}

	/** 判断字串是否为空，包括对null的判断* */
	public static boolean isEmpty(CharSequence cs) {
		return isNull(cs) || cs.length() == 0;
	}

}
