/*
 * Checks xBigArrInt, a long-indexed int array: element and range access, chunked construction,
 * resizing, independent clones, arithmetic updates, statistics and sorting.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrIntTest {

  @Test
  public void storesAndReads() {
    xBigArrInt a = new xBigArrInt(new int[]{5, 6, 7, 8});
    assertEquals(4, a.length);
    assertEquals(0, new xBigArrInt(3).get(2));
    a.set(2, 9);
    assertEquals(9, a.get(2));
    assertArrayEquals(new int[]{6, 9, 8}, a.get(1, 3));
    // Copies two of three values to index 1, so 5, 6, 9, 8 becomes 5, 1, 2, 8; the next call
    // writes 3 at index 2.
    a.set(1, new int[]{1, 2, 3}, 2);
    a.set(2, new xBigArrInt(new int[][]{{3, 4}, {}, {5}}), 1L);
    assertArrayEquals(new int[]{5, 1, 3, 8}, a.get(0, 4));
    assertArrayEquals(new int[]{3, 4, 5}, new xBigArrInt(new int[][]{{3, 4}, {}, {5}}).get(0, 3));
  }

  @Test
  public void redimAndRedim0KeepLeadingValues() {
    int[] exp = {1, 2, 3, 4, 5};
    xBigArrInt a = new xBigArrInt(exp), b = new xBigArrInt(exp);
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      exp = Arrays.copyOf(exp, n);
      // Values cut by a shrink must read back as 0 when the array grows again.
      a.redim(n);
      b.redim0(n);
      assertEquals(n, a.length);
      assertEquals(n, b.length);
      assertArrayEquals(exp, a.get(0, n));
      assertArrayEquals(exp, b.get(0, n));
    }
  }

  @Test
  public void cloneIsAnEqualIndependentCopy() {
    xBigArrInt a = new xBigArrInt(new int[]{1, 2, 3});
    xBigArrInt c = (xBigArrInt) a.clone();
    assertTrue(a.isequal(c));
    c.set(1, 9);
    assertEquals(2, a.get(1));
    assertFalse(a.isequal(c));
    assertFalse(a.isequal(new xBigArrInt(new int[]{1, 2})));
  }

  @Test
  public void fillPlusplusPlusgleich() {
    xBigArrInt a = new xBigArrInt(3);
    a.fill(4);
    a.plusplus(0);
    // From 4, 4, 4 this gives 5 at index 0 and -2 at index 2.
    a.plusgleich(2, -6);
    assertArrayEquals(new int[]{5, 4, -2}, a.get(0, 3));
  }

  @Test
  public void minmaxMeanAndSampleStdDev() {
    xBigArrInt a = new xBigArrInt(new int[]{3, -1, 7});
    assertArrayEquals(new int[]{-1, 7}, a.minmax());
    assertEquals(3, a.mean(), 1e-12);
    // The mean is 3 and squared deviations sum to 32; over n - 1 = 2 that is 16, so the deviation
    // is 4, and one value gives NaN.
    assertArrayEquals(new double[]{3, 4}, a.meanStdDev(), 1e-12);
    assertTrue(Double.isNaN(new xBigArrInt(new int[]{2}).meanStdDev()[1]));
  }

  @Test
  public void staticSortCopiesAndSortSortsInPlace() {
    int[] v = {5, -3, 9, 0, 5, -8, 2}, w = v.clone();
    Arrays.sort(w);
    xBigArrInt a = new xBigArrInt(v);
    // The static sort must not reorder a; the instance sort must.
    assertArrayEquals(w, xBigArrInt.sort(a).get(0, 7));
    assertArrayEquals(v, a.get(0, 7));
    a.sort();
    assertArrayEquals(w, a.get(0, 7));
    // A large array of zeros must sort without error and remain zero.
    xBigArrInt z = new xBigArrInt(100000);
    z.sort();
    assertArrayEquals(new int[100000], z.get(0, 100000));
  }
}
