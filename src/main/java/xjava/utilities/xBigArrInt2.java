/*
 * Stores a long-indexed sequence of int[] rows split into chunks of MaxArrsLen; row k sits in
 * chunk k / MaxArrsLen at offset k % MaxArrsLen, and only the last chunk may be shorter. Rows are
 * held by reference: set, getArr, the int[][] constructor, redim and clone store or hand out the
 * same int[] objects rather than copying them, so a change to a row shows through every holder.
 * Slots start null unless the (length, rlen) constructor is used, and slots added by growing are
 * null too. main prints rows after a grow and a clone.
 */
package xjava.utilities;

public class xBigArrInt2 extends xBigArrs {
  /**
   * Chunk table of rows; public, and get() returns it as-is.
   */
  public int[][][] arr;
   
  /**
   * Every row slot starts null, so get(index, rindex) and set(index, rindex, value) need a row
   * stored at that position first.
   */
  public xBigArrInt2(long length) {
    int chunkcount = (int)Math.ceil(length/(double)MaxArrsLen);
    arr = new int[chunkcount][][];
    if(length % MaxArrsLen == 0) {
      int i;
      for(i=0; i<chunkcount; i++)
        arr[i] = new int[MaxArrsLen][];
    } else {
      int i;
      for(i=0; i<chunkcount-1; i++)
        arr[i] = new int[MaxArrsLen][];
      arr[chunkcount-1] = new int[(int)(length % MaxArrsLen)][];
    }
    this.length = length;
  }
  
  /**
   * Same chunk layout, but each slot gets its own zeroed int[rlen], so element access works at
   * once.
   */
  public xBigArrInt2(long length, int rlen) {
    int chunkcount = (int)Math.ceil(length/(double)MaxArrsLen);
    arr = new int[chunkcount][][];
    if(length % MaxArrsLen == 0) {
      int i;
      for(i=0; i<chunkcount; i++)
        arr[i] = new int[MaxArrsLen][rlen];
    } else {
      int i;
      for(i=0; i<chunkcount-1; i++)
        arr[i] = new int[MaxArrsLen][rlen];
      arr[chunkcount-1] = new int[(int)(length % MaxArrsLen)][rlen];
    }
    this.length = length;
  }
  
  /**
   * Places init's row references at positions 0..init.length-1; the rows themselves stay shared
   * with init.
   */
  public xBigArrInt2(int[][] init) {
    this(init.length);
    this.set(0, init, init.length);
  }
  
  public xBigArrInt2(int[][][] arr) {
    this.set(arr);
  }
  
  public int[][][] get() {
    return this.arr;
  }
  
