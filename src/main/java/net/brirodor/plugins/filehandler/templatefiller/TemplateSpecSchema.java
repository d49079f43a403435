package net.brirodor.plugins.filehandler.templatefiller;

import javax.xml.validation.Schema;

import net.brirodor.util.xml.XmlSchemaTool;

/** Xml schema support for template filler. Contains
 * schema layout */
public final class TemplateSpecSchema
{
	   // --------------------------------------------------------------------------------
	   // - construction
	   // --------------------------------------------------------------------------------

	   /** prevent instance creation */
	   private TemplateSpecSchema()
	   {
	      // NOP constructor
	   }

	   // --------------------------------------------------------------------------------
	   // - hidden persistence schema singleton holder
	   // --------------------------------------------------------------------------------

	   /**
	    * gets the XML schema associated with this loader.
	    * @return the loader's schema singleton
	    */
	   public static Schema getInstance()
	   {
	      // The holder class is loaded only on first access, so the schema loads lazily once, with
	      // thread safety coming from class initialization.
	      return SchemaHolder.SCHEMA;
	   }

	   /** schema holder */
	   private static final class SchemaHolder
	   {
	      /** the holder singleton */
	      public static final Schema SCHEMA = XmlSchemaTool.loadValidClassSchema(TemplateSpec.class);
	   }
}
