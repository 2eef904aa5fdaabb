// Stand-in for the 3D scene-graph renderer's colour (stubs/scenegraph): it only holds the values.
package scenegraph;

public class Color {
	public double r, g, b, a;

	public Color(double r, double g, double b) {
		this(r, g, b, 1);
	}

	public Color(double r, double g, double b, double a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
