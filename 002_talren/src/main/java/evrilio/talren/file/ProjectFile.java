/*
 * Converts a Project to and from an XML document whose root element "project" holds flat lists of
 * soil layers, reinforcements, loads and walls, followed by stages that nest polygons and
 * situations. read walks the root's child elements in file order and dispatches on the tag name,
 * while write emits the same tags in the same order, so the two must change together. The SETTINGS
 * table is shared by both directions: each entry gives the getter that write uses and the parsing
 * setter that read uses for one situation attribute. Outlines travel as "x,y x,y" point strings
 * through shape and points.
 */
package evrilio.talren.file;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import evrilio.talren.business.CalculationMethod;
import evrilio.talren.business.CombinationSource;
import evrilio.talren.business.CompiledDistributedLoad;
import evrilio.talren.business.CompiledLinearLoad;
import evrilio.talren.business.CompiledLoad;
import evrilio.talren.business.CompiledMoment;
import evrilio.talren.business.CompiledPointLoad;
import evrilio.talren.business.CompiledReinforcement;
import evrilio.talren.business.FailureSurfaceType;
import evrilio.talren.business.LimitState;
import evrilio.talren.business.LoadGroup;
import evrilio.talren.business.LoadSignature;
import evrilio.talren.business.ParametricalAnalysis;
import evrilio.talren.business.Polygon;
import evrilio.talren.business.Project;
import evrilio.talren.business.ReinforcementSignature;
import evrilio.talren.business.Situation;
import evrilio.talren.business.SoilLayer;
import evrilio.talren.business.StabilityCalculationType;
import evrilio.talren.business.Stage;
import evrilio.talren.business.SubsoilDimensioningMethod;
import evrilio.talren.business.SubsoilInterfaceType;
import evrilio.talren.business.Wall;
import evrilio.talren.business.WallAction;
import evrilio.talren.business.WallCombination;
import evrilio.talren.business.WallStabilityCalculationType;
import evrilio.talren.business.XFSearchType;

/**
 * Reads and writes the project file (.t6p), an XML document. An absent situation setting keeps
 * its default.
 */
public class ProjectFile {

	/**
	 * Used both for a root that isn't "project" and for every parse or conversion failure in read.
	 */
	private static final String NOT_A_PROJECT = "Le fichier n'est pas un projet valide";

	/**
	 * One situation attribute: name is the XML attribute, getter gives the value that write
	 * stores, setter parses the string that read finds.
	 */
	private record Setting(String name, Function<Situation, Object> getter, BiConsumer<Situation, String> setter) {
	}

	/**
	 * Adding an entry here makes the setting both written and read; an attribute absent from a
	 * file is simply not applied.
	 */
	private static final List<Setting> SETTINGS = List.of(
			new Setting("calculationMethod", Situation::getCalculationMethod, (s, v) -> s.setCalculationMethod(CalculationMethod.valueOf(v))),
			new Setting("failureSurfaceType", Situation::getFailureSurfaceType, (s, v) -> s.setFailureSurfaceType(FailureSurfaceType.valueOf(v))),
			new Setting("xfSearchType", Situation::getXFSearchType, (s, v) -> s.setXFSearchType(XFSearchType.valueOf(v))),
			new Setting("parametricalAnalysis", Situation::getParametricalAnalysis, (s, v) -> s.setParametricalAnalysis(ParametricalAnalysis.valueOf(v))),
			new Setting("seismicCharacteristicsDefined", Situation::isSeismicCharacteristicsDefined, (s, v) -> s.setSeismicCharacteristicsDefined(Boolean.parseBoolean(v))),
			new Setting("automaticSearchOfDestabilizingAcceleration", Situation::isAutomaticSearchOfDestabilizingAcceleration, (s, v) -> s.setAutomaticSearchOfDestabilizingAcceleration(Boolean.parseBoolean(v))),
			new Setting("diagramSmoothed", Situation::isDiagramSmoothed, (s, v) -> s.setDiagramSmoothed(Boolean.parseBoolean(v))),
			new Setting("xfFromCalculation", Situation::getXFFromCalculation, (s, v) -> s.setXFFromCalculation(Double.parseDouble(v))),
			new Setting("wallStabilityCalculationType", Situation::getWallStabilityCalculationType, (s, v) -> s.setWallStabilityCalculationType(WallStabilityCalculationType.valueOf(v))),
			new Setting("wallCombinationSource", Situation::getWallCombinationSource, (s, v) -> s.setWallCombinationSource(CombinationSource.valueOf(v))),
			new Setting("wallSubsoilDimensioningMethod", Situation::getWallSubsoilDimensioningMethod, (s, v) -> s.setWallSubsoilDimensioningMethod(SubsoilDimensioningMethod.valueOf(v))),
			new Setting("wallSubsoilInterfaceType", Situation::getWallSubsoilInterfaceType, (s, v) -> s.setWallSubsoilInterfaceType(SubsoilInterfaceType.valueOf(v))));

