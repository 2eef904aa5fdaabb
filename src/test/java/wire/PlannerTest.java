/*
 * Checks the plan pipeline on the shipped cube and cuboctahedron models. The tests cover that
 * Planner.run threads every design edge and hands the wires and beads to the view, and that an
 * open surface and a chain tail are still covered. They also check how the OBJ reader builds
 * faces, edges and chains, that the structure copy evens out edge lengths, and how strips are
 * refined, branched and spliced. Most tests reload a model through Beady.open, which replaces the
 * shared static designModel, so each starts from a fresh design.
 */
package wire;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import teddy.Edge;
import teddy.Face;
import teddy.Polyhedron;
import teddy.Vertex;

import ui.Bead;
import ui.BeadworkModel;
import ui.Beady;
import ui.StructureModel;
import ui.WireModel;

public class PlannerTest {

	// The start's own steps on the shipped cube, which has a tail of two edges at its corner 7.
	static ArrayList<WirePath> plan() throws Exception {
		Beady.open("models/cube.obj");
		return Planner.run(Beady.designModel);
	}

	/**
	 * Faces keep file order; the strip tests read 0 to 5 as bottom, top, front, back, left, right.
	 */
	static Face face(int index) {
		return Beady.designModel.polyhedron.faces.get(index);
	}

	@Test
	public void plan_threads_every_edge_and_shows_it() throws Exception {
		// Run takes a null model without throwing and returns null.
		assertNull(Planner.run(null));
		ArrayList<WirePath> paths = plan();
		HashSet<Edge> threaded = new HashSet<Edge>();
		for (WirePath path : paths) {
			for (int i = 0; i < path.size(); i++) threaded.add(path.get_edge(i));
			assertTrue(path.wire_length_blue > 0 && path.wire_length_red > 0);
		}
		// Set equality means no design edge is left out and no path threads an edge outside the
		// design.
		assertEquals(new HashSet<Edge>(Beady.designModel.polyhedron.edges), threaded);
		// Each path gives two stored wire models, all hung under the beadwork parent vehicle.
		assertEquals(2 * paths.size(), Visualizer.stored_wireModels.size());
		for (WireModel wire : Visualizer.stored_wireModels) {
			assertSame(BeadworkModel.beadworkModel.parentVehicle, wire.modelVehicle.parent);
		}
		// After a full plan every bead is shown opaque, with status 2.
		for (Bead bead : BeadworkModel.beadworkModel.beads) assertEquals(2, bead.status);
		// The cube's one strip.
		assertEquals(1, Beady.designModel.modelVehicle.children.size());
		// A wire through three beads in a row is three bead lengths long.
		WirePath row = new WirePath();
		for (int i = 0; i < 3; i++) row.add(null, new Vertex(i * 0.1, 0, 0), new Vertex(i * 0.1 + 0.1, 0, 0), true, null, true);
		WirePathPlanner.compute_wire_length(row);
		// The three elements span 0.3 model units in all and give 30, so one unit of length counts
		// as 100.
		assertEquals(30, row.wire_length_blue, 1e-9);
	}

