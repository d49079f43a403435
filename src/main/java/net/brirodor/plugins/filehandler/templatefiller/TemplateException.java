/*
 * Checked exception for templates that cannot be loaded or expanded, such as targets leaving the
 * template directory, colliding targets or directories that cannot be created.
 */
package net.brirodor.plugins.filehandler.templatefiller;

public class TemplateException extends Exception {
	
	private static final long serialVersionUID = 4603968040515373055L;
	
	public TemplateException() {
		super ();
	}
	
	public TemplateException(String pMessage) {
		super(pMessage);
	}

	public TemplateException(Throwable pCause) {
		super(pCause);
	}

	public TemplateException(String pMessage, Throwable pCause) {
		super(pMessage, pCause);
	}

} //class TemplateException
