package teddy;

import java.util.ArrayList;

public class Vertex extends Vector3D {
	// Every edge at this vertex, face and chain edges, each once.
	public ArrayList edges = new ArrayList();

	public Vertex(double x, double y, double z) {
		super(x, y, z);
	}

	// A copy of the position only.
	public Vertex(Vertex v) {
		super(v);
	}

	public Edge get_common_edge(Vertex v) {
		for (Object edge : edges) {
			if (((Edge) edge).contains(v)) return (Edge) edge;
		}
		return null;
	}

	public static double distance(Vertex a, Vertex b) {
		return new Vector3D(a, b).length();
	}

	public static Vertex mid_vertex(Vertex a, Vertex b) {
		return new Vertex((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}
}
