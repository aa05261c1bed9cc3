/* Stand-in for JReport's jet.report.JetRptFilterControl: a filter control. */
package jet.report;

public class JetRptFilterControl extends JetRptObject implements JRObjectTemplate {
}