	@Test
	public void open_surface_is_planned_without_its_missing_faces() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get("models/cuboctahedron.obj"));
		// first ends at the first face line, so first + gone removes the face with that 0-based
		// number.
		int first = 0;
		while (!lines.get(first).startsWith("f ")) first++;
		// Each left-out face leads a different neighbour lookup to the open boundary.
		for (int gone : new int[] { 0, 8, 9 }) {
			List<String> open = new ArrayList<String>(lines);
			open.remove(first + gone);
			// A fresh temp file per case, deleted at exit, lets Beady.open read the cut model
			// through the normal OBJ reader.
			File file = File.createTempFile("open", ".obj");
			file.deleteOnExit();
			Files.write(file.toPath(), open);
			Beady.open(file.getPath());
			HashSet<Edge> threaded = new HashSet<Edge>();
			for (WirePath path : Planner.run(Beady.designModel)) {
				for (int i = 0; i < path.size(); i++) threaded.add(path.get_edge(i));
			}
			assertEquals(new HashSet<Edge>(Beady.designModel.polyhedron.edges), threaded);
		}
	}

	@Test
	public void tail_is_threaded_to_its_tip_and_back() throws Exception {
		WirePath path = plan().get(0);
		List<Vertex> vertices = Beady.designModel.polyhedron.vertices;
		// Index 6 is the tail's base corner, 8 its middle vertex and 9 its tip. The loop finds
		// where the combined path threads base to middle.
		Vertex base = vertices.get(6);
		Edge base_a = base.get_common_edge(vertices.get(8));
		Edge a_tip = vertices.get(8).get_common_edge(vertices.get(9));
		int i = 0;
		while (path.get_edge(i) != base_a) i++;
		// The wire of the tail's colour: a face edge at base, base, a, tip, a, base, then on along the face.
		WirePath wire = path.get_blue_or_red_path(path.get_isBlue(i));
		// The position moves from the combined path into the one-colour wire by finding the same
		// element object.
		i = wire.elements.indexOf(path.elements.get(i));
		// Before the tail, the wire arrives along a face edge at base. After going out to the tip
		// and back, it leaves on a face edge at base again.
		assertNotNull(wire.get_face(i - 1));
		assertTrue(wire.get_edge(i - 1).contains(base));
		assertEquals(Arrays.asList(base_a, a_tip, base_a), Arrays.asList(wire.get_edge(i), wire.get_edge(i + 1), wire.get_edge(i + 2)));
		assertNotNull(wire.get_face(i + 3));
		assertTrue(wire.get_edge(i + 3).contains(base));
	}

	@Test
	public void obj_faces_edges_and_chains() throws Exception {
		Polyhedron h = new Polyhedron("models/cube.obj");
		assertEquals(6, h.faces.size());
		// 14 edges: the cube's 12 face edges, each shared by two faces but stored once, plus the
		// tail's 2 chain edges.
		assertEquals(14, h.edges.size());
		Face top = h.faces.get(1), front = h.faces.get(2);
		for (int i = 0; i < 4; i++) {
			assertTrue(top.edges[i].contains(top.vertices[i]) && top.edges[i].contains(top.vertices[(i + 1) % 4]));
		}
		Edge shared = top.get_common_edge(front);
		// Either side is allowed, but the shared edge must have top on one side and front on the
		// other.
		assertTrue(shared.left_face == top && shared.right_face == front || shared.left_face == front && shared.right_face == top);
		// The top face's outward unit normal is +z.
		assertEquals(1, top.normal.z, 1e-9);
		Edge base = h.vertices.get(6).get_common_edge(h.vertices.get(8));
		assertNull(base.left_face);
		assertNull(base.right_face);
		// The chain edge takes the first face in file order holding either end. Bottom, face 0,
		// does not hold corner 6, so it is top.
		assertSame(top, base.chain_base_face);
		// Corner 6 has three cube edges plus the chain edge.
		assertEquals(4, h.vertices.get(6).edges.size());
	}

	@Test
	public void structure_relaxes_toward_one_edge_length() throws Exception {
		Beady.open("models/cube.obj");
		Vertex corner = Beady.designModel.polyhedron.vertices.get(6);
		// Lifting one corner lengthens its edges, which widens the design's spread of edge
		// lengths.
		corner.z += 0.06;
		StructureModel.updateStructureModel();
		double design_spread = spread(Beady.designModel.polyhedron.edges, false);
		assertTrue(spread(Beady.designModel.polyhedron.edges, true) < design_spread / 10);
		// Only the copies move: the design corner keeps its file z of 0.05 plus the 0.06 lift.
		assertEquals(0.11, corner.z, 1e-12);
		Edge edge = corner.get_common_edge(Beady.designModel.polyhedron.vertices.get(7));
		// simEdge keeps the design edge's start and end order, so its start lies nearer the design
		// start.
		assertTrue(Vertex.distance(edge.simEdge.start, edge.start) < Vertex.distance(edge.simEdge.start, edge.end));
	}

	/**
	 * Max minus min edge length, over the design edges or over their relaxed copies.
	 */
	static double spread(List<Edge> edges, boolean sim) {
		double min = Double.MAX_VALUE, max = 0;
		for (Edge edge : edges) {
			double length = sim ? edge.simEdge.length() : edge.length();
			min = Math.min(min, length);
			max = Math.max(max, length);
		}
		return max - min;
	}

	@Test
	public void strip_detours_and_branches() throws Exception {
		Beady.open("models/cube.obj");
		Polyhedron h = Beady.designModel.polyhedron;
		Face bottom = face(0), top = face(1), front = face(2), back = face(3), left = face(4), right = face(5);
		Strip strip = new Strip(Arrays.asList(front, right), true);
		HashSet visited = new HashSet(strip.faces);
		// refine_strip_sub puts a detour through bottom and back between front and right.
		// refine_strip grows the strip to all six faces.
		assertEquals(Arrays.asList(front, bottom, back, right), StripPlanner.refine_strip_sub(h, strip, visited).faces);
		assertEquals(Arrays.asList(front, top, left, bottom, back, right), StripPlanner.refine_strip(h, strip).faces);

		visited = new HashSet(strip.faces);
		ArrayList<Strip> branches = StripPlanner.generate_single_loop_strips(h, strip, visited);
		// Three branches start at front, each into a different neighbour, and none into back.
		assertEquals(3, branches.size());
		HashSet claimed = new HashSet();
		for (Strip branch : branches) {
			assertFalse(branch.is_trunk);
			assertSame(front, branch.faces.get(0));
			assertTrue(claimed.add(branch.faces.get(1)));
		}
		assertFalse(claimed.contains(back));
	}

	@Test
	public void branch_is_spliced_after_its_index() {
		WirePath main = new WirePath(), branch = new WirePath();
		for (int i = 0; i < 3; i++) main.add(null, null, null, true, null, true);
		for (int i = 0; i < 2; i++) branch.add(null, null, null, false, null, true);
		List expected = Arrays.asList(main.elements.get(0), main.elements.get(1), branch.elements.get(0), branch.elements.get(1), main.elements.get(2));
		// The branch's elements go right after main's index 1 and before its old index 2.
		WirePathPlanner.insert_path(main, 1, branch);
		assertEquals(expected, main.elements);
	}
}
