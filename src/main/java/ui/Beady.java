package ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;

import scenegraph.JAliceFrame;

import teddy.Polyhedron;

import wire.Planner;
import wire.StripPlanner;
import wire.Visualizer;

/**
 * The start: java -jar target/beadwork.jar MODEL.obj plans the wires of the model and shows the plan.
 */
public class Beady {
	// 2 is the wire path view.
	public static int mode;
	public static Sweater sweater;
	public static JAliceFrame jaliceFrame;
	public static Model designModel;

	public static void main(String[] args) {
		if (args.length == 0) {
			System.err.println("usage: java -jar target/beadwork.jar MODEL.obj");
			System.exit(1);
		}
		try {
			open(args[0]);
		} catch (IOException e) {
			System.err.println("cannot read " + args[0] + ": " + e);
			System.exit(1);
		}
		Planner.run(designModel);

		sweater = new Sweater();
		JFrame frame = new JFrame(args[0]);
		frame.add(sweater);
		frame.setSize(640, 480);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		sweater.requestFocusInWindow();
	}

	// Reads the OBJ file into designModel, sets up the camera and the wire path view.
	public static void open(String path) throws IOException {
		designModel = new Model();
		designModel.polyhedron = new Polyhedron(path);
		jaliceFrame = new JAliceFrame();
		mode = 2;
	}

	/**
	 * The program's panel: the 3D view (its renderer is a stand-in that draws nothing) under the
	 * overlay text of the plan. Keys step through the plan and change the view.
	 */
	public static class Sweater extends JPanel {
		public Font font = new Font(Font.SANS_SERIF, Font.BOLD, 16);

		public Sweater() {
			setFocusable(true);
			addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					switch (e.getKeyCode()) {
					case KeyEvent.VK_RIGHT: Visualizer.next(); break;
					case KeyEvent.VK_LEFT: Visualizer.prev(); break;
					case KeyEvent.VK_C:
						Visualizer.change_camera_orientation();
						Visualizer.push_back_beads();
						break;
					case KeyEvent.VK_S: StripPlanner.run_yuki(designModel); break;
					case KeyEvent.VK_H: Visualizer.hide_strips(); break;
					case KeyEvent.VK_V:
						Visualizer.video_mode = !Visualizer.video_mode;
						Visualizer.show();
						break;
					case KeyEvent.VK_O:
						Visualizer.opaque = !Visualizer.opaque;
						Visualizer.show();
						break;
					default: return;
					}
					repaint();
				}
			});
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Visualizer.paint_step(g);
		}
	}
}
