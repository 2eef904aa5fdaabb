package ui;

import java.util.HashMap;

import teddy.Edge;
import teddy.Polyhedron;
import teddy.Vector3D;
import teddy.Vertex;

public class StructureModel extends Model {
	public static StructureModel structureModel = new StructureModel();

	static final int RELAXATION_PASSES = 100;

	/**
	 * Copies the design's vertices and edges, each design edge's simEdge being its copy, then moves
	 * the copies for a fixed number of passes toward the design's mean edge length: the shape that
	 * beads of one size take.
	 */
	public static void updateStructureModel() {
		Polyhedron design = Beady.designModel.polyhedron;
		Polyhedron copy = new Polyhedron();
		HashMap<Vertex, Vertex> copies = new HashMap<Vertex, Vertex>();
		for (Vertex v : design.vertices) {
			copies.put(v, new Vertex(v));
			copy.vertices.add(copies.get(v));
		}
		double mean_length = 0;
		for (Edge edge : design.edges) {
			edge.simEdge = new Edge(copies.get(edge.start), copies.get(edge.end));
			copy.edges.add(edge.simEdge);
			mean_length += edge.length() / design.edges.size();
		}
		for (int pass = 0; pass < RELAXATION_PASSES; pass++) {
			for (Edge edge : copy.edges) {
				// Both ends move by half the difference, along the edge.
				Vector3D shift = new Vector3D(edge.start, edge.end);
				shift.multiply((1 - mean_length / edge.length()) / 2);
				edge.start.add(shift);
				edge.end.subtract(shift);
			}
		}
		structureModel.polyhedron = copy;
	}
}
