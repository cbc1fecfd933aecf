/*
 * Tests of the command line and of importPackage with each option, on the tests' own classes
 * sample.Account and sample.Order, then of the rules they rest on.
 */
package oracle.opb.javaImporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the generator as its users do and reads the text it gives.
 */
public class JavaToPLSQLTest
{
  /** Holds the files the command line writes. */
  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  /** Returns the spec and the body of a class imported with the options. */
  private static String importText(String pName, int pOptions) throws Exception
  {
    PLSQLPackage pack = JavaToPLSQL.importPackage(pName, pOptions);
    return pack.getSpec() + pack.getBody();
  }

  /** Returns the number of times pPart stands in pText. */
  private static int count(String pText, String pPart)
  {
    // Splitting on the quoted part counts literal matches, not regex ones, and the -1 limit keeps
    // trailing empty strings, so a match at the very end still counts: "a;b;" split on ";" gives
    // ["a", "b", ""], three pieces, so the count is 2 rather than 1.
    return pText.split(Pattern.quote(pPart), -1).length - 1;
  }

  /**
   * The command line writes every class found, into a folder whose name holds a space, and
   * reports the missing class and a folder that does not exist.
   */
  @Test
  public void commandLineWritesFoundClassesAndSkipsMissingOne() throws Exception
  {
    // The space in the folder name checks that paths holding spaces reach the written file intact.
    File dir = mFolder.newFolder("my out");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // System.out is swapped for a stream the test can read, and it is restored in the finally
    // block so later tests print normally even if main throws.
    PrintStream old = System.out;
    System.setOut(new PrintStream(out, true));
    try
    {
      // The -f list is colon-separated: one test class, one class that does not exist and one JDK
      // class, all meant for a single out.sql.
      JavaToPLSQL.main(new String[] {"-d", dir.getPath(), "-o", "out.sql",
                                     "-f", "sample.Account:no.Such:java.awt.Point"});
      // The second run aims at a folder that does not exist, and the assertions below expect it to
      // be reported rather than thrown.
      JavaToPLSQL.main(new String[] {"-d", new File(dir, "none").getPath(), "-o", "out.sql",
                                     "-f", "sample.Order"});
    }
    finally
    {
      System.setOut(old);
    }
    String printed = out.toString();
    // The expected path is built with File so the separator matches the platform.
    assertTrue(printed.startsWith("Generating file " + new File(dir, "out.sql")));
    assertTrue(printed.contains("no.Such...  Unable to find class!"));
    // The report must be the last thing printed, followed by println's line separator.
    assertTrue(printed.endsWith("Error doing file stuff.java.io.IOException: cp ended with status 1"
                                + System.lineSeparator()));
    String text = new String(Files.readAllBytes(new File(dir, "out.sql").toPath()));
    // Account's spec comes first, then its body, and Point's spec follows Account's closing
    // "END;\n/\n", so the packages are written one after another in -f order, with the missing
    // class left out.
    int accountBody = text.indexOf("CREATE OR REPLACE PACKAGE BODY Account IS");
    assertTrue(text.startsWith("CREATE OR REPLACE PACKAGE Account IS"));
    assertTrue(accountBody > 0);
    assertTrue(text.indexOf("END;\n/\nCREATE OR REPLACE PACKAGE Point IS") > accountBody);
    assertTrue(text.contains("CREATE OR REPLACE PACKAGE BODY Point IS"));
    assertTrue(text.endsWith("END;\n/\n"));
    // The expected suffix is the absolute value of the signature's hashCode modulo 10000; the
    // remainder keeps the hash's sign, so abs gives 0 to 9999.
    assertTrue(text.contains("FUNCTION new_" + Math.abs("(II)V".hashCode() % 10000) + "("));
  }

