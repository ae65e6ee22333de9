/*
 * Holds short[] rows under long indexes, in blocks of len0 row references, with the same index
 * split and resize logic as the flat short array. Rows are kept by reference: the set methods
 * store the caller's arrays, and get and getArr return the stored ones. clone and isequal also
 * work on references, not on row contents. Slots that are never filled, including those that redim
 * adds, stay null.
 */
package xjava.utilities;

public class xBigArrShort2 extends xBigArrs {

   public short[][][] arr;

   /**
    * Every row slot starts as null.
    */
   public xBigArrShort2(long size) {

      int numberBlocks = (int)Math.ceil(size/(double)len0);
      arr = new short[numberBlocks][][];
      if(size%len0==0) {
         for(int i=0; i<numberBlocks; i++)
            arr[i] = new short[len0][];
      } else {
         for(int i=0; i<numberBlocks-1; i++)
            arr[i] = new short[len0][];
         arr[numberBlocks-1] = new short[(int)(size%len0)][];
      }
      length = size;
   }

   /**
    * Each slot gets its own zero-filled row of dim shorts.
    */
   public xBigArrShort2(long size,int dim) {

      int numberBlocks = (int)Math.ceil(size/(double)len0);
      arr = new short[numberBlocks][][];
      if(size%len0==0) {
         for(int i=0; i<numberBlocks; i++)
            arr[i] = new short[len0][dim];
      } else {
         for(int i=0; i<numberBlocks-1; i++)
            arr[i] = new short[len0][dim];
         arr[numberBlocks-1] = new short[(int)(size%len0)][dim];
      }
      length = size;
   }

   public xBigArrShort2(short[][] matrix) {

      this(matrix.length);
      set(0, matrix, matrix.length);
   }

   public xBigArrShort2(short[][][] cube) {

      set(cube);
   }

   public short[][][]get() {

      return arr;
   }

   /**
    * k indexes within the row, so this fails if the slot is still null.
    */
   public short get(long i, int k) {

      return arr[(int)(i/len0)][(int)(i%len0)][k];
   }

   /**
    * Returns the stored row itself, so writes to it change this array.
    */
   public short[] get(long i) {

      return arr[(int)(i/len0)][(int)(i%len0)];
   }

   /**
    * Crosses block edges as the flat range get does; the result shares the rows.
    */
   public short[][] getArr(long offset, int l) {

      short[][] aux = new short[l][];
      int m = (int)(offset/len0), // first array
          i = (int)(offset%len0); // first array position
      int begin = 0,
          end = len0-i<l?len0-i:l;
      while(l>=end-begin) {

         for(int k=begin; k<end; k++)
            aux[k] = arr[m][i++];
         l -= end-begin;
         begin = end;
         end = end + len0;
         m += 1;
         i = 0;
      }
      for(int k=begin; k<begin+l; k++)
         aux[k] = arr[m][i++];

      return aux;
   }

   public void set(long i, int k, short v) {

      arr[(int)(i/len0)][(int)(i%len0)][k] = v;
   }

   public void set(long i, short[] v) {

      arr[(int)(i/len0)][(int)(i%len0)] = v;
   }

   /**
    * Stores matrix[0..l-1] by reference at offset onward.
    */
   public void set(long offset, short[][] matrix, int l) {

      int m = (int)(offset/len0), // first array
          i = (int)(offset%len0); // first array position
      int begin = 0,
          end = len0-i<l?len0-i:l;
      while(l>=end-begin) {

         for(int k=begin; k<end; k++)
            arr[m][i++] = matrix[k];
         l -= end-begin;
         begin = end;
         end = end + len0;
         m += 1;
         i = 0;
      }
      for(int k=begin; k<begin+l; k++)
         arr[m][i++] = matrix[k];
   }

   /**
    * Reads xba from its index 0 onward.
    */
   public void set(long offset, xBigArrShort2 xba, long l) {

      int m = (int)(offset/len0), // first array
          i = (int)(offset%len0); // first array position
      int begin = 0,
          end = len0-i<l?len0-i:(int)l;
      while(l>=end-begin) {

         for(int k=begin; k<end; k++)
            arr[m][i++] = xba.get(k);
         l -= end-begin;
         begin = end;
         end = end + len0;
         m += 1;
         i = 0;
      }
      for(int k=begin; k<begin+(int)l; k++)
         arr[m][i++] = xba.get(k);
   }

