package com.calrero.api.file;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * FileRoots provides information about the file system roots.
 */
public class FileRoots {

   /**
    * Listeners are not supported; always returns false.
    *
    * @param listener the RootListener to be notified.
    */
   public static boolean addListener(RootListener listener)
   {
      return false;
   }
   
   /**
    * Listeners are not supported; always returns false.
    */
   public static boolean removeListener(RootListener listener)
   {
	  return false;
   }
	
   /**
    * Returns an Enumeration of all <code>root</code> paths in the system.
    * <p>
    * If the roots cannot be listed, this method returns <code>null</code>.
    * </p>
    *
    * @return an Enumeration object which contains all the <code>roots</code> in the file
    * system.
    */
   public static Enumeration<String> listRoots()
   {
      try
      {
         // File.listRoots may return null. In that case this returns null rather than an empty
         // Enumeration.
         File[] roots = File.listRoots();
         if (roots == null)
         {
            return null;
         }
         Vector<String> rootList = new Vector<String>();
         for (int i = 0; i < roots.length; i++)
         {
            String rootStr = roots[i].getPath();
            if (rootStr != null)
            {
               // Null paths are skipped and the rest are trimmed, so the result can hold fewer
               // entries than roots.
               rootList.addElement(rootStr.trim());
            }
         }
         return rootList.elements();
      }
      catch (SecurityException se)
      {
         // A SecurityException reaches the caller unchanged.
         throw se;
      }
   }
}
