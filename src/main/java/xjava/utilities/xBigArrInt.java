/*
 * Stores a long-indexed sequence of ints split across chunks of MaxArrsLen (taken from xBigArrs),
 * so its length is not bound by one Java array; element k lives in chunk k / MaxArrsLen at offset
 * k % MaxArrsLen. Every chunk is full except possibly the last, which holds the remainder, and the
 * constructors, set(int[][]), redim and redim0 all rebuild that layout, which is what lets isequal
 * compare chunk by chunk. Bulk get and set walk chunk boundaries with a running cursor, and redim
 * resizes while reusing the full chunks it keeps. sort runs a randomized quicksort directly over
 * the chunks, and main checks redim against the plain-copy redim0.
 */
package xjava.utilities;

public class xBigArrInt extends xBigArrs {
  /**
   * Chunk table; public, and get() returns this same reference rather than a copy.
   */
  public int[][] arr;
   
  /**
   * With chunk size C, length 2C+3 gives two full chunks plus a last chunk of 3, and length 2C
   * gives exactly two full chunks. Length 0 gives an empty chunk table. All elements start at 0.
   */
  public xBigArrInt(long length) {
    int chunkcount = (int)Math.ceil(length/(double)MaxArrsLen);
    arr = new int[chunkcount][];
    if(length % MaxArrsLen == 0) {
      int i;
      for(i=0; i<chunkcount; i++)
        arr[i] = new int[MaxArrsLen];
    } else {
      int i;
      for(i=0; i<chunkcount-1; i++)
        arr[i] = new int[MaxArrsLen];
      arr[chunkcount-1] = new int[(int)(length % MaxArrsLen)];
    }
    this.length = length;
  }
  
  /**
   * Copies init into fresh chunks, so later writes to init do not show through.
   */
  public xBigArrInt(int[] init) {
    this(init.length);
    this.set(0, init, init.length);
  }
  
  /**
   * Repacks rows of any length into standard chunks, as set(int[][]) does.
   */
  public xBigArrInt(int[][] arr) {
    this.set(arr);
  }
  
  public int[][] get() {
    return this.arr;
  }
  
