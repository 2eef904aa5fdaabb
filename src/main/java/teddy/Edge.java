package teddy;

import ui.Bead;

public class Edge {
	public Vertex start, end;
	// Face on each side; both null on a chain edge.
	public Face left_face, right_face;
	// Its copy in the structure model, with the same start and end order.
	public Edge simEdge;
	public Bead bead;
	// Set on the chain edge that touches the polyhedron: the first face holding that vertex.
	public Face chain_base_face;

	public Edge(Vertex start, Vertex end) {
		this.start = start;
		this.end = end;
		start.edges.add(this);
		end.edges.add(this);
	}

	public Face get_opposite_face(Face face) {
		return face == left_face ? right_face : left_face;
	}

	public Vertex get_opposite_vertex(Vertex v) {
		return v == start ? end : start;
	}

	public Vertex get_common_vertex(Edge edge) {
		if (edge.contains(start)) return start;
		if (edge.contains(end)) return end;
		return null;
	}

	public boolean contains(Vertex v) {
		return v == start || v == end;
	}

	public double length() {
		return Vertex.distance(start, end);
	}

	public Vertex mid_vertex() {
		return Vertex.mid_vertex(start, end);
	}
}
