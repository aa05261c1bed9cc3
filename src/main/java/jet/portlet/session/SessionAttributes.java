/*
 * Plain holder that groups a portlet namespace, its SessionChannelStack and a Properties set; it
 * has no logic, and each getter returns the object its setter stored.
 */
package jet.portlet.session;

import java.util.Properties;

public class SessionAttributes {
	private String namespace;

	private SessionChannelStack channel;

	private Properties properties;

	public SessionChannelStack getChannel() {
		return channel;
	}

	public void setChannel(SessionChannelStack channel) {
		this.channel = channel;
	}

	public Properties getPropertis() {
		return properties;
	}

	public void setPropertis(Properties properties) {
		this.properties = properties;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}
}
