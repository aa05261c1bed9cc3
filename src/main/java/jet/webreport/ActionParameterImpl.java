package jet.webreport;

import java.util.Properties;

/**
 * <H2>报表组件的动作参数集合默认实现类</H2>
 */
public class ActionParameterImpl implements ActionParameter {
	/**
	 * Keep this fixed so stored serialized instances stay readable.
	 */
	private static final long serialVersionUID = 3487490187403049989L;

	/**
	 * Action name.
	 */
	public static final transient String ACTION = "jrd.action";
	/**
	 * 保存所有参数的容器
	 */
	private Properties parameters = new Properties();

	/**
	 * 构造方法
	 * 
	 * @param actionName
	 *            动作名
	 */
	public ActionParameterImpl(String actionName) {
		setParameter(ActionParameterImpl.ACTION, actionName);
	}

	/** @see jet.webreport.ActionParameter#getActionName() */
	public String getActionName() {
		return parameters.getProperty(ActionParameterImpl.ACTION);
	}

	/** @see jet.webreport.ActionParameter#getAllParameters() */
	public Properties getAllParameters() {
		// The live table is returned, so changes made by callers affect this object.
		return parameters;
	}

	/**
	 * 设置一个参数
	 * 
	 * @param name
	 *            Name
	 * @param value
	 *            Value
	 */
	public void setParameter(String name, Object value) {
		// Properties takes any Object here, but getProperty, and so getActionName, returns null
		// for non-String values.
		parameters.put(name, value);
	}

	/**
	 * Get String.
	 */
	public String toString() {
		return parameters.toString();
	}

}
