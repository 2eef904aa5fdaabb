// Stand-in for the 3D scene-graph renderer's appearance (stubs/scenegraph): it keeps the colour and draws nothing.
package scenegraph;

public class Appearance {
	public Color diffuseColor;

	public void setDiffuseColor(Color color) {
		diffuseColor = color;
	}
}
