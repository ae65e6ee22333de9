/*
 * Stores a long-indexed sequence of doubles split across an array of chunks, where element j lives
 * at arr[j / len0][j % len0] and every chunk except the last holds len0 values. The constructors
 * and set(double[][]) build that layout, the element and range accessors translate indices into
 * it, and redim reshapes it while reusing whole chunks by reference. Statistics, fill and equality
 * walk every chunk, and sorting runs an in-place randomized quicksort over the chunk matrix
 * through partition and swap. main checks redim against the simpler redim0 for many pairs of old
 * and new sizes.
 */
package xjava.utilities;

public class xBigArrDouble extends xBigArrs {
  public double[][] arr;
  public static void main(String[] args) {
    // All possible redim combinations //
    int[] com = new int[]{-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};
    
    // b is resized with redim(), broke is a clone resized with redim0() for comparison
    xBigArrDouble b,broke;
    // Tries every length l from 0 to 59 against a new size m = l + k for k from -22 to 21,
    // skipping negative sizes.
    for (long l = 0; l < 60; l++) {
      for (int k = -22; k < 22; k++) {
        long m = k + l;
        if ((l + k) < 0) {
          
          continue;
        }
        
        b = new xBigArrDouble(l);
        for (long j = 0; j < b.length; j++) {
          // Index l-1-j receives j+1, so the array holds l down to 1; for l = 3 it is {3, 2, 1},
          // which gives sort a reversed input.
          b.set((-1) - j + l,j + 1);
        }
        
        // The clone copies values, so redim on b and redim0 on broke cannot affect each other.
        broke = (xBigArrDouble) b.clone();
        
        b.redim(m);
        broke.redim0(m);
        
        if (b.isequal(broke)) {
          System.out.println("same array content");
        } else {
          System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
        }
        b.sort();
      }
    }
  }
  /**
   * Chunk count is ceil(l / len0); when l is a multiple of len0 every chunk is full, otherwise the
   * last one gets l % len0 slots. l = 0 gives an empty chunk array.
   */
  public xBigArrDouble (long l) {
    // elements are stored in chunks of at most 2147483639 entries
    int bignum = (int) Math.ceil(l / (double) len0);
    arr = new double[bignum][];
    if ((l % len0) == 0) {
      for (int i = 0; i < bignum; i++) {
        arr[i] = new double[len0];
      }
    } else {
      for (int i = 0; i < bignum - 1; i++) {
        arr[i] = new double[len0];
      }
      arr[bignum - 1] = new double[(int) (l % len0)];
    }
    length = l;
  }
  
  public xBigArrDouble(double[] rarr) {
    // The chained constructor allocates rarr.length slots before set copies the values in, so the
    // result holds copies and not a reference to rarr.
    this(rarr.length);
    set(0, rarr, rarr.length);
  }
  
  /**
   * The superclass constructor runs first, then set(double[][]) builds the whole chunk layout from
   * the rows.
   */
  public xBigArrDouble(double[][] megarr) {
    set(megarr);
  }
  /**
   * Returns the live chunk matrix, so writes through it change this array.
   */
  public double[][] get() {
    return arr;
  }
  
  public double get(long j) {
    return arr[(int) (j / len0)][(int) (j % len0)];
  }
  
  /**
   * Copies length values from offset into a new array chunk by chunk: [l, o) is the output span
   * taken from chunk i starting at k, and the loop goes on while the remaining count covers a
   * whole span. With len0 = 10, offset = 7 and length = 15, it copies 3 values from chunk 0, then
   * 10 from chunk 1, and the tail loop copies the last 2 from chunk 2.
   */
  public double[] get(long offset, int length) {
    double[] getarr = new double[length];
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0; int o = (len0 - k < length) ? len0 - k : length;
    while (length >= (o - l)) {
      for (int j = l; j < o; j++) {
        getarr[j] = arr[i][k++];
      }
      length -= o - l;
      l = o;
      o += len0;
      i++;
      k = 0;
    }
    // Copies what is left after the last whole span; when everything fit in the first chunk,
    // length is 0 here and nothing runs.
    for (int j = l; j < l + length; j++) {
      
      getarr[j] = arr[i][k++];
    }
    return getarr;
  }
  
