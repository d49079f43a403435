package net.brirodor.plugins.filehandler.templatefiller;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import net.brirodor.core.ConstraintViolationException;
import net.brirodor.core.CoreTypeSchema;
import net.brirodor.core.CoreTypeValue;
import net.brirodor.core.CoreTypeValueMap;
import net.brirodor.gui.core.CoreTypeValueViewHelper;
import net.brirodor.gui.core.CoreTypeView;
import net.brirodor.gui.core.CoreTypeViewControl;
import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EqualTool;
import net.brirodor.util.HashTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ReplacementMapper;
import net.brirodor.util.lang.GlobalTextResolver;
import net.brirodor.util.lang.PropertyTextResolver;

/** Represents a template specification variant. Each template can have multiple specifications
 * with different variable sets of key-value pairs
 * and GUI schema and its views and texts
 * */
final public class TemplateSpec
{
   // --------------------------------------------------------------------------------
   // - attributes
   // --------------------------------------------------------------------------------
   
   /** our log */
   private static final Logger log = Logger.getLogger(TemplateSpec.class);
   /** specification name */
   private String name;
   
   /**  variable set */
   private ReplacementMapper variables;
   
   /** copy vars from current application? */
   private boolean copyAppVars;
   
   /** number of UIDs to generate */
   private int uidCount;
   
   /** UID prefix */
   private String uidPrefix;
   
   /** uppercase UIDs? */
   private boolean uidUpper;
   
   /** GUI layout schema */
   private CoreTypeSchema guiSchema;
   
   /** GUI layout core type representing our variables */
   private String guiType;
   
   /** GUI view specification */
   private CoreTypeView guiView;
   
   /** GUI text specification */
   private Properties guiTexts;
   
   /** GUI text message arguments resolver */
   private transient PropertyTextResolver guiTextsResolver;

   /** template extraction filters
    * @serial */
   private final ArrayList<TemplateExtractionSpec> extractionFilters;
   
   /** GUI mapper */
   private transient CoreTypeValueViewHelper guiMapper;
   
   /** GUI component */
   private transient Component guiComponent;

   /** Template User input values*/
   private transient CoreTypeValue value;
   
   // --------------------------------------------------------------------------------
   // - construction
   // --------------------------------------------------------------------------------
   
   /** creates an empty template spec */
   public TemplateSpec()
   {
	      // list of extraction filters
	      this.extractionFilters = new ArrayList<TemplateExtractionSpec>();
   }

   /**
    * creates a new template spec.
    * @param specName specification name
    */
   public TemplateSpec(String specName)
   {
	   // Delegates so the extraction filter list is created and never null.
	   this();
	   this.name = specName;
   }
   
   // --------------------------------------------------------------------------------
   // - properties
   // --------------------------------------------------------------------------------

   /** 
    * gets the template specification name
    * @return the specification name
    */
   public final String getName()
   {
      return name;
   }

   /** 
    * sets the template specification name
    * @param specName the new specification name
    */
   public final void setName(String specName)
   {
      this.name = specName;
   }
   
   /** 
    * gets the variable replacement mapper
    * @return the set of variable replacements
    */
   public final ReplacementMapper getVariables()
   {
      return variables;
   }

   /** 
    * sets the variable replacement mapper
    * @param mapper the new variable mapper
    */
   public final void setVariables(ReplacementMapper mapper)
   {
      this.variables = mapper;
   }
   
   /** 
    * gets whether to copy application vars
    * @return whether to copy application vars
    */
   public final boolean isCopyAppVars()
   {
      return copyAppVars;
   }

   /** 
    * sets whether to copy application vars
    * @param copyAppVars whether to copy application vars
    */
   public final void setCopyAppVars(boolean copyAppVars)
   {
      this.copyAppVars = copyAppVars;
   }
   
   /** 
    * gets the number of UIDs to generate
    * @return the number of UIDs to generate
    */
   public final int getUIDCount()
   {
      return uidCount;
   }

