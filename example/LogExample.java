import java.io.File;

import com.i2.srm.eis.logapi.LogException;
import com.i2.srm.eis.logapi.LogManager;
import com.i2.srm.eis.logapi.LogManagerImpl;
import com.i2.srm.eis.logapi.LogOptions;
import com.i2.srm.eis.logapi.Logger;
import com.i2.srm.eis.logapi.PropertiesHelper;

/**
 * <p>Shows the calls of logapi. Run it from the project's root after the build:</p>
 * <p>java -cp target/classes example/LogExample.java</p>
 */
public class LogExample
{
	public static void main(String[] args) throws LogException
	{
		LogManager manager = LogManagerImpl.getLogManager();

		// the default options from log.cfg write to the global error log
		Logger logger = manager.createLogger(manager.createLogOptions());
		logger.info("Example started");
		logger.warn("Disk almost full");
		logger.error("Could not read the order file");
		logger.debug("Not written: DEBUG is above the level INFO that log.cfg sets");
		try
		{
			Integer.parseInt("abc");
		}
		catch (NumberFormatException e)
		{
			logger.error("Bad number in the order file", e);
		}

		// a job logger writes job<id>.log in its location
		File jobs = new File("jobs");
		jobs.mkdirs();
		LogOptions jobOptions = new LogOptions();
		jobOptions.setScope(LogOptions.JOB);
		jobOptions.setType(LogOptions.JOB_TYPE);
		jobOptions.setLocation(jobs.getAbsolutePath());
		jobOptions.setJobID(42);
		Logger jobLogger = manager.createLogger(jobOptions);
		jobLogger.info("Job 42 started");
		jobLogger.debug("Job 42 read 3 orders");
		jobLogger.info("Job 42 finished");

		System.out.println("Error log: " + new File(PropertiesHelper.getProperty("globalerrorlog.filename")).getAbsolutePath());
		System.out.println("Job log:   " + new File(jobs, "job42.log").getAbsolutePath());
	}
}
