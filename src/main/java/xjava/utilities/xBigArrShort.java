/*
 * Stores shorts under long indexes, split into blocks of len0 elements; index i sits in block
 * i/len0 at position i%len0, and only the last block can be shorter. The constructors and
 * set(short[][]) build this layout together with length. The range get and set methods walk across
 * block edges one chunk at a time. redim and redim0 resize and keep the leading elements, and the
 * quicksort's partition reaches elements through the same block/position split.
 */
package xjava.utilities;

public class xBigArrShort extends xBigArrs {

   /**
    * As built here, every block but the last holds len0 elements, and the block lengths add up to
    * length.
    */
   public short[][] arr;

   public xBigArrShort(long size) {

      // Rounds up so that a remainder gets its own block; a size of 0 gives no blocks.
      int numberBlocks = (int)Math.ceil(size/(double)len0);
      arr = new short[numberBlocks][];
      if(size%len0==0) {
         for(int i=0; i<numberBlocks; i++)
            arr[i] = new short[len0];
      } else {
         for(int i=0; i<numberBlocks-1; i++)
            arr[i] = new short[len0];
         arr[numberBlocks-1] = new short[(int)(size%len0)];
      }
      length = size;
   }

   public xBigArrShort(short[] array) {

      // Sizes the blocks first, then copies the whole array in from position 0.
      this(array.length);
      set(0, array, array.length);
   }

   public xBigArrShort(short[][] matrix) {

      set(matrix);
   }

   public short[][]get() {

      return arr;
   }

   public short get(long i) {

      return arr[(int)(i/len0)][(int)(i%len0)];
   }

