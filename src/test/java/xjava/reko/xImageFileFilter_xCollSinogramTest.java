/*
 * Checks that listFiles with an xImageFileFilter_xCollSinogram keeps tif, tiff, jpg and fits names
 * in any letter case and drops every other name created here.
 */
package xjava.reko;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class xImageFileFilter_xCollSinogramTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void listFilesKeepsImageNamesInAnyCase() throws Exception {
    // The names that must be rejected are e.png, f.jpeg, x.fits.txt, which ends in txt, and the
    // bare name tif, which has no dot.
    for (String n : new String[]{"a.tif", "b.TIFF", "c.Jpg", "d.fits", "e.png", "f.jpeg", "x.fits.txt", "tif"})
      dir.newFile(n);
    // A sorted set makes the comparison independent of the order in which listFiles returns
    // entries.
    Set<String> kept = new TreeSet<>();
    for (File f : dir.getRoot().listFiles(new xImageFileFilter_xCollSinogram()))
      kept.add(f.getName());
    assertEquals(new TreeSet<>(Arrays.asList("a.tif", "b.TIFF", "c.Jpg", "d.fits")), kept);
  }
}
