/*
 * One wire crossing of a mesh edge: its two endpoints, color, face, winding flag and its position
 * in the owning path.
 */
package wire;

import teddy.Edge;
import teddy.Face;
import teddy.Vertex;

class WirePathElement{
	boolean isBlue;
	boolean clockwise;
	Face face;
	Vertex v0;
	Vertex v1;
	Edge edge;
        int index;
	
	WirePathElement(Edge edge, Vertex v0, Vertex v1, boolean isBlue, Face face, boolean clockwise, int index){
		this.edge = edge;
		this.v0 = v0;
		this.v1 = v1;
		this.isBlue = isBlue;
		this.face = face;
		this.clockwise = clockwise;
                this.index = index;
	}
	
}
