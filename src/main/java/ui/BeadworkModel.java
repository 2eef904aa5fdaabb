package ui;

import java.util.ArrayList;

import teddy.Edge;

public class BeadworkModel extends Model {
	public static BeadworkModel beadworkModel = new BeadworkModel();
	public static boolean beadsModelshow = true;

	public ArrayList<Bead> beads = new ArrayList<Bead>();

	/**
	 * One bead per edge of the design, chain edges too, at the middle of its simEdge. Beads of an
	 * earlier call are detached.
	 */
	public static void updateBeadworkModel() {
		for (Bead bead : beadworkModel.beads) bead.model.modelVehicle.setParent(null);
		beadworkModel.beads.clear();
		for (Edge edge : Beady.designModel.polyhedron.edges) {
			edge.bead = new Bead(edge.simEdge);
			beadworkModel.beads.add(edge.bead);
		}
	}
}
