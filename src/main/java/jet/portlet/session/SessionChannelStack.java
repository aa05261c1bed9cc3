/*
 * Keeps SessionChannel entries newest first: add inserts at index 0, so removeFirst takes the
 * latest entry and removeLast the oldest. Lookups by entry or by id compare channel strings and
 * ignore case.
 */
package jet.portlet.session;

import java.util.LinkedList;
import java.util.List;

public class SessionChannelStack {

	/**
	 * Raw list; every cast below relies on only SessionChannel objects being added.
	 */
	private LinkedList channels = new LinkedList();

	public void add(SessionChannel id) {
		channels.add(0, id);
	}

	public SessionChannel removeFirst() {
		return (SessionChannel) channels.removeFirst();
	}

	public SessionChannel get(int index) {
		return (SessionChannel) channels.get(index);
	}

	public SessionChannel removeLast() {
		return (SessionChannel) channels.removeLast();
	}

	public SessionChannel remove(int index) {
		return (SessionChannel) channels.remove(index);
	}

	/**
	 * Only the channel string is compared, so entries with different identifiers but channels ABC
	 * and abc count as a match.
	 */
	public boolean contains(SessionChannel id) {
		String str = id.getChannel();
		int len = channels.size();
		for (int i = 0; i < len; i++) {
			if ((((SessionChannel) channels.get(i)).getChannel()
					.equalsIgnoreCase(str)))
				return true;
		}
		return false;
	}

	public boolean equalsFirst(SessionChannel id) {
		String str = id.getChannel();
		if (channels.size() == 0)
			return false;
		if (((SessionChannel) channels.get(0)).getChannel()
				.equalsIgnoreCase(str))
			return true;
		return false;
	}

	public boolean contains(String id) {
		int len = channels.size();
		for (int i = 0; i < len; i++) {
			if ((((SessionChannel) channels.get(i)).getChannel()
					.equalsIgnoreCase(id)))
				return true;
		}
		return false;
	}

	public boolean equalsFirst(String id) {
		if (channels.size() == 0)
			return false;
		if (((SessionChannel) channels.get(0)).getChannel().equalsIgnoreCase(id))
			return true;
		return false;
	}

	/**
	 * Returns the live list, so changes made through it also change this stack.
	 */
	public List getAllChannels() {
		return channels;
	}

	public int size() {
		return channels.size();
	}
}
