/* Stand-in for the host framework's DOM helpers. */
package net.brirodor.util.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlTool {

	private XmlTool() {
	} //XmlTool()

	/** the first child element with that local name, or null */
	public static Element getFirstChildElement(Element pParent, String pLocalName) {
		Element child = getFirstChildElement(pParent);
		while (child != null && ! pLocalName.equals(child.getLocalName())) {
			child = getNextSiblingElement(child);
		} //while
		return child;
	} //getFirstChildElement()

	public static Element getFirstChildElement(Element pParent) {
		return nextElement(pParent.getFirstChild());
	} //getFirstChildElement()

	public static Element getNextSiblingElement(Element pElement) {
		return nextElement(pElement.getNextSibling());
	} //getNextSiblingElement()

	private static Element nextElement(Node pNode) {
		Node node = pNode;
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		} //while
		return (Element) node;
	} //nextElement()

} //class XmlTool
