/*
 * Stores a long-indexed sequence of double[] rows in a chunked layout, with row j at arr[j /
 * len0][j % len0] and every chunk but the last full. Each slot holds a reference to a row, so
 * get(j), set(j, rarr), the range methods, clone and redim move references and never copy row
 * contents. Rows stay null unless the (long, int) constructor allocates them or a caller stores
 * one. main fills 50 rows, grows the array by 5 and prints a clone, showing null for the added
 * slots.
 */
package xjava.utilities;

public class xBigArrDouble2 extends xBigArrs {
  public double[][][] arr;
  public static void main(String[] args) {
    long l = 50;
    xBigArrDouble2 b = new xBigArrDouble2(l);
    for (long i = 0; i < b.length; i++) {
      // Row l-1-i gets the single value i+1, so row 0 holds 50.0 and row 49 holds 1.0.
      b.set((-1) - i + l, new double[]{i + 1});
    }
    b.redim(l + 5);
    xBigArrDouble2 brk = (xBigArrDouble2) b.clone();
    for (long i = 0; i < brk.length; i++) {
      // The five rows added by redim(l + 5) are null, so they are printed without indexing into
      // them.
      if (brk.get(i) != null) {
        System.out.println(i + ", " + brk.get(i)[0]);
      } else {
        System.out.println(i + ", " + brk.get(i));
      }
    }
  }
  
  /**
   * Allocates only the chunk slots; every row starts null.
   */
  public xBigArrDouble2(long l) {
    // elements are stored in chunks of at most 2147483639 entries
    int bignum = (int) Math.ceil(l / (double) len0);
    arr = new double[bignum][][];
    if (l % len0 == 0) {
      for (int i = 0; i < bignum; i++) {
        arr[i] = new double[len0][];
      }
    } else {
      for (int i = 0; i < bignum - 1; i++) {
        arr[i] = new double[len0][];
      }
      arr[bignum - 1] = new double[(int) (l % len0)][];
    }
    length = l;
  }
  
  /**
   * Same chunk layout, but each slot gets its own zero-filled row of mat2d doubles.
   */
  public xBigArrDouble2(long l, int mat2d) {
    int bignum = (int) Math.ceil(l / (double) len0);
    arr = new double[bignum][][];
    if (l % len0 == 0) {
      for (int i = 0; i < bignum; i++) {
        arr[i] = new double[len0][mat2d];
      }
    } else {
      for (int i = 0; i < bignum - 1; i++) {
        arr[i] = new double[len0][mat2d];
      }
      arr[bignum - 1] = new double[(int) (l % len0)][mat2d];
    }
    length = l;
  }
  
  public xBigArrDouble2(double[][] rarr) {
    // The rows of rarr are stored by reference, so later changes to a row of rarr show through
    // this array.
    this(rarr.length);
    set(0, rarr, rarr.length);
  }
  
  public xBigArrDouble2(double[][][] megarr) {
    set(megarr);
  }
  public double[][][] get() {
    return arr;
  }
  
  /**
   * mat1d indexes inside the row, so the row at j must be non-null.
   */
  public double get(long j, int mat1d) {
    return arr[(int) (j / len0)][(int) (j % len0)][mat1d];
  }
  
  /**
   * Returns the stored row itself, not a copy.
   */
  public double[] get(long j) {
    return arr[(int) (j / len0)][(int) (j % len0)];
  }
  
  /**
   * Copies length row references from offset with the same span walk across chunks as the
   * one-dimensional range get; the outer array is new, the rows are shared.
   */
  public double[][] getArr(long offset, int length) {
    double[][] getarr = new double[length][];
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0;
    int o = (len0 - k < length) ? len0 - k : length;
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
    for (int j = l; j < l + length; j++) {
      
      getarr[j] = arr[i][k++];
    }
    return getarr;
  }
  
  /**
   * Writes into the existing row, which must already be allocated.
   */
  public void set(long j, int mat1d, double e) {
    arr[(int) (j / len0)][(int) (j % len0)][mat1d] = e;
  }
  
  /**
   * Stores rarr itself, so later edits to rarr show in this slot.
   */
  public void set(long j, double[] rarr) {
    arr[(int) (j / len0)][(int) (j % len0)] = rarr;
  }
  