   /** 
    * sets the number of UIDs to generate
    * @param count the new number of UIDs to generate
    */
   public final void setUIDCount(int count)
   {
      // A negative count is rejected by the argument check; zero turns off UID generation.
      this.uidCount = ArgumentTool.nonNegativeValue(count, "pnUIDCount");
   }
   
   /** 
    * gets the UID prefix
    * @return the UID prefix
    */
   public final String getUIDPrefix()
   {
      return uidPrefix;
   }

   /** 
    * sets the UID prefix
    * @param prefix the new UID prefix
    */
   public final void setUIDPrefix(String prefix)
   {
      this.uidPrefix = prefix;
   }
   
   /** 
    * gets whether UIDs are uppercase
    * @return whether UIDs are uppercase
    */
   public final boolean isUIDUpper()
   {
      return uidUpper;
   }

   /** 
    * sets whether UIDs are uppercase
    * @param upper whether UIDs are uppercase
    */
   public final void setUIDUpper(boolean upper)
   {
      this.uidUpper = upper;
   }

   /** gets the schema
    * @return _
    */
   public final CoreTypeSchema getGUISchema()
   {
      return guiSchema;
   }

   /** sets the schema
    * @param schema _
    */
   public final void setGUISchema(CoreTypeSchema schema)
   {
      this.guiSchema = schema;
      // The cached mapper depends on schema, type and view, and the cached value on schema and
      // type, so changing any of them clears them and they are rebuilt on next use.
      this.guiMapper = null;
      this.value = null;
   }
   
   /** gets the GUI type
    * @return _
    */
   public final String getGUIType()
   {
      return guiType;
   }

   /** sets the GUI type
    * @param type _
    */
   public final void setGUIType(String type)
   {
      this.guiType = type;
      this.guiMapper = null;
      this.value = null;
   }
   
   /** gets the view
    * @return _
    */
   public final CoreTypeView getGUIView()
   {
      return guiView;
   }

   /** sets the view
    * @param view _
    */
   public final void setGUIView(CoreTypeView view)
   {
      this.guiView = view;
      this.guiMapper = null;
      // The built component belongs to the old view, so it is dropped along with the mapper.
      this.guiComponent = null;
   }
   
   /** gets the texts
    * @return _
    */
   public final Properties getGUITexts()
   {
      return guiTexts;
   }

   /** sets the texts
    * @param texts _
    */
   public final void setGUITexts(Properties texts)
   {
      this.guiTexts = texts;
      // The resolver wraps the text set, so changing the texts clears it and it is rebuilt on next
      // use.
      this.guiTextsResolver = null;
   }
   
   /** gets the GUI text message resolver
    * @return _
    */
   public final PropertyTextResolver getGUITextsResolver()
   {
      // The resolver is built lazily and returns null while no texts are set.
      if (guiTextsResolver == null && guiTexts != null)
      {
         // create our text resolver
         GlobalTextResolver globalResolver = GlobalTextResolver.getInstance();
         guiTextsResolver = new PropertyTextResolver(globalResolver.getCurrent(), guiTexts);
         guiTextsResolver.setStripPackageName(true);
         guiTextsResolver.setStripClassName(true);
      }
      return guiTextsResolver;
   }
   
   
   /** 
    * gets the extraction filters
    * @return the extraction filters
    */
   public final List<TemplateExtractionSpec> getExtractionFilters()
   {
      return extractionFilters;
   }
   
   /** gets the GUI mapper
    * @return _
    */
   public final CoreTypeValueViewHelper getGUIMapper()
   {
      // The mapper is returned only once schema, view and type are all set; until then this
      // returns null.
      if (guiMapper == null && guiSchema != null && guiView != null && guiType != null)
      {
         // create our GUI mapper
         guiMapper = new CoreTypeValueViewHelper(guiSchema, guiView, guiType);
         guiMapper.setPerformSchemaValidation(true);
      }
      return guiMapper;
   }
   
