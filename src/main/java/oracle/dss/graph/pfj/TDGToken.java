package oracle.dss.graph.pfj;

/**
 * TDGToken is the descriptor for a single token in a collection of
 * methods and associated parameters. An example would be:<br><br>
 * <code>
 * SetID(3,4)NewRecord()...
 * </code><br><br>
 * The TDGToken class has two fields: a type field to indicate whether the
 * token is a method name or a parameter, and an object field to contain the
 * value. If the value is a simple atomic data type (such as an integer) it
 * gets wrapped into a primitive object class (such as Integer). Also, methods
 * in the collection contain double parentheses, to distinguish them from
 * parameters. For example, the above example would have the following token
 * list:<br><br>
 * <code>
 * SetID(( 3 , 4 ))NewRecord(( ))...
 * </code><br><br>
 * This convention allows the collection parser to call this method or
 * access the data depending on whether it is a method token or data token.
 */
public class TDGToken
{
	/** Type is new, parameter data follows. */
	public static final int NEW = 1;
	/** Type is a boolean. */
	public static final int BOOLEAN = 2;
	/** Type is a method name. */
	public static final int METHOD_NAME = 3;
	/** Type is an '(' character. */
	public static final int OPEN_PARENTHESES = 4;
	/** Type is a ')' character */
	public static final int CLOSE_PARENTHESES = 5;
	/** Type is a ';' character */
	public static final int SEMI_COLON = 6;
	/** Type is a ',' character */
	public static final int COMMA = 7;
	/** Type is a string */
	public static final int STRING = 8;
	/** Type is a numeric object */
	public static final int NUMBER = 9;
	/** Type is a <code>null</code> Object parameter */
	public static final int NULL_PARAM = 10;

	/**
	 * This holds one of the type constants above. The constructors accept any int.
	 */
	private int m_nTokenType;
	/**
	 * This is null for tokens built with the type-only constructor. Primitive values are stored in
	 * their wrapper objects.
	 */
	private Object m_Object;

	/**
	 * Creates a new token parameter. <i>nType</i> is the type of parameter,
	 * as defined by the static tags in this class.
	 */
	public TDGToken(int nType)
	{
		m_nTokenType = nType;
		m_Object = null;
	}

	/**
	 * Creates a new token parameter. <i>nType</i> is the type of parameter, and
	 * <i>obj</i> is the parameter. Atomic data types are wrapped into Objects.
	 */
	public TDGToken(int nType, Object obj)
	{
		m_nTokenType = nType;
		m_Object = obj;
	}

	/**
	 * For debugging purposes only.
	 */
	public String toString()
	{
		String szToken = "Token Type = ";
		// A type not listed adds nothing after the prefix, but the parameter part is still
		// appended.
		switch (m_nTokenType)
		{
			case (NEW):
				szToken = new StringBuffer(String.valueOf(szToken)).append("NEW").toString();
				break;
			case (BOOLEAN):
				szToken = new StringBuffer(String.valueOf(szToken)).append("BOOLEAN").toString();
				break;
			case (METHOD_NAME):
				szToken = new StringBuffer(String.valueOf(szToken)).append("METHOD NAME").toString();
				break;
			case (OPEN_PARENTHESES):
				szToken = new StringBuffer(String.valueOf(szToken)).append("(").toString();
				break;
			case (CLOSE_PARENTHESES):
				szToken = new StringBuffer(String.valueOf(szToken)).append(")").toString();
				break;
			case (SEMI_COLON):
				szToken = new StringBuffer(String.valueOf(szToken)).append(";").toString();
				break;
			case (COMMA):
				szToken = new StringBuffer(String.valueOf(szToken)).append(",").toString();
				break;
			case (STRING):
				szToken = new StringBuffer(String.valueOf(szToken)).append("STRING").toString();
				break;
			case (NUMBER):
				szToken = new StringBuffer(String.valueOf(szToken)).append("NUMBER").toString();
				break;
			case (NULL_PARAM):
				szToken = new StringBuffer(String.valueOf(szToken)).append("NULL_PARAM").toString();
				break;
		}
		// A null object prints as "null" instead of throwing, so every token can be printed.
		szToken = new StringBuffer(String.valueOf(szToken)).append("\t Parameter = ").append((m_Object != null) ? m_Object.toString() : "null").toString();
		return szToken;
	}

	/**
	 * Returns the token type.
	 */
	public int getType()
	{
		return m_nTokenType;
	}

	/**
	 * Returns the object contained within the token parameter, or <code>null</code>
	 * if the token was created without one.
	 */
	public Object getObject()
	{
	return m_Object;
	}

	/**
	 * Returns true if the token is a new parameter, which includes token types
	 * NEW, BOOLEAN, METHOD_NAME, STRING, NUMBER, or NULL_PARAM.
	 */
	public boolean isNewParameter()
	{
	// Parentheses, semicolon, comma and any unlisted type return false. Only tokens that carry a
	// method name or a value count as a new parameter.
	return ((m_nTokenType == NEW) || (m_nTokenType == BOOLEAN) ||
		(m_nTokenType == METHOD_NAME) || (m_nTokenType == STRING) ||
		(m_nTokenType == NUMBER) || (m_nTokenType == NULL_PARAM));
	}
}
