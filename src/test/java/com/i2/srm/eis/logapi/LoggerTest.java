/*
 * Drives the library as a caller would: get the manager, build options, create a logger, then read
 * the files it writes. Global logs go to error.log and trace.log in target, as the test log.cfg
 * sets, and job logs go to a temporary folder. Each test starts with those target files removed,
 * so whole-file matches see only its own lines. One test rewrites log.cfg on the class path and
 * restores it in a finally block, so later tests read the shipped settings.
 */
package com.i2.srm.eis.logapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * <p>Tests the jobs of the library as a caller joins it: manager, options, logger, then the
 *	files it writes. The test log.cfg sets level WARN and points the global logs at target/.</p>
 */
public class LoggerTest
{
	/**
	 * Matches the time stamp that starts each file line: a four-digit year, month and day, then
	 * the time down to milliseconds and a space.
	 */
	private static final String STAMP = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} ";
	private static final File TARGET = new File("target");
	private static final File ERROR_LOG = new File(TARGET, "error.log");
	private static final File TRACE_LOG = new File(TARGET, "trace.log");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final LogManager manager = LogManagerImpl.getLogManager();

	@Before
	public void removeLogs()
	{
		// The trailing ".*" also removes rolled copies such as error.log plus a time suffix, so
		// the rollover test finds only its own.
		for (File file : TARGET.listFiles((dir, name) -> name.matches("(error|trace|moved)\\.log.*")))
		{
			file.delete();
		}
	}

	private static String read(File file) throws IOException
	{
		// A missing file reads as empty, so a match on it fails rather than throwing.
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
	}

	private LogOptions traceOptions() throws LogException
	{
		LogOptions options = new LogOptions();
		options.setScope(LogOptions.GLOBAL);
		options.setType(LogOptions.GLOBAL_TRACE_TYPE);
		// The level is set before the trace enable, which is refused at any level but TRACE.
		options.setLevel(LogOptions.TRACE);
		options.setTraceLogEnable(true);
		return options;
	}

	private LogOptions jobOptions() throws LogException
	{
		LogOptions options = new LogOptions();
		options.setScope(LogOptions.JOB);
		options.setType(LogOptions.JOB_TYPE);
		options.setLocation(folder.getRoot().getPath());
		return options;
	}

	@Test
	public void defaultOptionsComeFromLogCfg()
	{
		LogOptions options = manager.createLogOptions();
		// These values come from the test log.cfg.
		assertEquals(LogOptions.WARN, options.getLevel());
		assertTrue(options.isErrorLogEnabled());
		assertFalse(options.isPrintToConsoleEnabled());
		assertTrue(options.isPerfLogEnabled());
		assertEquals(500, options.getErrorLogRollover());
	}

	@Test
	public void createLoggerNeedsOptions() throws Exception
	{
		manager.createLogger(manager.createLogOptions()).error("made");
		assertTrue(read(ERROR_LOG).contains("[ERROR] made"));
		assertThrows(LogException.class, () -> manager.createLogger(null));
	}

	@Test
	public void globalErrorLogWritesTimeStampedMessagesUpToTheLevel() throws Exception
	{
		Logger logger = manager.createLogger(manager.createLogOptions());
		logger.fatal("f");
		logger.error("e");
		logger.warn("w");
		logger.info("i");
		logger.debug("d");
		String log = read(ERROR_LOG);
		// Level WARN lets FATAL, ERROR and WARN through and drops INFO and DEBUG; the whole-file
		// match also proves order and one line per message.
		assertTrue(log, log.matches(STAMP + "\\[FATAL\\] f\n" + STAMP + "\\[ERROR\\] e\n" + STAMP + "\\[WARN\\] w\n"));
	}

	@Test
	public void exceptionsAreWrittenWithIndentedStackTraces() throws Exception
	{
		Logger logger = manager.createLogger(manager.createLogOptions());
		logger.error("failed", new IllegalStateException("boom"));
		logger.fatal(new IllegalArgumentException("bad"));
		String log = read(ERROR_LOG);
		assertTrue(log, log.contains("[ERROR] failed\n        java.lang.IllegalStateException: boom\n        \tat com.i2."));
		// A fatal call with only an exception writes an empty message, then the trace indented by
		// eight spaces.
		assertTrue(log, log.contains("[FATAL] \n        java.lang.IllegalArgumentException: bad\n        \tat com.i2."));
	}

	@Test
	public void globalTraceLogTakesTracesAndErrors() throws Exception
	{
		Logger logger = manager.createLogger(traceOptions());
		logger.trace("step");
		logger.trace("app", "device", "job", "source");
		logger.error("bad");
		String trace = read(TRACE_LOG);
		assertTrue(trace, trace.contains("[TRACE] step\n"));
		// The four-argument trace puts the source right after the tag, then app, device and job on
		// an indented line.
		assertTrue(trace, trace.contains("[TRACE]source\n        \t\t<app>:<device>:<job>\n"));
		assertTrue(trace, trace.contains("[ERROR] bad\n"));
		// An error from a trace logger also goes to the error log, written there once.
		assertTrue(read(ERROR_LOG).matches(STAMP + "\\[ERROR\\] bad\n"));
	}

	@Test
	public void jobLogIsNamedAfterTheJobId() throws Exception
	{
		LogOptions options = jobOptions();
		options.setJobID(42);
		manager.createLogger(options).info("numbered");
		options.setJobID("nightly");
		manager.createLogger(options).info("named");
		assertTrue(read(new File(folder.getRoot(), "job42.log")).contains("[INFO] numbered"));
		// A string ID is used as the file name as it stands, while a number becomes job<id>.log.
		assertTrue(read(new File(folder.getRoot(), "nightly")).contains("[INFO] named"));
	}

	@Test
	public void perfWritesOnlyWhenEnabled() throws Exception
	{
		LogOptions options = manager.createLogOptions();
		options.setLevel(LogOptions.INFO);
		Logger logger = manager.createLogger(options);
		logger.perf("took 5 ms");
		// The logger reads this same options object on each call, so switching perf off after
		// creation still silences it.
		options.setPerfLogEnable(false);
		logger.perf("hidden");
		String log = read(ERROR_LOG);
		assertTrue(log, log.contains("[PERF]" + Thread.currentThread().getName() + " took 5 ms"));
		assertFalse(log, log.contains("hidden"));
	}

	@Test
	public void consolePrintsEachMessageOnce() throws Exception
	{
		LogOptions options = manager.createLogOptions();
		options.setPrintToConsoleEnable(true);
		Logger logger = manager.createLogger(options);
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(console, true));
		try
		{
			logger.debug("a");
			logger.error("b");
		}
		finally
		{
			System.setOut(out);
		}
		// The console gets each message once, without a time stamp, and here even DEBUG is printed
		// though the level is WARN.
		assertEquals("[DEBUG] a\n[ERROR] b\n", console.toString());
	}

	@Test
	public void errorLogRollsOverPastItsSize() throws Exception
	{
		LogOptions options = manager.createLogOptions();
		options.setErrorLogRollover(1);
		Logger logger = manager.createLogger(options);
		String big = "x".repeat(1000);
		logger.error(big);
		logger.error("fresh");
		// Rollover 1 is passed by the 1000-character message, so the next write moves the file to
		// a name with 14 digits appended and starts error.log anew.
		File[] rolled = TARGET.listFiles((dir, name) -> name.matches("error\\.log\\.\\d{14}"));
		assertEquals(1, rolled.length);
		assertTrue(read(rolled[0]).contains(big));
		assertTrue(read(ERROR_LOG).matches(STAMP + "\\[ERROR\\] fresh\n"));
	}

	@Test
	public void changedLogCfgIsReadAgain() throws Exception
	{
		File cfg = new File(getClass().getClassLoader().getResource("log.cfg").toURI());
		byte[] original = Files.readAllBytes(cfg.toPath());
		Logger logger = manager.createLogger(manager.createLogOptions());
		File moved = new File(TARGET, "moved.log");
		try
		{
			Files.write(cfg.toPath(), new String(original).replace("target/error.log", "target/moved.log").getBytes());
			// Logs up to 50 times, 100 ms apart, until the changed file name is picked up and
			// moved.log appears.
			for (int i = 0; i < 50 && !moved.exists(); i++)
			{
				Thread.sleep(100);
				logger.error("after");
			}
			assertTrue(read(moved).contains("[ERROR] after"));
			Files.write(cfg.toPath(), new String(original).replace("errorlog.loglevel=3", "errorlog.loglevel=three").getBytes());
			PropertiesHelper.reloadProperties();
			// A level that is not a number makes createLogOptions return null.
			assertNull(manager.createLogOptions());
		}
		finally
		{
			Files.write(cfg.toPath(), original);
			// Restores the settings so later tests read the original log.cfg again.
			PropertiesHelper.reloadProperties();
		}
	}

	@Test
	public void setOptionsChangesWhatAndWhereALoggerWrites() throws Exception
	{
		Logger logger = manager.createLogger(manager.createLogOptions());
		LogOptions options = jobOptions();
		options.setJobID(7);
		logger.setOptions(options);
		logger.debug("moved to the job");
		// The new job options let DEBUG through, and nothing goes to the global error log, so it
		// is never created.
		assertTrue(read(new File(folder.getRoot(), "job7.log")).contains("[DEBUG] moved to the job"));
		assertFalse(ERROR_LOG.exists());
	}

	@Test
	public void disabledErrorLogWritesNothingButTraces() throws Exception
	{
		LogOptions options = traceOptions();
		options.setErrorLogEnable(false);
		Logger logger = manager.createLogger(options);
		logger.fatal("f");
		logger.error("e");
		logger.trace("t");
		// With the error log off, fatal and error messages reach neither file, while the trace log
		// still takes its trace line.
		assertFalse(ERROR_LOG.exists());
		assertTrue(read(TRACE_LOG).matches(STAMP + "\\[TRACE\\] t\n"));
	}
}