  /**
   * With no options: constants, constructors, declared methods, overloads, long names, reserved
   * words.
   */
  @Test
  public void importPackageWrapsDeclaredMembers() throws Exception
  {
    PLSQLPackage pack = JavaToPLSQL.importPackage("sample.Account", 0);
    String spec = pack.getSpec();
    String body = pack.getBody();
    assertTrue(spec.startsWith("CREATE OR REPLACE PACKAGE Account IS\n"));
    assertTrue(spec.contains("sample.Account"));
    // The three constants map int to NUMBER, String to VARCHAR2(256) and boolean to BOOLEAN; OPEN
    // is not in RESERVED_WORDS, so it gets no underscore.
    assertTrue(spec.contains("  LIMIT NUMBER;"));
    assertTrue(spec.contains("  BANK VARCHAR2(256);"));
    assertTrue(spec.contains("  OPEN BOOLEAN;"));
    assertTrue(body.startsWith("CREATE OR REPLACE PACKAGE BODY Account IS\n"));
    // The initialization section looks up the class, then reads each constant as a static field
    // through a NULL target, using its JVM signature.
    assertTrue(body.contains("BEGIN\n    cls := ORA_JAVA.GET_CLASS('sample/Account');\n"
        + "    -- LIMIT I\n    fid := ORA_JAVA.GET_FIELD(cls, TRUE, 'LIMIT', 'I');\n"
        + "    LIMIT := ORA_JAVA.GET_INT_FIELD(NULL, fid);\n"));
    assertTrue(body.contains("BANK := ORA_JAVA.GET_STRING_FIELD(NULL, fid);"));
    assertEquals(2, count(spec, "  FUNCTION new"));
    // Each constructor repeats the class lookup, maps the long to NUMBER and adds the arguments in
    // order with the kinds STRING and LONG.
    assertTrue(body.contains("  FUNCTION new(\n    a0    VARCHAR2,\n    a1    NUMBER)\n"
        + "    RETURN ORA_JAVA.JOBJECT\n  IS\n  BEGIN\n"
        + "    cls := ORA_JAVA.GET_CLASS('sample/Account');\n"
        + "    mid := ORA_JAVA.GET_METHOD(cls, FALSE, '<init>', '(Ljava/lang/String;J)V');\n"
        + "    args := ORA_JAVA.NEW_ARGS(2);\n"
        + "    ORA_JAVA.ADD_STRING_ARG(args, a0);\n    ORA_JAVA.ADD_LONG_ARG(args, a1);\n"
        + "    RETURN ORA_JAVA.NEW_OBJECT(cls, mid, args);\n  END;\n"));
    // add(int) and add(long) share a pseudo signature, so their names take the index suffixes _0
    // and _1, and instance methods take obj first.
    assertTrue(spec.contains("PROCEDURE add_0(\n    obj   ORA_JAVA.JOBJECT,\n    a0    NUMBER);"));
    assertTrue(spec.contains("PROCEDURE add_1("));
    assertTrue(body.contains("    ORA_JAVA.CALL_VOID_METHOD(obj, mid, args);\n"));
    // update is reserved, so the PL/SQL name is update_ while GET_METHOD keeps the Java name
    // 'update'.
    assertTrue(spec.contains("  FUNCTION update_(\n"));
    assertTrue(body.contains("'update', '([Ljava/lang/String;)Z');"));
    assertTrue(body.contains("    RETURN ORA_JAVA.CALL_BOOLEAN_METHOD(obj, mid, args);\n"));
    // The 33-character Java name is cut to its first 30 characters; arrays map to ORA_JAVA.JARRAY
    // and other objects to ORA_JAVA.JOBJECT, and a static method has no obj parameter.
    assertTrue(spec.contains("  FUNCTION describeEveryMovementOfTheAcco(\n    a0    ORA_JAVA.JARRAY,"
        + "\n    a1    ORA_JAVA.JOBJECT)\n    RETURN VARCHAR2;"));
    // Object arguments carry their class: a descriptor such as '[I' for arrays and a
    // slash-separated name for classes; static calls pass NULL as the target.
    assertTrue(body.contains("mid := ORA_JAVA.GET_METHOD(cls, TRUE, 'describeEveryMovementOfTheAccount', "
        + "'([ILjava/util/Date;)Ljava/lang/String;');\n    args := ORA_JAVA.NEW_ARGS(2);\n"
        + "    ORA_JAVA.ADD_OBJECT_ARG(args, a0, '[I');\n"
        + "    ORA_JAVA.ADD_OBJECT_ARG(args, a1, 'java/util/Date');\n"
        + "    RETURN ORA_JAVA.CALL_STRING_METHOD(NULL, mid, args);\n"));
    assertTrue(spec.endsWith("END;\n/\n"));
    assertTrue(body.endsWith("END;\n/\n"));
    // Without options, neither inherited methods nor field getters appear.
    assertFalse(spec.contains("toString"));
    assertFalse(spec.contains("getcount"));
  }

