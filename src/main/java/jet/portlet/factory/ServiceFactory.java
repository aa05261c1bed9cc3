/*
 * Defines the base for factories that produce remote service proxies, where the report-server
 * accessor is built on a generic path-and-type lookup. Subclasses read their settings from a
 * private Properties copy that setFactoryParams fills.
 */
package jet.portlet.factory;

import java.util.Properties;

import jet.portlet.server.intf.ReportServer;

public abstract class ServiceFactory {

	//抽象工厂的类型
	public static final String XFIRE_SERVICE_FACTORY = "jet.portlet.factory.impl.XFireServiceFactory";
	
	//工厂配置参数
	private Properties factoryParams = new Properties();
	
	//子类权限
	protected Properties getFactoryParams() {
		return factoryParams;
	}
	
	//子类权限
	protected void setFactoryParams(Properties factoryParams) {
		// The copy is cleared first, so keys from an earlier call are not kept, and a null
		// argument leaves the parameters empty.
		this.factoryParams.clear();
		if (factoryParams != null)
			this.factoryParams.putAll(factoryParams);
	}
	
	//抽象方法 获得report server
	public abstract ReportServer getReportServer() throws Exception;
	
	//抽象方法 获得service 通用方法
	public abstract Object getService(String path, Class type) throws Exception;
}