  public void set(long j, double e) {
    arr[(int) (j / len0)][(int) (j % len0)] = e;
  }

  /**
   * Mirror of the range get: writes rarr[0..length) into this array from offset, using the same
   * span walk across chunk boundaries.
   */
  public void set(long offset, double[] rarr, int length) {
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0; int o = (len0 - k < length) ? len0 - k : length;
    while (length >= (o - l)) {
      for (int j = l; j < o; j++) {
        arr[i][k++] = rarr[j];
      }
      length -= o - l;
      l = o;
      o += len0;
      i++;
      k = 0;
    }
    for (int j = l; j < l + length; j++) {
      
      arr[i][k++] = rarr[j];
    }
  }
  
  /**
   * Same walk, but the source is another chunked array read from its index 0 through get(j), so
   * only the target position follows offset.
   */
  public void set(long offset, xBigArrDouble megarr, long length) {
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0; int o = (len0 - k < length) ? len0 - k : (int) length;
    while (length >= (o - l)) {
      for (int j = l; j < o; j++) {
        arr[i][k++] = megarr.get(j);
      }
      length -= (o - l);
      l = o;
      o += len0;
      i++;
      k = 0;
    }
    for (int j = l; j < l + (int) length; j++) {
      
      arr[i][k++] = megarr.get(j);
    }
  }
  
  /**
   * Sums the row lengths, allocates the layout the constructor would for that total, then appends
   * each row with the range set, so rows are concatenated in order; an empty mat yields length 0.
   */
  public void set(double[][] mat) {
    long size = 0L;
    for (int i = 0; i < mat.length; i++) {
      size += mat[i].length;
    }
    int bignum = (int) Math.ceil(size / (double) len0);
    arr = new double[bignum][];
    if ((size % len0) == 0) {
      for (int i = 0; i < bignum; i++) {
        arr[i] = new double[len0];
      }
    } else {
      for (int i = 0; i < bignum - 1; i++) {
        arr[i] = new double[len0];
      }
      arr[bignum - 1] = new double[(int) (size % len0)];
    }
    length = size;
    long offset = 0L;
    for (int i = 0; i < mat.length; i++) {
      set(offset, mat[i], mat[i].length);
      offset += mat[i].length;
    }
  }
  
  public void plusplus(long j) {
    arr[(int) (j / len0)][(int) (j % len0)]++;
  }
  
  public void plusgleich(long j, double e) {
    arr[(int) (j / len0)][(int) (j % len0)] += e;
  }