   /** gets the GUI
    * @param parent _
    * @return _
    */
   public final Component getGUI(Component parent)
   {
      // The component is built once and cached. If there are no texts it stays null, and every
      // call tries again.
      if (guiComponent == null && guiView != null)
      {
         PropertyTextResolver textResolver = getGUITextsResolver();
         if (textResolver != null)
         {
            // install message argument resolver
            Iterator controls = guiView.controlIterator();
            while (controls.hasNext())
               ((CoreTypeViewControl) controls.next()).setMessageArgumentResolver(textResolver);

            // create our view component on the global text resolver context
             GlobalTextResolver globalResolver = GlobalTextResolver.getInstance();
             // Pushing and popping in finally keeps the global resolver stack balanced even if
             // createUI throws.
             globalResolver.pushContext(textResolver);
             try
             {
                guiComponent = guiView.createUI(parent, null);
             }
             finally
             {
                globalResolver.popContext();
             }
         }
      }
      return guiComponent;
   }
   
   /** puts the variables to the GUI */
   public final void putVariablesToGUI()
   {
       // get GUI mapper
       CoreTypeValueViewHelper guiMapper = getGUIMapper();
       if (guiMapper != null)
       {
           // put our actual values into the GUI engine
           GlobalTextResolver globalResolver = GlobalTextResolver.getInstance();
           globalResolver.pushContext(getGUITextsResolver());
           try
           {
              // A constraint failure is only logged, so the GUI may show partly filled values.
              guiMapper.putValueToView(loadValue());
           }
           catch (ConstraintViolationException e)
           {
              log.warn("invalid default value from variables: " + e.getLocalizedMessage(), e);
           }
           finally
           {
              globalResolver.popContext();
           }
       }
   }

   /** Given current Template schema, loads the 
    *  the values from variables
    * @return _
    */
   private CoreTypeValue loadValue()
   {
       // The value is built once and cached; later calls return it unchanged, even if the
       // variables change afterwards.
       if (this.value == null && guiSchema != null)
       {
           // create the value from our schema
           this.value = guiSchema.createValue(this.guiType);
      
           // get GUI mapper
           CoreTypeValueViewHelper guiMapper = getGUIMapper();
      
           if (this.variables != null && guiMapper != null)
           {
        	   //loop through only first level variable iterator
               // load all variable values
               if (this.value.isComplex())
               {
                    CoreTypeValueMap complexValue = (CoreTypeValueMap) this.value;

                    // put all field values in internal fields
                    Map complexMap = complexValue.getMap();
                    Iterator complexIterator = complexMap.entrySet().iterator();
                    while (complexIterator.hasNext())
                    {
                        // get entry parts
                        Map.Entry entry = (Map.Entry) complexIterator.next();
                        String name = (String) entry.getKey();

                        // update internal field if present in value
                        if (variables != null && variables.containsVariable(name))
                        {
                            String content = variables.getVariable(name);
                            try
                            {
                               ((CoreTypeValue) entry.getValue()).parseXML(content);
                            }
                            catch (ConstraintViolationException e)
                            {
                               log.warn("invalid variable value for field '" + name + "': " + content, e);
                            }
                        }
                    }
               }
               else
               {
                  log.warn("got a simple value: " + this.value);
               }
           }
       }

       return value;
   }