	/**
	 * Reads a project file; sets nothing on the current project.
	 *
	 * @throws IOException when the file can't be read or is not a project
	 */
	public static Project read(File file) throws IOException {
		try {
			// parse also throws IOException when the file can't be read; that one passes out
			// unwrapped, unlike the exceptions caught below.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			if (!root.getTagName().equals("project")) {
				throw new IOException(NOT_A_PROJECT);
			}
			Project project = new Project(file);
			// A missing attribute reads as the empty string, so valueOf throws and the file is
			// reported as not a project.
			project.setStabilityCalculationType(StabilityCalculationType.valueOf(root.getAttribute("calculation")));
			Map<String, LoadGroup> groups = new HashMap<>();
			// Tags not handled by the switch are skipped, and the group attribute is read for
			// every element, not only for loads.
			for (Element element : children(root)) {
				String name = element.getAttribute("name");
				LoadSignature signature = new LoadSignature(name);
				String groupName = element.getAttribute("group");
				// Groups are shared by name within one read: two loads with group="G" get the same
				// LoadGroup instance, and an empty or absent group gives null.
				LoadGroup group = groupName.isEmpty() ? null : groups.computeIfAbsent(groupName, key -> new LoadGroup(new LoadSignature(key)));
				switch (element.getTagName()) {
				case "soilLayer" -> project.getSoilLayers().add(new SoilLayer(name));
				case "reinforcement" -> project.getCompiledReinforcements().add(new CompiledReinforcement(new ReinforcementSignature(name)));
				case "distributedLoad" -> project.getCompiledLoads().add(new CompiledDistributedLoad(signature, group, number(element, "x1"), number(element, "y1"), number(element, "x2"), number(element, "y2")));
				case "linearLoad" -> project.getCompiledLoads().add(new CompiledLinearLoad(signature, group, number(element, "x"), number(element, "y")));
				case "moment" -> project.getCompiledLoads().add(new CompiledMoment(signature, group, number(element, "x"), number(element, "y")));
				case "wall" -> {
					Wall wall = new Wall(Boolean.parseBoolean(element.getAttribute("lockElement")));
					// Every child element of a wall is read as a shape, whatever its tag.
					children(element).forEach(shape -> wall.getShapes().add(shape(shape)));
					project.getWalls().add(wall);
				}
				// The project is passed in so that a situation's selectedWall can index the walls
				// read so far.
				case "stage" -> project.getStages().add(stage(project, element));
				}
			}
			return project;
		} catch (ParserConfigurationException | SAXException | RuntimeException e) {
			throw new IOException(NOT_A_PROJECT, e);
		}
	}

	private static Stage stage(Project project, Element stageElement) {
		Stage stage = new Stage(project);
		for (Element element : children(stageElement)) {
			if (element.getTagName().equals("polygon")) {
				stage.getPolygons().add(new Polygon(shape(element)));
			} else if (element.getTagName().equals("situation")) {
				// The serial attribute is required: an absent one parses as an empty string and
				// throws NumberFormatException.
				Situation situation = new Situation(stage, Integer.parseInt(element.getAttribute("serial")));
				// Only attributes present on the element are applied; the rest keep whatever the
				// Situation constructor set.
				SETTINGS.stream().filter(setting -> element.hasAttribute(setting.name())).forEach(setting -> setting.setter().accept(situation, element.getAttribute(setting.name())));
				if (element.hasAttribute("selectedWall")) {
					// The index refers to project.getWalls(), so the walls must come before this
					// stage in the file; write emits them first.
					situation.setSelectedWall(project.getWalls().get(Integer.parseInt(element.getAttribute("selectedWall"))));
				}
				for (Element child : children(element)) {
					// The identifier is parsed before the tag is checked, so every child element
					// of a situation needs a numeric identifier.
					int identifier = Integer.parseInt(child.getAttribute("identifier"));
					if (child.getTagName().equals("wallAction")) {
						// The action keeps only a load signature built from the name; it is not
						// matched against the compiled loads here.
						situation.getWallActions().add(new WallAction(situation, identifier, new LoadSignature(child.getAttribute("load"))));
					} else if (child.getTagName().equals("wallCombination")) {
						situation.getWallUserCombinations().add(new WallCombination(identifier, LimitState.valueOf(child.getAttribute("limitState"))));
					}
				}
				stage.getSituations().add(situation);
			}
		}
		return stage;
	}

	/**
	 * Writes the project in the form that {@link #read(File)} reads.
	 */
	public static void write(Project project, File file) throws IOException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// The root is appended to the Document itself, a case that add handles.
			Element root = add(document, "project", "calculation", project.getStabilityCalculationType());
			project.getSoilLayers().forEach(layer -> add(root, "soilLayer", "name", layer.getName()));
			project.getCompiledReinforcements().forEach(reinforcement -> add(root, "reinforcement", "name", reinforcement.getSignature()));
			for (CompiledLoad load : project.getCompiledLoads()) {
				// A load without a group gets no group attribute, since add drops null values, and
				// read then gives it a null group.
				Object group = load.getGroup() == null ? null : load.getGroup().getSignature();
				if (load instanceof CompiledDistributedLoad distributedLoad) {
					add(root, "distributedLoad", "name", load.getSignature(), "group", group, "x1", distributedLoad.getPoint1X(), "y1", distributedLoad.getPoint1Y(), "x2", distributedLoad.getPoint2X(), "y2", distributedLoad.getPoint2Y());
				} else {
					// Any load that isn't distributed is taken as a point load; the moment and
					// linearLoad tags differ only by the load's class.
					CompiledPointLoad pointLoad = (CompiledPointLoad) load;
					add(root, load instanceof CompiledMoment ? "moment" : "linearLoad", "name", load.getSignature(), "group", group, "x", pointLoad.getPointX(), "y", pointLoad.getPointY());
				}
			}
			for (Wall wall : project.getWalls()) {
				Element element = add(root, "wall", "lockElement", wall.isLockElementPresent());
				wall.getShapes().forEach(shape -> add(element, "shape", "points", points(shape)));
			}
			for (Stage stage : project.getStages()) {
				Element stageElement = add(root, "stage");
				stage.getPolygons().forEach(polygon -> add(stageElement, "polygon", "points", points(polygon.getShape())));
				for (Situation situation : stage.getSituations()) {
					// The selected wall is written as its index in the project's wall list, the
					// index that read looks up.
					Element element = add(stageElement, "situation", "serial", situation.getSerial(), "selectedWall", situation.getSelectedWall() == null ? null : project.getWalls().indexOf(situation.getSelectedWall()));
					// Every setting is written, each value turned into text with String.valueOf
					// for the matching setter in SETTINGS to parse.
					SETTINGS.forEach(setting -> element.setAttribute(setting.name(), String.valueOf(setting.getter().apply(situation))));
					situation.getWallActions().forEach(action -> add(element, "wallAction", "identifier", action.getIdentifier(), "load", action.getLoad()));
					situation.getWallUserCombinations().forEach(combination -> add(element, "wallCombination", "identifier", combination.getIdentifier(), "limitState", combination.getLimitState()));
				}
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indenting adds whitespace text nodes between elements, which children skips when
			// reading.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
		} catch (ParserConfigurationException | TransformerException e) {
			throw new IOException("Le projet n'a pas pu être enregistré", e);
		}
	}

	/**
	 * Collects only element children, dropping text and comment nodes, so read never sees the
	 * indentation whitespace.
	 */
	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element element) {
				children.add(element);
			}
		}
		return children;
	}

	/**
	 * Appends an element with the given attributes, as name and value pairs; a null value is left out.
	 */
	private static Element add(Node parent, String name, Object... attributes) {
		// getOwnerDocument returns null for a Document, so when the parent is the Document it
		// creates the element itself.
		Element element = (parent instanceof Document document ? document : parent.getOwnerDocument()).createElement(name);
		// Attributes come as name, value pairs: add(root, "wall", "lockElement", true) sets
		// lockElement="true".
		for (int i = 0; i < attributes.length; i += 2) {
			if (attributes[i + 1] != null) {
				element.setAttribute((String) attributes[i], String.valueOf(attributes[i + 1]));
			}
		}
		// appendChild returns the appended node, which lets callers nest further elements under
		// it.
		return (Element) parent.appendChild(element);
	}

	private static double number(Element element, String name) {
		return Double.parseDouble(element.getAttribute(name));
	}

	/**
	 * @return the closed outline through the points "x,y x,y ..." of the element
	 */
	private static Shape shape(Element element) {
		// Trimming, then splitting on runs of spaces or commas, turns "0,0 4,0 4,3" into six
		// numbers: moveTo(0,0), lineTo(4,0), lineTo(4,3), then closePath.
		String[] numbers = element.getAttribute("points").trim().split("[\\s,]+");
		Path2D.Double path = new Path2D.Double();
		path.moveTo(Double.parseDouble(numbers[0]), Double.parseDouble(numbers[1]));
		// Numbers are consumed in pairs; an odd count makes numbers[i + 1] throw, which read
		// reports as not a project.
		for (int i = 2; i < numbers.length; i += 2) {
			path.lineTo(Double.parseDouble(numbers[i]), Double.parseDouble(numbers[i + 1]));
		}
		path.closePath();
		return path;
	}

	private static String points(Shape shape) {
		StringBuilder points = new StringBuilder();
		// Six slots because currentSegment fills up to three coordinate pairs; only the first pair
		// of each segment is written.
		double[] coordinates = new double[6];
		for (PathIterator iterator = shape.getPathIterator(null); !iterator.isDone(); iterator.next()) {
			// The closing segment carries no point and is skipped, since shape closes the outline
			// again on reading.
			if (iterator.currentSegment(coordinates) != PathIterator.SEG_CLOSE) {
				// Pairs are separated by one space, giving "0.0,0.0 4.0,0.0 4.0,3.0" for the
				// triangle above, which shape splits back.
				points.append(points.length() == 0 ? "" : " ").append(coordinates[0]).append(',').append(coordinates[1]);
			}
		}
		return points.toString();
	}
}
