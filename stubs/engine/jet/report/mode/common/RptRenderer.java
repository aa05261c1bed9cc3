/* Stand-in for JReport's jet.report.mode.common.RptRenderer: a field renderer; getRenderType() is its code
   (0 Text, 1 Rank, 2 BarCode, 3 Image, 4 TextField, 5 TextArea, 6 ChkBox, 7 RadioBtn, 8 List, 9 DDList,
   10 ImageBtn, 11 Button, 12 SubmitBtn, 13 ResetBtn, 14 Hidden). */
package jet.report.mode.common;

public interface RptRenderer {
	int getRenderType();
}
