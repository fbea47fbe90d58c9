/*
 * Keeps one shared YAML store backed by PlayerData.yml in the plugin's data folder, using the same
 * setup, load and save pattern. setup must run before the other methods, because only setup
 * assigns the file and configuration fields.
 */
package me.lantazo.pd.Data;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Data {

    public static Data instance = new Data();

    FileConfiguration DataFile;
    File Data;

    public static Data getInstance() {
        return instance;
    }

    public void setup(Plugin p) {
        // Unlike Config.setup, this does not create the data folder, so createNewFile fails with
        // an IOException if the folder is missing.
        Data = new File(p.getDataFolder(), "PlayerData.yml");

        if (!Data.exists()) {
            try {
                Data.createNewFile();
                DataFile = YamlConfiguration.loadConfiguration(Data);
                saveData();
            } catch (IOException e) {
                e.printStackTrace();
                Bukkit.getServer().getConsoleSender().sendMessage("[ASN-PlayerData] Couldn't create PlayerData.yml");
            }
        }

        DataFile = YamlConfiguration.loadConfiguration(Data);
        DataFile.options().copyDefaults(true);
        saveData();
    }

    public FileConfiguration getData() {
        return DataFile;
    }

    public void saveData() {
        try {
            DataFile.save(Data);
        } catch (IOException e) {
            e.printStackTrace();
            Bukkit.getServer().getConsoleSender().sendMessage("[ASN-PlayerData] Couldn't save PlayerData.yml");
        }

    }

    public void reloadData() {
        DataFile = YamlConfiguration.loadConfiguration(Data);
    }
}
