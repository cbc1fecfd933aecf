/*
 * A small class of the tests' own that JavaToPLSQL imports.
 */
package sample;

import java.util.Date;

/**
 * An account with members of every kind that the generator maps.
 */
public class Account
{
  /** An int constant. */
  public static final int LIMIT = 100;
  /** A String constant. */
  public static final String BANK = "First";
  /** A boolean constant. */
  public static final boolean OPEN = true;
  /** A static field. */
  public static int count;
  /** An instance field. */
  public double balance;

  /** Creates an empty account. */
  public Account()
  {
  }

  /** Creates an account for an owner. */
  public Account(String pOwner, long pNumber)
  {
  }

  /** Adds an int; shares its pseudo signature with add(long). */
  public void add(int pAmount)
  {
    balance += pAmount;
  }

  /** Adds a long. */
  public void add(long pAmount)
  {
    balance += pAmount;
  }

  /** Has a name over 30 characters, an array and an object parameter. */
  public static String describeEveryMovementOfTheAccount(int[] pAmounts, Date pSince)
  {
    return "";
  }

  /** Has a reserved word for a name. */
  public boolean update(String[] pLines)
  {
    return true;
  }
}
