/*
 * Draws wire paths as tube models over the beadwork scene and lets the user step through them one
 * element at a time. show_wirePaths stores the model and path list in static fields and draws
 * everything. After that, prev, next and show redraw a prefix of count elements through
 * show_partial_wirePaths. It clears the previous wire, connector and arrow models, builds one blue
 * and one red wire per path, then re-attaches the beads sorted by camera distance. Because all
 * state is static and shared, show_wirePaths must run before prev, next or show. show_strips draws
 * face strips as separate tubes kept in their own list.
 */
package wire;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import scenegraph.Vector3;

import teddy.Edge;
import teddy.Face;
import teddy.Vector3D;
import teddy.Vertex;

import ui.ArrowModel;
import ui.Bead;
import ui.BeadworkModel;
import ui.Beady;
import ui.LineModel;
import ui.Model;
import ui.StructureModel;
import ui.Util;
import ui.WireModel;

public class Visualizer{
    static public boolean show_face_strip = true;


    static public boolean video_mode = false;

    /**
     * Number of path elements currently shown, counted across all paths in list order;
     * show_wirePaths sets it to the total.
     */
    static public int count = 1;
    /**
     * Wraps from the first step to the last, e.g. with 5 elements in total, count 1 becomes 6 and
     * is then decremented to 5, so stepping back never goes below 1.
     */
    static public void prev(){

        if(count == 1){
            count = max_count(stored_wirePaths) + 1;
        }
        count--;
        show();

    }

    /**
     * Wraps from the last step to the first, e.g. with 5 elements in total, count 5 becomes 0 and
     * is then incremented to 1.
     */
    static public void next(){

        if(count == max_count(stored_wirePaths)){
            count = 0;
        }
        count++;

        show();

    }

    static public void show(){
        show_partial_wirePaths(stored_model, stored_wirePaths, count);

    }

    /**
     * Setting the parent to null detaches each model from the scene. The lists are emptied so the
     * next redraw starts from nothing.
     */
    static public void clear(){

        for(WireModel wireModel : stored_wireModels){
            wireModel.modelVehicle.setParent(null);
        }
        stored_wireModels.clear();

        for(LineModel lineModel : connectorLineModels){
            lineModel.modelVehicle.setParent(null);
        }
        connectorLineModels.clear();

        if(arrow != null){
            arrow.modelVehicle.setParent(null);
        }

    }

    static public boolean print_label = true;
    /**
     * Only draws in Beady.mode 2. It shows "finished" once count reaches the total, otherwise
     * "count / total", with the current message on the line below.
     */
    static public void paint_step(Graphics g){

        if(Beady.mode != 2){
            return;
        }

        int all_step = max_count(stored_wirePaths);


        g.setColor(java.awt.Color.black);
        g.setFont(Beady.sweater.font);

        if(count >= all_step){
            g.drawString("finished", 10, 25);

        }else{
            g.drawString(count + " / " + all_step, 10, 25);
        }


        g.drawString(message, 10, 50);

    }

    /**
     * Wire-length text set by show_partial_wirePaths while one of a path's first two elements is
     * the last one shown; empty otherwise.
     */
    static String message = "";

    static Model stored_model;
    static ArrayList<WirePath> stored_wirePaths;


    /**
     * Total element count over all paths; zero for an empty list.
     */
    static int max_count(ArrayList<WirePath> wirePaths){
        int count = 0;
        for(WirePath wirePath : wirePaths){
            count += wirePath.size();
        }
        return count;

    }

