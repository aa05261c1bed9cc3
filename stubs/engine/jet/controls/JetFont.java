/* Stand-in for JReport's jet.controls.JetFont: a font-name property (prop type 6, value the font name). */
package jet.controls;

public class JetFont extends JetProperty {
	public JetFont(String name, String fontName) {
		super(name, 6, fontName);
	}
}
