/*
 * Checks that LogOptions throws a LogException for each setting that does not fit the scope, type
 * or level already set, and that an out-of-range level is stored as TRACE. Scope, type and level
 * are set first because the later setters are judged against them; the trace enable below passes
 * at TRACE and fails once the level drops to DEBUG.
 */
package com.i2.srm.eis.logapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * <p>Tests the rules by which LogOptions pairs its settings with scope, type and level.</p>
 */
public class LogOptionsTest
{
	@Test
	public void settingsMustFitScopeTypeAndLevel() throws LogException
	{
		LogOptions global = new LogOptions();
		global.setScope(LogOptions.GLOBAL);
		global.setType(LogOptions.GLOBAL_ERROR_TYPE);
		global.setLevel(LogOptions.TRACE);
		assertThrows(LogException.class, () -> global.setLocation("logs"));
		assertThrows(LogException.class, () -> global.setTraceLogEnable(true));
		assertThrows(LogException.class, () -> global.setJobID(1));
		assertThrows(LogException.class, () -> global.setJobID("one"));
		// The error type takes an error rollover but not a trace rollover.
		global.setErrorLogRollover(5);
		assertThrows(LogException.class, () -> global.setTraceLogRollover(5));

		global.setType(LogOptions.GLOBAL_TRACE_TYPE);
		global.setTraceLogEnable(true);
		global.setTraceLogRollover(5);
		// Switching to the trace type reverses this, and the 5 set above under the error type now
		// reads as 0.
		assertThrows(LogException.class, () -> global.setErrorLogRollover(5));
		assertEquals(0, global.getErrorLogRollover());
		global.setLevel(LogOptions.DEBUG);
		assertThrows(LogException.class, () -> global.setTraceLogEnable(true));

		LogOptions job = new LogOptions();
		job.setScope(LogOptions.JOB);
		job.setType(LogOptions.JOB_TYPE);
		job.setLocation("logs");
		job.setLevel(LogOptions.TRACE);
		job.setTraceLogEnable(true);
		job.setJobID(42);
		// A job ID given as a string must be neither empty nor null.
		assertThrows(LogException.class, () -> job.setJobID(""));
		assertThrows(LogException.class, () -> job.setJobID((String) null));
		// A job logger takes no trace rollover, even with the trace log enabled.
		assertThrows(LogException.class, () -> job.setTraceLogRollover(5));
	}

	@Test
	public void levelOutOfRangeBecomesTrace()
	{
		LogOptions options = new LogOptions();
		// Both 0 and 7 lie outside the accepted levels and fall back to TRACE.
		options.setLevel(0);
		assertEquals(LogOptions.TRACE, options.getLevel());
		options.setLevel(7);
		assertEquals(LogOptions.TRACE, options.getLevel());
	}
}
