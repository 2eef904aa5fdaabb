/*
 * Turns strips of polyhedron faces into wire paths, each holding two interleaved wires tagged blue
 * and red. A strip whose first face already lies on a path is spliced into that path as a loop
 * around its second face. Any other strip starts a new path that weaves both wires across every
 * face in opposite turning directions. Afterwards, chains of faceless edges hanging off the mesh
 * become out-and-back tails spliced into the path passing their base. Each path then gets
 * per-colour lengths and has its segment ends nudged toward face centres.
 */
package wire;

import java.util.ArrayList;
import java.util.List;

import teddy.Edge;
import teddy.Face;
import teddy.Polyhedron;
import teddy.Util;
import teddy.Vector3D;
import teddy.Vertex;

public class WirePathPlanner {
	
	/**
	 * Strips are handled in list order, so a strip can only branch off a path built from an
	 * earlier strip. Tails come after all branches so their base edges can be found in the
	 * finished paths, and lengths are measured before adjust_geometry shifts the endpoints.
	 */
	public static ArrayList<WirePath> get_wirepaths(Polyhedron polyhedron, ArrayList<Strip> strips) {

		ArrayList<WirePath> wirepaths = new ArrayList<WirePath>();
	
		for (Strip strip : strips) {
			if (!add_branch(strip, wirepaths)) {
				wirepaths.add(get_wirepath(strip));
			}
		}
		
		add_tails(polyhedron, wirepaths);
		
		for (WirePath wirePath : wirepaths) compute_wire_length(wirePath);

		for (WirePath wirePath : wirepaths) adjust_geometry(wirePath);
		
		return wirepaths;

	}

	static void add_tails(Polyhedron polyhedron, ArrayList<WirePath> wirepaths) {

		for (Edge edge : polyhedron.edges) {
			// Only edges with no face on either side form hanging chains. An endpoint with more
			// than two edges is where the chain meets the mesh, so a tail is grown from there.
			if (edge.left_face == null && edge.right_face == null) {
				if (edge.start.edges.size() > 2) add_tail(edge.start, edge, wirepaths);
				if (edge.end.edges.size() > 2) add_tail(edge.end, edge, wirepaths);
			}
		}

	}

	/**
	 * Requires some path's blue or red sub-path to hold the two base edges as consecutive
	 * elements, because mainpath_next_edge is set only by that match and is used further down.
	 */
	static void add_tail(Vertex base_v, Edge edge, ArrayList<WirePath> wirepaths) {
		
		WirePath mainpath = null;
		Edge mainpath_next_edge = null;
		int mainpath_index = 0;
		boolean isBlue = true;
		boolean exit = false;

		// determine contact edges
		Edge[] base_edges = get_base_edges(base_v, edge);

		// find main path and index
		for (WirePath _mainpath : wirepaths) {
			WirePath blue_path = _mainpath.get_blue_or_red_path(true);
			for (int i = 0; i < blue_path.size() - 1; i++) {
				Edge edge0 = blue_path.get_edge(i);
				Edge edge1 = blue_path.get_edge(i + 1);
				if ((edge0 == base_edges[0] && edge1 == base_edges[1]) ||
					(edge1 == base_edges[0] && edge0 == base_edges[1])) {
					mainpath = _mainpath;
					mainpath_next_edge = edge1;
					// i counts within the single-colour sub-path, so indexOf maps that element
					// back to its position in the full interleaved list.
					mainpath_index = _mainpath.elements.indexOf(blue_path.elements.get(i));
					isBlue = true;
					exit = true;
					break;
				}
			}
			if (exit) break;
			WirePath red_path = _mainpath.get_blue_or_red_path(false);
			for (int i = 0; i < red_path.size() - 1; i++) {
				Edge edge0 = red_path.get_edge(i);
				Edge edge1 = red_path.get_edge(i + 1);
				if ((edge0 == base_edges[0] && edge1 == base_edges[1]) ||
					(edge1 == base_edges[0] && edge0 == base_edges[1])) {
					mainpath = _mainpath;
					mainpath_next_edge = edge1;
					mainpath_index = _mainpath.elements.indexOf(red_path.elements.get(i));
					isBlue = false;
					exit = true;
					break;
				}
			}
			if (exit) break;
		}

		// create tail vertices list
		ArrayList<Vertex> vertices = new ArrayList<Vertex>();
		Vertex v = base_v;
		vertices.add(v);
		// Walks away from base_v through two-edge vertices until it reaches a vertex with a single
		// edge, the tip.
		while (true) {
			Vertex next_v = edge.get_opposite_vertex(v);
			vertices.add(next_v);
			if (next_v.edges.size() == 1) break;
			edge = get_opposite_edge(next_v, edge);
			v = next_v;
		}
		// Appending the walk reversed without its first entry (the tip) gives base, ..., tip, ...,
		// base. The last vertex, across mainpath_next_edge, leads back onto the main path.
		List<Vertex> reversed = Util.reverse(vertices);
		reversed.remove(0);
		vertices.addAll(reversed);
		vertices.add(mainpath_next_edge.get_opposite_vertex(
			vertices.get(vertices.size() - 1)));

		// create branch wire path
		WirePath branchpath = new WirePath();
		for (int i = 0; i < vertices.size() - 2; i++) {
			Vertex v0 = vertices.get(i);
			Vertex v1 = vertices.get(i + 1);
			Vertex v2 = vertices.get(i + 2);
			Edge edge0 = v0.get_common_edge(v1);
			Edge edge1 = v1.get_common_edge(v2);
			// At the tip the triple turns back on itself, so both edges match and nothing is
			// added. For a one-edge tail [base, tip, base, w], the first triple is skipped and the
			// second adds a single element on that edge.
			if (edge0 != edge1)	extend_path(branchpath, edge0, edge1, isBlue, null, true);
		}

		insert_path(mainpath, mainpath_index, branchpath);
		
	}

