/*
 * Collects the vertical and horizontal forces, moment, application point and action of one
 * WallLoadTorsor by writing straight into its package fields.
 */
package evrilio.talren.business.result;

import evrilio.talren.business.ReadOnlyWallAction;

/**
 * Fills a {@link WallLoadTorsor}.
 */
public class WallLoadTorsorBuilder {

	private final WallLoadTorsor torsor = new WallLoadTorsor();

	public static WallLoadTorsorBuilder builder() {
		return new WallLoadTorsorBuilder();
	}

	public void setAction(ReadOnlyWallAction v) { this.torsor.action = v; }
	public void setVk(double v) { this.torsor.vk = v; }
	public void setHk(double v) { this.torsor.hk = v; }
	public void setMk(double v) { this.torsor.mk = v; }
	public void setX(double v) { this.torsor.x = v; }
	public void setY(double v) { this.torsor.y = v; }

	/**
	 * Returns the instance being filled, so later setter calls still change a torsor already
	 * built.
	 */
	public WallLoadTorsor build() {
		return this.torsor;
	}
}
