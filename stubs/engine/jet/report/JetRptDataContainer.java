/* Stand-in for JReport's jet.report.JetRptDataContainer: marks components bound to a data set. */
package jet.report;

public interface JetRptDataContainer {
}
