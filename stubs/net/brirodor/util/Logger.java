/* Stand-in for the host framework's logger: writes through java.util.logging. */
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger {

	private final java.util.logging.Logger mLogger;

	private Logger(Class<?> pClass) {
		mLogger = java.util.logging.Logger.getLogger(pClass.getName());
	} //Logger()

	public static Logger getLogger(Class<?> pClass) {
		return new Logger(pClass);
	} //getLogger()

	public boolean isDebugEnabled() {
		return mLogger.isLoggable(Level.FINE);
	} //isDebugEnabled()

	public void debug(String pMessage) {
		mLogger.fine(pMessage);
	} //debug()

	public void warn(String pMessage) {
		mLogger.warning(pMessage);
	} //warn()

	public void warn(String pMessage, Throwable pThrowable) {
		mLogger.log(Level.WARNING, pMessage, pThrowable);
	} //warn()

} //class Logger
