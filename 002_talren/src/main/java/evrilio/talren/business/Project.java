package evrilio.talren.business;

import java.io.File;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * A stability project: its soil layers, reinforcements, loads, walls and stages.
 */
public class Project {

	/**
	 * The project that stands for no project.
	 */
	public static final Project NULL_PROJECT = new Project(null);

	private final File file;
	private StabilityCalculationType stabilityCalculationType = StabilityCalculationType.CLASSIC_CALCULATION;
	private final List2<SoilLayer> soilLayers = new SmartList<>();
	private final List2<CompiledReinforcement> compiledReinforcements = new SmartList<>();
	private final List2<CompiledLoad> compiledLoads = new SmartList<>();
	private final List2<Wall> walls = new SmartList<>();
	private final List2<Stage> stages = new SmartList<>();
	private int lastTotalExecutionTime;

	public Project(File file) {
		this.file = file;
	}

	public boolean isNull() {
		return this == Project.NULL_PROJECT;
	}

	/**
	 * @return the project file
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * @return the result container of the project: its file with the extension .t6r
	 */
	public File getResultContainerFile() {
		return new File(this.file.getPath().replaceFirst("\\.[^.\\\\/]*$", "") + ".t6r");
	}

	public StabilityCalculationType getStabilityCalculationType() {
		return this.stabilityCalculationType;
	}

	public void setStabilityCalculationType(StabilityCalculationType stabilityCalculationType) {
		this.stabilityCalculationType = stabilityCalculationType;
	}

	public List2<SoilLayer> getSoilLayers() {
		return this.soilLayers;
	}

	/**
	 * @return the soil layer of the given index, or null when there is none
	 */
	public SoilLayer getSoilLayer(int index) {
		return index >= 0 && index < this.soilLayers.size() ? this.soilLayers.get(index) : null;
	}

	public List2<CompiledReinforcement> getCompiledReinforcements() {
		return this.compiledReinforcements;
	}

	public List2<CompiledLoad> getCompiledLoads() {
		return this.compiledLoads;
	}

	public List2<Wall> getWalls() {
		return this.walls;
	}

	public List2<Stage> getStages() {
		return this.stages;
	}

	public int getLastTotalExecutionTime() {
		return this.lastTotalExecutionTime;
	}

	public void setLastTotalExecutionTime(int lastTotalExecutionTime) {
		this.lastTotalExecutionTime = lastTotalExecutionTime;
	}
}
