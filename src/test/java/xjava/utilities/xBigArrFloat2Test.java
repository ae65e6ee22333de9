/*
 * Exercises xBigArrFloat2, a long-indexed array of float rows, and shows that it stores the
 * caller's row arrays, keeps leading rows on resize and shares rows between clones.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrFloat2Test {

  private final float[] r0 = {1, 2}, r1 = {3}, r2 = {4, 5, 6};

  @Test
  public void storesAndReadsRows() {
    xBigArrFloat2 a = new xBigArrFloat2(new float[][]{r0, r1, r2});
    assertEquals(3, a.length);
    assertSame(r1, a.get(1));
    // Reads row 2, column 1, which is r2[1] = 5; the following write at the same place changes r2.
    assertEquals(5, a.get(2, 1), 0);
    a.set(2, 1, 9);
    assertEquals(9, r2[1], 0);
    assertArrayEquals(new float[][]{r1, r2}, a.getArr(1, 2));
    xBigArrFloat2 z = new xBigArrFloat2(4, 2);
    assertArrayEquals(new float[2], z.get(3), 0);
    z.set(0, r2);
    // Two of the three rows are copied to positions 1 and 2, leaving r2, r0, r1 and a zero row of
    // length 2.
    z.set(1, new float[][]{r0, r1, r2}, 2);
    // Position 2 then takes r2, the first row of the source joined from {r2}, {} and {r0}.
    z.set(2, new xBigArrFloat2(new float[][][]{{r2}, {}, {r0}}), 1L);
    assertArrayEquals(new float[][]{r2, r0, r2, new float[2]}, z.getArr(0, 4));
  }

  @Test
  public void redimAndRedim0KeepLeadingRows() {
    float[][] exp = {r0, r1, r2, r0, r1};
    xBigArrFloat2 a = new xBigArrFloat2(exp), b = new xBigArrFloat2(exp);
    // Sizes grow, shrink, empty and regrow; new rows must be null, matching the padding of
    // Arrays.copyOf.
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      exp = Arrays.copyOf(exp, n);
      a.redim(n);
      b.redim0(n);
      assertEquals(n, a.length);
      assertEquals(n, b.length);
      assertArrayEquals(exp, a.getArr(0, n));
      assertArrayEquals(exp, b.getArr(0, n));
    }
  }

  @Test
  public void cloneSharesRows() {
    xBigArrFloat2 a = new xBigArrFloat2(new float[][]{r0, r1});
    xBigArrFloat2 c = (xBigArrFloat2) a.clone();
    assertTrue(a.isequal(c));
    c.set(0, 1, 7);
    assertEquals(7, a.get(0, 1), 0);
    // A new reference with the same values makes isequal false, while a still returns its own r1.
    c.set(1, r1.clone());
    assertFalse(a.isequal(c));
    assertSame(r1, a.get(1));
    assertFalse(a.isequal(new xBigArrFloat2(1)));
  }
}
