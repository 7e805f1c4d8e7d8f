package com.i2.srm.eis.logapi;

/**
 * <p>LogManagerImpl implements the functionality of the LogManager. This class
 *	responds to the requests to create new logger objects.</p>
 *
 */
public class LogManagerImpl implements LogManager, FileChangeListener
{
	/**
	 * Shared instance made on first call to getLogManager. Each construction registers another
	 * file change listener, so callers go through getLogManager rather than the constructor.
	 */
	private static LogManagerImpl instance = null;
	private FileMonitor 	fileMonitor = null; 
	
	
	/**
	 * <p>Singleton method to return a Log Manager object. If an instance
	 *	is already running, then it submits it, otherwise it creates a new
	 *	instance of the LogManager implementation.</p>
	 *	<p>Primarily, this is done because the LogManager registers
	 *	itself as a listener for changes to the log properties file</p>
	 *
	 *	@return LogManager
	 */
	public static synchronized LogManager getLogManager()
	{
		if (instance == null)
		{
			instance = new LogManagerImpl();
		}
		
		return instance;
	}
	
	
	
	/**
	 * <p>Constructor</p>
	 */
	protected LogManagerImpl()
	{
		try{
			String pollFrequency = PropertiesHelper.getProperty("log.pollfrequency");
			
			// A missing or non-numeric "log.pollfrequency" throws here and is caught below. The
			// manager is still built, but no listener is registered, so edits to log.cfg are not
			// picked up.
			int interval = new Integer(pollFrequency).intValue();
			this.fileMonitor = FileMonitor.getInstance();
			this.fileMonitor.addFileChangeListener(this,"log.cfg",interval);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	public void fileChanged(String filename){
		// Loggers read file names and the trace rollover size from properties on every write, so
		// these follow the reload. Values already copied into LogOptions do not.
		PropertiesHelper.reloadProperties();
	}

	/** 
	 * <p>createLogOptions returns a default set of log options</p>
	 *
	 *	@return LogOptions, or null if none could be created
	 */
	public LogOptions createLogOptions()
	{
		LogOptions options = null;
			
		try
		{
			// Scope and type are set first because setErrorLogRollover throws unless they are
			// GLOBAL and GLOBAL_ERROR_TYPE.
			options = new LogOptions();
			
			//set the default scope and type
			options.setScope(LogOptions.GLOBAL);	
			options.setType(LogOptions.GLOBAL_ERROR_TYPE);
			
			//check for error, trace, warning, info, debug and fatal threshold
			options.setLevel((new Integer(PropertiesHelper.getProperty("errorlog.loglevel"))).intValue());
			
			if (PropertiesHelper.getProperty("errorlog.enabled").equalsIgnoreCase("true"))
			{
				options.setErrorLogEnable(true);
			}
			else
			{
				options.setErrorLogEnable(false);
			}
	
			if (PropertiesHelper.getProperty("printtoconsole.enabled").equalsIgnoreCase("true"))
			{
				options.setPrintToConsoleEnable(true);
			}
			else
			{
				options.setPrintToConsoleEnable(false);
			}
			
			if (PropertiesHelper.getProperty("performancelog.enabled").equalsIgnoreCase("true"))
			{
				options.setPerfLogEnable(true);
			}
			else
			{
				options.setPerfLogEnable(false);
			}
		
			options.setErrorLogRollover (Integer.parseInt(PropertiesHelper.getProperty("globalerrorlog.filemaxsizekb")));
		} 
		catch (LogException e) 
		{
			// The partly filled options are still returned here, not null.
			System.out.println ("Some exceptions were encountered initializing the log option");
		}
		catch (RuntimeException e)
		{
			// A key of log.cfg is missing or not a number
			options = null;
		}
		return options;
	}


	/**
	 * <p>Instantiates a new instance of the logger implementation. If not provided
	 *	with options, it throws a LogException.</p>
	 *
	 *	@return Logger object
	 */
	public Logger createLogger(LogOptions options) throws LogException
	{
		// Null is rejected here although LoggerImpl itself accepts null and then writes nothing.
		if (options != null)
		{
			return new LoggerImpl(options);
		}
		else
		{
			throw new LogException("Cannot create new logger when options are null");
		}
	}
}
