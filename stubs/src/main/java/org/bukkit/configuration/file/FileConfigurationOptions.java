// Stand-in for the Bukkit API: a configuration's options.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    /** Whether saving writes defaults too; this stand-in has no defaults to write. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