    /**
     * count is used up path by path. E.g. with paths of size 4 and 6 and count 7, the first path
     * gets number 4 (shown whole) and count drops to 3. The second path then gets number 3, drawn
     * partly and decorated. The loop stops once count reaches zero, so later paths are not drawn.
     */
    static void show_partial_wirePaths(Model model, ArrayList<WirePath> wirePaths, int count){

        clear();


        // Resets every bead so that only beads on the shown prefix are highlighted again by
        // showWireModel.
        for(Bead bead : BeadworkModel.beadworkModel.beads){
            bead.set_style(0);
        }

        for(WirePath wirePath : wirePaths){
            int number = Math.min(count, wirePath.size());

            if(number == 0){
                break;
            }

            if(number == 1 || number == 2){

                // Lengths are truncated to whole millimetres by the int casts.
                message = ((int)(wirePath.wire_length_blue+wirePath.wire_length_red))
                        + "mm (blue: "+((int)(wirePath.wire_length_blue))+"mm, red: "+(int)(wirePath.wire_length_red) + "mm)";

        }else{
            message = "";
        }

            // Passing number also makes get_blue_or_red_path record the element at position
            // number-1 in WirePath.last_element, during whichever color call matches it.
            WirePath blue_path = wirePath.get_blue_or_red_path(true, number);
            WirePath red_path = wirePath.get_blue_or_red_path(false, number);

            // The lead-in curve, tail and arrow are drawn only for a path that is partly shown,
            // and never in video mode.
            boolean add_decoration = (!video_mode && number < wirePath.size());


            // Only the wire whose color matches the last shown element gets the curved lead-in;
            // the other gets just the short tail.
            WireModel blue_wire = showWireModel(model, blue_path, true, add_decoration, WirePath.get_last_isBlue());
            WireModel red_wire = showWireModel(model, red_path, false, add_decoration, !WirePath.get_last_isBlue());


            if(blue_wire != null){
                stored_wireModels.add(blue_wire);
            }

            if(red_wire != null){
                stored_wireModels.add(red_wire);
            }

            count -= wirePath.size();
            if(count <= 0){
                break;
            }
        }

        // Marks the bead of the most recently reached element with style 2.
        if(WirePath.last_element != null){
            WirePath.last_element.edge.bead.set_style(2);
        }


        // Beads are re-attached after the wires, in depth order.
        push_back_beads();


    }

    /**
     * Rotates the bead, design and structure models about the cross product of the camera
     * direction and the last face's normal. The angle is the one get_angle_2PI measures between
     * the two directions. It needs WirePath.last_element to be set, because get_last_face reads
     * it.
     */
    public static void change_camera_orientation(){


        Face face = WirePath.get_last_face();

        Vector3 camera_vector = Beady.jaliceFrame.cameraVehicle.getPosition(BeadworkModel.beadworkModel.parentVehicle);

        camera_vector.normalize();

        Vector3D vec1 = face.normal;
        Vector3D vec0 = new Vector3D(camera_vector.x, camera_vector.y, camera_vector.z);


        Vector3D axis = Vector3D.cross_product(vec0, vec1);

        Vector3 _axis = new Vector3(axis.x,axis.y,axis.z);
        double angle = Vector3D.get_angle_2PI(vec1, vec0, axis);

        BeadworkModel.beadworkModel.parentVehicle.rotate(_axis, angle);
        Beady.designModel.parentVehicle.rotate(_axis, angle);
        StructureModel.structureModel.modelVehicle.rotate(_axis, angle);
    }

