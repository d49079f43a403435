/* Stand-in for the host framework's form layer: a value or type its schema refuses. */
package net.brirodor.core;

public class ConstraintViolationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConstraintViolationException(String pMessage) {
		super(pMessage);
	} //ConstraintViolationException()

} //class ConstraintViolationException
