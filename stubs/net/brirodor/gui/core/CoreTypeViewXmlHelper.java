/* Stand-in for the host framework's form layer: reads a GUI view,
 * <view><text field="F"/><check field="G"/></view> */
package net.brirodor.gui.core;

import java.io.IOException;
import java.io.InputStream;

import net.brirodor.util.xml.XmlSchemaTool;
import net.brirodor.util.xml.XmlTool;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class CoreTypeViewXmlHelper {

	private CoreTypeViewXmlHelper() {
	} //CoreTypeViewXmlHelper()

	/** a control other than text or check is an invalid view */
	public static CoreTypeView parse(InputStream pIn) throws IOException, SAXException {
		CoreTypeView view = new CoreTypeView();
		Element root = XmlSchemaTool.parseValidated(null, pIn).getDocumentElement();
		for (Element control = XmlTool.getFirstChildElement(root); control != null; control = XmlTool.getNextSiblingElement(control)) {
			String kind = control.getLocalName();
			if (! ("text".equals(kind) || "check".equals(kind))) {
				throw new SAXException("unknown control <" + kind + ">");
			} //if
			view.addControl(new CoreTypeViewControl(kind, control.getAttribute("field")));
		} //for
		return view;
	} //parse()

} //class CoreTypeViewXmlHelper
