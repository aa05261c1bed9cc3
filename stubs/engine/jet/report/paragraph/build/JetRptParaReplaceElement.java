/* Stand-in for JReport's jet.report.paragraph.build.JetRptParaReplaceElement: a paragraph element holding objects. */
package jet.report.paragraph.build;

import jet.controls.JetContainable;
import jet.report.JetRptObject;

public class JetRptParaReplaceElement extends JetRptObject implements JetContainable {
}
