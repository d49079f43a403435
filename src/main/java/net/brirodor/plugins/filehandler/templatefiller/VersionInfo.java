package net.brirodor.plugins.filehandler.templatefiller;

import net.brirodor.util.VersionInfoBase;

/** retrieval of version information */
final public class VersionInfo extends VersionInfoBase
{
   /** there is only one instance */
   public static final VersionInfo INSTANCE = new VersionInfo();

   /** simple execution hook */
   public static void main(String[] args)
   {
      // The command-line arguments are passed to the base class, which handles the version output.
      INSTANCE.doMain(args);
   }
   
   /** prohibits external construction */
   private VersionInfo()
   {
      super( "Alex Example (private), Exampleland"
           , "0.19.784"
           , "alpha"
           );
   }
}
