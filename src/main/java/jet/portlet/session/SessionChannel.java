package jet.portlet.session;

import java.io.Serializable;

/**
 * The report channel a portlet window shows, kept in the session under the
 * window's namespace + {@link SessionManager#CHANNEL_ID}.
 */
public class SessionChannel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String identifier;

	private String channel;

	public SessionChannel(String identifier, String channel) {
		this.identifier = identifier;
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
}
