/*
 * Keeps open report channels in insertion order and finds them by a linear, case-insensitive match
 * on channel id. add, get and remove lock the container, while getAllReports hands out the live
 * list without locking.
 */
package jet.portlet.container;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds the active reports, looked up by channel id
 *
 */
public class ActiveReportContainer {
	private static final Logger log = Logger.getLogger(ActiveReportContainer.class);
	private LinkedList reports;
	
	public ActiveReportContainer() {
		reports = new LinkedList();
	}
	
	public synchronized void add(ActiveReport report){
		reports.add(report);
	}
	
	/**
	 * With duplicate ids the earliest added report wins; a miss logs at debug level and returns
	 * null.
	 */
	public synchronized ActiveReport get(String channelId){
		int size = reports.size();
		for(int i = 0; i < size; i++){
			ActiveReport report = (ActiveReport)reports.get(i);
			if(report.getChannelId().equalsIgnoreCase(channelId))
				return report;
		}
		log.debug("Incorrect channel id ["+channelId+"].");
		return null;
	}
	
	public synchronized ActiveReport remove(String channelId){
		int size = reports.size();
		for(int i = 0; i < size; i++){
			ActiveReport report = (ActiveReport)reports.get(i);
			if(report.getChannelId().equalsIgnoreCase(channelId)){
				reports.remove(report);
				return report;
			}
		}
		log.debug("Incorrect channel id ["+channelId+"].");
		return null;
	}
	
	/**
	 * Returns the internal list itself rather than a copy, so changes made through it affect the
	 * container and happen outside its lock.
	 */
	public List getAllReports(){
		return reports;
	}
}
