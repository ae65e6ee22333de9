import java.util.Arrays;

import xjava.utilities.xBigArrDouble;

// Run after the build: java -cp target/classes example/Example.java
public class Example {
  public static void main(String[] args) {
    xBigArrDouble a = new xBigArrDouble(new double[]{4.5, -2.0, 9.25, 0.5, 3.0});
    System.out.println("elements 1..3: " + Arrays.toString(a.get(1, 3)));

    a.redim(7); // the two new elements are 0.0
    a.sort();
    System.out.println("resized to 7 and sorted: " + Arrays.toString(a.get(0, (int) a.length)));

    System.out.println("minmax: " + Arrays.toString(a.minmax()));
    System.out.println("mean: " + a.mean());
    System.out.println("meanStdDev: " + Arrays.toString(a.meanStdDev()));
  }
}
