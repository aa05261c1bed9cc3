/*
 * Picks a ServiceFactory subclass by class name from a static map and creates it with the given
 * parameters. Names that are not in the map fall back to XFireServiceFactory.
 */
package jet.portlet.factory;

import java.util.Hashtable;
import java.util.Properties;

import jet.portlet.factory.impl.XFireServiceFactory;

public class ServiceFactoryManager {

	//静态map 缓存
	private static Hashtable factories = new Hashtable();
	
	//初始化缓存
	public ServiceFactoryManager()
	{
		// The map is filled only when a manager is constructed. Before that, every lookup misses
		// and takes the fallback branch.
		factories.put(XFireServiceFactory.class.getName(), XFireServiceFactory.class);
	}
	
	//按类型获得抽象工厂
	public static ServiceFactory getServiceFactory(String factoryType, Properties factoryParams) {
		ServiceFactory sf = null;
		
		Class clazz = (Class) factories.get(factoryType);
		if (clazz != null) {
			try {
				// If reflection fails, the exception is printed and null is returned, because sf
				// is still unset.
				sf = (ServiceFactory) clazz.newInstance();
				sf.setFactoryParams(factoryParams);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			sf = new XFireServiceFactory();
			sf.setFactoryParams(factoryParams);
		}		
		
		return sf;
	}
	
	
}
