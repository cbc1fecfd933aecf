/*
 * Generates the text of a PL/SQL package specification and body that wrap a Java class's public
 * constants, fields, constructors and methods as calls through ORA_JAVA. addClass reads the class
 * by reflection and works in two passes. The first pass collects every member in mJavaNames under
 * a key made of a candidate name and a pseudo signature, then turns each key into PL/SQL
 * identifiers of at most 30 characters, stored in mPLSQLNames. The second pass renders each member
 * into per-section spec and body strings, which are joined with the template pieces from
 * ConstantStrings into a PLSQLPackage. The name tables are instance state that is never cleared,
 * so importPackage and main create a fresh instance for each class.
 */
package oracle.opb.javaImporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class provides a simple import function for Java classes
 * to be used in conjunction with the ORA_JAVA package.
 * To import a Java class, it would be sufficient to call <b>importPackage</b> 
 * to get a PLSQLPackage. You would then need to 
 * load the specification and body into your database.
 */
public class JavaToPLSQL implements ConstantStrings,ReservedWords
{
  /*
   * The following options may be used to customize the import process.
   */
  /** Methods inherited from super classes should be loaded as well. */
  public static final int INCLUDE_INHERITED_METHODS = 0x01;
  /** Load methods of the form getFoo and setFoo for fields that are not
      both final and static. */
  public static final int INCLUDE_GET_SET_METHODS   = 0x02;
  /** Create names of the form name_n, where n is derived from a hash of
      the signature. */
  public static final int PERSISTENT_NAMES          = 0x04;

  /** PL/SQL identifiers cannot be bigger than 30 chars. */
  private static final int MAX_IDENT_LENGTH = 30;

  /** String constants are declared as VARCHAR2 of this size. */
  private static final int DEFAULT_STRING_SIZE = 256;


  /** A table of classes that we know how to map. */
  private static ClassMapping[] mClassMappings = new ClassMapping[JavaToPLSQL.CLASS_MAX];
  /**
   * Indexes into mClassMappings; CLASS_MAX equals the table length of 12.
   */
  private static final int CLASS_BOOLEAN = 0, CLASS_BYTE = 1, CLASS_CHAR = 2,
                           CLASS_SHORT = 3, CLASS_INTEGER = 4, CLASS_LONG = 5,
                           CLASS_FLOAT = 6, CLASS_DOUBLE = 7,
                           CLASS_STRING = 8, CLASS_OBJECT = 9, CLASS_ARRAY = 10,
                           CLASS_VOID = 11,
                           CLASS_MAX = 12;
  /**
   * Fills one row per Java type kind. The last constructor argument is the PL/SQL type that
   * getType returns: byte, char and short become PLS_INTEGER, int, long, float and double become
   * NUMBER, and arrays use ORA_JAVA.JARRAY instead of JOBJECT. Void has no PL/SQL type because it
   * only ever appears as a return type.
   */
  static
  {
    mClassMappings[CLASS_BOOLEAN] =
      new ClassMapping("BOOLEAN", "Z", "Z", "BOOLEAN");
    mClassMappings[CLASS_BYTE]    = 
      new ClassMapping("BYTE", "I", "B", "PLS_INTEGER");
    mClassMappings[CLASS_CHAR]    = 
      new ClassMapping("CHAR", "I", "C", "PLS_INTEGER");
    mClassMappings[CLASS_SHORT]   = 
      new ClassMapping("SHORT", "I", "S", "PLS_INTEGER");
    mClassMappings[CLASS_INTEGER] = 
      new ClassMapping("INT", "N", "I", "NUMBER");
    mClassMappings[CLASS_LONG]    = 
      new ClassMapping("LONG", "N", "J", "NUMBER");
    mClassMappings[CLASS_FLOAT]   = 
      new ClassMapping("FLOAT", "N", "F", "NUMBER");
    mClassMappings[CLASS_DOUBLE]  =
      new ClassMapping("DOUBLE", "N", "D", "NUMBER");
    mClassMappings[CLASS_STRING]  = 
      new ClassMapping("STRING", "S", null, "VARCHAR2");
    mClassMappings[CLASS_OBJECT]  = 
      new ClassMapping("OBJECT", "O", null, "ORA_JAVA.JOBJECT");
    mClassMappings[CLASS_ARRAY]   = 
      new ClassMapping("OBJECT", "O", null, "ORA_JAVA.JARRAY");
    mClassMappings[CLASS_VOID]    = 
      new ClassMapping("VOID", null, "V", null);
  }


