package com.i2.srm.eis.logapi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * <p>Reads the settings file log.cfg, found as a resource on the class path, so
 *	that a user's own log.cfg ahead on the class path wins over the shipped one.</p>
 *
 */
public class PropertiesHelper
{
	/**
	 * Replaced as a whole on reload, so a reader on another thread sees either the old or the
	 * new settings, never a half-read file.
	 */
	private static volatile Properties properties = load();

	/**
	 * <p>Returns the value of the key in log.cfg</p>
	 *
	 *	@return String, or null if the key is missing
	 */
	public static String getProperty(String key)
	{
		return properties.getProperty(key);
	}

	/**
	 * <p>Reads log.cfg again</p>
	 */
	public static void reloadProperties()
	{
		properties = load();
	}

	private static Properties load()
	{
		Properties loaded = new Properties();
		try (InputStream in = PropertiesHelper.class.getClassLoader().getResourceAsStream("log.cfg"))
		{
			if (in != null)
			{
				loaded.load(in);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return loaded;
	}
}
