/*
 * Partitions the polyhedron's faces into strips of edge-adjacent faces. get_face_strips builds one
 * long trunk by depth-first search and lengthens it by inserting adjacent face pairs. It then
 * hangs two-face branch strips off the trunk and repeats search and branching on leftover faces
 * until every face is covered. Visited sets carry claimed faces between these steps, so later
 * steps skip faces already claimed by a strip. Neighbor order during the search is ranked by a
 * boundary-length score, which reads the current visited set through the static temp_visited
 * field.
 */
package wire;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import teddy.Edge;
import teddy.Face;
import teddy.Polyhedron;
import teddy.Vertex;

import ui.Model;
import ui.Util;

public class StripPlanner {

	public static ArrayList<Strip> get_face_strips(Model model) {
		Polyhedron h = model.polyhedron;
		// get_next_faces sorts candidates only while this static flag is set.
		sort_enabled = true;

		ArrayList<Strip> strips = new ArrayList<Strip>();
		HashSet visited = new HashSet();
		// The first search starts with nothing visited, so the trunk may begin at any face.
		Strip strip = compute_strips_with_backtrack(h, new HashSet());
		strip = refine_strip(h, strip);
		strips.add(strip);
		visited.addAll(strip.faces);
		// This visited set holds only the trunk's faces, so branches may claim any other neighbor.
		strips.addAll(generate_single_loop_strips(h, strip, visited));
		// Branch strips are already in strips here, so their faces count as visited when
		// generate_separate_strips rebuilds its own set.
		strips.addAll(generate_separate_strips(h, strips));
		for(Strip _strip: strips) {
			System.out.println("strip "+_strip.is_trunk+" "+_strip.faces.size());
		}

		return strips;

	}

	/**
	 * Builds a spiral trunk with pairs attached to it instead, marks every result as trunk, and
	 * only visualizes it.
	 */
	public static void run_yuki(Model model) {
		Polyhedron h = model.polyhedron;
		List<Face> strip = get_longest_spiral_face_list(h);
		System.out.println(strip.size() +" / "+h.faces.size());

		ArrayList<List<Face>> strips = new ArrayList<List<Face>>();
		strips.add(strip);	
		HashSet visited = new HashSet();
		visited.addAll(strip);
		strips.addAll(generate_single_loop_strips_yuki(h, strip, visited));
		
		
		ArrayList<Strip> _strips = new ArrayList<Strip>();
		for(List<Face> _strip: strips) {
			_strips.add(new Strip(_strip, true));
		}

		Visualizer.show_strips(model, _strips);


	}

	static ArrayList<Strip> generate_separate_strips(Polyhedron h, ArrayList<Strip> strips) {
		ArrayList<Strip> new_strips = new ArrayList<Strip>();
		HashSet visited = new HashSet();
		for(Strip strip: strips) visited.addAll(strip.faces);
		for(Face face: h.faces) {
			if(visited.contains(face)) continue;
			// Each unvisited face only triggers a new search, and the search scans all unvisited
			// faces, so the new strip need not contain this face; these strips are not refined.
			Strip strip = compute_strips_with_backtrack(h, visited);
			new_strips.add(strip);
			visited.addAll(strip.faces);
			new_strips.addAll(generate_single_loop_strips(h, strip, visited));
		}
		return new_strips;
	}

	static ArrayList<List<Face>> generate_single_loop_strips_yuki(Polyhedron h, List<Face> strip, HashSet visited) {
		ArrayList<List<Face>> strips = new ArrayList<List<Face>>();
		// Full passes repeat until one adds nothing; a face marked visited within a pass can
		// already anchor later faces, so pairs chain outward.
		while(true) {
			int added = 0;
			for(Face face: h.faces) {
				if(visited.contains(face)) continue;
				for(Edge edge: face.edges) {
					Face _face = edge.get_opposite_face(face);
					if(visited.contains(_face)) {
						ArrayList<Face> new_strip = new ArrayList<Face>();
						new_strip.add(_face); new_strip.add(face);
						strips.add(new_strip);
						visited.add(face);
						added++;
						break;
					}
				}
			}
			if(added==0) break;
		}
		return strips;
	}

