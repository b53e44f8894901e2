// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private Meta meta = new Meta();

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy: changes show on the item only after setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		this.meta = ((Meta) itemMeta).copy();
		return true;
	}

	/** The values a configuration file keeps of this item. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("type", type.name());
		// Amount and damage are always written here, with name and lore at the top level; Bukkit
		// omits amount 1 and damage 0 and nests the meta.
		map.put("amount", amount);
		map.put("damage", (int) damage);
		if (meta.name != null) {
			map.put("name", meta.name);
		}
		if (meta.lore != null) {
			map.put("lore", meta.lore);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		// Here amount and damage must be present; Bukkit defaults them.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
				((Integer) map.get("damage")).shortValue());
		item.meta.name = (String) map.get("name");
		item.meta.lore = (List<String>) map.get("lore");
		return item;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? ":" + damage : "") + (meta.name != null ? " \"" + meta.name + "\"" : "")
				+ (meta.lore != null ? " " + meta.lore : "");
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.setLore(lore);
			return copy;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}
	}
}
