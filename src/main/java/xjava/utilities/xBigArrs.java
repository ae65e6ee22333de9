/*
 * Shared block length, element count and storage field for the long-indexed block arrays.
 */
package xjava.utilities;

public abstract class xBigArrs {

   public final static int len0 = 2147483639;
   public final static int MaxArrsLen = len0;

   public long length = 0;
   public Object arr = null;

   public abstract void redim(long size);
   public abstract Object clone();
}
