/* Stand-in for JReport's jet.controls.JetContainable: marks report objects that hold children (what getParent() returns). */
package jet.controls;

public interface JetContainable {
}
