package com.i2.srm.eis.logapi;

/**
 * <p>String helpers used to build time stamps and to lay out log messages.</p>
 *
 */
public class StringManipulator
{
	/**
	 * <p>Writes the number with leading zeros to at least width digits.</p>
	 *
	 *	@return String
	 */
	public static String zeroFill(int value, int width)
	{
		return String.format("%0" + width + "d", value);
	}

	/**
	 * <p>Replaces every occurrence of find in source with replacement.</p>
	 *
	 *	@return String
	 */
	public static String replace(String source, String find, String replacement)
	{
		return source.replace(find, replacement);
	}
}
