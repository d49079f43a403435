/* Stand-in for the host framework's text resolver over a Properties set. */
package net.brirodor.util.lang;

import java.util.Properties;

public class PropertyTextResolver {

	private final PropertyTextResolver mParent;
	private final Properties mTexts;
	private boolean mStripPackageName;
	private boolean mStripClassName;

	public PropertyTextResolver(PropertyTextResolver pParent, Properties pTexts) {
		mParent = pParent;
		mTexts = pTexts;
	} //PropertyTextResolver()

	public void setStripPackageName(boolean pStrip) {
		mStripPackageName = pStrip;
	} //setStripPackageName()

	public void setStripClassName(boolean pStrip) {
		mStripClassName = pStrip;
	} //setStripClassName()

	/** the text for a key of a class: looked up under the key qualified by class (less what is stripped), else asked of the parent; null when none knows it */
	public String getText(Class<?> pClass, String pKey) {
		String key = (mStripClassName ? "" : pClass.getSimpleName() + ".") + pKey;
		if (! mStripPackageName) {
			key = pClass.getPackage().getName() + "." + key;
		} //if
		String text = mTexts.getProperty(key);
		return text != null || mParent == null ? text : mParent.getText(pClass, pKey);
	} //getText()

} //class PropertyTextResolver
