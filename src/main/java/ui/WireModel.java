package ui;

import java.util.List;

import scenegraph.Color;
import scenegraph.Vector3;

/**
 * A tube of the given radius along the points.
 */
public class WireModel extends Model {
	// The blue wire and the red wire.
	public static final Color LEFT_COLOR = new Color(0.2, 0.2, 1.0);
	public static final Color RIGHT_COLOR = new Color(1.0, 0.2, 0.2);

	public List<Vector3> points;
	public double radius;

	public WireModel(List<Vector3> points, double radius) {
		this.points = points;
		this.radius = radius;
	}
}
