package net.brirodor.plugins.filehandler.templatefiller;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeSchema;
import net.brirodor.core.CoreTypeSchemaXmlHelper;
import net.brirodor.gui.core.CoreTypeView;
import net.brirodor.gui.core.CoreTypeViewXmlHelper;
import net.brirodor.util.Logger;
import net.brirodor.util.RegularExpressionException;
import net.brirodor.util.ReplacementException;
import net.brirodor.util.ReplacementMapper;
import net.brirodor.util.ReplacementMapperConfigXmlHelper;
import net.brirodor.util.ResourceLocatorImplZip;
import net.brirodor.util.xml.XmlSchemaTool;
import net.brirodor.util.xml.XmlTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/** Loads template information and its specification variants from template zip files */
final public class TemplateInfoLoader
{
	   // --------------------------------------------------------------------------------
	   // - attributes
	   // --------------------------------------------------------------------------------
	   
	   /** directory prefix for template meta information */
	   public static final String META_INFORMATION_DIRECTORY_PREFIX = "TEMPLATE-INF/";
	   
	   /** specification file extension */
	   public static final String SPECIFICATION_EXTENSION = ".TemplateSpec";
	   
	   /** our log */
	   private static final Logger log = Logger.getLogger(TemplateInfoLoader.class);
	   
	   // --------------------------------------------------------------------------------
	   // - construction
	   // --------------------------------------------------------------------------------

	   /** private constructor to prevent instance creation */
	   private TemplateInfoLoader()
	   {
	      //
	   }
	   
	   /**
	    * loads template info from a zip file.
	    * @param inFile the template zip file
	    * @throws IOException if I/O error occurs in any step
	    * @throws SAXException if invalid XML data occurs
	    * @throws TemplateException on template errors
	    * @return template info
	    */
	   public static TemplateInfo loadFrom(File inFile) throws IOException, SAXException, TemplateException
	   {
	      // log template loading
	      if (log.isDebugEnabled())
	         log.debug("loading template " + inFile );      

	      // return template info held in zip file
	      ZipFile zipFile = new ZipFile(inFile);
	      // The zip file is closed in the finally block on every path, so each variant must finish
	      // reading its entries inside this try.
	      try
	      {
	         // create our template info
	         TemplateInfo info = new TemplateInfo(inFile);
	         
	         // iterate all zip entries
	         Enumeration enumeration = zipFile.entries();
	         // Entries are visited in the zip's own order, so variants are added in that order,
	         // and a shared variable set, schema, view or text set is parsed by whichever variant
	         // names it first.
	         while (enumeration.hasMoreElements())
	         {
	            // get next entry
	            ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
	            
	            // skip directories
	            if (!zipEntry.isDirectory())
	            {
	               // get entry name
	               String entryName = zipEntry.getName();
	               
	               // only load specification files in the meta information folder
	               if (   entryName.startsWith(TemplateInfoLoader.META_INFORMATION_DIRECTORY_PREFIX)
	                   && entryName.endsWith(TemplateInfoLoader.SPECIFICATION_EXTENSION))
	               {
	                  // load this variant
	                  loadVariant(zipFile, zipEntry, info);
	               }
	            }
	         }
	         
	         // add default specification if none was found
	         if (info.getVariants().size() == 0)
	         {
	            // create and add new default variant
	            TemplateSpec templateSpec = new TemplateSpec("default");
	            // The default variant gets an empty variable set, so callers can use
	            // getVariables() without a null check.
	            templateSpec.setVariables(new ReplacementMapper());
	            // Copying every file unchanged ("*", not a regex, no rename) makes a template with
	            // no specification extract as a plain copy.
	            templateSpec.getExtractionFilters().add(new TemplateExtractionSpec(TemplateOp.COPY, "*", false/*regex*/, false/*rename*/));
	            info.getVariants().add(templateSpec);
	         }
	         
	         // return final template info   
	         return info;
	      }
	      finally
	      {
	         zipFile.close();
	      }
	   }
	   