    /**
     * Builds 11 points for t = 0, 0.1, …, 1, running from prev_v1 (at t=0) to last_v0 (at t=1).
     * Each point is the straight blend of the two plus two tangent bulges weighted t(1-t)² and
     * t²(1-t). At t=0.5 both weights are 0.125, so the midpoint is shifted by 0.125 of each unit
     * tangent.
     */
    static ArrayList<Vector3> add_decoration_in(Vertex prev_v0, Vertex prev_v1, Vertex last_v0, Vertex last_v1){

        ArrayList<Vector3> vertices = new ArrayList<Vector3>();

        Vector3D prev_vec = new Vector3D(prev_v0, prev_v1);
        prev_vec.normalize();
        prev_vec.multiply(1);
        Vector3D next_vec = new Vector3D(last_v1, last_v0);
        next_vec.normalize();
        next_vec.multiply(1);


        // nearly parallel directions: push the tangents sideways so the curve does not collapse
        if(Vector3D.cross_product(prev_vec, next_vec).length() < 0.1){

            // Because the sideways direction is random, the bent curve can differ between redraws.
            Vector3D random = new Vector3D(Math.random(), Math.random(), Math.random());
            random.normalize();

            Vector3D cross = Vector3D.cross_product(prev_vec, random);
            cross.normalize();

            if(Vector3D.dot_product(prev_vec, next_vec) < 0.9){
                next_vec.add(cross);
            }else{
                next_vec.add(cross);
                next_vec.subtract(cross);

                prev_vec.add(cross);
                prev_vec.add(cross);
                prev_vec.add(cross);
                prev_vec.add(cross);
            }

            next_vec.normalize();

            prev_vec.add(cross);
            prev_vec.normalize();

        }


        for(int i = 0; i <= 10; i++){
            double t = 1.0 * i / 10;


            Vector3D v = Vector3D.add(
                    Vector3D.multiply(prev_v1, 1-t),
                    Vector3D.multiply(last_v0, t),
                    Vector3D.multiply(prev_vec, t*(1-t)*(1-t)),
                    Vector3D.multiply(next_vec, t*t*(1-t))

            );

            vertices.add(new Vector3(v.x, v.y, v.z));

        }

        return vertices;

    }

    /**
     * Returns three points starting at last_v1 and stepping 0.1 along the direction
     * last_v0→last_v1, a short straight tail of length 0.2.
     */
    static ArrayList<Vector3> add_decoration_out(Vertex last_v0, Vertex last_v1){

        Vector3D vec = new Vector3D(last_v0, last_v1);
        vec.normalize();
        vec.multiply(0.1);

        Vector3D v0 = new Vector3D(last_v1);
        Vector3D v1 = Vector3D.add(v0, vec);
        Vector3D v2 = Vector3D.add(v1, vec);

        ArrayList<Vector3> vertices = new ArrayList<Vector3>();
        vertices.add(new Vector3(v0.x, v0.y, v0.z));
        vertices.add(new Vector3(v1.x, v1.y, v1.z));
        vertices.add(new Vector3(v2.x, v2.y, v2.z));

        return vertices;
    }

    /**
     * Wire models currently in the scene, detached by clear.
     */
    static ArrayList<WireModel> stored_wireModels = new ArrayList<WireModel>();

    static LineModel lineModel;

    /**
     * Most recent arrow; it is replaced only when a new arrow is drawn.
     */
    static ArrowModel arrow;
    /**
     * Draws every element of every path with no decoration. It sets count to the total so
     * paint_step shows "finished", and the limit-free split leaves WirePath.last_element
     * untouched. Every bead is then styled 2 or 1 depending on opaque.
     */
    static void show_wirePaths(Model model, ArrayList<WirePath> wirePaths){

        stored_model = model;
        stored_wirePaths = wirePaths;
        count = max_count(stored_wirePaths);

        clear();

        for(WirePath wirePath : wirePaths){


            WirePath blue_path = wirePath.get_blue_or_red_path(true);
            WirePath red_path = wirePath.get_blue_or_red_path(false);

            WireModel blue_wire = showWireModel(model, blue_path, true, false, false);
            WireModel red_wire = showWireModel(model, red_path, false, false, false);


            if(blue_wire != null){
                stored_wireModels.add(blue_wire);
            }

            if(red_wire != null){
                stored_wireModels.add(red_wire);
            }


        }

        for(Bead bead : BeadworkModel.beadworkModel.beads){
            if(opaque){
                bead.set_style(2);
            }else{
                bead.set_style(1);
            }
        }

        push_back_beads();
    }


