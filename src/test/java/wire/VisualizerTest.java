/*
 * Drives the plan view's stepping and drawing on the planned cube. It covers the overlay text that
 * paint writes, how the step counter wraps, and which wire points, connectors, arrow and beads
 * show at each step. It also checks camera turning and bead depth order, video and see-through
 * modes, a step budget shared across paths, and how the last threaded element is recorded.
 * Visualizer and WirePath keep this state in static fields, so the two options are reset after
 * each test.
 */
package wire;

import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Test;

import scenegraph.Vector3;
import scenegraph.Vehicle;

import teddy.Vector3D;

import ui.Bead;
import ui.BeadworkModel;
import ui.Beady;
import ui.StructureModel;
import ui.WireModel;

public class VisualizerTest {

	@After
	public void reset_options() {
		Visualizer.video_mode = false;
		Visualizer.opaque = true;
	}

	// What the window's paint writes.
	static List<String> paint() {
		final List<String> drawn = new ArrayList<String>();
		Beady.sweater = new Beady.Sweater();
		// A DebugGraphics over a 1x1 image records each drawString text instead of drawing, so the
		// overlay can be compared as strings.
		Graphics g = new DebugGraphics(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics()) {
			public void drawString(String text, int x, int y) {
				drawn.add(text);
			}
		};
		Visualizer.paint_step(g);
		return drawn;
	}

	@Test
	public void overlay_shows_the_step_in_mode_2_only() throws Exception {
		PlannerTest.plan();
		// After a full plan, the overlay's first line is "finished"; with mode 0, paint writes
		// nothing.
		assertEquals("finished", paint().get(0));
		Beady.mode = 0;
		assertEquals(0, paint().size());
	}

	@Test
	public void stepping_wraps_and_draws_the_wire_so_far() throws Exception {
		WirePath path = PlannerTest.plan().get(0);
		int n = path.size();
		// One step from finished wraps around to step 1 of n.
		Visualizer.next();
		List<String> overlay = paint();
		assertEquals("1 / " + n, overlay.get(0));
		// The total is truncated after adding, not summed from truncated parts. For example, blue
		// 12.7 and red 8.6 read "21mm (blue: 12mm, red: 8mm)".
		assertEquals(((int) (path.wire_length_blue + path.wire_length_red)) + "mm (blue: " + (int) path.wire_length_blue
			+ "mm, red: " + (int) path.wire_length_red + "mm)", overlay.get(1));
		Visualizer.next();
		Visualizer.next();
		// Elements 0 and 2 are blue, 1 red: one grey connector, the blue curve into the new bead and the arrow.
		assertEquals(Arrays.asList("3 / " + n, ""), paint());
		assertSame(path.elements.get(2), WirePath.last_element);
		assertSame(path.get_v0(0), WirePath.get_prev_v0());
		assertEquals(2, path.get_edge(2).bead.status);
		assertEquals(1, Visualizer.connectorLineModels.size());
		assertEquals(11 + 3, Visualizer.stored_wireModels.get(0).points.size());
		assertSame(BeadworkModel.beadworkModel.parentVehicle, Visualizer.arrow.modelVehicle.parent);
		// Three steps back from step 3 wrap around to finished, where count equals n.
		Visualizer.prev();
		Visualizer.prev();
		Visualizer.prev();
		assertEquals("finished", paint().get(0));
		assertEquals(n, Visualizer.count);
		// The last element's colour before it, counted past the spliced tail.
		int prev = n - 2;
		while (path.get_isBlue(prev) != path.get_isBlue(n - 1)) prev--;
		assertSame(path.get_v0(prev), WirePath.get_prev_v0());
	}

	@Test
	public void turning_brings_the_last_face_to_the_camera() throws Exception {
		PlannerTest.plan();
		// Eight steps in, turning the camera puts it on the last face's outward normal as seen
		// from each of the three vehicles. The unit camera position dotted with that normal is 1.
		for (int i = 0; i < 8; i++) Visualizer.next();
		Visualizer.change_camera_orientation();
		Visualizer.push_back_beads();
		Vector3D normal = WirePath.get_last_face().normal;
		for (Vehicle vehicle : Arrays.asList(BeadworkModel.beadworkModel.parentVehicle, Beady.designModel.parentVehicle,
				StructureModel.structureModel.modelVehicle)) {
			Vector3 camera = Beady.jaliceFrame.cameraVehicle.getPosition(vehicle);
			camera.normalize();
			assertEquals(1, camera.x * normal.x + camera.y * normal.y + camera.z * normal.z, 1e-9);
		}
		double depth = 0;
		int attached = 0, shown = 0;
		// Walking the parent's children in order, beads come in nondecreasing depth. As many beads
		// are attached as have a status other than 0.
		for (Vehicle child : BeadworkModel.beadworkModel.parentVehicle.children) {
			for (Bead bead : BeadworkModel.beadworkModel.beads) {
				if (bead.model.modelVehicle != child) continue;
				assertTrue(bead.depth >= depth);
				depth = bead.depth;
				attached++;
			}
		}
		for (Bead bead : BeadworkModel.beadworkModel.beads) if (bead.status != 0) shown++;
		assertEquals(shown, attached);
	}

