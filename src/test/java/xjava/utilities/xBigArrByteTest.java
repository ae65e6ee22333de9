/*
 * Checks xBigArrByte, a long-indexed byte array: element and range access, chunked construction,
 * resizing, cloning, in-place arithmetic, statistics, sorting, and ranges that span index
 * xBigArrs.len0.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrByteTest {

  @Test
  public void storesAndReads() {
    xBigArrByte a = new xBigArrByte(new byte[]{5, 6, 7, 8});
    assertEquals(4, a.length);
    assertEquals(0, new xBigArrByte(3).get(2));
    a.set(2, (byte) 9);
    assertEquals(9, a.get(2));
    assertArrayEquals(new byte[]{6, 9, 8}, a.get(1, 3));
    // 5, 6, 9, 8 becomes 5, 1, 2, 8 after copying two values to index 1; the next call writes 3,
    // the first value of the joined chunks 3, 4, 5, at index 2.
    a.set(1, new byte[]{1, 2, 3}, 2);
    a.set(2, new xBigArrByte(new byte[][]{{3, 4}, {}, {5}}), 1L);
    assertArrayEquals(new byte[]{5, 1, 3, 8}, a.get(0, 4));
    assertArrayEquals(new byte[]{3, 4, 5}, new xBigArrByte(new byte[][]{{3, 4}, {}, {5}}).get(0, 3));
  }

  @Test
  public void redimAndRedim0KeepLeadingValues() {
    byte[] exp = {1, 2, 3, 4, 5};
    xBigArrByte a = new xBigArrByte(exp), b = new xBigArrByte(exp);
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      // Padding with zeros means a shrink must discard values rather than hide them.
      exp = Arrays.copyOf(exp, n);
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
    xBigArrByte a = new xBigArrByte(new byte[]{1, 2, 3});
    xBigArrByte c = (xBigArrByte) a.clone();
    assertTrue(a.isequal(c));
    c.set(1, (byte) 9);
    assertEquals(2, a.get(1));
    assertFalse(a.isequal(c));
    assertFalse(a.isequal(new xBigArrByte(new byte[]{1, 2})));
  }

  @Test
  public void fillPlusplusPlusgleich() {
    xBigArrByte a = new xBigArrByte(3);
    a.fill((byte) 4);
    // From 4, 4, 4, plusplus adds one at index 0 and plusgleich adds -6 at index 2, giving 5, 4,
    // -2.
    a.plusplus(0);
    a.plusgleich(2, (byte) -6);
    assertArrayEquals(new byte[]{5, 4, -2}, a.get(0, 3));
  }

  @Test
  public void minmaxMeanAndSampleStdDev() {
    xBigArrByte a = new xBigArrByte(new byte[]{3, -1, 7});
    assertArrayEquals(new byte[]{-1, 7}, a.minmax());
    assertEquals(3, a.mean(), 1e-12);
    // Deviations from the mean 3 are 0, -4 and 4; their squares sum to 32, and dividing by n - 1 =
    // 2 gives 16, so the deviation is 4; with one value n - 1 is 0 and the result is NaN.
    assertArrayEquals(new double[]{3, 4}, a.meanStdDev(), 1e-12);
    assertTrue(Double.isNaN(new xBigArrByte(new byte[]{2}).meanStdDev()[1]));
  }

  @Test
  public void staticSortCopiesAndSortSortsInPlace() {
    byte[] v = {5, -3, 9, 0, 5, -8, 2}, w = v.clone();
    Arrays.sort(w);
    xBigArrByte a = new xBigArrByte(v);
    // The static sort returns a sorted copy and leaves a in its original order; the instance sort
    // reorders a itself.
    assertArrayEquals(w, xBigArrByte.sort(a).get(0, 7));
    assertArrayEquals(v, a.get(0, 7));
    a.sort();
    assertArrayEquals(w, a.get(0, 7));
    xBigArrByte z = new xBigArrByte(100000);
    z.sort();
    assertArrayEquals(new byte[100000], z.get(0, 100000));
  }

  @Test
  public void rangeCopiesCrossTheBlockBoundary() {
    long b = xBigArrs.len0;
    xBigArrByte a = new xBigArrByte(b + 10);
    // Index i holds i - b for i from b - 5 to b + 9, so index b holds 0 and each range below spans
    // index b.
    for (long i = b - 5; i < b + 10; i++)
      a.set(i, (byte) (i - b));
    assertArrayEquals(new byte[]{-2, -1, 0, 1, 2}, a.get(b - 2, 5));
    // Writes 40 to 45 into b - 4 through b + 1; 46 lies past the count of six and is not copied.
    a.set(b - 4, new byte[]{40, 41, 42, 43, 44, 45, 46}, 6);
    assertArrayEquals(new byte[]{-5, 40, 41, 42, 43, 44, 45, 2}, a.get(b - 5, 8));
    a.set(b - 2, new xBigArrByte(new byte[]{7, 8, 9, 10}), 4L);
    assertArrayEquals(new byte[]{40, 41, 7, 8, 9, 10, 2}, a.get(b - 4, 7));
  }
}
