/*
 * A class of the tests' own whose name is a reserved word and whose names run past 30 characters.
 */
package sample;

/**
 * An order with long names.
 */
public class Order
{
  /** A constant whose name is over 30 characters. */
  public static final long THE_LARGEST_QUANTITY_OF_AN_ORDER = 9L;
  /** A field whose name is over 27 characters. */
  public int quantityThatWasOrderedByTheCustomer;

  /** Has a name over 30 characters and an overload with the same pseudo signature. */
  public static void describeEveryLineOfTheOrderGiven(int pLine)
  {
  }

  /** The overload of the method above. */
  public static void describeEveryLineOfTheOrderGiven(double pLine)
  {
  }
}
