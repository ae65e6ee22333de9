/*
 * Stores a long-indexed run of bytes as an array of byte blocks: each full block holds len0
 * entries and the last block holds the remainder, so positions past int range can be reached. Each
 * accessor splits a flat index x into block x/len0 and offset x%len0, and the bulk get/set walk
 * across block edges one chunk at a time. redim keeps existing full blocks by reference, while
 * redim0 copies everything into fresh blocks; main checks that both give equal content. The
 * inherited length must always match the block layout that the constructors and resizers build.
 */
package xjava.utilities;

public class xBigArrByte extends xBigArrs { // extends only to use var length

  /**
   * Blocks in index order; every block but the last has exactly len0 entries.
   */
  public byte[][] arr;

  public static void main(String[] args){
    int[] vars = new int[] {-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};

    // For each size i and size change n, fills descending values (d+1 wraps past 127 when cast to
    // byte), clones, resizes one copy with redim and the other with redim0, and compares them.
    for (long i=0; i<60; i++){
      for (int n=-22; n<22; n++){
        if (i+n>=0){
          xBigArrByte xBArr = new xBigArrByte(i);
          for (long d=0; d<xBArr.length; d++){
            xBArr.set(i-1-d, (byte) (d+1));
          }
          xBigArrByte xBArr2 = (xBigArrByte)xBArr.clone();
  
          xBArr.redim(i+n);
          xBArr2.redim0(i+n);

          if (xBArr.isequal(xBArr2)){System.out.println("same array content");}else{
            System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
          }
          xBArr.sort();
        }
      }
    }
  }

  // data is split into blocks of at most 2147483639 elements
  public xBigArrByte(long length){
    // Example: length 2*len0+3 gives three blocks, the last holding 3 entries; length 2*len0 gives
    // two full blocks; length 0 gives no blocks.
    int sub = (int) Math.ceil((length/((double)len0)));
    arr = new byte[sub][];
    if (length%len0==0){
      for (int i=0; i<sub; i++){
        arr[i] = new byte[len0];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        arr[i] = new byte[len0];
      }
      arr[sub-1] = new byte[(int) (length%len0)];
    }
    this.length = length;
  }

  public xBigArrByte(byte[] A){
    this(A.length);
    set(0,A,A.length);
  }
  
  /**
   * Does not chain to this(long): set(byte[][]) builds the layout itself from the summed row
   * lengths.
   */
  public xBigArrByte(byte[][] A){
    set(A);
  }


  /**
   * Returns the live block array, so writes through it change this object.
   */
  public byte[][] get(){
    return arr;
  }

  public byte get(long x){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    return arr[blockNumber][intDex];
  }

  /**
   * intLim is the end position in Y of the current chunk; the first chunk is the smaller of len
   * and what is left of the starting block. If len0 were 10, x=8 and len=15 would copy 2 entries
   * from block 0, a full 10 from block 1, then the tail loop would copy 3 from block 2.
   */
  public byte[] get(long x, int len){
    byte[] Y = new byte[len];
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);

    int intLim = (len0-intDex < len) ? (len0-intDex) : len;
    int done = 0;
    // The loop runs while the remaining count covers a whole chunk. When the chunk exactly
    // finishes the data, len drops to 0 and the tail loop copies nothing.
    while (len>=intLim-done){
      for (int i=done; i<intLim; i++){
        Y[i] = arr[blockNumber][intDex++];
      }
      len-=(intLim-done);
      done=intLim;
      intLim+=len0;
      blockNumber++;
      intDex=0;
    }

    for (int i=done; i<done+len; i++){
      Y[i] = arr[blockNumber][intDex++];
    }

