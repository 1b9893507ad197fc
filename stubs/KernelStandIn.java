/*
 * A stand-in for the native computing kernel (kernel_ldk.exe), which can't be had here and is not
 * rebuilt. It reads the input file of one situation (key=value lines) and writes a result stream,
 * protocol 28, little-endian, whose layout follows the situation's settings: classic failure
 * surfaces with their slices, yield design, earth pressure analysis, local external wall or
 * blocks. Its values are computed simply from the geometry's extent: no mechanics. Lists that the
 * layout allows to be empty are left empty.
 * Usage: kernel_ldk.exe INPUT_FILE RESULT_FILE
 */
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class KernelStandIn {

	private static DataOutputStream out;
	private static Properties in = new Properties();

	public static void main(String[] args) throws IOException {
		long start = System.currentTimeMillis();
		try (Reader reader = new FileReader(args[0])) {
			in.load(reader);
		}
		double x0 = num("minX"), x1 = num("maxX"), y0 = num("minY"), y1 = num("maxY");
		double w = x1 - x0, h = y1 - y0;
		String wallType = in.getProperty("wallStabilityCalculationType");
		boolean wall = is("stabilityCalculationType", "WALL_CALCULATION") && !wallType.equals("GLOBAL_EXTERNAL_CALCULATION");
		String[] combinations = in.getProperty("combinations").isEmpty() ? new String[0] : in.getProperty("combinations").split(",");
		try (DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(args[1])))) {
			out = stream;
			i(28, 1, (int) num("serial"), (int) (System.currentTimeMillis() - start));
			if (wall && wallType.equals("LOCAL_EXTERNAL_CALCULATION")) {
				// Weights, water and earth pressures: Vk, Hk and the application point.
				for (int k = 1; k <= 8; k++) {
					d(w * h * 2 / k, h * 3 / k, x0 + w / 2, y0 + h / 3);
				}
				i(0, 0, 0, combinations.length);
				for (String combination : combinations) {
					String[] c = combination.split(":");
					i(Integer.parseInt(c[0]));
					d(w * h * 2, h * 3, w * h, x0 + w / 2, y0, w * h * 2.7, h * 4, w * h * 1.35, x0 + w / 2, y0);
					d(w, w * h, w * h / 2, w, w / 6, w * 0.8, 1.4, w * h * 4, 1.4, w * h * 2.8);
					i(1);
					d(2);
					String method = in.getProperty("wallSubsoilDimensioningMethod");
					boolean instrumentation = method.equals("PRESSIOMETRICAL") || method.equals("PENETROMETRICAL");
					fill(instrumentation ? 9 : method.equals("FROM_DRAINED_SHEAR_PROPERTIES") ? 18 : 6, 1);
					d(w / 6);
					i(1);
					d(1.5);
					if (c[1].equals("ULTIMATE_LIMIT_STATE")) {
						// deltaak (rubbing) or cuk (sticking), then the sliding check.
						d(30, 1.1, 1.1, w * h * 1.5, w * h, 1.4, w * h / 1.4);
						i(1);
						d(1.3);
					}
				}
			} else if (wall) {
				i(2);
				for (int j = 0; j < 2; j++) {
					i(j + 1, 0, 0);
					if (j > 0) {
						d(w * h, h * 2, w * h / 3, x0 + w / 2, y0);
					}
					d(w * h / (j + 1), 0, x0 + w / 2, y0 + h / 2, w * h / 4, 0, x0 + w / 3, y0 + h / 2, 0, h * 2, x0, y0 + h / 3);
					i(0, j);
					if (j == 1) {
						d(w * h, h, w * h / 5, x0 + w / 2, y0);
					}
					i(combinations.length);
					for (String combination : combinations) {
						i(Integer.parseInt(combination.split(":")[0]));
						d(w * h, h * 2, w * h / 3, x0 + w / 2, y0, w * h * 1.35, h * 3, w * h / 2, x0 + w / 2, y0, h * 2, w * h, 0.6);
						if (is("lockElementPresent", "true")) {
							d(0);
						}
						d(1.1, 1.1, w * h * 0.6 / 1.21);
						i(1);
						d(1.5, w * h, w * h, w * h);
						i(0);
						if (j == 1) {
							d(w * h / 5);
						}
						d(w * h, w * h * 2, 1, 1.4);
						i(1);
						d(1.4, w * h, w * h * 3);
						i(1);
						d(3);
					}
				}
			} else if (is("parametricalAnalysis", "EARTH_PRESSURE")) {
				int smoothed = is("diagramSmoothed", "true") ? 2 : 0;
				i(1);
				d(x1, y1, 0, 0);
				fill(smoothed, 0);
				d(0, x1, y0, h * 6, h * 2);
				fill(smoothed, h * 5);
				d(0);
				i(0);
				d(x1 + h, y1 + h / 2, 90, w * h * 10, 1, 1, 1, 0.01);
				i(0);
				d(x1, y1);
				i(0);
				d(x1, y0, h * h * 3, 18, x1, y0 + h / 3);
			} else {
				boolean yieldDesign = is("calculationMethod", "YIELD_DESIGN");
				boolean circular = is("failureSurfaceType", "CIRCULAR");
				boolean seismic = is("seismicCharacteristicsDefined", "true");
				i(seismic ? 1 : 0, 0);
				if (yieldDesign && is("xfSearchType", "AUTOMATIC")) {
					i(0);
					d(x0 + w / 2);
				}
				i(0, 0);
				if (seismic && is("automaticSearchOfDestabilizingAcceleration", "true")) {
					i(0);
					d(0.1);
				}
				i(3);
				// Surface 0, the critical one, has the lowest safety factor.
				for (int j = 0; j < 3; j++) {
					double f = 1.2 + 0.1 * j, cx = x0 + w * (0.4 + 0.1 * j), cy = y1 + h / 2;
					i(j, 0);
					if (!yieldDesign && circular) {
						d(cx, cy, Math.hypot(w / 2, cy - y0 - h / 4));
					} else if (yieldDesign) {
						d(cx, cy, 60);
					}
					i(0);
					if (yieldDesign || circular) {
						d(w * h * 10);
					}
					d(f, f, f);
					if (yieldDesign) {
						d(0.01);
					}
					i(0);
					d(x0 + w / 10, y1);
					i(1);
					d(cx, y0 + h / 4, x1 - w / 10, y0 + h / 2);
					if (is("calculationMethod", "PERTURBATIONS")) {
						d(0.5, 0.5);
					}
					i(0);
					if (!yieldDesign) {
						int sliceCount = 5, layerCount = (int) num("soilLayerCount");
						double sliceWidth = 0.8 * w / sliceCount;
						i(sliceCount);
						for (int k = 0; k < sliceCount; k++) {
							double bx = x0 + w / 10 + (k + 0.5) * sliceWidth, by = y0 + h / 4, weight = 20 * sliceWidth * (y1 - by);
							d(sliceWidth, bx, by, 30 - 15 * k, weight, (y1 + by) / 2);
							i(k * layerCount / sliceCount);
							d(0, 0, 0, weight / sliceWidth, weight / sliceWidth / f);
						}
					}
				}
			}
			i((int) (System.currentTimeMillis() - start));
		}
	}

	private static double num(String key) {
		return Double.parseDouble(in.getProperty(key));
	}

	private static boolean is(String key, String value) {
		return value.equals(in.getProperty(key));
	}

	private static void i(int... values) throws IOException {
		for (int value : values) {
			out.writeInt(Integer.reverseBytes(value));
		}
	}

	private static void d(double... values) throws IOException {
		for (double value : values) {
			out.writeLong(Long.reverseBytes(Double.doubleToLongBits(value)));
		}
	}

	private static void fill(int count, double value) throws IOException {
		for (int k = 0; k < count; k++) {
			d(value);
		}
	}
}
