/* Stand-in for the host framework's form layer: reads a GUI schema,
 * <schema><complex name="T"><field name="F" type="string"/></complex></schema> */
package net.brirodor.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.brirodor.util.xml.XmlSchemaTool;
import net.brirodor.util.xml.XmlTool;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public final class CoreTypeSchemaXmlHelper {

	private CoreTypeSchemaXmlHelper() {
	} //CoreTypeSchemaXmlHelper()

	/** a field's type must be known: a simple type or a complex one defined before */
	public static CoreTypeSchema parse(InputStream pIn) throws IOException, SAXException, ConstraintViolationException {
		CoreTypeSchema schema = new CoreTypeSchema();
		Element root = XmlSchemaTool.parseValidated(null, pIn).getDocumentElement();
		for (Element complex = XmlTool.getFirstChildElement(root, "complex"); complex != null; complex = XmlTool.getNextSiblingElement(complex)) {
			Map<String, CoreTypeSpec> fields = new LinkedHashMap<String, CoreTypeSpec>();
			for (Element field = XmlTool.getFirstChildElement(complex, "field"); field != null; field = XmlTool.getNextSiblingElement(field)) {
				String type = field.getAttribute("type");
				if (! schema.isSpecNameKnown(type)) {
					throw new ConstraintViolationException("unknown type '" + type + "' of field '" + field.getAttribute("name") + "'");
				} //if
				fields.put(field.getAttribute("name"), schema.getSpec(type));
			} //for
			schema.addSpec(new CoreTypeSpec(complex.getAttribute("name"), fields));
		} //for
		return schema;
	} //parse()

} //class CoreTypeSchemaXmlHelper
