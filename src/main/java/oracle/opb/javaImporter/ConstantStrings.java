/*
 * The template pieces that JavaToPLSQL joins around names, types and signatures. Each array holds
 * the text that goes between the values its caller puts in, so piece i is followed by value i.
 * Declarations are indented two spaces and statements four, as getArguments and
 * getCreateForArguments do. The generated code calls the host's ORA_JAVA package in the same way
 * everywhere: GET_CLASS(name), GET_METHOD(cls, static, name, signature), GET_FIELD(cls, static,
 * name, signature), NEW_ARGS(count), ADD_<kind>_ARG(args, value[, class]), NEW_OBJECT(cls, mid,
 * args), CALL_<kind>_METHOD(target, mid, args), GET_<kind>_FIELD(target, fid) and
 * SET_<kind>_FIELD(target, fid, value), where kind is ClassMapping.getName() and target is NULL for
 * static members.
 */
package oracle.opb.javaImporter;

/**
 * The pieces of PL/SQL text from which a package specification and body are built.
 */
interface ConstantStrings
{
  /** Looks up the class: around its slash-separated name. */
  String[] CLASS_GET =
  {
    "    cls := ORA_JAVA.GET_CLASS('", "');\n"
  };

  /** The specification: around the package name, the Java class name and the constants. */
  String[] SPEC_ALL =
  {
    "CREATE OR REPLACE PACKAGE ",
    " IS\n  -- Generated from the Java class ",
    "\n",
    "\n",
    "END;\n/\n"
  };

  /**
   * The body: around the package name, the variables the statements assign, the subprograms, the
   * class lookup and the constants that the initialization section reads.
   */
  String[] BODY_ALL =
  {
    "CREATE OR REPLACE PACKAGE BODY ",
    " IS\n",
    "  cls   ORA_JAVA.JCLASS;\n",
    "  mid   ORA_JAVA.JMETHOD;\n",
    "  fid   ORA_JAVA.JFIELD;\n",
    "  args  ORA_JAVA.JARGS;\n\n",
    "BEGIN\n",
    "",
    "END;\n/\n"
  };

  /** A constant in the specification: around its name, type and Java name. */
  String[] SPEC_CONSTANT =
  {
    "  ", " ", "; -- ", "\n"
  };

  /**
   * A constant read in the initialization section: around its Java name and signature, twice,
   * then its PL/SQL name and its kind.
   */
  String[] BODY_CONSTANT =
  {
    "    -- ",
    " ",
    "\n    fid := ORA_JAVA.GET_FIELD(cls, TRUE, '",
    "', '",
    "');\n    ",
    " := ORA_JAVA.GET_",
    "_FIELD(NULL, fid);\n"
  };

  /** The comment before a constructor: around its signature. */
  String[] CONSTRUCTOR_COMMENT =
  {
    "  -- Constructor ", "\n"
  };

  /** The heading of a constructor: around its name and arguments. */
  String[] CONSTRUCTOR_FUNCTION =
  {
    "  FUNCTION ", "\n    RETURN ORA_JAVA.JOBJECT"
  };

  /** Ends a constructor in the specification. */
  String[] SPEC_CONSTRUCTOR =
  {
    ";\n\n"
  };

  /**
   * A constructor in the body: around the class lookup, its signature and the arguments.
   */
  String[] BODY_CONSTRUCTOR =
  {
    "\n  IS\n  BEGIN\n",
    "    mid := ORA_JAVA.GET_METHOD(cls, FALSE, '<init>', '",
    "');\n",
    "    RETURN ORA_JAVA.NEW_OBJECT(cls, mid, args);\n",
    "  END;\n\n"
  };

  /** The comment before a field's getter and setter: around its Java name and signature. */
  String[] FIELD_COMMENT =
  {
    "  -- Field ", " ", "\n"
  };

  /** The heading of a getter: around its name, the obj parameter and the type. */
  String[] FIELD_FUNCTION =
  {
    "  FUNCTION get", "(\n    obj   ORA_JAVA.JOBJECT)", "\n    RETURN "
  };

  /** The heading of a setter: around its name, the obj parameter and the type. */
  String[] FIELD_PROCEDURE =
  {
    "  PROCEDURE set", "(", "\n    obj   ORA_JAVA.JOBJECT,", "\n    a0    ", ")"
  };

  /** Looks up a field: around its static flag, Java name and signature. */
  String[] FIELD_FIELD =
  {
    "    fid := ORA_JAVA.GET_FIELD(cls, ", ", '", "', '", "');\n"
  };

  /** Ends a getter and a setter in the specification. */
  String[] SPEC_FIELD =
  {
    ";\n", ";\n\n"
  };

  /**
   * A getter and a setter in the body: around the lookups, the kinds and the targets.
   */
  String[] BODY_FIELD =
  {
    "\n  IS\n  BEGIN\n",
    "    RETURN ORA_JAVA.GET_",
    "_FIELD(",
    ", fid);\n  END;\n\n",
    "\n  IS\n  BEGIN\n",
    "    ORA_JAVA.SET_",
    "_FIELD(",
    ", fid, a0);\n  END;\n\n"
  };

  /** The comment before a method: around its Java name and signature. */
  String[] METHOD_COMMENT =
  {
    "  -- Method ", " ", "\n"
  };

  /** The heading of a void method: before its name and arguments. */
  String[] METHOD_PROCEDURE =
  {
    "  PROCEDURE "
  };

  /** The heading of a method that returns a value: around its name, arguments and type. */
  String[] METHOD_FUNCTION =
  {
    "  FUNCTION ", "\n    RETURN "
  };

  /** Ends a method in the specification. */
  String[] SPEC_METHOD =
  {
    ";\n\n"
  };

  /**
   * A method in the body: around the class lookup, the static flag, the Java name, the signature,
   * the arguments, RETURN, the kind and the target.
   */
  String[] BODY_METHOD =
  {
    "\n  IS\n  BEGIN\n",
    "    mid := ORA_JAVA.GET_METHOD(cls, ",
    ", '",
    "', '",
    "');\n",
    "    ",
    "ORA_JAVA.CALL_",
    "_METHOD(",
    ", mid, args);\n  END;\n\n"
  };

  /** Creates the argument list: around the number of arguments. */
  String[] ARG_CREATE =
  {
    "    args := ORA_JAVA.NEW_ARGS(", ");\n"
  };

  /** Adds one argument: around its kind, its index and, for objects, its class. */
  String[] ARG_ADD =
  {
    "    ORA_JAVA.ADD_", "_ARG(args, a", ", '", "'", ");\n"
  };
}
