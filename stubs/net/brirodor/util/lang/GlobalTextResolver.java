/* Stand-in for the host framework's global text resolver: a stack of text resolvers whose bottom
 * reads a class's texts from <Class>.properties beside it. */
package net.brirodor.util.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class GlobalTextResolver {

	private static final GlobalTextResolver INSTANCE = new GlobalTextResolver();

	private final Deque<PropertyTextResolver> mContexts = new ArrayDeque<PropertyTextResolver>();

	private GlobalTextResolver() {
		mContexts.push(new PropertyTextResolver(null, new Properties()) {
			private final Map<Class<?>, Properties> mClassTexts = new HashMap<Class<?>, Properties>();

			@Override
			public synchronized String getText(Class<?> pClass, String pKey) {
				return mClassTexts.computeIfAbsent(pClass, GlobalTextResolver::loadClassTexts).getProperty(pKey);
			} //getText()
		});
	} //GlobalTextResolver()

	private static Properties loadClassTexts(Class<?> pClass) {
		Properties texts = new Properties();
		try (InputStream in = pClass.getResourceAsStream(pClass.getSimpleName() + ".properties")) {
			if (in != null) {
				texts.load(in);
			} //if
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		} //catch
		return texts;
	} //loadClassTexts()

	public static GlobalTextResolver getInstance() {
		return INSTANCE;
	} //getInstance()

	public synchronized PropertyTextResolver getCurrent() {
		return mContexts.peek();
	} //getCurrent()

	public synchronized void pushContext(PropertyTextResolver pResolver) {
		mContexts.push(pResolver);
	} //pushContext()

	public synchronized void popContext() {
		mContexts.pop();
	} //popContext()

} //class GlobalTextResolver
