package jet.webreport;

import java.io.Serializable;
import java.util.Properties;

/**
 * 报表组件的动作参数集合，可以接受多个Name, Value的任意参数。<br>
 * 注意Name区分大小写，所有参数将以字符串的格式传送。
 */
public interface ActionParameter extends Serializable {

	/** 导出电子表格文件动作。 */
	String ACTION_EXPORT_SHEET = "ExportSheetAction";
	/** 导出非电子表格文件的动作。 */
	String ACTION_SAVE_RESULT = "SaveResultAction";
	/** 打开联机报表动作。 */
	String ACTION_OPEN_LINK = "LinkReportAction";
	/** 打开联机明细表动作。 */
	String ACTION_OPEN_DETAIL = "DetailReportAction";
	/** Goto动作。 */
	String ACTION_GOTO = "GoToAction";
	/** GoUp动作。 */
	String ACTION_GO_UP = "GoUpAction";
	/** GoDown动作。*/
	String ACTION_GO_DOWN = "GoDnUpAction";
	/** Goto page of drillable detail动作。 */
	String ACTION_GOTO_DETAIL = "GotoDetailAction";
	/** Open a detail report from a drillable detail动作。 */
	String ACTION_LINK_DETAIL = "LinkDetailAction";
	/** DrillTo动作。 */
	String ACTION_DRILL_TO = "DrillToAction";
	/** DrillDown动作。 */
	String ACTION_DRILL_DOWN = "DrillDownAction";
	/** DrillBackTo动作。 */
	String ACTION_DRILL_BACK_TO = "DrillBackToAction";
	/** 钻取同值详细数据的动作。 */
	String ACTION_DRILL_BY_VALUE = "DrillByValueAction";
	/** Drill to detail。 */
	String ACTION_DRILL_TO_DETAIL = "DrillToDetailAction";
	
	/** 过滤组件的过滤动作 */
	String ACTION_COMPONENT_FILTER = "FilterAction";
	/** 过滤组件的排序动作 */
	String ACTION_COMPONENT_SORT = "SortAction";
	/** 修改组件类型的动作 */
	String ACTION_CHART_CHANGETYPE = "ChartTypeAction";
	
	/**
	 * 返回需要执行的操作的名称
	 * @return Action name
	 */
	String getActionName();

	/**
	 * 返回所有的参数集合
	 * @return Parameters
	 */
	Properties getAllParameters();
}
