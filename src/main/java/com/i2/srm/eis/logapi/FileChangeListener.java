package com.i2.srm.eis.logapi;

/**
 * <p>Defines the interface for objects that the FileMonitor tells of a changed file.</p>
 *
 */
public interface FileChangeListener {
	void fileChanged(String filename);
}
