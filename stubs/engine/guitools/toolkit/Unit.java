/* Stand-in for JReport's guitools.toolkit.Unit. The stand-in's report unit is 1/72 inch (a point): the project turns int
   font sizes into points through convertUnitToInch, so whole point sizes stay exact. */
package guitools.toolkit;

public class Unit {
	public static double convertUnitToInch(int units) {
		return units / 72.0;
	}
}
