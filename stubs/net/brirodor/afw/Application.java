/* Stand-in for the host program's application: the running instance and its variables. */
package net.brirodor.afw;

import net.brirodor.util.ReplacementMapper;

public class Application {

	private static Application appInstance;

	protected Application() {
		appInstance = this;
	} //Application()

	public static Application getAppInstance() {
		return appInstance;
	} //getAppInstance()

	/** the application's variables: the JVM's system properties (-Dname=value sets one) */
	public ReplacementMapper getVariableReplacer() {
		ReplacementMapper variables = new ReplacementMapper();
		for (String name : System.getProperties().stringPropertyNames()) {
			variables.setVariable(name, System.getProperty(name));
		} //for
		return variables;
	} //getVariableReplacer()

} //class Application