   /** gets the variables from the GUI
    * @throws TemplateException _
    */
   public final void getVariablesFromGUI() throws TemplateException
   {
       // get GUI mapper
       CoreTypeValueViewHelper guiMapper = getGUIMapper();
       if (this.variables != null && guiMapper != null)
       {
          // get our value
         CoreTypeValue value = loadValue();

          // check if we have a complex value
          if (value.isComplex())
          {
              // access the complex value
             CoreTypeValueMap complexValue = (CoreTypeValueMap) value;

             // get our actual values from the GUI engine
             GlobalTextResolver globalResolver = GlobalTextResolver.getInstance();
             globalResolver.pushContext(getGUITextsResolver());
             try
             {
                // map values from view to value
                guiMapper.getValueFromView(value);
             }
             catch (ConstraintViolationException e)
             {
                // Only the localized message is kept; the original exception is not attached as
                // the cause.
                throw new TemplateException(e.getLocalizedMessage());
             }
             finally
             {
                globalResolver.popContext();
             }

             // put all field values in internal fields
             Map complexMap = complexValue.getMap();
             Iterator complexIterator = complexMap.entrySet().iterator();
             while (complexIterator.hasNext())
             {
                 // get entry parts
                 Map.Entry entry = (Map.Entry) complexIterator.next();
                 String name = (String) entry.getKey();

                 // update internal field if present in value
                 if (variables != null && variables.containsVariable(name))
                     variables.setVariable(name, ((CoreTypeValue) entry.getValue()).formatXML());

             }
          }
          else
          {
              log.warn("got a simple value: " + value);
          }
       }
   }
   
   /** generates new UUIDs into the prefixed variables */
   public final void generateUUIDs()
   {
      // Variables are named prefix plus 1 to uidCount; for example prefix "ID" with count 2 sets
      // ID1 and ID2. A positive count needs variables to be non-null.
      if (uidCount > 0)
      {
         for (int i = 1; i <= uidCount; i++)
         {
            String newUID = UUID.randomUUID().toString();
            variables.setVariable(uidPrefix + i, uidUpper ? newUID.toUpperCase() : newUID);
         }
      }
   }

   // --------------------------------------------------------------------------------
   // - implementation of 'equals' and 'hashCode'
   // --------------------------------------------------------------------------------

   /** whether this and another instance have the same values */
   public final boolean equals(Object obj)
   {
      boolean equal;
      if (this == obj)
      {
         equal = true;
      }
      else if (obj == null || getClass() != obj.getClass())
      {
         equal = false;
      }
      else
      {
         equal = sameSpec(obj);
      }
      return equal;
   }

   /** whether this and another instance have the same values */
   private boolean sameSpec(Object obj)
   {
      // access other instance
      TemplateSpec other = (TemplateSpec) obj;
      
      // check all fields
      boolean fieldsEqual = (   EqualTool.equals(name         , other.name         )
                             && EqualTool.equals(variables    , other.variables    )
                             && EqualTool.equals(copyAppVars  , other.copyAppVars  )
                             && EqualTool.equals(uidCount     , other.uidCount     )
                             && EqualTool.equals(uidPrefix    , other.uidPrefix    )
                             && EqualTool.equals(uidUpper     , other.uidUpper     )
                             && EqualTool.equals(guiSchema    , other.guiSchema    )
                             && EqualTool.equals(guiType      , other.guiType      )
                             && EqualTool.equals(guiView      , other.guiView      )
                             && EqualTool.equals(guiTexts     , other.guiTexts     )
                             && EqualTool.equals(extractionFilters, other.extractionFilters)
                             );
      return fieldsEqual;
   }

   /** computes and returns a hash code */
   public final int hashCode()
   {
      // Mixing in the class hash keeps hashCode consistent with equals, which requires the same
      // class.
      return HashTool.combine(getClass().hashCode(), fieldHash());
   }
   
   /** computes and returns a hash code regarding all fields */
   private int fieldHash()
   {
      // This covers the same fields as sameSpec; the transient GUI state is left out of both, so
      // they stay consistent.
      return HashTool.combine(new int[]
         { HashTool.compute(name)
         , HashTool.compute(variables)
         , HashTool.compute(copyAppVars)
         , HashTool.compute(uidCount)
         , HashTool.compute(uidPrefix)
         , HashTool.compute(uidUpper)
         , HashTool.compute(guiSchema)
         , HashTool.compute(guiType)
         , HashTool.compute(guiView)
         , HashTool.compute(guiTexts)
         , HashTool.compute(extractionFilters)
         });
   }

   /** gets a text representation
    * @return _
    */
   public String toString()
   {
       return name;
   }
}
