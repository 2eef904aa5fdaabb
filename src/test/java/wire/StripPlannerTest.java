/*
 * Checks the strip planner that the S key runs, on the cube and the cuboctahedron. It covers the
 * covered-face count it prints, the strip models it draws and attaches under the design's vehicle,
 * how hiding detaches them, and how two-face branches are added over repeated passes.
 */
package wire;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import teddy.Face;

import ui.Beady;
import ui.WireModel;

public class StripPlannerTest {

	// What the S key prints.
	static String run_yuki() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing run still
		// leaves the console in place.
		System.setOut(new PrintStream(printed));
		try {
			StripPlanner.run_yuki(Beady.designModel);
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	static WireModel strip_model(int from_last) {
		// from_last 0 is the newest strip model, 1 the one before it.
		return Visualizer.stripModels.get(Visualizer.stripModels.size() - 1 - from_last);
	}

	@Test
	public void spiral_strip_is_printed_and_drawn() throws Exception {
		PlannerTest.plan();
		WireModel planned = strip_model(0);
		// The spiral turns at visited faces to take all six.
		assertEquals("6 / 6", run_yuki());
		// The strip drawn by the earlier plan is detached, and only the new one hangs under the
		// design.
		assertNull(planned.modelVehicle.parent);
		assertEquals(Arrays.asList(strip_model(0).modelVehicle), Beady.designModel.modelVehicle.children);
		// Six faces give 2 * 6 - 1 = 11 points.
		assertEquals(2 * 6 - 1, strip_model(0).points.size());
	}

	@Test
	public void hiding_detaches_every_strip() throws Exception {
		Beady.open("models/cuboctahedron.obj");
		Planner.run(Beady.designModel);
		// Planning the cuboctahedron attaches two strips.
		assertEquals(2, Beady.designModel.modelVehicle.children.size());
		Visualizer.hide_strips();
		assertEquals(0, Beady.designModel.modelVehicle.children.size());
		// Hiding detaches strips made by the S key just as it does planned ones.
		run_yuki();
		Visualizer.hide_strips();
		assertEquals(0, Beady.designModel.modelVehicle.children.size());
	}

	@Test
	public void stuck_spiral_stops_and_sweep_faces_seed_none() throws Exception {
		Beady.open("models/cuboctahedron.obj");
		// The spiral covers 13 of 14 faces and draws 2 * 13 - 1 = 25 points. A later strip of 3
		// points follows it.
		assertEquals("13 / 14", run_yuki());
		assertEquals(2 * 13 - 1, strip_model(1).points.size());
		assertEquals(3, strip_model(0).points.size());
		for (Face face : Beady.designModel.polyhedron.faces) face.is_sweep_face = true;
		// Once every face is a sweep face, no strip starts, so nothing is covered.
		assertEquals("0 / 14", run_yuki());
	}

	@Test
	public void two_face_branches_take_passes_until_none_is_added() throws Exception {
		Beady.open("models/cube.obj");
		Face bottom = PlannerTest.face(0), top = PlannerTest.face(1), left = PlannerTest.face(4);
		HashSet visited = new HashSet(Arrays.asList(top));
		// The bottom touches no visited face in the first pass, only in the second.
		List<List<Face>> strips = StripPlanner.generate_single_loop_strips_yuki(Beady.designModel.polyhedron, Arrays.asList(top), visited);
		// Starting from top alone, five strips are made and all six faces end up visited.
		assertEquals(5, strips.size());
		assertEquals(Arrays.asList(left, bottom), strips.get(4));
		assertEquals(6, visited.size());
	}
}