  /** Contains a list mapping the Java name to an array of Members. */
  private Hashtable mJavaNames = new Hashtable();

  /** Contains a mapping of Java Members to PLSQL Names. */
  private Hashtable mPLSQLNames = new Hashtable();


  /** The call to ORA_JAVA that is used in the body of a method. */
  private String mClassGet = "";
  /** The information for a class in the specification. */
  private String mSpecAll = "";
  /** The information about constants in the specification. */
  private String mSpecConstants = "";
  /** The information about fields in the specification. */
  private String mSpecFields = "";
  /** The information about constructors in the specification. */
  private String mSpecConstructors = "";
  /** The information about methods in the specification. */
  private String mSpecMethods = "";
  /** The information for a class in the body. */
  private String mBodyAll = "";
  /** The information about constants in the body. */
  private String mBodyConstants = "";
  /** The information about fields in the body. */
  private String mBodyFields = "";
  /** The information about constructors in the body. */
  private String mBodyConstructors = "";
  /** The information about methods in the body. */
  private String mBodyMethods = "";
  
  private FileWriter mFile = null;
  
  /**
   * Loads the specified class.
   * @param pName
   *   The name of the class to load.
   * @param pOptions
   *   Options, may be 0 (none) or any of the predefined options.
   */
  PLSQLPackage addClass(String pName, int pOptions)
    throws ClassNotFoundException
  {
    // A ClassNotFoundException propagates to the caller. getFields, getConstructors and getMethods
    // return only public members, and getFields and getMethods include the inherited ones.
    Class cl = Class.forName(pName);
    String name_slash = pName.replace('.', '/');
    Field[] fields = cl.getFields();
    Constructor[] constructors = cl.getConstructors();
    Method[] methods = cl.getMethods();
    String name = null;
    int i;
    // The options are bit flags that can be ORed together, e.g. INCLUDE_INHERITED_METHODS |
    // PERSISTENT_NAMES gives 5 and turns on both.
    boolean includeInherited = (pOptions & INCLUDE_INHERITED_METHODS) != 0;
    boolean includeGetSet = (pOptions & INCLUDE_GET_SET_METHODS) != 0;
    boolean persistentNames = (pOptions & PERSISTENT_NAMES) != 0;

    for (i = 0; i < fields.length; i++)
    {
      Field field = fields[i];
      int modifiers = field.getModifiers();
      String fName = field.getName();

      // A static final field is a constant and is keyed by its bare name, with no ":" signature
      // part. Names longer than 30 characters are cut, and reserved words get a trailing
      // underscore.
      if (Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers))
      {
        name = fName;
        if (name.length() > MAX_IDENT_LENGTH)
        {
          name = name.substring(0, MAX_IDENT_LENGTH);
        }
        if (isReserved(name))
        {
          name = name + "_";
        }
        addMember(name, field);
      }
      else if (includeGetSet)
      {
        // A non-constant field is registered twice, under "get"+name and "set"+name. The later
        // stage strips those three letters again, so both keys usually yield the same PL/SQL name
        // for the field.
        name = "get" + fName;
        if (name.length() > MAX_IDENT_LENGTH)
        {
          name = name.substring(0, MAX_IDENT_LENGTH);
        }
        addMember(name, field);
        name = "set" + fName;
        if (name.length() > MAX_IDENT_LENGTH)
        {
          name = name.substring(0, MAX_IDENT_LENGTH);
        }
        addMember(name, field);
      }
    }

    for (i = 0; i < constructors.length; i++)
    {
      Constructor constructor = constructors[i];
      Class[] param = constructor.getParameterTypes();
      /* Constructors always return void. */
      name = "new";
      // Every constructor starts as "new". With persistent names a hash suffix is added, so
      // constructors with different signatures usually get different keys.
      if (persistentNames)
      {
        name = getPersistentName(name, param, void.class);
      }
      else
      {
        if (name.length() > MAX_IDENT_LENGTH)
        {
          name = name.substring(0, MAX_IDENT_LENGTH);
        }
      }
      /* The key carries the pseudo signature, so that overloaded
       * members are collected under the same name.
       */
      addMember(name + ":" + getPseudoSignature(param), constructor);
    }

