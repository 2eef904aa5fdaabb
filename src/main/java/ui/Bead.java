/*
 * Marks one edge of the relaxed structure with a thin line between that edge's ends, hung under
 * the beadwork parent vehicle. A status sets the opacity of the bead's colour.
 */
package ui;

import scenegraph.Color;
import scenegraph.Vector3;

import teddy.Edge;
import teddy.Vertex;

public class Bead {
	public Vertex v;
	public LineModel model;
	// 0 hidden, 1 see-through, 2 opaque
	public int status = 0;
	// Distance from the camera, set when the beads are reattached.
	public double depth;

	Bead(Edge simEdge) {
		v = simEdge.mid_vertex();
		model = new LineModel(new Vector3(simEdge.start.x, simEdge.start.y, simEdge.start.z),
			new Vector3(simEdge.end.x, simEdge.end.y, simEdge.end.z), 0.02);
		model.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);
	}

	public void set_style(int status) {
		this.status = status;
		// The alpha is status / 2, so statuses 0, 1 and 2 give 0, 0.5 and 1.
		model.modelAppearance.setDiffuseColor(new Color(1.0, 0.8, 0.3, status / 2.0));
	}
}
