/* Stand-in for the host framework's XML schema helpers. */
package net.brirodor.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import net.brirodor.util.Logger;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class XmlSchemaTool {

	private static final Logger logger = Logger.getLogger(XmlSchemaTool.class);

	private XmlSchemaTool() {
	} //XmlSchemaTool()

	/** loads the schema <SimpleName>.xsd beside the class */
	public static Schema loadValidClassSchema(Class<?> pClass) {
		URL url = pClass.getResource(pClass.getSimpleName() + ".xsd");
		if (url == null) {
			throw new IllegalStateException("schema not found: " + pClass.getSimpleName() + ".xsd");
		} //if
		try {
			return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(url);
		} catch (SAXException ex) {
			throw new IllegalStateException("invalid schema " + url + ": " + ex.getMessage(), ex);
		} //catch
	} //loadValidClassSchema()

	/** parses a namespace-aware DOM; with a schema every validation error is thrown, a null schema validates nothing */
	public static Document parseValidated(Schema pSchema, InputStream pIn) throws IOException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setSchema(pSchema);
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new ErrorHandler() {
				@Override
				public void warning(SAXParseException pException) {
					logger.warn("XML warning: " + pException.getMessage());
				} //warning()

				@Override
				public void error(SAXParseException pException) throws SAXException {
					throw pException;
				} //error()

				@Override
				public void fatalError(SAXParseException pException) throws SAXException {
					throw pException;
				} //fatalError()
			});
			return builder.parse(pIn);
		} catch (ParserConfigurationException ex) {
			throw new IllegalStateException(ex);
		} //catch
	} //parseValidated()

} //class XmlSchemaTool
