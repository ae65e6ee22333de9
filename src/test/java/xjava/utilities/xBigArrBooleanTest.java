/*
 * Checks xBigArrBoolean, a long-indexed boolean array: single and range reads and writes, building
 * from chunked arrays, resizing, independent cloning and fill.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

public class xBigArrBooleanTest {

  @Test
  public void storesAndReads() {
    xBigArrBoolean a = new xBigArrBoolean(new boolean[]{true, false, false, true});
    assertEquals(4, a.length);
    assertFalse(new xBigArrBoolean(3).get(2));
    a.set(2, true);
    assertTrue(a.get(2));
    // Range reads take a start and a count: from index 1, three values of true, false, true, true.
    assertArrayEquals(new boolean[]{false, true, true}, a.get(1, 3));
    // Copying two values of {false, true, false} to index 0 gives false, true, true, true; the
    // next call puts the source's first value, false, at index 2.
    a.set(0, new boolean[]{false, true, false}, 2);
    a.set(2, new xBigArrBoolean(new boolean[][]{{false, true}, {}, {true}}), 1L);
    assertArrayEquals(new boolean[]{false, true, false, true}, a.get(0, 4));
    assertArrayEquals(new boolean[]{false, true, true},
        new xBigArrBoolean(new boolean[][]{{false, true}, {}, {true}}).get(0, 3));
  }

  @Test
  public void redimAndRedim0KeepLeadingValues() {
    boolean[] exp = {true, true, false, true, true};
    xBigArrBoolean a = new xBigArrBoolean(exp), b = new xBigArrBoolean(exp);
    for (int n : new int[]{8, 6, 2, 0, 3, 3}) {
      // Arrays.copyOf pads with false, so values dropped by a shrink must not come back when the
      // array grows again.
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
    xBigArrBoolean a = new xBigArrBoolean(new boolean[]{true, false, true});
    xBigArrBoolean c = (xBigArrBoolean) a.clone();
    assertTrue(a.isequal(c));
    c.set(1, true);
    assertFalse(a.get(1));
    assertFalse(a.isequal(c));
    assertFalse(a.isequal(new xBigArrBoolean(new boolean[]{true, false})));
  }

  @Test
  public void fill() {
    xBigArrBoolean a = new xBigArrBoolean(3);
    a.fill(true);
    assertArrayEquals(new boolean[]{true, true, true}, a.get(0, 3));
  }
}
