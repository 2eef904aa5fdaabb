package ui;

import java.util.Arrays;

import scenegraph.Vector3;

/**
 * A tube from from to to, pointing at to.
 */
public class ArrowModel extends WireModel {
	public ArrowModel(Vector3 from, Vector3 to, double radius) {
		super(Arrays.asList(from, to), radius);
	}
}
