// Stand-in for the 3D scene-graph renderer's node (stubs/scenegraph): it draws nothing; the parent
// link and the rigid transform (rotation, then position, relative to the parent) are real.
package scenegraph;

import java.util.ArrayList;

public class Vehicle {
	public Vehicle parent;
	public ArrayList<Vehicle> children = new ArrayList<Vehicle>();
	double[][] rotation = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
	Vector3 position = new Vector3(0, 0, 0);

	public void setParent(Vehicle parent) {
		if (this.parent != null) this.parent.children.remove(this);
		this.parent = parent;
		if (parent != null) parent.children.add(this);
	}

	public void setPosition(Vector3 position) {
		this.position = position;
	}

	// Right-hand turn by angle (radians) about axis, given in this vehicle's own frame.
	public void rotate(Vector3 axis, double angle) {
		double length = axis.length();
		if (length == 0) return; // no axis, no turn
		double x = axis.x / length, y = axis.y / length, z = axis.z / length;
		double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
		double[][] turn = {
			{ t * x * x + c, t * x * y - s * z, t * x * z + s * y },
			{ t * x * y + s * z, t * y * y + c, t * y * z - s * x },
			{ t * x * z - s * y, t * y * z + s * x, t * z * z + c } };
		double[][] product = new double[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++) product[i][j] += rotation[i][k] * turn[k][j];
		rotation = product;
	}

	public Vector3 getPosition(Vehicle asSeenBy) {
		return transformTo(new Vector3(0, 0, 0), asSeenBy);
	}

	public Vector3 transformTo(Vector3 p, Vehicle to) {
		return to.from_world(to_world(p));
	}

	Vector3 to_world(Vector3 p) {
		double[][] r = rotation;
		Vector3 q = new Vector3(
			r[0][0] * p.x + r[0][1] * p.y + r[0][2] * p.z + position.x,
			r[1][0] * p.x + r[1][1] * p.y + r[1][2] * p.z + position.y,
			r[2][0] * p.x + r[2][1] * p.y + r[2][2] * p.z + position.z);
		return parent == null ? q : parent.to_world(q);
	}

	Vector3 from_world(Vector3 w) {
		Vector3 q = Vector3.subtract(parent == null ? w : parent.from_world(w), position);
		double[][] r = rotation;
		return new Vector3(
			r[0][0] * q.x + r[1][0] * q.y + r[2][0] * q.z,
			r[0][1] * q.x + r[1][1] * q.y + r[2][1] * q.z,
			r[0][2] * q.x + r[1][2] * q.y + r[2][2] * q.z);
	}
}