  /**
   * Writes length references from rarr into consecutive slots from offset, crossing chunks the
   * same way getArr reads them.
   */
  public void set(long offset, double[][] rarr, int length) {
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0;
    int o = (len0 - k < length) ? len0 - k : length;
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
   * Source rows are read from megarr starting at its index 0 and stored by reference.
   */
  public void set(long offset, xBigArrDouble2 megarr, long length) {
    int i = (int) (offset / len0);
    int k = (int) (offset % len0);
    int l = 0;
    int o = (len0 - k < length) ? len0 - k : (int) length;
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
   * Allocates a layout for the total row count of all inner matrices, then appends their rows in
   * order.
   */
  public void set(double[][][] marr) {
    long size = 0;
    for (int i = 0; i < marr.length; i++) {
      size += marr[i].length;
    }
    int bignum = (int) Math.ceil(size / (double) len0);
    arr = new double[bignum][][];
    if (size % len0 == 0) {
      for (int i = 0; i < bignum; i++) {
        arr[i] = new double[len0][];
      }
    } else {
      for (int i = 0; i < bignum - 1; i++) {
        arr[i] = new double[len0][];
      }
      arr[bignum - 1] = new double[(int) (size % len0)][];
    }
    length = size;
    long offset = 0;
    for (int i = 0; i < marr.length; i++) {
      set(offset, marr[i], marr[i].length);
      offset += marr[i].length;
    }
  }
  
  /**
   * Shared full chunks keep their row references, the boundary chunk is rebuilt holding references
   * to the surviving rows, and every added slot starts null.
   */
  public void redim(long newsize) {
    // if same size return
    if (newsize == length) return;
    // index of the chunk holding the end of the old array
    int last = (int) (length / len0);
    int lastnum = arr.length;
    // number of elements in the last, partly filled chunk of the old array
    int lastsize = ((int) (length % len0));
    
    // index of the chunk holding the end of the new array
    int last0 = (int) (newsize / len0);
    // number of elements in the last, partly filled chunk of the new array
    int lastsize0 = ((int) (newsize % len0));
    // If chunk count and size of the last chunk stay the same return
    if ((arr.length == ((long) Math.ceil(newsize / (double) len0))) && (lastsize == lastsize0)) {
      return;
    }
    int last00;
    double[][][] neuarr = new double[(int) Math.ceil(newsize / (double) len0)][][];
    if (last0 < last) {
      last00 = last0;
    } else {
      last00 = last;
    }
    for (int i = 0; i < last00; i++) {
      neuarr[i] = arr[i];
    }
    if (neuarr.length > arr.length) {
      for (int i = last00; i < last0; i++) {
        neuarr[i] = new double[len0][];
      }
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0][];
      }
      if (lastsize > 0) {
        for (int i = 0; i < lastsize; i++) {
          neuarr[arr.length - 1][i] = arr[arr.length - 1][i];
        }
      }
    } else if (neuarr.length == arr.length) {
      // A remainder of 0 means a full last chunk, so that size is taken as len0 before the smaller
      // one becomes the copy count.
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0][];
      } else {
        neuarr[neuarr.length - 1] = new double[len0][];
        lastsize0 = len0;
      }
      if (lastsize == 0) {
        lastsize = len0;
      }
      int minsize;
      if (lastsize0 < lastsize) {
        minsize = lastsize0;
      } else {
        minsize = lastsize;
      }
      for (int i = 0; i < minsize; i++) {
        neuarr[arr.length - 1][i] = arr[arr.length - 1][i];
      }
    } else {
      if (lastsize0 > 0) {
        neuarr[last0] = new double[lastsize0][];
        for (int i = 0; i < lastsize0; i++) {
          neuarr[last0][i] = arr[last0][i];
        }
      }
    }
    length = newsize;
    arr = neuarr;
    if ((lastsize > 1024 * 1024) || (lastnum > neuarr.length)) {
      System.gc();
    }
  }

  /**
   * Builds a complete new layout and copies row references for the smaller of the two sizes; no
   * chunk is shared with the old array.
   */
  public void redim0(long newsize) {
    if (newsize == length) return;
    double[][][] neuarr = new double[(int) Math.ceil(newsize / (double) len0)][][];
    if (newsize % len0 == 0L) {
      for (int k = 0; k < neuarr.length; k++) {
                  neuarr[k] = new double[len0][];
      }
    } else {
      for (int k = 0; k < neuarr.length - 1; k++) {
                  neuarr[k] = new double[len0][];
      }
            neuarr[neuarr.length - 1] = new double[(int) (newsize % len0)][];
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
   * Rows are compared by reference with !=, so two arrays holding equal but separate rows are
   * reported unequal.
   */
  public boolean isequal(xBigArrDouble2 mega) {
    if ((length == mega.length) && (arr.length == mega.arr.length)) {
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
   * Shallow: the clone gets new chunks but the same row objects, so writing through set(j, mat1d,
   * e) on either array changes both.
   */
  public Object clone() {
    xBigArrDouble2 megarr = new xBigArrDouble2(length);
    for (int i = 0; i < arr.length; i++) {
      for (int k = 0; k < arr[i].length; k++) {
        megarr.arr[i][k] = arr[i][k];
      }
    }
    return megarr;
  }
}