    for (i = 0; i < methods.length; i++)
    {
      Method method = methods[i];
      String mName = method.getName();
      Class[] param = method.getParameterTypes();

      name = mName;
      // Inherited methods are skipped unless requested. The second pass applies the same test,
      // because only members kept here receive a PL/SQL name.
      if (includeInherited || method.getDeclaringClass().equals(cl))
      {
        if (persistentNames)
        {
          name = getPersistentName(name, param, method.getReturnType());
        }
        else
        {
          if (name.length() > MAX_IDENT_LENGTH)
          {
            name = name.substring(0, MAX_IDENT_LENGTH);
          }
        }
        if (isReserved(name))
        {
          name += "_";
        }

        // The key groups members whose pseudo signatures collide. For example, add(int) and
        // add(long) both become "add:(N)", so they share one entry and are later numbered.
        addMember(name + ":" + getPseudoSignature(param), method);
      }
    }

    // Turns each key into final PL/SQL names. A key with one member keeps its name; a key with
    // several gets _0, _1, … in the order addMember stored them.
    Enumeration keys = mJavaNames.keys();
    String nameMethodOverload = null;
    while (keys.hasMoreElements())
    {
      nameMethodOverload = (String)keys.nextElement();
      // The suffix counter restarts for every key, so numbering is local to each overload group.
      short suffixNumber = 0;

      /* Separate the Java method name from the overloaded method signature. */
      name = new StringTokenizer(nameMethodOverload, ":").nextToken();
      /* For each original Java member */
      Member[] jMethodsOv = (Member[])mJavaNames.get(nameMethodOverload);
      for (i = 0; i < jMethodsOv.length; i++)
      {
        Member jMethodOv = jMethodsOv[i];
        /* Handle variable name length */
        int startPos = 0;
        // For get/set field entries the first three characters are skipped. The part after the
        // prefix becomes the field's PL/SQL name, and the templates add the accessor wording.
        if (jMethodOv instanceof Field)
        {
          int modifiers = ((Field)jMethodOv).getModifiers();
          if (!(Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers)))
          {
            startPos = "get".length();
          }
        }
        String plsqlName;
        // Leaves room for the suffix within 30 characters. For example, a 30-character method name
        // with suffix "_0" gives count 28, so the result is 28 characters plus "_0". For a getter,
        // startPos 3 gives count 25, so characters 3 to 24 are kept.
        if (jMethodsOv.length > 1)
        {
          /* If the name is overloaded */

          String suffix = "_" + new Short(suffixNumber++).toString();
          int endPos = name.length();
          int count = MAX_IDENT_LENGTH - suffix.length() - startPos;
          if (endPos > count)
          {
            /* Make sure we have enough room for the method name + suffix */
            endPos = count;
          }
          plsqlName = name.substring(startPos, endPos) + suffix;
        }
        else
        {
          /* If the name isn't overloaded, just cut off any "get". */
          plsqlName = name.substring(startPos);
        }
        /* Associate the new PL/SQL name with the member. */

        mPLSQLNames.put(jMethodOv, plsqlName);
      }
    }

    /* Class lookup used in the generated bodies. */
    mClassGet = CLASS_GET[0] + name_slash +
                CLASS_GET[1];

    /*
     * Fields
     */

    mSpecConstants = "";
    // Section strings are reset before rendering, although a fresh instance already starts with
    // them empty.
    mBodyConstants = "";
    mSpecFields = "";
    mBodyFields = "";
    for (i = 0; i < fields.length; i++)
    {
      Field field = fields[i];
      int modifiers = field.getModifiers();
      // Uses the same constant versus non-constant test and the same getter/setter option as the
      // first pass, so every field rendered here has a name in mPLSQLNames.
      if (Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers))
      {
        addConstantField(field);
      }
      else
      {
        if (includeGetSet)
        {
          addNonConstantField(field);
        }
      }
    }


    /*
     * Constructors
     */

    mSpecConstructors = "";
    mBodyConstructors = "";
    for (i = 0; i < constructors.length; i++)
    {
      Constructor constructor = constructors[i];
      Class[] param = constructor.getParameterTypes();
      // Constructors are rendered from their resolved PL/SQL name. The Java-side lookup uses the
      // full signature with a void return.
      name = (String)mPLSQLNames.get(constructor);
      String sig = getSignature(param, void.class);
      String comment = CONSTRUCTOR_COMMENT[0] + sig +
                       CONSTRUCTOR_COMMENT[1];
      String heading = CONSTRUCTOR_FUNCTION[0] + name +
                       getArguments(param) + CONSTRUCTOR_FUNCTION[1];
      // The spec receives only the declaration. The body repeats it, then adds the class lookup,
      // the signature and the argument-array setup that getCreateForArguments produces.
      mSpecConstructors += comment + heading + SPEC_CONSTRUCTOR[0];
      mBodyConstructors += comment + heading +
                           BODY_CONSTRUCTOR[0] +
                           mClassGet + BODY_CONSTRUCTOR[1] +
                           sig + BODY_CONSTRUCTOR[2] +
                           getCreateForArguments(param) +
                           BODY_CONSTRUCTOR[3] +
                           BODY_CONSTRUCTOR[4];
    }


    /*
     * Methods
     */

    mSpecMethods = "";
    mBodyMethods = "";
    for (i = 0; i < methods.length; i++)
    {
      Method method = methods[i];
      String mName = method.getName();
      Class[] param = method.getParameterTypes();
      Class cRet = method.getReturnType();
      name = (String)mPLSQLNames.get(method);
      String sig = getSignature(param, cRet);
      // Static-ness drives three choices: whether an obj parameter is added, the TRUE/FALSE flag
      // passed to the call, and whether NULL or obj is the call target.
      boolean isStatic = Modifier.isStatic(method.getModifiers());

      if (includeInherited || method.getDeclaringClass().equals(cl))
      {
        String comment = METHOD_COMMENT[0] + mName +
                         METHOD_COMMENT[1] + sig +
                         METHOD_COMMENT[2];
        String heading;
        // A void method becomes a PL/SQL procedure. Any other return type becomes a function whose
        // RETURN type comes from the return type's mapping.
        if (cRet == void.class)
        {
          heading = METHOD_PROCEDURE[0] + name +
                    getArguments(param, !isStatic);
        }
        else
        {
          heading = METHOD_FUNCTION[0] + name +
                    getArguments(param, !isStatic) + METHOD_FUNCTION[1] +
                    getClassMapping(cRet).getType();
        }
        mSpecMethods += comment + heading + SPEC_METHOD[0];
        // The body passes the Java method name and full signature for the lookup. It prefixes the
        // call with RETURN only for functions and names the result kind through the return
        // mapping's getName.
        mBodyMethods += comment + heading +
                        BODY_METHOD[0] +
                        mClassGet + BODY_METHOD[1] +
                        (isStatic?"TRUE":"FALSE") +
                        BODY_METHOD[2] + mName +
                        BODY_METHOD[3] + sig +
                        BODY_METHOD[4] +
                        getCreateForArguments(param) +
                        BODY_METHOD[5] +
                        (cRet == void.class?"":"RETURN ") +
                        BODY_METHOD[6] +
                        getClassMapping(cRet).getName() +
                        BODY_METHOD[7] +
                        (isStatic?"NULL":"obj") +
                        BODY_METHOD[8];
      }
    }


    /*
     * Assemble everything
     */

    int cut = pName.lastIndexOf('.');
    String className = pName;
    // Keeps only the simple class name, e.g. "java.util.Vector" becomes "Vector". A name with no
    // dot is used whole.
    if (cut > 0)
    {
      className = className.substring(cut+1);
    }
    // The reserved-word check runs before truncation here, so the underscore can be cut off again
    // for a name that reaches 30 characters.
    if (isReserved(className))
    {
      className += "_";
    }
    if (className.length() > MAX_IDENT_LENGTH)
    {
      className = className.substring(0, MAX_IDENT_LENGTH);
    }
    // The spec lists constants first, then constructors, fields and methods.
    mSpecAll =
      SPEC_ALL[0] + className +
      SPEC_ALL[1] + pName +
      SPEC_ALL[2] + mSpecConstants +
      SPEC_ALL[3] +
      mSpecConstructors + mSpecFields + mSpecMethods + SPEC_ALL[4];
    // In the body the constants section follows the methods, preceded by the class lookup string.
    mBodyAll =
      BODY_ALL[0] + className +
      BODY_ALL[1] + BODY_ALL[2] +
      BODY_ALL[3] +
      BODY_ALL[4] +
      BODY_ALL[5] + mBodyConstructors + mBodyFields + 
      mBodyMethods +
      BODY_ALL[6] + mClassGet +
      BODY_ALL[7] + mBodyConstants +
      BODY_ALL[8];

    PLSQLPackage pack = new PLSQLPackage(className, mSpecAll, mBodyAll);
    return pack;
  }


  /**
   * Emits a constant declaration in the spec, and body code that reads the Java value by its Java
   * name into the PL/SQL name. String constants are sized, e.g. VARCHAR2(256).
   */
  private void addConstantField(Field f)
  {
    String fName = f.getName();
    String name = (String)mPLSQLNames.get(f);
    Class cl = f.getType();
    ClassMapping cm = getClassMapping(cl);
    String sig = cm.getSignature(cl);
    String type = cm.getType();
    if (cl == String.class)
    {
      type += "(" + new Integer(DEFAULT_STRING_SIZE) + ")";
    }

    mSpecConstants += SPEC_CONSTANT[0] + name +
               SPEC_CONSTANT[1] + type +
               SPEC_CONSTANT[2] + fName +
               SPEC_CONSTANT[3];
    mBodyConstants += BODY_CONSTANT[0] + fName +
               BODY_CONSTANT[1] + sig +
               BODY_CONSTANT[2] + fName +
               BODY_CONSTANT[3] + sig +
               BODY_CONSTANT[4] + name +
               BODY_CONSTANT[5] + cm.getName() +
               BODY_CONSTANT[6];
  }

  /**
   * Appends a member under its key, copying the array one element larger each time. Insertion
   * order is kept, and that order sets the _0, _1 numbering. Class.getMethods does not guarantee
   * any particular order.
   */
  private void addMember(String name, Member member)
  {
    Member[] oldValue = (Member[])mJavaNames.get(name);
    if (oldValue == null)
    {
      Member[] v = new Member[1];
      v[0] = member;
      mJavaNames.put(name, v);
    }
    else
    {
      Member[] newValue = new Member[oldValue.length + 1];
      System.arraycopy(oldValue, 0, newValue, 0, oldValue.length);
      newValue[oldValue.length] = member;
      mJavaNames.put(name, newValue);
    }
  }

  /**
   * Produces a getter function and a setter procedure for one field. Instance fields take an extra
   * obj parameter, and the body passes NULL or obj as the target accordingly.
   */
  private void addNonConstantField(Field field)
  {
    String fName = field.getName();
    String jName = (String)mPLSQLNames.get(field);
    Class cl = field.getType();
    ClassMapping cm = getClassMapping(cl);
    boolean isStatic = Modifier.isStatic(field.getModifiers());
    String sig = cm.getSignature(cl);
    String comment = FIELD_COMMENT[0] + fName +
                     FIELD_COMMENT[1] + sig +
                     FIELD_COMMENT[2];
    String getField = FIELD_FUNCTION[0] + jName +
                      (isStatic?"":FIELD_FUNCTION[1]) +
                      FIELD_FUNCTION[2] + cm.getType();
    String setField = FIELD_PROCEDURE[0] + jName +
                      FIELD_PROCEDURE[1] +
                      (isStatic?"":FIELD_PROCEDURE[2]) +
                      FIELD_PROCEDURE[3] + cm.getType() +
                      FIELD_PROCEDURE[4];
    String fieldGet = FIELD_FIELD[0] +
                      (isStatic?"TRUE":"FALSE") +
                      FIELD_FIELD[1] + fName +
                      FIELD_FIELD[2] + sig +
                      FIELD_FIELD[3];

    mSpecFields += comment + getField + SPEC_FIELD[0] + 
               setField + SPEC_FIELD[1];
    mBodyFields += comment + getField + BODY_FIELD[0] +
               mClassGet + fieldGet +
               BODY_FIELD[1] + cm.getName() +
               BODY_FIELD[2] + (isStatic?"NULL":"obj") +
               BODY_FIELD[3] + setField +
               BODY_FIELD[4] + mClassGet + fieldGet +
               BODY_FIELD[5] + cm.getName() +
               BODY_FIELD[6] + (isStatic?"NULL":"obj") +
               BODY_FIELD[7];
  }
  
  /**
   * Used for constructors, which never take an obj parameter.
   */
  private String getArguments(Class[] param)
  {
    return getArguments(param, false);
  }

  /**
   * Builds the parameter list with arguments named a0, a1, …. An instance method with one int
   * gives "(obj ORA_JAVA.JOBJECT, a0 NUMBER)" on separate lines. With no parameters and no obj it
   * returns an empty string, so no parentheses are emitted.
   */
  private String getArguments(Class[] param, boolean forInstance)
  {
    String str = "";
    if (forInstance)
    {
      str = "\n    obj   ORA_JAVA.JOBJECT";
    }
    for (int i = 0; i < param.length; i++)
    {
      if (!str.equals(""))
      {
        str += ",";
      }
      str += "\n    " + "a" + new Integer(i).toString() + "    " +
             getClassMapping(param[i]).getType();
    }
    if (!str.equals(""))
    {
      str = "(" + str + ")";
    }
    return str;
  }

  /**
   * Any non-primitive type other than String or an array falls through to the OBJECT row. That
   * includes wrapper classes such as Integer.
   */
  private ClassMapping getClassMapping(Class cl)
  {
    if (cl.isPrimitive())
    {
      if (cl == void.class)
      {
        return mClassMappings[CLASS_VOID];
      }
      else if (cl == int.class)
      {
        return mClassMappings[CLASS_INTEGER];
      }
      else if (cl == long.class)
      {
        return mClassMappings[CLASS_LONG];
      }
      else if (cl == float.class)
      {
        return mClassMappings[CLASS_FLOAT];
      }
      else if (cl == double.class)
      {
        return mClassMappings[CLASS_DOUBLE];
      }
      else if (cl == byte.class)
      {
        return mClassMappings[CLASS_BYTE];
      }
      else if (cl == char.class)
      {
        return mClassMappings[CLASS_CHAR];
      }
      else if (cl == short.class)
      {
        return mClassMappings[CLASS_SHORT];
      }
      else if (cl == boolean.class)
      {
        return mClassMappings[CLASS_BOOLEAN];
      }
    }
    else
    {
      if (cl == String.class)
      {
        return mClassMappings[CLASS_STRING];
      }
      if (cl.isArray())
      {
        return mClassMappings[CLASS_ARRAY];
      }

    }
    return mClassMappings[CLASS_OBJECT];
  }

  /**
   * With no parameters args is set to NULL. Otherwise it emits one creation step sized to the
   * parameter count and one add step per argument, referring to each argument by its index.
   */
  private String getCreateForArguments(Class[] param)
  {
    if (param.length == 0)
    {
      /* No arguments !*/
      return "    args := NULL;\n";
    }

    String str = ARG_CREATE[0] + new Integer(param.length).toString() +
                 ARG_CREATE[1];
    for (int i = 0; i < param.length; i++)
    {
      ClassMapping cm = getClassMapping(param[i]);
      str += ARG_ADD[0] + cm.getName() + ARG_ADD[1] +
             new Integer(i).toString();
      // Objects and arrays both have pseudo signature "O" and need the class name. For an array,
      // getName yields the JVM descriptor form, such as "[I".
      if (cm.getPseudoSignature().equals("O"))
      {
        /* If it's some object type, indicate the slash-separated class name */
        str += ARG_ADD[2] +
               param[i].getName().replace('.', '/') +
               ARG_ADD[3];
      }
      str += ARG_ADD[4];
    }
    return str;
  }

  /**
   * The hash of the full signature, reduced modulo 10000 and made non-negative, gives a suffix of
   * at most five characters such as "_42". The base name is cut so that the whole identifier stays
   * within 30 characters, e.g. "new" becomes "new_42".
   */
  private String getPersistentName(String name, Class[] param,
                                          Class cRet)
  {
    int hash_code = getSignature(param, cRet).hashCode();
    int suffixNumber = Math.abs(hash_code%10000);
    String suffix = "_" + new Integer(suffixNumber);
    if (name.length() > MAX_IDENT_LENGTH - suffix.length())
    {
      name = name.substring(0, MAX_IDENT_LENGTH - suffix.length());
    }
    return name + suffix;
  }

  /**
   * Concatenates the coarse per-parameter codes from the mapping table. For example, int, long and
   * String give "(NNS)".
   */
  private String getPseudoSignature(Class[] param)
  {
    String str = "";
    for (int i = 0; i < param.length; i++)
    {
      str += getClassMapping(param[i]).getPseudoSignature();
    }
    return "(" + str + ")";
  }

  /**
   * Builds a method-descriptor-like string from each mapping's getSignature, followed by the
   * return type's signature, and wraps the parameters in parentheses.
   */
  private String getSignature(Class[] param, Class cRet)
  {
    String str = "";
    for (int i = 0; i < param.length; i++)
    {
      ClassMapping cm = getClassMapping(param[i]);
      str += cm.getSignature(param[i]);
    }
    return "(" + str + ")" + getClassMapping(cRet).getSignature(cRet);
  }

  /**
   * Imports and returns a package from the given class object derived from
   * <b>pName</b>. It parses the class's public fields and methods and
   * generates code to call those methods once the PL/SQL specification and
   * body are stored in the database. 
   * @param pName
   *   The name of the class to load.
   * @param pOptions
   *   Options, may be 0 (none) or any of the predefined options. 
   */
  public static PLSQLPackage importPackage(String pName, int pOptions)
    throws ClassNotFoundException
  {
    // Each import uses a new generator, so names from one class never leak into another.
    JavaToPLSQL gen = new JavaToPLSQL();
    return gen.addClass(pName, pOptions);
  }

  /**
   * Indicates whether the <b>pString</b> identifier is reserved in 
   * PL/SQL or not. It checks against a list of identifiers.
   * @param pString
   *   The identifier to analyze
   */
  private static boolean isReserved(String pString)
  {
    // Compares case-insensitively, because PL/SQL identifiers are not case sensitive.
    for (int i = 0; i < RESERVED_WORDS.length; i++)
    {
      if (pString.equalsIgnoreCase(RESERVED_WORDS[i]))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates the PL/SQL package specification
   * and body as a result of importing Java classes.
   * @param args
   *   The arguments passed on the command line. 
   */
  public static void main(String[] args)
  {
    try 
    {
      PLSQLPackage pack = null;
      
      // Directory where to generate the file
      File file = null;
      
      // List of all the class names to generate...
      String[] jcNames = null;
      
      // Name of the resulting file
      String outFName = null;
      
      // Options take their value from the next argument: -d sets the output directory, -o the file
      // name and -f a colon-separated list of class names.
      for (int i = 0; i < args.length; i++) {
        String arg = args[i];
        
        if (arg.equals("-d")) {
          i++;
          file = new File(args[i]);
        } else if (arg.equals("-o")) {
          i++;
          outFName = args[i];
        } else if (arg.equals("-f")) {
          // Java class names are separated by a ':'
          StringTokenizer t = new StringTokenizer(args[++i], ":");
          jcNames = new String[t.countTokens()];
          for(int j =0; j < jcNames.length; j++) {
            jcNames[j] = t.nextToken();
          }
          
        } else if (arg.equals("-h")) {
          // Accepted, but has no effect
        }
      }
      
      // When no -d was given the parent is null, and the output file name is resolved relative to
      // the working directory.
      File tempFile =File.createTempFile("j2p", null),
           outFile = new File(file, outFName);
      
      FileWriter fileWriter = new FileWriter(tempFile);
      System.out.println("Generating file " + outFile);
      
      // Generate each PL/SQL package from the passed in Java class file
      for(int j=0; j < jcNames.length; j++) {
        JavaToPLSQL gen = new JavaToPLSQL();
        
        String jcName = jcNames[j];
        try {
          // Use persistent names
          System.out.print("  Generating class " + jcName + "...");
          // Command-line imports always use persistent hashed names and never include inherited
          // methods or accessors.
          pack = gen.addClass(jcNames[j], PERSISTENT_NAMES);
          fileWriter.write(pack.getSpec());
          fileWriter.write(pack.getBody());
          System.out.println("");
        } catch (ClassNotFoundException e) {
          // A missing class is reported and skipped, and the remaining classes are still written.
          System.out.println("  Unable to find class!");
        }
      }
      
      fileWriter.close();
      
      // Builds a cp command from the temp file, which holds the packages, to the output path, runs
      // it as an argument list and waits for it to end, prints it, deletes the temp file, and then
      // reports a cp that failed.
      String cmdString= "cp " + tempFile.getAbsolutePath() +
          " " +  outFile.getAbsolutePath();
      
      int cpStatus = Runtime.getRuntime().exec(new String[] {"cp", tempFile.getAbsolutePath(),
                                                              outFile.getAbsolutePath()}).waitFor();
      System.out.println( cmdString );
      
      tempFile.delete();
      if (cpStatus != 0)
      {
        throw new IOException("cp ended with status " + cpStatus);
      }
    } catch(IOException | InterruptedException e) {
      System.out.println("Error doing file stuff." + e);
    }
  }


}
