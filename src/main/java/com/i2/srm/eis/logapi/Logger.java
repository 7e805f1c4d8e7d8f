package com.i2.srm.eis.logapi;

/**
 * <p>Defines the interface for the logger implementation.</p>
 *
 */
public interface Logger {
	// methods for logging various levels of error messages
	void debug(String message);
	void info(String message);
	void warn(String message);
	void error(String message);
	void error(Exception e);
	void error(String message, Exception e);
	void fatal(String message);
	void fatal(Exception e);
	void fatal(String message, Exception e);
	
	// method for logging the trace messages
	void trace(String message);
	/**
	 * Writes the source on one line and the three values in angle brackets on the next, all at
	 * TRACE level.
	 */
	void trace(String appname, String device, String job, String source);

	//method to log performance messages
	void perf (String message);
	
	//method for setting and getting LogOptions
	void setOptions(LogOptions options);
	LogOptions getOptions();
}
