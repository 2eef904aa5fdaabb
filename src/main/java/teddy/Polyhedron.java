package teddy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class Polyhedron {
	public ArrayList<Vertex> vertices = new ArrayList<Vertex>();
	// Face and chain edges, each once.
	public ArrayList<Edge> edges = new ArrayList<Edge>();
	public ArrayList<Face> faces = new ArrayList<Face>();

	public Polyhedron() {
	}

	/**
	 * Reads a Wavefront OBJ file: "v x y z"; "f i j k ..." (1-based, counter-clockwise seen from
	 * outside, a closed surface); "l i j ..." a chain of edges with no face, hanging from a vertex
	 * of the polyhedron. Other lines are skipped.
	 */
	public Polyhedron(String path) throws IOException {
		for (String line : Files.readAllLines(Paths.get(path))) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("v")) {
				vertices.add(new Vertex(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			} else if (words[0].equals("f") || words[0].equals("l")) {
				Vertex[] face_vertices = new Vertex[words.length - 1];
				for (int i = 1; i < words.length; i++) {
					face_vertices[i - 1] = vertices.get(Integer.parseInt(words[i].split("/")[0]) - 1);
				}
				if (words[0].equals("l")) {
					for (int i = 0; i < face_vertices.length - 1; i++) get_edge(face_vertices[i], face_vertices[i + 1]);
					continue;
				}
				Edge[] face_edges = new Edge[face_vertices.length];
				for (int i = 0; i < face_vertices.length; i++) {
					face_edges[i] = get_edge(face_vertices[i], face_vertices[(i + 1) % face_vertices.length]);
				}
				Face face = new Face(face_vertices, face_edges, faces.size());
				for (int i = 0; i < face_edges.length; i++) {
					// A counter-clockwise face lies left of an edge that it runs from start to end.
					if (face_edges[i].start == face_vertices[i]) face_edges[i].left_face = face;
					else face_edges[i].right_face = face;
				}
				faces.add(face);
			}
		}
		for (Edge edge : edges) {
			if (edge.left_face != null || edge.right_face != null) continue;
			for (Face face : faces) {
				if (face.get_vertex_index(edge.start) >= 0 || face.get_vertex_index(edge.end) >= 0) {
					edge.chain_base_face = face;
					break;
				}
			}
		}
	}

	Edge get_edge(Vertex a, Vertex b) {
		Edge edge = a.get_common_edge(b);
		if (edge == null) {
			edge = new Edge(a, b);
			edges.add(edge);
		}
		return edge;
	}
}
