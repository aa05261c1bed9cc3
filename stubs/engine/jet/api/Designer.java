/* Stand-in for JReport's jet.api.Designer: a report designer session. */
package jet.api;

public interface Designer {
}
