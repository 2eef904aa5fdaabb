package wire;

import java.util.ArrayList;

import ui.BeadworkModel;
import ui.Model;
import ui.StructureModel;

public class Planner {

	// Updates the structure and beadwork models, then plans face strips and wire paths for the model.
	public static ArrayList<WirePath> run(Model model) {
		if(model == null) return null;
		// Both models are refreshed before timing starts, so the printed plan time covers only
		// strip and wire path planning.
		StructureModel.updateStructureModel();
		BeadworkModel.updateBeadworkModel();
		long t = System.currentTimeMillis();

		ArrayList<Strip> strips = StripPlanner.get_face_strips(model);
		ArrayList<WirePath> wirePaths = WirePathPlanner.get_wirepaths(model.polyhedron, strips);
		if(Visualizer.show_face_strip) Visualizer.show_strips(model, strips);
		Visualizer.show_wirePaths(model, wirePaths);
		System.out.println("plan time "+(System.currentTimeMillis()-t));
		return wirePaths;
	}



}
