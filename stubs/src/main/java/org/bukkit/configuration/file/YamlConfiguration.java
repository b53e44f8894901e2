// Stand-in of the Bukkit 1.12 API, written for running and testing ShopCash here; not Bukkit's source.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration read from and written to YAML by snakeyaml. */
public class YamlConfiguration extends FileConfiguration {
	/** The key that marks a saved ItemStack in the file. */
	private static final String ITEM = "==";

	/** An empty configuration when the file is missing. */
	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (InputStream in = new FileInputStream(file)) {
			return loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// A read error throws here, while Bukkit logs it and returns the configuration it
			// made.
			throw new IllegalArgumentException("Cannot read " + file, e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object root = new Yaml().load(reader);
		if (root instanceof Map) {
			config.read((Map<?, ?>) root);
		}
		return config;
	}

	private void read(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
		}
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> values = (Map<String, Object>) value;
		// Any map holding the marker key becomes an ItemStack here, whatever the marker's value;
		// Bukkit picks the class that value names.
		if (values.containsKey(ITEM)) {
			return ItemStack.deserialize(values);
		}
		YamlConfiguration section = new YamlConfiguration();
		section.read(values);
		return section;
	}

	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			Map<String, Object> values = new LinkedHashMap<String, Object>();
			values.put(ITEM, "ItemStack");
			values.putAll(((ItemStack) value).serialize());
			return values;
		}
		if (!(value instanceof ConfigurationSection)) {
			return value;
		}
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		ConfigurationSection section = (ConfigurationSection) value;
		for (String key : section.getKeys(false)) {
			values.put(key, toYaml(section.get(key)));
		}
		return values;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// No parent folder is made here, unlike Bukkit's save, which creates it first.
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(this), out);
		}
	}
}
