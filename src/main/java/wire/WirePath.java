/*
 * Holds an ordered list of wire elements, each an edge crossing with endpoints, color, face and
 * winding flag, plus the total blue and red wire lengths. get_blue_or_red_path splits a path into
 * per-color subpaths that share the same element objects. The version with a limit also records,
 * in static fields, the element at the limit and the full path it belongs to. The static getters
 * read that element and find its neighbors by index in the full path, so they need a prior limited
 * split.
 */
package wire;

import java.util.ArrayList;

import teddy.Edge;
import teddy.Face;
import teddy.Vertex;

public class WirePath{

	ArrayList<WirePathElement> elements = new ArrayList<WirePathElement>(); 
        
        double wire_length_blue;
        double wire_length_red;
        
        /**
         * Shared by the static getters; they keep their values from earlier calls until a limited
         * split overwrites them.
         */
        static WirePathElement last_element;		
        static WirePath last_wirePath;		
        
	WirePath(){
		
	}
	
	public int size(){
		
		return elements.size();
		
	}
	
	public  Edge get_edge(int i){
		return elements.get(i).edge;		
	}
	
	public  boolean get_isBlue(int i){
		return elements.get(i).isBlue;		
	}
	
	public boolean get_clockwise(int i){
		return elements.get(i).clockwise;		
	}
	
	public Face get_face(int i){
		return elements.get(i).face;		
	}
	
	public  Vertex get_v0(int i){
		return elements.get(i).v0;		
	}
	
	public  Vertex get_v1(int i){
		return elements.get(i).v1;		
	}
	
	public  void set_v0(int i, Vertex v0){
		elements.get(i).v0 = v0;		
	}
	
	public  void set_v1(int i, Vertex v1){
		elements.get(i).v1 = v1;		
	}
	
	/**
	 * index is the element's position in this path; insert_path renumbers the elements after a
	 * splice, so it stays equal to that position.
	 */
	void add(Edge edge, Vertex v0, Vertex v1, boolean isBlue, Face face, boolean clockwise){
            elements.add(new WirePathElement(edge, v0, v1, isBlue, face, clockwise, elements.size()));		
	}		
	
	
	/**
	 * Keeps order; each element's index still refers to its position in this full path, not in the
	 * subpath.
	 */
	WirePath get_blue_or_red_path(boolean isBlue){
		
		WirePath path = new WirePath();
		
		for(WirePathElement element : elements){
			if(element.isBlue == isBlue){
				path.elements.add(element);
			}
		}	
		
		return path;
	
	}		
	
	
	
	/**
	 * Finds the element of the same color just before the last one in the full path; null when the
	 * last element is the first of its color.
	 */
	static Vertex get_prev_v0(){
		WirePathElement prev_element = last_wirePath.get_prev_element_with_same_color(last_element.index);
		if(prev_element == null) return null;
		
		return prev_element.v0;
		
	}
	
	static Vertex get_prev_v1(){
		WirePathElement prev_element = last_wirePath.get_prev_element_with_same_color(last_element.index);
		if(prev_element == null) return null;
		
		return prev_element.v1;
		
	}
	
	static Vertex get_last_v0(){
		return last_element.v0;
	}
	
	static Vertex get_last_v1(){
		return last_element.v1;
	}
	
	static boolean get_last_isBlue(){
		
		if(last_element == null) return true;
		
		return last_element.isBlue;
	}
	
	static Face get_last_face(){
		return last_element.face;
	}
	
	/**
	 * Scans the full path from the start. It returns true if last_element is reached before any
	 * other element on the same edge, i.e. the wire's first pass over that edge. It returns false
	 * if an earlier element shares the edge.
	 */
	static boolean last_element_adds_new_bead(){
		
		for(int i = 0; i < last_wirePath.size(); i++){
			
			WirePathElement element = last_wirePath.elements.get(i);
			
			if(element == last_element) return true;
			if(element.edge == last_element.edge) return false;
		}
		
		//error
		return true;
	}
	
	
	
	/**
	 * Only the first max elements are considered, so max must not exceed size(); callers pass
	 * min(count, size). E.g. with max 3 and element 2 blue, the blue call collects the blue
	 * elements among 0..2 and records element 2; the red call records nothing.
	 */
	WirePath get_blue_or_red_path(boolean isBlue, int max){
		
		WirePath path = new WirePath();
		
		for(int i = 0; i < max; i++){
			WirePathElement element = elements.get(i);
			
			if(element.isBlue == isBlue){
				
				
				path.elements.add(element);				
				
				
				if(i == max-1){
					last_element = element;
					last_wirePath = this;
				}
				
			}
		}	
		
		return path;
	
	}		
	
	
	
	/**
	 * Falls back to the element's own face when no later element has its color.
	 */
	Face get_next_face_with_same_color(int index){
		
		boolean isBlue = elements.get(index).isBlue;
		
		for(int i = index + 1; i < elements.size(); i++){
			
			WirePathElement element = elements.get(i);
			if(element.isBlue == isBlue){
				return element.face;
				
			}
		}
		
		return elements.get(index).face;
		
	}
	
	/**
	 * Null when no earlier element has the same color.
	 */
	WirePathElement get_prev_element_with_same_color(int index){
		
		boolean isBlue = elements.get(index).isBlue;
		
		for(int i = index - 1; i >= 0; i--){
			
			WirePathElement element = elements.get(i);
			if(element.isBlue == isBlue){
				return element;
				
			}
		}
		
		return null;
		
	}	
	
}
