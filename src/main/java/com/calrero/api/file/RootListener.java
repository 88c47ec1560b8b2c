package com.calrero.api.file;

/**
 * Listener notified when a root is added to or removed from
 * the file system.
 */
public interface RootListener
{
   /**
    * Indicates that a root has been added to the file system.
    */
   public static final int ROOT_ADDED = 0;
   
   /**
    * Indicates that a root has been removed from the file system.
    */
   public static final int ROOT_REMOVED = 1;
   
   /**
    * Invoked when a root change event occurs.
    *
    * @param  type  of root change (add or remove as defined
    *               by the 2 definitions above).
    * @param  root the path to the root that has changed in its
    *                 configuration.
    */
   public void onRootChanged(int type, String root);
}
