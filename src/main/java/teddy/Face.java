/*
 * Holds one polygon of the polyhedron: its vertices and edges in matching order, its position in
 * the face list, and an outward unit normal. Lookups compare by identity to find an edge, a vertex
 * or the neighbour across an edge, and return -1 or null when nothing matches.
 */
package teddy;

public class Face {
	// Counter-clockwise seen from outside; edges[i] joins vertices[i] and vertices[i+1].
	public Vertex[] vertices;
	public Edge[] edges;
	// Unit, outward.
	public Vector3D normal;
	// Position in Polyhedron.faces.
	public int index;
	public boolean is_sweep_face = false;

	public Face(Vertex[] vertices, Edge[] edges, int index) {
		this.vertices = vertices;
		this.edges = edges;
		this.index = index;
		// The normal is computed once from vertices 0, 1 and 2, so moving a vertex later does not
		// update it. Counter-clockwise order is what makes it point outward.
		normal = Vector3D.cross_product(new Vector3D(vertices[0], vertices[1]), new Vector3D(vertices[0], vertices[2]));
		normal.normalize();
	}

	// Any index, wrapped: -1 is the last edge.
	public Edge edges(int i) {
		// Example with 4 edges: i = -1 gives (-1 % 4 + 4) % 4 = 3, and i = 5 gives 1.
		return edges[(i % edges.length + edges.length) % edges.length];
	}

	public int get_edge_index(Edge edge) {
		for (int i = 0; i < edges.length; i++) {
			if (edges[i] == edge) return i;
		}
		return -1;
	}

	public int get_vertex_index(Vertex v) {
		for (int i = 0; i < vertices.length; i++) {
			if (vertices[i] == v) return i;
		}
		return -1;
	}

	public Edge get_common_edge(Face face) {
		for (Edge edge : edges) {
			if (edge.get_opposite_face(this) == face) return edge;
		}
		return null;
	}

	public Vector3D get_center() {
		Vector3D center = Vector3D.add(vertices);
		center.multiply(1.0 / vertices.length);
		return center;
	}
}
