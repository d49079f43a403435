/* Stand-in for the host program's refusal of a file by a handler. */
package net.brirodor.gui.widget;

public class FileHandlerNotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileHandlerNotSupportedException(Throwable pCause) {
		super(pCause.getMessage(), pCause);
	} //FileHandlerNotSupportedException()

} //class FileHandlerNotSupportedException