	/**
	 * Returns the two edges of chain_base_face that meet at base_v. v_index - 1 is -1 for the
	 * face's first vertex, so edges(int) is relied on to wrap around.
	 */
	static Edge[] get_base_edges(Vertex base_v, Edge edge) {
		int v_index = edge.chain_base_face.get_vertex_index(base_v);
		Edge _edge1 = edge.chain_base_face.edges(v_index - 1);
		Edge _edge2 = edge.chain_base_face.edges(v_index);
		return new Edge[] { _edge1, _edge2 };
	}

	/**
	 * Meant for vertices with two edges: it returns the edge other than the one arrived on, which
	 * keeps the tail walk going.
	 */
	static Edge get_opposite_edge(Vertex v, Edge edge) {
		if (v.edges.size() > 2) {
			System.out.println("error in wirePathPlanner.get_opposite_edge()");
			return null;
		}
		if (v.edges.get(0) == edge) return (Edge) v.edges.get(1);
		else return (Edge) v.edges.get(0);
	}

	static boolean add_branch(Strip strip, ArrayList<WirePath> wirepaths) {
		for (WirePath wirePath : wirepaths) {
			for (int i = 0; i < wirePath.size(); i++) {
				// The strip joins the first path, in list order, that has any element on the
				// strip's first face.
				if (wirePath.get_face(i) == strip.faces.get(0)) {
					add_branch(strip, wirePath);
					return true;
				}
			}
		}
		return false;
	}

	static void add_branch(Strip strip, WirePath main_path) {

		Face base_face = strip.faces.get(0);
		Face branch_face = strip.faces.get(1);
		Edge edge = base_face.get_common_edge(branch_face);	
		int index = 0;
		// There is no break, so if the shared edge occurs several times, the last occurrence sets
		// index.
		for (int i = 0; i < main_path.size(); i++) {
			if (main_path.get_edge(i) == edge) index = i;
		}
		boolean isBlue = main_path.get_isBlue(index);
		boolean clockwise = main_path.get_clockwise(index);

		WirePath branch_path = new WirePath();
		// Passing the shared edge as both start and end makes follow go once fully around
		// branch_face and end back on it, turning opposite to the main path at that element.
		follow(branch_face, edge, edge, branch_path, !clockwise, isBlue);
		insert_path(main_path, index, branch_path);		

	}

	/**
	 * Splices branch_path in right after element index, then renumbers every element's index field
	 * to its new position. index must be below main_path.size().
	 */
	static void insert_path(WirePath main_path, int index, WirePath branch_path) {
		WirePath new_main_path = new WirePath();
		for (int i = 0; i <= index; i++) {
			new_main_path.elements.add(main_path.elements.get(i));
		}		
		new_main_path.elements.addAll(branch_path.elements);
		for (int i = index + 1; i < main_path.size(); i++) {
			new_main_path.elements.add(main_path.elements.get(i));
		}
		main_path.elements = new_main_path.elements;
		for (int i = 0; i < main_path.size(); i++) main_path.elements.get(i).index = i;
	}

	public static WirePath get_wirepath(Strip strip) {

		WirePath wirePath = new WirePath();
	
		// isBlue flips after each face, so blue turns clockwise on faces 0, 2, 4 and
		// counterclockwise on faces 1, 3, 5, while red always turns the other way.
		boolean isBlue = true;
	
		// Needs at least two faces, since the first face reads faces.get(1).
		for (int i = 0; i < strip.faces.size(); i++) {
			Face face = strip.faces.get(i);
			Edge prev_edge, next_edge;
			if (i == 0) {
				next_edge = face.get_common_edge(strip.faces.get(i + 1));
				// With no previous face, the entry edge is taken halfway round from the exit edge.
				// On a square whose exit is edge 1, this is edge 3.
				int index = face.get_edge_index(next_edge) + face.edges.length / 2;
				prev_edge = face.edges(index);
				// follow never emits its starting edge, so both wires get their first element on
				// prev_edge here. On later faces, prev_edge was already emitted as the end of the
				// previous face's follow.
				extend_path(wirePath, prev_edge, face.edges(index + 1), 
					isBlue, face, isBlue);
				extend_path(wirePath, prev_edge, face.edges(index - 1), 
					!isBlue, face, !isBlue);
			} else if (i == strip.faces.size() - 1) {
				prev_edge = face.get_common_edge(strip.faces.get(i - 1));
				next_edge = face.edges(face.get_edge_index(prev_edge) + face.edges.length / 2);
			} else { 
				prev_edge = face.get_common_edge(strip.faces.get(i - 1));
				next_edge = face.get_common_edge(strip.faces.get(i + 1));
			}
			// blue wire path
			follow(face, prev_edge, next_edge, wirePath, isBlue, true);
			// red wire path
			follow(face, prev_edge, next_edge, wirePath, !isBlue, false);
			isBlue = !isBlue;
		}
		
		return wirePath;
	
	}

