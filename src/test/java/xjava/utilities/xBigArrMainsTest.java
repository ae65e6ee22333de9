/*
 * Runs the main method of the one- and two-dimensional xBigArr class for each of seven element
 * types and checks the exact console output line by line.
 */
package xjava.utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

public class xBigArrMainsTest {

  /**
   * Redirects System.out into a buffer while main runs and puts the original stream back in
   * finally, even if main throws.
   */
  private static List<String> runMain(String name) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      // The cast to Object passes the empty array as the one String[] argument instead of
      // spreading it as the varargs list.
      Class.forName("xjava.utilities." + name).getMethod("main", String[].class)
          .invoke(null, (Object) new String[0]);
    } finally {
      System.setOut(out);
    }
    return buf.toString().lines().collect(Collectors.toList());
  }

  @Test
  public void everyMainPrintsItsCheck() throws Exception {
    for (String t : new String[]{"Boolean", "Byte", "Short", "Int", "Long", "Float", "Double"}) {
      List<String> check = runMain("xBigArr" + t);
      assertEquals(t, 2387, check.size());
      assertEquals(t, Collections.singleton("same array content"), new HashSet<>(check));

      List<String> demo = runMain("xBigArr" + t + "2");
      assertEquals(t, 55, demo.size());
      for (int i = 0; i < 55; i++) {
        // Line i must be "i, value": for i = 3 that is "3, 47", "3, 47.0" for Float and Double,
        // "3, true" for Boolean, and from i = 50 on "i, null".
        Object row = i >= 50 ? null
            : t.equals("Boolean") ? (Object) (i % 2 == 1)
            : t.equals("Float") || t.equals("Double") ? (Object) (50.0 - i)
            : (Object) (50 - i);
        assertEquals(t, i + ", " + row, demo.get(i));
      }
    }
  }
}
