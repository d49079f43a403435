/* Stand-in for the host framework's message: a class's text, formatted through MessageFormat. */
package net.brirodor.util.lang;

import java.text.MessageFormat;

public final class Message {

	private final Class<?> mClass;
	private final String mKey;

	public Message(Class<?> pClass, String pKey) {
		mClass = pClass;
		mKey = pKey;
	} //Message()

	public String format() {
		return format(new Object[0]);
	} //format()

	/** the text resolved through the current context (the key where none knows it) */
	public String format(Object[] pArguments) {
		String text = GlobalTextResolver.getInstance().getCurrent().getText(mClass, mKey);
		return MessageFormat.format(text != null ? text : mKey, pArguments);
	} //format()

} //class Message