	static ArrayList<Strip> generate_single_loop_strips(Polyhedron h, Strip strip, HashSet visited) {
		ArrayList<Strip> strips = new ArrayList<Strip>();
		// Marking each neighbor visited lets only the first trunk face that reaches it claim it;
		// the last trunk face is not paired.
		for(int i = 0; i < strip.faces.size()-1; i++) {
			Face face = strip.faces.get(i);
			for(Edge edge: face.edges) {
				Face face00 = edge.get_opposite_face(face);
				if(face00 != null && !visited.contains(face00)) {
					ArrayList<Face> new_strip = new ArrayList<Face>();
					new_strip.add(face); new_strip.add(face00);
					strips.add(new Strip(new_strip, false));
					visited.add(face00);
				}
			}
		}
		return strips;
	}

	/**
	 * Single insertions repeat until a pass leaves the length unchanged. Each success adds two
	 * faces to the shared visited set, so the loop ends once no insertable pair remains.
	 */
	static Strip refine_strip(Polyhedron h, Strip strip) {
		HashSet visited = new HashSet();
		visited.addAll(strip.faces);
		Strip new_strip = null;
		while(true) {
			new_strip = refine_strip_sub(h, strip, visited);
			if(new_strip.faces.size() == strip.faces.size()) break;
			strip = new_strip;
		}
		return new_strip;
	}

	/**
	 * An unvisited neighbor of face0 and a different unvisited neighbor of face1 that share an
	 * edge are placed between the two faces. For example, [A,B,C], with X next to A, Y next to B
	 * and X touching Y, becomes [A,X,Y,B,C]. Only the first match is applied, and with none the
	 * same strip is returned.
	 */
	static Strip refine_strip_sub(Polyhedron h, Strip strip, HashSet visited) {
		for(int i = 0; i < strip.faces.size()-1; i++) {
			Face face0 = strip.faces.get(i);
			Face face1 = strip.faces.get(i+1);
			for(Edge edge0: face0.edges) {
				Face face00 = edge0.get_opposite_face(face0);
				if(face00 == null || visited.contains(face00)) continue;
				for(Edge edge1: face1.edges) {
					Face face11 = edge1.get_opposite_face(face1);
					if(face11 == null || visited.contains(face11)) continue;
					if(face11 == face00) continue;
					if(face00.get_common_edge(face11) == null) continue;
					ArrayList<Face> new_strip = new ArrayList<Face>();
					for(int j = 0; j <= i; j++) new_strip.add(strip.faces.get(j));
					new_strip.add(face00); new_strip.add(face11);
					for(int j = i+1; j < strip.faces.size(); j++) new_strip.add(strip.faces.get(j));
					visited.add(face00); visited.add(face11);
					return new Strip(new_strip, true);
				}
			}
		}
		return strip;
	}

	/**
	 * An edge adds its length when first met and subtracts it when met again, since it becomes
	 * interior. Two unit triangles sharing an edge give running values 3 and 4, so the total is 7.
	 */
	static void compute_accumulated_boundary_length(List<Face> strip) {
		double total = 0;
		double current = 0;
		HashSet<Edge> visited = new HashSet();
		for(Face face: strip) {
			for(Edge edge: face.edges) {
				if(visited.contains(edge)) current -= edge.length();
				else {
					current += edge.length();
					visited.add(edge);
				}
			}
			total += current;
		}
		System.out.println(strip.size()+" "+total);
	}

	/**
	 * Every unvisited face is tried as a start. Ties keep the earlier face, and if all faces are
	 * visited the trunk is empty.
	 */
	static Strip compute_strips_with_backtrack(Polyhedron h, HashSet visited) {
		ArrayList<Face> max_strip = new ArrayList<Face>();
		for(Face face: h.faces) {
			if(visited.contains(face)) continue;
			ArrayList<Face> strip = recursive_search(face, visited);
			if(strip.size() > max_strip.size()) max_strip = strip;
		}
		return new Strip(max_strip, true);
	}
	

	/**
	 * Each call copies visited, so sibling branches may reuse faces and the caller's set is
	 * untouched. Once the best path exceeds 10 faces, the remaining neighbors are not tried. The
	 * result begins with face.
	 */
	static ArrayList<Face> recursive_search(Face face, HashSet visited) {
		HashSet child_visited = new HashSet();
		child_visited.addAll(visited);
		child_visited.add(face);
		List<Face> next_faces = get_next_faces(face, child_visited);
		ArrayList<Face> max_strip = new ArrayList<Face>();
		for(Face next_face: next_faces) {
			ArrayList<Face> strip = recursive_search(next_face, child_visited);
			if(strip.size() > max_strip.size()) max_strip = strip;
			if(max_strip.size() > 10) break;
		}
		max_strip.add(0, face);
		return max_strip;
	}

