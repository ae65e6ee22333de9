/*
 * Stores a long-indexed sequence of byte[] references, using the same block layout and index split
 * as xBigArrByte. Each slot holds a whole row, which stays null unless the len2 constructor or a
 * set call fills it. Bulk set/getArr, redim, redim0 and clone move row references only, so rows
 * are shared rather than copied. main writes 50 one-byte rows in reverse order, grows the array by
 * 5 with redim, clones it and prints each slot, showing null for the added ones.
 */
package xjava.utilities;

public class xBigArrByte2 extends xBigArrs { // extends only to use var length

  /**
   * Blocks of row references; all but the last block have len0 slots.
   */
  public byte[][][] arr;

  public static void main(String[] args){
    long x = 50;
    xBigArrByte2 xBArr = new xBigArrByte2(x);
    for (long i=0; i<xBArr.length; i++){
      // Iteration i writes row {i+1} at position x-1-i, so the rows come out in descending order.
      xBArr.set(x-1-i, new byte[] {(byte) (i+1)});
    }
    xBArr.redim(x+5);

    xBigArrByte2 xBArr2 = (xBigArrByte2)xBArr.clone();
    for (long i=0; i<xBArr2.length; i++){
      // Slots added by redim hold no row yet.
      if (xBArr2.get(i) != null){
        System.out.println(i+", "+xBArr2.get(i)[0]);
      }else{
        System.out.println(i+", "+xBArr2.get(i));
      }
    }

  }

  // data is split into blocks of at most 2147483639 elements
  public xBigArrByte2(long len){
    int sub = (int) Math.ceil((len/((double)len0)));
    arr = new byte[sub][][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        arr[i] = new byte[len0][];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        arr[i] = new byte[len0][];
      }
      arr[sub-1] = new byte[(int) (len%len0)][];
    }
    length = len;
  }

  /**
   * Also allocates a zeroed row of len2 bytes in every slot.
   */
  public xBigArrByte2(long len, int len2){
    int sub = (int) Math.ceil((len/((double)len0)));
    arr = new byte[sub][][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        arr[i] = new byte[len0][len2];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        arr[i] = new byte[len0][len2];
      }
      arr[sub-1] = new byte[(int) (len%len0)][len2];
    }
    length = len;
  }

  /**
   * Each row of value is stored by reference at the matching position.
   */
  public xBigArrByte2(byte[][] value){
    this(value.length);
    set(0,value,value.length);
  }
  
  public xBigArrByte2(byte[][][] value){
    set(value);
  }


  public byte[][][] get(){
    return arr;
  }

  /**
   * len2 here is the position inside the row found at x.
   */
  public byte get(long x, int len2){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    return arr[blockNumber][intDex][len2];
  }

  public byte[] get(long x){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    return arr[blockNumber][intDex];
  }

  /**
   * Same chunk walk as xBigArrByte.get(long,int), but collects row references instead of bytes.
   */
  public byte[][] getArr(long x, int len){
    byte[][] Y = new byte[len][];
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);

    int intLim = (len0-intDex < len) ? (len0-intDex) : len;
    int done = 0;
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

  public void set(long x, int len2, byte value){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    arr[blockNumber][intDex][len2] = value;
  }

  public void set(long x, byte[] value){
    int blockNumber = (int) (x/len0);
    int intDex = (int) (x%len0);
    // Stores the caller's array itself, so later changes to it show through.
    arr[blockNumber][intDex] = value;
  }

  public void set(long x, byte[][] Y, int len){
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
   * Reads xBAY from position 0 onward, whatever x is.
   */
  public void set(long x, xBigArrByte2 xBAY, long len){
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
   * Concatenates the row references of all blocks of value into a freshly sized layout.
   */
  public void set(byte[][][] value){
    long len = 0;
    for (int i=0; i<value.length; i++){
      len+=value[i].length;
    }
    int sub = (int) Math.ceil((len/((double)len0)));
    arr = new byte[sub][][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        arr[i] = new byte[len0][];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        arr[i] = new byte[len0][];
      }
      arr[sub-1] = new byte[(int) (len%len0)][];
    }
    length = len;
    long currlen = 0l;
    for (int i=0; i<value.length; i++){
      set(currlen,value[i],value[i].length);
      currlen += value[i].length;
    }
  }

  /**
   * Same block logic as xBigArrByte.redim, moving row references. Added slots are null.
   */
  public void redim(long len){
    if (len == length) return;
    
    int thisBlockN = (int) (length/len0);
    int thisBlocks = arr.length;
    int thisL = (int) (length%len0);

    int blockN = (int) (len/len0);
    int blocks = (int) Math.ceil((len/((double)len0)));
    int l = (int) (len%len0);

    if (thisBlocks==blocks && thisL==l) return;

    byte[][][] newarr = new byte[blocks][][];

    int minblocks = (blockN<thisBlockN) ? blockN : thisBlockN;
    for (int i=0; i<minblocks; i++){
      newarr[i]=arr[i];
    }

    if (blocks > thisBlocks){
      for (int i=minblocks; i<blockN; i++){
        newarr[i] = new byte[len0][];
      }
      if (l>0){
        newarr[blockN] = new byte[l][];
      }
      if (thisL>0){
        for (int i=0; i<thisL; i++){
          newarr[thisBlocks-1][i]=arr[thisBlocks-1][i];
        }
      }
    } else if (blocks == thisBlocks){
      if (l>0){
        newarr[blockN]=new byte[l][];
      } else {
        newarr[blocks-1] = new byte[len0][];
        l = len0;
      }
      if (thisL==0) thisL=len0;
      int minl = (l<thisL) ? l : thisL;
      for (int i=0; i<minl; i++){
        newarr[thisBlocks-1][i]=arr[thisBlocks-1][i];
      }
    } else {
      if (l>0){
        newarr[blockN]=new byte[l][];
        for (int i=0; i<l; i++){
          newarr[blockN][i]=arr[blockN][i];
        }
      }
    }

    length = len;
    arr = newarr;

    if (thisL>1024*1024 || thisBlocks>blocks){
      System.gc();
    }

  }

  /**
   * New blocks are filled by copying references up to the shorter length; any extra slots stay
   * null.
   */
  public void redim0(long len){
    if (len == length) return;
    int sub = (int) Math.ceil((len/((double)len0)));
    byte[][][] newarr = new byte[sub][][];
    if (len%len0==0){
      for (int i=0; i<sub; i++){
        newarr[i] = new byte[len0][];
      }
    } else {
      for (int i=0; i<sub-1; i++){
        newarr[i] = new byte[len0][];
      }
      newarr[sub-1] = new byte[(int) (len%len0)][];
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
   * Rows are compared with !=, so two distinct arrays with equal bytes count as different.
   */
  public boolean isequal(xBigArrByte2 other){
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
   * Copies references only, so the clone and the original share every row.
   */
  public Object clone(){
    xBigArrByte2 newarr = new xBigArrByte2(length);
    for (int i=0; i<arr.length; i++){
      for (int k=0; k<arr[i].length; k++){
        newarr.arr[i][k]=arr[i][k];
      }
    }
    return newarr;
  }
  

}
