/*
 * Holds one named property's state for the web layer: its current and default value, a chosen
 * index, arrays of values, display values, formulas and formula displays, and flags for change
 * permission, change status and disabling. Every member is a plain stored field with a getter and
 * setter, and nothing checks one field against another.
 */
package jet.webreport.beans;

import java.io.Serializable;

public class Property extends Name implements Serializable
{
	private static final long serialVersionUID = -1757350647209855270L;
	/**
	 * Codes for setStringType. A new Property starts as STRING_TYPE_STRING (0), because the field
	 * is initialised to it.
	 */
	public final static transient int STRING_TYPE_STRING = 0;
	public final static transient int STRING_TYPE_FONT = 1;
	public final static transient int STRING_TYPE_STRINGLIST = 2;
	private String value;
	private String defValue;
	private int stringType = STRING_TYPE_STRING;
	/**
	 * Set on its own through setValueIndex. Nothing here checks that it falls inside the bounds of
	 * values.
	 */
	private int index;
	private String[] values;
	private String[] dvalues;
	private String[] formulas;
	private String[] formulaDisplays;
	private boolean canChange;
	private boolean isChange;
	private boolean isDisable;

	public Property( String name )
	{
		super( name );
	}

	public String getValue( )
	{
		return value;
	}

	public void setValue( String value )
	{
		this.value = value;
	}

	public String getDefaultValue( )
	{
		return defValue;
	}

	public void setDefaultValue( String defValue )
	{
		this.defValue = defValue;
	}

	public int getValueIndex( )
	{
		return index;
	}

	public void setValueIndex( int index )
	{
		this.index = index;
	}

	/**
	 * The arrays are stored and returned as the same references, so changes a caller makes to them
	 * show through this object.
	 */
	public String[] getValues( )
	{
		return values;
	}

	public void setValues( String[] values )
	{
		this.values = values;
	}

	public String[] getValuesForDisplay( )
	{
		return dvalues;
	}

	public void setValuesForDisplay( String[] dvalues )
	{
		this.dvalues = dvalues;
	}

	public String[] getFormulas( )
	{
		return formulas;
	}

	public void setFormulas( String[] formulas )
	{
		this.formulas = formulas;
	}

	/**
	 * canChangedByOthers and isChangedByOthers read two separate flags, and setting one never
	 * alters the other.
	 */
	public boolean canChangedByOthers( )
	{
		return canChange;
	}

	public void setCanChangedByOthers( boolean canChange )
	{
		this.canChange = canChange;
	}

	public boolean isChangedByOthers( )
	{
		return isChange;
	}

	public void setIsChangedByOthers( boolean isChange )
	{
		this.isChange = isChange;
	}

	public boolean isDisabled( )
	{
		return isDisable;
	}

	public void setDisabled( boolean isDisable )
	{
		this.isDisable = isDisable;
	}

	public int getStringType( )
	{
		return stringType;
	}

	public void setStringType( int stringType )
	{
		this.stringType = stringType;
	}

	public String[] getFormulaDisplays( )
	{
		return formulaDisplays;
	}

	public void setFormulaDisplays( String[] formulaDisplays )
	{
		this.formulaDisplays = formulaDisplays;
	}
}
