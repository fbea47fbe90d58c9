// Stand-in for the Bukkit API: a loaded plugin.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();
}
