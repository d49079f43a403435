/* Stand-in for the host framework's variable set reader:
 * <variables><variable name="N" value="V"/><variable name="N" file="F"/></variables> */
package net.brirodor.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.brirodor.util.xml.XmlSchemaTool;
import net.brirodor.util.xml.XmlTool;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class ReplacementMapperConfigXmlHelper {

	private ReplacementMapperConfigXmlHelper() {
	} //ReplacementMapperConfigXmlHelper()

	/** reads a variable set into the mapper; a file= value is read through the locator */
	public static void parse(InputStream pIn, ResourceLocatorImplZip pLocator, ReplacementMapper pMapper)
			throws IOException, SAXException, ReplacementException {
		Element root = XmlSchemaTool.parseValidated(null, pIn).getDocumentElement();
		if (! "variables".equals(root.getLocalName())) {
			throw new ReplacementException("not a variable set: <" + root.getLocalName() + ">");
		} //if
		for (Element var = XmlTool.getFirstChildElement(root); var != null; var = XmlTool.getNextSiblingElement(var)) {
			String name = var.getAttribute("name");
			if (! "variable".equals(var.getLocalName()) || name.isEmpty()) {
				throw new ReplacementException("invalid variable: <" + var.getLocalName() + " name=\"" + name + "\">");
			} //if
			if (var.hasAttribute("file")) {
				InputStream in = pLocator.openResource(var.getAttribute("file"));
				try {
					pMapper.setVariable(name, StreamTool.readIntoString(in));
				} finally {
					in.close();
				} //finally
			} else if (var.hasAttribute("value")) {
				pMapper.setVariable(name, var.getAttribute("value"));
			} else {
				throw new ReplacementException("variable " + name + " has neither value nor file");
			} //else
		} //for
	} //parse()

	/** sets DATE and TIME to now */
	public static void updateMapper(ReplacementMapper pMapper) {
		Date now = new Date();
		pMapper.setVariable("DATE", new SimpleDateFormat("yyyy-MM-dd").format(now));
		pMapper.setVariable("TIME", new SimpleDateFormat("HH:mm:ss").format(now));
	} //updateMapper()

} //class ReplacementMapperConfigXmlHelper
