/*
 * Keeps one shared YAML configuration backed by Config.yml in the plugin's data folder. setup must
 * run before getData, saveData or reloadData, since only setup assigns the file and configuration
 * fields. It creates the folder and file when absent, loads the file, turns on copyDefaults and
 * writes it back.
 */
package me.lantazo.pd.Data;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Config {

    public static Config instance = new Config();

    FileConfiguration ConfigDataFile;
    File ConfigData;

    public static Config getInstance() {
        return instance;
    }

    public void setup(Plugin p) {
        p.getDataFolder().mkdirs();
        ConfigData = new File(p.getDataFolder(), "Config.yml");

        // An IOException here is logged to the console, and the load below still runs.
        if (!ConfigData.exists()) {
            try {
                ConfigData.createNewFile();
                ConfigDataFile = YamlConfiguration.loadConfiguration(ConfigData);
                saveData();
            } catch (IOException e) {
                e.printStackTrace();
                Bukkit.getServer().getConsoleSender().sendMessage("[ASN-PlayerData] Couldn't create Config.yml");
            }
        }

        ConfigDataFile = YamlConfiguration.loadConfiguration(ConfigData);
        ConfigDataFile.options().copyDefaults(true);
        saveData();
    }

    public FileConfiguration getData() {
        return ConfigDataFile;
    }

    public void saveData() {
        try {
            ConfigDataFile.save(ConfigData);
        } catch (IOException e) {
            e.printStackTrace();
            Bukkit.getServer().getConsoleSender().sendMessage("[ASN-PlayerData] Couldn't save Config.yml");
        }

    }

    /**
     * Unsaved in-memory changes are lost, and objects taken earlier from getData keep the old
     * values.
     */
    public void reloadData() {
        ConfigDataFile = YamlConfiguration.loadConfiguration(ConfigData);
    }
}
