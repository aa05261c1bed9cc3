/*
 * Holds parallel arrays of real and display values for a filter input and renders the first of
 * each as JSON under the keys dname and value. Both arrays must be set before the single-value
 * getters, toString or toJSON are called, because those read the array lengths.
 */
package jet.webreport.beans;

import com.jinfonet.web.util.json.JSONObject;

import java.io.Serializable;

/**
 * A class indicate the complex input value for a filter.
 * 
 */
public class FieldValue implements Serializable {

	private static final long serialVersionUID = 4928198962336519879L;

	/**
	 * Bit flags with values 1, 2, 4, 8 and 16, so kinds can be combined with OR; this class does
	 * not read them itself.
	 */
	public static final transient int CONSTANT = 1;

	public static final transient int SPECIALFIELD = 1<<1;

	public static final transient int REFERENCE = 1<<2;
	
	public static final transient int PARAMETER = 1<<3;
	
	public static final transient int FORMULA = 1<<4;
	
	private String realValue[];
	private String dispValue[];


	/**
	 * The Real Value ; if there is no value, return an empty  string
	 */

	public String getRealValue() {
		// An empty array gives ""; a null array, the state right after construction, throws
		// NullPointerException here.
		if(realValue.length == 0) return "";
		
			return realValue[0];
		
	}
	
	public String[] getMultiRealValue() {
		
		return realValue;
	}
	
	public void setMultiRealValue(String[] values) {
		realValue = values;
	}

	/**
	 * The first Display Value
	 */

	public String getDispValue() {
		if(dispValue.length == 0) return "";
		return dispValue[0];
		
	}
	
	public String[] getMultiDispValue() {
		return dispValue;
	}

	public void setMultiDispValue(String[] values) {
		dispValue = values;
	}


	public String toString() {
		return toJSON().toString();
	}
	

	/**
	 * For real {"10","20"} and display {"Ten","Twenty"} the result holds dname Ten and value 10;
	 * later elements are left out.
	 */
	public JSONObject toJSON() {
		JSONObject js = new JSONObject();
		js.put("dname",this.getDispValue());
		js.put("value",this.getRealValue());
		return js;
	}

}