   /**
    * Places the rows of every matrix back to back, in cube order.
    */
   public void set(short[][][] cube) {

      long size = 0;
      for(int k=0; k<cube.length; k++)
         size += cube[k].length;

      int nb = (int)Math.ceil(size/(double)len0);
      arr = new short[nb][][];
      if(size%len0==0)
         for(int i=0; i<nb; i++)
            arr[i] = new short[len0][];
      else {
         for(int i=0; i<nb-1; i++)
            arr[i] = new short[len0][];
         arr[nb-1] = new short[(int)(size%len0)][];
      } 
      length = size;

      long offset = 0;
      for(int k=0; k<cube.length; k++) {
         set(offset, cube[k], cube[k].length);
         offset += cube[k].length;
      }
   }

   /**
    * Kept slots keep their row references, and slots added by growth start as null.
    */
   public void redim(long size) {

      if(size==length)
         return;

      int mOld = (int)(length/len0),
          nbOld = arr.length,
          rOld = (int)(length%len0),
          m = (int)(size/len0),
          nb = (int)Math.ceil(size/(double)len0),
          r = (int)(size%len0);

      if(nbOld==nb && rOld==r)
         return;

      short[][][] arrNew = new short[nb][][];
      int mm = m<mOld?m:mOld;

      for(int i=0; i<mm; i++)
         arrNew[i] = arr[i];

      if(nb>nbOld) {

         for(int i=mm; i<m; i++)
            arrNew[i] = new short[len0][];
         if(r>0)
            arrNew[m] = new short[r][];
         if(rOld>0)
            for(int i=0; i<rOld; i++)
               arrNew[nbOld-1][i] = arr[nbOld-1][i];
      } else if(nb==nbOld) {

         if(r>0)
            arrNew[m] = new short[r][];
         else {
            arrNew[nb-1] = new short[len0][];
            r = len0;
         }
         if(rOld==0) rOld = len0;
         int rr = r<rOld?r:rOld;
         for(int i=0; i<rr; i++)
            arrNew[nbOld-1][i] = arr[nbOld-1][i];
      } else { // nb<nbOld

         if(r>0) {
            arrNew[m] = new short[r][];
            for(int i=0; i<r; i++)
               arrNew[m][i] = arr[m][i];
         }
      }
      
      length = size;
      arr = arrNew;
      if(rOld>1048576||nbOld>nb) // garbage collect previous arrays
         System.gc();
   }

   public void redim0(long size) {

      if(size==length)
         return;

      int nb = (int)Math.ceil(size/(double)len0);
      short[][][] arrNew = new short[nb][][];
      if(size%len0==0) {
         for(int i=0; i<nb; i++)
            arrNew[i] = new short[len0][];
      } else {
         for(int i=0; i<nb-1; i++)
            arrNew[i] = new short[len0][];
         arrNew[nb-1] = new short[(int)(size%len0)][];
      }

      if(size>length) { // copy all old elements

         for(int i=0; i<arr.length; i++)
            for(int j=0; j<arr[i].length; j++)
               arrNew[i][j] = arr[i][j];
      } else if(size<length) {

         for(int i=0; i<arrNew.length; i++)
            for(int j=0; j<arrNew[i].length; j++)
               arrNew[i][j] = arr[i][j];
      }

      length = size;
      arr = arrNew;
   }


   /**
    * Uses != on rows, so arrays match only when they hold the same row objects (or both null), not
    * merely equal contents.
    */
   public boolean isequal(xBigArrShort2 xba02) {

      if(length!=xba02.length||arr.length!=xba02.arr.length)
         return false;

      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
            if(arr[i][j]!=xba02.arr[i][j])
               return false;

      return true;
   }

   /**
    * The clone shares every row with the original, so a write through one is seen through the
    * other.
    */
   public Object clone() {

      xBigArrShort2 xba2 = new xBigArrShort2(length);
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
            xba2.arr[i][j] = arr[i][j];

      return xba2;
   }
   
   public static void main(String[] args) {

      // Values 50 down to 1 in one-element rows; after growing by 5, the five added slots print as
      // null.
      long n0 = 50, r0 = 5;
      xBigArrShort2 xba = new xBigArrShort2(n0);
      for(long i=0; i<xba.length; i++)
         xba.set(n0-1-i, new short[] {(short)(i+1)});
      xba.redim(n0+r0);
      xBigArrShort2 xba2 = (xBigArrShort2)xba.clone();
      for(long i=0; i<xba2.length; i++)
          if(xba2.get(i)!=null)
            System.out.println(i+", "+xba2.get(i)[0]);
          else
            System.out.println(i+", "+xba2.get(i));
   }
}