   /**
    * Copies l elements starting at offset into a new array. end starts as the room left in the
    * first block, or l if that is smaller, and each pass copies aux[begin,end) before moving to
    * the next block. With blocks of 10, offset 8 and l 5 copy arr[0][8..9] into aux[0..1], then
    * arr[1][0..2] into aux[2..4].
    */
   public short[] get(long offset,int l) {

      short[] aux = new short[l];
      int m = (int)(offset/len0), // first array
          i = (int)(offset%len0); // first array position
      int begin = 0,
          end = len0-i<l?len0-i:l;
      // When l fits in the first block this runs once and leaves l at 0, so the tail loop copies
      // nothing.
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

   public void set(long i,short v) {

      arr[(int)(i/len0)][(int)(i%len0)] = v;
   }

   /**
    * Mirror of the range get: writes vector[0..l-1] to positions offset onward, and those
    * positions must already exist.
    */
   public void set(long offset,short[] vector,int l) {

      int m = (int)(offset/len0), // first array
          i = (int)(offset%len0); // first array position
      int begin = 0,
          end = len0-i<l?len0-i:l;
      while(l>=end-begin) {

         for(int k=begin; k<end; k++)
            arr[m][i++] = vector[k];
         l -= end-begin;
         begin = end;
         end = end + len0;
         m += 1;
         i = 0;
      }
      for(int k=begin; k<begin+l; k++)
         arr[m][i++] = vector[k];
   }

   /**
    * Drops the old blocks and sizes new ones for the summed row lengths, so row k starts at the
    * total length of rows 0..k-1.
    */
   public void set(short[][] matrix) {

      long size = 0;
      for(int k=0; k<matrix.length; k++)
         size += matrix[k].length;

      int nb = (int)Math.ceil(size/(double)len0);
      arr = new short[nb][];
      if(size%len0==0)
         for(int i=0; i<nb; i++)
            arr[i] = new short[len0];
      else {
         for(int i=0; i<nb-1; i++)
            arr[i] = new short[len0];
         arr[nb-1] = new short[(int)(size%len0)];
      } 
      length = size;

      long offset = 0;
      for(int k=0; k<matrix.length; k++) {
         set(offset, matrix[k], matrix[k].length);
         offset += matrix[k].length;
      }
   }

   /**
    * Source indexes always start at 0 in xba, whatever the offset here.
    */
   public void set(long offset,xBigArrShort xba,long l) {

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

   public void plusplus(long i) {

      arr[(int)(i/len0)][(int)(i%len0)]++;
   }

   /**
    * The compound assignment narrows back to short, so sums outside the short range wrap around.
    */
   public void plusgleich(long i,short v) {

      arr[(int)(i/len0)][(int)(i%len0)]+=v;
   }

   /**
    * Keeps the first min(length,size) elements and reuses shared full blocks by reference; new
    * positions start at 0. mOld and m count full blocks, nbOld and nb count all blocks, and rOld
    * and r count the elements of a partial last block.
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

      short[][] arrNew = new short[nb][];
      int mm = m<mOld?m:mOld;

      for(int i=0; i<mm; i++)
         arrNew[i] = arr[i];

      // Growing into more blocks: with blocks of 10, length 15 (mOld 1, nbOld 2, rOld 5) going to
      // 27 (m 2, nb 3, r 7) reuses block 0, makes a full block 1 and a 7-element block 2, then
      // copies old arr[1][0..4] into the new block 1.
      if(nb>nbOld) {

         for(int i=mm; i<m; i++)
            arrNew[i] = new short[len0];
         if(r>0)
            arrNew[m] = new short[r];
         if(rOld>0)
            for(int i=0; i<rOld; i++)
               arrNew[nbOld-1][i] = arr[nbOld-1][i];
      } else if(nb==nbOld) {

         // Same block count: a remainder of 0 means a full last block, so it counts as len0, and
         // the smaller of the two counts is copied.
         if(r>0)
            arrNew[m] = new short[r];
         else {
            arrNew[nb-1] = new short[len0];
            r = len0;
         }
         if(rOld==0) rOld = len0;
         int rr = r<rOld?r:rOld;
         for(int i=0; i<rr; i++)
            arrNew[nbOld-1][i] = arr[nbOld-1][i];
      } else { // nb<nbOld

         // Fewer blocks: blocks 0..m-1 are kept and r elements are copied out of old block m.
         if(r>0) {
            arrNew[m] = new short[r];
            for(int i=0; i<r; i++)
               arrNew[m][i] = arr[m][i];
         }
      }
      
      length = size;
      arr = arrNew;
      // rOld may have been set to len0 in the equal-count branch, which also satisfies this test.
      if(rOld>1048576||nbOld>nb) // garbage collect previous arrays
         System.gc();
   }

   /**
    * Allocates a whole new layout and copies element by element with no shared blocks; main checks
    * redim against it.
    */
   public void redim0(long size) {

      if(size==length)
         return;

      int nb = (int)Math.ceil(size/(double)len0);
      short[][] arrNew = new short[nb][];
      if(size%len0==0) {
         for(int i=0; i<nb; i++)
            arrNew[i] = new short[len0];
      } else {
         for(int i=0; i<nb-1; i++)
            arrNew[i] = new short[len0];
         arrNew[nb-1] = new short[(int)(size%len0)];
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
    * The block-by-block walk depends on both arrays having the same layout, which the length and
    * block-count test ensures.
    */
   public boolean isequal(xBigArrShort xba02) {

      if(length!=xba02.length||arr.length!=xba02.arr.length)
         return false;

      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
            if(arr[i][j]!=xba02.arr[i][j])
               return false;

      return true;
   }

   public Object clone() {

      xBigArrShort xba2 = new xBigArrShort(length);
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
            xba2.arr[i][j] = arr[i][j];

      return xba2;
   }

   public void fill(short value) {

      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
             arr[i][j] = value;
   }

   // returns {min,max}
   public short[] minmax() {

      // An empty array returns {Short.MAX_VALUE, Short.MIN_VALUE}.
      short min = Short.MAX_VALUE,
            max = Short.MIN_VALUE;
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++) {
             max = arr[i][j]>max?arr[i][j]:max;
             min = arr[i][j]<min?arr[i][j]:min;
         }
      return new short[] {min,max};
   }

   public double mean() {

      // Sums in double, so no short overflow occurs; a length of 0 gives 0/0, which is NaN.
      double m = 0;
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
             m += arr[i][j];
      return m/length;
   }

   // returns {mean,std.dev}
   public double[] meanStdDev() {

      double m = 0;
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
             m += arr[i][j];
      m = m/length;
      double s = 0;
      for(int i=0; i<arr.length; i++)
         for(int j=0; j<arr[i].length; j++)
             s += Math.pow(arr[i][j]-m,2);
      // Divides by length-1, which gives the sample deviation; with a length of 1 this is 0/0,
      // which is NaN.
      return new double[] {m,Math.sqrt(s/(length-1))};
   }

   ////////////////// Quicksort ///////////////////////
   public static xBigArrShort sort(xBigArrShort xba) {

      xBigArrShort out = (xBigArrShort)xba.clone();
      out.arr = out.quicksort(out.arr, 0, xba.length-1);

      return out;
   }

   public void sort() {

      arr = quicksort(arr, 0, length-1);
   }
    
   /**
    * The cast floors the random value, so the pivot index falls in left..right-1.
    */
   private short[][] quicksort(short[][] list, long left, long right) {

      if (right > left) {
         long
            pivotIndex = (long)(Math.random()*(right - left)+left),
            pivotNewIndex = partition(list, left, right, pivotIndex);
         quicksort(list, left, pivotNewIndex - 1);
         quicksort(list, pivotNewIndex + 1, right);
      }
      return list;
   }
    
   private long partition(short[][] list, long left, long right,
                                           long pivotIndex) {
      // If there is one block, its own length splits indexes just as len0 would.
      long blocksize = list[0].length;

      int l_j = (int)(left%blocksize),
          l_i = (int)(left/blocksize),
          r_j = (int)(right%blocksize),
          r_i = (int)(right/blocksize),
          p_j = (int)(pivotIndex%blocksize),
          p_i = (int)(pivotIndex/blocksize);

      // Lomuto scheme: the pivot is parked at right, s marks the next slot for a small element,
      // and ll scans left..right-1.
      short pivotValue = list[p_i][p_j];
      swap(list, p_j, p_i, r_j, r_i);
      int s_j = l_j,
          s_i = l_i,
          ll_j = l_j,
          ll_i = l_i;
      for(long i=left; i<right; i++) {

         // Equal keys go left only on even i, so runs of duplicates end up on both sides.
         if (list[ll_i][ll_j] < pivotValue || (list[ll_i][ll_j] == pivotValue && (i & 1) == 0)) {
            swap(list, ll_j, ll_i, s_j, s_i);
            if(s_j < blocksize-1) {
               s_j += 1;
            } else {
               s_j = 0;
               s_i += 1;
            }
         }
         ll_j += 1;
         if(ll_j==blocksize) {
            ll_j = 0;
            ll_i += 1;
         }
      }
      swap(list, r_j, r_i, s_j, s_i);
      
      // Flat index of the pivot's final slot.
      return s_j+ s_i*blocksize;
   }
    
   private void swap(short[][] list, int j0,int i0,int j1,int i1) {
      short aux = list[i0][j0];
      list[i0][j0] = list[i1][j1];
      list[i1][j1] = aux;
   }
   //////////////////////////////////////////////////


   public static void main(String[] args) {

      int[] rr = new int[] {-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};
      // Compares redim with redim0 for each size below 60 and each change from -22 to 21 that
      // leaves the size non-negative, on the values n down to 1.
      for(long n=0; n<60; n++)
         for(int r=-22; r<22; r++) {
            if(n+r<0)
               continue;
            xBigArrShort xba = new xBigArrShort(n);
            for(long i=0; i<xba.length; i++)
               xba.set(n-1-i,(short)(i+1));
            xBigArrShort xba2 = (xBigArrShort)xba.clone();
            xba.redim(n+r);
            xba2.redim0(n+r);
            if(xba.isequal(xba2)) System.out.println("same array content");
            else System.out.println(
            "******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
            xba.sort();
         }
   }
}
