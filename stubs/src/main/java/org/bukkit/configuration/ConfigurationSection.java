// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/** Values under dotted paths such as "Players.steve.cash". */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	Object get(String path);

	void set(String path, Object value);

	String getString(String path);

	int getInt(String path);

	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);
}
