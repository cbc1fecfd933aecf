/*
 * One row of JavaToPLSQL's table of Java type kinds: the kind's name, which the generated ORA_JAVA
 * calls carry, its one-letter pseudo signature, its JVM signature and the PL/SQL type it maps to.
 */
package oracle.opb.javaImporter;

/**
 * Describes how one kind of Java type is mapped to PL/SQL.
 */
class ClassMapping
{
  /** The kind's name, such as INT or OBJECT. */
  private String mName;
  /** The coarse code that groups types PL/SQL cannot tell apart. */
  private String mPseudoSignature;
  /** The JVM signature, or null where it depends on the class. */
  private String mSignature;
  /** The PL/SQL type. */
  private String mType;

  /**
   * Creates a row of the table.
   * @param pName
   *   The kind's name.
   * @param pPseudoSignature
   *   The coarse code of the kind.
   * @param pSignature
   *   The JVM signature, or null for strings, objects and arrays.
   * @param pType
   *   The PL/SQL type.
   */
  ClassMapping(String pName, String pPseudoSignature, String pSignature, String pType)
  {
    mName = pName;
    mPseudoSignature = pPseudoSignature;
    mSignature = pSignature;
    mType = pType;
  }

  /** Returns the kind's name. */
  String getName()
  {
    return mName;
  }

  /** Returns the coarse code of the kind. */
  String getPseudoSignature()
  {
    return mPseudoSignature;
  }

  /** Returns the PL/SQL type. */
  String getType()
  {
    return mType;
  }

  /**
   * Returns the JVM signature: the stored one where there is one, else the descriptor of
   * <b>pClass</b>, such as Ljava/lang/String; or [I.
   * @param pClass
   *   The class whose signature is wanted.
   */
  String getSignature(Class pClass)
  {
    if (mSignature != null)
    {
      return mSignature;
    }
    String name = pClass.getName().replace('.', '/');
    if (pClass.isArray())
    {
      return name;
    }
    return "L" + name + ";";
  }
}