  /** INCLUDE_GET_SET_METHODS: a getter and a setter for each field that is not a constant. */
  @Test
  public void getSetMethodsWrapFields() throws Exception
  {
    String text = importText("sample.Account", JavaToPLSQL.INCLUDE_GET_SET_METHODS);
    // A static field's getter has no parameters at all and reads through NULL, while an instance
    // field's setter takes obj before a0.
    assertTrue(text.contains("  FUNCTION getcount\n    RETURN NUMBER\n  IS\n  BEGIN\n"
        + "    cls := ORA_JAVA.GET_CLASS('sample/Account');\n"
        + "    fid := ORA_JAVA.GET_FIELD(cls, TRUE, 'count', 'I');\n"
        + "    RETURN ORA_JAVA.GET_INT_FIELD(NULL, fid);\n"));
    assertTrue(text.contains("  PROCEDURE setbalance(\n    obj   ORA_JAVA.JOBJECT,\n    a0    NUMBER)"
        + "\n  IS\n  BEGIN\n    cls := ORA_JAVA.GET_CLASS('sample/Account');\n"
        + "    fid := ORA_JAVA.GET_FIELD(cls, FALSE, 'balance', 'D');\n"
        + "    ORA_JAVA.SET_DOUBLE_FIELD(obj, fid, a0);\n"));
    assertTrue(text.contains("  PROCEDURE setcount(\n    a0    NUMBER);"));
    assertTrue(text.contains("  FUNCTION getbalance(\n    obj   ORA_JAVA.JOBJECT)\n    RETURN NUMBER;"));
    // Constants get no getter, since they are already package variables.
    assertFalse(text.contains("getLIMIT"));
  }

  /** INCLUDE_INHERITED_METHODS: the inherited public methods are added. */
  @Test
  public void inheritedMethodsAreAdded() throws Exception
  {
    String text = importText("sample.Account", JavaToPLSQL.INCLUDE_INHERITED_METHODS);
    assertTrue(text.contains("  FUNCTION toString(\n    obj   ORA_JAVA.JOBJECT)\n    RETURN VARCHAR2;"));
    assertTrue(text.contains("'hashCode', '()I');"));
    // Adding inherited methods leaves the numbering of declared overloads unchanged.
    assertTrue(text.contains("PROCEDURE add_0("));
  }

  /** PERSISTENT_NAMES: the names come from the hash of the full signature, and options combine. */
  @Test
  public void persistentNamesHashTheSignature() throws Exception
  {
    String text = importText("sample.Account",
        JavaToPLSQL.PERSISTENT_NAMES | JavaToPLSQL.INCLUDE_INHERITED_METHODS);
    // With PERSISTENT_NAMES the suffix comes from the full JVM signature, so add(int) and
    // add(long) are told apart by signature instead of by position.
    assertTrue(text.contains("  FUNCTION new_"
        + Math.abs("(Ljava/lang/String;J)V".hashCode() % 10000) + "(\n"));
    assertTrue(text.contains("  PROCEDURE add_" + Math.abs("(I)V".hashCode() % 10000) + "(\n"));
    assertTrue(text.contains("  PROCEDURE add_" + Math.abs("(J)V".hashCode() % 10000) + "(\n"));
    String hash = "_" + Math.abs("([ILjava/util/Date;)Ljava/lang/String;".hashCode() % 10000);
    // The long name is cut to 30 minus the suffix length: a four-digit hash gives "_1234", five
    // characters, leaving a 25-character stem.
    assertTrue(text.contains("  FUNCTION "
        + "describeEveryMovementOfTheAccount".substring(0, 30 - hash.length()) + hash + "(\n"));
    // toString takes a hash suffix too, though only one toString is listed.
    assertTrue(text.contains("  FUNCTION toString_"
        + Math.abs("()Ljava/lang/String;".hashCode() % 10000) + "(\n"));
  }

