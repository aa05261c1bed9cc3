/*
 * Holds one report parameter's description for the web layer: its data type, prompt, flag bits,
 * current real and display values (delegated to a FieldValue), the list of available values,
 * cascading-chain links and a user date format. Callers fill it through setters. The is and has
 * methods then answer from the mask bits, the type string or the stored booleans.
 */
package jet.webreport.beans;

import com.jinfonet.web.util.DatetimeFormatManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Parameter extends FieldName implements Serializable
{
	private static final long serialVersionUID = -4725146704485571343L;
	/**
	 * Flag bits for setMask. Each is a distinct power of two, so they combine with OR; for
	 * example, REQUIRED | MULTIPLE gives 9.
	 */
	public final static transient int REQUIRED = 1;
	public final static transient int ONLYSELC = 2;
	public final static transient int REFERDBY = 4;
	public final static transient int MULTIPLE = 8;
	private boolean isAllowed;
	private boolean isAll;
	private boolean isAllowAll;
	private boolean isCascading;
	private boolean isFirst;
	private boolean isBind;
	private int mask;
	private String type;
	private String prompt;
	private String previousLevel;
	private String nextLevel;
	private String chainID;
	/**
	 * Created at construction and never reassigned here, so the real and display value getters and
	 * setters always delegate to the same holder.
	 */
	private FieldValue value = new FieldValue();
	/**
	 * Null until setAvailableValues is called, and getAvailableValues returns this same list.
	 */
	private ArrayList values;
	private String userFormat;

	public Parameter( String name )
	{
		super( name );
	}

	public String getDataType( )
	{
		return type;
	}

	public void setDataType( String type )
	{
		this.type = type;
	}

	public String getRealValue( )
	{
		return value.getRealValue( );
	}

	public String[] getMultiRealValue( )
	{
		return value.getMultiRealValue( );
	}

	public void setRealValues( String[] values )
	{
		this.value.setMultiRealValue( values );
	}

	public String getDispValue( )
	{
		return value.getDispValue( );
	}

	public String[] getMultiDispValue( )
	{
		return value.getMultiDispValue( );
	}

	public void setDispValues( String[] values )
	{
		this.value.setMultiDispValue( values );
	}

	public List getAvailableValues( )
	{
		return values;
	}

	public void setAvailableValues( ArrayList values )
	{
		this.values = values;
	}

	public String getPrompt( )
	{
		return prompt;
	}

	public void setPrompt( String prompt )
	{
		this.prompt = prompt;
	}

	/**
	 * Replaces all flags at once, and the four bit checks below each test one bit. Mask 9 makes
	 * isRequired and hasMultipleValue true and the other two false.
	 */
	public void setMask( int mask )
	{
		this.mask = mask;
	}

	public boolean isRequired( )
	{
		return ( mask & REQUIRED ) != 0;
	}

	public boolean isOnlySelect( )
	{
		return ( mask & ONLYSELC ) != 0;
	}

	public boolean isReferedBy( )
	{
		return ( mask & REFERDBY ) != 0;
	}

	public boolean hasMultipleValue( )
	{
		return ( mask & MULTIPLE ) != 0;
	}

	/**
	 * The type checks compare the exact, case-sensitive string given to setDataType. With no type
	 * set, every one of them returns false.
	 */
	public boolean isInteger( )
	{
		return "Integer".equals( type );
	}

	public boolean isNumber( )
	{
		return "Number".equals( type );
	}

	public boolean isCurrency( )
	{
		return "Currency".equals( type );
	}

	public boolean isString( )
	{
		return "String".equals( type );
	}

	public boolean isBoolean( )
	{
		return "Boolean".equals( type );
	}

	public boolean isDate( )
	{
		return "Date".equals( type );
	}

	public boolean isTime( )
	{
		return "Time".equals( type );
	}

	public boolean isDateTime( )
	{
		return "DateTime".equals( type );
	}

	public boolean isAllowTypeIn( )
	{
		return this.isAllowed;
	}

	public void setAllowTypeIn( boolean allowed )
	{
		this.isAllowed = allowed;
	}

	public boolean isAll( )
	{
		return isAll;
	}

	/**
	 * This setter has a different name from its getter, isAll, but both use the same field.
	 */
	public void setAllSelected( boolean all )
	{
		isAll = all;
	}

	public boolean isAllowAll( )
	{
		return isAllowAll;
	}

	public void setAllowAll( boolean allowAll )
	{
		isAllowAll = allowAll;
	}

	public boolean isCascading( )
	{
		return isCascading;
	}

	public String getChainID( )
	{
		return chainID;
	}

	public String getPreviousLevel( )
	{
		return previousLevel;
	}

	public String getNextLevel( )
	{
		return nextLevel;
	}

	/**
	 * Records the chain links and marks the parameter as cascading. Nothing here sets isCascading
	 * back to false.
	 */
	public void setCascadingInfo( String chainID, String preLevel,
			String nextLevel )
	{
		this.previousLevel = preLevel;
		this.nextLevel = nextLevel;
		this.chainID = chainID;
		isCascading = true;
	}

	public void setFirst( boolean isFirst )
	{
		this.isFirst = isFirst;
	}

	public boolean isFirst( )
	{
		return isFirst;
	}

	public boolean isBindColumn( )
	{
		return isBind;
	}

	public void setBindColumn( boolean isBind )
	{
		this.isBind = isBind;
	}

	public String getUserFormat( )
	{
		return userFormat;
	}

	public void setUserFormat( String format )
	{
		this.userFormat = format;
	}

	/**
	 * Returns userFormat as it is when it has text. Otherwise it asks DatetimeFormatManager for a
	 * default, built from getSqlType and the user's country and language, and passes along the
	 * null or empty userFormat.
	 */
	public String getDefaultPattern(String userCountry, String userLanguage )
	{
		String pattern = userFormat;
		if( userFormat == null || userFormat.length( ) == 0 )
			pattern = DatetimeFormatManager.getDefaultPattern( userFormat,
					getSqlType( ), userCountry, userLanguage );
		
		return pattern;
	}
}
