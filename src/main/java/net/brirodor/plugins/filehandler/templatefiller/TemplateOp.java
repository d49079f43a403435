package net.brirodor.plugins.filehandler.templatefiller;

/** Defines filter operation */
public enum TemplateOp
{
	  /** expand template file */
	   EXPAND
	  
	  /** copy template file unchanged */
	  , COPY
	  ;
	  
	   // --------------------------------------------------------------------------------
	   // - basic object function
	   // --------------------------------------------------------------------------------
	    
	   /** serial version identifier */
	   private static final long serialVersionUID = 3540098689296405797L;

}