    return Y;
  }

  public void set(long x, byte y){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    arr[blockNumber][intDex] = y;
  }

  /**
   * Same chunk walk as get(long,int), writing Y[0..len) into this array starting at x.
   */
  public void set(long x, byte[] Y, int len){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);

    int intLim = (len0-intDex < len) ? (len0-intDex) : len;
    int done = 0;
    while (len>=intLim-done){
      for (int i=done; i<intLim; i++){
        arr[blockNumber][intDex++] = Y[i];
      }
      len-=(intLim-done);
      done=intLim;
      intLim+=len0;
      blockNumber++;
      intDex=0;
    }

    for (int i=done; i<done+len; i++){
      arr[blockNumber][intDex++] = Y[i];
    }
    
  }

  /**
   * Source positions start at 0 in xBAY, whatever x is; only the destination is offset.
   */
  public void set(long x, xBigArrByte xBAY, long len){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);

    int intLim = (len0-intDex < len) ? (len0-intDex) : ((int)len);
    int done = 0;
    while (len>=intLim-done){
      for (int i=done; i<intLim; i++){
        arr[blockNumber][intDex++] = xBAY.get(i);
      }
      len-=(intLim-done);
      done=intLim;
      intLim+=len0;
      blockNumber++;
      intDex=0;
    }

    for (int i=done; i<done+(int)len; i++){
      arr[blockNumber][intDex++] = xBAY.get(i);
    }

  }

  /**
   * Sums the row lengths, allocates a fresh layout of that total, then concatenates each row at
   * the running offset currlen. The input rows may have any lengths.
   */
  public void set(byte[][] A){
    long len = 0;
    for (int i=0; i<A.length; i++){
      len+=A[i].length;
    }
    int sub = (int) Math.ceil((len/((double)len0)));
    arr = new byte[sub][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        arr[i] = new byte[len0];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        arr[i] = new byte[len0];
      }
      arr[sub-1] = new byte[(int)(len%len0)];
    }
    this.length = len;
    long currlen = 0l;
    for (int i=0; i<A.length; i++){
      set(currlen,A[i],A[i].length);
      currlen += A[i].length;
    }
  }

  /**
   * Byte arithmetic wraps, so 127 becomes -128.
   */
  public void plusplus(long x){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    arr[blockNumber][intDex]++;
  }

  public void plusgleich(long x, byte y){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    arr[blockNumber][intDex]+=y;
  }


  /**
   * Full blocks below the smaller of the old and new full-block counts are moved by reference.
   * Only the block holding the old or new partial tail is reallocated and copied. New positions
   * read 0.
   */
  public void redim(long len){
    if (len == length) return;
    
    int thisBlockN = (int) (length/len0);
    int thisBlocks = arr.length;
    int thisL = (int) (length%len0);

    int blockN = (int) (len/len0);
    int blocks = (int) Math.ceil((len/((double)len0)));
    int l = (int) (len%len0);

    // An equal block count and an equal tail size mean the length is unchanged.
    if (thisBlocks==blocks && thisL==l) return;

    byte[][] newarr = new byte[blocks][];

    int minblocks = (blockN<thisBlockN) ? blockN : thisBlockN;
    for (int i=0; i<minblocks; i++){
      newarr[i]=arr[i];
    }

    // Growth: the missing full blocks and the new tail are allocated. If the old last block was
    // partial, its thisL entries are copied into the fresh block at the same index.
    if (blocks > thisBlocks){
      for (int i=minblocks; i<blockN; i++){
        newarr[i] = new byte[len0];
      }
      if (l>0){
        newarr[blockN] = new byte[l];
      }
      if (thisL>0){
        for (int i=0; i<thisL; i++){
          newarr[thisBlocks-1][i]=arr[thisBlocks-1][i];
        }
      }
    } else if (blocks == thisBlocks){
      if (l>0){
        newarr[blockN]=new byte[l];
      } else {
        newarr[blocks-1] = new byte[len0];
        l = len0;
      }
      if (thisL==0) thisL=len0;
      int minl = (l<thisL) ? l : thisL;
      for (int i=0; i<minl; i++){
        newarr[thisBlocks-1][i]=arr[thisBlocks-1][i];
      }
    } else {
      if (l>0){
        newarr[blockN]=new byte[l];
        for (int i=0; i<l; i++){
          newarr[blockN][i]=arr[blockN][i];
        }
      }
    }

    length = len;
    arr = newarr;

    // Asks for a collection when the dropped tail held more than 1024*1024 entries or whole blocks
    // were released.
    if (thisL>1024*1024 || thisBlocks>blocks){
      System.gc();
    }

  }

  /**
   * Builds a whole new layout and copies entry by entry, up to the shorter of the two lengths.
   * Block indices line up because every full block has len0 entries.
   */
  public void redim0(long len){
    if (len == length) return;
    int sub = (int) Math.ceil((len/((double)len0)));
    byte[][] newarr = new byte[sub][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        newarr[i] = new byte[len0];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        newarr[i] = new byte[len0];
      }
      newarr[sub-1] = new byte[(int) (len%len0)];
    }

    if (len > length){
      for (int i=0; i<arr.length; i++){
        for (int k=0; k<arr[i].length; k++){
          newarr[i][k] = arr[i][k];
        }
      }
    } else if (len < length){
      for (int i=0; i<newarr.length; i++){
        for (int k=0; k<newarr[i].length; k++){
          newarr[i][k] = arr[i][k];
        }
      }
    }

    length = len;
    arr = newarr;

  }

  /**
   * Needs equal length and block count, then compares every byte.
   */
  public boolean isequal(xBigArrByte other){
    if (length==other.length && arr.length==other.arr.length){
      for (int i=0; i<arr.length; i++){
        for (int k=0; k<arr[i].length; k++){
          if (arr[i][k] != other.arr[i][k]){
            return false;
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * Deep copy: the constructor gives the same block shapes, and every byte is copied.
   */
  public Object clone(){
    xBigArrByte newarr = new xBigArrByte(length);
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        newarr.arr[i][k]=arr[i][k];
      }
    }
    return newarr;
  }
  
  public void fill(byte value){
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        arr[i][k]=value;
      }
    }
  }


  /**
   * On an empty array this returns {Byte.MAX_VALUE, Byte.MIN_VALUE}.
   */
  public byte[] minmax(){
    byte min = Byte.MAX_VALUE, max = Byte.MIN_VALUE;
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        max = (arr[i][k] > max) ? arr[i][k] : max;
        min = (arr[i][k] < min) ? arr[i][k] : min;
      }
    }
    return new byte[] {min,max};
  }


  public double mean(){
    double ret = 0;
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        ret+=arr[i][k];
      }
    }
    // Length 0 gives 0.0/0, which is NaN.
    return ret/length;
  }

  public double[] meanStdDev(){
    double ret1 = 0, ret2 = 0;
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        ret1+=arr[i][k];
      }
    }
    ret1/=length;
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        ret2+=Math.pow(arr[i][k]-ret1,2);
      }
    }
    // Divides by length-1 (sample deviation), so a single element yields NaN.
    ret2=Math.sqrt(ret2/(length-1));
    return new double[]{ret1,ret2};
  }
  
  
  /**
   * Sorts a clone, leaving the argument unchanged.
   */
  public static xBigArrByte sort(xBigArrByte xBARR) {
    xBigArrByte out = (xBigArrByte) xBARR.clone();
    out.arr = out.quicksort(out.arr,0,xBARR.length-1);
    return out;
  }
  
  public void sort(){
    // Length 0 makes r = -1, so nothing is done.
    arr = quicksort(arr,0,length-1);
  }
  
  private byte[][] quicksort(byte[][] array, long p, long r){
    if (r>p){

      // Math.random() is below 1, so the pivot falls in [p, r-1] and is never r itself.
      long rand = (long) (Math.random()*(r-p)+p);

      rand = partition(array,p,r,rand);

      quicksort(array,p,rand-1);
      quicksort(array,rand+1,r);
    }
    return array;
  }

  
  private long partition(byte[][] array, long leftIn, long rightIn, long pivotIndIn){
    // Uses block 0's size as the block size. With one block every index maps to block 0; with
    // several blocks, block 0 is full, so this equals len0.
    long intLim = array[0].length;
    int left = (int) (leftIn%intLim);
    int leftBlock = (int) (leftIn/intLim);
    int right = (int) (rightIn%intLim);
    int rightBlock = (int) (rightIn/intLim);
    int pivotIndex = (int) (pivotIndIn%intLim);
    int pivotIndBlock = (int) (pivotIndIn/intLim);

    byte pivotVal = array[pivotIndBlock][pivotIndex];

    // The pivot is parked at the right end and smaller values, with every other value equal to
    // it, are gathered at storeIndex. The pivot is then swapped into storeIndex, which is returned
    // as a flat index.
    swap(array, pivotIndex, pivotIndBlock, right, rightBlock);

    int i = left;
    int iBlock = leftBlock;
    int storeIndex = left;
    int storeIndBlock = leftBlock;

    // k is the flat index of the element at (iBlock, i), and the two are advanced together below.
    for (long k=leftIn; k<rightIn; k++){
      if (array[iBlock][i] < pivotVal || (array[iBlock][i] == pivotVal && (k & 1) == 0)){
        swap(array, i, iBlock, storeIndex, storeIndBlock);
        // storeIndex rolls over into the next block when it passes the end of the current one.
        if (storeIndex < intLim-1){
          storeIndex++;
        }else{
          storeIndex = 0;
          storeIndBlock++;
        }
      }
      i++;
      if (i==intLim){
        i=0;
        iBlock++;
      }
    }

    swap(array, right, rightBlock, storeIndex, storeIndBlock);

    // Turns the block and offset back into a flat index for the recursion.
    return storeIndex+(storeIndBlock*intLim);
  }


  private void swap(byte[][] array, int i, int ib, int j, int jb){
    byte temp;
    temp = array[ib][i];
    array[ib][i] = array[jb][j];
    array[jb][j] = temp;
  }


}
