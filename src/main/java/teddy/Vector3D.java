/*
 * Gives 3D vectors two kinds of operations: in-place ones that change this vector, and static ones
 * that return a new vector. It also provides cross and dot products and a signed angle about an
 * axis. Vertex extends it, so positions use the same math.
 */
package teddy;

public class Vector3D {
	public double x, y, z;

	public Vector3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3D(Vector3D v) {
		this(v.x, v.y, v.z);
	}

	// The vector from from to to.
	public Vector3D(Vector3D from, Vector3D to) {
		this(to.x - from.x, to.y - from.y, to.z - from.z);
	}

	public void add(Vector3D v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public void subtract(Vector3D v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public void multiply(double d) {
		x *= d;
		y *= d;
		z *= d;
	}

	public void normalize() {
		// A zero-length vector turns every component into NaN, because 1 / 0.0 is infinity and 0
		// times infinity is NaN.
		multiply(1 / length());
	}

	public double length() {
		return Math.sqrt(dot_product(this, this));
	}

	public static Vector3D add(Vector3D... vectors) {
		Vector3D sum = new Vector3D(0, 0, 0);
		for (Vector3D v : vectors) sum.add(v);
		return sum;
	}

	public static Vector3D multiply(Vector3D v, double d) {
		Vector3D product = new Vector3D(v);
		product.multiply(d);
		return product;
	}

	public static Vector3D cross_product(Vector3D a, Vector3D b) {
		return new Vector3D(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static double dot_product(Vector3D a, Vector3D b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	// The angle in [0, 2PI) of the right-hand turn about axis that takes a's direction to b's.
	public static double get_angle_2PI(Vector3D a, Vector3D b, Vector3D axis) {
		Vector3D cross = cross_product(a, b);
		// atan2 of the cross length and the dot product gives the unsigned angle in [0, PI].
		double angle = Math.atan2(cross.length(), dot_product(a, b));
		// When the cross product points against axis, the turn goes the other way round. For
		// example, PI/2 becomes 3PI/2.
		if (dot_product(cross, axis) < 0) angle = 2 * Math.PI - angle;
		return angle;
	}
}