	@Test
	public void video_mode_and_see_through_beads() throws Exception {
		WirePath path = PlannerTest.plan().get(0);
		for (int i = 0; i < 3; i++) Visualizer.next();
		Visualizer.video_mode = true;
		Visualizer.show();
		// Video mode hides the arrow, shows only the bead being threaded, and empties every wire
		// model.
		assertNull(Visualizer.arrow.modelVehicle.parent);
		for (Bead bead : BeadworkModel.beadworkModel.beads) {
			assertEquals(bead == path.get_edge(2).bead ? 2 : 0, bead.status);
		}
		for (WireModel wire : Visualizer.stored_wireModels) assertEquals(0, wire.points.size());

		Visualizer.video_mode = false;
		// In see-through mode, wrapping back to finished leaves the last element's bead opaque and
		// every other bead at 1.
		Visualizer.opaque = false;
		Visualizer.prev();
		Visualizer.prev();
		Visualizer.prev();
		for (Bead bead : BeadworkModel.beadworkModel.beads) {
			assertEquals(bead == WirePath.last_element.edge.bead ? 2 : 1, bead.status);
		}
		// At finished, each colour's wire model holds two points per element of that colour.
		assertEquals(2 * path.get_blue_or_red_path(true).size(), Visualizer.stored_wireModels.get(0).points.size());
		assertEquals(2 * path.get_blue_or_red_path(false).size(), Visualizer.stored_wireModels.get(1).points.size());
	}

	@Test
	public void step_budget_is_shared_across_paths() throws Exception {
		PlannerTest.plan();
		WirePath first = WirePathPlanner.get_wirepath(new Strip(Arrays.asList(PlannerTest.face(2), PlannerTest.face(5)), true));
		WirePath second = WirePathPlanner.get_wirepath(new Strip(Arrays.asList(PlannerTest.face(3), PlannerTest.face(4)), true));
		ArrayList<WirePath> paths = new ArrayList<WirePath>(Arrays.asList(first, second));
		// A budget of first.size() - 1 steps draws only the first path, ending at its
		// second-to-last element, and sets no message.
		Visualizer.show_partial_wirePaths(Beady.designModel, paths, first.size() - 1);
		assertEquals(2, Visualizer.stored_wireModels.size());
		assertSame(first.elements.get(first.size() - 2), WirePath.last_element);
		assertEquals("", Visualizer.message);
		// A budget of first.size() + 2 spends first.size() steps on the first path and 2 on the
		// second, ending at its element 1 with a message set.
		Visualizer.show_partial_wirePaths(Beady.designModel, paths, first.size() + 2);
		assertEquals(4, Visualizer.stored_wireModels.size());
		assertSame(second.elements.get(1), WirePath.last_element);
		assertNotEquals("", Visualizer.message);
	}

	@Test
	public void last_element_is_recorded_once_and_a_reused_edge_adds_no_bead() throws Exception {
		WirePath path = PlannerTest.plan().get(0);
		WirePath.last_element = null;
		// With a limit of 3 elements, element 2 is recorded as last only when element 2's colour
		// is asked for.
		path.get_blue_or_red_path(!path.get_isBlue(2), 3);
		assertNull(WirePath.last_element);
		path.get_blue_or_red_path(path.get_isBlue(2), 3);
		assertSame(path.elements.get(2), WirePath.last_element);
		assertSame(path, WirePath.last_wirePath);
		assertTrue(WirePath.last_element_adds_new_bead());
		// The first face's entry bead is threaded by both wires.
		path.get_blue_or_red_path(path.get_isBlue(1), 2);
		// Elements 0 and 1 share an edge, so reaching element 1 adds no new bead.
		assertSame(path.get_edge(0), path.get_edge(1));
		assertFalse(WirePath.last_element_adds_new_bead());
	}
}
