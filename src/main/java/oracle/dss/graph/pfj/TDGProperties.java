package oracle.dss.graph.pfj;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.dss.graph.pfj.draw.IdentObj;
import oracle.dss.graph.pfj.model3d.Matrix3d;

/**
 * Map of LookKeyObj keys to property values. _save writes each entry as a Java-like setter call,
 * and load parses that text and replays the calls on the Perspective through reflection.
 */
public class TDGProperties extends HashMap implements Serializable
{
	Perspective m_Perspective;
	String m_ChartObjectName;
	public final static int NB_IDENTOBJ_PARAMS = 6;
	IdentObj    m_identObj = new IdentObj(-3);
	String      m_szMethodName;
	String      m_szParamObj;
	public static final int ANY_EXPECTED = 0;
	public static final int NEXTPARAM_EXPECTED = 1;
	public static final int SEPARATOR_EXPECTED = 2;
	public static final int OPEN_PARENTHESES_EXPECTED = 3;
    
    public TDGProperties(Perspective perspective)
    {
        // Initial capacity only; the map still grows past 400 entries.
        super(400);
        m_Perspective = perspective;
        m_bDebugToFile = false;
        m_bDebugToConsole = false;
        if (m_bDebugToFile){
            try{
                m_fos=new FileOutputStream("debug.log");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	
	private boolean parseObject(Object obj)
	{
		boolean bValidParameter = true;
		
		// Matches exact class names, so subclasses of these types are not recognised. Any other
		// type returns false and the entry is not written.
		if (obj.getClass().getName().equals("java.lang.Integer") || 
		    obj.getClass().getName().equals("java.lang.Double")  ||
		    obj.getClass().getName().equals("java.lang.Boolean")   )
		{			
			if (obj instanceof Double)
				m_szParamObj = formatDouble((Double)obj);
			else
				m_szParamObj = obj.toString();
		}
		else if (obj.getClass().getName().equals("java.lang.String"))
		{
			// Newlines are written as the two characters \n so each call stays on one line, and a
			// backslash or a double quote as its Unicode escape; parsePass1 turns them back.
			m_szParamObj = "\"" + obj.toString().replace("\\", "\\u005c").replace("\"", "\\u0022") + "\"";
            m_szParamObj = ReplaceMacro(m_szParamObj,"\n","\\n");
		}
		else if (obj.getClass().getName().equals("java.awt.Color"))
		{
			Color c  = (Color)obj;
			Integer r = new Integer(c.getRed());
			Integer g = new Integer(c.getGreen());
			Integer b = new Integer(c.getBlue());
			if (c.getRed() <= 1 && c.getGreen() <= 1 && c.getBlue() <= 1 && (c.getRGB() & 0xFFFFFF) != 0)
				m_szParamObj = "new Color(" + (c.getRGB() & 0xFFFFFF) + ")";
			else
				m_szParamObj = "new Color(" + r.toString() + "," + g.toString() + "," + b.toString() +")";
		}
		else if (obj.getClass().getName().equals("java.awt.Rectangle"))
		{
			Rectangle r = (Rectangle)obj;
			Integer x = new Integer(r.x);
			Integer y = new Integer(r.y);
			Integer width = new Integer(r.width);
			Integer height = new Integer(r.height);
			m_szParamObj = "new Rectangle(" + x.toString() + "," + y.toString() + "," + width.toString() + "," + height.toString() + ")";
		}
		else if (obj.getClass().getName().equals("oracle.dss.graph.pfj.model3d.Matrix3d"))
		{
			Matrix3d m3d = (Matrix3d)obj;
			Double m00 = new Double(m3d.m00);
			Double m01 = new Double(m3d.m01);
			Double m02 = new Double(m3d.m02);
			Double m10 = new Double(m3d.m10);
			Double m11 = new Double(m3d.m11);
			Double m12 = new Double(m3d.m12);
			Double m20 = new Double(m3d.m20);
			Double m21 = new Double(m3d.m21);
			Double m22 = new Double(m3d.m22);
			// Written as nine bare comma-separated values with no constructor, in the order m00,
			// m01, m02, m10, and so on to m22. They read back as nine separate setter arguments.
			m_szParamObj = formatDouble(m00) + "," +
			               formatDouble(m01) + "," +
			               formatDouble(m02) + "," +
			               formatDouble(m10) + "," +
			               formatDouble(m11) + "," +
			               formatDouble(m12) + "," +
			               formatDouble(m20) + "," +
			               formatDouble(m21) + "," +
			               formatDouble(m22) ;			
		}		       				
		else
			bValidParameter = false;		
				
		return bValidParameter;
	}
	
	// The loader reads no exponent, so only a value toString writes with one is written in full.
	private static String formatDouble(Double d)
	{
		if (d.toString().indexOf('E') < 0)
			return d.toString();
		return BigDecimal.valueOf(d.doubleValue()).toPlainString();
	}
	
	private void parseKey(LookKeyObj key)
	{
		int nIdentObjParam = 0;

		m_szMethodName = key.getAttr().toString();
		m_identObj = key.getIdentObj();		
	}
	
	private void writeLine(OutputStream out) throws IOException
	{
		String szLine;
		
		if (isProperty())
		{
			// An empty chart object name gives unqualified calls, e.g. "setFoo(new
			// Color(1,2,3));".
			if (m_ChartObjectName.equals(""))
				szLine = "set" + m_szMethodName + "(" + m_szParamObj + ");\r\n";
			else
				szLine = m_ChartObjectName + ".set" + m_szMethodName + "(" + m_szParamObj + ");\r\n";
		}
		else
		{
			String szIdentObjMethod = m_identObj.getIdentObjMethod();
			String szParam;
			// The misc ID becomes the last argument only when it is not NA, e.g. ",4" gives
			// "setFoo(X,true,4);".
			if (!m_identObj.isMISC_NA())
			{
				Integer p = new Integer(m_identObj.getMiscID());
				szParam = "," + p.toString();
			}
			else
				szParam = "";
			
			// Global scalar properties take no identifying-object argument, only the value and the
			// optional misc ID.
			if (szIdentObjMethod.equals("GLOBAL_SCALAR_PROPERTY"))
			{
				szLine = "set" + m_szMethodName + "(" + m_szParamObj + szParam + ");\r\n";
			}
			else
			{
				if (m_ChartObjectName.equals(""))
					szLine = "set" + m_szMethodName + "(" + szIdentObjMethod + "," + m_szParamObj + szParam + ");\r\n";			
				else
					szLine = m_ChartObjectName + ".set" + m_szMethodName + "(" + m_ChartObjectName + "."+ szIdentObjMethod + "," + m_szParamObj + szParam + ");\r\n";			
			}
		}
		// Encoded with the platform default charset, which is also the charset initialization uses
		// to read it back.
		out.write(szLine.getBytes());		
	}
	
	/**
	 * True only when all five identifying parts are NA; such entries are written without an
	 * identifying argument.
	 */
	private boolean isProperty()
	{
		return m_identObj.isOBJECT_NA() && 
			   m_identObj.isSERIES_NA() &&
			   m_identObj.isGROUP_NA()  &&
               m_identObj.isSTACK_NA()  &&
			   m_identObj.isMISC_NA();
	}

	/**
	 * Only records the prefix that writeLine uses; the entries themselves are written by _save.
	 */
	public void save(OutputStream out, String ChartObjectName) throws IOException
	{	    
		m_ChartObjectName = ChartObjectName;		
	}

	public void save(OutputStream out) throws IOException
	{	    
		m_ChartObjectName = "";		
	}
	
	public void _save(OutputStream out) throws IOException
	{	    
		// HashMap iteration order is unspecified, so the order of the written lines can vary
		// between runs.
		for (Iterator e = keySet().iterator(); e.hasNext();) 
		{			
		    Object objKey = e.next();
		    String szClassName = objKey.getClass().getName();
		    // String keys are skipped. Any other key that is not a LookKeyObj makes the cast below
		    // throw ClassCastException.
		    if (szClassName.equals("java.lang.String"))
				continue;
			LookKeyObj key = (LookKeyObj)objKey;
			Object obj = get(key);
			debugPrintln("key = " + key);					
			parseKey(key);
			if (parseObject(obj))
			{
				debugPrintln("Parameter = " + this.m_szParamObj);
				writeLine(out);
			}
			else
				debugPrintln("saving of : " + this.m_szMethodName + " object : " + obj.getClass().getName() + " failed!!!!!!!!!");
		}
	}
    
    /****************	LOAD *****************/
	public void load(InputStream in)
	{
		in = initialization(in,m_Perspective.getClass());
		// initialization has already read and closed the caller's stream. It returns an in-memory
		// copy with &quot; replaced by a double quote.
		parsePass1(in);
		
		if (m_bDebugToFile || m_bDebugToConsole)
		{
			for(Enumeration e = m_Tokens.elements(); e.hasMoreElements() ;) 
			{
				TDGToken token = (TDGToken)e.nextElement();
				String szTemp = token.toString();
				debugPrintln(szTemp);
			}
		}
		
		parsePass2();
	}
	
	Vector m_Tokens = new Vector();
	private void parsePass1(InputStream in)
	{												
		
		Reader r = new BufferedReader(new InputStreamReader(in));
		TDGTokenizer st  = new TDGTokenizer(r);
		int nextTokenExpected = NEXTPARAM_EXPECTED;		
		
		// resetSyntax clears the defaults, so '(' ')' ',' ';' come back as ordinary characters.
		// Digits, '.' and '-' are numeric only because of parseNumbers.
		st.resetSyntax();
		st.wordChars('a', 'z'); 
		st.wordChars('A', 'Z');
		st.wordChars(160, 255);
		st.whitespaceChars(0, ' ');
		st.slashStarComments(true);
		st.quoteChar('"');
		st.parseNumbers();
		
		TDGToken token;
		String szString;
		
		// Token types: 1 new, 2 boolean, 3 name, 4 '(', 5 ')', 6 ';', 7 ',', 8 string, 9 number,
		// 10 null.
		m_Tokens.removeAllElements();
        
		try{
			do 
			{                
				token = null;
				switch (st.nextToken()) 
				{                    
					case -3: // word
						String szWord = st.sval;
						if (szWord.equals("new"))
						{
							token = new TDGToken(1);
							nextTokenExpected = NEXTPARAM_EXPECTED;
						}
						else if (szWord.equals("true"))
						{
							token = new TDGToken(2,Boolean.TRUE);
							nextTokenExpected = SEPARATOR_EXPECTED;
						}
						else if (szWord.equals("false"))
						{
							token = new TDGToken(2,Boolean.FALSE);
							nextTokenExpected = SEPARATOR_EXPECTED;
						}
						else if (szWord.equals("null"))
                        {                            
							token = new TDGToken(10);
                            nextTokenExpected = SEPARATOR_EXPECTED;
                        }
						else
						{
							token = new TDGToken(3,szWord);
							nextTokenExpected = OPEN_PARENTHESES_EXPECTED;
						}
						break;
					case '\t':
					case ' ':
						break;
					case -2: // number
						// Every number becomes a Double; invokeMethod narrows it to Integer where
						// an int parameter needs it.
						Double d = new Double(st.nval);
						token = new TDGToken(9,d);
						nextTokenExpected = SEPARATOR_EXPECTED;
						break;
					case '"':
						szString = st.sval;
						szString = ReplaceMacro(szString,"\\n","\n");
						szString = ReplaceMacro(szString,"[QUOTE]","'");
						szString = UnicodeTranslation(szString);
						token = new TDGToken(8,szString);
						nextTokenExpected = SEPARATOR_EXPECTED;
						break;
					case '(':
						token = new TDGToken(4);
						nextTokenExpected = NEXTPARAM_EXPECTED;
						break;
					case ')':
						token = new TDGToken(5);
						nextTokenExpected = SEPARATOR_EXPECTED;
						break;
					case ',':
						token = new TDGToken(7);
						nextTokenExpected = NEXTPARAM_EXPECTED;
						break;
					case ';':
						token = new TDGToken(6);
						nextTokenExpected = NEXTPARAM_EXPECTED;
						break;
					default:
						debugPrintln("st.ttype = " + st.ttype);
						debugPrintln("Unknown String ->["+st.sval+"]");
						debugPrintln("Unknown Number ->["+st.nval+"]");
						break;														
				}
				if (token != null)	
					m_Tokens.addElement(token);
			} while (st.ttype != -1); // end of stream
			in.close();
		}
		catch(Exception error)
		{
			// Any exception ends tokenizing; the tokens collected so far are still executed by
			// parsePass2.
			debugPrintln("Exception in parsePass1");
			error.printStackTrace();
		}
	}
	
	/**
	 * Each statement is one expression followed by ';'. When anything else follows, tokens are
	 * skipped up to the next ';'.
	 */
	private void parsePass2()
	{		
		m_nIndex = 0;

		while (m_nIndex < m_Tokens.size())
		{
			parseParameter();
			// parseParameter leaves the index on its last consumed token, so offset 1 moves to the
			// token after the expression.
			m_Token = getToken(1);
			if (m_Token == null)
			{
				debugPrintln(";");
				debugPrintln("Parsing Done");
				break;
			}
			
			// token type 6 is a semicolon
			if (m_Token.getType() == 6)
			{
				debugPrintln(";");
			}
			else
			{
				debugPrintln("Wrong token encountered");
				while ((m_nIndex < m_Tokens.size()) && (m_Token != null) && (m_Token.getType() != 6))
					m_Token = getToken(1);
			}
			// Steps from the ';' to the first token of the next statement.
			m_Token = getToken(1);
		}
	}
	
	/**
	 * Recursive descent starting at the current token. It returns the value, or null for a literal
	 * null or malformed input, and leaves m_nIndex on the last token used.
	 */
	private Object parseParameter()
	{						
		String szConstructorName;
		String szMethodName;
		Vector params = new Vector();
		Object obj,retObject;		

		debugPrint("[");
		
		m_Token = getToken(0);
		
		switch (m_Token.getType())
		{
			case 3: // word
				szMethodName = (String)m_Token.getObject();
				// Steps over the token after the name, expected to be '(', and then onto the first
				// argument or ')'.
				m_Token = getToken(1);
				if (m_Token == null)
					return null;					
					
				m_Token = getToken(1);
				if (m_Token == null)
					return null;	

				debugPrint(szMethodName + "(");
								
				while (m_Token.isNewParameter())
				{
					obj = parseParameter();
					params.addElement(obj);
										
					m_Token = getToken(1);
					if (m_Token == null)
						return null;	
					
					if (m_Token.getType() == 7)
					{
						m_Token = getToken(1);
						if (m_Token == null)
							return null;						
						debugPrint(",");
					}
				}
				
				// Without a closing ')' nothing is invoked.
				if (m_Token.getType() != 5)
					return null;
					
				debugPrint(")");
									
				retObject = invokeMethod(szMethodName,params);
				return retObject;
			case 1: // new
				m_Token = getToken(1);
				if (m_Token == null)
					return null;	
				
				if (m_Token.getType() != 3)
					return null;
				
				szConstructorName = (String)m_Token.getObject();	
				
				m_Token = getToken(1);
				if (m_Token == null)
					return null;	
				
				m_Token = getToken(1);
				if (m_Token == null)
					return null;	

                debugPrint("new " + szConstructorName + "(");

				while (m_Token.isNewParameter())
				{
					obj = parseParameter();
					params.addElement(obj);
										
					m_Token = getToken(1);
					if (m_Token == null)
						return null;	
					
					if (m_Token.getType() == 7)
					{
						m_Token = getToken(1);
						if (m_Token == null)
							return null;						
						debugPrint(",");
					}
				}
				
				// Unlike method calls, a constructor without a closing ')' throws instead of
				// returning null.
				if (m_Token.getType() != 5)
					throw new AssertionException("Parser Error: open parentheses expected");
					
				debugPrint(")");
									
				retObject = invokeConstructor(szConstructorName,params);		
				return retObject;
			case 10: // null
				debugPrint("NULL]");
				return null;
			case 8: // string
			case 2: // boolean
			case 9: // number
				debugPrint(m_Token.getObject().toString() + "]");
				return m_Token.getObject();
		}
		return null;
	}
	
	int m_nIndex;
	/**
	 * Advances only when the target is in range; on null the index is left unchanged.
	 */
	private TDGToken getToken(int offset)
	{
		TDGToken token;
		if (m_nIndex+offset < m_Tokens.size())
		{
			m_nIndex += offset; 
			token = (TDGToken)m_Tokens.elementAt(m_nIndex);
			return token;
		}
		return null;
	}
	
	Method[] m_Methods;
	TDGToken m_Token;
    int m_nCurrentSeries;
	/**
	 * Tries each public Perspective method with this name and argument count until one invokes
	 * without throwing. A Double argument becomes an Integer where the parameter is int.
	 */
	private Object invokeMethod(String szMethodName, Vector params)
	{							
		//invoke methods using reflection
		boolean bSuccess = false;
		Object retObject = null;
		Object obj[] = new Object[params.size()];
		
		for (int i = 0 ; i < params.size() ; i++)
			obj[i] = params.elementAt(i);
					
		for (int i = 0 ; i < m_Methods.length ; i++)
		{
			if (m_Methods[i].getName().equals(szMethodName))
			{						
				Class[] paramClass = m_Methods[i].getParameterTypes();
				if (params.size() == paramClass.length)
				{
					for (int j = 0 ; j < paramClass.length ; j++)
					{
					    // A null argument abandons the whole call, including the fallbacks below.
					    if (obj[j]==null)
                            return null;
                        
						if (paramClass[j].getName().equals("int") && 
							obj[j].getClass().getName().equals("java.lang.Double"))
							obj[j] = new Integer(((Double)obj[j]).intValue());
					}		            
									
					try{					
						// Failures from invoke are swallowed and the next overload with the same
						// name is tried.
						retObject = m_Methods[i].invoke(m_Perspective,obj);						
						bSuccess = true;						
						break;
					}catch(InvocationTargetException e){
					}
		            catch(IllegalAccessException e) {}
					catch(IllegalArgumentException e) {}
				}				
			}
		}
		if (!bSuccess)
		{
			// The array setters are replayed one element at a time. Non-string arguments are
			// skipped but still use up their index.
			if (szMethodName.equals("setSeriesLabelArray"))
			{
				for (int i = 0 ; i < params.size() ; i++)
				{
					Object o = params.elementAt(i);
					if (o instanceof String)
						m_Perspective.setSeriesLabel(i,(String)o);
				}
				bSuccess = true;
			}
			else if (szMethodName.equals("setGroupLabelArray"))
			{
				for (int i = 0 ; i < params.size() ; i++)
				{
					Object o = params.elementAt(i);
					if (o instanceof String)
						m_Perspective.setGroupLabel(i,(String)o);
				}
				bSuccess = true;				
			}
			else if (szMethodName.equals("setDataSeries"))
			{
			    // Each call fills the next series row, starting from 0 on every load. For example,
			    // the third setDataSeries call writes series 2.
			    Object o;
				for (int i = 0 ; i < params.size() ; i++)
				{
                    o = params.elementAt(i);                    
                    if ((o == null) || o.getClass().getName().equals("java.lang.Double") || 
                                  o.getClass().getName().equals("java.lang.String"))
					    m_Perspective.setData(m_nCurrentSeries,i,o);
				}
                m_nCurrentSeries++;
				bSuccess = true;				
			}
		}
		if (bSuccess){
			debugPrint("]\"invoke ok\"");
		}
		else{
			debugPrint("]\"invoke failed!!!!!!!!!!!!\"");
		}
		return retObject;
	}
	
	private Object invokeConstructor(String szConstructorName, Vector params)
	{
		Object retObject=null;
		
		Object obj[] = new Object[params.size()];
		
		for (int i = 0 ; i < params.size() ; i++)
			obj[i] = params.elementAt(i);
						
		
		if (szConstructorName.equals("Color"))
		{
			// A single number is taken as a packed RGB integer.
			if (params.size() == 1 && obj[0].getClass().getName().equals("java.lang.Double"))
			{
				retObject	= new Color(((Double)obj[0]).intValue());	
			}
			else if (params.size() == 3)
			{
				// any component above 1 means 0-255 integer values, otherwise 0-1 float values
				if (obj[0].getClass().getName().equals("java.lang.Double") &&
					obj[1].getClass().getName().equals("java.lang.Double") &&
					obj[2].getClass().getName().equals("java.lang.Double") &&
					((Double)obj[0] > 1 || 
					 (Double)obj[1] > 1 || 
					 (Double)obj[2] > 1))
					retObject	= new Color(((Double)obj[0]).intValue(),((Double)obj[1]).intValue(),((Double)obj[2]).intValue());														
				else
					retObject	= new Color(((Double)obj[0]).floatValue(),((Double)obj[1]).floatValue(),((Double)obj[2]).floatValue());											
			}
			else
				retObject	= Color.white;			
		}
		else if (szConstructorName.equals("Rectangle"))
		{
			if (params.size() == 4 &&
				obj[0].getClass().getName().equals("java.lang.Double") &&
				obj[1].getClass().getName().equals("java.lang.Double") &&
				obj[2].getClass().getName().equals("java.lang.Double") &&
				obj[3].getClass().getName().equals("java.lang.Double")   )						
				retObject = new Rectangle(((Double)obj[0]).intValue(),((Double)obj[1]).intValue(),((Double)obj[2]).intValue(),((Double)obj[3]).intValue());							
			else
				retObject = new Rectangle();				
		}		
		
		if (retObject != null){			
			debugPrint("]\"invoke ok\"");
		}
		else{
			debugPrint("]\"invoke failed!!!!!!!!!!!!\"");
		}
		return retObject;
	}
		
	
	public  String UnicodeTranslation(String SourceString)
	{
		String aProcessedString="";
		String aMacro="\\u";
		int aPosition;
		String testString;
		
		
		aProcessedString=SourceString;
		int aNext = 0;
		// The search goes on after each translated character, so a backslash it gives starts none.
		while ((aPosition = aProcessedString.indexOf(aMacro, aNext)) != -1) 
		{
			testString= aProcessedString.substring(0, aPosition);
			testString += makeUnicodeChar(aProcessedString.substring(aPosition + 2, 
															 aPosition + 6));
			aNext = aPosition + 1;
			aPosition += aMacro.length()+4;
			testString += aProcessedString.substring(aPosition, 
													   aProcessedString.length());
			aProcessedString=testString;
		}
		return aProcessedString;
    
	} 
	
	char makeUnicodeChar(String aUnicodeEscape)
	{
		char resultChar;
		char[] charArray;
		int anInt;
		// Upper-casing lets lowercase hex digits match. Characters that are not hex digits count
		// as 0.
		aUnicodeEscape=aUnicodeEscape.toUpperCase();
		charArray=aUnicodeEscape.toCharArray();
		// For example, "00E9" gives 0*4096 + 0*256 + 14*16 + 9 = 233.
		anInt=hex2Int(charArray[3])+hex2Int(charArray[2])*16+
		         hex2Int( charArray[1])*256+hex2Int( charArray[0])*4096;
		resultChar=(char)anInt;
		return resultChar;   
	}
  
	int hex2Int(char aChar)
	{
		int resultInt=0;
		switch (aChar)
		{
			case '0': resultInt=0;
					break;
			case '1': resultInt=1;
					break;
			case '2': resultInt=2;
					break;
			case '3': resultInt=3;
					break;
			case '4': resultInt=4;
					break;
			case '5': resultInt=5;
					break;
			case '6': resultInt=6;
					break;
			case '7': resultInt=7;
					break;
			case '8': resultInt=8;
					break;
			case '9': resultInt=9;
					break;
			case 'A': resultInt=10;
					break;
			case 'B': resultInt=11;
					break;		
			case 'C': resultInt=12;
					break;
			case 'D': resultInt=13;
					break;
			case 'E': resultInt=14;
					break;
			case 'F': resultInt=15;
					break;
		}
		
		return resultInt;
	}
	
	/**
	 * The search restarts from the beginning after each replacement. aMacro must not be empty and
	 * Replacement must not contain aMacro, or the loop never ends.
	 */
	public static String ReplaceMacro(String SourceString,String aMacro,String Replacement)
	{
		String aProcessedString="";
		int aPosition;
		String testString;
		
		
		aProcessedString=SourceString;
		while ((aPosition = aProcessedString.indexOf(aMacro)) != -1) 
		{
			testString= aProcessedString.substring(0, aPosition);
			testString =  testString + Replacement;
			aPosition += aMacro.length();
			testString += aProcessedString.substring(aPosition, 
													   aProcessedString.length());
			aProcessedString=testString;
		}
		return aProcessedString;    
	} 
	
	/**
	 * Caches Perspective's public methods and resets the series counter for this load. It then
	 * reads the whole stream and closes it. An IOException keeps whatever bytes were read before
	 * it.
	 */
	private InputStream initialization(InputStream in, Class cls)
	{	
		m_nCurrentSeries = 0;
		m_Methods = cls.getMethods();		
		byte buffer[] = new byte[1024];		
			
		ByteArrayOutputStream out = new ByteArrayOutputStream();
			
		try{	
			
			int nCount;
			while((nCount = in.read(buffer)) > 0)
				out.write(buffer, 0, nCount);			
			in.close();
			
		}catch(IOException e){}			
		String szBuffer = new String(out.toByteArray());	
		szBuffer = ReplaceMacro(szBuffer,"&quot;","\"");	
		
		return new ByteArrayInputStream(szBuffer.getBytes());	
	}
		
	boolean m_bDebugToFile;	
	boolean m_bDebugToConsole;
	FileOutputStream m_fos;
	static final char LINEBREAK = '\n';
	private void debugPrint(String str)
	{
		if (m_bDebugToConsole){
			System.out.print(str);
		}
		if (m_bDebugToFile){
			try {
				m_fos.write(str.getBytes());
			} catch (IOException e) {
			}
		}
	}
    private void debugPrintln(String str)
    {
        if (m_bDebugToConsole){
            System.out.println(str);
        }
        if (m_bDebugToFile){
			try {
                str += "\n\r";
				m_fos.write(str.getBytes());
			} catch (IOException e) {
			}
		}
	}
    
    public void releaseReferences()
    {
        m_Perspective = null;
    }
    
}
