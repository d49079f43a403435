/* Stand-in for the host framework's invalid-pattern exception. */
package net.brirodor.util;

public class RegularExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public RegularExpressionException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	} //RegularExpressionException()

} //class RegularExpressionException
