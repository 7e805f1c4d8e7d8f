package com.i2.srm.eis.logapi;

/**
 * <p>Thrown when log options are set in a way that does not fit their scope and
 *	type, or when a logger cannot be created.</p>
 *
 */
public class LogException extends Exception
{
	public LogException(String message)
	{
		super(message);
	}
}
