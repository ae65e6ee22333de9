/*
 * Checks xBigArrFloat, a long-indexed float array: element and range access, chunked construction,
 * resizing, independent clones, arithmetic updates, statistics returned as double and sorting.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrFloatTest {

  @Test
  public void storesAndReads() {
    xBigArrFloat a = new xBigArrFloat(new float[]{5, 6, 7, 8});
    assertEquals(4, a.length);
    assertEquals(0, new xBigArrFloat(3).get(2), 0);
    a.set(2, 9);
    assertEquals(9, a.get(2), 0);
    assertArrayEquals(new float[]{6, 9, 8}, a.get(1, 3), 0);
    a.set(1, new float[]{1, 2, 3}, 2);
    // After copying 1 and 2 to indices 1 and 2, this writes 3, the first value of the joined
    // chunks 3, 4, 5, at index 2, leaving 5, 1, 3, 8.
    a.set(2, new xBigArrFloat(new float[][]{{3, 4}, {}, {5}}), 1L);
    assertArrayEquals(new float[]{5, 1, 3, 8}, a.get(0, 4), 0);
    assertArrayEquals(new float[]{3, 4, 5}, new xBigArrFloat(new float[][]{{3, 4}, {}, {5}}).get(0, 3), 0);
  }

  @Test
  public void redimAndRedim0KeepLeadingValues() {
    float[] exp = {1, 2, 3, 4, 5};
    xBigArrFloat a = new xBigArrFloat(exp), b = new xBigArrFloat(exp);
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      exp = Arrays.copyOf(exp, n);
      // Both resize methods must keep the leading values and add zeros, even when the array
      // regrows from empty.
      a.redim(n);
      b.redim0(n);
      assertEquals(n, a.length);
      assertEquals(n, b.length);
      assertArrayEquals(exp, a.get(0, n), 0);
      assertArrayEquals(exp, b.get(0, n), 0);
    }
  }

  @Test
  public void cloneIsAnEqualIndependentCopy() {
    xBigArrFloat a = new xBigArrFloat(new float[]{1, 2, 3});
    xBigArrFloat c = (xBigArrFloat) a.clone();
    assertTrue(a.isequal(c));
    c.set(1, 9);
    assertEquals(2, a.get(1), 0);
    assertFalse(a.isequal(c));
    assertFalse(a.isequal(new xBigArrFloat(new float[]{1, 2})));
  }

  @Test
  public void fillPlusplusPlusgleich() {
    xBigArrFloat a = new xBigArrFloat(3);
    a.fill(4);
    a.plusplus(0);
    // From 4, 4, 4, plusplus raises index 0 to 5 and plusgleich adds -6 to index 2, giving -2.
    a.plusgleich(2, -6);
    assertArrayEquals(new float[]{5, 4, -2}, a.get(0, 3), 0);
  }

  @Test
  public void minmaxMeanAndSampleStdDev() {
    xBigArrFloat a = new xBigArrFloat(new float[]{3, -1, 7});
    assertArrayEquals(new float[]{-1, 7}, a.minmax(), 0);
    assertEquals(3, a.mean(), 1e-12);
    // minmax keeps the float type but meanStdDev returns double; deviations 0, -4, 4 give 32 / (3
    // - 1) = 16, a deviation of 4, and one value gives NaN.
    assertArrayEquals(new double[]{3, 4}, a.meanStdDev(), 1e-12);
    assertTrue(Double.isNaN(new xBigArrFloat(new float[]{2}).meanStdDev()[1]));
  }

  @Test
  public void staticSortCopiesAndSortSortsInPlace() {
    float[] v = {5, -3, 9, 0, 5, -8, 2}, w = v.clone();
    Arrays.sort(w);
    xBigArrFloat a = new xBigArrFloat(v);
    // The static sort works on a copy and leaves a unsorted; the instance sort then reorders a.
    assertArrayEquals(w, xBigArrFloat.sort(a).get(0, 7), 0);
    assertArrayEquals(v, a.get(0, 7), 0);
    a.sort();
    assertArrayEquals(w, a.get(0, 7), 0);
    xBigArrFloat z = new xBigArrFloat(100000);
    z.sort();
    assertArrayEquals(new float[100000], z.get(0, 100000), 0);
  }
}
