/*
 * Exercises xBigArrBoolean2, a long-indexed array of boolean rows, and shows that rows are held by
 * reference: element writes reach the caller's arrays, and resizing and cloning move row
 * references rather than row contents.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrBoolean2Test {

  /**
   * JUnit builds a new instance for each test method, so the write into r2 in one test does not
   * reach another.
   */
  private final boolean[] r0 = {true, false}, r1 = {true}, r2 = {false, false, true};

  @Test
  public void storesAndReadsRows() {
    xBigArrBoolean2 a = new xBigArrBoolean2(new boolean[][]{r0, r1, r2});
    assertEquals(3, a.length);
    assertSame(r1, a.get(1));
    assertTrue(a.get(2, 2));
    a.set(2, 1, true);
    assertTrue(r2[1]);
    assertArrayEquals(new boolean[][]{r1, r2}, a.getArr(1, 2));
    xBigArrBoolean2 z = new xBigArrBoolean2(4, 2);
    assertArrayEquals(new boolean[2], z.get(3));
    z.set(0, r2);
    // Copies the first two source rows into positions 1 and 2, giving r2, r0, r1 and a zero row;
    // the next call overwrites position 2 with r2, the first row of the source joined from {r2},
    // {} and {r0}.
    z.set(1, new boolean[][]{r0, r1, r2}, 2);
    z.set(2, new xBigArrBoolean2(new boolean[][][]{{r2}, {}, {r0}}), 1L);
    assertArrayEquals(new boolean[][]{r2, r0, r2, new boolean[2]}, z.getArr(0, 4));
  }

  @Test
  public void redimAndRedim0KeepLeadingRows() {
    boolean[][] exp = {r0, r1, r2, r0, r1};
    xBigArrBoolean2 a = new xBigArrBoolean2(exp), b = new xBigArrBoolean2(exp);
    // Arrays.copyOf pads with null, so rows added by a grow must read as null, even after a shrink
    // to 0.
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
    xBigArrBoolean2 a = new xBigArrBoolean2(new boolean[][]{r0, r1});
    xBigArrBoolean2 c = (xBigArrBoolean2) a.clone();
    assertTrue(a.isequal(c));
    c.set(0, 1, true);
    assertTrue(a.get(0, 1));
    // The copy has the same content as r1 under a new reference, yet isequal turns false, so it
    // compares rows by reference.
    c.set(1, r1.clone());
    assertFalse(a.isequal(c));
    assertSame(r1, a.get(1));
    assertFalse(a.isequal(new xBigArrBoolean2(1)));
  }
}