	   /** loads the template variant */
	   private static void loadVariant(ZipFile zipFile, ZipEntry zipEntry, TemplateInfo info) throws IOException, SAXException, TemplateException
	   {
	      // log variant loading
	      if (log.isDebugEnabled())
	         log.debug("- loading variant " + zipEntry.getName());
	      
	      // protect our loader
	      try
	      {
	         // parse the given zip entry using Dom parser
	         log.debug("  parsing xml document");
	         // Validation against the template spec schema comes first, so the element lookups
	         // below can assume the vars and gui elements exist.
	         Document document = XmlSchemaTool.parseValidated(TemplateSpecSchema.getInstance(), zipFile.getInputStream(zipEntry));
	         
	         // !interpret as Dom (must succeed for valid config files!)
	         log.debug("  interpreting xml document");
	         Element root = document.getDocumentElement();
	         
	         // create our template spec
	         String name = root.getAttribute("name");
	         TemplateSpec templateSpec = new TemplateSpec(name);
	         // The variant is added before its parts load, so if a later step throws, the
	         // TemplateInfo still holds this half-filled spec.
	         info.getVariants().add(templateSpec);
	         
	         // retrieve wrapped representations
	         Element vars = XmlTool.getFirstChildElement(root, "vars");
	         String varsFrom = vars.getAttribute("from");
	         // Only the literal value "copy" turns on copying of application vars; a missing or
	         // other value means false.
	         boolean copyAppVars = "copy".equals(vars.getAttribute("app"));
	         
	         templateSpec.setCopyAppVars(copyAppVars);
	         
	         Element child = XmlTool.getFirstChildElement(vars, "uuid");
	         if (child != null)
	         {
	            // A non-numeric count throws NumberFormatException, which is an
	            // IllegalArgumentException, so it reaches the caller as a SAXException; a negative
	            // count fails the same way in setUIDCount.
	            templateSpec.setUIDCount(Integer.parseInt(child.getAttribute("count")));
	            templateSpec.setUIDPrefix(child.getAttribute("prefix"));
	            templateSpec.setUIDUpper("true".equals(child.getAttribute("upper")));
	         }
	         // The first child of "extract" starts the walk, and every following sibling element
	         // is read as one filter, in document order.
	         Element extract = XmlTool.getFirstChildElement(XmlTool.getFirstChildElement(root, "extract"));
	         try
	         {
		         while (extract != null)
		         {
		        	 // The element name picks the operation, so "expand" maps to EXPAND and "copy"
		        	 // to COPY; any other name makes valueOf throw IllegalArgumentException, which
		        	 // is reported as a SAXException.
		        	 TemplateOp op = TemplateOp.valueOf(extract.getLocalName().toUpperCase());
		        	 String pattern = extract.getAttribute("pattern");
		        	 boolean regex = "true".equals(extract.getAttribute("regex"));
		        	 boolean rename = "true".equals(extract.getAttribute("rename"));
		        	 TemplateExtractionSpec filter = new TemplateExtractionSpec(op, pattern, regex, rename);
		        	 // Compiling now lets a bad pattern fail at load time as a TemplateException
		        	 // instead of failing later during extraction.
		        	 filter.getFilenameFilter(); // compile regex pattern (may throw RegularExpressionException)
		        	 templateSpec.getExtractionFilters().add(filter);
		        	 extract = XmlTool.getNextSiblingElement(extract);
		         }
	         }
	         catch(RegularExpressionException e)
	         {
	        	 throw new TemplateException("invalid regular expression: " + e.getMessage(), e);
	         }
	         
	         // log progress
	         log.debug("  loading external docs:");
	         
	         // either reuse or create the variable set
	         ReplacementMapper variableSet = info.getVariables().get(varsFrom);
	         // Variable sets are cached by their "from" name, so variants naming the same file
	         // share one ReplacementMapper, and a change made through one variant shows in the
	         // others.
	         if (variableSet == null)
	         {
	            // retrieve and open entry with inner path
	            String varFile = META_INFORMATION_DIRECTORY_PREFIX + varsFrom;
	            if (log.isDebugEnabled())
	               log.debug("  - variable set: " + varFile);
	            ZipEntry varEntry = zipFile.getEntry(varFile);
	            if (varEntry == null)
	               throw new TemplateException("variable set not found: " + varFile);
	            
	            // parse the variable set from the zip entry
	            variableSet = new ReplacementMapper();
	            try
	            {
	               InputStream in = zipFile.getInputStream(varEntry);
	               // External resources named inside the variable set are resolved relative to the
	               // TEMPLATE-INF/ folder of the same zip.
	               ResourceLocatorImplZip resourceLocator = new ResourceLocatorImplZip(zipFile, META_INFORMATION_DIRECTORY_PREFIX);
	               ReplacementMapperConfigXmlHelper.parse
	                     ( in                     // xml input zip entry
	                     , resourceLocator        // resource locator for loading any external resources specified
	                     , variableSet                      // replacement mapper to load into
	                     );
	            }
	            catch (ReplacementException e)
	            {
	               throw new TemplateException("invalid variable set: " + varFile + ": " + e, e);
	            }
	            
	            // add new variable set to our state
	            info.getVariables().put(varsFrom, variableSet);
	         }
	         else if (log.isDebugEnabled())
	         {
	            // reusing variable set
	            log.debug("  - variable set reused: " + varsFrom);
	         }
	         
	         // save new variable set to template spec
	         templateSpec.setVariables(variableSet);
	         
	         // retrieve wrapped combination element
	         Element gui = XmlTool.getFirstChildElement(root, "gui");
	         
	         // either reuse or create and add schema
	         String schemaName = gui.getAttribute("schema");
	         // Schemas are cached by file name in the same way and shared by reference between
	         // variants.
	         CoreTypeSchema schema = info.getGUISchemas().get(schemaName);
	         if (schema == null)
	         {
	            // retrieve and open entry with inner path
	            String schemaFile = META_INFORMATION_DIRECTORY_PREFIX + schemaName;
	            if (log.isDebugEnabled())
	               log.debug("  - schema: " + schemaFile);
	            ZipEntry schemaEntry = zipFile.getEntry(schemaFile);
	            if (schemaEntry == null)
	               throw new TemplateException("GUI schema not found: " + schemaFile);
	            
	            // parse schema entry
	            try
	            {
	               schema = CoreTypeSchemaXmlHelper.parse(zipFile.getInputStream(schemaEntry));
	               info.getGUISchemas().put(schemaName, schema);
	            }
	            catch (ConstraintViolationException e)
	            {
	               throw new TemplateException("invalid GUI schema: " + schemaFile + ": " + e, e);
	            }
	         }
	         else if (log.isDebugEnabled())
	         {
	            // reusing previous schema
	            log.debug("  - schema reused: " + schemaName);
	         }
	         
	         // save new schema to spec
	         templateSpec.setGUISchema(schema);
	         
	         // find core type to use for GUI configuration
	         String coreTypeName = gui.getAttribute("type");
	         // The type must name a complex spec in the schema, because loadValue and
	         // getVariablesFromGUI only map fields of a complex value.
	         if (!schema.isSpecNameKnown(coreTypeName))
	            throw new TemplateException("GUI type not found: " + coreTypeName);
	         if (!schema.getSpec(coreTypeName).isComplex())
	            throw new TemplateException("GUI type not complex: " + coreTypeName);
	         
	         // save new core type to spec
	         templateSpec.setGUIType(coreTypeName);
	         
	         // either reuse or load core type view specification
	         String viewName = gui.getAttribute("view");
	         CoreTypeView view = info.getGUIViews().get(viewName);
	         if (view == null)
	         {
	            // retrieve and open entry with inner path
	            String viewFile = META_INFORMATION_DIRECTORY_PREFIX + viewName;
	            if (log.isDebugEnabled())
	               log.debug("  - view: " + viewFile);
	            ZipEntry viewEntry = zipFile.getEntry(viewFile);
	            if (viewEntry == null)
	               throw new TemplateException("GUI view not found: " + viewFile);
	               
	            // parse view from entry
	            view = CoreTypeViewXmlHelper.parse(zipFile.getInputStream(viewEntry));

	            // add new view to our state
	            info.getGUIViews().put(viewName, view);
	         }
	         else if (log.isDebugEnabled())
	         {
	            // reusing existing view
	            log.debug("  - view reused: " + viewName);
	         }
	         
	         // save a copy of the view to spec
	         templateSpec.setGUIView(view.duplicate());
	         
	         // either reuse or load GUI text set
	         String textName = gui.getAttribute("text");
	         Properties textSet = info.getGUITexts().get(textName);
	         if (textSet == null)
	         {
	            // retrieve and open entry with inner path
	            String textFile = META_INFORMATION_DIRECTORY_PREFIX + textName;
	            if (log.isDebugEnabled())
	               log.debug("  - texts: " + textFile);
	            ZipEntry textEntry = zipFile.getEntry(textFile);
	            if (textEntry == null)
	               throw new TemplateException("GUI texts not found: " + textFile);
	               
	            // parse text set from entry
	            textSet = new Properties();
	            // Properties.load reads ISO 8859-1 with escapes. This stream is not closed here
	            // and ends only when the zip file is closed.
	            textSet.load(zipFile.getInputStream(textEntry));

	            // add new text set to our state
	            info.getGUITexts().put(textName, textSet);
	         }
	         else if (log.isDebugEnabled())
	         {
	            // reusing existing text set
	            log.debug("  - texts reused: " + textName);
	         }
	         
	         // save texts to spec
	         templateSpec.setGUITexts(textSet);
	      }
	      catch(IllegalArgumentException e)
	      {
	         // report invalid attributes as SAX errors
	         log.warn("schema validation failed, invalid attribute not recognized", e);
	         // Only the message is carried over and the cause is dropped, so the stack trace is
	         // kept only in the warning logged above.
	         throw new SAXException("invalid attribute: " + e.getMessage());
	      }
	      catch(IllegalStateException e)
	      {
	         // report illegal states as SAX errors
	         log.warn("invalid state: template spec is not valid for this schema", e);
	         throw new SAXException("invalid view: " + e.getMessage());
	      }
	   }
}