	static List<Face> get_next_faces(Face face, HashSet visited) {
		List<Face> faces = new ArrayList<Face>();
		for(Edge edge: face.edges) {
			Face _face = edge.get_opposite_face(face);
			if(visited.contains(_face)) continue;
			if(_face != null) faces.add(_face);
		}
		if(sort_enabled) {
			// The comparator reads this static field, and the sort finishes before any deeper call
			// overwrites it.
			temp_visited = visited;
			faces = Util.sort(faces, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					double boundary_length0 = get_boundary_length((Face)o1);
					double boundary_length1 = get_boundary_length((Face)o2);
					// A lower score sorts first, so faces more enclosed by the visited region are
					// tried first.
					if(boundary_length0 < boundary_length1) {
						return -1;
					} else if(boundary_length1 < boundary_length0) {
						return 1;
					} else return 0;
				}
			});
		}

		return faces;
	}


	static boolean sort_enabled = true;
	/**
	 * Visited set of the latest get_next_faces call, read by get_boundary_length.
	 */
	static HashSet temp_visited;


	/**
	 * Edges to unvisited or missing neighbors add their length, and edges to visited ones subtract
	 * it. A unit triangle with one visited neighbor scores 1+1-1 = 1.
	 */
	static double get_boundary_length(Face face) {
		double total = 0;
		for(Edge edge: face.edges) {
			Face _face = edge.get_opposite_face(face);
			if(temp_visited.contains(_face)) total -= edge.length();
			else total += edge.length();
		}
		return total;
	}
	

	/**
	 * Faces flagged is_sweep_face are not used as seeds, and ties keep the earlier seed.
	 */
	private static List<Face> get_longest_spiral_face_list(Polyhedron h) {
		List<Face> longest_spiral_faces = new ArrayList<Face>();
		int longest_faces = 0;
		for(int i = 0; i < h.faces.size(); i++) {
			Face f = h.faces.get(i);
			if(f.is_sweep_face) continue;
			List<Face> faces_list = get_spiral_face_list(h, f);
			if(faces_list.size() > longest_faces) {
				longest_faces = faces_list.size();
				longest_spiral_faces = faces_list;
			}
		}
		return longest_spiral_faces;
	}
	
	//Returns a list of spiral faces from the seed
	private static List<Face> get_spiral_face_list(Polyhedron h, Face seed) {
		List<Face> spiral_faces  = new ArrayList<Face>();
		// The array is indexed by face.index, so indices must lie in 0 to faces.size()-1.
		boolean[] visited = new boolean[h.faces.size()];
		for(int i = 0; i < visited.length; i++) visited[i] = false;
		spiral_faces.add(seed);
		visited[seed.index] = true;
		Face face = seed;
		// The walk first pivots around the end vertex of the seed's first edge.
		Edge edge = face.edges[0];
		Vertex v = edge.end;

		int count = 0;
		while (face != null) {
			Face next_face = edge.get_opposite_face(face);
			if(next_face == null) break;
			// When the face across is taken, the pivot moves to the edge's other end and the walk
			// turns within the current face; more than 10 turns in a row end the spiral.
			if(visited[next_face.index]) {
				v = edge.get_opposite_vertex(v);
				if(++count > 10) return spiral_faces;
			} else {
				count = 0;
				face = next_face;
				visited[face.index] = true;
				spiral_faces.add(face);
			}
			// After a crossing, the next edge is the one in the new face sharing the pivot, so the
			// walk fans around that vertex.
			edge = get_next_edge(face, edge, v);
			if(spiral_faces.size() == h.faces.size()) break;
		}
		return spiral_faces;
	}

	//Returns an edge of face, other than edge, whose common vertex with edge is v
	private static Edge get_next_edge(Face face, Edge edge, Vertex v) {
		for(int i = 0; i < face.edges.length; i++) {
			Edge e = face.edges[i];
			if(e != edge) {
				Vertex vertex = e.get_common_vertex(edge);
				if(vertex == v) return e;
			}
		}
		return null;
	}


}