	static void compute_wire_length(WirePath wirePath) {
		WirePath blue_path = wirePath.get_blue_or_red_path(true);
		WirePath red_path = wirePath.get_blue_or_red_path(false);
		// 10 / 0.1 scales the summed distance by 100, so a sub-path totalling 0.37 stores 37.
		wirePath.wire_length_blue = compute_wire_length_sub(blue_path) * 10 / 0.1;
		wirePath.wire_length_red = compute_wire_length_sub(red_path) * 10 / 0.1;
	}

	static double compute_wire_length_sub(WirePath path) {
		double total = 0;
		for (int i = 0; i < path.size() - 1; i++) {
			Vertex v0 = new Vertex(path.get_v0(i));
			Vertex v1 = new Vertex(path.get_v1(i));
			Vertex v2 = new Vertex(path.get_v0(i + 1));
			// Each element but the last adds its own span plus the hop from its end to the next
			// element's start; the last adds its span alone.
			total += Vertex.distance(v0, v1) + Vertex.distance(v1, v2);
		}
		// Example: spans 1 and 2 joined by a 0.5 hop give 1 + 0.5 + 2 = 3.5. An empty path returns
		// 0.
		if (path.size() > 0) total += Vertex.distance(path.get_v0(path.size() - 1), path.get_v1(path.size() - 1));
		return total;
	}

	static void adjust_geometry(WirePath wirePath) {
		// The last element is not shifted. Both ends move 0.01 along the direction from the
		// segment's midpoint to a face centre: v0 toward its own face and v1 toward the next face
		// of the same colour. Elements without a face, such as tail elements, keep v0.
		for (int i = 0; i < wirePath.size() - 1; i++) {
			Vertex v0 = new Vertex(wirePath.get_v0(i));
			Vertex v1 = new Vertex(wirePath.get_v1(i));
			Vertex v = Vertex.mid_vertex(v0, v1);
			Face face0 = wirePath.get_face(i);
			if (face0 != null) {
				Vector3D vec0 = new Vector3D(v, face0.get_center());
				vec0.normalize();
				vec0.multiply(0.01);
				v0.add(vec0);
			}
			Face face1 = wirePath.get_next_face_with_same_color(i);
			if (face1 != null) {
				Vector3D vec1 = new Vector3D(v, face1.get_center());
				vec1.normalize();
				vec1.multiply(0.01);
				v1.add(vec1);
			}
			wirePath.set_v0(i, v0);
			wirePath.set_v1(i, v1);
		}
	}

	static void follow(Face face, Edge prev_edge, Edge next_edge, WirePath path, 
		boolean clockwise, boolean isBlue) {
		int index = face.get_edge_index(prev_edge);
		int end_index = face.get_edge_index(next_edge);
		// A do-while, so equal start and end edges still make one full round. On a triangle
		// starting at edge 0 clockwise, edges 1, 2 and 0 are emitted.
		do {
			if (clockwise) {
				index++;
				if (index == face.edges.length) index = 0;
			} else {
				index--;
				if (index == -1) index = face.edges.length - 1;
			}
			Edge edge = face.edges(index);
			Edge edge1 = clockwise ? face.edges(index + 1) : face.edges(index - 1);
			extend_path(path, edge, edge1, isBlue, face, clockwise);
		} while (index != end_index);
	}

	static void extend_path(WirePath path, Edge edge, Edge next_edge, boolean isBlue, Face face, 
		boolean clockwise) {
		Edge simEdge = edge.simEdge;
		Vertex vertex0, vertex1;
		// Orients the segment to finish at the corner edge shares with next_edge: start to end if
		// that corner is edge.end, otherwise end to start. Coordinates come from simEdge, while
		// the element records edge itself.
		if (next_edge.contains(edge.end)) {
			vertex0 = new Vertex(simEdge.start);
			vertex1 = new Vertex(simEdge.end);
		} else {
			vertex0 = new Vertex(simEdge.end);
			vertex1 = new Vertex(simEdge.start);
		}
		path.add(edge, vertex0, vertex1, isBlue, face, clockwise);
	}

}
