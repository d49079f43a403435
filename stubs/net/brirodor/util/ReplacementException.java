/* Stand-in for the host framework's variable replacement exception. */
package net.brirodor.util;

public class ReplacementException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReplacementException(String pMessage) {
		super(pMessage);
	} //ReplacementException()

} //class ReplacementException
