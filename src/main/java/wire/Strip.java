/*
 * Holds an ordered list of faces and whether it is a trunk strip.
 */
package wire;

import java.util.List;

import teddy.Face;

public class Strip {
	List<Face> faces;
	boolean is_trunk = false;
	Strip(List<Face> faces, boolean is_trunk) {
		this.faces = faces;
		this.is_trunk = is_trunk;
	}
}
