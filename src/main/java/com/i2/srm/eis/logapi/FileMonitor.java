package com.i2.srm.eis.logapi;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Watches files for changes and tells their listeners. One shared monitor
 *	checks all files on one daemon timer, so a program using the library still
 *	exits when its main ends.</p>
 *
 */
public class FileMonitor
{
	private static FileMonitor instance = null;
	private Timer timer = new Timer("FileMonitor", true);

	/**
	 * <p>Returns the one shared monitor</p>
	 *
	 *	@return FileMonitor
	 */
	public static synchronized FileMonitor getInstance()
	{
		if (instance == null)
		{
			instance = new FileMonitor();
		}
		return instance;
	}

	/**
	 * <p>Checks the last-modified time of the file every period milliseconds and
	 *	calls the listener each time it has changed.</p>
	 *	<p>The name is resolved on the class path, as PropertiesHelper finds log.cfg,
	 *	so that the file watched is the file read. A file held in a jar is not
	 *	watched, since it cannot change while the program runs.</p>
	 *
	 *	@throws URISyntaxException
	 */
	public void addFileChangeListener(final FileChangeListener listener, final String fileName, int period) throws URISyntaxException
	{
		URL url = FileMonitor.class.getClassLoader().getResource(fileName);
		if (url == null || !"file".equals(url.getProtocol()))
		{
			return;
		}
		final File file = new File(url.toURI());
		timer.schedule(new TimerTask()
		{
			private long lastModified = file.lastModified();

			public void run()
			{
				long modified = file.lastModified();
				if (modified != lastModified)
				{
					lastModified = modified;
					listener.fileChanged(fileName);
				}
			}
		}, period, period);
	}
}
