/*
 * Render for the run state: finds the report bound to this portlet's namespace in the session, or
 * opens it on the report server when none is bound, then exports it and publishes it as
 * active_report. Opening reads the report path and parameters from portlet preferences and
 * registers the new channel in the container and the session; a failed open throws. The namespace
 * is kept in an instance field that render sets first and that openReport and export then read, so
 * those two depend on render having run.
 */
package jet.portlet.render;

import java.util.Properties;

import javax.portlet.PortletPreferences;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

import jet.portlet.ReportPortlet;
import jet.portlet.container.ActiveReport;
import jet.portlet.container.ActiveReportContainer;
import jet.portlet.container.ReportToolkit;
import jet.portlet.session.SessionChannel;
import jet.portlet.session.SessionManager;
import jet.portlet.util.PortletUtil;
import jet.webreport.ActionResult;
import jet.webreport.ResourceImpl;
import jet.webreport.UserInfo;
import jet.webreport.UserInfoImpl;

import org.apache.log4j.Logger;

/**
 * 
 * 
 * 
 * 动作：run report
 * 
 *          
 * translate: 进入run状态后，
 * 					如果是init的过程，准备report data，并传递到渲染层
 * 					需要在此打开report
 *
 */
public class RunReportPageRender extends AbstractRender implements Render {

	protected static final Logger log = Logger.getLogger(RunReportPageRender.class);
	
	private String portletNamespace = null;

	public void render(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		
		portletNamespace = response.getNamespace();
		
		//1 判断是否需要open report，需要打开的情况包括
		//		1) report刚打开，channel id未放到session中
		SessionChannel sessionChannel = (SessionChannel) request.getPortletSession().getAttribute(portletNamespace + "jrd.channel", PortletSession.APPLICATION_SCOPE);
		
		ActiveReport activeReport = null;
		
		// A missing session channel means this namespace has no report yet. Otherwise the stored
		// channel id picks the report from the container.
		if (sessionChannel == null) {
			//有preference，说明是新窗口，或程序打开
			
			//打开report，并将生成的channel放到session给jsp使用，同时将channel id输出，供客户端获得
			activeReport = openReport(request, response, reportContainer);
		} else {
			activeReport = reportContainer.get(sessionChannel.getChannel());
		}

		//2 report存在时执行export
		if (activeReport != null) {
			export(request, response, activeReport);
		}
		
		//3 将report对象放request给jsp使用
		request.setAttribute("active_report", activeReport);
	}

	
	private ActiveReport openReport(RenderRequest request, RenderResponse response, ActiveReportContainer reportContainer) {
		
		//1 从portlet preference中获得report name
		PortletPreferences pref = request.getPreferences();
		
		// The namespaced REPORT_NAME preference holds a full repository path. The plain
		// REPORT_NAME is relative to the user's folder, so user u1 and a.cls give
		// /USERFOLDERPATH/u1/a.cls.
		String reportPath = pref.getValue(portletNamespace + "REPORT_NAME", null);
		String user = (String)request.getPortletSession().getAttribute(portletNamespace + "user", PortletSession.APPLICATION_SCOPE);
		if (reportPath == null) {
			//如果没有，则从portlet xml配置中读取
			reportPath = pref.getValue("REPORT_NAME", null);
			if (reportPath != null) {
				reportPath = "/USERFOLDERPATH/" + user + "/" + reportPath;
			}
		}
				
		// Everything below runs only for an existing report; otherwise null is returned.
		if (ReportPortlet.getReportServer().isReportExist(user, reportPath)) {
			//1 看是否有param
			Properties tempInputValue = new Properties();
			tempInputValue.setProperty("jrs.report", reportPath);
			// The parameter check receives a Properties map that holds only jrs.report.
			boolean hasReportParam = ReportPortlet.getReportServer().hasReportParam(user, tempInputValue);
			
			//2 获得parameter信息
			String[] parameterNames = pref.getValues(portletNamespace + "parameter_names", null);
			String[] parameterValues = pref.getValues(portletNamespace + "parameter_values", null);
			
			//2.1 组织user设置的参数
			Properties inputValue = new Properties();
			
			// Names and values are parallel arrays: entry i of each forms one parameter, so the
			// values array must be at least as long as the names array.
			if (parameterNames != null && parameterNames.length > 0) {
				int count = parameterNames.length;
				for (int i = 0; i < count; i++) {
					inputValue.setProperty(parameterNames[i], parameterValues[i]);
				}
			}
			
			// The user info is built with the Firefox browser constant and the language and
			// country of the request locale.
			UserInfoImpl userInfo = ReportToolkit.buildUserInfo(user, UserInfo.BROWSER_FIREFOX, null, request.getLocale().getLanguage(), request.getLocale().getCountry());
			ResourceImpl resource = new ResourceImpl(0, reportPath, -1, null, -1);
			
			ActionResult ar = ReportPortlet.getDHTMLService().openReport(userInfo, resource, inputValue);
			
			// On success the report starts at page 1 and is added to the container and to the
			// session under this namespace. The next render then finds it through the session
			// channel instead of reopening it.
			if (ar.getErrorCode() == ActionResult.ERROR_OK) {
				String channelId = ar.getChannelID();
				//初始化ActiveReport对象
				ActiveReport report = new ActiveReport();
				report.setChannelId(channelId);
				report.setCurPage(1);
				report.setHasParam(hasReportParam);
			
				//将report对象放到应用级别session中
				reportContainer.add(report);
				SessionManager.addCurrentChannel(channelId, null, request.getPortletSession(), portletNamespace);
				
				return report;
			} else {
				throw new RuntimeException("Fail to open report [" + reportPath + "].");
			}
		}
		return null;
	}
	
	//生成export url前缀，并导出report
	private void export(RenderRequest request, RenderResponse response, ActiveReport report) {
		PortletURL pURL = response.createActionURL();
		String urlString = pURL.toString();
		
		
		// With namespace NS and channel C, the prefix is the action URL, the separator chosen by
		// getSymbol, then portlet_namespace=NS&channel_id=C&current_portlet_state=6. Here 6 is the
		// run-state code that RenderFactory maps to this render.
		String symbol = PortletUtil.getSymbol(urlString);
		//将portlet的namespace一起传递进去
		String pURLPrex = urlString + symbol + "portlet_namespace" + "=" + portletNamespace + "&" + 
			"channel_id" + "=" + report.getChannelId() + "&" + 
			"current_portlet_state" + "=" + 6;
		
		// Files are served through JRPortletGetFileServlet under the context path, and link
		// actions use a name made of the namespace followed by doLinkTypeAction.
		ReportToolkit.exportReport(
				report,
				pURLPrex, 
				request.getContextPath() + "/servlet/" + "JRPortletGetFileServlet", 
				portletNamespace + "doLinkTypeAction",
				portletNamespace
				);
	}	
	
}
