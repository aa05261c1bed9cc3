/* Stand-in for JReport's jet.report.JetRptSectionObject: a section (banded object) holding its panels. */
package jet.report;

import jet.controls.JetContainable;

public class JetRptSectionObject extends JetRptObject implements JetContainable, JetRptDataContainer {
}
