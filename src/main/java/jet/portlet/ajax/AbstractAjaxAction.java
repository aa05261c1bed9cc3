package jet.portlet.ajax;

import java.io.IOException;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

public abstract class AbstractAjaxAction {
	protected Logger log = Logger.getLogger(AbstractAjaxAction.class);
	
	public String forward(String dest) {
		WebContext ctx = WebContextFactory.get();  
		String content = null;
		try {
			content = ctx.forwardToString(dest);
		} catch (ServletException e) {
			log.error("Forward to page [" + dest + "] occurs error. The error is caused by [" + e + "].");
		} catch (IOException e) {
			log.error("Forward to page [" + dest + "] occurs error. The error is caused by [" + e + "].");
		}
        return content;  
	}
}
