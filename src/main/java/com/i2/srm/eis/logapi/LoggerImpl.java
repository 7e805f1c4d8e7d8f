package com.i2.srm.eis.logapi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * <p>Logger implementation</p>
 *
 *@see com.i2.srm.eis.logapi.LogManager
 */
public class LoggerImpl implements Logger
{
	private int setLevel = 0;
	private String printToConsole;
	/**
	 * Set once a message reaches the console and cleared when a write ends. This stops the TRACE
	 * re-write of the same message from printing it twice.
	 */
	private boolean isPrintedToConsole = false;
	private  LogOptions logopt = null;

	public LoggerImpl(LogOptions options)
	{
		if (options != null)
		{
			this.logopt = options;
		}
	}

	/**
	 * <p>Internal wrapper method for writing the content to the log file. This is
	 *	method for all the types of messages being logged.</p>
	 *	<p>This method checks whether the particular log level is turned off or
	 *	not. (i.e. if INFO os turned off, then no info statements will be printed).</p>
	 *	<p>This also looks at the log scope and type to determine which log file to
	 *	write the output</p>
	 *
	 *@param level		int Message level
	 *@param message	String Message to the logged
	 */
	private synchronized void write(int level, String message)
	{
		//check for nulls
		if(logopt != null){
			// Console output happens before any level or enable check, so messages filtered from
			// the file still reach the console.
			if((logopt.isPrintToConsoleEnabled()==true) && (isPrintedToConsole == false)){
				System.out.println(message);
				isPrintedToConsole = true;
			}

			//Log levels below ERROR need to be handled differently. Backward compatibility with global_error log
			String levelName = null;

			if(level >= LogOptions.FATAL && level < LogOptions.TRACE)
			levelName = "Error";
			if(level == LogOptions.TRACE)
			levelName = "Trace";

			if((level >= LogOptions.FATAL && level < LogOptions.TRACE) && (logopt.isErrorLogEnabled() == false)){
				isPrintedToConsole = false;	// If errorLog is not enabled logger must reset this variable so that message will be printed to console
				return;
			}
			if(level == LogOptions.TRACE && (logopt.isTraceLogEnabled() == false)){
				isPrintedToConsole = false;	// If traceLog is not enabled logger must reset this variable so that message will be printed to console
				return;
			}

			// The level is read on every write, so options changed after construction take effect
			// at once.
			setLevel = logopt.getLevel();
			//use default= debug level
			if(setLevel == 0)
				setLevel = LogOptions.DEBUG;
			
			//resolve the levels: below TRACE, messages above the set level are dropped
			if(setLevel >= LogOptions.TRACE || level <= setLevel){
				// For global scope "Error" picks property "globalerrorlog.filename" and "Trace"
				// picks "globaltracelog.filename".
				String logFileName = getLogFileName(levelName);
			
			//get the time stamp
			GregorianCalendar currentDate = new GregorianCalendar();
			// Calendar months start at 0, hence the +1. The stamp has the form yyyy-MM-dd
			// HH:mm:ss.SSS.
			String timeStamp = StringManipulator.zeroFill(currentDate.get(Calendar.YEAR),2) + "-" +
							StringManipulator.zeroFill((currentDate.get(Calendar.MONTH)+1),2) + "-" +
							StringManipulator.zeroFill(currentDate.get(Calendar.DATE),2) + " " +
							StringManipulator.zeroFill(currentDate.get(Calendar.HOUR_OF_DAY),2) +":" +
							StringManipulator.zeroFill(currentDate.get(Calendar.MINUTE),2) +":" +
							StringManipulator.zeroFill(currentDate.get(Calendar.SECOND),2) + "." +
							StringManipulator.zeroFill(currentDate.get(Calendar.MILLISECOND),3);
			
			//append if the file is already present
			File logFile=new File(logFileName);
			try
			{
				
					// Appends to an existing file and creates it otherwise. The file is opened and
					// closed on each message.
					PrintWriter log = new PrintWriter (new FileOutputStream(logFileName,logFile.exists()));
					//indent continuation lines such as stack traces
					String indented = StringManipulator.replace(message,"\n","\n        ");
					log.println (timeStamp +" "+ indented);
					log.close();
				
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			
			// Sizes are KB counted as 1000 bytes: a limit of 500 rolls once the file passes 500000
			// bytes. A trace size not set in the options is read from the property, and a missing
			// property leaves 0, which rolls after every write.
			int currentMaxFileSize = 1000;
			if (logopt.getScope() == LogOptions.GLOBAL){
				if(logopt.getType() == LogOptions.GLOBAL_ERROR_TYPE){
					currentMaxFileSize = logopt.getErrorLogRollover();
				}
				else if(logopt.getType() == LogOptions.GLOBAL_TRACE_TYPE){
					currentMaxFileSize = logopt.getTraceLogRollover();
					String val = PropertiesHelper.getProperty("globaltracelog.filemaxsizekb");
					if(currentMaxFileSize == 0 && val != null && val.length()>0){
						currentMaxFileSize = new Integer(val).intValue();
					}
				}			
				// The size is checked after writing, so the rolled file holds the message that
				// crossed the limit.
				if (logFile.length()>currentMaxFileSize*1000){
				 	rollLogFile(levelName);
				}
				}
				
				// Non-TRACE messages of global loggers are written again at TRACE, so they also
				// reach the trace log when it is enabled. The second call has level TRACE, which
				// ends the recursion.
				if((level < LogOptions.TRACE) && logopt.getType() != LogOptions.JOB_TYPE)
					write (LogOptions.TRACE, message);
				else
					isPrintedToConsole = false;	// Reset this variable so that next message will be printed to console
			}
			else
				isPrintedToConsole = false;	// A message dropped by the level check must not keep the next one off the console
		}
	}
	
	/**
	 * <p>Uses the scope and message type to determine the log file name from
	 *	the property file</p>
	 *	@return String log file name
	 */
	private String getLogFileName(String levelName)
	{
		String logFileName = null;
		int scope = logopt.getScope();

		if(scope == LogOptions.GLOBAL)
		{
			//get the file name depending on whether its trace or error
			logFileName = PropertiesHelper.getProperty("global" + levelName.toLowerCase().trim() + "log.filename");
			//Need to put defaults if none has been specified by the user
			if(logFileName == null || logFileName.length() == 0)
			{
				//name the file after the level if no name is specified in the property file
				logFileName = levelName+".log";
			}
		} //GLOBAL scope
		else if(scope == LogOptions.JOB){
			String location = logopt.getLocation();
			if(location != null && location.length() > 0){
				String jobID = logopt.getJobID();
				try {
					// A numeric id gives "location//job42.log". Any other id is used as the file
					// name with no extension, e.g. "location//nightly".
					Long.parseLong (jobID);
					if (jobID != null && jobID.length() > 0)
					logFileName = location+"//job"+jobID+".log";
				}
				catch (NumberFormatException e)
				{
					if (jobID != null && jobID.length() > 0)
					logFileName = location+"//"+jobID;
				}
			}
		} //JOB scope
		// Job loggers without a location or job id fall back to the file "application".
		if(logFileName == null || logFileName.trim().length() == 0)
			logFileName = "application";
		
		return logFileName;
	}
	
	/**
	 * <p>Simple method that does the logic for rolling a log file</p>
	 *@param levelName 	Level name used to resolve the log file to be rolled
	 */
	private void rollLogFile(String levelName)
	{
		GregorianCalendar date = new GregorianCalendar();
		
		//roll the log filename
		if (logopt.getScope() == LogOptions.GLOBAL)
		{
			// The current file is renamed with a yyyyMMddHHmmss suffix. The next write then
			// creates a new file under the old name.
			String logFileName = this.getLogFileName(levelName);
			File oldlog = new File(logFileName);
			File newlog = new File (logFileName 
				+ "." +
				(StringManipulator.zeroFill(date.get(Calendar.YEAR), 2)) +
				(StringManipulator.zeroFill((date.get(Calendar.MONTH)+1), 2)) + 
				(StringManipulator.zeroFill(date.get(Calendar.DAY_OF_MONTH), 2)) + 
				(StringManipulator.zeroFill(date.get(Calendar.HOUR_OF_DAY), 2)) +
				(StringManipulator.zeroFill(date.get(Calendar.MINUTE), 2)) +
				(StringManipulator.zeroFill(date.get(Calendar.SECOND), 2))
				);
			//rename the current log to its name with the date appended
			oldlog.renameTo(newlog);
		}
	}
	
	/**
	 * <p>Internal method to write a message with an exception to the log</p>
	 *
	 *@param level		int level of the message
	 *@param message	String text message to log
	 *@param e			Exception object to log
	 */
	private void write(int level, String message, Exception e)
	{
		String stackTrace = "";
		
		if (e != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream ps = new PrintStream(baos);
			ps.flush();
			e.printStackTrace(ps);
			stackTrace = baos.toString();
			ps.close();
		}
		// The newline puts the stack trace below the message. An empty message, as from
		// write(level, e), leaves the trace alone.
		if(message != null && message.length() > 0){
				message = message+"\n";
		}
		write(level, message + stackTrace);
	}
	
	/**
	 * <p>Method to confine the logging of an exception to the log</p>
	 *
	 *@param level		int level of the message
	 *@param e			Exception to be logged
	 */
	private void write(int level, Exception e)
	{
		write (level, "", e);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.DEBUG</p>
	 *
	 *@param message String message to use in the log
	 */
	public void debug(String message)
	{
		write(LogOptions.DEBUG, "[DEBUG] " + message);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.INFO</p>
	 *
	 * @param message String message to use in the log
	 */
	public void info(String message)
	{
		write(LogOptions.INFO, "[INFO] " + message);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.WARN</p>
	 *
	 * @param message String message to use in the log
	 */
	public void warn(String message)
	{
		write(LogOptions.WARN, "[WARN] " + message);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.ERROR</p>
	 *
	 * @param message String message to use in the log
	 */
	public void error(String message)
	{
		write(LogOptions.ERROR, "[ERROR] " + message);
	}
	
	/**
	 * <p>Logs the exception to the error part of the log</p>
	 *
	 * @param e Exception to be logged
	 */
	public void error(Exception e)
	{
		write(LogOptions.ERROR, "[ERROR] ", e);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.ERROR</p>
	 * <p>This will also include the stack trace of the exception for debugging</p>
	 *
	 *@param message	String Message to be logged
	 *@param e			Exception to be logged
	 */
	public void error(String message, Exception e)
	{
		write(LogOptions.ERROR, "[ERROR] " + message, e);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.FATAL</p>
	 *
	 * @param message String message to use in the log
	 */
	public void fatal(String message)
	{
		write(LogOptions.FATAL, "[FATAL] " + message);
	}
	
	/**
	 * <p>Logs the exception to the error part of the log</p>
	 *
	 * @param e Exception to be logged
	 */
	public void fatal(Exception e)
	{
		write(LogOptions.FATAL, "[FATAL] ", e);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.FATAL</p>
	 * <p>This will also include the stack trace of the exception for debugging</p>
	 *
	 *@param message	String Message to be logged
	 *@param e			Exception to be logged
	 */
	public void fatal(String message, Exception e)
	{
		write(LogOptions.FATAL, "[FATAL] " + message, e);
	}
	
	/**
	 * <p>Writes the message to the write method with the level as LogOptions.TRACE</p>
	 *
	 * @param message String message to use in the log
	 */
	public void trace(String message)
	{
		write(LogOptions.TRACE, "[TRACE] " + message);
	}
	
	/**
	 * <p>Writes the trace of an object to the log</p>
	 *
	 *@param appname	Application Name
	 *@param device		Device
	 *@param job		Job
	 *@param source		Source (i.e. method, etc.)
	 */
	public void trace(String appname, String device, String job, String source)
	{
		String message = "[TRACE]" + source + "\n";
		message = message + "\t\t" + "<" + appname + ">";
		message = message + ":<" + device + ">";
		message = message + ":<" + job + ">\n";
		
		write(LogOptions.TRACE, message);
	}
	//Writes the performance message at INFO level when performance logging is enabled
	public void perf (String message){
		// Performance messages go out at INFO, so they also depend on the level and on the error
		// log being enabled.
		if(logopt == null){
			return;
		}
		else if(logopt != null && logopt.isPerfLogEnabled() == false)
			return;
		String threadName = Thread.currentThread().getName();
		message = "[PERF]"+ threadName +" "+message+"\n";
		write(LogOptions.INFO,message);
	}
	
	/**
	 * <p>Logger implementation of the method that provides a way to set the</p>
	 *	<p>log options after the logger has been created.</p>
	 *
	 *@param LogOptions
	 */
	public void setOptions(LogOptions argLogOptions)
	{
		if(argLogOptions != null){
			int level = argLogOptions.getLevel();
			// Options with a level outside 1 to 6 are ignored and the current options are kept.
			if (level >= LogOptions.FATAL && level <= LogOptions.TRACE)
				logopt = argLogOptions;
		}
	}
	
	/**
	 * <p>Returns the current log options this LoggerImpl object is using</p>
	 *
	 *	@return LogOptions
	 */
	public LogOptions getOptions()
	{
		if(logopt != null)
		{
			return logopt;
		}
		else
			return null;
	}
}