    /**
     * Does nothing while beads are hidden. Otherwise it detaches all beads and connector lines and
     * collects beads whose status is nonzero. It re-attaches them nearest to the camera first,
     * then re-attaches the connectors after them. Beads with status 0 stay detached.
     */
    public static void push_back_beads(){

        if(!BeadworkModel.beadsModelshow) return;

        for(Bead bead : BeadworkModel.beadworkModel.beads){
            bead.model.modelVehicle.setParent(null);
        }

        for(LineModel lineModel : connectorLineModels){
            lineModel.modelVehicle.setParent(null);
        }

        ArrayList<Bead> beads = new ArrayList<Bead>();

        for(Bead bead : BeadworkModel.beadworkModel.beads){

            if(bead.status != 0){
                beads.add(bead);

                // Moves the bead position from the beadwork frame into the camera frame, so its
                // length is the distance from the camera.
                Vector3 vec = BeadworkModel.beadworkModel.parentVehicle.transformTo(new Vector3(bead.v.x, bead.v.y, bead.v.z), Beady.jaliceFrame.cameraVehicle);
                bead.depth = vec.length();
            }

        }


        List sorted_beads = Util.sort(beads, new Comparator(){
            public int compare(Object bead0, Object bead1){
                if(((Bead)bead0).depth > ((Bead)bead1).depth){
                    return 1;
                }else if(((Bead)bead0).depth < ((Bead)bead1).depth){
                    return -1;
                }else{
                    return 0;
                }



            }
        });



        for(Object beadO : sorted_beads){
            Bead bead = (Bead) beadO;
            bead.model.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);
        }