  /** importPackage on a class that is not on the classpath. */
  @Test(expected = ClassNotFoundException.class)
  public void missingClassIsNotFound() throws Exception
  {
    JavaToPLSQL.importPackage("no.Such", 0);
  }

  /** Every heading in the spec stands in the body, followed by IS, and the variables once. */
  @Test
  public void specHeadingsOpenBodySubprograms() throws Exception
  {
    int all = JavaToPLSQL.INCLUDE_GET_SET_METHODS | JavaToPLSQL.INCLUDE_INHERITED_METHODS;
    PLSQLPackage pack = JavaToPLSQL.importPackage("sample.Account", all);
    Matcher heading = Pattern.compile("  (FUNCTION|PROCEDURE) [^;]*").matcher(pack.getSpec());
    int headings = 0;
    while (heading.find())
    {
      // Each spec heading, up to its semicolon, must appear verbatim in the body followed by IS
      // and BEGIN, so the spec and body headings must agree character for character.
      assertTrue(heading.group(), pack.getBody().contains(heading.group() + "\n  IS\n  BEGIN\n"));
      headings++;
    }
    assertEquals(19, headings);
    // Every subprogram ends with a two-space "END;", while the package's own END; starts at column
    // 0 and is not counted.
    assertEquals(headings, count(pack.getBody(), "  END;\n"));
    for (String variable : new String[] {"cls", "mid", "fid", "args"})
    {
      // Statements are indented four spaces, so "\n  cls " matches only the single package-level
      // declaration.
      assertEquals(1, count(pack.getBody(), "\n  " + variable + " "));
    }
  }

  /** Names over 30 characters are cut, with room kept for a suffix and a get prefix. */
  @Test
  public void longAndReservedNamesAreMade() throws Exception
  {
    PLSQLPackage pack = JavaToPLSQL.importPackage("sample.Order",
                                                  JavaToPLSQL.INCLUDE_GET_SET_METHODS);
    String spec = pack.getSpec();
    // The class name Order is reserved, so the package becomes Order_.
    assertTrue(spec.startsWith("CREATE OR REPLACE PACKAGE Order_ IS\n"));
    assertTrue(pack.getBody().startsWith("CREATE OR REPLACE PACKAGE BODY Order_ IS\n"));
    // The PL/SQL constant is cut to 30 characters while GET_FIELD keeps the full Java name.
    assertTrue(spec.contains("  THE_LARGEST_QUANTITY_OF_AN_ORD NUMBER;"));
    assertTrue(pack.getBody().contains("'THE_LARGEST_QUANTITY_OF_AN_ORDER', 'J');\n"
        + "    THE_LARGEST_QUANTITY_OF_AN_ORD := ORA_JAVA.GET_LONG_FIELD(NULL, fid);"));
    // The field name is cut to 27 characters so that the get or set prefix brings it to exactly
    // 30.
    assertTrue(spec.contains("  FUNCTION getquantityThatWasOrderedByThe("));
    assertTrue(spec.contains("  PROCEDURE setquantityThatWasOrderedByThe("));
    // Both overloads share a pseudo signature, so the name is cut to 28 characters to leave room
    // for _0 and _1.
    assertTrue(spec.contains("  PROCEDURE describeEveryLineOfTheOrderG_0(\n"));
    assertTrue(spec.contains("  PROCEDURE describeEveryLineOfTheOrderG_1(\n"));
  }
}
