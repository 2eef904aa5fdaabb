/*
 * Pairs a polyhedron with an appearance and two scene vehicles. The model vehicle is hung under
 * the parent vehicle at construction.
 */
package ui;

import scenegraph.Appearance;
import scenegraph.Vehicle;

import teddy.Polyhedron;

public class Model {
	public Polyhedron polyhedron;
	public Vehicle parentVehicle = new Vehicle();
	public Vehicle modelVehicle = new Vehicle();
	public Appearance modelAppearance = new Appearance();

	public Model() {
		modelVehicle.setParent(parentVehicle);
	}
}