  /**
   * Changes the length while keeping the first min(old, new) values. Chunks that are full in both
   * layouts are shared by reference; only the chunk at the boundary is freshly allocated and gets
   * its surviving values copied, and added slots start at 0.0.
   */
  public void redim(long newsize) {
    if (newsize == length) return;
    int last = (int) (length / len0);
    int lastnum = arr.length;
    int lastsize = ((int) (length % len0));
    int last0 = (int) (newsize / len0);
    int lastsize0 = ((int) (newsize % len0));
    // same number of chunks and same size of the last chunk: nothing to do
    if ((arr.length == ((long) Math.ceil(newsize / (double) len0))) && (lastsize == lastsize0)) {
      return;
    }
    double[][] neuarr = new double[(int) Math.ceil(newsize / (double) len0)][];
    // last00 counts the leading chunks that are full in both sizes.
    int last00 = (last0 < last) ? last0 : last;
    for (int i = 0; i < last00; i++) {
      neuarr[i] = arr[i];
    }
    // Growing the chunk count: for len0 = 10 and 25 -> 42, chunks 0 and 1 are shared, chunks 2 and
    // 3 are new full chunks, chunk 4 gets 2 slots, and the 5 values of the old partial chunk 2 are
    // copied into the new chunk 2.
    if (neuarr.length > arr.length) {
      for (int i = last00; i < last0; i++) {
        // allocate the additional full chunks
        neuarr[i] = new double[len0];
      }
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0];
      }
      if (lastsize > 0) {
        for (int i = 0; i < lastsize; i++) {
          neuarr[arr.length - 1][i] = arr[arr.length - 1][i];
        }
      }
    } else if (neuarr.length == arr.length) {
      // Same chunk count, so only the last chunk changes size. A remainder of 0 means that chunk
      // is full, so both sizes are taken as len0 before the smaller becomes the copy count; for
      // len0 = 10 and 20 -> 15, chunk 0 is shared, chunk 1 becomes 5 slots and 5 values are
      // copied.
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0];
      } else {
        neuarr[neuarr.length - 1] = new double[len0];
        lastsize0 = len0;
      }
      if (lastsize == 0) lastsize = len0;
      int minsize = (lastsize0 < lastsize) ? lastsize0 : lastsize;
      for (int i = 0; i < minsize; i++) {
        neuarr[arr.length - 1][i] = arr[arr.length - 1][i];
      }
    } else {
      // Fewer chunks: the leading last0 chunks are shared, and a partial new last chunk copies its
      // first lastsize0 values from the old chunk at the same index; a remainder of 0 needs no
      // extra chunk.
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0];
        for (int i = 0; i < lastsize0; i++) {
          neuarr[last0][i] = arr[last0][i];
        }
      }
      
    }
    length = newsize;
    arr = neuarr;
    // Requests a collection when the old partial chunk was large or whole chunks were released.
    if ((lastsize > 1024 * 1024) || (lastnum > neuarr.length)) {
      System.gc();
    }
  }

  /**
   * Allocates a fresh full layout and copies element by element: growing walks every old chunk,
   * shrinking walks every new chunk, so the smaller size is copied and no chunk is shared with the
   * old array.
   */
  public void redim0(long newsize) {
        if (newsize == length) return;
    double[][] neuarr = new double[(int) Math.ceil(newsize / (double) len0)][];
    if (newsize % len0 == 0L) {
      for (int k = 0; k < neuarr.length; k++) {
                  neuarr[k] = new double[len0];
      }
    } else {
      for (int k = 0; k < neuarr.length - 1; k++) {
                  neuarr[k] = new double[len0];
      }
            neuarr[neuarr.length - 1] = new double[(int) (newsize % len0)];
    }
      if (newsize > length) {
          for (int j = 0; j < arr.length; j++) {
              for (int k = 0; k < arr[j].length; k++) {
                  
                  neuarr[j][k] = arr[j][k];
              }
          }
    }
      else if (newsize < length) {
          for (int j = 0; j < neuarr.length; j++) {
              for (int k = 0; k < neuarr[j].length; k++) {
                  
                  neuarr[j][k] = arr[j][k];
              }
          }
      }
      length = newsize;
      arr = neuarr;
  }
  
  /**
   * Equal only when length and chunk count match, which also makes chunk shapes match; values are
   * compared with !=, so a NaN anywhere makes the arrays unequal while 0.0 and -0.0 compare equal.
   */
  public boolean isequal(xBigArrDouble mega) {
    if ((length == mega.length)&&(arr.length == mega.arr.length)) {
      for (int i = 0; i < arr.length; i++) {
        for (int k = 0; k < arr[i].length; k++) {
          if (arr[i][k] != mega.arr[i][k]) {
            return false;
          }
        }
      }
    } else {
      return false;
    }
    return true;
  }
  
  /**
   * Builds a new array of the same length and copies every value, so the clone shares no chunk
   * with this one.
   */
  public Object clone() {
    xBigArrDouble megarr = new xBigArrDouble(length);
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        megarr.arr[i][k] = arr[i][k];
      }
    }
    return megarr;
  }
  
  public void fill(double v) {
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        arr[i][k] = v;
      }
    }
  }
  
  /**
   * Returns {min, max}; an empty array gives {Double.MAX_VALUE, -Double.MAX_VALUE}, and NaN values
   * are passed over because both comparisons with them are false.
   */
  public double[] minmax() {
    double min = Double.MAX_VALUE;
    double max = -Double.MAX_VALUE;
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        max = ((arr[i][k]>max)?arr[i][k]:max);
        min = ((arr[i][k]<min)?arr[i][k]:min);
      }
    }
    return new double[]{min,max};
  }
  
  public double mean() {
    double sum = 0.0;
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        sum += arr[i][k];  
      }
    }
    // An empty array gives 0.0 / 0, which is NaN.
    return sum/length;
  }
  
  /**
   * Two passes: the mean, then the sample standard deviation dividing the squared deviations by
   * length - 1, so a single element yields NaN for the deviation.
   */
  public double[] meanStdDev() {
    double sum = 0.0;
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        sum += arr[i][k];
      }
    }
    double mean = sum/length;
    sum = 0;
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        sum += Math.pow((arr[i][k]-mean), 2);
      }
    }
    double stdv = Math.sqrt(sum/(length-1L));
    return new double[]{mean, stdv};
  }
  
  // get a sorted clone of original megarray
  public static xBigArrDouble sort(xBigArrDouble a) {
    // The clone is sorted, so a is left unchanged; quicksort returns the same chunk matrix it was
    // given.
    xBigArrDouble sorted = (xBigArrDouble)a.clone();
      sorted.arr = sorted.quicksort(sorted.arr, 0, sorted.length - 1);
      return sorted;
  }

  // quicksort original megarray, so sorting here writes to original array
  public void sort() {
    arr = quicksort(arr, 0, length - 1);
  }
  /**
   * Sorts linear indices start..stop inclusive. The pivot index falls in start..stop - 1 because
   * the random factor is below 1 and the cast truncates; partition returns the pivot's final
   * index, which is left out of both recursive halves.
   */
  private double[][] quicksort(double[][] a, long start, long stop) {
    if (stop > start) {
      long k = partition(a, start, stop, (long) ((stop - start) * Math.random() + start));
      quicksort(a, start, k - 1);
      quicksort(a, k + 1, stop);
    }
    return a;
  }
  /**
   * Moves the pivot value to stop, swaps every smaller value, and every other equal one, to the
   * write position (mod3, div3), then puts the pivot there and returns its index. d is the width
   * of chunk 0; because all chunks but the last are full, it maps indices the same way get() does.
   */
  private long partition(double[][] a, long start, long stop, long pivot) {
    long d = a[0].length;
    int mod0 = (int) (start % d); int div0 = (int) (start / d);
    int mod1 = (int) (stop % d);  int div1 = (int) (stop / d);
    int mod2 = (int) (pivot % d); int div2 = (int) (pivot / d);
    double val = a[div2][mod2];
    swap(a, mod2, div2, mod1, div1);
    int k0 = mod0; int k1 = div0;
    int mod3 = mod0; int div3 = div0;
    for (long i = start; i < stop; i++) {
      // Equal values go left only at even i, so a run of equal values is split between both sides
      // of the pivot instead of all landing on one side.
      if (a[k1][k0] < val || (a[k1][k0] == val && (i & 1) == 0)) {
        swap(a, k0, k1, mod3, div3);
        // Advances the write position, moving to the start of the next chunk after index d - 1.
        if (mod3 < (d - 1)) {
          mod3 = mod3 + 1;
        } else {
          mod3 = 0;
          div3 = div3 + 1;
        }
      }
      k0++;
      if (k0 == d) {
        k0 = 0;
        k1++;
      }
    }
    swap(a, mod1, div1, mod3, div3);
    // Converts the write position back into the linear index the caller recurses around.
    return (mod3 + div3 * d);
  }
  /**
   * Each position is given as a (column, chunk) pair, matching the mod/div names in partition.
   */
  private void swap(double[][] a, int mod1, int div1, int mod2, int div2) {
    double temp = a[div1][mod1];
    a[div1][mod1] = a[div2][mod2];
    a[div2][mod2] = temp;
  }
}