        for(LineModel lineModel : connectorLineModels){
            lineModel.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);
        }



    }
    /**
     * When true, beads get style 2 and an undecorated wire is emptied, leaving only the connector
     * lines visible for it.
     */
    static public boolean opaque = true;
    /**
     * vertices holds v0,v1 pairs, one pair per element of path.
     */
    static WireModel showWireModel(Model model, WirePath path, boolean isBlue, boolean add_decoration, boolean add_decoration_in){


        // Each element's bead is highlighted unless in video mode or while beads are hidden.
        List<Vector3> vertices = new ArrayList<Vector3>();

        for(int i = 0; i < path.size(); i++){

            if(!video_mode && BeadworkModel.beadsModelshow){
                if(opaque){
                    path.get_edge(i).bead.set_style(2);
                }else{
                    path.get_edge(i).bead.set_style(1);
                }
            }

            Vertex v0 = new Vertex(path.get_v0(i));
            Vertex v1 = new Vertex(path.get_v1(i));

            vertices.add(new Vector3(v0.x, v0.y, v0.z));
            vertices.add(new Vector3(v1.x, v1.y, v1.z));


        }

        // Connectors are built from the full v0/v1 list before decoration replaces it.
        show_connecting_wires(vertices);


        // With decoration and a lead-in (at least two elements), the list becomes the 11-point
        // curve from the previous element's end to the last element's start, plus the 3-point
        // tail. With decoration only, it becomes the tail alone. Without decoration and with
        // opaque set, the list is emptied. Otherwise the whole v0/v1 list is drawn.
        if(add_decoration && vertices.size() >= 2){


            if(add_decoration_in && vertices.size() >= 4){

                Vector3 v0 = vertices.get(vertices.size()-4);
                Vector3 v1 = vertices.get(vertices.size()-3);
                Vector3 v2 = vertices.get(vertices.size()-2);
                Vector3 v3 = vertices.get(vertices.size()-1);

                ArrayList<Vector3> new_vertices = add_decoration_in(cv(v0), cv(v1), cv(v2), cv(v3));

                vertices.clear();
                vertices.addAll(new_vertices);
                vertices.addAll(add_decoration_out(cv(v2), cv(v3)));



                //draw arrow.
                if(WirePath.last_element_adds_new_bead()){
                    // vec is the last element's own span, so v5 = v3+2·vec and v6 = v3+4·vec. The
                    // arrow therefore lies two to four element lengths past its end. It is drawn
                    // only when the element is the first pass over its edge.
                    Vector3 vec = Vector3.subtract(v3, v2);
                    Vector3 v4 = Vector3.add(v3, vec);
                    Vector3 v5 = Vector3.add(v4, vec);
                    Vector3 v6 = Vector3.add(v5, vec);
                    v6 = Vector3.add(v6, vec);

                    arrow = new ArrowModel(v5, v6, 0.04);


                    arrow.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);

                    arrow.modelAppearance.setDiffuseColor(WirePath.get_last_isBlue() ? WireModel.LEFT_COLOR : WireModel.RIGHT_COLOR);


                }
            }else{

                Vector3 v2 = vertices.get(vertices.size()-2);
                Vector3 v3 = vertices.get(vertices.size()-1);

                vertices.clear();
                vertices.addAll(add_decoration_out(cv(v2), cv(v3)));
            }



        }else if(opaque){
            vertices.clear();
        }





        WireModel wireModel = new WireModel(vertices, 0.004);

        wireModel.modelAppearance.setDiffuseColor(isBlue ?  WireModel.LEFT_COLOR : WireModel.RIGHT_COLOR);


        wireModel.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);

        return wireModel;
    }

    /**
     * Joins v1 of each element to v0 of the next, i.e. index pairs (1,2), (3,4), …. With 3
     * elements (6 vertices) i takes 1 and 3, giving two half-transparent grey lines; fewer than 2
     * elements give none.
     */
    static void show_connecting_wires(List<Vector3> vertices){

        double radius = 0.004;

        for(int i = 1; i < vertices.size()-2; i+=2){

            Vector3 v0 = vertices.get(i);
            Vector3 v1 = vertices.get(i+1);

            LineModel lineModel = new LineModel(v0, v1, radius);

            lineModel.modelAppearance.setDiffuseColor(new scenegraph.Color(0.5, 0.5, 0.5, 0.5));

            lineModel.modelVehicle.setParent(BeadworkModel.beadworkModel.parentVehicle);


            connectorLineModels.add(lineModel);

        }

    }

    /**
     * Detached in clear and by push_back_beads, which re-attaches them after the beads.
     */
    static ArrayList<LineModel> connectorLineModels = new ArrayList<LineModel>();

    static Vertex cv(Vector3 v){
        return new Vertex(v.x, v.y, v.z);
    }

    static ArrayList<WireModel> stripModels = new ArrayList<WireModel>();

    /**
     * Detaches and forgets earlier strips before drawing. Trunk strips get radius 0.02, others
     * 0.008, and all are attached under the given model rather than the beadwork.
     */
    static void show_strips(Model model, List<Strip> strips){

        for(WireModel stripModel : stripModels){
            stripModel.modelVehicle.setParent(null);
        }
        stripModels.clear();

        for(Strip strip : strips){

            double radius = strip.is_trunk ? 0.02 : 0.008;


            show_strip(model, strip, radius);

        }
    }

    /**
     * Detaches strips but keeps the list, so a later show_strips still detaches and clears them.
     */
    public  static void hide_strips(){
        for(WireModel stripModel : stripModels){
            stripModel.modelVehicle.setParent(null);
        }
    }

    /**
     * Builds a polyline from face center to shared edge midpoint to next face center. E.g. 3 faces
     * give c0, m01, c1, m12, c2 (5 points); a single face gives an empty list.
     */
    static void show_strip(Model model, Strip strip, double radius){

        ArrayList<Vector3> vertices = new ArrayList<Vector3>();

        for(int i = 0; i < strip.faces.size()-1; i++){

            Face face0 = strip.faces.get(i);
            Face face1 = strip.faces.get(i+1);

            Edge edge = face0.get_common_edge(face1);

            if(i == 0){
                vertices.add(cv(face0.get_center()));
            }

            vertices.add(cv(edge.mid_vertex()));
            vertices.add(cv(face1.get_center()));

        }

        WireModel stripModel = new WireModel(vertices, radius);
        stripModel.modelVehicle.setParent(model.modelVehicle);
        stripModel.modelAppearance.setDiffuseColor(new scenegraph.Color(196/255.0, 94/255.0, 0.0));

        stripModels.add(stripModel);


    }

    static Vector3 cv(Vector3D v){
        return new Vector3(v.x, v.y, v.z);
    }


}
