/*
 * The result of importing a Java class: the text of a PL/SQL package specification and body.
 */
package oracle.opb.javaImporter;

/**
 * A generated PL/SQL package, ready to be loaded into a database.
 */
public class PLSQLPackage
{
  /** The name of the package. */
  private String mName;
  /** The text of the specification. */
  private String mSpec;
  /** The text of the body. */
  private String mBody;

  /**
   * Creates a package.
   * @param pName
   *   The name of the package.
   * @param pSpec
   *   The text of the specification.
   * @param pBody
   *   The text of the body.
   */
  PLSQLPackage(String pName, String pSpec, String pBody)
  {
    mName = pName;
    mSpec = pSpec;
    mBody = pBody;
  }

  /** Returns the text of the specification. */
  public String getSpec()
  {
    return mSpec;
  }

  /** Returns the text of the body. */
  public String getBody()
  {
    return mBody;
  }
}
