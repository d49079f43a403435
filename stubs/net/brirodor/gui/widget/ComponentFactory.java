/* Stand-in for the host program's component factory: components with a class's texts. */
package net.brirodor.gui.widget;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JLabel;

import net.brirodor.util.lang.Message;

public final class ComponentFactory {

	private final Class<?> mTextClass;
	private final Object mOwner;

	/** pOwner: the accessible parent of what is made, where it is Accessible */
	public ComponentFactory(Class<?> pTextClass, Object pOwner) {
		mTextClass = pTextClass;
		mOwner = pOwner;
	} //ComponentFactory()

	/** a label with the class's text for the key, and the icon where given */
	public JLabel createLabel(String pKey, Icon pIcon) {
		JLabel label = new JLabel(new Message(mTextClass, pKey).format(), pIcon, JLabel.LEADING);
		if (mOwner instanceof Accessible) {
			label.getAccessibleContext().setAccessibleParent((Accessible) mOwner);
		} //if
		return label;
	} //createLabel()

} //class ComponentFactory
