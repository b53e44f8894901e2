// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit;

/** AIR, the materials config.yml names by legacy id, and a few an operator may sell. */
public enum Material {
	AIR(0), STONE(1), WOOL(35), GOLD_BLOCK(41), DIAMOND_BLOCK(57), ARROW(262), DIAMOND(264), EMERALD(388);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
