package com.i2.srm.eis.logapi;

/**
 * <p>LogOptions encpasulates the data that will be passed to a logger when it 
 * is instantiated</p>
 *
 */
public class LogOptions {
	//constants for representing scope and type
	public final static int GLOBAL = 1001;
	/**
	 * Scope and type must pair up: GLOBAL with GLOBAL_ERROR_TYPE or GLOBAL_TRACE_TYPE, and JOB
	 * with JOB_TYPE. The rollover and job id setters throw on any other pairing.
	 */
	public final static int JOB = 1002;
	public final static int GLOBAL_ERROR_TYPE = 10001;	//GLOBAL scope
	public final static int GLOBAL_TRACE_TYPE = 10002;	  //GLOBAL scope
	public final static int JOB_TYPE = 10003;			  //JOB scope
	
	//debug levels
	public final static int FATAL = 1;
	/**
	 * Lower numbers are more severe. LoggerImpl writes a message when its level is at or below the
	 * configured level, so TRACE (6) lets every level through.
	 */
	public final static int ERROR = 2;
	public final static int WARN = 3;
	public final static int INFO = 4;
	public final static int DEBUG = 5;
	public final static int TRACE = 6;
	
	
	/**
	 * The defaults describe a job logger at DEBUG. Callers wanting global logs change scope and
	 * type before calling the rollover setters.
	 */
	private int scope = LogOptions.JOB;
	private int type = LogOptions.JOB_TYPE;
	private int level = LogOptions.DEBUG;
	private String logLocation = null;
	private boolean errorLogEnable = true;
	private boolean traceLogEnable = false;
	private boolean printToConsoleEnable = false;
	/**
	 * A limit of 0 makes LoggerImpl roll a global error log after every write, since any non-empty
	 * file exceeds 0 bytes.
	 */
	private int errorLogRollover = 0;		//rollover size in KB
	private int tracelogrollover = 0;		//rollover size in KB
	
	private boolean perfLogEnabled = false;
	private String jobid = null;
	
	/**
	 * <p>Returns the scope specified for the logger using the constants </p>
	 *
	 *	@return int
	 */
	public int getScope()
	{
		return this.scope;
	}
	
	/**
	 * <p>Sets the scope that should be used for setting the scope of all logs</p>
	 *
	 *	@param int
	 */
	public void setScope(int argScope)
	{
		this.scope = argScope;
	}
	
	/**
	 * <p>Returns the type used for the logger</p>
	 *
	 *	@return int
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * <p>Sets the type that should be used for creating the logger given the
	 *	constants.</p>
	 *
	 *	@param int
	 */
	public void setType(int argType)
	{
		this.type = argType;
	}
	
	/**
	 * <p>Returns the debug level specified for the loggers</p>
	 *
	 *	@return int
	 */
	public int getLevel()
	{
		return this.level;
	}
	
	/**
	 * <p>Sets the debug level that will be displayed by the logs.</p>
	 *	<p>If nothing is specified, the debug level will be debug.</p>
	 *
	 *	@param int
	 */
	public void setLevel(int argLevel)
	{
		// Out-of-range input such as 0 or 7 becomes TRACE, the most verbose level, not the DEBUG
		// default.
		if (argLevel < LogOptions.FATAL || argLevel > LogOptions.TRACE)
		{
			//if the user does not specify a valid level default to 'TRACE'
			this.level = LogOptions.TRACE;
		}
		else
		{
			this.level = argLevel;
		}
	}
	
	/**
	 * <p>Returns the job level dump directory</p>
	 *
	 *	@return String	Directory name with absolute path
	 */
	public String getLocation()
	{
		return this.logLocation;
	}
	
	/**
	 * <p>Sets the absolute path for the logs to which it should dump itself</p>
	 *
	 *	@param String	Path where the dumps will be made
	 *
	 *	@throws LogException
	 */
	public void setLocation(String argLogLocation) throws LogException
	{
		// Type must be set before location, because the check uses the current type. Only JOB_TYPE
		// accepts a location.
		if ((this.type == LogOptions.GLOBAL_ERROR_TYPE) || (this.type == LogOptions.GLOBAL_TRACE_TYPE))
		{
			throw new LogException("Cannot change location for global and trace logs!");
		}
		else
		{
			this.logLocation = argLogLocation;
		}
	}
	
	/**
	 * <p>Returns if the error logs are enabled</p>
	 *
	 *	@return boolean
	 */
	public boolean isErrorLogEnabled()
	{
		return this.errorLogEnable;
	}
	
	/**
	 * <p>Sets the option for enabling the error logs</p>
	 *
	 *	@param boolean
	 */
	public void setErrorLogEnable(boolean truth)
	{
		this.errorLogEnable = truth;
	}
	
	/**
	 * <p>Returns if the trace logging is enabled</p>
	 *
	 *	@return boolean
	 */
	public boolean isTraceLogEnabled()
	{
		return this.traceLogEnable;
	}
	