  /**
   * Index C+2 maps to chunk 1, offset 2; there is no range check beyond the JVM's own array
   * checks.
   */
  public int get(long index) {
    return this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)];
  }
  
  /**
   * Copies lengthr elements starting at index into a new array, crossing chunk ends. min is the
   * position in r where the current chunk runs out, capped at lengthr. After the first pass, min -
   * rIndex is always one full chunk. Example with C above 3: index C-2 and lengthr 5 copy r[0..2)
   * from chunk 0, leaving 3; the closing loop then copies r[2..5) from chunk 1, offsets 0 to 2.
   */
  public int[] get(long index, int lengthr) {
    int[] r = new int[lengthr];
    int chunk = (int)(index / MaxArrsLen);
    int inChunkIndex = (int)(index % MaxArrsLen);
    int rIndex = 0;
    int min = MaxArrsLen - inChunkIndex < lengthr ? MaxArrsLen - inChunkIndex : lengthr;
    // Runs once for each stretch that fits entirely in the remaining count, then moves the cursor
    // to offset 0 of the next chunk.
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
    // Copies the leftover, which is shorter than a full stretch, from the current chunk.
    int i;
    for(i=rIndex; i<rIndex+lengthr; i++) {
      r[i] = this.arr[chunk][inChunkIndex++];
    }
    return r;
  }
  
  public void set(long index, int value) {
    this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)] = value;
  }
  
  /**
   * Writes values[0..lengthr) into this array from index onward, using the same chunk-boundary
   * cursor as get(long, int). values must hold at least lengthr entries.
   */
  public void set(long index, int[] values, int lengthr) {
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
   * Same walk, but reads through values.get(i) with i counting from 0, so the source is always
   * read from its start, whatever index is.
   */
  public void set(long index, xBigArrInt values, long lengthr) {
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
   * Sums the row lengths, allocates standard chunks for that total, then copies each row to the
   * next free position. Rows are packed densely: rows of 3 and 5 become elements 0..2 and 3..7. An
   * empty input gives length 0 and no chunks.
   */
  public void set(int[][] arr) {
    long n = 0;
    int i;
    for(i=0; i<arr.length; i++)
      n += arr[i].length;
    int chunkcount = (int)Math.ceil(n/(double)MaxArrsLen);
    this.arr = new int[chunkcount][];
    if(n % MaxArrsLen == 0) {
      for(i=0; i<chunkcount; i++)
        this.arr[i] = new int[MaxArrsLen];
    } else {
      for(i=0; i<chunkcount-1; i++)
        this.arr[i] = new int[MaxArrsLen];
      this.arr[chunkcount-1] = new int[(int)(n % MaxArrsLen)];
    }
    this.length = n;
    long currn = 0;
    for(i=0; i<arr.length; i++) {
      this.set(currn, arr[i], arr[i].length);
      currn += arr[i].length;
    }
  }
  
  /**
   * Adds 1 to the element in place; plusgleich below adds any value the same way.
   */
  public void plusplus(long index) {
    this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)] ++;
  }
  
  public void plusgleich(long index, int value) {
    this.arr
    [(int)(index/MaxArrsLen)]
    [(int)(index % MaxArrsLen)] += value;
  }
  
  // Resizes while keeping existing full chunks; only boundary chunks are reallocated and copied.
  public void redim(long newlength) {
    if(newlength == this.length)
      return ;
    // oldchunk and newchunk count full chunks, the *arrlen values count all chunks, and the
    // *inChunkIndex values give the size of a partial last chunk, which is 0 when the length is a
    // multiple of MaxArrsLen.
    int oldchunk = (int)(this.length/MaxArrsLen);
    int oldarrlen = this.arr.length;
    int oldinChunkIndex = (int)(this.length % MaxArrsLen);
    int newchunk = (int)(newlength/MaxArrsLen);
    int newarrlen = (int)Math.ceil(newlength/(double)MaxArrsLen);
    int newinChunkIndex = (int)(newlength % MaxArrsLen);
    if(oldarrlen == newarrlen && oldinChunkIndex == newinChunkIndex)
      return ;
    int[][] newarr = new int[newarrlen][];
    int i;
    // Full chunks present at both lengths are shared by reference, not copied. For example, old
    // length C+2 and new length 2C+5 share only chunk 0.
    int oldmax = newchunk<oldchunk ? newchunk : oldchunk;
    for(i=0; i<oldmax; i++)
      newarr[i] = this.arr[i];
    // Growth into more chunks: chunks from oldmax up to newchunk are fresh and zeroed, and the new
    // tail gets its remainder size. An old partial tail is copied into the fresh chunk at its old
    // position. In the example, the two values of old chunk 1 go into new full chunk 1, and chunk
    // 2 has length 5.
    if(newarrlen > oldarrlen) {
      for(i=oldmax; i<newchunk; i++) {
        newarr[i] = new int[MaxArrsLen];
      }
      if(newinChunkIndex > 0)
        newarr[newchunk] = new int[newinChunkIndex];
      if(oldinChunkIndex > 0) {
        for(i=0; i<oldinChunkIndex; i++) {
          newarr[oldarrlen-1][i] = this.arr[oldarrlen-1][i];
        }
      }
    } else if(newarrlen == oldarrlen) {
      if(newinChunkIndex > 0) {
        newarr[newchunk] = new int[newinChunkIndex];
      } else {
        newarr[newarrlen-1] = new int[MaxArrsLen];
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
        newarr[newchunk] = new int[newinChunkIndex];
        for(i=0; i<newinChunkIndex; i++) {
          newarr[newchunk][i] = this.arr[newchunk][i];
        }
      }
    }
    this.length = newlength;
    this.arr = newarr;
    // Requests garbage collection when chunks were dropped or when the old tail count, as adjusted
    // above, exceeds 1024*1024.
    if(oldinChunkIndex > 1024*1024 || oldarrlen > newarrlen)
      System.gc();
  }
  
  /**
   * Builds a completely new chunk set and copies element by element. Growing copies every old
   * element to the same position, since the old layout fits inside the new one. Shrinking fills
   * every slot of the new array. New slots hold 0.
   */
  public void redim0(long newlength) {
    if(newlength == this.length)
      return ;
    int newarrlen = (int)Math.ceil(newlength/(double)MaxArrsLen);
    int[][] newarr = new int[newarrlen][];
    int i, j;
    if(newlength % MaxArrsLen == 0)
      for(i=0; i<newarrlen; i++)
        newarr[i] = new int[MaxArrsLen];
    else {
      for(i=0; i<newarrlen-1; i++)
        newarr[i] = new int[MaxArrsLen];
      newarr[newarrlen-1] = new int[(int)(newlength % MaxArrsLen)];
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
   * Equal lengths imply identical chunk shapes, so comparing positions over this array's chunks
   * covers every element.
   */
  public boolean isequal(xBigArrInt q) {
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
   * Deep copy: the result owns its own chunks.
   */
  public Object clone() {
    xBigArrInt r = new xBigArrInt(this.length);
    int i,j;
    for(i=0; i<this.arr.length; i++)
      for(j=0; j<this.arr[i].length; j++)
        r.arr[i][j] = this.arr[i][j];
    return r;
  }
  
  public void fill(int s) {
    int i, j;
    for(i=0; i<this.arr.length; i++)
      for(j=0; j<this.arr[i].length; j++)
        this.arr[i][j] = s;
  }
  
  /**
   * Returns {min, max}; an empty array gives {Integer.MAX_VALUE, Integer.MIN_VALUE}.
   */
  public int[] minmax() {
    int min = Integer.MAX_VALUE;
    int max = Integer.MIN_VALUE;
    int i, j;
    for(i=0; i<this.arr.length; i++) {
      for(j=0; j<this.arr[i].length; j++) {
        max = this.arr[i][j]>max ? this.arr[i][j] : max;
        min = this.arr[i][j]<min ? this.arr[i][j] : min;
      }
    }
    return new int[]{min, max};
  }
  
  /**
   * Sums in a double, so large int totals do not overflow. An empty array gives 0/0, which is NaN.
   */
  public double mean() {
    double r = 0;
    int i, j;
    for(i=0; i<this.arr.length; i++) {
      for(j=0; j<this.arr[i].length; j++) {
        r += this.arr[i][j];
      }
    }
    r /= this.length;
    return r;
  }
  
  /**
   * The first pass finds the mean m. The second sums squared deviations and divides by length - 1,
   * giving the sample standard deviation. Returns {m, sd}; one element gives 0/0, so sd is NaN.
   */
  public double[] meanStdDev() {
    double r = 0;
    int i, j;
    for(i=0; i<this.arr.length; i++) {
      for(j=0; j<this.arr[i].length; j++) {
        r += this.arr[i][j];
      }
    }
    double m = r / this.length;
    r = 0;
    for(i=0; i<this.arr.length; i++) {
      for(j=0; j<this.arr[i].length; j++) {
        r += Math.pow(this.arr[i][j] - m, 2);
      }
    }
    r = Math.sqrt(r / (this.length - 1));
    return new double[]{m, r};
  }
  
  /**
   * Sorts a clone and returns it, leaving arr unchanged; arr.length here is the element count from
   * xBigArrs, not the chunk count.
   */
  public static xBigArrInt sort(xBigArrInt arr) {
    xBigArrInt r = (xBigArrInt)arr.clone();
    r.arr = r.quicksort(r.arr, 0, arr.length-1);
    return r;
  }
  
  public void sort() {
    this.arr = this.quicksort(this.arr, 0, this.length-1);
  }
  
  /**
   * Recursive quicksort over linear positions p..r inclusive. Math.random() is below 1, so the
   * pivot position falls in p..r-1. Returns the same chunk table it was given.
   */
  private int[][] quicksort(int[][] arr, long p, long r) {
    if (r > p)	{
      long q = this.partition(arr, p, r, 
        (long)(Math.random() * (r - p) + p));
      this.quicksort(arr, p, q-1);
      this.quicksort(arr, q+1, r);
    }
    return arr;
  }
  
  // Lomuto partition over chunked storage; returns the final pivot position.
  private long partition(int[][] arr, long p, long r, long pivotIndex) {
    int storeIndex;
    long i;
    // The width comes from chunk 0, which equals MaxArrsLen whenever there is more than one chunk.
    // With a single chunk it equals the length, and every position is below it, so the split into
    // offset and chunk still holds.
    long w = arr[0].length;
    // Each long position becomes an (offset, chunk) pair; swap takes the offset first, then the
    // chunk.
    int pip = (int)(p % w);
    int myp = (int)(p / w);
    int mypivotIndex = (int) (pivotIndex % w);
    int pmypivotIndex = (int) (pivotIndex / w);
    int mypivotValue = arr[pmypivotIndex][mypivotIndex];
    int myr = (int) (r % w);
    int pmyr = (int) (r / w);
    // The pivot is parked at r, then elements below it, and every other one equal to it, are
    // gathered from p upward.
    this.swap(arr, mypivotIndex, pmypivotIndex, myr, pmyr);
    storeIndex = pip;
    int pstoreIndex = myp;
    // e and pe track position i and advance in step with it; storeIndex and pstoreIndex mark the
    // next slot to fill.
    int e = pip;
    int pe = myp;
    for (i=p; i<r; i++) {
      // The parity test on i sends only alternate equal values left, so a run of duplicates is
      // split between both sides.
      if (arr[pe][e] < mypivotValue || (arr[pe][e] == mypivotValue && (i & 1) == 0)) {
        this.swap(arr, e, pe, storeIndex, pstoreIndex);
        if(storeIndex < w-1)
          storeIndex ++;
        else {
          storeIndex = 0;
          pstoreIndex ++;
        }
      }
      e ++;
      if(e == w) {
        e = 0;
        pe ++;
      }
    }
    // Moves the pivot from r into its final slot, then converts the pair back to a linear
    // position.
    this.swap(arr, myr, pmyr, storeIndex, pstoreIndex);
    return storeIndex+pstoreIndex*w;
  }
  
  private void swap(int[][] arr, int a, int pa, int b, int pb) {
    int t = arr[pa][a];
    arr[pa][a] = arr[pb][b];
    arr[pb][b] = t;
  }
  
  /**
   * For lengths 0 to 59 and changes of -22 to 21, skipping negative targets, fills values from the
   * length down to 1. It resizes one copy with redim and a clone with redim0, prints whether they
   * match, then sorts the redim result.
   */
  public static void main(String[] args) {
    int[] r= new int[]{-15, -14, -13, -8, -7, -6, -1, 0, 1, 6, 7, 8, 13, 14, 15};
    int i, j, k;
    for(i=0; i<60; i++)
      for(j=-22; j<22; j++)
        if(i+j>=0) {
          xBigArrInt q = new xBigArrInt(i);
          for(k=0; k<q.length; k++)
            q.set(i-1-k, k+1);
          xBigArrInt r0 = (xBigArrInt)q.clone();
          q.redim(i+j);
          r0.redim0(i+j);
          if(q.isequal(r0))
            System.out.println("same array content");
          else
            System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
          q.sort();
        }
  }
}
