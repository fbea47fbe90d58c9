// Stand-in for a Bukkit server: loads one plugin jar, puts the players of a YAML file online and
// runs the commands typed on its console as those players or as the console. See the README.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
    private final File folder;
    private final PrintStream out;
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();

    /** A server whose folder holds plugins/, and whose console prints to out. */
    public ConsoleServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    /** Arguments: the plugin jar and the players file; the console is standard input and output. */
    public static void main(String[] args) throws Exception {
        new ConsoleServer(new File("."), new PrintStream(System.out, true, "UTF-8")).run(new File(args[0]), new File(args[1]),
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Enables the plugin, runs each console line `[<player>] /<command> [args...]`, and disables it at the end of input. */
    public void run(File pluginJar, File playersFile, BufferedReader console) throws Exception {
        Bukkit.setServer(this);
        try (InputStream in = new FileInputStream(playersFile)) {
            List<Map<String, Object>> list = new Yaml().load(in);
            for (Map<String, Object> values : list) {
                OnlinePlayer player = new OnlinePlayer(values, players.size() + 1);
                players.put(player.getName().toLowerCase(), player);
            }
        }

        URLClassLoader loader = new URLClassLoader(new URL[] {pluginJar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();

        for (String line; (line = console.readLine()) != null; ) {
            // A line without a player name is the console's.
            String[] words = (line.trim().startsWith("/") ? "- " : "").concat(line.trim()).split("\\s+");
            CommandSender sender = words[0].equals("-") ? getConsoleSender() : getPlayer(words[0]);
            String label = words.length > 1 ? words[1].replaceFirst("^/", "") : "";
            PluginCommand command = commands.get(label.toLowerCase());
            if (sender == null || command == null) {
                out.println("Type [<online player>] /<command> [args...]: " + String.join(", ", commands.keySet()));
                continue;
            }
            command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
        }
        plugin.onDisable();
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return out::println;
    }

    @Override
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /** An online player whose values come from the players file. */
    public class OnlinePlayer implements Player {
        /** Read by the plugin through getHandle(), as a server's player handle has it. */
        public final int ping;
        private final Map<String, Object> values;
        private final int entityId;

        OnlinePlayer(Map<String, Object> values, int entityId) {
            this.values = values;
            this.entityId = entityId;
            this.ping = (Integer) values.get("ping");
        }

        /** This stand-in is its own handle. */
        public Object getHandle() {
            return this;
        }

        @Override
        public String getName() {
            return (String) values.get("name");
        }

        /** The UUID an offline-mode server gives this name. */
        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public int getEntityId() {
            return entityId;
        }

        @Override
        public GameMode getGameMode() {
            return GameMode.valueOf(((String) values.get("gamemode")).toUpperCase());
        }

        @Override
        public float getExp() {
            return ((Number) values.get("exp")).floatValue();
        }

        @Override
        public int getLevel() {
            return (Integer) values.get("level");
        }

        @Override
        public int getTotalExperience() {
            return (Integer) values.get("total-experience");
        }

        @Override
        public int getFoodLevel() {
            return (Integer) values.get("food");
        }

        @Override
        public double getHealth() {
            return ((Number) values.get("health")).doubleValue();
        }

        @Override
        public World getWorld() {
            return () -> (String) values.get("world");
        }

        @Override
        public boolean isOp() {
            return (Boolean) values.get("op");
        }

        @Override
        public boolean hasPermission(String name) {
            return isOp() || ((List<?>) values.get("permissions")).contains(name);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + getName() + "] " + message);
        }
    }
}
