/*
 * Checks xBigArrShort, a long-indexed short array: element and range access, chunked construction,
 * resizing, independent clones, arithmetic updates, statistics, sorting, and range copies that
 * span index xBigArrs.len0.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrShortTest {

  @Test
  public void storesAndReads() {
    xBigArrShort a = new xBigArrShort(new short[]{5, 6, 7, 8});
    assertEquals(4, a.length);
    assertEquals(0, new xBigArrShort(3).get(2));
    a.set(2, (short) 9);
    assertEquals(9, a.get(2));
    assertArrayEquals(new short[]{6, 9, 8}, a.get(1, 3));
    // Copies two values to index 1, so 5, 6, 9, 8 becomes 5, 1, 2, 8; the next call writes 3, the
    // first of the joined chunks, at index 2.
    a.set(1, new short[]{1, 2, 3}, 2);
    a.set(2, new xBigArrShort(new short[][]{{3, 4}, {}, {5}}), 1L);
    assertArrayEquals(new short[]{5, 1, 3, 8}, a.get(0, 4));
    assertArrayEquals(new short[]{3, 4, 5}, new xBigArrShort(new short[][]{{3, 4}, {}, {5}}).get(0, 3));
  }

  @Test
  public void redimAndRedim0KeepLeadingValues() {
    short[] exp = {1, 2, 3, 4, 5};
    xBigArrShort a = new xBigArrShort(exp), b = new xBigArrShort(exp);
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      // Values removed by a shrink must read back as 0 after regrowing.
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
    xBigArrShort a = new xBigArrShort(new short[]{1, 2, 3});
    xBigArrShort c = (xBigArrShort) a.clone();
    assertTrue(a.isequal(c));
    c.set(1, (short) 9);
    assertEquals(2, a.get(1));
    assertFalse(a.isequal(c));
    assertFalse(a.isequal(new xBigArrShort(new short[]{1, 2})));
  }

  @Test
  public void fillPlusplusPlusgleich() {
    xBigArrShort a = new xBigArrShort(3);
    a.fill((short) 4);
    a.plusplus(0);
    // From 4, 4, 4 the result is 5, 4, -2.
    a.plusgleich(2, (short) -6);
    assertArrayEquals(new short[]{5, 4, -2}, a.get(0, 3));
  }

  @Test
  public void minmaxMeanAndSampleStdDev() {
    xBigArrShort a = new xBigArrShort(new short[]{3, -1, 7});
    assertArrayEquals(new short[]{-1, 7}, a.minmax());
    assertEquals(3, a.mean(), 1e-12);
    // Deviations from 3 are 0, -4, 4; 32 over n - 1 = 2 is 16, so the deviation is 4, and one
    // value gives NaN.
    assertArrayEquals(new double[]{3, 4}, a.meanStdDev(), 1e-12);
    assertTrue(Double.isNaN(new xBigArrShort(new short[]{2}).meanStdDev()[1]));
  }

  @Test
  public void staticSortCopiesAndSortSortsInPlace() {
    short[] v = {5, -3, 9, 0, 5, -8, 2}, w = v.clone();
    Arrays.sort(w);
    xBigArrShort a = new xBigArrShort(v);
    // The static sort returns a sorted copy; a stays unsorted until its own sort.
    assertArrayEquals(w, xBigArrShort.sort(a).get(0, 7));
    assertArrayEquals(v, a.get(0, 7));
    a.sort();
    assertArrayEquals(w, a.get(0, 7));
    xBigArrShort z = new xBigArrShort(100000);
    z.sort();
    assertArrayEquals(new short[100000], z.get(0, 100000));
  }

  @Test
  public void rangeCopiesCrossTheBlockBoundary() {
    long b = xBigArrs.len0;
    xBigArrShort a = new xBigArrShort(b + 10);
    // Index i holds i - b for i from b - 5 to b + 9, so index b holds 0 and the reads and writes
    // below cross it.
    for (long i = b - 5; i < b + 10; i++)
      a.set(i, (short) (i - b));
    assertArrayEquals(new short[]{-2, -1, 0, 1, 2}, a.get(b - 2, 5));
    // Writes 40 to 45 into b - 4 through b + 1; 46 lies past the count of six and is skipped.
    a.set(b - 4, new short[]{40, 41, 42, 43, 44, 45, 46}, 6);
    assertArrayEquals(new short[]{-5, 40, 41, 42, 43, 44, 45, 2}, a.get(b - 5, 8));
    // Overwrites b - 2 through b + 1 with 7 to 10 taken from another xBigArrShort, leaving 40 and
    // 41 before them and 2 after.
    a.set(b - 2, new xBigArrShort(new short[]{7, 8, 9, 10}), 4L);
    assertArrayEquals(new short[]{40, 41, 7, 8, 9, 10, 2}, a.get(b - 4, 7));
  }
}
