/*
 * Maps a page-state number to a new render instance.
 */
package jet.portlet.render;

/**
 * 
 * 根据页面状态创建对应的render对象
 *
 */
public class RenderFactory {
	
	//通过render对象的类型获得具体的render对象
	public static Render getRender(int renderType) {
		Render render = null;
		
		// Codes 6, 9, 11, 12 and 13 select the run, filter, select, sort and drill renders. Any
		// other value returns null, so callers must check the result.
		switch(renderType) {
		case 6:
			//run动作
			render = new RunReportPageRender();
			break;
		case 9:
			//filter动作
			render = new FilterPageRender();
			break;
		case 11:
			//select动作
			render = new SelectValuePageRender();
			break;
		case 12:
			//sort动作
			render = new SortPageRender();
			break;
			
		case 13:
			//钻取维度
			render = new DrillDimensionPageRender();
			break;
		}
		
		return render;
	}

}
