/* Stand-in for JReport's jet.report.JRObjectTemplate: marks report object templates (filter controls). */
package jet.report;

public interface JRObjectTemplate {
}