	/**
	 * <p>Sets the options for enabling trace log.</p>
	 *	<p>Note: This option can be set only for GLOBAL_TRACE_TYPE and JOB_TYPE.</p>
	 *
	 *	@param boolean
	 *
	 *	@throws LogException
	 */
	public void setTraceLogEnable(boolean truth) throws LogException
	{
		// Type and level must already be set. Options from createLogOptions are GLOBAL_ERROR_TYPE
		// and reject this until their type is changed.
		if ( ( (this.type == LogOptions.GLOBAL_TRACE_TYPE) || (this.type == LogOptions.JOB_TYPE) ) && (this.level == LogOptions.TRACE) )
		{
			this.traceLogEnable = truth;
		}
		else
		{
			throw new LogException("Cannot set the trace log for job logs or for log levels < 6");
		}
	}
	
	/**
	 * <p>Returns if the log dump messages need to be dumped to the console</p>
	 *
	 *	@return boolean
	 */
	public boolean isPrintToConsoleEnabled()
	{
		return this.printToConsoleEnable;
	}
	
	/**
	 * <p>Enable the printing of the log dump messages to the console</p>
	 *
	 *	@param boolean
	 */
	public void setPrintToConsoleEnable(boolean truth)
	{
		this.printToConsoleEnable = truth;
	}
	
	/**
	 * <p>Returns if the performance log is enabled</p>
	 *
	 *	@return boolean
	 */
	public boolean isPerfLogEnabled()
	{
		return this.perfLogEnabled;
	}
	
	/**
	 * <p>Enables the performance logging</p>
	 *
	 *	@param boolean
	 */
	public void setPerfLogEnable(boolean truth)
	{
		this.perfLogEnabled = truth;
	}
	
	/**
  * <p>Returns the rollover limit of the errorlog in <strong>KB</strong></p>
	*	<p>This limit is applicable to global error logging only</p>
	*
	*	@return int
	*/
	public int getErrorLogRollover()
	{
		return this.errorLogRollover;
	}
	
	/**
	* <p>Sets the rollover limit of the errorlog in <strong>KB</strong></p>
	*	<p>This limit is applicable to global error logging only</p>
	*
	*	@param int
	*
	*	throws LogException
	*/
	public void setErrorLogRollover (int rolloversize) throws LogException
	{
		if ((this.type == LogOptions.GLOBAL_ERROR_TYPE) && (this.scope == LogOptions.GLOBAL))
		{
			this.errorLogRollover = rolloversize;
		}
		else
		{
			// A rejected call also clears any limit set earlier.
			errorLogRollover = 0;
			throw (new LogException ("Cannot set a error rollover limit for job-level log file"));
		}
	}
	
	/**
	* <p>Returns the rollover limit of the tracelog in <strong>KB</strong></p>
	*	<p>This limit is applicable to global trace logging only</p>
	*
	*	@return int
	*/
	public int getTraceLogRollover()
	{
		return this.tracelogrollover;
	}
	
	/**
	* <p>Sets the rollover limit of the tracelog in <strong>KB</strong></p>
	*	<p>This limit is applicable to global trace logging only</p>
	*
	*	@param int
	*
	*	throws LogException
	*/
	public void setTraceLogRollover (int rolloversize) throws LogException
	{
		if ((this.type == LogOptions.GLOBAL_TRACE_TYPE) && (this.scope == LogOptions.GLOBAL))
		{
			this.tracelogrollover = rolloversize;
		}
		else
		{
			this.tracelogrollover = 0;
			throw (new LogException ("Cannot set a trace rollover limit for job-level log file"));
		}
	}
	
	/**
	* <p>Sets the job id that will be used for creating the job log</p>
  * <p>Note: this method must only be used when a job log needs to be created</p>
	*
	*	@param long Job Identifier
	*
	*	throws LogException
	*/
	public void setJobID (long lJobId) throws LogException
	{
		// A long such as 42 is stored as "42". LoggerImpl names numeric ids "job42.log" under the
		// location.
		if ((this.type == LogOptions.JOB_TYPE) && (this.scope == LogOptions.JOB))
		{
			jobid = Long.toString(lJobId);
		}
		else
		{
			throw (new LogException ("Cannot set job ID since the options have not been set for job-level logging"));
		}
	}
	
	/**
	* <p>Sets the job id that will be used for creating the job log. The job Id
	* can be any string which will be used to name the log file </p>
  * <p>Note: this method must only be used when a job log needs to be created</p>
	*
	*	@param Job Identifier
	*
	*	throws LogException
	*/
	public void setJobID (String jobid) throws LogException
	{
		if ((this.type == LogOptions.JOB_TYPE) && (this.scope == LogOptions.JOB))
		{
			// The string form is used as the file name as given, so empty or null is refused.
			if (jobid == null || jobid.length() <= 0)
			{
				throw (new LogException("Invalid value specified for job ID."));
			}

			this.jobid = jobid;
		}
		else
		{
			throw (new LogException ("Cannot set job ID since the options have not been set for job-level logging"));
		}
	}

	/**
	* <p>Returns the job Id</p>
	*
	*	@return String job Id
	*/
	public String getJobID()
	{
		return this.jobid;
	}
}