  /**
   * index selects the row by chunk and offset; rindex selects the entry within that row.
   */
  public int get(long index, int rindex) {
    return this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)]
    [rindex];
  }
  
  /**
   * Returns the stored row itself, which may be null.
   */
  public int[] get(long index) {
    return this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)];
  }
  
  /**
   * Gathers lengthr row references from index onward into a new outer array. min marks where the
   * current chunk runs out in r, and each pass after the first covers one full chunk. With C above
   * 2, index C-1 and lengthr 3 take one row from chunk 0 and two rows from chunk 1.
   */
  public int[][] getArr(long index, int lengthr) {
    int[][] r = new int[lengthr][];
    int chunk = (int)(index / MaxArrsLen);
    int inChunkIndex = (int)(index % MaxArrsLen);
    int rIndex = 0;
    int min = MaxArrsLen - inChunkIndex < lengthr ? MaxArrsLen - inChunkIndex : lengthr;
    while(lengthr >= min - rIndex) {
      int i;
      for(i=rIndex; i<min; i++) {
        r[i] = this.arr[chunk][inChunkIndex++];
      }
      lengthr -= min - rIndex;
      rIndex = min;
      min += MaxArrsLen;
      chunk ++;
      inChunkIndex = 0;
    }
    int i;
    for(i=rIndex; i<rIndex+lengthr; i++) {
      r[i] = this.arr[chunk][inChunkIndex++];
    }
    return r;
  }
  
  /**
   * Writes into the row already stored at index; that row must not be null.
   */
  public void set(long index, int rindex, int value) {
    this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)]
    [rindex] = value;
  }
  
  /**
   * Stores the row reference, replacing any row previously held at that position.
   */
  public void set(long index, int[] value) {
    this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)] = value;
  }
  
  /**
   * Stores values[0..lengthr) as row references from index onward, walking chunks as getArr does.
   */
  public void set(long index, int[][] values, int lengthr) {
    int chunk = (int)(index / MaxArrsLen);
    int inChunkIndex = (int)(index % MaxArrsLen);
    int rIndex = 0;
    int min = MaxArrsLen - inChunkIndex < lengthr ? MaxArrsLen - inChunkIndex : lengthr;
    while(lengthr >= min - rIndex) {
      int i;
      for(i=rIndex; i<min; i++) {
        this.arr[chunk][inChunkIndex++] = values[i];
      }
      lengthr -= min - rIndex;
      rIndex = min;
      min += MaxArrsLen;
      chunk ++;
      inChunkIndex = 0;
    }
    int i;
    for(i=rIndex; i<rIndex+lengthr; i++) {
      this.arr[chunk][inChunkIndex++] = values[i];
    }
  }
  
  /**
   * Copies row references from positions 0..lengthr-1 of values, so both containers then share
   * those rows.
   */
  public void set(long index, xBigArrInt2 values, long lengthr) {
    int chunk = (int)(index / MaxArrsLen);
    int inChunkIndex = (int)(index % MaxArrsLen);
    int rIndex = 0;
    int min = MaxArrsLen - inChunkIndex < lengthr ?
      MaxArrsLen - inChunkIndex : (int)lengthr;
    while(lengthr >= min - rIndex) {
      int i;
      for(i=rIndex; i<min; i++) {
        this.arr[chunk][inChunkIndex++] = values.get(i);
      }
      lengthr -= min - rIndex;
      rIndex = min;
      min += MaxArrsLen;
      chunk ++;
      inChunkIndex = 0;
    }
    int i;
    for(i=rIndex; i<rIndex+(int)lengthr; i++) {
      this.arr[chunk][inChunkIndex++] = values.get(i);
    }
  }
  
  /**
   * Sums the sizes of arr's chunks, allocates standard chunks for the total and stores each input
   * chunk's rows one after another, repacking chunks of any size into MaxArrsLen-sized ones.
   */
  public void set(int[][][] arr) {
    long n = 0;
    int i;
    for(i=0; i<arr.length; i++)
      n += arr[i].length;
    int chunkcount = (int)Math.ceil(n/(double)MaxArrsLen);
    this.arr = new int[chunkcount][][];
    if(n % MaxArrsLen == 0) {
      for(i=0; i<chunkcount; i++)
        this.arr[i] = new int[MaxArrsLen][];
    } else {
      for(i=0; i<chunkcount-1; i++)
        this.arr[i] = new int[MaxArrsLen][];
      this.arr[chunkcount-1] = new int[(int)(n % MaxArrsLen)][];
    }
    this.length = n;
    long currn = 0;
    for(i=0; i<arr.length; i++) {
      this.set(currn, arr[i], arr[i].length);
      currn += arr[i].length;
    }
  }
  
  // Resizes while keeping existing full chunks; only boundary chunks are reallocated and copied.
  public void redim(long newlength) {
    if(newlength == this.length)
      return ;
    int oldchunk = (int)(this.length/MaxArrsLen);
    int oldarrlen = this.arr.length;
    int oldinChunkIndex = (int)(this.length % MaxArrsLen);
    int newchunk = (int)(newlength/MaxArrsLen);
    int newarrlen = (int)Math.ceil(newlength/(double)MaxArrsLen);
    int newinChunkIndex = (int)(newlength % MaxArrsLen);
    if(oldarrlen == newarrlen && oldinChunkIndex == newinChunkIndex)
      return ;
    int[][][] newarr = new int[newarrlen][][];
    int i;
    // Full chunks common to both lengths are carried over as the same objects. The branches below
    // rebuild only the chunks around the boundary and copy row references into them, leaving new
    // slots null.
    int oldmax = newchunk<oldchunk ? newchunk : oldchunk;
    for(i=0; i<oldmax; i++)
      newarr[i] = this.arr[i];
    if(newarrlen > oldarrlen) {
      for(i=oldmax; i<newchunk; i++) {
        newarr[i] = new int[MaxArrsLen][];
      }
      if(newinChunkIndex > 0)
        newarr[newchunk] = new int[newinChunkIndex][];
      if(oldinChunkIndex > 0) {
        for(i=0; i<oldinChunkIndex; i++) {
          newarr[oldarrlen-1][i] = this.arr[oldarrlen-1][i];
        }
      }
    } else if(newarrlen == oldarrlen) {
      if(newinChunkIndex > 0) {
        newarr[newchunk] = new int[newinChunkIndex][];
      } else {
        newarr[newarrlen-1] = new int[MaxArrsLen][];
        newinChunkIndex = MaxArrsLen;
      }
      if(oldinChunkIndex == 0)
        oldinChunkIndex = MaxArrsLen;
      int max = newinChunkIndex<oldinChunkIndex ? newinChunkIndex : oldinChunkIndex;
      for(i=0; i<max; i++) {
        newarr[oldarrlen-1][i] = this.arr[oldarrlen-1][i];
      }
    } else {
      if(newinChunkIndex > 0) {
        newarr[newchunk] = new int[newinChunkIndex][];
        for(i=0; i<newinChunkIndex; i++) {
          newarr[newchunk][i] = this.arr[newchunk][i];
        }
      }
    }
    this.length = newlength;
    this.arr = newarr;
    // Requests garbage collection when chunks were dropped or when the adjusted old tail exceeds
    // 1024*1024 slots.
    if(oldinChunkIndex > 1024*1024 || oldarrlen > newarrlen)
      System.gc();
  }
  
  /**
   * Copies row references position by position into a completely new chunk set, reusing no old
   * chunk; new slots are null.
   */
  public void redim0(long newlength) {
    if(newlength == this.length)
      return ;
    int newarrlen = (int)Math.ceil(newlength/(double)MaxArrsLen);
    int[][][] newarr = new int[newarrlen][][];
    int i, j;
    if(newlength % MaxArrsLen == 0)
      for(i=0; i<newarrlen; i++)
        newarr[i] = new int[MaxArrsLen][];
    else {
      for(i=0; i<newarrlen-1; i++)
        newarr[i] = new int[MaxArrsLen][];
      newarr[newarrlen-1] = new int[(int)(newlength % MaxArrsLen)][];
    }
    if(newlength > this.length)
      for(i=0; i<this.arr.length; i++)
        for(j=0; j<this.arr[i].length; j++)
          newarr[i][j] = this.arr[i][j];
    else if(newlength < this.length)
      for(i=0; i<newarr.length; i++)
        for(j=0; j<newarr[i].length; j++)
          newarr[i][j] = this.arr[i][j];
    this.length = newlength;
    this.arr = newarr;
  }
  
  /**
   * Rows are compared with !=, that is by reference, so distinct arrays with equal contents count
   * as different.
   */
  public boolean isequal(xBigArrInt2 q) {
    if(this.length != q.length || this.arr.length != q.arr.length)
      return false;
    int i, j;
    for(i=0; i<this.arr.length; i++)
      for(j=0; j<this.arr[i].length; j++)
        if(this.arr[i][j] != q.arr[i][j])
          return false;
    return true;
  }
  
  /**
   * Shallow copy: the chunks are new, but the row objects are the same ones.
   */
  public Object clone() {
    xBigArrInt2 r = new xBigArrInt2(this.length);
    int i,j;
    for(i=0; i<this.arr.length; i++)
      for(j=0; j<this.arr[i].length; j++)
        r.arr[i][j] = this.arr[i][j];
    return r;
  }
  
  /**
   * Stores rows {50} down to {1} at positions 0..49, then grows to 55, so positions 50..54 are
   * null. It clones the result and prints each position's first value, or null.
   */
  public static void main(String[] args) {
    long len = 50;
    xBigArrInt2 r = new xBigArrInt2(len);
    int i;
    for(i=0; i<r.length; i++)
      r.set(len-1-i, new int[]{i+1});
    r.redim(len+5);
    xBigArrInt2 r0 = (xBigArrInt2)r.clone();
    for(i=0; i<r0.length; i++) {
      if(r0.get(i) != null)
        System.out.println(i+", "+r0.get(i)[0]);
      else
        System.out.println(i+", "+r0.get(i));
    }
  }
}
