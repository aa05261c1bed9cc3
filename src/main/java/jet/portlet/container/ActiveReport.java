/*
 * Holds the portlet-side state of one open report channel: its filter, sort, drill and
 * column-value beans, paging, the last exported body with its encoding, and links to the parent
 * and child channels created by linking. The isHas methods compute their flags on demand, and the
 * sort and filter ones lazily fetch their beans through ReportToolkit for the current channelId.
 * channelId must therefore be set before those methods are called.
 */
package jet.portlet.container;

import java.util.ArrayList;
import java.util.List;

public class ActiveReport {
	
	private String channelId;
	private FilterInfo filterInfo;
	private SortInfo sortInfo;
	private DrillInfo drillInfo;
	private ColumnValueInfo columnValueInfo;
	private boolean hasSort;
	private boolean hasFilter;
	
	private boolean hasBack;
	
	private boolean hasParam;
	
	/**
	 * One-based; exportReport passes curPage minus one as the service page index.
	 */
	private int curPage=1;
	
	private int pageNum;
	
	private int toPanel;
	
	/**
	 * Filled by exportReport, and only when the export succeeds.
	 */
	private byte[] reportBody;
	
	private String parentChannelId;
	
	private List childrenChannelIds;
	
	private String encoding;
	
	

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public FilterInfo getFilterInfo() {
		return filterInfo;
	}

	public void setFilterInfo(FilterInfo filterInfo) {
		this.filterInfo = filterInfo;
	}

	public SortInfo getSortInfo() {
		return sortInfo;
	}

	public void setSortInfo(SortInfo sortInfo) {
		this.sortInfo = sortInfo;
	}

	public DrillInfo getDrillInfo() {
		return drillInfo;
	}

	public void setDrillInfo(DrillInfo drillInfo) {
		this.drillInfo = drillInfo;
	}

	/**
	 * The flag is only ever set to true here, never cleared, so once a sort field has been seen it
	 * stays true even if sortInfo is later replaced with an empty bean.
	 */
	public boolean isHasSort() {
		if(sortInfo==null){
			sortInfo=ReportToolkit.collectSortInfo(channelId);
		}
		// Sort fields are null when the channel has no sortable component, which leaves the flag
		// unchanged.
		if(sortInfo.getSortField()!=null)
			if(sortInfo.getSortField().size()>0)
				hasSort=true;
		return hasSort;
	}
	
	public boolean isHasFilter() {
		// Same lazy fetch and one-way flag as isHasSort, applied to the filter fields.
		if(filterInfo==null){
			filterInfo=ReportToolkit.collectFilterInfo(channelId);
		}
		if(filterInfo.getFilterFields()!=null)
			if(filterInfo.getFilterFields().size()>0)
				hasFilter=true;
		return hasFilter;
	}

	public boolean isHasBack() {
		// A non-null parent id forces true even after setHasBack(false).
		if(parentChannelId!=null)
			hasBack=true;
		return hasBack;
	}

	public void setHasBack(boolean hasBack) {
		this.hasBack = hasBack;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public byte[] getReportBody() {
		return reportBody;
	}

	public void setReportBody(byte[] reportBody) {
		this.reportBody = reportBody;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public int getToPanel() {
		return toPanel;
	}

	public void setToPanel(int toPanel) {
		this.toPanel = toPanel;
	}

	public ColumnValueInfo getColumnValueInfo() {
		return columnValueInfo;
	}

	public void setColumnValueInfo(ColumnValueInfo columnValueInfo) {
		this.columnValueInfo = columnValueInfo;
	}

	public String getParentChannelId() {
		return parentChannelId;
	}

	public void setParentChannelId(String parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	public List getChildrenChannelIds() {
		return childrenChannelIds;
	}

	public void setChildrenChannelIds(List childrenChannelIds) {
		this.childrenChannelIds = childrenChannelIds;
	}

	public void addChildChannelId(String channelId){
		// The list is created on the first child; duplicate ids are kept.
		if(childrenChannelIds==null)
			childrenChannelIds=new ArrayList();
		childrenChannelIds.add(channelId);
	}

	public boolean isHasParam() {
		return hasParam;
	}

	public void setHasParam(boolean hasParam) {
		this.hasParam = hasParam;
	}

}
