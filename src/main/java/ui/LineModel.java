/*
 * A two-point wire: one straight segment of the given radius.
 */
package ui;

import java.util.Arrays;

import scenegraph.Vector3;

public class LineModel extends WireModel {
	public LineModel(Vector3 from, Vector3 to, double radius) {
		super(Arrays.asList(from, to), radius);
	}
}
