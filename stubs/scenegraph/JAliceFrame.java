// Stand-in for the 3D scene-graph renderer's frame (stubs/scenegraph): no window, only the camera on the +z axis.
package scenegraph;

public class JAliceFrame {
	public Vehicle cameraVehicle = new Vehicle();

	public JAliceFrame() {
		cameraVehicle.setPosition(new Vector3(0, 0, 1));
	}
}
