package com.i2.srm.eis.logapi;

/**
 * <p>Defines the interface of the log manager, which hands out log options
 *	and loggers. Get it with LogManagerImpl.getLogManager().</p>
 *
 */
public interface LogManager {
	LogOptions createLogOptions();
	Logger createLogger(LogOptions options) throws LogException;
}
